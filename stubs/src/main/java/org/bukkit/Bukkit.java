// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Static access to the one running server. */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** A new server replaces the one before, so a restart in the same JVM works. */
    public static void setServer(final Server newServer) {
        server = newServer;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Inventory createInventory(final InventoryHolder holder, final int size, final Component title) {
        return new Inventory(holder, size, title);
    }

    public static boolean addRecipe(final ShapedRecipe recipe) {
        return server.addRecipe(recipe);
    }

    public static boolean removeRecipe(final NamespacedKey key) {
        return server.removeRecipe(key);
    }

    public static int broadcast(final Component message) {
        return server.broadcast(message);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static OfflinePlayer getOfflinePlayer(final UUID id) {
        return server.getOfflinePlayer(id);
    }

    public static Player getPlayerExact(final String name) {
        return server.getPlayerExact(name);
    }
}
