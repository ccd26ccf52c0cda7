/*
 * Loads config.yml into a YamlConfiguration, writing a defaults file first when none exists, and
 * answers per-mace lookups from it. Every getter builds a path of the form maces.<key>.… and falls
 * back to code defaults from MaceType or AbilityRegistry when a key is absent. getAbility overlays
 * name, description, cooldown and damage from YAML onto the registry definition, while the trigger
 * always comes from the registry. getAbilities repeats this for every registered ability of a
 * type, in registry order. The constructor calls load, so the getters always have a configuration
 * to read.
 */
package com.telvalio.macesmp.mace;

import com.telvalio.macesmp.MaceSMP;
import com.telvalio.macesmp.ability.AbilityDefinition;
import com.telvalio.macesmp.ability.AbilityRegistry;
import com.telvalio.macesmp.ability.TriggerType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads config.yml for mace tunables (display names, taglines, craft
 * limits, and ability names, descriptions, cooldowns and damage). Ability
 * triggers are code-defined in {@link AbilityRegistry}.
 */
public class MaceConfigManager {

    private final MaceSMP plugin;
    private final File file;
    /**
     * Not final because load() replaces it, so calling load() again picks up edits made to the
     * file.
     */
    private YamlConfiguration config;

    public MaceConfigManager(MaceSMP plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "config.yml");
        load();
    }

    public void load() {
        // Defaults are written only when the file is missing, so an existing file is never
        // overwritten. Mace types or abilities added to the code later don't appear in it, and
        // their lookups use the code fallbacks.
        if (!file.exists()) {
            generateDefaults();
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    private void generateDefaults() {
        YamlConfiguration defaults = new YamlConfiguration();

        for (MaceType type : MaceType.values()) {
            String base = "maces." + type.getKey();
            defaults.set(base + ".display-name", type.getDisplayName());
            defaults.set(base + ".tagline", type.getTagline());
            // Each mace defaults to a limit of 1, so it can be crafted once unless the config
            // raises it. MaceCraftListener treats 0 or below as no limit.
            defaults.set(base + ".craft-limit", 1);

            for (AbilityDefinition ability : AbilityRegistry.get(type)) {
                String abilityBase = base + ".abilities." + ability.getId();
                defaults.set(abilityBase + ".name", ability.getName());
                defaults.set(abilityBase + ".description", ability.getDescription());
                defaults.set(abilityBase + ".cooldown-seconds", ability.getCooldownSeconds());
                defaults.set(abilityBase + ".damage", ability.getDamage());
            }
        }

        try {
            if (!plugin.getDataFolder().exists()) {
                plugin.getDataFolder().mkdirs();
            }
            defaults.save(file);
        } catch (IOException ex) {
            // A failed write is only logged, and load() then reads the file that was not written,
            // so lookups return their code defaults.
            plugin.getLogger().warning("Failed to generate default config.yml: " + ex.getMessage());
        }
    }

    public String getDisplayName(MaceType type) {
        return config.getString("maces." + type.getKey() + ".display-name", type.getDisplayName());
    }

    public String getTagline(MaceType type) {
        return config.getString("maces." + type.getKey() + ".tagline", type.getTagline());
    }

    public int getCraftLimit(MaceType type) {
        return config.getInt("maces." + type.getKey() + ".craft-limit", 1);
    }

    /**
     * Builds an effective {@link AbilityDefinition} by overlaying YAML
     * tunables onto the code defaults.
     */
    public AbilityDefinition getAbility(MaceType type, String abilityId) {
        AbilityDefinition fallback = AbilityRegistry.get(type, abilityId);
        String base = "maces." + type.getKey() + ".abilities." + abilityId;

        // When the registry has no such ability, the fallbacks are the raw id as name, an empty
        // description, a 30-second cooldown and 0 damage. For example, an unknown id "x" with no
        // YAML entry yields name "x" with a 30s cooldown.
        String name = config.getString(base + ".name", fallback != null ? fallback.getName() : abilityId);
        String description = config.getString(base + ".description", fallback != null ? fallback.getDescription() : "");
        int cooldown = config.getInt(base + ".cooldown-seconds", fallback != null ? fallback.getCooldownSeconds() : 30);
        double damage = config.getDouble(base + ".damage", fallback != null ? fallback.getDamage() : 0);
        // The trigger is never read from YAML, and unknown ids get CROUCH_RIGHT_CLICK.
        TriggerType trigger = fallback != null ? fallback.getDefaultTrigger() : TriggerType.CROUCH_RIGHT_CLICK;

        return new AbilityDefinition(abilityId, name, trigger, description, cooldown, damage);
    }

    public List<AbilityDefinition> getAbilities(MaceType type) {
        List<AbilityDefinition> result = new ArrayList<>();
        for (AbilityDefinition fallback : AbilityRegistry.get(type)) {
            result.add(getAbility(type, fallback.getId()));
        }
        return result;
    }
}
