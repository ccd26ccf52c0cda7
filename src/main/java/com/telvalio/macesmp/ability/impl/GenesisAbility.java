/*
 * Plants a seed point ahead of the caster and drives a per-tick task from it. The task shows a
 * small pulse every 10 ticks, and on its 100th run it pops: nearby allies and the caster get
 * regeneration, and nearby enemies are damaged and knocked away from the seed. If the caster goes
 * offline first, the task cancels and the seed never pops.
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

/**
 * Primary: drop a growth seed. Regenerates the caster for 5 seconds.
 */
public class GenesisAbility implements MaceAbility {

    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition ability) {
        // getDirection is a unit vector that includes pitch, so the seed sits 3 blocks along the
        // line of sight, higher or lower when the caster looks up or down.
        Location seedLoc = caster.getLocation().add(caster.getLocation().getDirection().multiply(3));
        AbilityUtil.sound(seedLoc, Sound.BLOCK_GRASS_PLACE, 1f, 0.8f);
        AbilityUtil.burst(seedLoc, Particle.HAPPY_VILLAGER, 15, 0.2);

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // The counter is raised before the checks, and the first run happens at delay 0,
                // so the pop comes on the 100th run, about 99 ticks after the cast.
                ticks++;
                if (!caster.isOnline()) { cancel(); return; }
                if (ticks >= 100) {
                    // Pop
                    AbilityUtil.sound(seedLoc, Sound.ENTITY_GENERIC_EXPLODE, 1.2f, 1.1f);
                    AbilityUtil.burst(seedLoc, Particle.COMPOSTER, 40, 0.6);
                    AbilityUtil.ring(seedLoc, 5.0, Particle.HAPPY_VILLAGER, 30);
                    for (Player ally : AbilityUtil.nearbyAllies(plugin, caster, 5.0)) {
                        // Amplifier 1 is Regeneration II, and 100 ticks is 5 seconds.
                        ally.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1));
                        ally.setVelocity(AbilityUtil.pushVector(seedLoc, ally.getLocation(), 0.5, 0.2));
                    }
                    // The caster gets the same regeneration directly, so it does not depend on
                    // whether the ally list includes the caster.
                    caster.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1));
                    for (Player v : AbilityUtil.nearbyEnemies(plugin, caster, 5.0)) {
                        v.damage(ability.getDamage(), caster);
                        v.setVelocity(AbilityUtil.pushVector(seedLoc, v.getLocation(), 1.0, 0.4));
                    }
                    cancel();
                    return;
                }
                // The ring pulses at ticks 10 through 90, nine times before the pop.
                if (ticks % 10 == 0) {
                    AbilityUtil.ring(seedLoc, 1.5, Particle.HAPPY_VILLAGER, 10);
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}
