// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.boss;

public enum BarColor {
    PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
}
