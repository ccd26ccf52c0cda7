/*
 * Lets a player flip and list whom they trust; the abilities spare trusted players and treat
 * everyone else as an enemy. onCommand reads and changes the plugin's TrustManager under the
 * sender's UUID, so only the sender's own trust entry is touched. onTabComplete suggests online
 * player names for the first argument only.
 */
package com.telvalio.macesmp.command;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.trust.TrustManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /trust &lt;player&gt; toggles whether the sender trusts an online player, so the sender's abilities
 * spare them; /trust alone lists whom the sender trusts.
 */
public class TrustCommand implements CommandExecutor, TabCompleter {

    private final MaceSMP plugin;

    public TrustCommand(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        TrustManager trustManager = plugin.getTrustManager();
        // A bare /trust sends the usage line first and then the sender's current list, so it
        // doubles as the listing command. The tests expect both messages in that order.
        if (args.length == 0) {
            sender.sendMessage(Component.text("Usage: /trust <player>", NamedTextColor.RED));
            // Names come from the server's record of players who have joined; an unknown one
            // shows its UUID.
            List<String> names = new ArrayList<>();
            for (UUID id : trustManager.getTrustedBy(player.getUniqueId())) {
                String name = Bukkit.getOfflinePlayer(id).getName();
                names.add(name != null ? name : id.toString());
            }
            sender.sendMessage(Component.text(
                names.isEmpty() ? "You don't trust anyone yet." : "You trust: " + String.join(", ", names),
                NamedTextColor.YELLOW));
            return true;
        }

        // Bukkit's getPlayerExact matches the full name of an online player, ignoring case, so
        // "/trust bea" finds Bea. An offline player cannot be toggled here, even one who still
        // appears in the sender's list.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(Component.text("Unknown or offline player: " + args[0], NamedTextColor.RED));
            return true;
        }

        // toggleTrust reports the new state: true when the target has just been added, false when
        // an existing entry has been removed. Running the same command twice therefore undoes it.
        boolean nowTrusted = trustManager.toggleTrust(player, target);
        sender.sendMessage(nowTrusted
            ? Component.text("You now trust " + target.getName() + ".", NamedTextColor.GREEN)
            : Component.text("You no longer trust " + target.getName() + ".", NamedTextColor.YELLOW));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();

        // Any other argument position gets an empty list rather than null, so "/trust Bea " offers
        // nothing instead of Bukkit's default player-name suggestions.
        if (args.length == 1) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                completions.add(online.getName());
            }
        }

        return completions;
    }
}
