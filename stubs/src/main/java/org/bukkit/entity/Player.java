// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A player on the server. What is sent to it (messages, titles, boss bars, opened inventories) is
 * printed by the server as plain text after the player's name in brackets.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer, InventoryHolder {

    private static final double MAX_HEALTH = 20.0;
    /** Blocks per tick that falling speed grows by each tick. */
    private static final double GRAVITY = 0.08;

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final List<BossBar> bossBars = new ArrayList<>();
    private boolean op;
    private boolean online;
    private boolean sneaking;
    private boolean dead;
    private double health = MAX_HEALTH;
    private Player killer;
    private Inventory openInventory;
    private ItemStack cursor;
    private Component playerListName;

    /** The id is derived from the name, as on a server in offline mode, so it stays the same. */
    public Player(final String name, final Location spawn) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), spawn);
        this.name = name;
        this.playerListName = Component.text(name);
    }

    public static String plain(final Component component) {
        return component == null ? "" : PlainTextComponentSerializer.plainText().serialize(component);
    }

    private void show(final String line) {
        Bukkit.getServer().print("[" + name + "] " + line);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(final String message) {
        show(message);
    }

    @Override
    public void sendMessage(final Component message) {
        show(plain(message));
    }

    @Override
    public void showTitle(final Title title) {
        show("title: " + plain(title.title()) + " / " + plain(title.subtitle()));
    }

    @Override
    public void showBossBar(final BossBar bar) {
        bossBars.add(bar);
        show("boss bar shown: " + plain(bar.name()));
    }

    @Override
    public void hideBossBar(final BossBar bar) {
        if (bossBars.remove(bar)) show("boss bar hidden: " + plain(bar.name()));
    }

    public List<BossBar> getActiveBossBars() {
        return List.copyOf(bossBars);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(final boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(final boolean online) {
        this.online = online;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(final boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public double getHealth() {
        return health;
    }

    public boolean isDead() {
        return dead;
    }

    /** The player whose damage killed this one, or null. */
    public Player getKiller() {
        return killer;
    }

    /**
     * Damage from a source goes through EntityDamageByEntityEvent; what is left after the
     * listeners comes off health, and at 0 or below the player dies and drops what it carries.
     */
    public void damage(final double amount, final Entity source) {
        if (dead) return;
        final EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        health -= event.getDamage();
        show(String.format("took %.1f damage, health %.1f", event.getDamage(), Math.max(0, health)));
        if (health <= 0) {
            health = 0;
            dead = true;
            killer = source instanceof Player p ? p : null;
            show("died" + (killer == null ? "" : ", killed by " + killer.getName()));
            Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
            for (final ItemStack item : inventory.getContents()) if (item != null) getWorld().dropItem(getLocation(), item);
            if (inventory.getItemInOffHand() != null) getWorld().dropItem(getLocation(), inventory.getItemInOffHand());
            inventory.clear();
            inventory.setItemInOffHand(null);
        }
    }

    /** Back alive at the spawn point with full health and no effects. */
    public void respawn(final Location spawn) {
        dead = false;
        killer = null;
        health = MAX_HEALTH;
        effects.clear();
        teleport(spawn);
        setVelocity(new Vector(0, 0, 0));
    }

    /** Replaces any effect of the same type. */
    public boolean addPotionEffect(final PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(final PotionEffectType type) {
        return effects.containsKey(type);
    }

    public PotionEffect getPotionEffect(final PotionEffectType type) {
        return effects.get(type);
    }

    public void removePotionEffect(final PotionEffectType type) {
        effects.remove(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return List.copyOf(effects.values());
    }

    /** Every attribute starts at a base value of 0. */
    public AttributeInstance getAttribute(final Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(0));
    }

    @Override
    public void openInventory(final Inventory opened) {
        openInventory = opened;
        show("opened " + plain(opened.title()));
    }

    /** The top inventory of what the player has open, or null. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** The item on the cursor goes back into the player's inventory. */
    public void closeInventory() {
        if (cursor != null) inventory.addItem(cursor);
        cursor = null;
        openInventory = null;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(final ItemStack item) {
        cursor = item;
    }

    public Component playerListName() {
        return playerListName;
    }

    public void playerListName(final Component listName) {
        playerListName = listName == null ? Component.text(name) : listName;
    }

    /**
     * One server tick: effects count down and end at 0; the player moves by its velocity, which
     * gravity pulls down, until it lands on the ground and stops.
     */
    public void tick() {
        effects.replaceAll((type, effect) -> effect.withDuration(effect.getDuration() - 1));
        effects.values().removeIf(effect -> effect.getDuration() <= 0);
        final Vector velocity = getVelocity();
        if (dead || isOnGround() && velocity.length() == 0) return;
        final Location next = getLocation().add(velocity);
        if (next.getY() <= World.GROUND) {
            teleport(next.add(0, World.GROUND - next.getY(), 0));
            setVelocity(new Vector(0, 0, 0));
        } else {
            teleport(next);
            setVelocity(velocity.setY(velocity.getY() - GRAVITY));
        }
    }
}
