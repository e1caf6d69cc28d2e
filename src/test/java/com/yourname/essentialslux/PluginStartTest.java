/*
 * Checks plug-in start-up and the MOTD commands by running console lines on a test server. It
 * covers the default files and start message and the optional logging of command registration. It
 * also covers the server-list MOTD that ping shows and the viewing, reloading, resetting, clearing
 * and line editing of it.
 */
package com.yourname.essentialslux;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PluginStartTest extends ServerTestBase {

    @Test
    void startCopiesConfigAndRegistersEveryCommand() throws Exception {
        // start clears the buffer, so this output holds only the new start's log lines.
        String out = restart();
        assertTrue(dataFile("config.yml").exists() && dataFile("motd.yml").exists());
        assertTrue(out.contains("EssentialsLux успешно запущен!"), out);
        // With the default config the log has no missing-command warnings and no per-command
        // registration lines.
        assertFalse(out.contains("не найдена в plugin.yml"), out);
        assertFalse(out.contains("зарегистрирована"), out);

        // Overwrites the whole config with this one key; the next start must log registration for
        // /ban and /delspawn.
        Files.writeString(dataFile("config.yml").toPath(), "log-command-registration: true\n");
        out = restart();
        assertTrue(out.contains("Команда /ban зарегистрирована") && out.contains("Команда /delspawn зарегистрирована"), out);
    }

    @Test
    void pingShowsMotdUntilCleared() {
        assertEquals("§6Добро пожаловать на сервер!\n§aИграйте с удовольствием!\n", run("ping"));
        run("motd clear");
        // Once the MOTD is cleared, ping shows the server's own default line, not an empty one.
        assertEquals("A Minecraft Server\n", run("ping"));
    }

    @Test
    void motdCommandViewsReloadsResetsAndClears() throws Exception {
        run("join Bob");
        // /motd view numbers lines from 1, so the second default line is number 2.
        assertTrue(run("as Bob /motd view").contains("[Bob] §e2. §f§aИграйте с удовольствием!"));
        assertTrue(run("as Bob /motd reload").contains("§cУ вас нет прав на перезагрузку MOTD!"));
        assertTrue(run("as Bob /editmotd set X").contains("§cУ вас нет прав на редактирование MOTD!"));

        Files.writeString(dataFile("motd.yml").toPath(), "motd: Hand edit\n");
        run("motd reload");
        assertEquals("Hand edit\n", run("ping"));
        run("motd default");
        assertTrue(run("ping").startsWith("§6Добро пожаловать"));
        // /motd with no subcommand shows the current MOTD; after clear, nothing is printed between
        // its header and footer.
        assertTrue(run("motd clear", "motd").endsWith("§aMOTD очищен!\n§6=== Текущий MOTD ===\n§6====================\n"));
    }

    @Test
    void editMotdEditsLinesByNumber() {
        run("editmotd set A\\nB", "editmotd add C", "editmotd insert 2 X", "editmotd remove 1", "editmotd line 1 Y");
        assertEquals("Y\nB\nC\n", run("ping"));
        assertEquals("§cНомер строки должен быть числом!\n", run("editmotd line abc Z"));
    }

    @Test
    void motdCommandsComplete() {
        run("op Alice", "join Alice");
        // Completion is asked for an op player, and each prefix matches exactly one subcommand.
        assertEquals("reload\n", run("complete Alice /motd re"));
        assertEquals("insert\n", run("complete Alice /editmotd i"));
    }
}
