/*
 * Throws the caster straight up, then checks once per tick for a landing, giving up after 100
 * ticks. On landing it schedules three shockwave rings around the landing point at radii 2, 4 and
 * 6, fired 0, 4 and 8 ticks later. Each ring hits only enemies inside a 2-block band around its
 * radius and pulls them inward.
 */
package com.telvalio.macesmp.ability.impl;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.ability.AbilityDefinition;
import com.telvalio.macesmp.ability.AbilityUtil;
import com.telvalio.macesmp.ability.MaceAbility;
import com.telvalio.macesmp.mace.MaceType;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Primary: launches the caster high into the air. On landing, a shockwave
 * grows outward in three widening rings.
 */
public class ImperiumAbility implements MaceAbility {

    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition ability) {
        AbilityUtil.sound(caster.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1f, 0.8f);
        AbilityUtil.burst(caster.getLocation(), Particle.CLOUD, 20, 0.3);

        // Replaces the caster's current motion rather than adding to it.
        caster.setVelocity(new Vector(0, 1.4, 0));

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                ticks++;
                if (!caster.isOnline() || ticks > 100) { cancel(); return; }
                // The first 5 ticks are skipped so that the ground contact at launch does not
                // count as a landing.
                if (ticks > 5 && caster.isOnGround()) {
                    landed(caster.getLocation());
                    cancel();
                }
            }

            private void landed(Location center) {
                AbilityUtil.sound(center, Sound.ENTITY_GENERIC_EXPLODE, 1.3f, 0.8f);
                double[] radii = {2.0, 4.0, 6.0};
                for (int i = 0; i < radii.length; i++) {
                    final double radius = radii[i];
                    long delay = i * 4L;
                    new BukkitRunnable() {
                        @Override public void run() {
                            if (!caster.isOnline()) return;
                            AbilityUtil.ring(center, radius, Particle.SWEEP_ATTACK, (int) (radius * 8));
                            // Searching at radius + 1 takes in the outer edge of the band, and the
                            // distance test below narrows the result to the band itself.
                            for (Player v : AbilityUtil.nearbyEnemies(plugin, caster, radius + 1.0)) {
                                double d = v.getLocation().distance(center);
                                // Ring bands are (1, 3], (3, 5] and (5, 7] for radii 2, 4 and 6;
                                // they touch but do not overlap, so at any moment a given distance
                                // falls in exactly one band.
                                if (d > radius - 1.0 && d <= radius + 1.0) {
                                    v.damage(ability.getDamage(), caster);
                                    v.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 1));
                                    // Unlike the push used elsewhere, this pulls the victim toward
                                    // the landing point at strength 0.6.
                                    v.setVelocity(AbilityUtil.pullVector(v.getLocation(), center, 0.6));
                                }
                            }
                        }
                    }.runTaskLater(plugin, delay);
                }
            }
        }.runTaskTimer(plugin, 1L, 1L);
    }
}
