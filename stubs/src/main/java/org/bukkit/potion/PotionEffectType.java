// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.potion;

public enum PotionEffectType {
    ABSORPTION, JUMP_BOOST, MINING_FATIGUE, REGENERATION, SLOWNESS, SLOW_FALLING, SPEED, STRENGTH, WEAKNESS
}
