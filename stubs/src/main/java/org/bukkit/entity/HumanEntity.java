// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

/** An entity that can open inventories. */
public abstract class HumanEntity extends Entity {

    protected HumanEntity(final UUID uniqueId, final Location location) {
        super(uniqueId, location);
    }

    public abstract void openInventory(Inventory inventory);

    public abstract String getName();
}
