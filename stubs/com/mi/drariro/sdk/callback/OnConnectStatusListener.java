package com.mi.drariro.sdk.callback;

/**
 * Stand-in for the drariro link SDK's connection callback (the SDK's core is not in the tree). The
 * int is the connection kind: 1 for a real-name connection, 2 for a channel.
 */
public interface OnConnectStatusListener {
    void onConnected(int connectionType);

    void onConnecting(int connectionType, boolean isReconnect);

    void onDisconnected(boolean byClient, int reason, String message);
}
