// Stand-in for the game server that loads the plug-in (no registry we reach serves one): it runs the plug-in and the players' actions, with no game client or world beyond flat ground.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plug-ins from plugins/ by their plugin.yml, ticks 20 times a second and reads one action a
 * line from its console. Every action is a public method, which tests call directly; everything
 * the plug-in sends is printed as plain text with whom it went to.
 */
public final class StandInServer implements Server {

    private final File folder;
    private final PrintStream out;
    private final List<String> output = new ArrayList<>();
    private final World world = new World();
    private final Location spawn = new Location(world, 0.5, World.GROUND, 0.5);
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    private final Map<UUID, Player> online = new LinkedHashMap<>();
    /** Everyone who has joined, by lower-case name; a player who comes back keeps what it had. */
    private final Map<String, Player> known = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new Console();
    private boolean running = true;

    public StandInServer(final File folder, final PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(final String[] args) throws InterruptedException {
        final StandInServer server = new StandInServer(new File("."), System.out);
        server.loadPlugins();
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        final Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (final IOException ex) {
                server.print("Console closed: " + ex.getMessage());
            }
        });
        reader.setDaemon(true);
        reader.start();
        long waiting = 0;
        while (server.running) {
            final long start = System.nanoTime();
            while (waiting == 0 && server.running && !lines.isEmpty()) {
                final String line = lines.poll();
                final String[] words = line.trim().split("\\s+");
                if (words[0].equals("wait") && words.length == 2) waiting = Long.parseLong(words[1]);
                else server.console(line);
            }
            if (!server.running) break;
            server.tick(1);
            if (waiting > 0) waiting--;
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }

    // ------------------------------------------------------------------
    // Plug-ins
    // ------------------------------------------------------------------

