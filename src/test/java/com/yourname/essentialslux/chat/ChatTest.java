/*
 * Exercises the chat module end to end through console lines. It covers the line format and its
 * placeholders, blocked words, the anti-spam rules, slow mode and disabled chat. It also covers
 * private messages with replies, broadcasts, clearing chat, and the manager setters that write
 * chat.yml. config replaces chat.yml and restarts, so each call starts from that file alone and
 * players must join again.
 */
package com.yourname.essentialslux.chat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.ServerTestBase;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTestBase {

    private static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " not in:\n" + out);
    }

    /**
     * Writes the whole file, so any key not given here takes its default after the restart.
     */
    private void config(String yml) throws Exception {
        Files.writeString(dataFile("chat.yml").toPath(), yml);
        restart();
    }

    private ChatManager chat() {
        return EssentialsLux.getInstance().getChatManager();
    }

    @Test
    void lineFollowsFormatAndKeepsPercent() throws Exception {
        // Percent signs and a literal %s in the message come through unchanged, so the text is
        // never used as a format pattern.
        has(run("join Bob", "as Bob 100% %s"), "[Bob] §7[§a0§7] §fBob§7: §f100% %s");
        // A percent sign in the format itself also survives, and {player} and {message} are filled
        // with the name and the text.
        config("chat-format: \"&e{player} 5%: {message}\"\n");
        has(run("join Bob", "as Bob hi"), "[Bob] §eBob 5%: hi");
    }

    @Test
    void blockedWordCancels() throws Exception {
        // The stored word is lower case and the message capitalises it, so the check ignores case.
        config("blocked-words: [дурак]\n");
        String out = run("join Bob", "as Bob ты Дурак");
        has(out, "[Bob] §cВаше сообщение содержит запрещенные слова!");
        assertFalse(out.contains("Bob§7:"), out);
    }

    @Test
    void antiSpamRefusesAndLowercasesCaps() {
        // A's second line comes too soon, B's 257 characters are refused as too long, and C's
        // all-caps line gets through in lower case.
        String out = run("join A", "join B", "join C", "as A hi", "as A again",
                "as B " + "x".repeat(257), "as C HELLO WORLD");
        has(out, "[A] §cНе спамьте!", "[B] §cСообщение слишком длинное!", "[A] §7[§a0§7] §fC§7: §fhello world");
        // Neither refused line reaches chat, checked by its text.
        assertFalse(out.contains("again") || out.contains("xxx"), out);
        // No delay, so the similar-message rule is reached without real waiting.
        chat().getAntiSpam().setAntiSpamDelay(0);
        // At least one of the later lines is refused as a repeat, and "okay" never reaches chat.
        out = run("join D", "as D ok", "as D OK", "as D o k", "as D okay");
        has(out, "[D] §cНе повторяйте одинаковые сообщения!");
        assertFalse(out.contains("okay"), out);
    }

    @Test
    void slowModeAndDisabledChatFromFile() throws Exception {
        // A slow-mode delay of 5 refuses Bob's second line, sent straight after the first.
        config("slow-mode-delay: 5\n");
        has(run("join Bob", "as Bob hi", "as Bob hey"), "[Bob] §cПодождите ");
        config("chat-enabled: false\n");
        // Ann is made op after joining and her line still shows, so ops get past disabled chat
        // while Bob is refused.
        String out = run("join Bob", "join Ann", "op Ann", "as Bob hi", "as Ann hey");
        has(out, "[Bob] §cЧат временно отключен!", "§fAnn§7: §fhey");
        assertFalse(out.contains("Bob§7:"), out);
    }

    @Test
    void commands() {
        // Bob messages Ann, then Ann's /r goes to Bob, the last player who wrote to her.
        has(run("join Bob", "join Ann", "join Cid", "as Bob /msg Ann hi there", "as Ann /r back"),
                "[Bob] §7[Вы -> Ann] §fhi there", "[Ann] §7[Bob -> Вы] §fhi there", "[Bob] §7[Ann -> Вы] §fback");
        // Covers an unknown target, a missing message, the console, which may not send private
        // messages, Cid with nobody to reply to, and Bob, whose partner Ann has left.
        has(run("as Bob /tell Zed hi", "as Bob /w Ann", "msg Ann hi", "as Cid /r hi", "quit Ann", "as Bob /reply hi"),
                "[Bob] §cИгрок Zed не найден!", "[Bob] §cИспользование: /w <игрок> <сообщение>",
                "\n§cЛичные сообщения могут отправлять только игроки!", "[Cid] §cНекому ответить!", "[Bob] §cНекому ответить!");
        // The console's clear is credited to "Консоль", and Cid has the right only after being
        // made op.
        has(run("as Bob /bc hi", "broadcast Hello &aall", "as Bob /cc", "clearchat", "op Cid", "as Cid /clearchat"),
                "[Bob] §cУ вас нет прав на объявления!", "[Cid] §6[Объявление] §fHello §aall",
                "[Bob] §cУ вас нет прав на очистку чата!", "[Bob] §cЧат был очищен Консоль", "[Bob] §cЧат был очищен Cid");
    }

    @Test
    void managerSettersApplyAndSave() throws Exception {
        run("join Bob", "join Ann");
        // Setters take effect at once, without a restart, and are also written to chat.yml, which
        // is read back at the end.
        chat().setSlowMode(3);
        has(run("as Bob hi", "as Bob hey"), "[Bob] §cПодождите ");
        chat().setChatEnabled(false);
        has(run("as Ann hi"), "[Ann] §cЧат временно отключен!");
        has(Files.readString(dataFile("chat.yml").toPath()), "chat-enabled: false", "slow-mode-delay: 3");
    }
}
