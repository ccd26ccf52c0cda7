// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit;

/** The materials the plug-in names, plus a few common crafting ingredients. */
public enum Material {
    AIR, MACE, ARROW, BARRIER, GRAY_DYE, LIME_DYE, GRAY_STAINED_GLASS_PANE, IRON_SWORD, RABBIT_FOOT,
    SHIELD, STICK, WRITABLE_BOOK, DIAMOND, IRON_INGOT, GOLD_INGOT, NETHERITE_INGOT, HEAVY_CORE, BREEZE_ROD,
    NETHER_STAR, DRAGON_EGG;

    public boolean isAir() {
        return this == AIR;
    }
}
