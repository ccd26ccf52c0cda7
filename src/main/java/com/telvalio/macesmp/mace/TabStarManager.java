/*
 * Puts one coloured star on each online player's tab-list name for every mace kind they carry and
 * own. A repeating scheduler task calls refreshAll, which rebuilds every name using
 * MaceItemFactory for type and owner and MaceTheme for colour. The task handle is the only state
 * kept.
 */
package com.telvalio.macesmp.mace;

import com.telvalio.macesmp.MaceSMP;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitTask;

public class TabStarManager {

    /**
     * 100 ticks is five seconds at the normal 20 ticks per second, and the first run waits 20
     * ticks.
     */
    private static final long PERIOD_TICKS = 100L;

    private final MaceSMP plugin;
    private BukkitTask task;

    public TabStarManager(MaceSMP plugin) {
        this.plugin = plugin;
    }

    public void start() {
        task = Bukkit.getScheduler().runTaskTimer(plugin, this::refreshAll, 20L, PERIOD_TICKS);
    }

    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void refreshAll() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            refresh(p);
        }
    }

    public void refresh(Player player) {
        // The EnumSet keeps one entry per kind, so several owned maces of one kind still give a
        // single star, and it iterates in MaceType declaration order.
        Set<MaceType> owned = EnumSet.noneOf(MaceType.class);

        PlayerInventory inv = player.getInventory();
        for (ItemStack stack : inv.getContents()) {
            addIfOwned(stack, player.getUniqueId(), owned);
        }
        addIfOwned(inv.getItemInOffHand(), player.getUniqueId(), owned);

        Component name = Component.text(player.getName(), NamedTextColor.WHITE);
        for (MaceType t : owned) {
            name = name.append(Component.text(" ★", MaceTheme.accent(t)));
        }
        // A player with no owned mace gets a plain white name, which also removes stars set
        // earlier.
        player.playerListName(name);
    }

    private void addIfOwned(ItemStack stack, UUID playerId, Set<MaceType> out) {
        MaceType type = MaceItemFactory.typeOf(stack);
        if (type == null) return;
        UUID owner = MaceItemFactory.ownerOf(stack);
        // Maces with no recorded owner, or with another player's UUID as owner, are skipped.
        if (owner != null && owner.equals(playerId)) {
            out.add(type);
        }
    }
}
