/*
 * Declares the older compat face of a link client. It covers connecting and dropping the link,
 * connection status listeners, state and login queries, and sending packets. Sends are either
 * asynchronous, with an optional timeout and listener, or synchronous, returning the answer packet
 * or throwing DrariRoException.
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.session.common.ResponseListener;

/** The drariro link client as the older compat API offers it: connect, send and watch the state. */
public interface IClientCompat {
    void addOnConnectStatusListener(OnConnectStatusListener listener);

    void removeOnConnectStatusListener(OnConnectStatusListener listener);

    void removeAllOnConnectStatusListeners();

    void connect();

    void disconnect();

    void close();

    void forceReconnect();

    void logoff();

    ConnectStatus getConnectStatus();

    /**
     * Marked deprecated, beside getDrariRoConnectStatus below, which carries no such mark.
     */
    @Deprecated
    int getDrariRoConnectState();

    int getDrariRoConnectStatus();

    String getUserId();

    boolean isConnected();

    boolean isLogin();

    boolean isDrariRoLogined();

    /**
     * These overloads differ only by an optional timeout and by which listener kind,
     * ResponseListener or SendPacketListener, receives the answer.
     */
    void sendAsync(PacketData data);

    void sendAsync(PacketData data, int timeout);

    void sendAsync(PacketData data, ResponseListener listener);

    void sendAsync(PacketData data, SendPacketListener listener);

    void sendAsync(PacketData data, int timeout, ResponseListener listener);

    void sendAsync(PacketData data, int timeout, SendPacketListener listener);

    /**
     * Returns the answer packet itself instead of handing it to a listener; failures arrive as
     * DrariRoException.
     */
    PacketData sendSync(PacketData data) throws DrariRoException;

    PacketData sendSync(PacketData data, int timeout) throws DrariRoException;

    void setDrariroLogLevel(int level);

    void setDrariroStateObserver(DrariRoObserver observer);
}
