package com.mi.drariro.sdk.callback;

/** Stand-in for the drariro link SDK's older connection callback, without the connection kind. */
@Deprecated
public interface OnConnectStateListener {
    void onConnecting();

    void onConnected();

    void onDisconnected();
}