    /** Loads and enables every jar in plugins/. */
    public void loadPlugins() {
        final File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) return;
        // Each jar is enabled right after it is loaded, in whatever order listFiles returns. The
        // real server first loads every plug-in, ordered by the dependencies they declare, and
        // enables them only after all have loaded.
        for (final File jar : jars) {
            try {
                enable(new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader()));
            } catch (final IOException | ReflectiveOperationException | RuntimeException ex) {
                print("Could not load " + jar.getName() + ": " + ex);
            }
        }
    }

    /**
     * Reads plugin.yml through the loader, makes the main class, gives it the data folder
     * plugins/NAME/ and the commands declared there, and enables it.
     */
    public JavaPlugin enable(final ClassLoader loader) throws IOException, ReflectiveOperationException {
        final Map<String, Object> descriptor;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml");
            descriptor = new Yaml().load(in);
        }
        final String name = String.valueOf(descriptor.get("name"));
        final Map<String, PluginCommand> declared = new HashMap<>();
        // Only each command's usage entry is read; aliases, permission and description in
        // plugin.yml are ignored here, though the real server honours them.
        if (descriptor.get("commands") instanceof Map<?, ?> map) {
            for (final Map.Entry<?, ?> e : map.entrySet()) {
                final Map<?, ?> info = e.getValue() instanceof Map<?, ?> m ? m : Map.of();
                final String label = String.valueOf(e.getKey()).toLowerCase();
                declared.put(label, new PluginCommand(label, info.get("usage") == null ? "/<command>" : String.valueOf(info.get("usage"))));
            }
        }
        final Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(final LogRecord record) {
                print(record.getLevel() + " [" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        final JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(descriptor.get("main")), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(new File(folder, "plugins"), name), logger, declared);
        // A later plug-in that declares the same label replaces the earlier plug-in's command
        // here. The real server keeps the first under the bare label and reaches the second only
        // through its plug-in name prefix.
        commands.putAll(declared);
        plugins.add(plugin);
        plugin.setEnabled(true);
        return plugin;
    }

    /** Disables the plug-ins, last loaded first, and ends the server. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) plugins.get(i).setEnabled(false);
        running = false;
        print("Server stopped.");
    }

    // ------------------------------------------------------------------
    // Server
    // ------------------------------------------------------------------

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public boolean addRecipe(final ShapedRecipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    @Override
    public boolean removeRecipe(final NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    @Override
    public int broadcast(final Component message) {
        for (final Player player : online.values()) player.sendMessage(message);
        console.sendMessage(message);
        return online.size();
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(final UUID id) {
        for (final Player player : known.values()) {
            if (player.getUniqueId().equals(id)) return player;
        }
        return new OfflinePlayer() {
            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public String getName() {
                return null;
            }
        };
    }

    @Override
    public Player getPlayerExact(final String name) {
        for (final Player player : online.values()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    @Override
    public synchronized void print(final String line) {
        output.add(line);
        out.println(line);
    }

    /** Everything printed since the last call. */
    public synchronized List<String> takeOutput() {
        final List<String> taken = List.copyOf(output);
        output.clear();
        return taken;
    }

    public Collection<ShapedRecipe> getRecipes() {
        return List.copyOf(recipes.values());
    }

    /** Each tick runs the due tasks, then moves the players and counts their effects down. */
    public void tick(final int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            for (final Player player : getOnlinePlayers()) player.tick();
        }
    }

    // ------------------------------------------------------------------
    // Players' actions
    // ------------------------------------------------------------------

    public Player player(final String name) {
        final Player player = getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** A new player joins at the spawn point on the flat ground; one who comes back is as it left. */
    public Player join(final String name) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is online already");
        final Player player = known.computeIfAbsent(name.toLowerCase(), key -> new Player(name, spawn));
        player.setOp(ops.contains(name.toLowerCase()));
        player.setOnline(true);
        online.put(player.getUniqueId(), player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(final String name) {
        final Player player = player(name);
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player.getUniqueId());
        player.setOnline(false);
        print(name + " left the game");
    }

    public void op(final String name) {
        ops.add(name.toLowerCase());
        final Player player = getPlayerExact(name);
        if (player != null) player.setOp(true);
        print("Made " + name + " a server operator");
    }

    /** Runs "/label args…" as the sender; a command no plug-in declares is unknown. */
    public void command(final CommandSender sender, final String line) {
        final String[] words = line.trim().substring(1).split("\\s+");
        final PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last word of "/label args…"; a trailing space starts a new word. */
    public List<String> tab(final CommandSender sender, final String line) {
        final List<String> words = new ArrayList<>(List.of(line.trim().substring(1).split("\\s+")));
        if (line.endsWith(" ")) words.add("");
        final PluginCommand command = commands.get(words.get(0).toLowerCase());
        final List<String> completions = command == null ? List.of()
                : command.tabComplete(sender, words.get(0), words.subList(1, words.size()).toArray(new String[0]));
        print("[" + sender.getName() + "] completions: " + String.join(", ", completions));
        return completions;
    }

    public void give(final String name, final Material material, final int amount) {
        final Map<Integer, ItemStack> left = player(name).getInventory().addItem(new ItemStack(material, amount));
        print("[" + name + "] got " + material + " x" + amount + (left.isEmpty() ? "" : ", " + left.get(0).getAmount() + " did not fit"));
    }

    public void hold(final String name, final int slot) {
        // No PlayerItemHeldEvent fires here, though the real server fires one when a player
        // changes the held slot.
        player(name).getInventory().setHeldItemSlot(slot);
    }

    public void swap(final String name) {
        // The hands are swapped without a PlayerSwapHandItemsEvent, which the real server fires
        // and lets listeners cancel.
        final PlayerInventory inventory = player(name).getInventory();
        final ItemStack main = inventory.getItemInMainHand();
        inventory.setItemInMainHand(inventory.getItemInOffHand());
        inventory.setItemInOffHand(main);
    }

    public void sneak(final String name, final boolean on) {
        // No PlayerToggleSneakEvent fires here, unlike a real player starting or stopping a sneak.
        player(name).setSneaking(on);
    }

    public void tp(final String name, final double x, final double y, final double z) {
        player(name).teleport(new Location(world, x, y, z));
    }

    /** A right-click in the air with the main hand or the off hand. */
    public PlayerInteractEvent use(final String name, final boolean offhand) {
        // One event fires for the chosen hand, even when that hand is empty. On the real server a
        // click fires for the main hand and then the off hand, and an empty-handed click in the
        // air fires nothing.
        final PlayerInteractEvent event = new PlayerInteractEvent(player(name), Action.RIGHT_CLICK_AIR,
                offhand ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND);
        pluginManager.callEvent(event);
        return event;
    }

    /** A melee hit on another player. */
    public void hit(final String name, final String other, final double damage) {
        player(other).damage(damage, player(name));
    }

    public void respawn(final String name) {
        player(name).respawn(spawn);
    }

    /** Throws the held item; it lies where the player stands unless a listener cancels. */
    public void drop(final String name) {
        final Player player = player(name);
        // The whole held stack is thrown, as the real game does only for a drop-stack key press; a
        // plain drop there throws a single item.
        final ItemStack held = player.getInventory().getItemInMainHand();
        if (held == null) return;
        final Item item = world.dropItem(player.getLocation(), held);
        final PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            world.removeItem(item);
            return;
        }
        player.getInventory().setItemInMainHand(null);
        print("[" + name + "] dropped " + describe(held));
    }

    /** Picks up each item lying within 2 blocks that no listener keeps from the player. */
    public void pickup(final String name) {
        final Player player = player(name);
        // Items are picked up only when this action runs; on the real server a player picks up
        // nearby items by itself as ticks pass.
        for (final Item item : world.getItems()) {
            if (item.getLocation().distance(player.getLocation()) > 2) continue;
            final EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
            pluginManager.callEvent(event);
            if (event.isCancelled()) continue;
            world.removeItem(item);
            player.getInventory().addItem(item.getItemStack());
            print("[" + name + "] picked up " + describe(item.getItemStack()));
        }
    }

    private Inventory open(final Player player) {
        final Inventory top = player.getOpenInventory();
        if (top == null) throw new IllegalArgumentException(player.getName() + " has no inventory open");
        return top;
    }

    /** The inventory a raw slot of the open view falls in: the top one first, then the player's. */
    private Inventory inventoryAt(final Player player, final int raw) {
        final Inventory top = open(player);
        final Inventory at = raw < top.getSize() ? top : player.getInventory();
        if (raw < 0 || raw - (at == top ? 0 : top.getSize()) >= at.getSize()) throw new IllegalArgumentException("no raw slot " + raw);
        return at;
    }

    /**
     * A click on a raw slot of the open view. Unless cancelled, a plain click swaps the cursor with
     * the slot's item, and a shift-click moves the item into the other inventory.
     */
    public void click(final String name, final int raw, final boolean shift) {
        final Player player = player(name);
        final Inventory top = open(player);
        final Inventory clicked = inventoryAt(player, raw);
        final int slot = clicked == top ? raw : raw - top.getSize();
        final InventoryClickEvent event = new InventoryClickEvent(player, top, clicked, slot, shift);
        pluginManager.callEvent(event);
        if (event.isCancelled() || player.getOpenInventory() != top) return;
        final ItemStack item = clicked.getItem(slot);
        if (shift) {
            if (item == null) return;
            final Map<Integer, ItemStack> left = (clicked == top ? player.getInventory() : top).addItem(item);
            clicked.setItem(slot, left.get(0));
        } else {
            // A plain click always swaps cursor and slot. The real game instead merges a cursor
            // stack into a similar stack in the slot, up to the stack limit.
            clicked.setItem(slot, player.getItemOnCursor());
            player.setItemOnCursor(item);
        }
    }

    /** Spreads the cursor's items evenly over the raw slots, unless cancelled. */
    public void drag(final String name, final int... raws) {
        final Player player = player(name);
        final ItemStack cursor = player.getItemOnCursor();
        final Set<Integer> slots = new LinkedHashSet<>();
        for (final int raw : raws) slots.add(raw);
        if (cursor == null || slots.isEmpty()) return;
        final Inventory top = open(player);
        final InventoryDragEvent event = new InventoryDragEvent(player, top, slots);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        final int each = Math.max(1, cursor.getAmount() / slots.size());
        int left = cursor.getAmount();
        for (final int raw : slots) {
            final Inventory at = inventoryAt(player, raw);
            final int slot = at == top ? raw : raw - top.getSize();
            final ItemStack here = at.getItem(slot);
            if (left == 0 || here != null && !here.isSimilar(cursor)) continue;
            final ItemStack put = cursor.clone();
            put.setAmount((here == null ? 0 : here.getAmount()) + Math.min(each, left));
            left -= Math.min(each, left);
            at.setItem(slot, put);
        }
        cursor.setAmount(left);
        player.setItemOnCursor(left == 0 ? null : cursor);
    }

    public void close(final String name) {
        player(name).closeInventory();
    }

    /** Prints each slot of the open inventory that holds something other than a pane. */
    public void view(final String name) {
        final Player player = player(name);
        final Inventory top = open(player);
        print("[" + name + "] viewing " + Player.plain(top.title()));
        for (int slot = 0; slot < top.getSize(); slot++) {
            final ItemStack item = top.getItem(slot);
            if (item != null && item.getType() != Material.GRAY_STAINED_GLASS_PANE) {
                print("  " + slot + ": " + describe(item) + lore(item));
            }
        }
        if (player.getItemOnCursor() != null) print("  cursor: " + describe(player.getItemOnCursor()));
    }

    /**
     * A 3x3 crafting grid, row by row, null for an empty cell. If a recipe matches, its result is
     * shown and PrepareItemCraftEvent fires; a result still there is taken through CraftItemEvent
     * and, unless cancelled, goes into the inventory.
     */
    public void craft(final String name, final Material[] cells, final boolean shift) {
        final Player player = player(name);
        final ItemStack[] grid = new ItemStack[9];
        // The grid is built from the named materials alone and nothing is taken from the player's
        // inventory, so crafting here consumes no ingredients, unlike the real game.
        for (int i = 0; i < 9; i++) grid[i] = cells[i] == null ? null : new ItemStack(cells[i]);
        final ShapedRecipe recipe = recipes.values().stream().filter(r -> r.matches(grid)).findFirst().orElse(null);
        final CraftingInventory inventory = new CraftingInventory(player, grid);
        // PrepareItemCraftEvent fires only when a recipe matches. The real server fires it on
        // every change to the grid, with no recipe when none matches.
        if (recipe != null) {
            inventory.setResult(recipe.getResult());
            pluginManager.callEvent(new PrepareItemCraftEvent(inventory));
        }
        if (inventory.getResult() == null) {
            print("[" + name + "] no crafting result");
            return;
        }
        print("[" + name + "] crafting result: " + describe(inventory.getResult()));
        final CraftItemEvent event = new CraftItemEvent(player, inventory, shift);
        pluginManager.callEvent(event);
        if (event.isCancelled() || event.getCurrentItem() == null) return;
        // Only one result is added even on a shift-click, which on the real server crafts as many
        // as the ingredients allow.
        player.getInventory().addItem(event.getCurrentItem());
        print("[" + name + "] crafted " + describe(event.getCurrentItem()));
    }

    /** Prints where the player is and what it has. */
    public void look(final String name) {
        final Player p = player(name);
        final String at = "[" + name + "] ";
        print(at + "at " + p.getLocation() + ", velocity " + p.getVelocity() + ", on ground " + p.isOnGround()
                + String.format(", health %.1f", p.getHealth()) + ", dead " + p.isDead());
        final List<String> effects = new ArrayList<>();
        for (final PotionEffect effect : p.getActivePotionEffects()) effects.add(effect.toString());
        print(at + "effects: " + String.join(", ", effects));
        print(at + String.format("knockback resistance %.2f", p.getAttribute(Attribute.KNOCKBACK_RESISTANCE).getValue()));
        print(at + "tab name: " + Player.plain(p.playerListName()));
        for (final BossBar bar : p.getActiveBossBars()) {
            print(at + "boss bar: " + Player.plain(bar.name()) + String.format(" (%.2f)", bar.progress()));
        }
        print(at + "main hand: " + describe(p.getInventory().getItemInMainHand()) + ", off hand: " + describe(p.getInventory().getItemInOffHand()));
        for (int slot = 0; slot < p.getInventory().getSize(); slot++) {
            final ItemStack item = p.getInventory().getItem(slot);
            if (item != null) print("  " + slot + ": " + describe(item));
        }
    }

    private static String describe(final ItemStack item) {
        if (item == null) return "nothing";
        final Component name = item.getItemMeta().displayName();
        return item.getType() + " x" + item.getAmount() + (name == null ? "" : " \"" + Player.plain(name) + "\"");
    }

    private static String lore(final ItemStack item) {
        final List<Component> lore = item.getItemMeta().lore();
        if (lore == null) return "";
        final List<String> lines = new ArrayList<>();
        for (final Component line : lore) lines.add(Player.plain(line));
        return " | " + String.join(" | ", lines);
    }

    // ------------------------------------------------------------------
    // Console
    // ------------------------------------------------------------------

    /** Parses one console line and does it; a line it cannot do is answered, not thrown. */
    public void console(final String line) {
        final String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> join(w[1]);
                case "quit" -> quit(w[1]);
                case "op" -> op(w[1]);
                case "wait" -> tick(Integer.parseInt(w[1]));
                case "look" -> look(w[1]);
                case "stop" -> stop();
                default -> {
                    if (w[0].startsWith("/")) command(console, line);
                    else act(w, line.stripLeading().substring(w[0].length()).stripLeading());
                }
            }
        } catch (final RuntimeException ex) {
            print("Cannot do \"" + line.trim() + "\": " + ex);
        }
    }

    private void act(final String[] w, final String rest) {
        final String name = w[0];
        if (w[1].startsWith("/")) {
            command(player(name), rest);
            return;
        }
        switch (w[1]) {
            case "tab" -> tab(player(name), rest.substring(3).stripLeading());
            case "give" -> give(name, Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1);
            case "hold" -> hold(name, Integer.parseInt(w[2]));
            case "swap" -> swap(name);
            case "sneak" -> sneak(name, w[2].equals("on"));
            case "tp" -> tp(name, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "use" -> use(name, w.length > 2 && w[2].equals("offhand"));
            case "hit" -> hit(name, w[2], w.length > 3 ? Double.parseDouble(w[3]) : 1.0);
            case "respawn" -> respawn(name);
            case "drop" -> drop(name);
            case "pickup" -> pickup(name);
            case "click" -> click(name, Integer.parseInt(w[2]), w.length > 3 && w[3].equals("shift"));
            case "drag" -> drag(name, Arrays.stream(w, 2, w.length).mapToInt(Integer::parseInt).toArray());
            case "close" -> close(name);
            case "view" -> view(name);
            case "craft" -> {
                final Material[] cells = new Material[9];
                for (int i = 0; i < 9; i++) cells[i] = w[2 + i].equals("-") ? null : Material.valueOf(w[2 + i].toUpperCase());
                craft(name, cells, w.length > 11 && w[11].equals("shift"));
            }
            default -> throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }

    /** The console as a command sender: an operator whose messages are printed. */
    private final class Console implements CommandSender {

        @Override
        public void sendMessage(final String message) {
            print("[Console] " + message);
        }

        @Override
        public void sendMessage(final Component message) {
            sendMessage(Player.plain(message));
        }

        @Override
        public String getName() {
            return "Console";
        }

        @Override
        public boolean isOp() {
            return true;
        }
    }
}
