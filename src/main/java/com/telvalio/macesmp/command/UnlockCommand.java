/*
 * Handles /unlock recipe, which only operators may run. It resolves the mace name from the
 * remaining arguments and asks the recipe manager to unlock that mace. On success it confirms to
 * the sender, broadcasts a chat line, and shows a title to every online player. When the manager
 * reports failure, the sender is told no pattern is set and nothing is announced.
 */
package com.telvalio.macesmp.command;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.mace.MaceType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class UnlockCommand implements CommandExecutor, TabCompleter {

    private final MaceSMP plugin;

    public UnlockCommand(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The operator check covers every sender, and nothing later needs a player, so an operator
        // or the console can unlock.
        if (!sender.isOp()) {
            sender.sendMessage(
                Component.text("You don't have permission to do that.", NamedTextColor.RED)
            );
            return true;
        }

        // At least one word must follow "recipe" (matched case-insensitively), so "/unlock recipe"
        // alone gets usage.
        if (args.length < 2 || !args[0].equalsIgnoreCase("recipe")) {
            sender.sendMessage(
                Component.text("Usage: /unlock recipe <mace name>", NamedTextColor.RED)
            );
            return true;
        }

        // Joined the same way as in /mace get, so multi-word names resolve: ["recipe", "A", "B"]
        // gives "A B".
        String maceName = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        MaceType type = MaceType.fromString(maceName);

        if (type == null) {
            sender.sendMessage(Component.text("Unknown mace: " + maceName, NamedTextColor.RED));
            return true;
        }

        // A false result stops the command before any broadcast or title.
        boolean success = plugin.getRecipeManager().unlock(type);
        if (!success) {
            sender.sendMessage(Component.text(
                "No recipe pattern is set for " + type.getDisplayName() + " yet. " +
                "Set one first with /macesmp.",
                NamedTextColor.RED
            ));
            return true;
        }

        sender.sendMessage(Component.text(
            type.getDisplayName() + " has been unlocked!",
            NamedTextColor.GREEN
        ));

        // Appended text inherits the parent's style in Adventure, so BOLD is turned off on the
        // suffix to keep only the name bold.
        Component broadcast = Component.text(type.getDisplayName(), NamedTextColor.GOLD)
            .decoration(TextDecoration.BOLD, true)
            .append(Component.text(" has been unlocked and is now craftable!", NamedTextColor.YELLOW)
                .decoration(TextDecoration.BOLD, false));

        Bukkit.broadcast(broadcast);

        // 500 ms fade-in, 3 s on screen and 500 ms fade-out: the title is visible for 4 s in
        // total.
        Title title = Title.title(
            Component.text(type.getDisplayName(), NamedTextColor.GOLD)
                .decoration(TextDecoration.BOLD, true),
            Component.text("has been unlocked!", NamedTextColor.YELLOW),
            Title.Times.times(
                Duration.ofMillis(500),
                Duration.ofSeconds(3),
                Duration.ofMillis(500)
            )
        );

        // The title reaches each online player, including the sender when the sender is a player.
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.showTitle(title);
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();

        // The first position offers only "recipe"; the second lists every mace display name,
        // whatever the first word was.
        if (args.length == 1) {
            completions.add("recipe");
        } else if (args.length == 2) {
            for (MaceType type : MaceType.values()) {
                completions.add(type.getDisplayName());
            }
        }

        return completions;
    }
}
