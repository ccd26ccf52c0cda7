// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.inventory;

/** A player's 36 slots (0-8 the hotbar), the held slot and the off hand. */
public class PlayerInventory extends Inventory {

    private int heldSlot;
    private ItemStack offHand;

    public PlayerInventory(final InventoryHolder holder) {
        super(holder, 36, null);
    }

    public void setHeldItemSlot(final int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8");
        heldSlot = slot;
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldSlot);
    }

    public void setItemInMainHand(final ItemStack item) {
        setItem(heldSlot, item);
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public void setItemInOffHand(final ItemStack item) {
        offHand = item == null || item.getType().isAir() ? null : item;
    }
}
