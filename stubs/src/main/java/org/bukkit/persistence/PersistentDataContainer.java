// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.NamespacedKey;

/** Tagged values on an item, keyed by the key's text (macesmp:mace_type). */
public final class PersistentDataContainer {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public <P, C> void set(final NamespacedKey key, final PersistentDataType<P, C> type, final C value) {
        values.put(key.toString(), value);
    }

    /** Null when the key is missing or holds another type. */
    public <P, C> C get(final NamespacedKey key, final PersistentDataType<P, C> type) {
        final Object value = values.get(key.toString());
        return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The raw entries, for copying and saving an item. */
    public Map<String, Object> raw() {
        return values;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof PersistentDataContainer c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(values);
    }
}
