/*
 * Tests crafting, binding and bound-mace protection. A recipe is set slot by slot through the
 * recipe manager and unlocked with /unlock, then crafted by "craft" commands. Each craft command
 * lists nine grid cells, "-" for an empty one. A successful craft binds the mace to the crafter,
 * counts it in craft-counts.yml and announces it to the server. The later tests check that bound
 * maces resist dropping and looting, and that tab-list stars follow bound maces.
 */
package com.telvalio.macesmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class CraftTest extends ServerTest {

    /**
     * Puts one ingredient into a 3x3 slot (0 to 8) of the mace's pattern, then unlocks the recipe
     * through the console by the type's key. The recipe is registered only once it has an
     * ingredient and is unlocked.
     */
    private void unlock(MaceType type, int slot, ItemStack ingredient) {
        plugin.getRecipeManager().setSlot(type, slot, ingredient);
        run("/unlock recipe " + type.getKey());
    }

    /**
     * A shift-click craft shows the result but is refused with a message, and no mace reaches slot
     * 0. A normal craft from a different cell still matches, because the one-item shape is
     * trimmed. The crafted mace is bound to Alex, its name carries a star, its last lore line
     * reads "Bound to Alex", and it is counted as 1. Bea sees a chat line and a title. After one
     * tick Alex's tab name gains a star. Bea's own craft then gives no result, because Genesis has
     * reached its limit.
     */
    @Test
    void craftingBindsTheMaceCountsItAndAnnouncesTheForgeUpToTheLimit() throws Exception {
        start();
        unlock(MaceType.GENESIS, 4, new ItemStack(Material.HEAVY_CORE));
        Player alex = server.join("Alex");
        server.join("Bea");
        out();
        run("Alex craft - - - - - - - - HEAVY_CORE shift");
        assertEquals(List.of("[Alex] crafting result: MACE x1 \"Genesis\"",
            "[Alex] Craft Genesis one at a time (shift-click is disabled for legendaries)."), out());
        assertNull(alex.getInventory().getItem(0));

        run("Alex craft HEAVY_CORE - - - - - - - -");
        ItemStack forged = alex.getInventory().getItem(0);
        assertEquals(alex.getUniqueId(), MaceItemFactory.ownerOf(forged));
        assertEquals("Genesis \u2605", Player.plain(forged.getItemMeta().displayName()));
        List<Component> lore = forged.getItemMeta().lore();
        assertEquals("Bound to Alex", Player.plain(lore.get(lore.size() - 1)));
        assertEquals(1, file("craft-counts.yml").getInt("crafted.genesis", 0));
        List<String> said = out();
        assertSaid(said, "[Bea] Alex has forged Genesis!");
        assertSaid(said, "[Bea] title: Genesis / forged by Alex");

        server.tick(1);
        assertEquals("Alex \u2605", Player.plain(alex.playerListName()));
        run("Bea craft HEAVY_CORE - - - - - - - -");
        assertEquals(List.of("[Bea] no crafting result"), out());
    }

    /**
     * Zenith's pattern is a breeze rod over two gold ingots in the right-hand column. It crafts
     * from the left and middle columns too, so placement is free once the shape is trimmed. A
     * missing ingot or an extra diamond gives nothing. A plain diamond fails Imperium, whose
     * ingredient is a diamond named "Gem". The craft-limit of 0 still allowed two crafts, counted
     * as 2. The filter keeps only crafting lines.
     */
    @Test
    void recipesMatchTheirTrimmedShapeAnywhereWithExactIngredients() throws Exception {
        start("maces:\n  zenith:\n    craft-limit: 0\n");
        ItemStack gem = new ItemStack(Material.DIAMOND);
        ItemMeta meta = gem.getItemMeta();
        meta.displayName(Component.text("Gem"));
        gem.setItemMeta(meta);
        plugin.getRecipeManager().setSlot(MaceType.ZENITH, 5, new ItemStack(Material.GOLD_INGOT));
        plugin.getRecipeManager().setSlot(MaceType.ZENITH, 8, new ItemStack(Material.GOLD_INGOT));
        unlock(MaceType.IMPERIUM, 0, gem);
        unlock(MaceType.ZENITH, 2, new ItemStack(Material.BREEZE_ROD));
        server.join("Alex");
        out();
        run("Alex craft BREEZE_ROD - - GOLD_INGOT - - GOLD_INGOT - -");
        run("Alex craft - BREEZE_ROD - - GOLD_INGOT - - GOLD_INGOT -");
        run("Alex craft - BREEZE_ROD - - GOLD_INGOT - - - -");
        run("Alex craft - BREEZE_ROD - - GOLD_INGOT - - GOLD_INGOT DIAMOND");
        run("Alex craft DIAMOND - - - - - - - -");
        assertEquals(List.of("[Alex] crafting result: MACE x1 \"Zenith\"",
            "[Alex] crafted MACE x1 \"Zenith \u2605\"",
            "[Alex] crafting result: MACE x1 \"Zenith\"",
            "[Alex] crafted MACE x1 \"Zenith \u2605\"",
            "[Alex] no crafting result",
            "[Alex] no crafting result",
            "[Alex] no crafting result"), out().stream().filter(line -> line.startsWith("[Alex] c") || line.startsWith("[Alex] no")).toList());
        assertEquals(2, plugin.getMaceCraftManager().getCraftedCount(MaceType.ZENITH));
    }

    /**
     * Dropping the bound Oblivion is refused, and it stays in Alex's hand. After Bea kills Alex,
     * her pickup gets nothing. Alex, respawned and moved back to the death spot, picks it up still
     * bound to him. An unbound Oblivion from /mace get, dropped by Bea, can be taken by Alex and
     * lands in slot 1.
     */
    @Test
    void boundMacesCannotBeDroppedOrTakenButUnboundOnesCan() throws Exception {
        start();
        Player alex = server.join("Alex");
        Player bea = op("Bea");
        alex.getInventory().addItem(MaceItemFactory.createSoulbound(MaceType.OBLIVION, alex.getUniqueId()));
        out();
        run("Alex drop");
        assertEquals(List.of("[Alex] This mace is bound to you and cannot be dropped."), out());
        assertEquals(MaceType.OBLIVION, MaceItemFactory.typeOf(alex.getInventory().getItemInMainHand()));

        run("Bea hit Alex 20");
        run("Bea pickup");
        assertTrue(bea.getInventory().getItem(0) == null);
        run("Alex respawn");
        run("Alex tp 0.5 64 0.5");
        run("Alex pickup");
        assertEquals(alex.getUniqueId(), MaceItemFactory.ownerOf(alex.getInventory().getItem(0)));

        run("Bea /mace get oblivion");
        run("Bea drop");
        run("Alex hold 1");
        run("Alex pickup");
        assertEquals(MaceType.OBLIVION, MaceItemFactory.typeOf(alex.getInventory().getItem(1)));
        assertNull(bea.getInventory().getItem(0));
    }

    /**
     * Stars count only maces bound to the player, in the inventory and the off hand alike. The
     * Eminence and Judgment bound to Alex count; the Zenith bound to Bea and the unbound Genesis
     * do not. The stars appear only after the periodic refresh within 20 ticks. After quitting
     * with the tab name cleared, rejoining restores them at once.
     */
    @Test
    void tabStarsShowForBoundMacesOnJoinAndOnTheRefresh() throws Exception {
        start();
        Player alex = server.join("Alex");
        alex.getInventory().addItem(MaceItemFactory.createSoulbound(MaceType.EMINENCE, alex.getUniqueId()));
        alex.getInventory().setItemInOffHand(MaceItemFactory.createSoulbound(MaceType.JUDGMENT, alex.getUniqueId()));
        alex.getInventory().addItem(MaceItemFactory.createSoulbound(MaceType.ZENITH, id("Bea")));
        alex.getInventory().addItem(MaceItemFactory.create(MaceType.GENESIS));
        assertEquals("Alex", Player.plain(alex.playerListName()));
        server.tick(20);
        assertEquals("Alex \u2605 \u2605", Player.plain(alex.playerListName()));

        server.quit("Alex");
        alex.playerListName(null);
        server.join("Alex");
        assertEquals("Alex \u2605 \u2605", Player.plain(alex.playerListName()));
    }
}
