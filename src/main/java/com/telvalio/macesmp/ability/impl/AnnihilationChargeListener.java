/*
 * Grants one Annihilation charge each time a player damages another player while holding the
 * Annihilation mace in the main hand; hits involving a non-player attacker or victim are ignored.
 */
package com.telvalio.macesmp.ability.impl;

import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class AnnihilationChargeListener implements Listener {
    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player p)) return;
        if (!(e.getEntity() instanceof Player)) return;
        MaceType held = MaceItemFactory.typeOf(p.getInventory().getItemInMainHand());
        if (held == MaceType.ANNIHILATION) {
            AnnihilationAbility.addCharge(p.getUniqueId());
        }
    }
}
