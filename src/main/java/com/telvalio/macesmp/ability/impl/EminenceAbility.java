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

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Primary: slam after a short delay, slowing nearby enemies. Adds 0.75 knockback
 * resistance for 8 seconds, strength scales off nearby enemies.
 */
public class EminenceAbility implements MaceAbility {

    /**
     * Maps caster id to its unboosted knockback resistance while a boost is pending.
     */
    private static final Map<UUID, Double> ORIGINALS = new HashMap<>();

    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition ability) {
        // Slowness and strength are applied on the delayed slam, 8 ticks later, at the caster's
        // position at that moment.
        Location startLoc = caster.getLocation();
        AbilityUtil.sound(startLoc, Sound.ITEM_TRIDENT_RIPTIDE_1, 1f, 0.6f);
        AbilityUtil.ring(startLoc, 1.5, Particle.END_ROD, 16);

        new BukkitRunnable() {
            @Override public void run() {
                if (!caster.isOnline()) return;
                Location slam = caster.getLocation();
                AbilityUtil.sound(slam, Sound.ENTITY_IRON_GOLEM_ATTACK, 1.5f, 0.7f);
                AbilityUtil.burst(slam, Particle.EXPLOSION, 1, 0.1);
                AbilityUtil.ring(slam, 3.0, Particle.CRIT, 24);
                AbilityUtil.ring(slam, 6.0, Particle.CRIT, 32);

                List<Player> enemies = AbilityUtil.nearbyEnemies(plugin, caster, 8.0);
                for (Player v : enemies) {
                    v.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 8 * 20, 0, false, true));
                    AbilityUtil.burst(v.getLocation(), Particle.CRIT, 10, 0.3);
                }

                // The boost is written to the base value and restored to the saved value 160 ticks
                // (8 s) later; a second cast inside that window boosts from the first cast's saved
                // value, so each timer restores the unboosted one.
                AttributeInstance kb = caster.getAttribute(Attribute.KNOCKBACK_RESISTANCE);
                if (kb != null) {
                    double original = ORIGINALS.computeIfAbsent(caster.getUniqueId(), id -> kb.getBaseValue());
                    // Capped at 1.0, so a base of 0.5 becomes 1.0 rather than 1.25.
                    kb.setBaseValue(Math.min(1.0, original + 0.75));
                    new BukkitRunnable() {
                        @Override public void run() {
                            kb.setBaseValue(original);
                            ORIGINALS.remove(caster.getUniqueId());
                        }
                    }.runTaskLater(plugin, 160L);
                }

                // The amplifier is zero-based: no enemies gives Strength I, four or more give
                // Strength V.
                int strength = Math.min(enemies.size(), 4);
                caster.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 160, strength, false, true));
            }
        }.runTaskLater(plugin, 8L);
    }
}
