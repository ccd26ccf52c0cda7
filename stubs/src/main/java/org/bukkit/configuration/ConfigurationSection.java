// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree of values addressed by dotted paths such as maces.eminence.craft-limit; each inner node
 * is a section of its own.
 */
public class ConfigurationSection {

    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(final String path) {
        final int dot = path.indexOf('.');
        if (dot < 0) return values.get(path);
        return values.get(path.substring(0, dot)) instanceof ConfigurationSection child
                ? child.get(path.substring(dot + 1)) : null;
    }

    /** A null value removes the path; the sections on the way are made as needed. */
    public void set(final String path, final Object value) {
        final int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) values.remove(path);
            else values.put(path, value instanceof Map<?, ?> map ? section(map) : value);
            return;
        }
        final String head = path.substring(0, dot);
        if (!(values.get(head) instanceof ConfigurationSection)) {
            if (value == null) return;
            values.put(head, new ConfigurationSection());
        }
        ((ConfigurationSection) values.get(head)).set(path.substring(dot + 1), value);
    }

    /** Builds a section from nested maps, as they come out of a YAML file. */
    protected static ConfigurationSection section(final Map<?, ?> map) {
        final ConfigurationSection section = new ConfigurationSection();
        for (final Map.Entry<?, ?> e : map.entrySet()) {
            section.values.put(String.valueOf(e.getKey()), e.getValue() instanceof Map<?, ?> m ? section(m) : e.getValue());
        }
        return section;
    }

    public ConfigurationSection getConfigurationSection(final String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    /** The keys of this section, or with deep also the dotted paths below them. */
    public Set<String> getKeys(final boolean deep) {
        final Set<String> keys = new LinkedHashSet<>();
        for (final Map.Entry<String, Object> e : values.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection child) {
                for (final String sub : child.getKeys(true)) keys.add(e.getKey() + "." + sub);
            }
        }
        return keys;
    }

    public String getString(final String path) {
        return getString(path, null);
    }

    public String getString(final String path, final String def) {
        final Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : String.valueOf(value);
    }

    public int getInt(final String path, final int def) {
        return get(path) instanceof Number n ? n.intValue() : def;
    }

    public double getDouble(final String path, final double def) {
        return get(path) instanceof Number n ? n.doubleValue() : def;
    }

    public boolean getBoolean(final String path, final boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    /** Each entry of the list at path as a string; no list gives an empty one. */
    public List<String> getStringList(final String path) {
        final List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> raw) {
            for (final Object o : raw) if (o != null) list.add(String.valueOf(o));
        }
        return list;
    }
}
