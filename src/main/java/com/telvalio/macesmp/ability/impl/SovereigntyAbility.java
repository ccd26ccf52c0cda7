/*
 * For 200 game ticks, every 10 ticks, strips Speed, Jump Boost and Absorption from enemies near
 * the caster and draws a ring around the caster's current position. When a stripped enemy had
 * Speed or Jump Boost, the caster gets that effect at level one for 60 ticks. The task cancels
 * itself when the caster goes offline or the time is up.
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

public class SovereigntyAbility implements MaceAbility {
    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition definition) {
        Location loc = caster.getLocation();
        AbilityUtil.sound(loc, Sound.BLOCK_BEACON_ACTIVATE, 1.0f, 1.2f);
        AbilityUtil.ring(loc, 2, Particle.END_ROD, 20);

        new BukkitRunnable() {
            int elapsed = 0;
            @Override
            public void run() {
                // elapsed rises by 10 per run to match the 10-tick period, so runs at elapsed 0,
                // 10, … 190 do the work (20 runs) and the run at 200 only cancels.
                if (!caster.isOnline() || elapsed >= 200) { cancel(); return; }
                // The location is read again on each run, so the ring follows the caster rather
                // than staying at the cast point.
                Location c = caster.getLocation();
                AbilityUtil.ring(c, 5, Particle.WITCH, 24);
                for (Player t : AbilityUtil.nearbyEnemies(plugin, caster, 5.0)) {
                    // Both flags must be read before the removals below, or hasPotionEffect would
                    // already report false.
                    boolean sp = t.hasPotionEffect(PotionEffectType.SPEED);
                    boolean jb = t.hasPotionEffect(PotionEffectType.JUMP_BOOST);
                    t.removePotionEffect(PotionEffectType.SPEED);
                    t.removePotionEffect(PotionEffectType.JUMP_BOOST);
                    t.removePotionEffect(PotionEffectType.ABSORPTION);
                    // Amplifier 0 is level one; 60 ticks outlasts the 10-tick period, so an effect
                    // taken on one run is still active at the next.
                    if (sp) caster.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 0, false, true));
                    if (jb) caster.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 60, 0, false, true));
                }
                elapsed += 10;
            }
        }.runTaskTimer(plugin, 0L, 10L);
    }
}
