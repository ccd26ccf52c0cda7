/*
 * Immutable value holding one ability's lookup id, display name, default trigger, description
 * text, cooldown length and damage figure.
 */
package com.telvalio.macesmp.ability;

public class AbilityDefinition {

    private final String id;
    private final String name;
    private final TriggerType defaultTrigger;
    private final String description;
    /**
     * Whole seconds; CooldownManager multiplies this by 1000 to get the expiry offset, so 45
     * becomes 45000 ms.
     */
    private final int cooldownSeconds;
    private final double damage;

    public AbilityDefinition(final String id, final String name, final TriggerType defaultTrigger, final String description, final int cooldownSeconds, final double damage) {
        this.id = id;
        this.name = name;
        this.defaultTrigger = defaultTrigger;
        this.description = description;
        this.cooldownSeconds = cooldownSeconds;
        this.damage = damage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TriggerType getDefaultTrigger() {
        return defaultTrigger;
    }

    public String getDescription() {
        return description;
    }

    public int getCooldownSeconds() {
        return cooldownSeconds;
    }

    public double getDamage() {
        return damage;
    }
}
