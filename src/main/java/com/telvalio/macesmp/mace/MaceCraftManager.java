/*
 * Keeps an in-memory count of crafted maces per type, filled from craft-counts.yml at
 * construction. Counts are stored under crafted.<key>, and every increment or reset writes the
 * whole map back immediately, so limits survive restarts.
 */
package com.telvalio.macesmp.mace;

import com.telvalio.macesmp.MaceSMP;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Tracks how many of each mace type have been successfully crafted so the
 * craft limits survive restarts. Backed by <code>craft-counts.yml</code>.
 */
public class MaceCraftManager {

    private final MaceSMP plugin;
    private final File file;
    private final YamlConfiguration config;
    /**
     * After load() this map holds an entry for every MaceType, so the getOrDefault 0 only matters
     * before load runs.
     */
    private final Map<MaceType, Integer> craftedCounts = new EnumMap<>(MaceType.class);

    public MaceCraftManager(MaceSMP plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "craft-counts.yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        load();
    }

    public int getCraftedCount(MaceType type) {
        return craftedCounts.getOrDefault(type, 0);
    }

    public void incrementCraftedCount(MaceType type) {
        // merge adds 1 to the stored value, or stores 1 when the type has none; for example, 2
        // becomes 3.
        craftedCounts.merge(type, 1, Integer::sum);
        save();
    }

    public void resetCraftedCount(MaceType type) {
        craftedCounts.put(type, 0);
        save();
    }

    public void save() {
        for (Map.Entry<MaceType, Integer> entry : craftedCounts.entrySet()) {
            config.set("crafted." + entry.getKey().getKey(), entry.getValue());
        }
        try {
            config.save(file);
        } catch (IOException ex) {
            plugin.getLogger().warning("Failed to save craft-counts.yml: " + ex.getMessage());
        }
    }

    public void load() {
        // Reads from the config object captured in the constructor, not from disk. It therefore
        // restores the last loaded or saved values, and missing keys count as 0.
        craftedCounts.clear();
        for (MaceType type : MaceType.values()) {
            craftedCounts.put(type, config.getInt("crafted." + type.getKey(), 0));
        }
    }
}
