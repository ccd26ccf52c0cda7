package com.telvalio.macesmp.ability.impl;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.ability.AbilityDefinition;
import com.telvalio.macesmp.ability.AbilityUtil;
import com.telvalio.macesmp.ability.MaceAbility;
import com.telvalio.macesmp.mace.MaceType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Primary: marks the nearest enemy. Hitting the marked target deals +50% damage;
 * killing the marked target reduces this mace's cooldown by 50%. If the mark
 * expires unused, the caster is weakened.
 */
public class ExtinctionAbility implements MaceAbility {

    /**
     * Maps caster id to marked target id; one mark per caster, kept in memory only.
     */
    private static final Map<UUID, UUID> MARKS = new HashMap<>();

    /**
     * Maps caster id to the timer of its latest mark.
     */
    private static final Map<UUID, BukkitTask> TIMERS = new HashMap<>();

    public static UUID getMark(UUID casterId) { return MARKS.get(casterId); }
    public static void clearMark(UUID casterId) { MARKS.remove(casterId); }

    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition ability) {
        List<Player> enemies = AbilityUtil.nearbyEnemies(plugin, caster, 10.0);
        Player target = closest(caster, enemies);
        if (target == null) {
            caster.sendMessage(Component.text("No target nearby for Last Species.", NamedTextColor.RED));
            return;
        }
        // A recast replaces any earlier mark and cancels its timer, so only the latest mark's
        // timer can weaken the caster.
        MARKS.put(caster.getUniqueId(), target.getUniqueId());
        AbilityUtil.sound(caster.getLocation(), Sound.ENTITY_WOLF_GROWL, 1.2f, 0.7f);
        AbilityUtil.burst(target.getLocation(), Particle.SOUL, 20, 0.3);
        target.sendMessage(Component.text(caster.getName() + " has marked you for extinction!", NamedTextColor.DARK_RED));

        BukkitTask previous = TIMERS.put(caster.getUniqueId(), new BukkitRunnable() {
            @Override public void run() {
                // After 160 ticks the caster is weakened only if this same target is still marked,
                // meaning it was not killed, since a kill clears the mark.
                UUID marked = MARKS.get(caster.getUniqueId());
                if (marked != null && marked.equals(target.getUniqueId())) {
                    MARKS.remove(caster.getUniqueId());
                    caster.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 100, 0));
                    AbilityUtil.sound(caster.getLocation(), Sound.ENTITY_WOLF_WHINE, 1f, 0.8f);
                }
            }
        }.runTaskLater(plugin, 160L));
        if (previous != null) previous.cancel();
    }

    /**
     * Returns null on an empty list; on equal distances the first player found wins.
     */
    private Player closest(Player caster, List<Player> list) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : list) {
            double d = p.getLocation().distance(caster.getLocation());
            if (d < bestD) { bestD = d; best = p; }
        }
        return best;
    }
}
