/*
 * Uses the owner tag written by MaceItemFactory.createSoulbound to keep bound maces with their
 * owner. Dropping any owned mace is cancelled with a message, and a pickup by a player other than
 * the owner is cancelled silently. Unowned maces and other items are not affected.
 */
package com.telvalio.macesmp.mace;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Enforces soulbound ownership through item PDC: a mace stamped with an
 * owner can't be dropped, and no other player can pick it up.
 */
public class MaceSoulboundListener implements Listener {

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        ItemStack dropped = event.getItemDrop().getItemStack();
        if (MaceItemFactory.typeOf(dropped) == null) return;
        if (MaceItemFactory.ownerOf(dropped) == null) return;

        event.setCancelled(true);
        event.getPlayer().sendMessage(Component.text(
                "This mace is bound to you and cannot be dropped.", NamedTextColor.RED));
    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        // Only player pickups are checked, and pickups by other entities are left as they are.
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack item = event.getItem().getItemStack();
        if (MaceItemFactory.typeOf(item) == null) return;

        UUID owner = MaceItemFactory.ownerOf(item);
        // An absent or malformed owner tag reads as null, so such a mace can be picked up by
        // anyone.
        if (owner != null && !owner.equals(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
