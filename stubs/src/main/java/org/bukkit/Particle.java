// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit;

public enum Particle {
    CLOUD, COMPOSTER, CRIT, ENCHANT, END_ROD, EXPLOSION, EXPLOSION_EMITTER, FLAME, HAPPY_VILLAGER, PORTAL,
    SOUL, SOUL_FIRE_FLAME, SQUID_INK, SWEEP_ATTACK, WITCH
}
