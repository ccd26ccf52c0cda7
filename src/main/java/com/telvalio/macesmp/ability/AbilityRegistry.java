/*
 * Holds a fixed table of ability definitions, filled in a static initializer when the class is
 * first loaded. Lookups go either by mace type, returning the whole list, or by type and ability
 * id, returning one definition or null. The table never changes after class loading, and nothing
 * here reads a file.
 */
package com.telvalio.macesmp.ability;

import com.telvalio.macesmp.mace.MaceType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Built-in definitions of the mace abilities, one primary ability per mace.
 */
public final class AbilityRegistry {

    /**
     * Filled only through register from the static block; registering the same type again would
     * replace its earlier list.
     */
    private static final Map<MaceType, List<AbilityDefinition>> ABILITIES = new EnumMap<>(MaceType.class);

    static {
        // Every entry uses the id primary and CROUCH_RIGHT_CLICK as its default trigger, the same
        // control TriggerPreferenceManager gives players who have no saved choice. The last two
        // arguments are cooldownSeconds and damage; the durations and percentages inside the
        // description text are separate from them.
        register(MaceType.EMINENCE, List.of(
                new AbilityDefinition(
                        "primary", "King's Command",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Slam the mace into the ground. For 8 seconds, nearby enemies cannot sprint and knockback against you is reduced by 75%.",
                        45, 0.0
                )
        ));
        // Cooldowns range from 40 seconds for ANNIHILATION to 75 for EXTINCTION, and startCooldown
        // turns the 50 here into a 50000 ms expiry offset. Damage is 0.0 for EMINENCE,
        // SOVEREIGNTY, EXTINCTION and ETERNITY.
        register(MaceType.IMPERIUM, List.of(
                new AbilityDefinition(
                        "primary", "Imperial Collapse",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Leap high into the air. On landing, expanding rings damage, slow, and pull enemies toward the center.",
                        50, 4.0
                )
        ));
        register(MaceType.SOVEREIGNTY, List.of(
                new AbilityDefinition(
                        "primary", "Crownfall",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "For 10 seconds, nearby enemies lose Speed and Jump Boost and cannot gain absorption. You gain every buff removed this way.",
                        60, 0.0
                )
        ));
        register(MaceType.OBLIVION, List.of(
                new AbilityDefinition(
                        "primary", "Void Collapse",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Create a void sphere. Marked players are pulled inward and have their projectile speed reduced, then launched away in a final explosion.",
                        55, 3.0
                )
        ));
        register(MaceType.EXTINCTION, List.of(
                new AbilityDefinition(
                        "primary", "Last Species",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Mark a nearby enemy. For 8 seconds you deal increased damage only to them. Killing them refreshes half this cooldown - but if they survive, you suffer Weakness I.",
                        75, 0.0
                )
        ));
        register(MaceType.ANNIHILATION, List.of(
                new AbilityDefinition(
                        "primary", "Zero Hour",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Consume all stored charges. Each charge fuels a larger, harder-hitting explosion - at max charge, a second delayed explosion follows.",
                        40, 3.0
                )
        ));
        register(MaceType.ZENITH, List.of(
                new AbilityDefinition(
                        "primary", "Apex Dive",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Teleport 20 blocks up. After a 2 second delay, dive down - the impact launches nearby enemies and grants you Slow Falling.",
                        45, 5.0
                )
        ));
        register(MaceType.ETERNITY, List.of(
                new AbilityDefinition(
                        "primary", "Time Lock",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Create a time field. Enemies inside have slowed cooldown recovery, slowed movement, and nearly frozen arrows. You move normally.",
                        60, 0.0
                )
        ));
        register(MaceType.GENESIS, List.of(
                new AbilityDefinition(
                        "primary", "World Seed",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Plant a glowing crystal. After 5 seconds it bursts, healing allies and damaging enemies while knocking everyone outward.",
                        70, 4.0
                )
        ));
        register(MaceType.JUDGMENT, List.of(
                new AbilityDefinition(
                        "primary", "Final Sentence",
                        TriggerType.CROUCH_RIGHT_CLICK,
                        "Teleport above a condemned enemy and perform an execution slam. A kill halves this cooldown and grants Strength II - a survivor is stunned and suffers Weakness II instead.",
                        65, 10.0
                )
        ));
    }

    /**
     * Private, so the table can only be filled during class initialization; List.of lists are
     * immutable, so callers cannot change a registered list.
     */
    private static void register(final MaceType type, final List<AbilityDefinition> abilities) {
        ABILITIES.put(type, abilities);
    }

    /**
     * A type with no registration yields an empty immutable list rather than null, so callers can
     * iterate without a check.
     */
    public static List<AbilityDefinition> get(final MaceType type) {
        return ABILITIES.getOrDefault(type, List.of());
    }

    /**
     * Linear scan comparing ids with equals. get(ZENITH, "primary") finds Apex Dive, while an
     * unknown id or a type with no entries returns null. A null abilityId also returns null
     * without throwing, because equals is called on the stored id.
     */
    public static AbilityDefinition get(final MaceType type, final String abilityId) {
        for (final AbilityDefinition def : get(type)) {
            if (def.getId().equals(abilityId)) return def;
        }
        return null;
    }
}
