package com.mi.drariro.sdk;

import com.mi.drariro.sdk.callback.OnLoginStateChangedListener;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.data.LoginStatus;

/** Tells the client's login listeners, on the main thread, the new login status. */
public class LoginStatusNotifier implements Runnable {
    public final ProxyDrariRoClient client;
    public final LoginStatus status;

    public LoginStatusNotifier(ProxyDrariRoClient client, LoginStatus status) {
        this.client = client;
        this.status = status;
    }

    @Override
    public void run() {
        for (OnLoginStateChangedListener listener : client.loginStateListeners) {
            if (listener != null) {
                listener.onLoginStateChanged(status.getStatus());
            }
        }
        for (OnLoginStatusChangedListener listener : client.loginStatusListeners) {
            if (listener != null) {
                listener.onLoginStatusChanged(status);
            }
        }
    }
}
