/*
 * The getters always return the instances made when this object was built, so all commands share
 * one state per manager.
 */
package com.yourname.essentialslux.moderation;

/**
 * Holds the three moderation managers; their constructors load their files and register their
 * listeners.
 */
public class ModerationManager {

    /**
     * Field initializers run in declaration order: bans, then mutes, then warnings.
     */
    private final BanManager banManager = new BanManager();
    private final MuteManager muteManager = new MuteManager();
    private final WarnManager warnManager = new WarnManager();

    public BanManager getBanManager() {
        return banManager;
    }

    public MuteManager getMuteManager() {
        return muteManager;
    }

    public WarnManager getWarnManager() {
        return warnManager;
    }
}
