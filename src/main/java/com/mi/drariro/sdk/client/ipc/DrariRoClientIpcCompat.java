/*
 * Exposes a static, older-style SDK API over one lazily created IPC client that runs against
 * DrariRoClientIpcCompatService. The legacy push, packet, event and observer listeners are kept in
 * static fields and reached through four fixed adapter listeners. Each adapter is registered with
 * the IPC client when its legacy listener is set and removed when that listener is cleared. The
 * login-status adapter serves both the event listener and the observer, so it is removed only once
 * both are null. Login and send calls start the connection first if the service is not alive, then
 * delegate; results come back as the legacy callbacks, and sync failures are thrown as
 * DrariRoException.
 */
package com.mi.drariro.sdk.client.ipc;

import logging.LoggerFactory;

import com.mi.drariro.ipc.DrariRoIpcClient;
import com.mi.drariro.sdk.SimpleCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.client.IEventListener;
import com.mi.drariro.sdk.client.IPacketListener;
import com.mi.drariro.sdk.client.IPushPacketListener;
import com.mi.drariro.sdk.client.DrariRoException;
import com.mi.drariro.sdk.client.DrariRoObserver;
import com.mi.drariro.sdk.client.SendPacketListener;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.drariro.sdk.session.common.ResponseListener;

import java.util.ArrayList;

/**
 * 以 Ipc 模式运行的 DrariRo Sdk 兼容接口.
 */
public class DrariRoClientIpcCompat {

    private static final String TAG = "DrariRoClientIpcCompat";

    /**
     * Volatile so the double-checked locking in getDrariRoIpcClient publishes a fully built client
     * to other threads.
     */
    private static volatile DrariRoIpcClient sDrariRoIpcClient;

    /**
     * While non-null, mPushReceivedListener is registered with the IPC client and forwards each
     * push here.
     */
    private static IPushPacketListener mPushPacketListener;

    private static IPacketListener mPacketListener;

    private static IEventListener mEventListener;

    /**
     * Receives connection and login state as plain ints from mConnectStatusListener and
     * mLoginStatusChangedListener.
     */
    private static DrariRoObserver mDrariRoObserver;

    /**
     * Maps each connect callback to a fixed int pair for onServerStateUpdate: connecting (0, 1),
     * connected (1, 2), disconnected (2, 0); the callback arguments themselves are not passed on.
     */
    private static final OnConnectStatusListener mConnectStatusListener = new OnConnectStatusListener() {
        @Override
        public void onConnected(int connect_status) {
            if (mDrariRoObserver != null) {
                mDrariRoObserver.onServerStateUpdate(1, 2);
            }
        }

        @Override
        public void onConnecting(int connect_status, boolean is_active_connect) {
            if (mDrariRoObserver != null) {
                mDrariRoObserver.onServerStateUpdate(0, 1);
            }
        }

        @Override
        public void onDisconnected(boolean byClient, int reason, String message) {
            if (mDrariRoObserver != null) {
                mDrariRoObserver.onServerStateUpdate(2, 0);
            }
        }
    };

