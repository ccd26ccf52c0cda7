// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from and written to a YAML file through SnakeYAML. An ItemStack is kept as
 * a map tagged "==: org.bukkit.inventory.ItemStack" and read back as an ItemStack.
 */
public class YamlConfiguration extends ConfigurationSection {

    private static final String TYPE_KEY = "==";

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(final File file) {
        final YamlConfiguration config = new YamlConfiguration();
        if (!file.isFile()) return config;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            if (new Yaml().load(reader) instanceof Map<?, ?> map) {
                for (final Map.Entry<?, ?> e : map.entrySet()) {
                    config.set(String.valueOf(e.getKey()), fromYaml(e.getValue()));
                }
            }
        } catch (final IOException | RuntimeException ex) {
            System.err.println("Cannot load " + file + ": " + ex.getMessage());
        }
        return config;
    }

    public void save(final File file) throws IOException {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        final File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(toYaml(this)), StandardCharsets.UTF_8);
    }

    private static Object fromYaml(final Object value) {
        if (value instanceof Map<?, ?> map) {
            // Only a map tagged as ItemStack is turned back into an object here; Bukkit does this
            // for any registered ConfigurationSerializable class.
            if (ItemStack.class.getName().equals(map.get(TYPE_KEY))) return ItemStack.deserialize(map);
            final Map<String, Object> converted = new LinkedHashMap<>();
            for (final Map.Entry<?, ?> e : map.entrySet()) converted.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
            return converted;
        }
        return value;
    }

    private static Object toYaml(final Object value) {
        if (value instanceof ConfigurationSection section) {
            final Map<String, Object> map = new LinkedHashMap<>();
            for (final String key : section.getKeys(false)) map.put(key, toYaml(section.get(key)));
            return map;
        }
        // Likewise only ItemStack is written with the == tag, where Bukkit tags every
        // ConfigurationSerializable.
        if (value instanceof ItemStack item) {
            final Map<String, Object> map = new LinkedHashMap<>();
            map.put(TYPE_KEY, ItemStack.class.getName());
            map.putAll(item.serialize());
            return map;
        }
        if (value instanceof List<?> list) {
            final List<Object> out = new ArrayList<>();
            for (final Object o : list) out.add(toYaml(o));
            return out;
        }
        return value;
    }
}
