package com.telvalio.macesmp.gui;

import com.telvalio.macesmp.mace.MaceType;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

/**
 * Holder for the 54-slot recipe editor.
 * <p>
 * Only the 9 craft-grid slots (listed in {@link #CRAFT_SLOTS}) may be interacted
 * with in the GUI. All other top-inventory slots are decorative or buttons and
 * are locked by {@link MaceGUIListener}. The player's own inventory below stays
 * usable for picking up and placing items.
 */
public class MaceRecipeEditorHolder implements InventoryHolder {

    /**
     * Slots in the top inventory where the player may place/remove items.
     * Layout (3x3 grid in the 54-slot inventory):
     * <pre>
     *  0  1  2  3  4  5  6  7  8
     *  9 10 11 12 13 14 15 16 17
     * 18 19 20 21 22 23 24 25 26
     * 27 28 29 30 31 32 33 34 35
     * 36 37 38 39 40 41 42 43 44
     * 45 46 47 48 49 50 51 52 53
     * </pre>
     */
    public static final int[] CRAFT_SLOTS = {
        11, 12, 13,
        20, 21, 22,
        29, 30, 31
    };

    /** Output display slot - shows the mace this pattern crafts. Never interactable. */
    public static final int OUTPUT_SLOT = 24;

    /** Back-navigation button slot. */
    public static final int BACK_SLOT = 45;

    /** Clear-grid button slot. */
    public static final int CLEAR_SLOT = 50;

    /** Save-recipe button slot. */
    public static final int SAVE_SLOT = 49;

    private final MaceType type;
    /**
     * Set once by the builder right after the inventory is created; it stays null until then.
     */
    private Inventory inventory;

    public MaceRecipeEditorHolder(MaceType type) {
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
