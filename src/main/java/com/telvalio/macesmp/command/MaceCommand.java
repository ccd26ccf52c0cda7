/*
 * Handles /mace. "recipes" opens the recipe GUI in view mode for any player. "get" gives an
 * operator player the mace item named by the remaining arguments. Anything else prints usage.
 * Every path returns true, so Bukkit never adds its own usage message. Tab completion offers the
 * two subcommands, then mace display names after "get".
 */
package com.telvalio.macesmp.command;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.gui.GuiMode;
import com.telvalio.macesmp.gui.MaceSelectGUI;
import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MaceCommand implements CommandExecutor, TabCompleter {

    private final MaceSMP plugin;

    public MaceCommand(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare /mace only gets the usage text and never reaches the subcommand checks.
        if (args.length == 0) {
            sender.sendMessage(
                Component.text("Usage: /mace get <mace name> | /mace recipes", NamedTextColor.RED)
            );
            return true;
        }

        // Subcommands match case-insensitively, and "recipes" has no operator check, unlike "get".
        if (args[0].equalsIgnoreCase("recipes")) {
            if (!(sender instanceof Player player)) {
                sender.sendMessage("Only players can use this command.");
                return true;
            }
            player.openInventory(MaceSelectGUI.build(plugin.getRecipeManager(), GuiMode.VIEW));
            return true;
        }

        if (args[0].equalsIgnoreCase("get")) {
            // The operator check comes before the player check, so a non-operator console gets the
            // permission message rather than the players-only one.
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

            if (args.length < 2) {
                sender.sendMessage(
                    Component.text("Usage: /mace get <mace name>", NamedTextColor.RED)
                );
                return true;
            }

            // The remaining arguments are joined with single spaces so multi-word names survive
            // splitting; args ["get", "A", "B"] give "A B".
            String maceName = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
            // A null result means the name matched no mace; it is reported below and nothing is
            // given.
            MaceType type = MaceType.fromString(maceName);

            if (type == null) {
                sender.sendMessage(
                    Component.text("Unknown mace: " + maceName, NamedTextColor.RED)
                );
                return true;
            }

            // addItem hands back leftovers that do not fit; they drop at the player's feet, so a
            // full inventory still receives the mace.
            player.getInventory().addItem(MaceItemFactory.create(type)).values()
                .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
            player.sendMessage(
                Component.text("Gave you " + type.getDisplayName() + ".", NamedTextColor.GREEN)
            );
            return true;
        }

        // Reached only when the first argument is neither subcommand; it repeats the usage shown
        // for an empty command.
        sender.sendMessage(
            Component.text("Usage: /mace get <mace name> | /mace recipes", NamedTextColor.RED)
        );
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // A new list is built on each call, and what the player has typed so far does not narrow
        // it.
        List<String> completions = new ArrayList<>();

        // One argument means the first word is being typed, so both subcommand names are offered.
        if (args.length == 1) {
            completions.add("get");
            completions.add("recipes");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("get")) {
            for (MaceType type : MaceType.values()) {
                completions.add(type.getDisplayName());
            }
        }

        return completions;
    }
}
