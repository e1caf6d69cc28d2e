package com.yourname.essentialslux.teleport;

// SKELETON: to be written
public class TeleportManager {
    public WarpManager getWarpManager() { return null; }
    public TpaManager getTpaManager() { return null; }
}
