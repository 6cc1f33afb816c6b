package com.mi.drariro.sdk.data;

/**
 * Stand-in for the drariro link SDK's connection status (the SDK's core is not in the tree). Its
 * code is what the compat clients report as the connect state: 2 connected (by real name or as a
 * channel), 1 connecting, 0 none or disconnected.
 */
public enum ConnectStatus {
    NONE(0),
    CONNECTING(1),
    CONNECTED_REAL_NAME(2),
    CONNECTED_CHANNEL(2),
    DISCONNECTED(0);

    private final int status;

    ConnectStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
