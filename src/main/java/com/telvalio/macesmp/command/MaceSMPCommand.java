/*
 * Handles /macesmp by opening MaceSelectGUI in EDIT mode over the plugin's recipe manager for an
 * operator who is a player. Non-operators and operators who are not players get a message, and
 * nothing opens.
 */
package com.telvalio.macesmp.command;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.gui.GuiMode;
import com.telvalio.macesmp.gui.MaceSelectGUI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /macesmp opens the recipe editor, where operators set each mace's crafting pattern.
 */
public class MaceSMPCommand implements CommandExecutor {

    private final MaceSMP plugin;

    public MaceSMPCommand(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The operator check comes before the player check. A non-operator is refused with the
        // permission message whether or not it is a player, so only an operator that is not a
        // player, such as the console, ever sees the players-only message.
        if (!sender.isOp()) {
            sender.sendMessage(
                Component.text("You don't have permission to do that.", NamedTextColor.RED)
            );
            return true;
        }

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        player.openInventory(MaceSelectGUI.build(plugin.getRecipeManager(), GuiMode.EDIT));
        return true;
    }
}
