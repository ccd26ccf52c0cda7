// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

/** Spreading the cursor's items over raw slots of the open view. */
public class InventoryDragEvent extends CancellableEvent {

    private final HumanEntity who;
    private final Inventory top;
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(final HumanEntity who, final Inventory top, final Set<Integer> rawSlots) {
        this.who = who;
        this.top = top;
        this.rawSlots = Set.copyOf(rawSlots);
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return top;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }
}
