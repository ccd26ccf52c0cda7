/*
 * Checks what the plugin writes on enable, saves on stop and reads back on the next start. The
 * first test changes one value in each store, restarts, and expects every value back. The second
 * plants broken saved entries and expects them to be skipped. The third edits config.yml between
 * runs and expects the new values to apply. start and server.stop bracket each run, and dir is the
 * server folder holding plugins/MaceSMP.
 */
package com.telvalio.macesmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvalio.macesmp.ability.TriggerType;
import com.telvalio.macesmp.mace.MaceType;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    /**
     * The defaults hold 10 mace sections, with Eminence's primary named "King's Command" on 45
     * seconds and Judgment limited to 1 craft. Trust, a control choice, a named 2-diamond
     * ingredient, a Zenith unlock and one craft are then saved into four files. After the restart
     * each value is back. isSimilar ignores stack size, so the named diamonds match on name alone.
     * One server recipe is registered, for the unlocked Zenith.
     */
    @Test
    void enableWritesDefaultsAndStopSavesEveryFileThatARestartReadsBack() throws Exception {
        start();
        assertSaid(out(), "INFO [MaceSMP] MaceSMP enabled - 10 maces loaded.");
        YamlConfiguration config = file("config.yml");
        assertEquals(10, config.getConfigurationSection("maces").getKeys(false).size());
        assertEquals("King's Command", config.getString("maces.eminence.abilities.primary.name"));
        assertEquals(45, config.getInt("maces.eminence.abilities.primary.cooldown-seconds", 0));
        assertEquals(1, config.getInt("maces.judgment.craft-limit", 0));

        Player alex = server.join("Alex");
        server.join("Bea");
        run("Alex /trust Bea");
        plugin.getTriggerPreferenceManager().setTrigger(alex, TriggerType.OFFHAND);
        ItemStack named = new ItemStack(Material.DIAMOND, 2);
        var meta = named.getItemMeta();
        meta.displayName(net.kyori.adventure.text.Component.text("Gem"));
        named.setItemMeta(meta);
        plugin.getRecipeManager().setSlot(MaceType.ZENITH, 4, named);
        plugin.getRecipeManager().unlock(MaceType.ZENITH);
        plugin.getMaceCraftManager().incrementCraftedCount(MaceType.ZENITH);
        server.stop();
        for (String name : List.of("recipes.yml", "trust.yml", "controls.yml", "craft-counts.yml")) {
            assertTrue(Files.exists(dir.resolve("plugins/MaceSMP/" + name)), name);
        }

        start();
        assertTrue(plugin.getTrustManager().isTrusted(alex.getUniqueId(), server.join("Bea").getUniqueId()));
        assertEquals(TriggerType.OFFHAND, plugin.getTriggerPreferenceManager().getTrigger(server.join("Alex")));
        assertTrue(plugin.getRecipeManager().isUnlocked(MaceType.ZENITH));
        assertTrue(named.isSimilar(plugin.getRecipeManager().getPattern(MaceType.ZENITH)[4]));
        assertEquals(1, server.getRecipes().size());
        assertEquals(1, plugin.getMaceCraftManager().getCraftedCount(MaceType.ZENITH));
    }

    /**
     * The controls entry keyed by a non-UUID and Bea's unknown trigger JUMP are both dropped, so
     * Bea falls back to the default Crouch + Right Click. Alex's valid RIGHT_CLICK still loads. A
     * Genesis unlock flag with no saved pattern leaves Genesis locked and registers no recipe.
     */
    @Test
    void malformedSavedEntriesAreSkipped() throws Exception {
        Files.createDirectories(dir.resolve("plugins/MaceSMP"));
        Files.writeString(dir.resolve("plugins/MaceSMP/controls.yml"), "controls:\n"
            + "  not-a-uuid: OFFHAND\n"
            + "  " + id("Bea") + ": JUMP\n"
            + "  " + id("Alex") + ": RIGHT_CLICK\n");
        Files.writeString(dir.resolve("plugins/MaceSMP/recipes.yml"), "recipes:\n  genesis:\n    unlocked: true\n");
        start();
        assertTrue(!plugin.getRecipeManager().isUnlocked(MaceType.GENESIS) && server.getRecipes().isEmpty());
        assertEquals(TriggerType.RIGHT_CLICK, plugin.getTriggerPreferenceManager().getTrigger(server.join("Alex")));
        assertEquals(TriggerType.CROUCH_RIGHT_CLICK, plugin.getTriggerPreferenceManager().getTrigger(server.join("Bea")));
    }

    /**
     * config.yml is edited while the server is stopped, because changes are read only on start.
     * After the restart the mace is named "Verdict", and its lore shows the 7-second cooldown. The
     * limit of 2 lets Target craft twice. The slam takes exactly 3.5 from Target, checked to
     * within 1e-9, and leaves at most 7 seconds of cooldown.
     */
    @Test
    void configTunablesTakeEffectAfterARestart() throws Exception {
        start();
        server.stop();
        YamlConfiguration config = file("config.yml");
        config.set("maces.judgment.display-name", "Verdict");
        config.set("maces.judgment.craft-limit", 2);
        config.set("maces.judgment.abilities.primary.cooldown-seconds", 7);
        config.set("maces.judgment.abilities.primary.damage", 3.5);
        config.save(dir.resolve("plugins/MaceSMP/config.yml").toFile());
        start();

        Player judge = withMace("Judge", MaceType.JUDGMENT);
        Player target = server.join("Target");
        server.tp("Target", 3.5, 64, 0.5);
        ItemStack mace = judge.getInventory().getItemInMainHand();
        assertEquals("Verdict", Player.plain(mace.getItemMeta().displayName()));
        assertTrue(mace.getItemMeta().lore().stream().map(Player::plain).anyMatch("7s cooldown"::equals));
        plugin.getRecipeManager().setSlot(MaceType.JUDGMENT, 0, new ItemStack(Material.NETHER_STAR));
        run("/unlock recipe judgment");
        run("Target craft NETHER_STAR - - - - - - - -");
        run("Target craft NETHER_STAR - - - - - - - -");
        assertEquals(2, plugin.getMaceCraftManager().getCraftedCount(MaceType.JUDGMENT));

        server.sneak("Judge", true);
        server.use("Judge", false);
        server.tick(20);
        assertEquals(20 - 3.5, target.getHealth(), 1e-9);
        assertTrue(plugin.getCooldownManager().getRemainingSeconds(judge, MaceType.JUDGMENT, "primary") <= 7);
    }
}
