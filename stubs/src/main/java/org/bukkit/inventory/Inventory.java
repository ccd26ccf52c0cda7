// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

/** Numbered slots with an owner and a title; an empty slot holds null. */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;

    public Inventory(final InventoryHolder holder, final int size, final Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public Component title() {
        return title;
    }

    public ItemStack getItem(final int slot) {
        return items[slot];
    }

    /** Null or air empties the slot. */
    public void setItem(final int slot, final ItemStack item) {
        items[slot] = item == null || item.getType().isAir() ? null : item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /**
     * Fills similar stacks first, then empty slots; returns what did not fit, by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(final ItemStack... added) {
        final HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < added.length; i++) {
            final ItemStack rest = added[i].clone();
            for (int pass = 0; pass < 2 && rest.getAmount() > 0; pass++) {
                for (int slot = 0; slot < items.length && rest.getAmount() > 0; slot++) {
                    final ItemStack here = items[slot];
                    if (pass == 0 ? here != null && here.isSimilar(rest) : here == null) {
                        final int room = rest.getMaxStackSize() - (here == null ? 0 : here.getAmount());
                        final int moved = Math.min(room, rest.getAmount());
                        if (moved <= 0) continue;
                        if (here == null) {
                            final ItemStack put = rest.clone();
                            put.setAmount(moved);
                            items[slot] = put;
                        } else {
                            here.setAmount(here.getAmount() + moved);
                        }
                        rest.setAmount(rest.getAmount() - moved);
                    }
                }
            }
            if (rest.getAmount() > 0) left.put(i, rest);
        }
        return left;
    }
}
