/*
 * Contract for one mace type's ability behaviour; AbilityExecutorRegistry holds one implementation
 * per type.
 */
package com.telvalio.macesmp.ability;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.mace.MaceType;

import org.bukkit.entity.Player;

public interface MaceAbility {

    /**
     * Fires this ability. AbilityTriggerListener checks the cooldown before
     * calling this method and starts the cooldown after it returns.
     */
    void execute(MaceSMP plugin, Player player, MaceType type, AbilityDefinition ability);
}
