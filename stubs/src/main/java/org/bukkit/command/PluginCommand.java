// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.command;

import java.util.List;

/**
 * A command declared in a plugin.yml. Without an executor, or when the executor returns false,
 * the sender gets the usage.
 */
public final class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(final String name, final String usage) {
        super(name, usage);
    }

    public void setExecutor(final CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(final TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(final CommandSender sender, final String label, final String[] args) {
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(getUsage().replace("<command>", label));
            return false;
        }
        return true;
    }

    /** A command with no completer completes nothing here. */
    public List<String> tabComplete(final CommandSender sender, final String label, final String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, label, args);
    }
}
