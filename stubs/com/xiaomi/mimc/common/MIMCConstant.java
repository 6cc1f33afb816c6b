package com.xiaomi.mimc.common;

/** Stand-in for the MIMC SDK's constants: the connection states of a user. */
public final class MIMCConstant {
    public enum OnlineStatus {
        ONLINE,
        OFFLINE
    }

    private MIMCConstant() {
    }
}
