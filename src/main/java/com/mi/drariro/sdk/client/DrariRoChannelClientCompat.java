/*
 * Wraps one lazily built DrariRoClient behind IClientCompat and forwards connection, listener and
 * send calls to it and to the DrariRoCompat helpers. One internal connection listener is
 * registered only while a DrariRoObserver is set, and it turns connect events into observer
 * updates. isChannel decides whether those events also produce login codes, and the subclass
 * overrides it along with the login checks.
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.DrariRoClient;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.session.common.ResponseListener;

/**
 * Adapts DrariRoClient to IClientCompat. In channel mode there is no separate login, so the
 * connection state also serves as the login state.
 */
public class DrariRoChannelClientCompat implements IClientCompat {

    /**
     * Every observer callback in this file and in the subclass copies this field into a local
     * before calling it.
     */
    public DrariRoObserver mDrariRoObserver;

    private DrariRoClient mDrariRoClient;
    /**
     * Maps connection events to observer codes: connecting gives server state 0,1 and login 1,
     * connected gives 1,2 and login 2, and disconnected gives 2,0 and login 0.
     */
    private final OnConnectStatusListener mConnectStatusListener = new OnConnectStatusListener() {
        @Override
        public void onConnected(int connectId) {
            // The field is read once into a local, so a concurrent setDrariroStateObserver(null)
            // cannot clear it between the null check and the call.
            DrariRoObserver drariRoObserver = mDrariRoObserver;
            if (drariRoObserver != null) {
                drariRoObserver.onServerStateUpdate(1, 2);
            }

            // isChannel is checked on each event, so the subclass, which returns false, gets only
            // server-state updates here and takes its login codes from its own login listener.
            if (isChannel()) {
                DrariRoObserver loginObserver = mDrariRoObserver;
                if (loginObserver != null) {
                    loginObserver.onLoginStateUpdate(2);
                }
            }
        }

        @Override
        public void onConnecting(int connectId, boolean isReconnect) {
            DrariRoObserver drariRoObserver = mDrariRoObserver;
            if (drariRoObserver != null) {
                drariRoObserver.onServerStateUpdate(0, 1);
            }

            if (isChannel()) {
                DrariRoObserver loginObserver = mDrariRoObserver;
                if (loginObserver != null) {
                    loginObserver.onLoginStateUpdate(1);
                }
            }
        }

        @Override
        public void onDisconnected(boolean isManual, int reason, String ip) {
            DrariRoObserver drariRoObserver = mDrariRoObserver;
            if (drariRoObserver != null) {
                drariRoObserver.onServerStateUpdate(2, 0);
            }

            if (isChannel()) {
                DrariRoObserver loginObserver = mDrariRoObserver;
                if (loginObserver != null) {
                    loginObserver.onLoginStateUpdate(0);
                }
            }
        }
    };

    /**
     * Read on every connection event to decide whether that event also counts as a login event.
     */
    public boolean isChannel() {
        return true;
    }

    @Override
    public void addOnConnectStatusListener(OnConnectStatusListener listener) {
        getDrariRoClient().addOnConnectStatusListener(listener);
    }

    @Override
    public void close() {
        // close, disconnect and logoff each just disconnect the client, and none of them drops the
        // cached client.
        getDrariRoClient().disconnect();
    }

    @Override
    public void connect() {
        getDrariRoClient().connect();
    }

    @Override
    public void disconnect() {
        getDrariRoClient().disconnect();
    }

    @Override
    public void forceReconnect() {
        getDrariRoClient().reconnect();
    }

    @Override
    public ConnectStatus getConnectStatus() {
        return getDrariRoClient().getConnectStatus();
    }

    /**
     * Synchronized so concurrent first callers share one client. createDrariRoClient throws if
     * GlobalCompat holds no app info; the field then stays null and the next call tries again.
     */
    public synchronized DrariRoClient getDrariRoClient() {
        if (mDrariRoClient == null) {
            mDrariRoClient = DrariRoCompat.createDrariRoClient();
        }
        return mDrariRoClient;
    }

    @Override
    @Deprecated
    public int getDrariRoConnectState() {
        return getDrariRoClient().getConnectStatus().getStatus();
    }

    @Override
    public int getDrariRoConnectStatus() {
        return getDrariRoClient().getConnectStatus().getStatus();
    }

    @Override
    public String getUserId() {
        return getDrariRoClient().getUserId();
    }

    @Override
    public boolean isConnected() {
        return getDrariRoClient().isConnected();
    }

    @Override
    public boolean isLogin() {
        // Overridden in DrariRoClientCompat to ask the client for its real login state.
        return getDrariRoClient().isConnected();
    }

    @Override
    public boolean isDrariRoLogined() {
        return getDrariRoClient().isConnected();
    }

    @Override
    public void logoff() {
        getDrariRoClient().disconnect();
    }

    @Override
    public void removeAllOnConnectStatusListeners() {
        getDrariRoClient().removeAllOnConnectStatusListeners();
    }

    @Override
    public void removeOnConnectStatusListener(OnConnectStatusListener listener) {
        getDrariRoClient().removeOnConnectStatusListener(listener);
    }

    @Override
    public void sendAsync(PacketData data) {
        // -1 is the timeout when the caller gives none. DrariRoCompat passes it to newCall
        // unchanged.
        DrariRoCompat.sendAsync(getDrariRoClient(), data, -1, null);
    }

    @Override
    public void sendAsync(PacketData data, int timeout) {
        DrariRoCompat.sendAsync(getDrariRoClient(), data, timeout, null);
    }

    @Override
    public void sendAsync(PacketData data, ResponseListener listener) {
        DrariRoCompat.sendAsync(getDrariRoClient(), data, -1, listener);
    }

    @Override
    public void sendAsync(PacketData data, SendPacketListener listener) {
        // SendPacketListener overloads go through sendAsync2 and ResponseListener overloads go
        // through sendAsync, and both connect first if connect was never called.
        DrariRoCompat.sendAsync2(getDrariRoClient(), data, -1, listener);
    }

    @Override
    public void sendAsync(PacketData data, int timeout, ResponseListener listener) {
        DrariRoCompat.sendAsync(getDrariRoClient(), data, timeout, listener);
    }

    @Override
    public void sendAsync(PacketData data, int timeout, SendPacketListener listener) {
        DrariRoCompat.sendAsync2(getDrariRoClient(), data, timeout, listener);
    }


    @Override
    public PacketData sendSync(PacketData data) throws DrariRoException {
        // Blocks the calling thread, and -1 is passed on as the timeout, as in the async
        // overloads.
        return DrariRoCompat.sendSync(getDrariRoClient(), data, -1);
    }

    @Override
    public PacketData sendSync(PacketData data, int timeout) throws DrariRoException {
        return DrariRoCompat.sendSync(getDrariRoClient(), data, timeout);
    }

    @Override
    public void setDrariroLogLevel(int drariroLogLevel) {

    }

    @Override
    public void setDrariroStateObserver(DrariRoObserver observer) {
        // The field is set before registration, so an event fired right after registration already
        // sees the new observer. Passing null unregisters the internal listener. Either path
        // builds the client if it does not exist yet, which throws when no app info is stored.
        mDrariRoObserver = observer;
        if (observer != null) {
            getDrariRoClient().addOnConnectStatusListener(mConnectStatusListener);
        } else {
            getDrariRoClient().removeOnConnectStatusListener(mConnectStatusListener);
        }
    }
}
