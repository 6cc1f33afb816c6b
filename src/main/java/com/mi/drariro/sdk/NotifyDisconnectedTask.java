package com.mi.drariro.sdk;

import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.callback.OnConnectStateListener;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;

import java.io.IOException;

/** Tells the client's connection listeners, on the main thread, that it is disconnected, with the error's code and message. */
public class NotifyDisconnectedTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final boolean byClient;
    public final IOException error;

    public NotifyDisconnectedTask(ProxyDrariRoClient client, boolean byClient, IOException error) {
        this.client = client;
        this.byClient = byClient;
        this.error = error;
    }

    @Override
    public void run() {
        int code = error instanceof CoreException ? ((CoreException) error).getErrorCode() : 0;
        String message = error == null ? "" : error.getMessage();
        for (OnConnectStateListener listener : client.connectStateListeners) {
            if (listener != null) {
                listener.onDisconnected();
            }
        }
        for (OnConnectStatusListener listener : client.connectStatusListeners) {
            if (listener != null) {
                listener.onDisconnected(byClient, code, message);
            }
        }
    }
}
