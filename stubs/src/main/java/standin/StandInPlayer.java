// Stand-in for a server's player (named in README.md): prints what the player is sent or shown as "[Name] text".
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
    boolean online;
    boolean op;
    Location location;
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private String header = "";
    private String footer = "";

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }
    public String getDisplayName() { return name; }
    public UUID getUniqueId() { return id; }
    /**
     * Always 0, where a server gives the player's experience level.
     */
    public int getLevel() { return 0; }
    public Location getLocation() { return location == null ? null : location.clone(); }
    public World getWorld() { return location == null ? null : location.getWorld(); }

    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // An op holds every permission here, even ones declared default false, which Bukkit denies
        // to ops.
        return op || server.defaultPermissions.contains(permission);
    }

    public void kickPlayer(String message) {
        if (!online) return;
        server.out.println("[" + name + "] kicked: " + message);
        server.quit(this);
    }

    public boolean teleport(Location to) {
        location = to.clone();
        server.out.println("[" + name + "] teleported to " + location);
        return true;
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        if (Objects.equals(this.header, header) && Objects.equals(this.footer, footer)) return;
        this.header = header;
        this.footer = footer;
        server.out.println("[" + name + "] list header: " + header);
        server.out.println("[" + name + "] list footer: " + footer);
    }
}
