package com.telvalio.macesmp.gui;

import com.telvalio.macesmp.ability.TriggerType;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Small chest GUI that lets each player choose how their main ability is
 * triggered. The current binding is shown as a lime dye, every other option
 * with its default icon - only one binding can be selected at a time.
 */
public final class ControlsGUI {

    private ControlsGUI() {
    }

    /** Slots along the middle row used for the first three triggers. */
    public static final int[] TRIGGER_SLOTS = {11, 13, 15};

    /** Order matches {@link #TRIGGER_SLOTS}. */
    public static final TriggerType[] TRIGGER_ORDER = {
        TriggerType.CROUCH_RIGHT_CLICK, TriggerType.RIGHT_CLICK, TriggerType.SHIFT_OFFHAND
    };

    /** Slot on the row below the others used for the pure offhand trigger. */
    public static final int OFFHAND_ONLY_SLOT = 22;

    /**
     * Default non-highlighted icon per trigger (index-aligned with {@link #TRIGGER_ORDER},
     * the last entry is for the offhand trigger).
     */
    private static final Material[] ICONS = {
        Material.IRON_SWORD, Material.STICK, Material.SHIELD, Material.RABBIT_FOOT
    };

    /**
     * Builds a fresh 27-slot controls inventory with the holder attached. The holder gets its
     * inventory right after creation, so the listener can recognise it before any click arrives.
     */
    public static Inventory build(TriggerType current) {
        ControlsHolder holder = new ControlsHolder();
        Inventory inventory = Bukkit.createInventory(holder, 27, Component.text("MaceSMP - Controls", NamedTextColor.AQUA));
        holder.setInventory(inventory);

        // Fill every slot with a pane first; the trigger items then overwrite slots 11, 13, 15 and
        // 22.
        for (int i = 0; i < 27; i++) {
            inventory.setItem(i, pane());
        }

        // The slot, trigger and icon arrays are matched by index, so TRIGGER_SLOTS and
        // TRIGGER_ORDER need the same length. ICONS needs at least that many entries plus one for
        // the offhand trigger.
        for (int i = 0; i < TRIGGER_SLOTS.length; i++) {
            inventory.setItem(TRIGGER_SLOTS[i], triggerItem(TRIGGER_ORDER[i], ICONS[i], current));
        }
        // ICONS[3] is the last icon, kept for OFFHAND, which sits alone in the row below.
        inventory.setItem(OFFHAND_ONLY_SLOT, triggerItem(TriggerType.OFFHAND, ICONS[3], current));
        return inventory;
    }

    /**
     * Renders one trigger option - lime dye and bold/green when it is the player's
     * current binding, the option's own icon otherwise.
     */
    private static ItemStack triggerItem(TriggerType trigger, Material icon, TriggerType current) {
        // Only the trigger equal to current is highlighted. If current is null, none of the
        // options is shown as selected.
        boolean selected = trigger == current;
        ItemStack item = new ItemStack(selected ? Material.LIME_DYE : icon);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text(trigger.getDisplay(), selected ? NamedTextColor.GREEN : NamedTextColor.WHITE)
            .decoration(TextDecoration.ITALIC, false).decoration(TextDecoration.BOLD, selected));
        meta.lore(List.of(Component.text(
            selected ? "Currently selected" : "Click to select this binding",
            selected ? NamedTextColor.GREEN : NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false)));
        item.setItemMeta(meta);
        return item;
    }

    private static ItemStack pane() {
        ItemStack item = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = item.getItemMeta();
        // A blank-space name keeps the pane's hover tooltip looking empty.
        meta.displayName(Component.text(" "));
        item.setItemMeta(meta);
        return item;
    }
}
