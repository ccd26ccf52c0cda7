/*
 * Fires each of the ten mace abilities in a small arena and checks health, potion effects,
 * attributes, motion, chat and cooldowns on the caster, a nearby enemy and a trusted ally. arena
 * builds the scene and cast fires the sneaking use; server.tick then advances game time, so
 * delayed effects are checked just before and just after they land. Wherever a test casts twice,
 * it clears the caster's cooldowns through the cooldown manager in between. The last test covers
 * /trust itself and what it writes to trust.yml.
 */
package com.telvalio.macesmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvalio.macesmp.mace.MaceType;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/**
 * Each ability cast by a player at spawn facing +z, with an enemy 3 blocks east and a trusted ally
 * 2 blocks ahead.
 */
class AbilitiesTest extends ServerTest {

    private Player caster;
    private Player enemy;
    private Player ally;

    /**
     * The caster is given the mace through withMace, and the other two are placed at block
     * centres, the enemy 3 blocks east and the ally 2 blocks along +z. Sneaking is switched on so
     * that cast's use matches the default Crouch + Right Click trigger. The final out() drops
     * setup output, so later assertions see only what the cast produces.
     */
    private void arena(String casterName, MaceType type) throws Exception {
        start();
        caster = withMace(casterName, type);
        enemy = server.join("Enemy");
        server.tp("Enemy", 3.5, 64, 0.5);
        ally = server.join("Ally");
        server.tp("Ally", 0.5, 64, 2.5);
        run(casterName + " /trust Ally");
        server.sneak(casterName, true);
        out();
    }

    private void cast() {
        server.use(caster.getName(), false);
    }

    /**
     * Returns -1 when the effect is absent. A test can then tell "no effect" apart from level I,
     * whose amplifier is 0.
     */
    private static int amplifier(Player player, PotionEffectType type) {
        PotionEffect effect = player.getPotionEffect(type);
        return effect == null ? -1 : effect.getAmplifier();
    }

    /**
     * Reads the cooldown of the "primary" ability, the key that config.yml also uses under
     * maces.<mace>.abilities.
     */
    private double remaining(MaceType type) {
        return plugin.getCooldownManager().getRemainingSeconds(caster, type, "primary");
    }

    /**
     * After 8 ticks the enemy has Slowness I (amplifier 0) and the ally has none, while the caster
     * has Strength II and a knockback resistance base value of 0.75. A second cast is followed by
     * 168 more ticks, past the eight seconds (160 ticks); by then the base value is back to 0.0,
     * so the attribute is reset when the buff ends.
     */
    @Test
    void eminenceSlowsEnemiesAndStrengthensTheCasterForEightSeconds() throws Exception {
        arena("Caster", MaceType.EMINENCE);
        cast();
        server.tick(8);
        assertEquals(0, amplifier(enemy, PotionEffectType.SLOWNESS));
        assertEquals(-1, amplifier(ally, PotionEffectType.SLOWNESS));
        assertEquals(1, amplifier(caster, PotionEffectType.STRENGTH));
        assertEquals(0.75, caster.getAttribute(Attribute.KNOCKBACK_RESISTANCE).getBaseValue());
        plugin.getCooldownManager().clearPlayer(caster);
        cast();
        server.tick(168);
        assertEquals(0.0, caster.getAttribute(Attribute.KNOCKBACK_RESISTANCE).getBaseValue());
    }

    /**
     * The leap sets an upward velocity of exactly 1.4 at once. After 20 ticks the caster is above
     * y 70 and the enemy is still at 20, so nothing is dealt in mid-air. Once the caster is on the
     * ground, 60 ticks in, the enemy has lost 4 health, has Slowness II and sits west of x 3.5,
     * pulled toward the caster. The trusted ally is unharmed.
     */
    @Test
    void imperiumLeapsAndItsLandingRingHurtsSlowsAndPullsEnemies() throws Exception {
        arena("Caster", MaceType.IMPERIUM);
        cast();
        assertEquals(1.4, caster.getVelocity().getY());
        server.tick(20);
        assertTrue(caster.getLocation().getY() > 70);
        assertEquals(20.0, enemy.getHealth());
        server.tick(40);
        assertTrue(caster.isOnGround());
        assertEquals(16.0, enemy.getHealth());
        assertEquals(1, amplifier(enemy, PotionEffectType.SLOWNESS));
        assertTrue(enemy.getLocation().getX() < 3.5);
        assertEquals(20.0, ally.getHealth());
    }

