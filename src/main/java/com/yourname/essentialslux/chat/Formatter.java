/*
 * Turns a chat format template into a String.format pattern and colours broadcast text. The
 * template is cut at {message}, each piece gets its colour codes and placeholders, and the pieces
 * are joined again around the message slot. colorize turns ampersand codes into section-sign codes
 * for both methods.
 */
package com.yourname.essentialslux.chat;

import org.bukkit.entity.Player;

public class Formatter {

    /**
     * Builds a String.format pattern: the message goes in as %2$s so later setMessage calls show,
     * and every other % is doubled so no name or format text breaks it.
     */
    public String formatChatMessage(Player player, String message, String format) {
        // The -1 limit keeps trailing empty pieces: "{player}: {message}" splits into ["{player}:
        // ", ""] and joins as "Name: %2$s", while the default split would drop the empty piece and
        // lose the slot.
        String[] parts = format.split("\\{message\\}", -1);
        for (int i = 0; i < parts.length; i++) {
            // Colour runs before {player} and {level} are filled in, so an ampersand inside a
            // display name stays plain text; doubling % last also covers any % the name brings in.
            parts[i] = colorize(parts[i])
                    .replace("{level}", String.valueOf(player.getLevel()))
                    .replace("{player}", player.getDisplayName())
                    .replace("%", "%%");
        }
        return String.join("%2$s", parts);
    }

    public String formatBroadcast(String message) {
        return "§6[Объявление] §f" + colorize(message);
    }

    private String colorize(String text) {
        // Only an ampersand followed by a hex digit or one of k to o or r, in either case, is
        // converted; "&x" stays as typed.
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
