/*
 * Declares the ten mace kinds, each with a display name, item material, tagline and passive name,
 * and converts between constants and text. Declaration order sets the order of values(), which
 * fromString scans. EnumSet iteration follows the same order, so reordering the constants changes
 * the order of stars that TabStarManager shows.
 */
package com.telvalio.macesmp.mace;

import org.bukkit.Material;

public enum MaceType {

    EMINENCE   ("Eminence",    Material.MACE, "Power is not earned. It is acknowledged.",  "Royal Presence"),
    IMPERIUM   ("Imperium",    Material.MACE, "Empires are built one conquest at a time.", "Conquest"),
    SOVEREIGNTY("Sovereignty", Material.MACE, "There can only be one ruler.",             "Authority"),
    OBLIVION   ("Oblivion",    Material.MACE, "Existence itself forgets your name.",       "Erasure"),
    EXTINCTION ("Extinction",  Material.MACE, "No survivors.",                             "Predator"),
    ANNIHILATION("Annihilation", Material.MACE, "Nothing remains after the impact.",       "Collapse"),
    ZENITH     ("Zenith",      Material.MACE, "At the highest point, there are no equals.", "High Ground"),
    ETERNITY   ("Eternity",    Material.MACE, "Time belongs only to the immortal.",        "Endless Cycle"),
    GENESIS    ("Genesis",     Material.MACE, "Creation begins with destruction.",         "Bloom"),
    JUDGMENT   ("Judgment",    Material.MACE, "Every battle ends with a verdict.",         "Guilty");

    private final String displayName;
    private final Material material;
    private final String tagline;
    private final String passiveName;

    MaceType(String displayName, Material material, String tagline, String passiveName) {
        this.displayName = displayName;
        this.material    = material;
        this.tagline     = tagline;
        this.passiveName = passiveName;
    }

    public String getDisplayName() { return displayName; }
    public Material getMaterial()   { return material; }
    public String getTagline()      { return tagline; }
    public String getPassiveName()  { return passiveName; }

    /**
     * Returns the lowercased constant name, so ANNIHILATION gives "annihilation", which fromString
     * maps back to the same constant.
     */
    public String getKey() {
        return name().toLowerCase();
    }

    public static MaceType fromString(String input) {
        if (input == null) return null;
        // Trimming, uppercasing and turning spaces into underscores lets input such as " eminence
        // " match EMINENCE.
        String normalized = input.trim().toUpperCase().replace(" ", "_");
        for (MaceType t : values()) {
            if (t.name().equals(normalized)) return t;
        }
        // Unknown names and null input both return null rather than throwing, so callers must
        // check the result.
        return null;
    }
}
