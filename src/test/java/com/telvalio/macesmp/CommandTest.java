/*
 * Covers /mace: what /mace get gives an operator, how each kind of bad use is refused in turn, and
 * tab completion for /mace, /unlock and /trust. Players join through the test server, op makes one
 * an operator, and out() collects chat and console lines in order.
 */
package com.telvalio.macesmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telvalio.macesmp.mace.MaceItemFactory;
import com.telvalio.macesmp.mace.MaceType;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @Test
    void maceGetGivesAnOperatorTheNamedMace() throws Exception {
        start();
        Player alex = withMace("Alex", MaceType.SOVEREIGNTY);
        assertSaid(out(), "[Alex] Gave you Sovereignty.");
        ItemStack mace = alex.getInventory().getItemInMainHand();
        assertEquals(MaceType.SOVEREIGNTY, MaceItemFactory.typeOf(mace));
        assertNull(MaceItemFactory.ownerOf(mace));
        assertEquals("Sovereignty", Player.plain(mace.getItemMeta().displayName()));
        List<String> lore = mace.getItemMeta().lore().stream().map(Player::plain).toList();
        assertEquals("Crownfall (Crouch + Right Click)", lore.get(3));
        assertEquals("60s cooldown", lore.get(lore.size() - 3));
    }

    /**
     * The refusals come in this order: Bea, not an operator, is refused permission. The console is
     * refused as not a player. A missing name gets the short usage line, a name matching no mace
     * is reported as unknown, and a bare /mace gets the full usage line. Bea's main hand stays
     * empty.
     */
    @Test
    void maceGetIsRefusedWithoutOperatorPlayerOrKnownName() throws Exception {
        start();
        Player bea = server.join("Bea");
        op("Alex");
        out();
        run("Bea /mace get eminence");
        run("/mace get eminence");
        run("Alex /mace get");
        run("Alex /mace get void mace");
        run("Alex /mace");
        assertEquals(List.of("[Bea] You don't have permission to do that.",
            "[Console] Only players can use this command.",
            "[Alex] Usage: /mace get <mace name>",
            "[Alex] Unknown mace: void mace",
            "[Alex] Usage: /mace get <mace name> | /mace recipes"), out());
        assertNull(bea.getInventory().getItemInMainHand());
    }

    /**
     * /mace get offers all ten maces, and /unlock recipe lists them with Annihilation sixth.
     * /trust suggests online names only for its first argument.
     */
    @Test
    void tabCompletesMaceUnlockAndTrust() throws Exception {
        start();
        server.join("Alex");
        server.join("Bea");
        Player alex = server.player("Alex");
        assertEquals(List.of("get", "recipes"), server.tab(alex, "/mace "));
        assertEquals(10, server.tab(alex, "/mace get ").size());
        assertEquals(List.of(), server.tab(alex, "/mace recipes "));
        assertEquals(List.of("recipe"), server.tab(alex, "/unlock "));
        assertEquals("Annihilation", server.tab(alex, "/unlock recipe ").get(5));
        assertEquals(List.of("Alex", "Bea"), server.tab(alex, "/trust "));
        assertEquals(List.of(), server.tab(alex, "/trust Bea "));
    }
}
