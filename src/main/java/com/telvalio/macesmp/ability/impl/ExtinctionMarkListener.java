/*
 * Reads the marks kept by ExtinctionAbility. onDamage raises the damage when the attacker holds
 * the Extinction mace and hits the player they marked. onDeath clears the mark and halves the
 * primary cooldown when the marker kills that player, and it does not check which item the killer
 * holds.
 */
package com.telvalio.macesmp.ability.impl;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.ability.AbilityDefinition;
import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Handles both the +50% damage bonus on hits against the marked target and the
 * 50% cooldown reduction when the marked target dies.
 */
public class ExtinctionMarkListener implements Listener {

    private final MaceSMP plugin;

    public ExtinctionMarkListener(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player p)) return;
        if (!(e.getEntity() instanceof Player victim)) return;
        MaceType held = MaceItemFactory.typeOf(p.getInventory().getItemInMainHand());
        // The bonus needs the Extinction mace in the main hand, but a hit with another item leaves
        // the mark in place.
        if (held != MaceType.EXTINCTION) return;
        UUID marked = ExtinctionAbility.getMark(p.getUniqueId());
        if (marked != null && marked.equals(victim.getUniqueId())) {
            // For example, an 8-damage hit becomes 12.
            e.setDamage(e.getDamage() * 1.5);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        Player dead = e.getEntity();
        Player killer = dead.getKiller();
        // Deaths with no player credited as the killer leave every mark untouched.
        if (killer == null) return;
        UUID marked = ExtinctionAbility.getMark(killer.getUniqueId());
        if (marked == null || !marked.equals(dead.getUniqueId())) return;
        ExtinctionAbility.clearMark(killer.getUniqueId());
        // If no "primary" ability is configured, the mark is still cleared but the cooldown is
        // left as it is.
        AbilityDefinition primary = plugin.getMaceConfigManager().getAbility(MaceType.EXTINCTION, "primary");
        if (primary != null) {
            plugin.getCooldownManager().reduceCooldown(killer, MaceType.EXTINCTION, primary, 0.5);
        }
    }
}
