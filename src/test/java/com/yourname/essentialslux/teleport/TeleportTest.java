/*
 * Tests the teleport commands as typed by ops Alice and Bob. It covers /tp, /tphere and /tppos
 * with /back after each, the refusals, homes, warps kept over a restart, the set spawn with its
 * fallback, and tpa request expiry. Teleports are read from the server's "teleported to" lines,
 * which give world, x, y, z, yaw and pitch.
 */
package com.yourname.essentialslux.teleport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.ServerTestBase;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeleportTest extends ServerTestBase {

    /**
     * Where joining players stand, and where /spawn goes when no spawn is set.
     */
    private static final String SPAWN = "world 0.50 64.00 0.50 0.0 0.0";

    @BeforeEach
    void players() {
        run("op Alice", "op Bob", "join Alice", "join Bob");
    }

    private static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " not in:\n" + out);
    }

    @Test
    void tpTpHereTpPosAndBackAfterEach() {
        // Bob moves to 10 70 -5 first, so Alice's /tp to him lands there.
        has(run("as Bob /tppos 10 70 -5", "as Alice /tp Bob"), "[Alice] teleported to world 10.00 70.00 -5.00 0.0 0.0");
        // /back returns Alice to where she stood before that /tp, the spawn she joined at.
        has(run("as Alice /back"), "[Alice] teleported to " + SPAWN);
        // From the console two names are needed; Alice is back at spawn, so Bob lands there.
        has(run("tp Bob Alice"), "[Bob] teleported to " + SPAWN, "§aИгрок Bob телепортирован к Alice!");
        // That console move replaced Bob's /back point, so it is now the tppos spot and not spawn.
        has(run("as Bob /back"), "[Bob] teleported to world 10.00 70.00 -5.00");
        // After /tphere, Bob stands at Alice's new place.
        has(run("as Alice /tppos 1 2 3", "as Alice /tphere Bob"), "[Bob] teleported to world 1.00 2.00 3.00");
        has(run("as Bob /back"), "[Bob] teleported to world 10.00 70.00 -5.00");
        // Alice's latest teleport was her own /tppos 1 2 3, so /back goes to where she stood
        // before it, which is spawn.
        has(run("as Alice /back"), "[Alice] teleported to " + SPAWN);
        String bad = run("as Alice /tppos 1 x 3");
        has(bad, "[Alice] §cКоордината x не является числом!");
        // No teleport follows a bad coordinate.
        assertFalse(bad.contains("teleported"));
    }

    @Test
    void refusals() {
        // Carol joins without op, so she lacks both rights; the console /tp needs a player sender;
        // Alice has no /back point yet in this fresh test.
        String out = run("join Carol", "as Carol /tp Alice", "as Carol /setwarp w", "tp Alice", "as Alice /tp",
                "as Alice /tp Nobody", "as Alice /back", "as Alice /warp");
        has(out, "[Carol] §cУ вас нет прав на телепортацию!", "[Carol] §cУ вас нет прав на установку варпа!",
                "\n§cЭту команду может использовать только игрок!", "[Alice] §cИспользование: /tp <игрок> [цель]",
                "[Alice] §cИгрок Nobody не найден!", "[Alice] §cНет места, куда можно вернуться!",
                "[Alice] §cИспользование: /warp <название>");
        assertFalse(out.contains("teleported"));
    }

    @Test
    void homesSetListedUsedDeleted() {
        // The first /sethome, at spawn, stores "home"; the second is named "mine", at 5 6 7.
        run("as Alice /sethome", "as Alice /tppos 5 6 7", "as Alice /sethome mine");
        has(run("as Alice /homes"), "[Alice] §e- home", "[Alice] §e- mine");
        has(run("as Alice /home"), "[Alice] teleported to " + SPAWN);
        has(run("as Alice /home mine"), "[Alice] teleported to world 5.00 6.00 7.00");
        // The deleted home is gone for Alice, and Bob, with no home set, cannot use Alice's
        // "home".
        has(run("as Alice /delhome mine", "as Alice /home mine", "as Bob /home"), "[Alice] §aДом mine удален!",
                "[Alice] §cДом mine не найден!", "[Bob] §cДом home не найден!");
        assertFalse(run("as Alice /homes").contains("mine"));
    }

    @Test
    void warpsSetListedUsedDeletedAndKeptWithHomesOverRestart() throws Exception {
        // Warp a is at 1 2 3; warp b and Alice's home are both at 5 6 7.
        run("as Alice /tppos 1 2 3", "as Alice /setwarp a", "as Alice /tppos 5 6 7", "as Alice /setwarp b",
                "as Alice /sethome");
        has(run("as Alice /warps"), "[Alice] §e- a", "[Alice] §e- b");
        has(run("as Alice /warp a"), "[Alice] teleported to world 1.00 2.00 3.00");
        has(run("as Alice /delwarp b", "as Alice /warp b"), "[Alice] §aВарп b удален!", "[Alice] §cВарп b не найден!");
        // The restart keeps the same folder; Alice rejoins at spawn, so the teleports below prove
        // the data was read back.
        restart();
        run("join Alice");
        has(run("as Alice /warp a", "as Alice /home"), "[Alice] teleported to world 1.00 2.00 3.00 0.0 0.0",
                "[Alice] teleported to world 5.00 6.00 7.00 0.0 0.0");
        // The deleted warp stays deleted after the restart.
        assertFalse(run("as Alice /warps").contains("- b"));
    }

    @Test
    void spawnSetUsedDeletedThenWorldSpawn() {
        // The spawn is set at 1 2 3, then Alice moves away so that /spawn visibly moves her.
        run("as Alice /tppos 1 2 3", "as Alice /setspawn", "as Alice /tppos 9 9 9");
        has(run("as Alice /spawn"), "[Alice] teleported to world 1.00 2.00 3.00");
        // The console /delspawn clears it, and /spawn falls back to the world spawn.
        has(run("delspawn", "as Alice /spawn"), "§aСпавн удален!", "[Alice] teleported to " + SPAWN);
    }

    @Test
    void tpaRequestFoundAndBothToldOnExpiry() {
        Player alice = server.getPlayer("Alice");
        Player bob = server.getPlayer("Bob");
        TpaManager tpa = EssentialsLux.getInstance().getTeleportManager().getTpaManager();
        // Called directly, not through a command: Alice asks to come to Bob, and getRequester
        // finds her through the target, Bob.
        tpa.createTpaRequest(alice, bob);
        assertSame(alice, tpa.getRequester(bob));
        // Nothing expires in the first 1199 ticks; tick 1200 brings the expiry, and both sides are
        // told.
        assertFalse(tick(1199).contains("истек"));
        has(tick(1), "[Alice] §cЗапрос на телепортацию к Bob истек", "[Bob] §cЗапрос на телепортацию от Alice истек");
        // An expired request is removed.
        assertNull(tpa.getRequester(bob));
    }
}
