/*
 * Marks an inventory as a read-only recipe view and keeps the mace type it shows. MaceGUIListener
 * cancels every click on it and acts only on BACK_SLOT.
 */
package com.telvalio.macesmp.gui;

import com.telvalio.macesmp.mace.MaceType;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public class MaceRecipeViewHolder implements InventoryHolder {

    /**
     * These are the editor's grid positions in the same order, so a pattern index maps to the same
     * slot in both GUIs.
     */
    public static final int[] CRAFT_SLOTS = {11, 12, 13, 20, 21, 22, 29, 30, 31};

    /** Read-only output preview slot. */
    public static final int OUTPUT_SLOT = 24;

    /** Back-navigation button slot. */
    public static final int BACK_SLOT = 45;

    private final MaceType type;
    private Inventory inventory;

    public MaceRecipeViewHolder(MaceType type) {
        this.type = type;
    }

    public MaceType getType() {
        return type;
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
