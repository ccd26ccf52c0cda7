package com.telvalio.macesmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RecipeGuiTest extends ServerTest {

    /**
     * Plain text of the open inventory's title, so checks compare strings without formatting.
     */
    private static String title(Player player) {
        return Player.plain(player.getOpenInventory().title());
    }

    @Test
    void recipeViewerListsTheMacesAndShowsEachPatternAndLock() throws Exception {
        start();
        // Pattern slot 4 is the grid centre, so the viewer must show this diamond at inventory
        // slot 21 (11 + 9*1 + 1).
        plugin.getRecipeManager().setSlot(MaceType.EMINENCE, 4, new ItemStack(Material.DIAMOND));
        Player bea = server.join("Bea");
        server.give("Bea", Material.STICK, 1);
        run("Bea /mace recipes");
        assertEquals("MaceSMP - Recipes", title(bea));
        // Counts the menu slots holding a mace item; typeOf gives null for any other item, so the
        // ten counted are the mace entries alone.
        long maces = List.of(bea.getOpenInventory().getContents()).stream().filter(i -> MaceItemFactory.typeOf(i) != null).count();
        assertEquals(10, maces);

        // Slot 11 of the menu opens Eminence's pattern, the one set above.
        run("Bea click 11");
        assertEquals("Recipe - Eminence", title(bea));
        Inventory view = bea.getOpenInventory();
        assertEquals(Material.DIAMOND, view.getItem(21).getType());
        // Slot 49 shows the lock state; gray dye with this name means the recipe was never
        // unlocked.
        assertEquals(Material.GRAY_DYE, view.getItem(49).getType());
        assertEquals("Locked - not craftable yet", Player.plain(view.getItem(49).getItemMeta().displayName()));
        // Clicks on the grid and on slot 54, plain and shift, must move nothing: afterwards the
        // cursor is empty, the stick is still in Bea's first slot and the diamond stays at 21.
        run("Bea click 21");
        run("Bea click 54");
        run("Bea click 54 shift");
        assertNull(bea.getItemOnCursor());
        assertEquals(Material.STICK, bea.getInventory().getItem(0).getType());
        assertEquals(Material.DIAMOND, view.getItem(21).getType());

        // Slot 45 goes back to the recipes menu.
        run("Bea click 45");
        assertEquals("MaceSMP - Recipes", title(bea));
        run("Bea click 12");
        // Imperium has no pattern in this test, so slot 24 says so.
        assertEquals("No recipe set yet", Player.plain(bea.getOpenInventory().getItem(24).getItemMeta().displayName()));
        // A drag inside the viewer must leave Bea on the same page.
        run("Bea drag 20");
        assertEquals("Recipe - Imperium", title(bea));
    }

    @Test
    void editorSavesClearsAndOnlyLetsItemsIntoTheGrid() throws Exception {
        start();
        server.join("Bea");
        Player alex = op("Alex");
        server.give("Alex", Material.DIAMOND, 3);
        // Drops what start and the joins printed, so the list checked at the end begins with Bea's
        // refusal.
        out();
        // Bea is not an operator, so /macesmp is refused and no editor opens for her.
        run("Bea /macesmp");
        run("Alex /macesmp");
        // Slot 12 opens the Imperium editor; this Inventory object is kept to read the grid after
        // later clicks.
        run("Alex click 12");
        Inventory editor = alex.getOpenInventory();
        // A shift click on slot 54 must not move the diamonds into the editor: all three stay in
        // Alex's first slot.
        run("Alex click 54 shift");
        assertEquals(3, alex.getInventory().getItem(0).getAmount());
        run("Alex click 54");
        // Slot 10 lies outside the grid, so this whole drag is refused and slot 11 stays empty.
        run("Alex drag 11 10");
        assertNull(editor.getItem(11));
        // Both slots are in the grid, so one diamond lands on each and one stays on the cursor;
        // clicking 24 and shift-clicking 11 must change neither.
        run("Alex drag 11 31");
        run("Alex click 24");
        run("Alex click 11 shift");
        assertEquals(1, alex.getItemOnCursor().getAmount());
        assertEquals(Material.DIAMOND, editor.getItem(11).getType());
        assertEquals(Material.DIAMOND, editor.getItem(31).getType());

        // Slot 49 saves: grid slot 11 is pattern slot0 and 31 is slot8, stored as ItemStacks under
        // recipes.imperium.
        run("Alex click 49");
        assertEquals(new ItemStack(Material.DIAMOND), file("recipes.yml").get("recipes.imperium.slot0"));
        assertEquals(new ItemStack(Material.DIAMOND), file("recipes.yml").get("recipes.imperium.slot8"));
        // Slot 50 clears the grid and hands its two diamonds back to Alex's first slot while the
        // third is still on the cursor; the pattern is then left with no ingredient.
        run("Alex click 50");
        assertEquals(2, alex.getInventory().getItem(0).getAmount());
        assertNull(alex.getOpenInventory().getItem(11));
        assertTrue(!plugin.getRecipeManager().hasAnyIngredient(MaceType.IMPERIUM));
        run("Alex click 45");
        // Closing the editor gives back the diamond left on the cursor, so Alex ends with all
        // three.
        run("Alex close");
        // Saving reopens the editor, so its title is printed a second time; clearing prints only
        // its message.
        assertEquals(List.of("[Bea] You don't have permission to do that.",
            "[Alex] opened MaceSMP - Edit Recipes",
            "[Alex] opened Edit Recipe - Imperium",
            "[Alex] Saved recipe pattern for Imperium. Use /unlock recipe Imperium to make it craftable.",
            "[Alex] opened Edit Recipe - Imperium",
            "[Alex] Cleared the recipe grid for Imperium.",
            "[Alex] opened MaceSMP - Edit Recipes"), out());
        assertEquals(3, alex.getInventory().getItem(0).getAmount());
    }

    /**
     * /unlock needs an operator, the word recipe followed by a known mace name, and a saved
     * pattern for that mace; each failing call here prints one line and registers nothing.
     */
    @Test
    void unlockRegistersTheSavedRecipeAndAnnouncesIt() throws Exception {
        start();
        // Only Imperium gets a pattern, so Genesis later fails for lack of one.
        plugin.getRecipeManager().setSlot(MaceType.IMPERIUM, 0, new ItemStack(Material.DIAMOND));
        server.join("Bea");
        op("Alex");
        out();
        run("Bea /unlock recipe imperium");
        run("Alex /unlock");
        run("Alex /unlock mace imperium");
        run("Alex /unlock recipe nothing");
        run("Alex /unlock recipe genesis");
        assertEquals(List.of("[Bea] You don't have permission to do that.",
            "[Alex] Usage: /unlock recipe <mace name>",
            "[Alex] Usage: /unlock recipe <mace name>",
            "[Alex] Unknown mace: nothing",
            "[Alex] No recipe pattern is set for Genesis yet. Set one first with /macesmp."), out());
        assertTrue(server.getRecipes().isEmpty());

        // Run from the console, which may unlock; the broadcast goes to both players and to the
        // console, then each player gets a title.
        run("/unlock recipe imperium");
        assertEquals(List.of("[Console] Imperium has been unlocked!",
            "[Bea] Imperium has been unlocked and is now craftable!",
            "[Alex] Imperium has been unlocked and is now craftable!",
            "[Console] Imperium has been unlocked and is now craftable!",
            "[Bea] title: Imperium / has been unlocked!",
            "[Alex] title: Imperium / has been unlocked!"), out());
        assertEquals(1, server.getRecipes().size());
        // The unlock is stored, so it can be read back from recipes.yml.
        assertTrue(file("recipes.yml").getBoolean("recipes.imperium.unlocked", false));
    }
}
