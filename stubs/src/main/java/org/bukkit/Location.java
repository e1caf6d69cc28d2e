// Stand-in for the Bukkit API (named in README.md), written from the plug-in's calls, not from Bukkit's code.
package org.bukkit;

public class Location implements Cloneable {
    private World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // Prints the world name, coordinates and angles separated by spaces, unlike Bukkit, whose
        // toString gives a Location{world=...,x=...} form.
        return String.format(java.util.Locale.ROOT, "%s %.2f %.2f %.2f %.1f %.1f",
                world == null ? null : world.getName(), x, y, z, yaw, pitch);
    }
}
