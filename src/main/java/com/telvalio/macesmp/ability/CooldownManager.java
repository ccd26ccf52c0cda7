/*
 * Tracks per-player ability cooldowns as absolute expiry times in milliseconds and shows a boss
 * bar that drains until the cooldown ends. startCooldown records the expiry and starts the bar;
 * isOnCooldown and getRemainingSeconds compare the expiry against the clock; reduceCooldown moves
 * the expiry earlier and restarts the bar. A player has at most one bar at a time, so a new
 * cooldown on another mace replaces the previous bar while both expiries are kept.
 */
package com.telvalio.macesmp.ability;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.mace.MaceTheme;
import com.telvalio.macesmp.mace.MaceType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class CooldownManager {

    private final MaceSMP plugin;
    /**
     * Outer key is the player UUID and inner key is type:abilityId, such as EMINENCE:primary.
     * Expired entries stay in the map and simply fail the time comparison.
     */
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();
    /**
     * Bars and tick tasks are always removed together by clearBar.
     */
    private final Map<UUID, BossBar> activeBars = new HashMap<>();
    private final Map<UUID, BukkitTask> tickTasks = new HashMap<>();

    public CooldownManager(final MaceSMP plugin) {
        this.plugin = plugin;
    }

    private String key(final MaceType type, final String abilityId) {
        return type.name() + ":" + abilityId;
    }

    public boolean isOnCooldown(final Player player, final MaceType type, final String abilityId) {
        final Map<String, Long> playerCooldowns = cooldowns.get(player.getUniqueId());
        if (playerCooldowns == null) return false;
        final Long expiry = playerCooldowns.get(key(type, abilityId));
        // Strictly greater, so an expiry equal to the current time already counts as finished.
        return expiry != null && expiry > System.currentTimeMillis();
    }

    public double getRemainingSeconds(final Player player, final MaceType type, final String abilityId) {
        final Map<String, Long> playerCooldowns = cooldowns.get(player.getUniqueId());
        if (playerCooldowns == null) return 0;
        final Long expiry = playerCooldowns.get(key(type, abilityId));
        if (expiry == null) return 0;
        // Clamped at zero once expired; 12300 ms left gives 12.3.
        return Math.max(0, (expiry - System.currentTimeMillis()) / 1000.0);
    }

    public void startCooldown(final Player player, final MaceType type, final AbilityDefinition ability) {
        final long durationMillis = ability.getCooldownSeconds() * 1000L;
        final long expiry = System.currentTimeMillis() + durationMillis;

        cooldowns.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>())
                .put(key(type, ability.getId()), expiry);

        showBar(player, type, ability, durationMillis);
    }

    private void showBar(final Player player, final MaceType type, final AbilityDefinition ability, final long durationMillis) {
        // Removing the previous bar and task first keeps a single bar per player.
        clearBar(player);

        final BarColor barColor = MaceTheme.barColor(type);
        final BossBar bar = BossBar.bossBar(
                Component.text(ability.getName() + " recharging...", NamedTextColor.WHITE),
                1.0f,
                convertColor(barColor),
                BossBar.Overlay.PROGRESS
        );
        player.showBossBar(bar);
        activeBars.put(player.getUniqueId(), bar);

        final long startTime = System.currentTimeMillis();
        // Runs from the first tick, then every 2 ticks, measured from the captured start time. For
        // example, 45000 ms with 9000 elapsed gives progress 0.8 and shows 36.0s. When progress
        // reaches 0 or the player goes offline, the task cancels itself through clearBar.
        final BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            final long elapsed = System.currentTimeMillis() - startTime;
            final float progress = 1.0f - Math.min(1.0f, (float) elapsed / durationMillis);

            if (progress <= 0 || !player.isOnline()) {
                clearBar(player);
                return;
            }

            bar.progress(progress);
            final double secondsLeft = Math.max(0, (durationMillis - elapsed) / 1000.0);
            bar.name(Component.text(ability.getName() + " recharging... " + String.format("%.1fs", secondsLeft), NamedTextColor.WHITE));
        }, 0L, 2L);

        tickTasks.put(player.getUniqueId(), task);
    }

    private void clearBar(final Player player) {
        final BukkitTask task = tickTasks.remove(player.getUniqueId());
        if (task != null) task.cancel();

        final BossBar bar = activeBars.remove(player.getUniqueId());
        if (bar != null) player.hideBossBar(bar);
    }

    /**
     * Shortens the running cooldown by the given fraction instead of cancelling it outright.
     */
    public void reduceCooldown(final Player player, final MaceType type, final AbilityDefinition ability, final double fraction) {
        final Map<String, Long> playerCooldowns = cooldowns.get(player.getUniqueId());
        if (playerCooldowns == null) return;

        final String cooldownKey = key(type, ability.getId());
        final Long expiry = playerCooldowns.get(cooldownKey);
        if (expiry == null) return;

        final long now = System.currentTimeMillis();
        final long remaining = expiry - now;
        if (remaining <= 0) return;

        // For example, 40000 ms left with fraction 0.5 becomes 20000 ms, and the bar restarts full
        // over those 20 seconds. A fraction of 1 or more gives zero or negative time, which ends
        // the cooldown because isOnCooldown needs an expiry later than now.
        final long newRemaining = (long) (remaining * (1.0 - fraction));
        playerCooldowns.put(cooldownKey, now + newRemaining);

        if (newRemaining <= 0) {
            clearBar(player);
        } else {
            showBar(player, type, ability, newRemaining);
        }
    }

    /**
     * Drops the bar, the task and every stored expiry for the player, so all of the player's
     * abilities become ready again.
     */
    public void clearPlayer(final Player player) {
        clearBar(player);
        cooldowns.remove(player.getUniqueId());
    }

    /**
     * Covers every BarColor constant, mapping each one to the Adventure color of the same name.
     */
    private BossBar.Color convertColor(final BarColor barColor) {
        return switch (barColor) {
            case RED -> BossBar.Color.RED;
            case GREEN -> BossBar.Color.GREEN;
            case BLUE -> BossBar.Color.BLUE;
            case YELLOW -> BossBar.Color.YELLOW;
            case PURPLE -> BossBar.Color.PURPLE;
            case PINK -> BossBar.Color.PINK;
            case WHITE -> BossBar.Color.WHITE;
        };
    }
}
