/*
 * Builds the recipe editor for one mace type by filling all 54 slots with a pane, then overwriting
 * the craft grid with the saved pattern, the output slot with the crafted mace, and the three
 * buttons. MaceGUIListener uses the holder's slot constants to let only grid clicks through, and
 * calls this again to redraw after a clear.
 */
package com.telvalio.macesmp.gui;

import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceRecipeManager;
import com.telvalio.macesmp.mace.MaceType;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Layout (54 slots / 6 rows):
 * <pre>
 *  0  1  2  3  4  5  6  7  8
 *  9 10 11 12 13 14 15 16 17
 * 18 19 20 21 22 23 24 25 26
 * 27 28 29 30 31 32 33 34 35
 * 36 37 38 39 40 41 42 43 44
 * 45 46 47 48 49 50 51 52 53
 * </pre>
 * Craft grid: slots 11-13, 20-22, 29-31 (3x3).
 * Output display: slot 24 (read-only, shows the mace this recipe crafts).
 * Buttons: back (45), save (49), clear (50). All other slots are glass panes.
 */
public final class MaceRecipeEditorGUI {

    private MaceRecipeEditorGUI() {
    }

    public static Inventory build(MaceRecipeManager recipeManager, MaceType type) {
        MaceRecipeEditorHolder holder = new MaceRecipeEditorHolder(type);
        Inventory inventory = Bukkit.createInventory(holder, 54, Component.text("Edit Recipe - " + type.getDisplayName(), NamedTextColor.AQUA));
        // The inventory is linked back before it is returned, because the listener compares a
        // clicked inventory's holder with this one.
        holder.setInventory(inventory);

        // A single pane instance fills every slot; the later setItem calls replace it in the grid,
        // output and button slots.
        ItemStack pane = GuiUtil.pane();
        for (int i = 0; i < 54; i++) {
            inventory.setItem(i, pane);
        }

        // Prefill the grid with the saved pattern.
        ItemStack[] pattern = recipeManager.getPattern(type);
        int[] craftSlots = MaceRecipeEditorHolder.CRAFT_SLOTS;
        for (int i = 0; i < craftSlots.length; i++) {
            // Pattern entries line up with CRAFT_SLOTS, so entry 0 lands in slot 11 and entry 8 in
            // slot 31, and a null entry leaves an empty slot. The pattern needs at least nine
            // entries, or this index throws.
            inventory.setItem(craftSlots[i], pattern[i]);
        }

        // Output preview - the mace this recipe crafts.
        inventory.setItem(MaceRecipeEditorHolder.OUTPUT_SLOT, MaceItemFactory.create(type));

        inventory.setItem(MaceRecipeEditorHolder.BACK_SLOT,
            GuiUtil.named(Material.ARROW, NamedTextColor.WHITE, "Back"));
        inventory.setItem(MaceRecipeEditorHolder.SAVE_SLOT,
            GuiUtil.named(Material.WRITABLE_BOOK, NamedTextColor.GREEN, "Save Recipe",
                "Saves the 3x3 pattern.", "Doesn't make it craftable yet -", "use /unlock recipe " + type.getDisplayName() + " for that."));
        inventory.setItem(MaceRecipeEditorHolder.CLEAR_SLOT,
            GuiUtil.named(Material.BARRIER, NamedTextColor.RED, "Clear Grid"));

        return inventory;
    }
}
