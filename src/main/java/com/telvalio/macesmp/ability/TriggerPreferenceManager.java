/*
 * Stores the control each player uses to fire abilities, both in memory and in controls.yml under
 * controls.<uuid>. The file is read once at construction. setTrigger writes the whole map back
 * immediately, and onDisable saves again.
 */
package com.telvalio.macesmp.ability;

import com.telvalio.macesmp.MaceSMP;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TriggerPreferenceManager {

    private final MaceSMP plugin;
    private final File file;
    private final YamlConfiguration config;
    private final Map<UUID, TriggerType> preferences = new HashMap<>();

    public TriggerPreferenceManager(final MaceSMP plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "controls.yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        load();
    }

    public TriggerType getTrigger(final Player player) {
        // Players with no saved choice get CROUCH_RIGHT_CLICK.
        return preferences.getOrDefault(player.getUniqueId(), TriggerType.CROUCH_RIGHT_CLICK);
    }

    public void setTrigger(final Player player, final TriggerType trigger) {
        preferences.put(player.getUniqueId(), trigger);
        save();
    }

    public void save() {
        // Keys are only ever set and never removed, so the file keeps every player who has made a
        // choice; a failed write is logged, and the in-memory choice stays in effect.
        for (final var entry : preferences.entrySet()) {
            config.set("controls." + entry.getKey(), entry.getValue().name());
        }
        try {
            config.save(file);
        } catch (final IOException ex) {
            plugin.getLogger().warning("Failed to save controls.yml: " + ex.getMessage());
        }
    }

    public void load() {
        preferences.clear();
        // A missing section leaves the map empty, so every player falls back to the default.
        if (config.getConfigurationSection("controls") == null) return;
        for (final String key : config.getConfigurationSection("controls").getKeys(false)) {
            try {
                final UUID uuid = UUID.fromString(key);
                final TriggerType trigger = TriggerType.valueOf(config.getString("controls." + key));
                preferences.put(uuid, trigger);
            } catch (final IllegalArgumentException ignored) {
                // malformed entries are skipped
            }
        }
    }
}
