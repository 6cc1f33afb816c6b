/*
 * Runnable that tells listeners the client is connecting. It calls onConnecting on every non-null
 * OnConnectStateListener, logs the current thread, then does the same for every non-null
 * OnConnectStatusListener of the client. Both sets are read live at run time, so listeners
 * registered after posting are still reached.
 */
package com.mi.drariro.sdk;

import com.mi.drariro.sdk.callback.OnConnectStateListener;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;

import logging.LoggerFactory;

import java.util.Iterator;

public class NotifyConnectingTask implements Runnable {
    public final ProxyDrariRoClient client;

    public NotifyConnectingTask(ProxyDrariRoClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Iterator<OnConnectStateListener> iterator = this.client.connectStateListeners.iterator();

        OnConnectStateListener listener;
        while(iterator.hasNext()) {
            listener = iterator.next();
            if(listener != null) {
                listener.onConnecting();
            }
        }

        LoggerFactory.getLogger(this.client.options.getId()).debug("ProxyDrariRoClient", "notifyOnConnecting...current thread:" + Thread.currentThread());
        Iterator<OnConnectStatusListener> statusIterator = this.client.connectStatusListeners.iterator();

        while(statusIterator.hasNext()) {
            OnConnectStatusListener listener1 = statusIterator.next();
            if(listener1 != null) {
                // The first argument is 1 when the link's real-name state is connected and 2
                // otherwise; the second is passed as false.
                listener1.onConnecting(this.client.isRealNameConnected()?1:2, false);
            }
        }

    }
}
