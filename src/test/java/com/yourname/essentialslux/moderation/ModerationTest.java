/*
 * Drives the moderation commands from an op Alice against Bob. It covers bans and temporary bans
 * refusing login, mutes that block chat until lifted or expired, kicks, warnings that escalate to
 * a mute and then a ban, and the refusal and usage replies. Expiry is forced by editing the stored
 * times and restarting instead of waiting.
 */
package com.yourname.essentialslux.moderation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.essentialslux.ServerTestBase;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModerationTest extends ServerTestBase {

    @BeforeEach
    void players() {
        run("op Alice", "join Alice", "join Bob");
    }

    /** Moves a stored expiry time into the past, then restarts so the managers read it. */
    private void expire(String file, String key) throws Exception {
        Path path = dataFile(file).toPath();
        // The regex replaces every entry with this key in the file, so all stored expiries of that
        // kind change together.
        Files.writeString(path, Files.readString(path).replaceAll(key + ": \\d+", key + ": 1"));
        restart();
    }

    @Test
    void banKicksAndRefusesLoginUntilUnban() {
        // Bob is kicked at once and refused on his next join, both times with the reason and the
        // moderator's name.
        String out = run("as Alice /ban Bob griefing", "join Bob");
        assertTrue(out.contains("[Bob] kicked: §cВы были забанены навсегда!\n§fПричина: §egriefing\n§fМодератор: §eAlice"), out);
        assertTrue(out.contains("[Bob] login refused: §cВы забанены!\n§fПричина: §egriefing\n§fМодератор: §eAlice"), out);
        // Unban is given a lower-case name and still works, so names are matched without case.
        assertTrue(run("as Alice /unban bob", "join Bob").contains("[Bob] joined"));
    }

    @Test
    void tempBanShowsTimeLeftAndEnds() throws Exception {
        assertTrue(run("as Alice /tempban Bob abc").contains("[Alice] §cКоличество минут должно быть числом!"));
        String out = run("as Alice /tempban Bob 1 spam", "join Bob");
        assertTrue(out.contains("login refused:") && out.contains("§fОсталось: §e5"), out);
        // After this restart the stored unban time has passed, so Bob may join again.
        expire("bans.yml", "unban-time");
        assertTrue(run("join Bob").contains("[Bob] joined"));
    }

    @Test
    void muteCancelsChatUntilUnmuteOrExpiry() throws Exception {
        // Op (chat bypass) so the chat module's anti-spam does not block Bob's repeated lines.
        String out = run("op Bob", "as Alice /mute Bob flood", "as Bob hello");
        assertTrue(out.contains("[Bob] §cВы заглушены! Причина: flood") && !out.contains("hello"), out);
        assertTrue(run("as Alice /unmute Bob", "as Bob hello").contains("hello"));

        run("as Alice /tempmute Bob 5 caps");
        // Checks for the line ending so that a "hi" elsewhere in the output does not count.
        assertFalse(run("as Bob hi").contains("hi\n"));
        expire("mutes.yml", "unmute-time");
        run("join Bob");
        // Bob rejoins after the restart; the unmute notice, credited to "Система", comes within
        // 1200 ticks.
        assertTrue(tick(1200).contains("[Bob] §aВы были разглушены модератором Система"));
        assertTrue(run("as Bob hi").contains("hi\n"));
    }

    @Test
    void kickRemovesPlayerWithReason() {
        String out = run("as Alice /kick Bob afk", "as Bob hi");
        assertTrue(out.contains("[Bob] kicked: §cВы были кикнуты!\n§fПричина: §eafk\n§fМодератор: §eAlice"), out);
        // After the kick Bob is no longer online, so the server reports no player by that name for
        // his chat line.
        assertTrue(out.contains("No player online by that name"), out);
    }

    @Test
    void warningsMuteAtThreeBanAtFiveAndAreListed() {
        String out = run("as Alice /warn Bob w1", "as Alice /warn Bob w2", "as Alice /warn Bob w3");
        // The third warning brings an automatic 10-minute mute.
        assertTrue(out.contains("[Bob] §cВы получили автоматический мут на 10 минут за 3 предупреждения!"), out);
        out = run("as Alice /warn Bob w4", "as Alice /warn Bob w5");
        // The fifth warning brings a one-hour temporary ban, which kicks Bob.
        assertTrue(out.contains("[Bob] kicked: §cВы были временно забанены!") && out.contains("§fДлительность: §e1ч"), out);
        out = run("warnings Bob");
        // The list counts all five and puts the newest first, with the moderator's name after the
        // reason.
        assertTrue(out.contains("§6=== Предупреждения Bob (5) ===\n§e#5 §fw5 §7(Alice, "), out);
        assertTrue(out.indexOf("#4 §fw4") < out.indexOf("#1 §fw1"), out);
    }

    @Test
    void refusalsAndUsage() {
        // Bob, who is not op, is refused; /kick without a name gives usage; an offline name is
        // reported not found; the console must name a player for /warnings; a player may list
        // their own with no argument.
        String out = run("as Bob /ban Alice", "as Alice /kick", "as Alice /tempban Carl 5", "warnings", "as Alice /warnings");
        assertTrue(out.contains("[Bob] §cУ вас нет прав на бан игроков!"), out);
        assertTrue(out.contains("[Alice] §cИспользование: /kick <игрок> [причина]"), out);
        assertTrue(out.contains("[Alice] §cИгрок Carl не найден!"), out);
        assertTrue(out.contains("§cИспользование: /warnings [игрок]"), out);
        assertTrue(out.contains("[Alice] §aУ игрока Alice нет предупреждений."), out);
    }
}
