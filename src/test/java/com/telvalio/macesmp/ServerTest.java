package com.telvalio.macesmp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvalio.macesmp.mace.MaceType;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts a fresh stand-in server in a temporary folder and loads MaceSMP from plugin.yml, as the
 * server does with the jar; tests act through the server's console actions and read back what was
 * printed and saved.
 */
public abstract class ServerTest {

    @TempDir
    protected Path dir;
    protected StandInServer server;
    protected MaceSMP plugin;

    protected void start() throws Exception {
        server = new StandInServer(dir.toFile(), new PrintStream(OutputStream.nullOutputStream()));
        plugin = (MaceSMP) server.enable(getClass().getClassLoader());
    }

    /** Starts with config.yml holding only these lines; everything else keeps its default. */
    protected void start(String config) throws Exception {
        Files.createDirectories(dir.resolve("plugins/MaceSMP"));
        Files.writeString(dir.resolve("plugins/MaceSMP/config.yml"), config);
        start();
    }

    protected Player op(String name) {
        Player player = server.join(name);
        server.op(name);
        return player;
    }

    protected void run(String line) {
        server.console(line);
    }

    /** Joins a player, gives it the mace through /mace get and holds it. */
    protected Player withMace(String name, MaceType type) {
        Player player = op(name);
        run(name + " /mace get " + type.getKey());
        return player;
    }

    /** Everything printed since the last call. */
    protected List<String> out() {
        return server.takeOutput();
    }

    protected static void assertSaid(List<String> lines, String expected) {
        assertTrue(lines.contains(expected), () -> "no line \"" + expected + "\" in " + lines);
    }

    /** The id a player of that name gets, as on a server in offline mode. */
    protected static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    protected YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(dir.toFile(), "plugins/MaceSMP/" + name));
    }
}
