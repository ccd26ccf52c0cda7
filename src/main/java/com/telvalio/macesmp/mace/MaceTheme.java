/*
 * Maps each MaceType to its display colours: a bright RGB accent, a dimmed variant derived from
 * it, and a boss-bar colour, plus a fixed divider string. The class is static and stateless, so
 * TabStarManager and other callers use it directly.
 */
package com.telvalio.macesmp.mace;

import net.kyori.adventure.text.format.TextColor;

import org.bukkit.boss.BarColor;

public final class MaceTheme {

    /**
     * The private constructor blocks instantiation of this static-only holder.
     */
    private MaceTheme() {}

    public static TextColor accent(MaceType type) {
        // The switch expression has no default branch, so adding a MaceType constant without a
        // case here fails to compile, and a null type throws.
        return switch (type) {
            case GENESIS     -> TextColor.color(0x4CAF50);
            case ZENITH      -> TextColor.color(0x00BFFF);
            case EMINENCE    -> TextColor.color(0xFFD700);
            case IMPERIUM    -> TextColor.color(0xC41E3A);
            case SOVEREIGNTY -> TextColor.color(0xB565D8);
            case OBLIVION    -> TextColor.color(0x4B4B4B);
            case EXTINCTION  -> TextColor.color(0x8B0000);
            case JUDGMENT    -> TextColor.color(0xE0E0E0);
            case ANNIHILATION -> TextColor.color(0xFF4500);
            case ETERNITY    -> TextColor.color(0xFFF8B0);
        };
    }

    public static TextColor accentDim(MaceType type) {
        TextColor a = accent(type);
        int v = a.value();
        // Each channel is scaled to three fifths with integer truncation. For example, GENESIS
        // 0x4CAF50 gives r 76*3/5=45, g 175*3/5=105 and b 80*3/5=48.
        int r = ((v >> 16) & 0xFF) * 3 / 5;
        int g = ((v >> 8)  & 0xFF) * 3 / 5;
        int b = (v & 0xFF)         * 3 / 5;
        return TextColor.color(r, g, b);
    }

    public static BarColor barColor(MaceType type) {
        return switch (type) {
            case GENESIS     -> BarColor.GREEN;
            case ZENITH      -> BarColor.BLUE;
            case EMINENCE    -> BarColor.YELLOW;
            case IMPERIUM    -> BarColor.RED;
            case SOVEREIGNTY -> BarColor.PURPLE;
            case OBLIVION    -> BarColor.WHITE;
            case EXTINCTION  -> BarColor.RED;
            case JUDGMENT    -> BarColor.WHITE;
            case ANNIHILATION -> BarColor.RED;
            case ETERNITY    -> BarColor.YELLOW;
        };
    }

    public static String dividerGlyph() {
        return "\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac";
    }
}
