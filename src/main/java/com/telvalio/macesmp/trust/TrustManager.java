/*
 * Keeps, for each owner UUID, the set of player UUIDs that owner trusts, stored in trust.yml in
 * the plugin data folder. The constructor reads the file and fills the map through load.
 * toggleTrust changes the map and writes it back through save at once, while isTrusted and
 * getTrustedBy only read it.
 */
package com.telvalio.macesmp.trust;

import com.telvalio.macesmp.MaceSMP;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TrustManager {

    private final MaceSMP plugin;
    private final File file;
    private final YamlConfiguration config;
    private final Map<UUID, Set<UUID>> trusted = new HashMap<>();

    public TrustManager(MaceSMP plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "trust.yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        load();
    }

    public boolean toggleTrust(Player owner, Player target) {
        // The owner's set is created on first use, so an owner who toggles everyone off keeps an
        // empty set, which is saved as an empty list.
        Set<UUID> set = trusted.computeIfAbsent(owner.getUniqueId(), k -> new HashSet<>());
        boolean nowTrusted;
        if (set.contains(target.getUniqueId())) {
            set.remove(target.getUniqueId());
            nowTrusted = false;
        } else {
            set.add(target.getUniqueId());
            nowTrusted = true;
        }
        save();
        return nowTrusted;
    }

    public boolean isTrusted(UUID owner, UUID other) {
        // An owner always counts as trusting themselves, without needing an entry in the map.
        if (owner.equals(other)) return true;
        Set<UUID> set = trusted.get(owner);
        return set != null && set.contains(other);
    }

    public List<UUID> getTrustedBy(UUID owner) {
        // Returns a copy, so callers can change the list without touching the stored set, and an
        // unknown owner gives an empty list.
        return new ArrayList<>(trusted.getOrDefault(owner, Set.of()));
    }

    public void save() {
        // The section is cleared first so the file mirrors the map rather than merging with
        // earlier contents.
        config.set("trust", null);
        for (Map.Entry<UUID, Set<UUID>> e : trusted.entrySet()) {
            List<String> list = new ArrayList<>();
            for (UUID u : e.getValue()) list.add(u.toString());
            config.set("trust." + e.getKey(), list);
        }
        try {
            config.save(file);
        } catch (IOException ex) {
            // A failed write is only logged, and the in-memory change stays until the next save.
            plugin.getLogger().warning("Failed to save trust.yml: " + ex.getMessage());
        }
    }

    public void load() {
        trusted.clear();
        if (config.getConfigurationSection("trust") == null) return;
        for (String ownerStr : config.getConfigurationSection("trust").getKeys(false)) {
            // A key or entry that is not a valid UUID makes UUID.fromString throw
            // IllegalArgumentException, which escapes load and the constructor.
            UUID owner = UUID.fromString(ownerStr);
            Set<UUID> set = new HashSet<>();
            for (String s : config.getStringList("trust." + ownerStr)) {
                set.add(UUID.fromString(s));
            }
            trusted.put(owner, set);
        }
    }
}
