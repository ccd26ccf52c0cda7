// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.attribute;

/** One attribute of an entity; with no modifiers its value is its base value. */
public final class AttributeInstance {

    private double baseValue;

    public AttributeInstance(final double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(final double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return baseValue;
    }
}
