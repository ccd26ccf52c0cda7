/*
 * Ties player session events to shared plugin managers. On quit it clears that player's cooldown
 * state through the cooldown manager, and on join it asks the tab star manager to refresh the
 * player.
 */
package com.telvalio.macesmp.listener;

import com.telvalio.macesmp.MaceSMP;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerCleanupListener implements Listener {

    private final MaceSMP plugin;

    public PlayerCleanupListener(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getCooldownManager().clearPlayer(event.getPlayer());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        plugin.getTabStarManager().refresh(event.getPlayer());
    }
}
