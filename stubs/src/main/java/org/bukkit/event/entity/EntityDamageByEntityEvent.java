// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.CancellableEvent;

/** One entity hurts another; the damage left after the listeners is what is dealt. */
public class EntityDamageByEntityEvent extends CancellableEvent {

    private final Entity damager;
    private final Entity entity;
    private double damage;

    public EntityDamageByEntityEvent(final Entity damager, final Entity entity, final double damage) {
        this.damager = damager;
        this.entity = entity;
        this.damage = damage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(final double damage) {
        this.damage = damage;
    }
}
