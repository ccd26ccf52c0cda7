/*
 * Static builder and reader for mace items. build assembles the name, lore, flags and PDC tags
 * from MaceConfigManager and MaceTheme. A non-null owner adds the star suffix, the "Bound to" lore
 * line and the owner tag. create makes the unowned item used as a recipe result, and
 * createSoulbound makes the owned one. typeOf and ownerOf read those tags back and return null for
 * anything untagged or unparsable, which the listeners treat as not a mace or not bound.
 */
package com.telvalio.macesmp.mace;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.ability.AbilityDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Builds the mace items.
 *
 * <p>Each mace gets a bold name in the mace's accent colour, lore describing
 * each ability, unbreakable status with all item flags hidden, a forced
 * enchantment glint, and a PDC tag so {@link #typeOf} can identify the mace
 * reliably (even if the player renames it in an anvil).
 *
 * <p>Soulbound maces are additionally stamped with an owner UUID.
 */
public final class MaceItemFactory {

    private MaceItemFactory() {}

    public static ItemStack create(MaceType type) {
        return build(type, null);
    }

    public static ItemStack createSoulbound(MaceType type, UUID owner) {
        return build(type, owner);
    }

    private static ItemStack build(MaceType type, UUID owner) {
        // The factory holds no state, so it reaches config through the static plugin instance.
        // That instance and its config manager must exist before any item is built.
        MaceSMP plugin = MaceSMP.getInstance();
        MaceConfigManager config = plugin.getMaceConfigManager();

        ItemStack item = new ItemStack(type.getMaterial());
        ItemMeta meta = item.getItemMeta();

        TextColor accent = MaceTheme.accent(type);
        TextColor accentDim = MaceTheme.accentDim(type);
        String displayName = config.getDisplayName(type);
        String tagline = config.getTagline(type);

        Component nameComponent = Component.text(displayName, accent)
                .decoration(TextDecoration.ITALIC, false)
                .decoration(TextDecoration.BOLD, true);
        if (owner != null) {
            // The trailing star (U+2605) is the only visual mark of a soulbound item in its name.
            nameComponent = nameComponent.append(Component.text(" \u2605", accent));
        }
        meta.displayName(nameComponent);

        List<Component> lore = new ArrayList<>();
        lore.add(plain(MaceTheme.dividerGlyph(), accent));
        lore.add(plain(tagline, NamedTextColor.GRAY));
        lore.add(Component.empty());

        List<AbilityDefinition> abilities = config.getAbilities(type);
        // Uses an index loop so a blank line separates abilities without a trailing blank after
        // the last one.
        for (int i = 0; i < abilities.size(); i++) {
            AbilityDefinition ability = abilities.get(i);
            lore.add(Component.text(ability.getName(), accent)
                    .decoration(TextDecoration.ITALIC, false)
                    .decoration(TextDecoration.BOLD, true)
                    .append(Component.text(" (" + ability.getDefaultTrigger().getDisplay() + ")", NamedTextColor.YELLOW)
                            .decoration(TextDecoration.BOLD, false)));
            // Descriptions are wrapped to lore lines of at most 42 characters, except that a
            // single longer word keeps its own line.
            for (String line : wrap(ability.getDescription(), 42)) {
                lore.add(plain(line, NamedTextColor.WHITE));
            }
            lore.add(Component.text(ability.getCooldownSeconds() + "s cooldown", accentDim));
            if (i < abilities.size() - 1) {
                lore.add(Component.empty());
            }
        }

        lore.add(Component.empty());
        lore.add(plain(MaceTheme.dividerGlyph(), accent));
        if (owner != null) {
            // The name is looked up through the offline player. If the server has no name for that
            // UUID, the lore reads "Bound to someone".
            OfflinePlayer forger = Bukkit.getOfflinePlayer(owner);
            String forgerName = forger.getName() != null ? forger.getName() : "someone";
            lore.add(Component.empty());
            lore.add(plain("Bound to " + forgerName, NamedTextColor.DARK_GRAY));
        }
        meta.lore(lore);

        meta.setUnbreakable(true);
        // Adding every ItemFlag hides the unbreakable line, the enchantment glint's tooltip and
        // the other attribute lines.
        meta.addItemFlags(ItemFlag.values());
        meta.setEnchantmentGlintOverride(true);

        // Stores the enum constant name rather than getKey, so typeOf can parse it back with
        // MaceType.valueOf.
        meta.getPersistentDataContainer().set(MaceSMP.maceTypeKey(), PersistentDataType.STRING, type.name());
        if (owner != null) {
            meta.getPersistentDataContainer().set(MaceSMP.maceOwnerKey(), PersistentDataType.STRING, owner.toString());
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Identifies which mace (if any) this item is, regardless of
     * how much the player has renamed it since.
     */
    public static MaceType typeOf(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;
        ItemMeta meta = item.getItemMeta();
        String raw = meta.getPersistentDataContainer().get(MaceSMP.maceTypeKey(), PersistentDataType.STRING);
        if (raw == null) return null;
        try {
            // A stored name that no longer matches a constant throws IllegalArgumentException and
            // is reported as not a mace.
            return MaceType.valueOf(raw);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * @return the owner UUID of a soulbound mace, or {@code null} if
     *         the item has no valid owner tag.
     */
    public static UUID ownerOf(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;
        ItemMeta meta = item.getItemMeta();
        String raw = meta.getPersistentDataContainer().get(MaceSMP.maceOwnerKey(), PersistentDataType.STRING);
        if (raw == null) return null;
        try {
            // A malformed UUID string is treated the same as a missing owner tag.
            return UUID.fromString(raw);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private static Component plain(String text, TextColor color) {
        // Italic is switched off because Minecraft renders custom names and lore in italics by
        // default.
        return Component.text(text, color).decoration(TextDecoration.ITALIC, false);
    }

    /** Simple word-wrap so long ability descriptions don't overflow a tooltip. */
    private static List<String> wrap(String text, int maxLineLength) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        // Empty text splits into one empty word, which is never added as a line, so an empty
        // description produces no lore lines.
        for (String word : text.split(" ")) {
            // Flushes when adding a space plus the word would exceed the limit. For example, "aaa
            // bbb ccc" with limit 7 gives "aaa bbb" (3+3+1 = 7, not over), then flushes before
            // "ccc" (7+3+1 = 11), giving ["aaa bbb", "ccc"]. The length check prevents flushing an
            // empty line for an overlong first word.
            if (current.length() + word.length() + 1 > maxLineLength && current.length() > 0) {
                lines.add(current.toString());
                current.setLength(0);
            }
            if (current.length() > 0) current.append(' ');
            current.append(word);
        }
        if (current.length() > 0) lines.add(current.toString());
        return lines;
    }
}
