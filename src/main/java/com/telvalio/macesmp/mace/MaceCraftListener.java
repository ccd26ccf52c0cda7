/*
 * Guards the crafting of items that MaceItemFactory.typeOf recognises as maces by comparing the
 * config craft limit with the persisted count from MaceCraftManager. The preview handler blanks
 * the result slot once the limit is met. The craft handler cancels over-limit and shift-click
 * crafts, and otherwise increments the count and swaps the result for a soulbound copy owned by
 * the crafter. It then announces the forge to every online player with a chat broadcast and a
 * title.
 */
package com.telvalio.macesmp.mace;

import com.telvalio.macesmp.MaceSMP;

import java.time.Duration;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Enforces each mace's craft limit. Once {@link MaceCraftManager#getCraftedCount}
 * reaches that mace's config limit, both preview (PrepareItemCraftEvent) and
 * the actual craft (CraftItemEvent) are blocked for every player.
 */
public class MaceCraftListener implements Listener {

    private final MaceSMP plugin;

    public MaceCraftListener(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPrepare(PrepareItemCraftEvent event) {
        ItemStack result = event.getInventory().getResult();
        MaceType type = MaceItemFactory.typeOf(result);
        if (type == null) return;

        int limit = plugin.getMaceConfigManager().getCraftLimit(type);
        int crafted = plugin.getMaceCraftManager().getCraftedCount(type);
        // A limit of 0 or below disables the cap. With limit 1 and count 1, the result slot is
        // cleared so nothing can be taken.
        if (limit > 0 && crafted >= limit) {
            event.getInventory().setResult(null);
        }
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        ItemStack result = event.getCurrentItem();
        MaceType type = MaceItemFactory.typeOf(result);
        if (type == null) return;

        // Only player clicks reach the counting and stamping below; any other clicker returns here
        // with the event left as it is.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        int limit = plugin.getMaceConfigManager().getCraftLimit(type);
        int crafted = plugin.getMaceCraftManager().getCraftedCount(type);
        // Checked again at click time as well as in onPrepare, so the count is compared at the
        // moment the item would actually be taken.
        if (limit > 0 && crafted >= limit) {
            event.setCancelled(true);
            player.sendMessage(Component.text(
                    plugin.getMaceConfigManager().getDisplayName(type) + " has already been claimed - only " + limit + " will ever exist.",
                    NamedTextColor.RED));
            return;
        }

        // Shift-click could craft several at once, so only single crafts are allowed.
        if (event.isShiftClick()) {
            event.setCancelled(true);
            player.sendMessage(Component.text("Craft "
                    + plugin.getMaceConfigManager().getDisplayName(type)
                    + " one at a time (shift-click is disabled for legendaries).", NamedTextColor.RED));
            return;
        }

        // The count is incremented and saved before the item is replaced. The next preview or
        // craft of this type therefore already sees the new total.
        plugin.getMaceCraftManager().incrementCraftedCount(type);

        // Replace the grid-provided result with a soulbound instance owned
        // by this crafter.
        ItemStack forged = MaceItemFactory.createSoulbound(type, player.getUniqueId());
        // The recipe result registered by MaceRecipeManager is the unowned item. Replacing it here
        // stamps the crafter's UUID, adds the star to the name and adds the "Bound to" lore line.
        event.setCurrentItem(forged);

        // Scheduled to run on a later server tick, after this event handler has returned, rather
        // than inside the craft event.
        Bukkit.getScheduler().runTask(plugin, () -> plugin.getTabStarManager().refresh(player));

        String name = plugin.getMaceConfigManager().getDisplayName(type);
        Component broadcast = Component.text(player.getName(), NamedTextColor.WHITE)
                .append(Component.text(" has forged ", NamedTextColor.GRAY))
                .append(Component.text(name, MaceTheme.accent(type)).decoration(TextDecoration.BOLD, true))
                .append(Component.text("!", NamedTextColor.GRAY));
        Bukkit.broadcast(broadcast);

        // The title fades in over 0.5s, stays for 3s and fades out over 0.5s, and it is shown to
        // every online player, not just the crafter.
        Title title = Title.title(
                Component.text(name, MaceTheme.accent(type)).decoration(TextDecoration.BOLD, true),
                Component.text("forged by " + player.getName(), NamedTextColor.GRAY),
                Title.Times.times(
                        Duration.ofMillis(500),
                        Duration.ofSeconds(3),
                        Duration.ofMillis(500)));
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.showTitle(title);
        }
    }
}
