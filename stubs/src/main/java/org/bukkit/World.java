// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * A flat world whose ground is at y = GROUND, with the items lying on it. Sounds and particles are
 * for a game client to render, which this stand-in has none of, so they do nothing here.
 */
public final class World {

    public static final double GROUND = 64.0;

    private final List<Item> items = new ArrayList<>();

    public void playSound(final Location location, final Sound sound, final float volume, final float pitch) {
    }

    public void spawnParticle(final Particle particle, final Location location, final int count,
                              final double offsetX, final double offsetY, final double offsetZ) {
    }

    public Item dropItem(final Location location, final ItemStack stack) {
        final Item item = new Item(stack, location);
        items.add(item);
        return item;
    }

    public void removeItem(final Item item) {
        items.remove(item);
    }

    public List<Item> getItems() {
        return List.copyOf(items);
    }
}
