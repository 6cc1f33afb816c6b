/*
 * Stand-in for the drariro link SDK's client that runs the link in its own process (the SDK's core and the link
 * server can't be had). It hands each call to the same stand-in as the in-process client, so both report
 * the same unconnected link; the push listener and binder timeout are kept.
 */
package com.mi.drariro.sdk.client.ipc;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.client.DrariRoClientCompat;
import com.mi.drariro.sdk.client.DrariRoException;
import com.mi.drariro.sdk.client.DrariRoObserver;
import com.mi.drariro.sdk.client.IEventListener;

public final class DrariRoClientIpcCompat {
    private static volatile OnPushReceivedListener pushListener;
    private static volatile int waitBinderTimeout;

    private DrariRoClientIpcCompat() {
    }

    private static DrariRoClientCompat client() {
        return DrariRoClientCompat.getInstance();
    }

    public static void init(String appId, String secId, String secKey, String serviceToken, boolean asyncActive) {
        client().init(appId, secId, secKey, serviceToken, asyncActive);
    }

    public static void enableConnectModeManual(boolean manual) {
        client().enableConnectModeManual(manual);
    }

    public static void setDrariroStateObserver(DrariRoObserver observer) {
        client().setDrariroStateObserver(observer);
    }

    public static void setEventListener(IEventListener listener) {
        client().setEventListener(listener);
    }

    public static void setPacketListener(OnPacketReceivedListener listener) {
        client().setPacketListener(listener);
    }

    public static void setPushPacketListener(OnPushReceivedListener listener) {
        pushListener = listener;
    }

    public static void setDefaultWaitBinderTimeout(int timeoutMillis) {
        waitBinderTimeout = timeoutMillis;
    }

    public static void setDrariroLogLevel(int level) {
        client().setDrariroLogLevel(level);
    }

    public static int getDrariRoConnectState() {
        return client().getDrariRoConnectState();
    }

    public static boolean isDrariRoLogined() {
        return client().isDrariRoLogined();
    }

    public static void logoff() {
        client().logoff();
    }

    public static void sendAsync(PacketData packetData) {
        client().sendAsync(packetData);
    }

    public static void sendAsync(PacketData packetData, int timeoutMillis) {
        client().sendAsync(packetData, timeoutMillis);
    }

    public static PacketData sendSync(PacketData packetData, int timeoutMillis) throws DrariRoException {
        return client().sendSync(packetData, timeoutMillis);
    }
}
