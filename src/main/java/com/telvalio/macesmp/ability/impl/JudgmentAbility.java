/*
 * Condemns the closest enemy within 10 blocks. Ten ticks later the caster is teleported 4 blocks
 * above that enemy, and six ticks after that the enemy takes the ability's damage. If the enemy is
 * then dead, the caster gains Strength II for 8 seconds and the Judgment cooldown is halved;
 * otherwise the enemy is weakened and heavily slowed. Either delayed step does nothing if the
 * caster or the target has gone offline.
 */
package com.telvalio.macesmp.ability.impl;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.ability.AbilityDefinition;
import com.telvalio.macesmp.ability.AbilityUtil;
import com.telvalio.macesmp.ability.MaceAbility;
import com.telvalio.macesmp.mace.MaceType;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Primary: relocates the caster above the nearest enemy, then slams down.
 * A kill grants strength and a primary cooldown reduction; otherwise the
 * target is weakened and slowed.
 */
public class JudgmentAbility implements MaceAbility {

    @Override
    public void execute(MaceSMP plugin, Player caster, MaceType type, AbilityDefinition ability) {
        List<Player> enemies = AbilityUtil.nearbyEnemies(plugin, caster, 10.0);
        // An empty enemy list makes closest return null, which ends the cast with a message.
        Player target = closest(caster, enemies);
        if (target == null) {
            caster.sendMessage(Component.text("No condemned target nearby.", NamedTextColor.RED));
            return;
        }

        AbilityUtil.sound(caster.getLocation(), Sound.ENTITY_WITHER_SPAWN, 0.6f, 1.6f);

        new BukkitRunnable() {
            @Override
            public void run() {
                if (!caster.isOnline() || !target.isOnline()) return;
                // The target's position is read when the teleport runs, not at cast time, so the
                // caster follows a target who has moved.
                Location above = target.getLocation().add(0, 4, 0);
                caster.teleport(above);
                AbilityUtil.burst(above, Particle.SOUL_FIRE_FLAME, 20, 0.2);

                new BukkitRunnable() {
                    @Override
                    public void run() {
                        if (!caster.isOnline() || !target.isOnline()) return;
                        // The slam effects use the target's position at tick 16, not the caster's.
                        Location slam = target.getLocation();
                        AbilityUtil.sound(slam, Sound.ENTITY_WITHER_HURT, 1.3f, 0.6f);
                        AbilityUtil.burst(slam, Particle.SOUL, 30, 0.4);
                        target.damage(ability.getDamage(), caster);
                        // Death is judged right after the damage call, by either isDead or health
                        // at or below zero.
                        if (target.isDead() || target.getHealth() <= 0) {
                            caster.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 160, 1));
                            plugin.getCooldownManager().reduceCooldown(caster, MaceType.JUDGMENT, ability, 0.5);
                        } else {
                            target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 60, 1));
                            // Amplifier 1 is Weakness II for 3 seconds, and amplifier 4 is
                            // Slowness V for 1.5 seconds.
                            target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 30, 4));
                        }
                    }
                }.runTaskLater(plugin, 6L);
            }
        }.runTaskLater(plugin, 10L);
    }

    /**
     * Linear scan by distance from the caster; the strict comparison keeps the earliest of equally
     * close players, and an empty list returns null.
     */
    private Player closest(Player caster, List<Player> list) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : list) {
            double d = p.getLocation().distance(caster.getLocation());
            if (d < bestD) { bestD = d; best = p; }
        }
        return best;
    }
}
