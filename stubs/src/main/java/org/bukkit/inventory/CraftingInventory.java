// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

/** A crafting grid and the result it shows. */
public class CraftingInventory extends Inventory {

    private ItemStack result;

    public CraftingInventory(final InventoryHolder holder, final ItemStack[] matrix) {
        super(holder, matrix.length, Component.text("Crafting"));
        for (int i = 0; i < matrix.length; i++) setItem(i, matrix[i]);
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(final ItemStack result) {
        this.result = result;
    }
}
