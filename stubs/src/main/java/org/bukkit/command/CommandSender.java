// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

/** Whoever runs a command: a player or the console. Components arrive through Audience. */
public interface CommandSender extends Audience {

    void sendMessage(String message);

    String getName();

    boolean isOp();
}
