/*
 * Maps each mace type to the object that runs its ability. The map is built once in the
 * constructor and read by AbilityTriggerListener after the cooldown check passes.
 */
package com.telvalio.macesmp.ability;

import com.telvalio.macesmp.ability.impl.AnnihilationAbility;
import com.telvalio.macesmp.ability.impl.EminenceAbility;
import com.telvalio.macesmp.ability.impl.EternityAbility;
import com.telvalio.macesmp.ability.impl.ExtinctionAbility;
import com.telvalio.macesmp.ability.impl.GenesisAbility;
import com.telvalio.macesmp.ability.impl.ImperiumAbility;
import com.telvalio.macesmp.ability.impl.JudgmentAbility;
import com.telvalio.macesmp.ability.impl.OblivionAbility;
import com.telvalio.macesmp.ability.impl.SovereigntyAbility;
import com.telvalio.macesmp.ability.impl.ZenithAbility;
import com.telvalio.macesmp.mace.MaceType;

import java.util.EnumMap;
import java.util.Map;

public final class AbilityExecutorRegistry {

    /**
     * Keyed by mace type; a type with no entry makes get return null, and the listener then does
     * nothing for that mace.
     */
    private final Map<MaceType, MaceAbility> executors = new EnumMap<>(MaceType.class);

    /**
     * One executor instance per type, shared by every player for the life of the plugin, so any
     * state an executor keeps is shared across players too.
     */
    public AbilityExecutorRegistry() {
        executors.put(MaceType.EMINENCE, new EminenceAbility());
        executors.put(MaceType.IMPERIUM, new ImperiumAbility());
        executors.put(MaceType.SOVEREIGNTY, new SovereigntyAbility());
        executors.put(MaceType.OBLIVION, new OblivionAbility());
        executors.put(MaceType.EXTINCTION, new ExtinctionAbility());
        executors.put(MaceType.ANNIHILATION, new AnnihilationAbility());
        executors.put(MaceType.ZENITH, new ZenithAbility());
        executors.put(MaceType.ETERNITY, new EternityAbility());
        executors.put(MaceType.GENESIS, new GenesisAbility());
        executors.put(MaceType.JUDGMENT, new JudgmentAbility());
    }

    public MaceAbility get(final MaceType type) {
        return executors.get(type);
    }
}
