/*
 * Handles /controls by opening ControlsGUI for a player sender, built around the trigger the
 * trigger preference manager currently holds for that player, so the menu can show which control
 * is selected.
 */
package com.telvalio.macesmp.command;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.gui.ControlsGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /controls opens the menu where a player picks the control that fires their mace abilities.
 */
public class ControlsCommand implements CommandExecutor {

    private final MaceSMP plugin;

    public ControlsCommand(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A menu needs a player to open it, so the console and other senders get a message
        // instead. Returning true keeps Bukkit from also printing the command's usage text.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        player.openInventory(ControlsGUI.build(plugin.getTriggerPreferenceManager().getTrigger(player)));
        return true;
    }
}