    /**
     * One tick after the cast the enemy's Speed III, Jump Boost II and Absorption are all gone.
     * The caster gains Speed and Jump Boost at amplifier 0, not at the enemy's levels. The ally,
     * being trusted, keeps its Speed III.
     */
    @Test
    void sovereigntyStripsEnemiesBuffsAndGivesThemToTheCaster() throws Exception {
        arena("Caster", MaceType.SOVEREIGNTY);
        enemy.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 400, 2));
        enemy.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 400, 1));
        enemy.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 400, 0));
        ally.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 400, 2));
        cast();
        server.tick(1);
        assertTrue(enemy.getActivePotionEffects().isEmpty());
        assertEquals(0, amplifier(caster, PotionEffectType.SPEED));
        assertEquals(0, amplifier(caster, PotionEffectType.JUMP_BOOST));
        assertEquals(2, amplifier(ally, PotionEffectType.SPEED));
    }

    /**
     * The focus is 4 blocks along +z from the caster. At 100 ticks the enemy is nearer to it but
     * still at full health. By 300 ticks it has lost 3 health and is moving upward. The ally's z
     * stays at 2.5, so the pull skipped it.
     */
    @Test
    void oblivionPullsEnemiesToItsFocusThenBlastsThem() throws Exception {
        arena("Caster", MaceType.OBLIVION);
        Location focus = caster.getLocation().add(0, 0, 4);
        double before = enemy.getLocation().distance(focus);
        cast();
        server.tick(100);
        assertTrue(enemy.getLocation().distance(focus) < before);
        assertEquals(20.0, enemy.getHealth());
        server.tick(200);
        assertEquals(17.0, enemy.getHealth());
        assertTrue(enemy.getVelocity().getY() > 0);
        assertEquals(ally.getLocation().getZ(), 2.5);
    }

    /**
     * The ally stands nearer (2 blocks) than the enemy (3 blocks), yet the enemy is marked,
     * because only untrusted players count. Equal hits of 4 take the marked enemy from 20 to 14
     * but the ally only from 20 to 16. After the kill the remaining cooldown falls within 36 to
     * 37.5 seconds, the window leaving room for the time that passed after the cut. With the mark
     * ended by a kill, the caster has no Weakness 160 ticks later.
     */
    @Test
    void extinctionMarksTheNearestEnemyForBonusDamageAndAKillHalvesTheCooldown() throws Exception {
        arena("Predator", MaceType.EXTINCTION);
        cast();
        assertEquals(List.of("[Enemy] Predator has marked you for extinction!",
            "[Predator] boss bar shown: Last Species recharging..."), out());
        run("Predator hit Enemy 4");
        run("Predator hit Ally 4");
        assertEquals(14.0, enemy.getHealth());
        assertEquals(16.0, ally.getHealth());
        run("Predator hit Enemy 20");
        assertTrue(enemy.isDead());
        assertTrue(remaining(MaceType.EXTINCTION) > 36 && remaining(MaceType.EXTINCTION) <= 37.5);
        server.tick(160);
        assertEquals(-1, amplifier(caster, PotionEffectType.WEAKNESS));
    }

    /**
     * When the marked enemy survives 160 ticks, the caster gets Weakness I. Moving the enemy 30
     * blocks away leaves no untrusted player in range, and the trusted ally is no valid target, so
     * the second cast only reports that no target is nearby.
     */
    @Test
    void extinctionWeakensTheCasterWhenTheMarkSurvivesAndNeedsATarget() throws Exception {
        arena("Hunter", MaceType.EXTINCTION);
        cast();
        server.tick(160);
        assertEquals(0, amplifier(caster, PotionEffectType.WEAKNESS));
        assertFalse(enemy.isDead());

        plugin.getCooldownManager().clearPlayer(caster);
        server.tp("Enemy", 30, 64, 0);
        out();
        cast();
        assertSaid(out(), "[Hunter] No target nearby for Last Species.");
    }

    /**
     * A cast with no stored charges only sends the message. Sneaking is switched off for the two
     * 1-damage hits and back on before the cast, which leave the enemy at 18. Those charges deal
     * nothing by tick 3 and a further 4 damage by tick 5. The ally stays at 20.
     */
    @Test
    void annihilationSpendsChargesFromHitsOnGrowingBlasts() throws Exception {
        arena("Bomber", MaceType.ANNIHILATION);
        cast();
        assertSaid(out(), "[Bomber] No charges stored - hit enemies to build charges.");
        plugin.getCooldownManager().clearPlayer(caster);
        run("Bomber sneak off");
        run("Bomber hit Enemy 1");
        run("Bomber hit Enemy 1");
        run("Bomber sneak on");
        cast();
        server.tick(3);
        assertEquals(18.0, enemy.getHealth());
        server.tick(2);
        assertEquals(14.0, enemy.getHealth());
        assertEquals(20.0, ally.getHealth());
    }

    @Test
    void zenithRisesThenDivesAndTheImpactLaunchesEnemies() throws Exception {
        arena("Caster", MaceType.ZENITH);
        cast();
        assertEquals(84.0, caster.getLocation().getY());
        server.tick(39);
        assertEquals(20.0, enemy.getHealth());
        server.tick(4);
        assertEquals(15.0, enemy.getHealth());
        assertTrue(enemy.getVelocity().getY() > 0);
        assertEquals(0, amplifier(caster, PotionEffectType.SLOW_FALLING));
        assertEquals(20.0, ally.getHealth());
    }

    /**
     * One tick in, the enemy has Slowness IV and Mining Fatigue III, and the trusted ally has no
     * Slowness. After 241 ticks, past the ten seconds (200 ticks), the enemy has no effects left
     * at all.
     */
    @Test
    void eternityFreezesEnemiesInsideItsFieldForTenSeconds() throws Exception {
        arena("Caster", MaceType.ETERNITY);
        cast();
        server.tick(1);
        assertEquals(3, amplifier(enemy, PotionEffectType.SLOWNESS));
        assertEquals(2, amplifier(enemy, PotionEffectType.MINING_FATIGUE));
        assertEquals(-1, amplifier(ally, PotionEffectType.SLOWNESS));
        server.tick(240);
        assertTrue(enemy.getActivePotionEffects().isEmpty());
    }

    /**
     * The seed bursts on exactly tick 100: the enemy is whole at tick 99 and 4 lower at tick 100.
     * At the same moment the ally and the caster each get Regeneration II, and the enemy gets
     * none.
     */
    @Test
    void genesisHealsAlliesAndHurtsEnemiesWhenTheSeedBursts() throws Exception {
        arena("Caster", MaceType.GENESIS);
        cast();
        server.tick(99);
        assertEquals(20.0, enemy.getHealth());
        server.tick(1);
        assertEquals(16.0, enemy.getHealth());
        assertEquals(1, amplifier(ally, PotionEffectType.REGENERATION));
        assertEquals(1, amplifier(caster, PotionEffectType.REGENERATION));
        assertEquals(-1, amplifier(enemy, PotionEffectType.REGENERATION));
    }

    /**
     * Ten ticks in, the caster is at y 68 and x 3.5, directly above the enemy's column. By tick 16
     * the enemy has lost 10 health and has Weakness II and Slowness V. Because the target
     * survived, the caster gets no Strength.
     */
    @Test
    void judgmentSlamsTheNearestEnemyWhoSurvivesStunned() throws Exception {
        arena("Caster", MaceType.JUDGMENT);
        cast();
        server.tick(10);
        assertEquals(68.0, caster.getLocation().getY());
        assertEquals(3.5, caster.getLocation().getX());
        server.tick(6);
        assertEquals(10.0, enemy.getHealth());
        assertEquals(1, amplifier(enemy, PotionEffectType.WEAKNESS));
        assertEquals(4, amplifier(enemy, PotionEffectType.SLOWNESS));
        assertEquals(-1, amplifier(caster, PotionEffectType.STRENGTH));
    }

    /**
     * The enemy is first hit down to 5 health so the slam kills it. The kill gives the caster
     * Strength II and leaves 31 to 32.5 seconds of cooldown. The only enemy is then dead, and dead
     * players are never counted as nearby, so a recast after clearing the cooldown reports no
     * target.
     */
    @Test
    void judgmentKillStrengthensAndHalvesTheCooldownAndNeedsATarget() throws Exception {
        arena("Caster", MaceType.JUDGMENT);
        run("Caster hit Enemy 15");
        cast();
        server.tick(16);
        assertTrue(enemy.isDead());
        assertEquals(1, amplifier(caster, PotionEffectType.STRENGTH));
        assertTrue(remaining(MaceType.JUDGMENT) > 31 && remaining(MaceType.JUDGMENT) <= 32.5);

        plugin.getCooldownManager().clearPlayer(caster);
        out();
        cast();
        assertSaid(out(), "[Caster] No condemned target nearby.");
    }

    /**
     * trust.yml stores a list of UUID strings under the truster's UUID. "/trust bea" in lower case
     * untrusts Bea, an unknown name is refused, and the console is refused. Afterwards Alex's list
     * is empty, and Bea never gets an entry of her own, because trust is recorded one way only.
     */
    @Test
    void trustTogglesBothWaysPersistsAndLists() throws Exception {
        start();
        Player alex = server.join("Alex");
        Player bea = server.join("Bea");
        out();
        run("Alex /trust Bea");
        run("Alex /trust");
        assertEquals(List.of(bea.getUniqueId().toString()), file("trust.yml").getStringList("trust." + alex.getUniqueId()));
        run("Alex /trust bea");
        run("Alex /trust Nobody");
        run("/trust Bea");
        assertEquals(List.of("[Alex] You now trust Bea.",
            "[Alex] Usage: /trust <player>",
            "[Alex] You trust: Bea",
            "[Alex] You no longer trust Bea.",
            "[Alex] Unknown or offline player: Nobody",
            "[Console] Only players can use this command."), out());
        assertTrue(file("trust.yml").getStringList("trust." + alex.getUniqueId()).isEmpty());
        assertFalse(plugin.getTrustManager().isTrusted(alex.getUniqueId(), bea.getUniqueId()));
        assertNull(file("trust.yml").getString("trust." + bea.getUniqueId()));
    }
}
