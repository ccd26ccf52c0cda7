/*
 * Puts a fixed focus point four blocks ahead of the caster, then starts a repeating task every 5
 * game ticks that draws a ring there and pulls nearby enemies toward it. On the task's 60th run it
 * explodes instead, pushing those enemies outward, damaging them, and stopping. The caster going
 * offline cancels the task early, with no explosion.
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
import org.bukkit.scheduler.BukkitRunnable;

public class OblivionAbility implements MaceAbility {
    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition definition) {
        // getDirection is a unit vector, so multiply(4) sets the focus 4 blocks along the look
        // direction, including up or down; the point never moves afterward.
        Location focus = caster.getLocation().add(caster.getLocation().getDirection().multiply(4));
        AbilityUtil.sound(focus, Sound.ENTITY_ENDERMAN_TELEPORT, 1.3f, 0.5f);
        AbilityUtil.burst(focus, Particle.PORTAL, 40, 0.5);

        new BukkitRunnable() {
            int ticks = 0;
            @Override
            public void run() {
                // ticks counts runs, not game ticks: the first run has no delay, so run 60 comes
                // 59 × 5 = 295 game ticks after the cast.
                ticks++;
                if (!caster.isOnline()) { cancel(); return; }
                if (ticks >= 60) {
                    AbilityUtil.sound(focus, Sound.ENTITY_GENERIC_EXPLODE, 1.5f, 0.6f);
                    AbilityUtil.burst(focus, Particle.EXPLOSION_EMITTER, 3, 0.2);
                    for (Player t : AbilityUtil.nearbyEnemies(plugin, caster, 6.0)) {
                        t.setVelocity(AbilityUtil.pushVector(focus, t.getLocation(), 1.4, 0.6));
                        t.damage(definition.getDamage(), caster);
                    }
                    cancel();
                    return;
                }
                AbilityUtil.ring(focus, 4, Particle.SQUID_INK, 20);
                // Every non-final run pulls again, so enemies are dragged toward the focus until
                // the blast.
                for (Player t : AbilityUtil.nearbyEnemies(plugin, caster, 6.0)) {
                    t.setVelocity(AbilityUtil.pullVector(t.getLocation(), focus, 0.25));
                }
            }
        }.runTaskTimer(plugin, 0L, 5L);
    }
}
