/*
 * Covers a 6-block zone that follows the caster. A repeating task runs every 10 ticks and applies
 * short slowness and mining fatigue to nearby enemies, so the effects last about 10 seconds or
 * stop sooner if the caster logs off.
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
 * Primary: freezes a zone around the caster, applying slowness and mining
 * fatigue to enemies inside it for the duration.
 */
public class EternityAbility implements MaceAbility {

    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition ability) {
        Location center = caster.getLocation();
        AbilityUtil.sound(center, Sound.BLOCK_BEACON_ACTIVATE, 1.0f, 0.6f);
        AbilityUtil.ring(center, 6.0, Particle.END_ROD, 30);

        new BukkitRunnable() {
            // Advances by 10 on each run, so the task runs at 0, 10, …, 190, twenty times in all,
            // and cancels itself when it reaches 200.
            int ticks = 0;

            @Override
            public void run() {
                if (!caster.isOnline() || ticks >= 200) {
                    cancel();
                    return;
                }
                // Read again on every run, so the zone moves with the caster, while the opening
                // ring stays at the cast point.
                Location loc = caster.getLocation();
                AbilityUtil.ring(loc, 6.0, Particle.ENCHANT, 20);
                for (Player enemy : AbilityUtil.nearbyEnemies(plugin, caster, 6.0)) {
                    // The 30-tick duration outlasts the 10-tick period, so the effects stay
                    // unbroken while an enemy remains inside; amplifier 3 is Slowness IV and
                    // amplifier 2 is Mining Fatigue III.
                    enemy.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 30, 3, false, true));
                    enemy.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, 30, 2, false, true));
                }
                ticks += 10;
            }
        }.runTaskTimer(plugin, 0L, 10L);
    }
}
