/*
 * Checks the player-list header and footer: the defaults filled in on join, and the online count
 * kept current as players join and leave. It also covers the /tab command, which changes,
 * disables, resets and reloads them for every online player and saves them to tab.yml.
 */
package com.yourname.essentialslux.tab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.essentialslux.ServerTestBase;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class TabTest extends ServerTestBase {

    @Test
    void joinShowsFilledListAndOnlineCountFollowsPlayers() {
        String out = run("join Bob");
        assertTrue(out.contains("[Bob] list header: §6Добро пожаловать на сервер!\n§aИграйте с удовольствием!"), out);
        // The footer shows the current count and the server's limit of 20, plus the server name
        // StandIn.
        assertTrue(out.contains("[Bob] list footer: §eОнлайн: 1/20\n§fСервер: StandIn"), out);
        out = run("join Alice");
        assertTrue(out.contains("[Alice] list footer: §eОнлайн: 2/20") && out.contains("[Bob] list footer: §eОнлайн: 2/20"), out);
        run("quit Alice");
        // The lower count is looked for in the output of one tick after the quit.
        assertTrue(tick(1).contains("[Bob] list footer: §eОнлайн: 1/20"));
    }

    @Test
    void tabCommandChangesEveryListAndTabYml() throws Exception {
        run("op Alice", "join Alice", "join Bob");
        assertTrue(run("as Alice /tab").contains("§fСостояние: §aВКЛЮЧЕН"));
        // The "\n" becomes a line break, and the footer placeholders are filled in for each
        // player.
        String out = run("as Alice /tab setheader A\\nB", "as Alice /tab setfooter {online} из {max}");
        assertTrue(out.contains("[Bob] list header: A\nB") && out.contains("[Alice] list footer: 2 из 20"), out);
        // The saved file keeps the placeholders unfilled, quoted because a YAML value starting
        // with a brace would otherwise be read as a mapping.
        assertTrue(Files.readString(dataFile("tab.yml").toPath()).contains("'{online} из {max}'"));
        // Disabling sends an empty header and footer instead of leaving the old ones shown.
        assertTrue(run("as Alice /tab disable").contains("[Bob] list header: \n[Bob] list footer: \n"));
        assertTrue(run("as Alice /tab enable").contains("[Bob] list header: A\nB"));
        assertTrue(run("as Alice /tab reset").contains("[Bob] list footer: §eОнлайн: 2/20"));

        Files.writeString(dataFile("tab.yml").toPath(), "enabled: true\nheader: Hand\nfooter: Edit\n");
        // Reload reads the hand-edited file and pushes it to the online players.
        assertTrue(run("as Alice /tab reload").contains("[Bob] list header: Hand\n[Bob] list footer: Edit"));
        assertTrue(run("as Bob /tab disable").contains("[Bob] §cУ вас нет прав на управление TAB!"));
        // Both matches come back on one line, separated by a space.
        assertEquals("setheader setfooter\n", run("complete Alice /tab se"));
    }
}
