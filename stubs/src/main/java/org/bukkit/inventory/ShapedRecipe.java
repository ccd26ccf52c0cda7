// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * A recipe of up to 3 rows of up to 3 cells, each a letter that names an ingredient or a space
 * for a cell that must stay empty. It matches wherever its shape fits in a 3x3 grid.
 */
public class ShapedRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, RecipeChoice> ingredients = new HashMap<>();

    public ShapedRecipe(final NamespacedKey key, final ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public ShapedRecipe shape(final String... shape) {
        if (shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Must have 1 to 3 rows");
        for (final String row : shape) {
            if (row.length() < 1 || row.length() > 3 || row.length() != shape[0].length()) {
                throw new IllegalArgumentException("Rows must have 1 to 3 cells, all of one length");
            }
        }
        rows = shape.clone();
        return this;
    }

    public ShapedRecipe setIngredient(final char symbol, final RecipeChoice choice) {
        ingredients.put(symbol, choice);
        return this;
    }

    /** Whether the 3x3 grid, row by row with null for empty, holds this shape somewhere. */
    public boolean matches(final ItemStack[] grid) {
        final int height = rows.length;
        final int width = height == 0 ? 0 : rows[0].length();
        for (int top = 0; top + height <= 3; top++) {
            for (int left = 0; left + width <= 3; left++) {
                if (matchesAt(grid, top, left, height, width)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(final ItemStack[] grid, final int top, final int left, final int height, final int width) {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                final ItemStack item = grid[r * 3 + c];
                final boolean inside = r >= top && r < top + height && c >= left && c < left + width;
                final RecipeChoice choice = inside ? ingredients.get(rows[r - top].charAt(c - left)) : null;
                if (choice == null ? item != null : item == null || !choice.test(item)) return false;
            }
        }
        return true;
    }
}
