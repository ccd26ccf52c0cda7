// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** A key such as macesmp:mace_type, namespaced by the plug-in's lower-case name. */
public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(final JavaPlugin plugin, final String key) {
        this.namespace = plugin.getName().toLowerCase();
        this.key = key.toLowerCase();
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
