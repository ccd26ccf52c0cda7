/*
 * Marks an inventory as the controls GUI so MaceGUIListener can route its clicks by holder type;
 * ControlsGUI.build links the inventory back.
 */
package com.telvalio.macesmp.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class ControlsHolder implements InventoryHolder {

    private Inventory inventory;

    void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @NotNull
    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
