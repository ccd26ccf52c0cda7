// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.inventory;

/** Whatever an inventory belongs to; the plug-in's GUIs tell themselves apart by it. */
public interface InventoryHolder {

    Inventory getInventory();
}
