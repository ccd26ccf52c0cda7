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
 * View-only recipe GUI.
 * <p>
 * Layout mirrors the editor:
 * <pre>
 *  0  1  2  3  4  5  6  7  8
 *  9 10 11 12 13 14 15 16 17
 * 18 19 20 21 22 23 24 25 26
 * 27 28 29 30 31 32 33 34 35
 * 36 37 38 39 40 41 42 43 44
 * 45 46 47 48 49 50 51 52 53
 * </pre>
 * <ul>
 *   <li>Slots 11-13, 20-22, 29-31 - 3x3 recipe grid, read-only display.</li>
 *   <li>Slot 24 - output preview.</li>
 *   <li>Slot 45 - back button.</li>
 *   <li>Slot 49 - lime/gray dye showing unlock status.</li>
 * </ul>
 */
public final class MaceRecipeViewGUI {

    private MaceRecipeViewGUI() {
    }

    /**
     * Builds a read-only recipe view. The listener cancels every click and reacts only to the back
     * slot.
     */
    public static Inventory build(MaceRecipeManager recipeManager, MaceType type) {
        MaceRecipeViewHolder holder = new MaceRecipeViewHolder(type);
        Inventory inventory = Bukkit.createInventory(holder, 54, Component.text("Recipe - " + type.getDisplayName(), NamedTextColor.AQUA));
        holder.setInventory(inventory);

        ItemStack pane = GuiUtil.pane();
        for (int i = 0; i < 54; i++) {
            inventory.setItem(i, pane);
        }

        boolean unlocked = recipeManager.isUnlocked(type);
        // With no ingredients saved, the grid stays as panes and a barrier replaces the output
        // preview.
        boolean hasPattern = recipeManager.hasAnyIngredient(type);

        // Craft grid + output preview (or placeholder if nothing has been saved).
        int[] craftSlots = MaceRecipeViewHolder.CRAFT_SLOTS;
        if (hasPattern) {
            ItemStack[] pattern = recipeManager.getPattern(type);
            for (int i = 0; i < craftSlots.length; i++) {
                // Null pattern entries keep their pane, so empty recipe cells show as glass rather
                // than blank.
                if (pattern[i] != null) {
                    // Each entry is cloned so the display item is separate from the stored pattern
                    // object.
                    inventory.setItem(craftSlots[i], pattern[i].clone());
                }
            }
            inventory.setItem(MaceRecipeViewHolder.OUTPUT_SLOT, MaceItemFactory.create(type));
        } else {
            inventory.setItem(MaceRecipeViewHolder.OUTPUT_SLOT,
                GuiUtil.named(Material.BARRIER, NamedTextColor.RED, "No recipe set yet"));
        }

        inventory.setItem(MaceRecipeViewHolder.BACK_SLOT,
            GuiUtil.named(Material.ARROW, NamedTextColor.WHITE, "Back"));

        // Unlock status dye in the centre of the bottom row.
        inventory.setItem(49, GuiUtil.named(
            unlocked ? Material.LIME_DYE : Material.GRAY_DYE,
            unlocked ? NamedTextColor.GREEN : NamedTextColor.RED,
            unlocked ? "Unlocked - craftable in-game" : "Locked - not craftable yet"));

        return inventory;
    }
}
