// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** Something in a world with a place and a velocity in blocks per tick. */
public abstract class Entity {

    private final UUID uniqueId;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    protected Entity(final UUID uniqueId, final Location location) {
        this.uniqueId = uniqueId;
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** A copy: changing it does not move the entity. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(final Location to) {
        location = to.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(final Vector velocity) {
        this.velocity = velocity.clone();
    }

    /** Standing on the flat ground and not moving up. */
    public boolean isOnGround() {
        return location.getY() <= World.GROUND && velocity.getY() <= 0;
    }
}
