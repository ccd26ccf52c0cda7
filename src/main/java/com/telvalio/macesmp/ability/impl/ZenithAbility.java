/*
 * Launches the caster 20 blocks straight up, then slams them down and damages enemies where they
 * land, in three chained stages. The cast teleports the caster and zeroes their motion. A one-shot
 * task 40 ticks later gives them a strong downward velocity and starts a per-tick watcher. The
 * watcher waits up to 100 checks for the caster to be on the ground, then hits nearby enemies and
 * gives the caster Slow Falling.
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

public class ZenithAbility implements MaceAbility {
    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition definition) {
        Location start = caster.getLocation();
        AbilityUtil.sound(start, Sound.ENTITY_ENDER_DRAGON_FLAP, 1.2f, 1.4f);
        AbilityUtil.burst(start, Particle.CLOUD, 30, 0.3);

        // add changes the Location it is called on, so the clone keeps start at the takeoff point.
        Location apex = start.clone().add(0, 20, 0);
        caster.teleport(apex);
        // Zeroing velocity drops any motion carried from before the teleport, so the caster stays
        // at the apex until the slam.
        caster.setVelocity(new Vector(0, 0, 0));

        new BukkitRunnable() {
            @Override
            public void run() {
                // runTaskLater runs once, so returning here ends the ability with no slam and no
                // watcher.
                if (!caster.isOnline()) return;
                AbilityUtil.sound(caster.getLocation(), Sound.ENTITY_GHAST_SHOOT, 1.0f, 0.5f);
                caster.setVelocity(new Vector(0, -3, 0));

                new BukkitRunnable() {
                    int ticks = 0;
                    @Override
                    public void run() {
                        ticks++;
                        // ticks 1 to 100 check for landing; on the 101st run the watcher stops
                        // without an impact if the caster is still airborne.
                        if (!caster.isOnline() || ticks > 100) { cancel(); return; }
                        // impact uses the landing position, not the takeoff point, as the center
                        // for the ring and the push.
                        if (caster.isOnGround()) {
                            impact(caster.getLocation());
                            cancel();
                        }
                    }

                    private void impact(Location loc) {
                        AbilityUtil.sound(loc, Sound.ENTITY_GENERIC_EXPLODE, 1.4f, 0.7f);
                        AbilityUtil.burst(loc, Particle.EXPLOSION, 2, 0.2);
                        AbilityUtil.ring(loc, 5.0, Particle.CLOUD, 30);
                        for (Player t : AbilityUtil.nearbyEnemies(plugin, caster, 5.0)) {
                            t.damage(definition.getDamage(), caster);
                            t.setVelocity(AbilityUtil.pushVector(loc, t.getLocation(), 1.2, 1.0));
                        }
                        // Amplifier 0 for 60 ticks gives level-one Slow Falling for 3 seconds
                        // after landing.
                        caster.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 60, 0));
                    }
                }.runTaskTimer(plugin, 1L, 1L);
            }
        }.runTaskLater(plugin, 40L);
    }
}
