// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.CancellableEvent;

/** An entity is about to pick up an item lying on the ground; cancelled, the item stays. */
public class EntityPickupItemEvent extends CancellableEvent {

    private final Entity entity;
    private final Item item;

    public EntityPickupItemEvent(final Entity entity, final Item item) {
        this.entity = entity;
        this.item = item;
    }

    public Entity getEntity() {
        return entity;
    }

    public Item getItem() {
        return item;
    }
}