    /**
     * Maps LOGINING to observer code 1 and LOGINED to 2; every other status sends 0 and may also
     * notify the event listener.
     */
    private static final OnLoginStatusChangedListener mLoginStatusChangedListener = new OnLoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(LoginStatus loginStatus) {
            if (loginStatus == LoginStatus.LOGINING) {
                if (mDrariRoObserver != null) {
                    mDrariRoObserver.onLoginStateUpdate(1);
                }
            } else if (loginStatus == LoginStatus.LOGINED) {
                if (mDrariRoObserver != null) {
                    mDrariRoObserver.onLoginStateUpdate(2);
                }
            } else {
                if (mDrariRoObserver != null) {
                    mDrariRoObserver.onLoginStateUpdate(0);
                }
                // UNLOGIN only resets the observer; the two token-expired statuses become
                // onEventServiceTokenExpired, and any remaining status is reported as a server
                // kick with its numeric status, the current time and an empty message.
                if (loginStatus == LoginStatus.UNLOGIN) {
                    // nothing
                } else if (loginStatus == LoginStatus.B2_TOKEN_EXPIRED || loginStatus == LoginStatus.SERVICE_TOKEN_EXPIRED) {
                    if (mEventListener != null) {
                        mEventListener.onEventServiceTokenExpired();
                    }
                } else {
                    if (mEventListener != null) {
                        mEventListener.onEventKickedByServer(loginStatus.getStatus(), System.currentTimeMillis(), "");
                    }
                }
            }
        }
    };

    private static final OnPushReceivedListener mPushReceivedListener = new OnPushReceivedListener() {
        @Override
        public void onPushReceived(PacketData packetData) {
            if (mPushPacketListener != null) {
                mPushPacketListener.onReceive(packetData);
            }
        }
    };

    /**
     * IPacketListener takes a list, so each single packet is wrapped in a one-element ArrayList
     * before delivery.
     */
    private static final OnPacketReceivedListener mPacketReceivedListener = new OnPacketReceivedListener() {
        @Override
        public void onPacketReceived(PacketData packetData) {
            if (mPacketListener != null) {
                ArrayList<PacketData> list = new ArrayList<PacketData>(1);
                list.add(packetData);
                mPacketListener.onReceive(list);
            }
        }
    };

    private DrariRoClientIpcCompat() {
    }

    /**
     * The second null check inside the lock makes sure that if two threads race past the first
     * check, only one client is created and both get it.
     */
    private static DrariRoIpcClient getDrariRoIpcClient() {
        if (sDrariRoIpcClient == null) {
            synchronized (DrariRoClientIpcCompat.class) {
                if (sDrariRoIpcClient == null) {
                    sDrariRoIpcClient = new DrariRoIpcClient(DrariRoClientIpcCompatService.class, true);
                }
            }
        }
        return sDrariRoIpcClient;
    }

    /**
     * Passing null clears the stored listener and unregisters the adapter; a non-null value
     * replaces any earlier listener and registers the adapter again.
     */
    public static void setPushPacketListener(IPushPacketListener iPushPacketListener) {
        mPushPacketListener = iPushPacketListener;
        if (mPushPacketListener != null) {
            getDrariRoIpcClient().addOnPushReceivedListener(mPushReceivedListener);
        } else {
            getDrariRoIpcClient().removeOnPushReceivedListener(mPushReceivedListener);
        }
    }

    public static void setPacketListener(IPacketListener iPacketListener) {
        mPacketListener = iPacketListener;
        if (mPacketListener != null) {
            getDrariRoIpcClient().addOnPacketReceivedListener(mPacketReceivedListener);
        } else {
            getDrariRoIpcClient().removeOnPacketReceivedListener(mPacketReceivedListener);
        }
    }

    /**
     * A null listener removes the login adapter only when no observer is set, since the observer
     * receives login states through the same adapter.
     */
    public static void setEventListener(IEventListener event_listener_in) {
        mEventListener = event_listener_in;
        if (mEventListener != null) {
            getDrariRoIpcClient().addOnLoginStatusChangedListener(mLoginStatusChangedListener);
        } else {
            if (mDrariRoObserver == null) {
                getDrariRoIpcClient().removeOnLoginStatusChangedListener(mLoginStatusChangedListener);
            }
        }
    }

    /**
     * The observer needs both adapters; on null the connect adapter is always removed, but the
     * login adapter stays while an event listener still uses it.
     */
    public static void setDrariroStateObserver(DrariRoObserver observer) {
        mDrariRoObserver = observer;
        if (mDrariRoObserver != null) {
            getDrariRoIpcClient().addOnConnectStatusListener(mConnectStatusListener);
            getDrariRoIpcClient().addOnLoginStatusChangedListener(mLoginStatusChangedListener);
        } else {
            getDrariRoIpcClient().removeOnConnectStatusListener(mConnectStatusListener);
            if (mEventListener == null) {
                getDrariRoIpcClient().removeOnLoginStatusChangedListener(mLoginStatusChangedListener);
            }
        }
    }

    /**
     * The add and remove methods below pass caller listeners straight to the IPC client and do not
     * touch the legacy fields or adapters.
     */
    public static void addOnPushReceivedListener(OnPushReceivedListener callback) {
        getDrariRoIpcClient().addOnPushReceivedListener(callback);
    }

    public static void removeOnPushReceivedListener(OnPushReceivedListener callback) {
        getDrariRoIpcClient().removeOnPushReceivedListener(callback);
    }

    public static void addOnLoginStatusChangedListener(OnLoginStatusChangedListener callback) {
        getDrariRoIpcClient().addOnLoginStatusChangedListener(callback);
    }

    public static void removeOnLoginStatusChangedListener(OnLoginStatusChangedListener callback) {
        getDrariRoIpcClient().removeOnLoginStatusChangedListener(callback);
    }

    public static void addOnConnectStatusListener(OnConnectStatusListener callback) {
        getDrariRoIpcClient().addOnConnectStatusListener(callback);
    }

    public static void removeOnConnectStatusListener(OnConnectStatusListener callback) {
        getDrariRoIpcClient().removeOnConnectStatusListener(callback);
    }

    public static boolean isConnected() {
        return getDrariRoIpcClient().isConnected();
    }

    /**
     * Each heartbeat setter forwards its value unchanged to the client's matching default setter.
     */
    public static void setHeartInitInterval(int heartInitInterval) {
        getDrariRoIpcClient().setHeartInitIntervalDefault(heartInitInterval);
    }

    public static void setHeartIncreaseInterval(int heartIncreaseInterval) {
        getDrariRoIpcClient().setHeartIncreaseIntervalDefault(heartIncreaseInterval);
    }

    public static void setHeartDecreaseInterval(int heartDecreaseInterval) {
        getDrariRoIpcClient().setHeartDecreaseIntervalDefault(heartDecreaseInterval);
    }

    public static void setHeartMaxInterval(int heartMaxInterval) {
        getDrariRoIpcClient().setHeartMaxIntervalDefault(heartMaxInterval);
    }

    public static String getUserId() {
        return getDrariRoIpcClient().getUserId();
    }

    /**
     * Reconnects through the client's reconnect call; the connection state is not checked here
     * first.
     */
    public static void forceReconnect() {
        getDrariRoIpcClient().reconnect();
    }

    public static boolean isLogin() {
        return getDrariRoIpcClient().isLogin();
    }

    /**
     * Same result as isLogin.
     */
    public static boolean isDrariRoLogined() {
        return getDrariRoIpcClient().isLogin();
    }

    @Deprecated
    public static int getDrariRoConnectState() {
        // Returns the same int as getDrariRoConnectStatus.
        return getDrariRoIpcClient().getConnectStatus().getStatus();
    }

    /**
     * Numeric form of getConnectStatus, taken from its getStatus value.
     */
    public static int getDrariRoConnectStatus() {
        return getDrariRoIpcClient().getConnectStatus().getStatus();
    }

    public static ConnectStatus getConnectStatus() {
        return getDrariRoIpcClient().getConnectStatus();
    }

    /**
     * Forwards the binder wait timeout unchanged to the client's setWaitBinderTimeout.
     */
    public static void setDefaultWaitBinderTimeout(int waitBinderTimeout) {
        getDrariRoIpcClient().setWaitBinderTimeout(waitBinderTimeout);
    }

    @Deprecated
    public static void init(String userId, String b2Token, String key, boolean autoRelogin) {
        login(userId, b2Token, key, autoRelogin);
    }

    /**
     * Logs in with a null secret.
     */
    public static void login(String userId, String b2Token, String key, boolean autoRelogin) {
        login(userId, b2Token, key, null, autoRelogin);
    }

    @Deprecated
    public static void init(String userId, String b2Token, String key, byte[] secret, boolean autoRelogin) {
        login(userId, b2Token, key, secret, autoRelogin);
    }

    /**
     * If the service is not alive, connect is called before login, so login is never issued
     * without first asking for a connection.
     */
    public static void login(String userId, String b2Token, String key, byte[] secret, boolean autoRelogin) {
        if (!getDrariRoIpcClient().isServiceAlive()) {
            getDrariRoIpcClient().connect();
        }
        getDrariRoIpcClient().login(userId, b2Token, key, secret, autoRelogin);
    }

    /**
     * bindService and connect are separate client calls; only connect is issued automatically by
     * login and send.
     */
    public static void bindService() {
        getDrariRoIpcClient().bindService();
    }

    public static void connect() {
        getDrariRoIpcClient().connect();
    }

    public static void unbindService() {
        getDrariRoIpcClient().unbindService();
    }

    public static void disconnect() {
        getDrariRoIpcClient().disconnect();
    }

    /**
     * Same as disconnect: it drops the connection and does not call the client's logout.
     */
    public static void logoff() {
        getDrariRoIpcClient().disconnect();
    }

    public static void logout() {
        getDrariRoIpcClient().logout();
    }

    @Deprecated
    public static void close() {
        getDrariRoIpcClient().disconnect();
    }

    public static void clearCache() {
        getDrariRoIpcClient().clearCache();
    }

    /**
     * Kept for compatibility: it does nothing and returns true whatever the argument.
     */
    @Deprecated
    @SuppressWarnings("unused")
    public static boolean enableConnectModeManual(boolean enable) {
        return true;
    }

    @Deprecated
    @SuppressWarnings("unused")
    public static boolean setTimeoutMultiply(float timeMultiply) {
        return true;
    }

    @Deprecated
    @SuppressWarnings("unused")
    public static void setIpAndPortInManualMode(String ip, int port) {
    }

    /**
     * Passes -1 as the timeout, the same value every overload without a timeout uses.
     */
    public static void sendAsync(PacketData packetData) {
        sendAsync(packetData, -1);
    }

    public static void sendAsync(PacketData packetData, int milliseconds) {
        // The cast picks the ResponseListener overload, since a bare null would match both it and
        // the SendPacketListener overload.
        sendAsync(packetData, milliseconds, (ResponseListener) null);
    }

    public static void sendAsync(PacketData packetData, int milliseconds, SendPacketListener listener) {
        if (!getDrariRoIpcClient().isServiceAlive()) {
            getDrariRoIpcClient().connect();
        }
        // The callback turns client results into SendPacketListener calls; with no listener, both
        // outcomes are only logged.
        getDrariRoIpcClient().sendAsync(packetData, milliseconds, new SimpleCallback() {
            @Override
            public void onFailure(PacketData request, ResponseException e) {
                if (listener != null) {
                    // The failure carries the error code and message of the ResponseException.
                    listener.onFailed(e.getErrorCode(), e.getMessage());
                } else {
                    LoggerFactory.log(TAG, "sendAsync onFailure...but ignored.");
                }
            }

            @Override
            public void onResponse(PacketData request, PacketData response) {
                if (listener != null) {
                    listener.onResponse(response);
                } else {
                    LoggerFactory.log(TAG, "sendAsync onResponse...but ignored.");
                }
            }
        });
    }

    public static void sendAsync(PacketData packetData, SendPacketListener listener) {
        sendAsync(packetData, -1, listener);
    }

    /**
     * Same as sendAsync(packetData, -1, listener), reporting through ResponseListener instead of
     * SendPacketListener.
     */
    public static void sendAsync(PacketData packetData, ResponseListener listener) {
        sendAsync(packetData, -1, listener);
    }

    @SuppressWarnings("deprecation")
    public static void sendAsync(PacketData packetData, int milliseconds, ResponseListener listener) {
        if (!getDrariRoIpcClient().isServiceAlive()) {
            getDrariRoIpcClient().connect();
        }
        getDrariRoIpcClient().sendAsync(packetData, milliseconds, new SimpleCallback() {
            @Override
            public void onFailure(PacketData request, ResponseException e) {
                if (listener != null) {
                    listener.onDataSendFailed(e.getErrorCode(), e.getMessage());
                } else {
                    LoggerFactory.log(TAG, "sendAsync onFailure...but ignored.");
                }
            }

            @Override
            public void onResponse(PacketData request, PacketData response) {
                if (listener != null) {
                    // Success is always reported with code 0 and the response packet; the request
                    // is not passed on.
                    listener.onDataSendSuccess(0, response);
                } else {
                    LoggerFactory.log(TAG, "sendAsync onResponse...but ignored.");
                }
            }
        });
    }

    /**
     * Kept for compatibility: the level is ignored.
     */
    @SuppressWarnings("SameParameterValue")
    @Deprecated
    public static void setDrariroLogLevel(int drariroLogLevel) {
    }

    /**
     * Uses -1 as the timeout, like the async overloads without one.
     */
    public static PacketData sendSync(PacketData packetData) throws DrariRoException {
        return sendSync(packetData, -1);
    }

    public static PacketData sendSync(PacketData packetData, int milliseconds) throws DrariRoException {
        if (!getDrariRoIpcClient().isServiceAlive()) {
            getDrariRoIpcClient().connect();
        }
        try {
            // The calling thread blocks until the client returns a response or throws.
            return getDrariRoIpcClient().sendSync(packetData, milliseconds);
        } catch (ResponseException e) {
            // The ResponseException is rethrown as a DrariRoException with the same error code and
            // message; the original exception is not attached as its cause.
            throw new DrariRoException(e.getErrorCode(), e.getMessage());
        }
    }

    public static void clearLogFile() {
        getDrariRoIpcClient().clearLogFile();
    }

    /**
     * The removeAll methods act on the IPC client only; the fields set by setDrariroStateObserver,
     * setEventListener and setPushPacketListener keep their values.
     */
    public static void removeAllOnConnectStatusListeners() {
        getDrariRoIpcClient().removeAllOnConnectStatusListeners();
    }

    public static void removeAllOnPushReceivedListeners() {
        getDrariRoIpcClient().removeAllOnPushReceivedListeners();
    }

    public static void removeAllOnLoginStatusChangedListeners() {
        getDrariRoIpcClient().removeAllOnLoginStatusChangedListeners();
    }

    /**
     * Reports whether the client's session flag is set, not whether a login has completed; isLogin
     * gives the login state.
     */
    public static boolean hasLoginAction() {
        return getDrariRoIpcClient().isSessionFlagSet();
    }
}
