/*
 * Static helpers shared by the ten abilities: sounds and particles at a location, the players
 * around a caster split by the caster's trust, and knockback vectors between two places. Only
 * online, living players in the caster's world count as nearby, and the caster never does.
 */
package com.telvalio.macesmp.ability;

import com.telvalio.macesmp.MaceSMP;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class AbilityUtil {

    private AbilityUtil() {
    }

    public static void sound(final Location loc, final Sound sound, final float volume, final float pitch) {
        loc.getWorld().playSound(loc, sound, volume, pitch);
    }

    /**
     * Spawns count particles spread up to spread blocks around the location on each axis.
     */
    public static void burst(final Location loc, final Particle particle, final int count, final double spread) {
        loc.getWorld().spawnParticle(particle, loc, count, spread, spread, spread);
    }

    /**
     * Spawns points particles evenly round a horizontal circle of the given radius.
     */
    public static void ring(final Location center, final double radius, final Particle particle, final int points) {
        for (int i = 0; i < points; i++) {
            final double angle = 2 * Math.PI * i / points;
            final Location point = center.clone().add(Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
            center.getWorld().spawnParticle(particle, point, 1, 0, 0, 0);
        }
    }

    /**
     * Players within radius of the caster whom the caster does not trust.
     */
    public static List<Player> nearbyEnemies(final MaceSMP plugin, final Player caster, final double radius) {
        return nearby(plugin, caster, radius, false);
    }

    /**
     * Players within radius of the caster whom the caster trusts, the caster left out.
     */
    public static List<Player> nearbyAllies(final MaceSMP plugin, final Player caster, final double radius) {
        return nearby(plugin, caster, radius, true);
    }

    private static List<Player> nearby(final MaceSMP plugin, final Player caster, final double radius, final boolean trusted) {
        final List<Player> result = new ArrayList<>();
        for (final Player other : Bukkit.getOnlinePlayers()) {
            if (other.equals(caster) || other.isDead() || !other.getWorld().equals(caster.getWorld())) continue;
            if (other.getLocation().distance(caster.getLocation()) > radius) continue;
            if (plugin.getTrustManager().isTrusted(caster.getUniqueId(), other.getUniqueId()) == trusted) {
                result.add(other);
            }
        }
        return result;
    }

    /**
     * The horizontal direction from one place to the other at the given strength, lifted by up; the
     * same place gives a straight lift.
     */
    public static Vector pushVector(final Location from, final Location to, final double strength, final double up) {
        final Vector direction = to.toVector().subtract(from.toVector()).setY(0);
        if (direction.length() == 0) return new Vector(0, up, 0);
        return direction.normalize().multiply(strength).setY(up);
    }

    /**
     * The direction from one place to the other at the given strength; the same place gives none.
     */
    public static Vector pullVector(final Location from, final Location to, final double strength) {
        final Vector direction = to.toVector().subtract(from.toVector());
        if (direction.length() == 0) return new Vector(0, 0, 0);
        return direction.normalize().multiply(strength);
    }
}
