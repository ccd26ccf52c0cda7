/*
 * Turns a right-click with a mace into an ability use. The click is mapped to a trigger from the
 * hand and sneaking state, and that trigger must equal the player's saved one. The item in that
 * hand must be a mace that is unowned or owned by the player. Then the primary ability is looked
 * up, the cooldown is checked, the executor runs and the cooldown starts, in that order.
 */
package com.telvalio.macesmp.ability;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class AbilityTriggerListener implements Listener {

    private final MaceSMP plugin;

    public AbilityTriggerListener(final MaceSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(final PlayerInteractEvent event) {
        final Action action = event.getAction();
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

        final EquipmentSlot hand = event.getHand();
        // Any other slot or a missing hand ends here, so resolveTrigger only ever sees the two
        // hands.
        if (hand != EquipmentSlot.HAND && hand != EquipmentSlot.OFF_HAND) return;

        final Player player = event.getPlayer();
        final TriggerType actualInput = resolveTrigger(hand, player.isSneaking());
        final TriggerType preferred = plugin.getTriggerPreferenceManager().getTrigger(player);

        // only fires when the actual input matches the player's chosen control
        if (actualInput != preferred) return;

        // The item comes from the hand that fired, so an offhand trigger uses the offhand mace.
        final ItemStack item = hand == EquipmentSlot.HAND
                ? player.getInventory().getItemInMainHand()
                : player.getInventory().getItemInOffHand();

        final MaceType type = MaceItemFactory.typeOf(item);
        if (type == null) return;

        // A null owner means the mace is unclaimed and anyone may use it; another player's mace
        // cancels the click and stops here.
        final UUID owner = MaceItemFactory.ownerOf(item);
        if (owner != null && !owner.equals(player.getUniqueId())) {
            event.setCancelled(true);
            player.sendMessage(Component.text("This mace does not answer to you.", NamedTextColor.RED));
            return;
        }

        final AbilityDefinition ability = plugin.getMaceConfigManager().getAbility(type, "primary");
        if (ability == null) return;

        // Cancelled before the cooldown check, so a click on a recharging mace still has its
        // normal interaction suppressed.
        event.setCancelled(true);

        if (plugin.getCooldownManager().isOnCooldown(player, type, ability.getId())) {
            final double remaining = plugin.getCooldownManager().getRemainingSeconds(player, type, ability.getId());
            player.sendMessage(Component.text(ability.getName() + " is still recharging (" + String.format("%.1fs", remaining) + " left).", NamedTextColor.RED));
            return;
        }

        final MaceAbility executor = plugin.getAbilityExecutorRegistry().get(type);
        if (executor == null) return;

        // The cooldown starts only after execute returns; if execute throws, no cooldown is
        // recorded.
        executor.execute(plugin, player, type, ability);
        plugin.getCooldownManager().startCooldown(player, type, ability);
    }

    /**
     * Sneaking picks the crouch variant for each hand, so a sneaking offhand click yields
     * SHIFT_OFFHAND and a plain main-hand click yields RIGHT_CLICK.
     */
    private TriggerType resolveTrigger(final EquipmentSlot hand, final boolean sneaking) {
        if (hand == EquipmentSlot.HAND) {
            return sneaking ? TriggerType.CROUCH_RIGHT_CLICK : TriggerType.RIGHT_CLICK;
        }
        return sneaking ? TriggerType.SHIFT_OFFHAND : TriggerType.OFFHAND;
    }
}
