// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods are registered with PluginManager.registerEvents. */
public interface Listener {
}
