// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/** A player throws an item; cancelled, it stays in the hand. */
public class PlayerDropItemEvent extends CancellableEvent {

    private final Player player;
    private final Item drop;

    public PlayerDropItemEvent(final Player player, final Item drop) {
        this.player = player;
        this.drop = drop;
    }

    public Player getPlayer() {
        return player;
    }

    public Item getItemDrop() {
        return drop;
    }
}
