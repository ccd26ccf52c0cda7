// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * An item's name, lore, flags, unbreakable state, glint override and persistent data. Items hand
 * out copies, so a change shows only after ItemStack.setItemMeta.
 */
public final class ItemMeta {

    private static final GsonComponentSerializer JSON = GsonComponentSerializer.gson();

    /**
     * Unlike the server's ItemMeta, which is an interface and also carries enchantments, attribute
     * modifiers, custom model data and more, this stub keeps only these six fields. Copying,
     * equality, isEmpty and serialization therefore cover nothing else, so any other item data a
     * test expects to survive a round trip has no place to live here.
     */
    private Component displayName;
    private List<Component> lore;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private Boolean glintOverride;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public ItemMeta() {
    }

    public ItemMeta(final ItemMeta other) {
        displayName = other.displayName;
        lore = other.lore == null ? null : new ArrayList<>(other.lore);
        flags.addAll(other.flags);
        unbreakable = other.unbreakable;
        glintOverride = other.glintOverride;
        data.raw().putAll(other.data.raw());
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(final Component name) {
        displayName = name;
    }

    public List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void lore(final List<? extends Component> lines) {
        lore = lines == null ? null : new ArrayList<>(lines);
    }

    public void addItemFlags(final ItemFlag... added) {
        flags.addAll(List.of(added));
    }

    public void setUnbreakable(final boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public void setEnchantmentGlintOverride(final Boolean override) {
        glintOverride = override;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public boolean isEmpty() {
        return equals(new ItemMeta());
    }

    /** The fields that are set, with components as JSON text. */
    public Map<String, Object> serialize() {
        final Map<String, Object> map = new LinkedHashMap<>();
        if (displayName != null) map.put("display-name", JSON.serialize(displayName));
        if (lore != null) map.put("lore", lore.stream().map(JSON::serialize).toList());
        if (!flags.isEmpty()) map.put("flags", flags.stream().map(Enum::name).toList());
        if (unbreakable) map.put("unbreakable", true);
        if (glintOverride != null) map.put("glint-override", glintOverride);
        if (!data.isEmpty()) map.put("data", new LinkedHashMap<>(data.raw()));
        return map;
    }

    public static ItemMeta deserialize(final Map<?, ?> map) {
        final ItemMeta meta = new ItemMeta();
        if (map.get("display-name") instanceof String name) meta.displayName = JSON.deserialize(name);
        if (map.get("lore") instanceof List<?> lines) {
            meta.lore = new ArrayList<>();
            for (final Object line : lines) meta.lore.add(JSON.deserialize(String.valueOf(line)));
        }
        if (map.get("flags") instanceof List<?> names) {
            for (final Object name : names) meta.flags.add(ItemFlag.valueOf(String.valueOf(name)));
        }
        meta.unbreakable = Boolean.TRUE.equals(map.get("unbreakable"));
        if (map.get("glint-override") instanceof Boolean glint) meta.glintOverride = glint;
        if (map.get("data") instanceof Map<?, ?> entries) {
            for (final Map.Entry<?, ?> e : entries.entrySet()) meta.data.raw().put(String.valueOf(e.getKey()), e.getValue());
        }
        return meta;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ItemMeta m && Objects.equals(m.displayName, displayName) && Objects.equals(m.lore, lore)
                && m.flags.equals(flags) && m.unbreakable == unbreakable
                && Objects.equals(m.glintOverride, glintOverride) && m.data.equals(data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, flags, unbreakable, glintOverride, data);
    }
}
