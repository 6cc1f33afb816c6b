/*
 * Stand-in for the drariro link SDK's in-process client (the SDK's core is not in the tree, and the link server
 * it speaks to, which carries the call signalling, can't be had). It keeps the settings and listeners it is
 * handed; with no server there is no connection: the state stays 0 (disconnected), nobody is logged in, an
 * asynchronous send is dropped and reported to the observer, and a synchronous send fails.
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;

public final class DrariRoClientCompat {
    /** The code the observer's onInternalError gets for a packet that could not be sent. */
    public static final int ERROR_NOT_CONNECTED = -1;

    private static final DrariRoClientCompat INSTANCE = new DrariRoClientCompat();

    private volatile String appId;
    private volatile boolean manualConnect;
    private volatile int logLevel;
    private volatile DrariRoObserver observer;
    private volatile IEventListener eventListener;
    private volatile OnPacketReceivedListener packetListener;

    public static DrariRoClientCompat getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String secId, String secKey, String serviceToken, boolean asyncActive) {
        this.appId = appId;
    }

    public void enableConnectModeManual(boolean manual) {
        this.manualConnect = manual;
    }

    public void setDrariroStateObserver(DrariRoObserver observer) {
        this.observer = observer;
    }

    public void setEventListener(IEventListener listener) {
        this.eventListener = listener;
    }

    public void setPacketListener(OnPacketReceivedListener listener) {
        this.packetListener = listener;
    }

    public void setDrariroLogLevel(int level) {
        this.logLevel = level;
    }

    public int getDrariRoConnectState() {
        return 0;
    }

    public boolean isDrariRoLogined() {
        return false;
    }

    public void logoff() {
    }

    public void sendAsync(PacketData packetData) {
        DrariRoObserver o = observer;
        if (o != null) {
            o.onInternalError(ERROR_NOT_CONNECTED, "no link server: " + packetData.getCommand() + " not sent");
        }
    }

    public void sendAsync(PacketData packetData, int timeoutMillis) {
        sendAsync(packetData);
    }

    public PacketData sendSync(PacketData packetData, int timeoutMillis) throws DrariRoException {
        throw new DrariRoException("no link server: " + packetData.getCommand() + " not sent");
    }
}
