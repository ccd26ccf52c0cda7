/*
 * Bootstraps the plugin. On enable it publishes a static instance and four persistent-data keys,
 * creates the data folder, builds the shared managers, registers event listeners and command
 * handlers, and starts the tab star manager. On disable it saves the file-backed managers and
 * stops that manager. Other classes reach the managers through the getters on the single instance,
 * so everything they use must be built in onEnable before any listener or command can fire. The
 * cooldown manager and the executor registry are never saved here.
 */
package com.telvalio.macesmp;

import com.telvalio.macesmp.ability.AbilityExecutorRegistry;
import com.telvalio.macesmp.ability.AbilityTriggerListener;
import com.telvalio.macesmp.ability.CooldownManager;
import com.telvalio.macesmp.ability.TriggerPreferenceManager;
import com.telvalio.macesmp.ability.impl.AnnihilationChargeListener;
import com.telvalio.macesmp.ability.impl.ExtinctionMarkListener;
import com.telvalio.macesmp.command.ControlsCommand;
import com.telvalio.macesmp.command.MaceCommand;
import com.telvalio.macesmp.command.MaceSMPCommand;
import com.telvalio.macesmp.command.TrustCommand;
import com.telvalio.macesmp.command.UnlockCommand;
import com.telvalio.macesmp.gui.MaceGUIListener;
import com.telvalio.macesmp.listener.PlayerCleanupListener;
import com.telvalio.macesmp.mace.MaceConfigManager;
import com.telvalio.macesmp.mace.MaceCraftListener;
import com.telvalio.macesmp.mace.MaceCraftManager;
import com.telvalio.macesmp.mace.MaceRecipeManager;
import com.telvalio.macesmp.mace.MaceSoulboundListener;
import com.telvalio.macesmp.mace.MaceType;
import com.telvalio.macesmp.mace.TabStarManager;
import com.telvalio.macesmp.trust.TrustManager;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class MaceSMP extends JavaPlugin {

    /**
     * Set first in onEnable and never cleared, so getInstance returns null until the plugin has
     * been enabled.
     */
    private static MaceSMP instance;
    /**
     * Static keys namespaced to this plugin, shared with code that has no plugin reference; all
     * four stay null until onEnable assigns them.
     */
    private static NamespacedKey maceTypeKey;
    private static NamespacedKey maceOwnerKey;
    private static NamespacedKey hiddenDamageKey;
    private static NamespacedKey hiddenSpeedKey;

    private MaceConfigManager maceConfigManager;
    private MaceCraftManager maceCraftManager;
    private MaceRecipeManager recipeManager;
    private TrustManager trustManager;
    private CooldownManager cooldownManager;
    private TriggerPreferenceManager triggerPreferenceManager;
    private AbilityExecutorRegistry abilityExecutorRegistry;
    private TabStarManager tabStarManager;

    @Override
    public void onEnable() {
        instance = this;

        maceTypeKey = new NamespacedKey(this, "mace_type");
        maceOwnerKey = new NamespacedKey(this, "mace_owner");
        hiddenDamageKey = new NamespacedKey(this, "hidden_attack_damage");
        hiddenSpeedKey = new NamespacedKey(this, "hidden_attack_speed");

        // The folder must exist before the managers are built, because TriggerPreferenceManager
        // reads controls.yml from it inside its constructor.
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }

        // Managers are created before any listener or command is registered, because those
        // handlers receive this plugin and call the getters below.
        maceConfigManager = new MaceConfigManager(this);
        maceCraftManager = new MaceCraftManager(this);
        recipeManager = new MaceRecipeManager(this);
        trustManager = new TrustManager(this);
        cooldownManager = new CooldownManager(this);
        triggerPreferenceManager = new TriggerPreferenceManager(this);
        abilityExecutorRegistry = new AbilityExecutorRegistry();
        tabStarManager = new TabStarManager(this);

        // Listeners that need manager access receive the plugin; the two built without arguments
        // get nothing from here.
        getServer().getPluginManager().registerEvents(new MaceGUIListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerCleanupListener(this), this);
        getServer().getPluginManager().registerEvents(new AbilityTriggerListener(this), this);
        getServer().getPluginManager().registerEvents(new ExtinctionMarkListener(this), this);
        getServer().getPluginManager().registerEvents(new AnnihilationChargeListener(), this);
        getServer().getPluginManager().registerEvents(new MaceCraftListener(this), this);
        getServer().getPluginManager().registerEvents(new MaceSoulboundListener(), this);

        // Started only after its constructor has run; onDisable stops it.
        tabStarManager.start();

        // Each name must be declared in the plugin descriptor, because getCommand returns null for
        // an unknown name and the chained call would then throw during enable.
        getCommand("macesmp").setExecutor(new MaceSMPCommand(this));

        // One handler object serves as both executor and tab completer for unlock, mace and trust;
        // macesmp and controls get no completer.
        UnlockCommand unlockCommand = new UnlockCommand(this);
        getCommand("unlock").setExecutor(unlockCommand);
        getCommand("unlock").setTabCompleter(unlockCommand);

        MaceCommand maceCommand = new MaceCommand(this);
        getCommand("mace").setExecutor(maceCommand);
        getCommand("mace").setTabCompleter(maceCommand);

        TrustCommand trustCommand = new TrustCommand(this);
        getCommand("trust").setExecutor(trustCommand);
        getCommand("trust").setTabCompleter(trustCommand);

        getCommand("controls").setExecutor(new ControlsCommand(this));

        // The count is the number of MaceType constants, not entries read from any file.
        getLogger().info("MaceSMP enabled - " + MaceType.values().length + " maces loaded.");
    }

    @Override
    public void onDisable() {
        // Each null check covers an enable that stopped partway and left later fields unset;
        // cooldowns are not saved, so they are lost when the plugin is disabled.
        if (recipeManager != null) recipeManager.save();
        if (trustManager != null) trustManager.save();
        if (triggerPreferenceManager != null) triggerPreferenceManager.save();
        if (maceCraftManager != null) maceCraftManager.save();
        if (tabStarManager != null) tabStarManager.stop();
    }

    public static MaceSMP getInstance() {
        return instance;
    }

    public static NamespacedKey maceTypeKey() {
        return maceTypeKey;
    }

    public static NamespacedKey maceOwnerKey() {
        return maceOwnerKey;
    }

    public static NamespacedKey hiddenDamageKey() {
        return hiddenDamageKey;
    }

    public static NamespacedKey hiddenSpeedKey() {
        return hiddenSpeedKey;
    }

    public MaceConfigManager getMaceConfigManager() {
        return maceConfigManager;
    }

    public MaceCraftManager getMaceCraftManager() {
        return maceCraftManager;
    }

    public MaceRecipeManager getRecipeManager() {
        return recipeManager;
    }

    public TrustManager getTrustManager() {
        return trustManager;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public TriggerPreferenceManager getTriggerPreferenceManager() {
        return triggerPreferenceManager;
    }

    public AbilityExecutorRegistry getAbilityExecutorRegistry() {
        return abilityExecutorRegistry;
    }

    public TabStarManager getTabStarManager() {
        return tabStarManager;
    }
}
