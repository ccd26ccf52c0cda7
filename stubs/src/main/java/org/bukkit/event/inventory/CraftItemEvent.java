// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/** Taking the result of a crafting grid; the current item is that result. */
public class CraftItemEvent extends InventoryClickEvent {

    private final CraftingInventory inventory;

    public CraftItemEvent(final HumanEntity who, final CraftingInventory inventory, final boolean shift) {
        super(who, inventory, inventory, 0, shift);
        this.inventory = inventory;
    }

    @Override
    public CraftingInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getCurrentItem() {
        return inventory.getResult();
    }

    @Override
    public void setCurrentItem(final ItemStack item) {
        inventory.setResult(item);
    }
}
