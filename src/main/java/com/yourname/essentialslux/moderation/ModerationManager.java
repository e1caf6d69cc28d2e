package com.yourname.essentialslux.moderation;

// SKELETON: to be written
public class ModerationManager {
    public BanManager getBanManager() { return null; }
    public MuteManager getMuteManager() { return null; }
    public WarnManager getWarnManager() { return null; }
}
