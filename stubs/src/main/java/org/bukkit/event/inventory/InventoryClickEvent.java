// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A click in an open inventory. getInventory is the top inventory of the view, getClickedInventory
 * the one the slot belongs to (top, the player's own, or null outside), getSlot the index there.
 */
public class InventoryClickEvent extends CancellableEvent {

    private final HumanEntity who;
    private final Inventory top;
    private final Inventory clicked;
    private final int slot;
    private final boolean shift;

    public InventoryClickEvent(final HumanEntity who, final Inventory top, final Inventory clicked, final int slot, final boolean shift) {
        this.who = who;
        this.top = top;
        this.clicked = clicked;
        this.slot = slot;
        this.shift = shift;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return top;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isShiftClick() {
        return shift;
    }

    public ItemStack getCurrentItem() {
        return clicked == null ? null : clicked.getItem(slot);
    }

    public void setCurrentItem(final ItemStack item) {
        if (clicked != null) clicked.setItem(slot, item);
    }
}
