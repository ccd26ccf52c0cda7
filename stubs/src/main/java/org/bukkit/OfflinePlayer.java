// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit;

import java.util.UUID;

/** A player the server has seen; the name is null for one that never joined. */
public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
