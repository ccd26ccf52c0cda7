package com.telvalio.macesmp.gui;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.ability.TriggerType;
import com.telvalio.macesmp.mace.MaceRecipeManager;
import com.telvalio.macesmp.mace.MaceType;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Central listener for every custom GUI in the plugin.
 * <p>
 * Behaviour depends on which {@link InventoryHolder} the clicked inventory
 * belongs to:
 * <ul>
 *   <li>{@link MaceSelectHolder} - block all interaction; navigate to the editor or viewer.</li>
 *   <li>{@link MaceRecipeEditorHolder} - allow placement/removal inside craft slots only; handle nav buttons.</li>
 *   <li>{@link MaceRecipeViewHolder} - block all interaction; handle the back button only.</li>
 *   <li>{@link ControlsHolder} - block all interaction; select the ability trigger.</li>
 * </ul>
 */
public class MaceGUIListener implements Listener {

    private final MaceSMP plugin;

    public MaceGUIListener(MaceSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Routing uses the top inventory's holder, so clicks in the player's own inventory below
        // are handled by the same branch.
        InventoryHolder holder = event.getInventory().getHolder();

        if (holder instanceof MaceSelectHolder selectHolder) {
            handleSelectClick(event, selectHolder);
        } else if (holder instanceof MaceRecipeEditorHolder editorHolder) {
            handleEditorClick(event, editorHolder);
        } else if (holder instanceof MaceRecipeViewHolder viewHolder) {
            // All interaction in the viewer is blocked; only the back button is active.
            event.setCancelled(true);
            // The clicked-inventory check keeps a click on slot 45 of the player's bottom
            // inventory from counting as the back button.
            if (event.getClickedInventory() != null
                && event.getClickedInventory().getHolder() == viewHolder
                && event.getSlot() == MaceRecipeViewHolder.BACK_SLOT) {
                event.getWhoClicked().openInventory(MaceSelectGUI.build(plugin.getRecipeManager(), GuiMode.VIEW));
            }
        } else if (holder instanceof ControlsHolder) {
            handleControlsClick(event);
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        InventoryHolder holder = event.getInventory().getHolder();
        // Drags are cancelled outright in the select, view and controls GUIs. In the editor, a
        // drag is allowed only when every raw slot is a craft slot. Raw slots in the bottom
        // inventory start at 54, so they never match a craft slot and cancel the whole drag. Other
        // inventories are left alone.
        if (!(holder instanceof MaceSelectHolder) && !(holder instanceof MaceRecipeViewHolder) && !(holder instanceof ControlsHolder)) {
            if (holder instanceof MaceRecipeEditorHolder) {
                // Only allow drags entirely within craft slots.
                for (int rawSlot : event.getRawSlots()) {
                    if (!isCraftSlot(rawSlot)) {
                        event.setCancelled(true);
                        return;
                    }
                }
            }
            return;
        }
        event.setCancelled(true);
    }

    /**
     * Linear search over the nine craft slots; it expects a top-inventory slot index.
     */
    private boolean isCraftSlot(int slot) {
        for (int craftSlot : MaceRecipeEditorHolder.CRAFT_SLOTS) {
            if (craftSlot == slot) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------
    // Handlers per GUI type
    // ------------------------------------------------------------------

    private void handleSelectClick(InventoryClickEvent event, MaceSelectHolder holder) {
        event.setCancelled(true);
        // Only react to clicks directly on the top inventory.
        if (event.getClickedInventory() == null
            || event.getClickedInventory().getHolder() != holder) {
            return;
        }

        // Map the clicked slot to a MaceType via the slot order of the select GUI.
        MaceType clicked = null;
        int[] slots = MaceSelectGUI.maceSlots();
        MaceType[] types = MaceType.values();
        // The bound on both lengths means surplus enum constants or surplus slots are ignored
        // rather than throwing. The mapping relies on MACE_SLOTS order matching the ordinals.
        for (int i = 0; i < slots.length && i < types.length; i++) {
            if (slots[i] == event.getSlot()) {
                clicked = types[i];
                break;
            }
        }
        // Pane slots map to no type and do nothing.
        if (clicked == null) return;

        Player player = (Player) event.getWhoClicked();
        MaceRecipeManager recipeManager = plugin.getRecipeManager();
        if (holder.getMode() == GuiMode.EDIT) {
            player.openInventory(MaceRecipeEditorGUI.build(recipeManager, clicked));
        } else {
            player.openInventory(MaceRecipeViewGUI.build(recipeManager, clicked));
        }
    }

    private void handleEditorClick(InventoryClickEvent event, MaceRecipeEditorHolder holder) {
        Player player = (Player) event.getWhoClicked();
        MaceRecipeManager recipeManager = plugin.getRecipeManager();
        MaceType type = holder.getType();
        boolean clickedTop = event.getClickedInventory() != null
            && event.getClickedInventory().getHolder() == holder;

        // The editor is only cancelled selectively, so a plain click in the player's inventory
        // still lets them pick up ingredients.
        if (!clickedTop) {
            // Clicking in the player's own inventory - block shift-click to prevent
            // shifting items into non-craft slots of the top inventory.
            if (event.isShiftClick()) {
                event.setCancelled(true);
            }
            return;
        }

        int slot = event.getSlot();

        // Normal clicks in the grid are left uncancelled, so items really move into or out of the
        // top inventory. Save reads them back from those slots.
        if (isCraftSlot(slot)) {
            // Let placement and removal happen naturally inside the craft grid.
            // Block shift-click from the top - it would auto-fill wrong slots.
            if (event.isShiftClick()) {
                event.setCancelled(true);
            }
            return;
        }

        // All other top-inventory slots are passive or buttons - cancel interaction.
        event.setCancelled(true);

        if (slot == MaceRecipeEditorHolder.BACK_SLOT) {
            player.openInventory(MaceSelectGUI.build(recipeManager, GuiMode.EDIT));
        } else if (slot == MaceRecipeEditorHolder.CLEAR_SLOT) {
            // The editor is rebuilt from the cleared pattern instead of emptying slots in place, so
            // items still in the grid are handed back first; what does not fit drops at the feet.
            for (int craftSlot : MaceRecipeEditorHolder.CRAFT_SLOTS) {
                ItemStack item = event.getInventory().getItem(craftSlot);
                if (item != null) {
                    player.getInventory().addItem(item).values()
                        .forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
                }
            }
            recipeManager.clearPattern(type);
            player.openInventory(MaceRecipeEditorGUI.build(recipeManager, type));
            player.sendMessage(Component.text("Cleared the recipe grid for " + type.getDisplayName() + ".", NamedTextColor.YELLOW));
        } else if (slot == MaceRecipeEditorHolder.SAVE_SLOT) {
            // The grid index i becomes the pattern position, 0 to 8 in row-major order. An empty
            // slot passes whatever getItem returns for it.
            int[] craftSlots = MaceRecipeEditorHolder.CRAFT_SLOTS;
            for (int i = 0; i < craftSlots.length; i++) {
                ItemStack item = event.getInventory().getItem(craftSlots[i]);
                recipeManager.setSlot(type, i, item);
            }
            // Save persists the pattern only; unlocking stays a separate command.
            recipeManager.save();
            player.sendMessage(Component.text("Saved recipe pattern for " + type.getDisplayName()
                + ". Use /unlock recipe " + type.getDisplayName() + " to make it craftable.", NamedTextColor.GREEN));
        }
    }

    private void handleControlsClick(InventoryClickEvent event) {
        event.setCancelled(true);
        // Only react to clicks on the top controls inventory, never the bottom player one.
        if (event.getClickedInventory() == null
            || !(event.getClickedInventory().getHolder() instanceof ControlsHolder)) {
            return;
        }

        int slot = event.getSlot();
        Player player = (Player) event.getWhoClicked();

        TriggerType trigger = null;
        // A click on a pane leaves trigger null and returns without change.
        for (int i = 0; i < ControlsGUI.TRIGGER_SLOTS.length; i++) {
            if (ControlsGUI.TRIGGER_SLOTS[i] == slot) {
                trigger = ControlsGUI.TRIGGER_ORDER[i];
                break;
            }
        }
        if (slot == ControlsGUI.OFFHAND_ONLY_SLOT) {
            trigger = TriggerType.OFFHAND;
        }

        if (trigger == null) {
            return;
        }

        plugin.getTriggerPreferenceManager().setTrigger(player, trigger);
        player.sendMessage(Component.text("Ability trigger set to: ", NamedTextColor.GREEN).append(trigger.component()));
        // Reopened so the highlight moves to the newly chosen binding.
        player.openInventory(ControlsGUI.build(trigger));
    }

}
