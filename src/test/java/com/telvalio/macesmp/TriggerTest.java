package com.telvalio.macesmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TriggerTest extends ServerTest {

    @Test
    void controlsMenuShowsTheCurrentControlAndAClickChangesIt() throws Exception {
        start();
        Player alex = server.join("Alex");
        run("Alex /controls");
        // Lime dye marks the control in effect, slot 11 by default; after choosing slot 22 the
        // marker moves there and slot 11 shows its own icon.
        assertEquals(Material.LIME_DYE, alex.getOpenInventory().getItem(11).getType());
        assertEquals(Material.RABBIT_FOOT, alex.getOpenInventory().getItem(22).getType());
        // Clicks on slots 0 and 58 come before out(), so only what the click on 22 prints is
        // checked.
        run("Alex click 0");
        run("Alex click 58");
        out();
        run("Alex click 22");
        assertEquals(List.of("[Alex] Ability trigger set to: Offhand Click", "[Alex] opened MaceSMP - Controls"), out());
        assertEquals(Material.IRON_SWORD, alex.getOpenInventory().getItem(11).getType());
        assertEquals(Material.LIME_DYE, alex.getOpenInventory().getItem(22).getType());
        // The choice is saved under the player's id as the name OFFHAND.
        assertEquals("OFFHAND", file("controls.yml").getString("controls." + alex.getUniqueId()));
        // The console has no controls, so /controls is refused.
        run("/controls");
        assertSaid(out(), "[Console] Only players can use this command.");
    }

    @Test
    void onlyTheChosenControlFiresAndTheCooldownHoldsUntilItEnds() throws Exception {
        // Cuts the Eternity primary cooldown to one second so the test can wait it out.
        start("maces:\n  eternity:\n    abilities:\n      primary:\n        cooldown-seconds: 1\n");
        Player alex = withMace("Alex", MaceType.ETERNITY);
        out();
        // Without sneaking, the default control fires nothing and shows no boss bar.
        server.use("Alex", false);
        assertTrue(alex.getActiveBossBars().isEmpty());
        server.sneak("Alex", true);
        assertTrue(server.use("Alex", false).isCancelled());
        // A second use during the cooldown prints the time left, anything from 0.x up to 1.0
        // seconds, after the boss bar line from the first use.
        server.use("Alex", false);
        List<String> said = out();
        assertEquals("[Alex] boss bar shown: Time Lock recharging...", said.get(0));
        assertTrue(said.get(1).matches("\\[Alex] Time Lock is still recharging \\((0\\.\\d|1\\.0)s left\\)\\."), said.get(1));

        // Waits past the one-second cooldown in real time, then ticks so the bar can be hidden;
        // Alex is still sneaking, so the next use fires again.
        Thread.sleep(1100);
        server.tick(2);
        assertTrue(out().stream().anyMatch(line -> line.startsWith("[Alex] boss bar hidden: Time Lock recharging")));
        assertTrue(alex.getActiveBossBars().isEmpty());
        server.use("Alex", false);
        assertEquals(1, alex.getActiveBossBars().size());
    }

    @Test
    void offhandControlUsesTheOffhandMaceAndOthersMacesRefuse() throws Exception {
        start();
        Player alex = withMace("Alex", MaceType.GENESIS);
        run("Alex /controls");
        run("Alex click 22");
        run("Alex close");
        // With the offhand control, the mace in the main hand does nothing until swap moves it to
        // the offhand.
        server.use("Alex", false);
        assertTrue(alex.getActiveBossBars().isEmpty());
        run("Alex swap");
        server.use("Alex", true);
        assertEquals(1, alex.getActiveBossBars().size());

        // A soulbound mace of Bea's in Alex's offhand is refused and the use cancelled.
        alex.getInventory().setItemInOffHand(MaceItemFactory.createSoulbound(MaceType.ZENITH, id("Bea")));
        out();
        assertTrue(server.use("Alex", true).isCancelled());
        assertEquals(List.of("[Alex] This mace does not answer to you."), out());
    }

    @Test
    void leavingClearsCooldownsAndAFullReductionEndsOne() throws Exception {
        start();
        Player alex = withMace("Alex", MaceType.SOVEREIGNTY);
        server.sneak("Alex", true);
        server.use("Alex", false);
        server.quit("Alex");
        // Quitting drops the cooldown that the sneaking use started.
        assertFalse(plugin.getCooldownManager().isOnCooldown(alex, MaceType.SOVEREIGNTY, "primary"));
        server.join("Alex");
        server.sneak("Alex", true);
        server.use("Alex", false);
        var ability = plugin.getMaceConfigManager().getAbility(MaceType.SOVEREIGNTY, "primary");
        // Reducing by 0.5 must leave between 29 and 30 seconds; a reduction of 1.0 ends the
        // cooldown and removes its boss bar.
        plugin.getCooldownManager().reduceCooldown(alex, MaceType.SOVEREIGNTY, ability, 0.5);
        double left = plugin.getCooldownManager().getRemainingSeconds(alex, MaceType.SOVEREIGNTY, "primary");
        assertTrue(left > 29 && left <= 30, "left " + left);
        plugin.getCooldownManager().reduceCooldown(alex, MaceType.SOVEREIGNTY, ability, 1.0);
        assertFalse(plugin.getCooldownManager().isOnCooldown(alex, MaceType.SOVEREIGNTY, "primary"));
        assertTrue(alex.getActiveBossBars().isEmpty());
    }
}
