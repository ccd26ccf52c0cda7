/*
 * Keeps a nine-slot pattern per mace plus a set of unlocked types, persisted together in
 * recipes.yml under recipes.<key>.slot0–slot8 and .unlocked. unlock trims a pattern to its
 * occupied bounding box, gives each distinct ingredient a letter and registers a ShapedRecipe with
 * exact-match ingredients, whose result is the unowned factory item. lock and clearPattern
 * unregister that recipe, and load restores patterns and re-registers every type saved as unlocked
 * that still has ingredients. setSlot and clearPattern don't write the file, so those edits
 * persist only when a later unlock, lock or save runs.
 */
package com.telvalio.macesmp.mace;

import com.telvalio.macesmp.MaceSMP;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Stores each mace's 3x3 crafting pattern in <code>recipes.yml</code> and,
 * once a pattern is unlocked, registers a vanilla {@link ShapedRecipe} for
 * that mace.
 */
public class MaceRecipeManager {

    private final MaceSMP plugin;
    private final File file;
    private final YamlConfiguration config;
    /**
     * Each array has 9 slots indexed row*3+col, from slot 0 at top-left to slot 8 at bottom-right,
     * with null for an empty cell.
     */
    private final Map<MaceType, ItemStack[]> patterns = new EnumMap<>(MaceType.class);
    private final Set<MaceType> unlocked = EnumSet.noneOf(MaceType.class);

    public MaceRecipeManager(MaceSMP plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "recipes.yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        for (MaceType type : MaceType.values()) {
            patterns.put(type, new ItemStack[9]);
        }
        load();
    }

    /**
     * Returns the stored array itself, so writes into it change the saved pattern.
     */
    public ItemStack[] getPattern(MaceType type) {
        return patterns.get(type);
    }

    public void setSlot(MaceType type, int slot, ItemStack item) {
        if (slot < 0 || slot > 8) return;
        // Clones the stack so later changes to the caller's item don't alter the pattern, and
        // stores air as null.
        patterns.get(type)[slot] = item == null || item.getType().isAir() ? null : item.clone();
    }

    public void clearPattern(MaceType type) {
        patterns.put(type, new ItemStack[9]);
        if (unlocked.remove(type)) {
            Bukkit.removeRecipe(recipeKey(type));
        }
    }

    public boolean hasAnyIngredient(MaceType type) {
        for (ItemStack item : patterns.get(type)) {
            if (item != null) return true;
        }
        return false;
    }

    public boolean isUnlocked(MaceType type) {
        return unlocked.contains(type);
    }

    public NamespacedKey recipeKey(MaceType type) {
        return new NamespacedKey(plugin, "mace_" + type.getKey());
    }

    /**
     * Registers (or re-registers) this mace's vanilla recipe based on
     * whatever pattern is currently saved for it.
     *
     * @return false if the pattern is empty
     */
    public boolean unlock(MaceType type) {
        if (!hasAnyIngredient(type)) return false;

        ItemStack[] pattern = patterns.get(type);

        // Trim the pattern to its bounding box so the recipe matches
        // regardless of where on the 3x3 grid it is placed.
        int minRow = 2, maxRow = 0, minCol = 2, maxCol = 0;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (pattern[r * 3 + c] != null) {
                    minRow = Math.min(minRow, r);
                    maxRow = Math.max(maxRow, r);
                    minCol = Math.min(minCol, c);
                    maxCol = Math.max(maxCol, c);
                }
            }
        }

        Map<ItemStack, Character> symbols = new HashMap<>();
        char symbol = 'A';
        StringBuilder[] rows = new StringBuilder[maxRow - minRow + 1];
        for (int i = 0; i < rows.length; i++) rows[i] = new StringBuilder();

        for (int r = minRow; r <= maxRow; r++) {
            for (int c = minCol; c <= maxCol; c++) {
                ItemStack item = pattern[r * 3 + c];
                if (item != null) {
                    Character sym = null;
                    for (Map.Entry<ItemStack, Character> entry : symbols.entrySet()) {
                        // isSimilar ignores stack size, so equal items in different amounts share
                        // one symbol. ItemStack equality includes amount, which is why the map is
                        // scanned here instead of using get.
                        if (entry.getKey().isSimilar(item)) {
                            sym = entry.getValue();
                            break;
                        }
                    }
                    if (sym == null) {
                        // Letters are handed out in reading order ('A', then 'B'…). With at most
                        // nine cells they stay within 'A' to 'I'.
                        sym = symbol++;
                        symbols.put(item.clone(), sym);
                    }
                    rows[r - minRow].append(sym);
                } else {
                    // Empty cells inside the bounding box become spaces, which a ShapedRecipe
                    // treats as slots that must be empty.
                    rows[r - minRow].append(' ');
                }
            }
        }

        String[] shape = new String[rows.length];
        for (int i = 0; i < shape.length; i++) shape[i] = rows[i].toString();

        NamespacedKey key = recipeKey(type);
        // Removing the key first means repeated unlock calls replace the earlier registration with
        // the current pattern.
        Bukkit.removeRecipe(key);

        ShapedRecipe recipe = new ShapedRecipe(key, MaceItemFactory.create(type));
        recipe.shape(shape);
        for (Map.Entry<ItemStack, Character> entry : symbols.entrySet()) {
            // ExactChoice makes each ingredient match the stored item including its meta, not just
            // its material.
            recipe.setIngredient(entry.getValue(), new RecipeChoice.ExactChoice(List.of(entry.getKey())));
        }
        Bukkit.addRecipe(recipe);

        unlocked.add(type);
        // save writes the patterns and flags of every type, not only this one.
        save();
        return true;
    }

    /**
     * Undoes {@link #unlock} for one mace. Keeps the saved pattern - only
     * the actual vanilla recipe and its "unlocked" flag are cleared.
     */
    public void lock(MaceType type) {
        Bukkit.removeRecipe(recipeKey(type));
        unlocked.remove(type);
        save();
    }

    public void save() {
        for (MaceType type : MaceType.values()) {
            String base = "recipes." + type.getKey();
            ItemStack[] pattern = patterns.get(type);
            for (int i = 0; i < 9; i++) {
                config.set(base + ".slot" + i, pattern[i]);
            }
            config.set(base + ".unlocked", unlocked.contains(type));
        }
        try {
            config.save(file);
        } catch (IOException ex) {
            plugin.getLogger().warning("Failed to save recipes.yml: " + ex.getMessage());
        }
    }

    public void load() {
        // Read every pattern and flag before unlocking, since unlock() saves all types.
        Set<MaceType> toUnlock = EnumSet.noneOf(MaceType.class);
        for (MaceType type : MaceType.values()) {
            String base = "recipes." + type.getKey();
            ItemStack[] pattern = patterns.get(type);
            for (int i = 0; i < 9; i++) {
                Object raw = config.get(base + ".slot" + i);
                // Anything that isn't an ItemStack, including a missing key, becomes an empty
                // slot.
                pattern[i] = raw instanceof ItemStack item ? item : null;
            }
            // A type flagged unlocked but with no ingredients stays locked, and the next save
            // writes it back as unlocked false.
            if (config.getBoolean(base + ".unlocked", false) && hasAnyIngredient(type)) {
                toUnlock.add(type);
            }
        }
        for (MaceType type : toUnlock) {
            unlock(type);
        }
    }
}
