// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The running server; the stand-in server in package standin implements it. */
public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    boolean addRecipe(ShapedRecipe recipe);

    boolean removeRecipe(NamespacedKey key);

    /** Sends the message to every online player and the console; returns how many players got it. */
    int broadcast(Component message);

    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer getOfflinePlayer(UUID id);

    /** The online player of exactly that name, ignoring case, or null. */
    Player getPlayerExact(String name);

    /** Prints one line of what the server shows, as plain text. */
    void print(String line);
}
