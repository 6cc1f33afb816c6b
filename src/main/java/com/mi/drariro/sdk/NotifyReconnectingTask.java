package com.mi.drariro.sdk;

import com.mi.drariro.sdk.callback.OnConnectStateListener;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;

/** Tells the client's connection listeners, on the main thread, that a lost connection is being made again. */
public class NotifyReconnectingTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final int connectionType;

    public NotifyReconnectingTask(ProxyDrariRoClient client, int connectionType) {
        this.client = client;
        this.connectionType = connectionType;
    }

    @Override
    public void run() {
        for (OnConnectStateListener listener : client.connectStateListeners) {
            if (listener != null) {
                listener.onConnecting();
            }
        }
        for (OnConnectStatusListener listener : client.connectStatusListeners) {
            if (listener != null) {
                listener.onConnecting(connectionType, true);
            }
        }
    }
}
