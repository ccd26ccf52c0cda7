/*
 * Tags the mace selection inventory with its GuiMode. On a mace click, MaceGUIListener reads
 * getMode to open either the editor for EDIT or the read-only view otherwise.
 */
package com.telvalio.macesmp.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class MaceSelectHolder implements InventoryHolder {

    private final GuiMode mode;
    private Inventory inventory;

    public MaceSelectHolder(GuiMode mode) {
        this.mode = mode;
    }

    public GuiMode getMode() {
        return mode;
    }

    void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @NotNull
    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
