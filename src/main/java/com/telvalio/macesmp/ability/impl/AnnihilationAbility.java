/*
 * Keeps a per-player charge count that addCharge raises on qualifying hits and execute spends all
 * at once. Execute schedules one blast per stored charge, 4 ticks apart, each wider and
 * harder-hitting than the last, plus one larger blast when the count was at the cap of five. The
 * count is zeroed before anything is scheduled, so a recast while blasts are still pending finds
 * no charges.
 */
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

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Primary: detonates all stored charges in rapid sequence. With the maximum of
 * 5 charges, a final larger blast follows.
 */
public class AnnihilationAbility implements MaceAbility {

    /**
     * Keyed by player id; entries are only ever reset to zero on cast, never removed from the map.
     */
    private static final Map<UUID, Integer> CHARGES = new HashMap<>();
    private static final int MAX_CHARGES = 5;

    public static void addCharge(UUID playerId) {
        // merge stores 1 for an id with no entry, otherwise adds 1 and clamps at 5, so hits made
        // while already at 5 add nothing.
        CHARGES.merge(playerId, 1, (a, b) -> Math.min(MAX_CHARGES, a + b));
    }

    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition ability) {
        int charges = CHARGES.getOrDefault(caster.getUniqueId(), 0);
        if (charges <= 0) {
            caster.sendMessage(Component.text("No charges stored - hit enemies to build charges.", NamedTextColor.RED));
            return;
        }
        // Zeroed here, before the blasts run, so charges gained during the sequence start a fresh
        // count.
        CHARGES.put(caster.getUniqueId(), 0);

        // Captured once, so every blast lands at the cast position even if the caster moves away.
        Location center = caster.getLocation();
        for (int c = 0; c < charges; c++) {
            final int i = c;
            new BukkitRunnable() {
                @Override public void run() {
                    if (!caster.isOnline()) return;
                    // Blast i has radius 2.0 + 1.2i, deals base damage + i and fires at tick 4i;
                    // with five charges the last one (i = 4) has radius 6.8 and fires at tick 16.
                    double radius = 2.0 + (i * 1.2);
                    AbilityUtil.sound(center, Sound.ENTITY_GENERIC_EXPLODE, 1.0f + i * 0.1f, 0.9f);
                    AbilityUtil.burst(center, Particle.EXPLOSION, 1, 0.1);
                    AbilityUtil.ring(center, radius, Particle.FLAME, (int) (radius * 6));
                    List<Player> enemies = AbilityUtil.nearbyEnemies(plugin, caster, radius);
                    for (Player v : enemies) {
                        v.damage(ability.getDamage() + i, caster);
                        v.setVelocity(AbilityUtil.pushVector(center, v.getLocation(), 0.8 + i * 0.1, 0.4));
                    }
                }
            }.runTaskLater(plugin, i * 4L);
        }
        // The final blast fires at charges * 4 + 20 ticks, which is tick 40 when five charges were
        // spent: radius 7 and double base damage.
        if (charges >= MAX_CHARGES) {
            new BukkitRunnable() {
                @Override public void run() {
                    if (!caster.isOnline()) return;
                    AbilityUtil.sound(center, Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.5f);
                    AbilityUtil.burst(center, Particle.EXPLOSION_EMITTER, 2, 0.3);
                    for (Player v : AbilityUtil.nearbyEnemies(plugin, caster, 7.0)) {
                        v.damage(ability.getDamage() * 2.0, caster);
                        v.setVelocity(AbilityUtil.pushVector(center, v.getLocation(), 1.5, 0.8));
                    }
                }
            }.runTaskLater(plugin, charges * 4L + 20L);
        }
    }
}
