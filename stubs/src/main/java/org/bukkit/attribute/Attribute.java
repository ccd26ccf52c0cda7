// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.attribute;

public enum Attribute {
    KNOCKBACK_RESISTANCE
}
