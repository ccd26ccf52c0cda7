/*
 * The four inputs that can fire a mace ability: a right-click with the main hand or the off hand,
 * each with or without sneaking. Each carries the label shown in the controls menu and in mace
 * lore.
 */
package com.telvalio.macesmp.ability;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

public enum TriggerType {

    CROUCH_RIGHT_CLICK("Crouch + Right Click"),
    RIGHT_CLICK("Right Click"),
    SHIFT_OFFHAND("Crouch + Offhand Click"),
    OFFHAND("Offhand Click");

    private final String display;

    TriggerType(final String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * The label in yellow, the colour mace lore shows the trigger in.
     */
    public Component component() {
        return Component.text(display, NamedTextColor.YELLOW);
    }
}
