package com.telvalio.macesmp.gui;

import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceRecipeManager;
import com.telvalio.macesmp.mace.MaceType;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Layout (36-slot / 4-row inventory):
 * <pre>
 *  0  1  2  3  4  5  6  7  8
 *  9 10 11 12 13 14 15 16 17
 * 18 19 20 21 22 23 24 25 26
 * 27 28 29 30 31 32 33 34 35
 * </pre>
 * Mace icons are placed in row 1 (slots 11-17) and row 2 (slots 21-23).
 * All other slots are filled with the standard glass pane.
 */
public final class MaceSelectGUI {

    private MaceSelectGUI() {
    }

    /** Slots that belong to the 10 mace icons. Order must match {@link MaceType} ordinals. */
    private static final int[] MACE_SLOTS = {
        11, 12, 13, 14, 15, 16, 17,   // row 1
        21, 22, 23                      // row 2, centred
    };

    /**
     * Mode picks the title, the lore hint and, through the holder, where a click on an icon leads.
     */
    public static Inventory build(MaceRecipeManager recipeManager, GuiMode mode) {
        MaceSelectHolder holder = new MaceSelectHolder(mode);
        String title = mode == GuiMode.EDIT ? "MaceSMP - Edit Recipes" : "MaceSMP - Recipes";
        Inventory inventory = Bukkit.createInventory(holder, 36, Component.text(title, NamedTextColor.AQUA));
        holder.setInventory(inventory);

        MaceType[] types = MaceType.values();
        // If MaceType has more than ten constants, the extras get no icon and cannot be selected.
        for (int i = 0; i < types.length && i < MACE_SLOTS.length; i++) {
            MaceType type = types[i];
            ItemStack display = MaceItemFactory.create(type);
            ItemMeta meta = display.getItemMeta();
            // Copies the factory lore into a mutable list. A null lore starts from an empty list.
            List<Component> lore = new ArrayList<>(meta.lore() != null ? meta.lore() : List.of());
            lore.add(Component.empty());

            boolean unlocked = recipeManager.isUnlocked(type);
            lore.add(Component.text(unlocked ? "Unlocked" : "Locked",
                unlocked ? NamedTextColor.GREEN : NamedTextColor.RED)
                .decoration(TextDecoration.ITALIC, false));

            lore.add(Component.text(mode == GuiMode.EDIT ? "Click to edit recipe" : "Click to view recipe",
                NamedTextColor.DARK_GRAY).decoration(TextDecoration.ITALIC, false));
            meta.lore(lore);
            display.setItemMeta(meta);
            inventory.setItem(MACE_SLOTS[i], display);
        }

        // Fill every remaining slot with the standard glass pane.
        for (int i = 0; i < inventory.getSize(); i++) {
            boolean filled = false;
            for (int slot : MACE_SLOTS) {
                if (slot == i) {
                    filled = true;
                    break;
                }
            }
            if (!filled && inventory.getItem(i) == null) {
                inventory.setItem(i, GuiUtil.pane());
            }
        }

        return inventory;
    }

    /** Returns the mace slots array so the listener can map clicked slots to MaceTypes. */
    public static int[] maceSlots() {
        // Returns the internal array itself, so changing it changes the slot mapping for every
        // later build and click.
        return MACE_SLOTS;
    }
}
