package com.mi.drariro.sdk;

import com.mi.drariro.sdk.callback.OnConnectStateListener;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;

/** Tells the client's connection listeners, on the main thread, that it is connected (1 by real name, 2 as a channel). */
public class NotifyConnectedTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final int connectionType;

    public NotifyConnectedTask(ProxyDrariRoClient client, int connectionType) {
        this.client = client;
        this.connectionType = connectionType;
    }

    @Override
    public void run() {
        for (OnConnectStateListener listener : client.connectStateListeners) {
            if (listener != null) {
                listener.onConnected();
            }
        }
        for (OnConnectStatusListener listener : client.connectStatusListeners) {
            if (listener != null) {
                listener.onConnected(connectionType);
            }
        }
    }
}
