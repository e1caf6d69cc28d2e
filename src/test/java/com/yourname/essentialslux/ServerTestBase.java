/*
 * Gives each test a fresh server in a JUnit temporary folder, started before every test. Helpers
 * run console lines or ticks and return only the text printed during that call. All server output
 * goes to one buffer that each helper clears first, so results never include earlier steps.
 */
package com.yourname.essentialslux;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server on a temporary folder with the plug-in loaded from its built classes,
 * as the start command does with the jar.
 */
public abstract class ServerTestBase {

    /**
     * JUnit makes a new folder for each test, so files the plug-in writes never carry over between
     * tests; restart reuses the same folder.
     */
    @TempDir
    protected Path dir;
    protected StandInServer server;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeEach
    protected void start() throws Exception {
        output.reset();
        server = new StandInServer(dir.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        // The code source of EssentialsLux is turned into a File through its URI, which decodes
        // escaped characters such as spaces in the path.
        server.loadPlugin(new File(EssentialsLux.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        server.enablePlugins();
    }

    /** Stops the server and starts a new one on the same folder. */
    protected String restart() throws Exception {
        // Plugins are disabled before the new server reads the same folder; the teleport test
        // shows warps and homes surviving this.
        server.disablePlugins();
        start();
        // start has just reset the buffer, so this is only the output of the new start.
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Runs console lines, as typed at the stand-in server, and returns what they printed. */
    protected String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * Advances the server clock and returns what was printed during those ticks; the tests use it
     * to reach timed events such as request expiry at 1200 ticks.
     */
    protected String tick(long ticks) {
        output.reset();
        server.tick(ticks);
        return output.toString(StandardCharsets.UTF_8);
    }

    /**
     * The file's place in the plug-in's data folder under this test's directory; the file may not
     * exist yet.
     */
    protected File dataFile(String name) {
        return new File(dir.toFile(), "plugins/EssentialsLux/" + name);
    }
}
