/*
 * Keeps one client-side connection to a remote Android service and forwards connect, login, send,
 * listener and setting calls to its binder. When a binder is present a call goes straight to it.
 * When none is present the call is stored in cachedMessages and also posted with a delay on a
 * main-looper handler. The call then runs once, whichever comes first: a new binder (state 1),
 * loss of the connection (state 2) or the end of the delay (state 3). Listeners move between
 * pending, registered and retry collections as binders come and go. The last login credentials are
 * kept so that connect and login can be replayed after a rebind.
 */
package com.mi.drariro.ipc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mi.drariro.ipc.aidl.SyncResponse;
import com.mi.drariro.sdk.SimpleCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.drariro.sdk.utils.DrariRoApp;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.OnAppStatusChangedListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.ipc.callback.ConnectStatusAdapter;
import app.ipc.callback.ConnectStatusCallback;
import app.ipc.callback.LoginStatusAdapter;
import app.ipc.callback.LoginStatusCallback;
import app.ipc.callback.PacketReceivedAdapter;
import app.ipc.callback.PacketReceivedCallback;
import app.ipc.callback.PushReceivedAdapter;
import app.ipc.callback.PushReceivedCallback;
import app.ipc.callback.SimpleCallbackAdapter;
import logging.Logger;
import logging.LoggerFactory;

public class DrariRoIpcClient {
    /**
     * Binder proxy for the remote service, null while none is connected. It is written only under
     * mLock, in onServiceConnected and clearRemoteService, so every notifyAll on mLock follows a
     * change to it. Readers go through getRemoteService.
     */
    private IDrariRoRemoteService remoteService;
    /**
     * Calls made while no binder is present, keyed by message what, so at most one entry per kind
     * is kept. An async send (what 5) is keyed by its own message, so each one is kept.
     */
    private final Map cachedMessages = new ConcurrentHashMap();
    /**
     * Each of the four listener kinds keeps three collections. The pending set holds listeners
     * added while no binder existed. The wrappers map pairs each listener with the adapter
     * registered on the current binder, so removal can unregister that same adapter object. The
     * retry set holds listeners whose registration was lost with an earlier binder.
     */
    private final Set pendingConnectStatusListeners;
    private final Map connectStatusWrappers;
    private final Set retryConnectStatusListeners;
    private final Set pendingLoginStatusListeners;
    private final Map loginStatusWrappers;
    private final Set retryLoginStatusListeners;
    private final Set pendingPushListeners;
    private final Map pushWrappers;
    private final Set retryPushListeners;
    private final Set pendingPacketListeners;
    private final Map packetWrappers;
    private final Set retryPacketListeners;
    /**
     * True from a successful bindService until unbindServiceSafely clears it. It only means a bind
     * was requested; the binder itself arrives later through onServiceConnected.
     */
    private volatile boolean serviceBound;
    /**
     * 0 before any bind, 1 after bindService returned true, 2 after onServiceDisconnected and 3
     * after unbindService. Only state 2 lets a return to the foreground rebind, so an explicit
     * unbind stays unbound.
     */
    private volatile int connectState;

    /**
     * The callback is wrapped in a SimpleCallbackAdapter for the binder call. A RemoteException
     * becomes onFailure with code -999 on the calling thread, so the caller still hears that the
     * send did not go out.
     */
    private void sendAsyncImmediately(IDrariRoRemoteService iDrariRoRemoteService,
            PacketData packetData, int requestTimeout, SimpleCallback simpleCallback) {
        try {
            iDrariRoRemoteService.sendPacket(packetData, requestTimeout,
                    new SimpleCallbackAdapter(simpleCallback));
        } catch (RemoteException e) {
            getLogger().error("DrariRoIpcClient", "sendAsyncImmediately...error:" + e);
            simpleCallback.onFailure(packetData,
                    new ResponseException(-999, e.getMessage()));
        }
    }

    /**
     * Android delivers both callbacks on the main thread, which is also where the timeout handler
     * runs, so cache dispatch here never interleaves with handleMessage.
     */
    private final class ServiceConnectionImpl implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (DrariRoIpcClient.mLock) {
                // Set and notified under mLock, so a thread blocked in sendSyncWithTimeout wakes
                // up and finds the binder.
                remoteService = IDrariRoRemoteService.Stub.asInterface(iBinder);
                DrariRoIpcClient.mLock.notifyAll();
            }
            getLogger().info("DrariRoIpcClient", "onServiceConnected...binder:" + iBinder);
            // Listeners are registered before restoreSession and the cached calls run. Status
            // callbacks, including the client's own loginStatusListener, are therefore in place
            // before any connect or login reaches the service.
            flushPendingListeners();
            // Runs only when the previous binder reported LOGINED and the credentials are still
            // stored. With the binder already set, its connect and login go straight to the
            // service and are not cached.
            restoreSession();
            // A cached connect (what 1) runs before a cached login (what 3), and both run before
            // the rest, so a login queued while unbound reaches a service that has been told to
            // connect. remove(1) autoboxes to the Integer key that addCachedMessage used.
            Message message = (Message)cachedMessages.remove(1);
            if(message != null) {
                dispatchCachedMessage(message, 1);
            }
            message = (Message)cachedMessages.remove(3);
            if(message != null) {
                dispatchCachedMessage(message, 1);
            }
            // The remaining entries (disconnect, logout, async sends, cache and heartbeat
            // settings) run in ConcurrentHashMap iteration order, which is not tied to the order
            // of the calls. Example: connect then disconnect while unbound leaves both entries;
            // connect runs above, then disconnect here.
            Iterator iterator = cachedMessages.entrySet().iterator();

            while(iterator.hasNext()) {
                message = (Message)((java.util.Map.Entry)iterator.next()).getValue();
                if(message != null) {
                    dispatchCachedMessage(message, 1);
                }
            }

            // Clearing both the map and every pending handler message keeps the delays from firing
            // later with state 3 for calls that were already delivered.
            cachedMessages.clear();
            handler.removeCallbacksAndMessages(null);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The binder is dropped first, under mLock, so concurrent callers see no service and
            // queue or fail instead of calling the dead proxy.
            clearRemoteService();
            getLogger().info("DrariRoIpcClient", "onServiceDisconnected...");
            // Every cached call is dispatched with state 2. Queued async sends fail with a
            // disconnected ResponseException; the other kinds are only logged and dropped.
            Iterator iterator = cachedMessages.entrySet().iterator();
            Message message;
            do {
                if(!iterator.hasNext())
                    break;
                message = (Message)((java.util.Map.Entry)iterator.next()).getValue();
                if(message != null)
                    dispatchCachedMessage(message, 2);
            } while(true);
            cachedMessages.clear();
            handler.removeCallbacksAndMessages(null);
            // The service is unbound and stopped. The component Android reported is used when
            // given, otherwise one built from serviceClass. serviceBound ends false either way.
            Context context = getAppContext();
            if(context != null) {
                Intent intent;
                if(componentName != null) {
                    intent = new Intent();
                    intent.setComponent(componentName);
                } else {
                    intent = new Intent(context, serviceClass);
                }
                unbindServiceSafely(context, intent);
            }
            // Registered listeners lose their adapters together with the binder, so all of them
            // are moved to retry for the next connect. State 2 lets a return to the foreground
            // rebind.
            moveListenersToRetry();
            setConnectState(2);
        }
    }

    /**
     * Static, so every client instance shares it. It guards remoteService and is the monitor that
     * sendSyncWithTimeout waits on. A notifyAll from any instance wakes the waiters of all
     * instances.
     */
    private static final Object mLock = new Object();
    /**
     * These fields hold the credentials of the last login sent to the service and are recorded by
     * serviceRealLogin. loginStatusListener clears them on any status other than LOGINING or
     * LOGINED. restoreSession replays them only when all three strings are non-empty and loggedIn
     * is true.
     */
    private volatile String userId;
    private volatile String serviceToken;
    private volatile String security;
    private volatile byte[] fastLoginExtra;
    private volatile boolean isAccountLogin;
    private volatile boolean loggedIn;
    /**
     * Default wait in ms, 2000. The methods without an explicit timeout use it both as the delay
     * for cached calls and as sendSync's wait for the binder. A value of zero or less makes those
     * calls fail or be dropped at once when no binder is present.
     */
    private int waitBinderTimeout;
    @SuppressWarnings("rawtypes")
    private final Class serviceClass;
    private final ServiceConnection serviceConnection;
    private final Handler handler;
    /**
     * When true, nearly every public call first tries to bind through checkAutoBind. When false,
     * binding happens only through bindService or the foreground listener.
     */
    private final boolean autoBindEnabled;
    /**
     * Internal listener registered on each new binder by flushPendingListeners. It tracks the
     * login outcome that restoreSession depends on.
     */
    private final OnLoginStatusChangedListener loginStatusListener;

    @SuppressWarnings("rawtypes")
    public DrariRoIpcClient(Class serviceClass, boolean autoBindEnabled) {
        pendingConnectStatusListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        connectStatusWrappers = new ConcurrentHashMap();
        retryConnectStatusListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        pendingLoginStatusListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        loginStatusWrappers = new ConcurrentHashMap();
        retryLoginStatusListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        pendingPushListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        pushWrappers = new ConcurrentHashMap();
        retryPushListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        pendingPacketListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        packetWrappers = new ConcurrentHashMap();
        retryPacketListeners = Collections.newSetFromMap(new ConcurrentHashMap());
        serviceBound = false;
        connectState = 0;
        userId = "";
        serviceToken = "";
        security = "";
        fastLoginExtra = null;
        isAccountLogin = false;
        loggedIn = false;
        waitBinderTimeout = 2000;
        serviceConnection = new ServiceConnectionImpl();
        loginStatusListener = new OnLoginStatusChangedListener() {

            @Override
            public void onLoginStatusChanged(LoginStatus loginstatus) {
                // LOGINING is transitional and changes nothing. Any status other than LOGINED
                // wipes the stored credentials, so after a logout or a failed login,
                // restoreSession does not log in again after a rebind.
                if(loginstatus == LoginStatus.LOGINING)
                    return;
                if (loginstatus == LoginStatus.LOGINED) {
                    synchronized (DrariRoIpcClient.this) {
                        loggedIn = true;
                    }
                } else  {
                    synchronized (DrariRoIpcClient.this) {
                        loggedIn = false;
                        userId = "";
                        serviceToken = "";
                        security = "";
                        fastLoginExtra = null;
                        isAccountLogin = false;
                    }
                }
            }
        };
        this.serviceClass = serviceClass;
        this.autoBindEnabled = autoBindEnabled;
        // Runs when a cached call's delay ends before any binder arrived. The call is dispatched
        // with state 3 and its map entry is removed under the same key addCachedMessage used.
        // Returning false passes the message on to Handler.handleMessage, which does nothing on a
        // plain Handler.
        Handler.Callback callback = new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                dispatchCachedMessage(message, 3);
                cachedMessages.remove(message.what == 5 ? message : message.what);

                return false;
            }
        };
        handler = new Handler(Looper.getMainLooper(), callback);
        OnAppStatusChangedListener onappstatuschangedlistener = new OnAppStatusChangedListener() {

            @Override
            public void onAppStatusChanged(boolean inBackground) {
                // Going to the background is ignored. Only a return to the foreground can trigger
                // the rebind.
                if(inBackground)
                    return;
                // State 2 is set only when the service connection was lost. It is not set after
                // unbindService (state 3) or before any bind (state 0).
                if(getConnectState() == 2)
                    bindService();
            }
        };

        DrariRoAppLifecycle.get().registerAppStatusChangedListener(onappstatuschangedlistener);
    }

    /**
     * Registers at most one adapter per listener, through registerPushListener. Because of the
     * containsKey check, a repeated add, or a listener found in both a pending and a retry set, is
     * registered once. The adapter is stored only after the remote call succeeds, so on a
     * RemoteException the listener stays unregistered and the error is only logged.
     */
    private void addPacketReceivedListenerByRemote(IDrariRoRemoteService iDrariRoRemoteService,
            OnPacketReceivedListener onPacketReceivedListener) {
        try {
            if (!packetWrappers.containsKey(onPacketReceivedListener)) {
                PacketReceivedAdapter packetReceivedAdapter = new PacketReceivedAdapter(
                        onPacketReceivedListener);
                iDrariRoRemoteService.registerPushListener(packetReceivedAdapter);
                packetWrappers.put(onPacketReceivedListener, packetReceivedAdapter);
            }
        } catch (RemoteException e) {
            this.getLogger().warn("DrariRoIpcClient",
                    "addOnPacketReceivedListenerByRemote...error:" + e);
        }
    }

    /**
     * Follows the same pattern as the packet variant. It registers through registerSyncListener
     * and records the adapter in pushWrappers.
     */
    private void addPushReceivedListenerByRemote(IDrariRoRemoteService iDrariRoRemoteService,
            OnPushReceivedListener onPushReceivedListener) {
        try {
            if (!pushWrappers.containsKey(onPushReceivedListener)) {
                PushReceivedAdapter pushReceivedAdapter = new PushReceivedAdapter(
                        onPushReceivedListener);
                iDrariRoRemoteService.registerSyncListener(pushReceivedAdapter);
                pushWrappers.put(onPushReceivedListener, pushReceivedAdapter);
            }
        } catch (RemoteException e) {
            getLogger()
                    .warn("DrariRoIpcClient", "addOnPushReceivedListenerByRemote...error:" + e);
        }
    }

    /**
     * Called from onServiceConnected. It drains the pending sets first, then registers the
     * internal loginStatusListener, then drains the retry sets, reading the binder again for each
     * listener; each set is cleared after its loop. Example: after a rebind, loginStatusListener
     * is added directly and also sits in retryLoginStatusListeners, so the second add finds it in
     * loginStatusWrappers and does nothing.
     */
    private void flushPendingListeners() {
        OnConnectStatusListener connectStatusListener;
        OnPushReceivedListener pushReceivedListener;
        OnLoginStatusChangedListener loginStatusChangedListener;
        OnPacketReceivedListener packetReceivedListener;
        IDrariRoRemoteService service;
        for (Iterator iterator = pendingConnectStatusListeners.iterator(); iterator.hasNext(); ) {
            connectStatusListener = (OnConnectStatusListener) iterator.next();
            if (connectStatusListener != null) {
                service = remoteService;
                if (service != null) {
                    addConnectStatusListenerByRemote(service, connectStatusListener);
                }
            }
        }

        pendingConnectStatusListeners.clear();
        // The client's own login tracking is registered before any user login listener.
        service = remoteService;
        if (service != null) {
            addLoginStatusListenerByRemote(service, loginStatusListener);
        }
        for (Iterator iterator = pendingLoginStatusListeners.iterator(); iterator.hasNext(); ) {
            loginStatusChangedListener = (OnLoginStatusChangedListener) iterator.next();
            if (loginStatusChangedListener != null) {
                service = remoteService;
                if (service != null) {
                    addLoginStatusListenerByRemote(service, loginStatusChangedListener);
                }
            }
        }

        pendingLoginStatusListeners.clear();
        for (Iterator iterator = pendingPushListeners.iterator(); iterator.hasNext(); ) {
            pushReceivedListener = (OnPushReceivedListener) iterator.next();
            if (pushReceivedListener != null) {
                service = remoteService;
                if (service != null) {
                    addPushReceivedListenerByRemote(service, pushReceivedListener);
                }
            }
        }

        pendingPushListeners.clear();
        for (Iterator iterator = pendingPacketListeners.iterator(); iterator.hasNext(); ) {
            packetReceivedListener = (OnPacketReceivedListener) iterator.next();
            if (packetReceivedListener != null) {
                service = remoteService;
                if (service != null) {
                    addPacketReceivedListenerByRemote(service, packetReceivedListener);
                }
            }
        }

        pendingPacketListeners.clear();
        // The retry sets hold listeners that were registered on a binder that has since gone. They
        // are registered again the same way.
        for (Iterator iterator = retryConnectStatusListeners.iterator(); iterator.hasNext(); ) {
            connectStatusListener = (OnConnectStatusListener) iterator.next();
            if (connectStatusListener != null) {
                service = remoteService;
                if (service != null) {
                    addConnectStatusListenerByRemote(service, connectStatusListener);
                }
            }
        }

        retryConnectStatusListeners.clear();
        for (Iterator iterator = retryLoginStatusListeners.iterator(); iterator.hasNext(); ) {
            loginStatusChangedListener = (OnLoginStatusChangedListener) iterator.next();
            if (loginStatusChangedListener != null) {
                service = remoteService;
                if (service != null) {
                    addLoginStatusListenerByRemote(service, loginStatusChangedListener);
                }
            }
        }

        retryLoginStatusListeners.clear();
        for (Iterator iterator = retryPushListeners.iterator(); iterator.hasNext(); ) {
            pushReceivedListener = (OnPushReceivedListener) iterator.next();
            if (pushReceivedListener != null) {
                service = remoteService;
                if (service != null) {
                    addPushReceivedListenerByRemote(service, pushReceivedListener);
                }
            }
        }

        retryPushListeners.clear();
        for (Iterator iterator = retryPacketListeners.iterator(); iterator.hasNext(); ) {
            packetReceivedListener = (OnPacketReceivedListener) iterator.next();
            if (packetReceivedListener != null) {
                service = remoteService;
                if (service != null) {
                    addPacketReceivedListenerByRemote(service, packetReceivedListener);
                }
            }
        }

        retryPacketListeners.clear();
    }

    /**
     * connect() and login() reach the binder directly here because onServiceConnected sets it
     * first. login() then records the same credentials again.
     */
    private void restoreSession() {
        if (!TextUtils.isEmpty(this.userId) && !TextUtils.isEmpty(this.serviceToken)
                && !TextUtils.isEmpty(this.security) && this.loggedIn) {
            connect();
            login(this.userId, this.serviceToken, this.security, this.fastLoginExtra,
                    this.isAccountLogin);
        }
    }

    /**
     * Does nothing when auto-binding is off. Otherwise it binds only when no bind is held;
     * bindService repeats the serviceBound check itself.
     */
    private void checkAutoBind() {
        if (autoBindEnabled) {
            if (serviceBound) {
                getLogger().debug("DrariRoIpcClient", "checkAutoBindService but bind is called.");
            } else {
                bindService();
            }
        }
    }

    /**
     * Context.unbindService throws IllegalArgumentException when the connection is not registered,
     * so every Throwable is logged and swallowed. serviceBound is cleared in finally so that a
     * later bindService is not refused.
     */
    private void unbindServiceSafely(Context context, Intent intent) {
        try {
            context.unbindService(serviceConnection);
            if (intent != null) {
                context.stopService(intent);
            }
            this.getLogger().debug("DrariRoIpcClient", "unbind service success.");
        } catch (Throwable e) {
            getLogger().errorWithThrowable("DrariRoIpcClient", "unbind service error:", e);
        } finally {
            synchronized (this) {
                serviceBound = false;
            }

        }
    }

    private void setConnectState(int state) {
        synchronized (this) {
            connectState = state;
        }
    }

    /**
     * Returns null until DrariRoApp has an Application. Callers then skip binding and unbinding.
     */
    private Context getAppContext() {
        Application context = DrariRoApp.getApp();
        if (context == null) {
            getLogger().error("DrariRoIpcClient",
                    "context is null,please call DrariRo.init(context) first!");
        }
        return context;
    }

    private int getConnectState() {
        return connectState;
    }

    /**
     * getLogger passes autoBind false on purpose: checkAutoBind and bindService log through
     * getLogger, so auto-binding here would recurse. Without a binder, or on a RemoteException,
     * defaultId is returned.
     */
    private int getRemoteIdOrDefault(int defaultId, boolean autoBind) {
        if (autoBind)
            checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null)
            return defaultId;
        try {
            return remoteService.getId();
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            return defaultId;
        }
    }

    /**
     * Read under mLock to pair with the writes in onServiceConnected and clearRemoteService.
     */
    private IDrariRoRemoteService getRemoteService() {
        synchronized (mLock) {
            return remoteService;
        }
    }

    /**
     * Replays a cached clearCache (what 6, remote pause()) or clearLogFile (what 7, remote
     * flush()). Only state 1 reaches the service; states 2 and 3 are logged and the call is
     * dropped. The binder can be null again by the time this runs, and then nothing is sent.
     */
    private void handleCacheAction(boolean isClearCache, int state) {
        String action;
        if (isClearCache) {
            action = "clearCache";
        } else {
            action = "clearLog";
        }
        if (state == 1) {
            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                getLogger().warn("DrariRoIpcClient", "handleClearCacheOrLog..." + action
                        + " sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.");
                return;
            }
            try {
                if (isClearCache) {

                    iDrariRoRemoteService.pause();
                } else {
                    iDrariRoRemoteService.flush();
                }
            } catch (RemoteException remoteexception) {
                getLogger().error("DrariRoIpcClient",
                        (new StringBuilder("handleClearCacheOrLog...")).append(action)
                                .append(" error:").append(remoteexception).toString());
                return;
            }

        } else {
            String stateName;
            if (state == 3) {
                stateName = "STATE_TIMEOUT";
            } else {
                stateName = "STATE_SERVICE_DISCONNECT";
            }
            getLogger().info("DrariRoIpcClient",
                    (new StringBuilder("handleClearCacheOrLog...")).append(action).append(" state=")
                            .append(stateName).append(" ignore.").toString());
        }
    }

    /**
     * Replays a cached connect (what 1) or disconnect (what 2) under the same rules: state 1 calls
     * the service, and the other states log and drop the call.
     */
    private void handleConnectAction(boolean isConnect, int state) {
        String action;
        if (isConnect) {
            action = "connect";
        } else {
            action = "disconnect";
        }
        if (state == 1) {
            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                getLogger().warn("DrariRoIpcClient",
                        (new StringBuilder("handleConnectOrDisconnect...")).append(action)
                                .append(" sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.")
                                .toString());
                return;
            }
            try {
                if (isConnect) {
                    iDrariRoRemoteService.connect();
                } else {
                    iDrariRoRemoteService.disconnect();
                }
            } catch (RemoteException remoteexception) {
                getLogger().error("DrariRoIpcClient",
                        (new StringBuilder("handleConnectOrDisconnect...")).append(action)
                                .append(" error:").append(remoteexception).toString());
                return;
            }

        } else {
            String stateName;
            if (state == 3) {
                stateName = "STATE_TIMEOUT";
            } else {
                stateName = "STATE_SERVICE_DISCONNECT";
            }
            getLogger().info("DrariRoIpcClient",
                    (new StringBuilder("handleConnectOrDisconnect...")).append(action).append(" state=")
                            .append(stateName).append(" ignore.").toString());
        }
    }

    /**
     * cmd 0 to 3 comes from what 8 to 11. It selects the same remote call the direct setter makes:
     * setNetworkType, setPriority, setTimeout or setHeartDecreaseInterval. Example:
     * setHeartMaxInterval(60, 2000) while unbound caches what 9; on connect it becomes cmd 1 and
     * then setPriority(60).
     */
    private void handleHeartIntervalAction(int cmd, Message message, int state) {
        String action = "unknown";

        switch (cmd) {
            case 0:
                action = "setHeartInitInterval";
                break;
            case 1:
                action = "setHeartMaxInterval";
                break;
            case 2:
                action = "setHeartIncreaseInterval";
                break;
            case 3:
                action = "setHeartDecreaseInterval";
                break;
            default:
                break;
        }
        if (state == 1) {
            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                getLogger().warn("DrariRoIpcClient",
                        (new StringBuilder("handleHeartIntervalAction...")).append(action)
                                .append(" sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.")
                                .toString());
                return;
            }
            BaseBundle bundle = null;
            try {
                // peekData returns the Bundle only if one was created. Every setter path creates
                // it through getData before caching, and a missing key_heart_interval would read
                // as 0.
                bundle = message.peekData();
                if (bundle == null) {
                    getLogger().warn(
                            "DrariRoIpcClient",
                            (new StringBuilder("handleHeartIntervalAction...")).append(action)
                                    .append(
                                            " state=STATE_SERVICE_CONNECT,but bundle is null.")
                                    .toString());
                    return;
                }
                int interval = bundle.getInt("key_heart_interval");
                switch (cmd) {
                    case 0:
                        iDrariRoRemoteService.setNetworkType(interval);
                        break;
                    case 1:
                        iDrariRoRemoteService.setPriority(interval);
                        break;
                    case 2:
                        iDrariRoRemoteService.setTimeout(interval);
                        break;
                    case 3:
                        iDrariRoRemoteService.setHeartDecreaseInterval(interval);
                        break;
                    default:
                        break;
                }
            } catch (RemoteException e) {
                getLogger().error("DrariRoIpcClient",
                        (new StringBuilder("handleClearCacheOrLog...")).append(action).append(" error:")
                                .append(e).toString());
                return;
            }

        } else {
            String stateName;
            if (state == 3) {
                stateName = "STATE_TIMEOUT";
            } else {
                stateName = "STATE_SERVICE_DISCONNECT";
            }
            getLogger().info("DrariRoIpcClient",
                    (new StringBuilder("handleClearCacheOrLog...")).append(action).append(" state=")
                            .append(stateName).append(" ignore.").toString());
        }
    }

    /**
     * A null message means logout (what 4), which calls shutdown through remoteServiceRealLogout.
     * Otherwise the cached bundle supplies the login arguments, with missing strings read as
     * empty. States other than 1 drop the call without logging.
     */
    private void handleLoginAction(Message message, int state) {
        String action;
        if (message == null) {
            action = "logout";
        } else {
            action = "login";
        }
        if (state == 1) {
            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                getLogger().warn("DrariRoIpcClient",
                        (new StringBuilder("handleLoginOrLogout...")).append(action)
                                .append(" sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.")
                                .toString());
                return;
            }
            if (message == null) {
                remoteServiceRealLogout(iDrariRoRemoteService);
            } else {
                Bundle bundle = null;

                bundle = message.peekData();
                if (bundle == null) {
                    getLogger().warn(
                            "DrariRoIpcClient",
                            (new StringBuilder("handleLoginOrLogout...")).append(action)
                                    .append(
                                            " sate=STATE_SERVICE_CONNECT,but bundle is null.")
                                    .toString());
                    return;
                }

                String userId = bundle.getString("key_user_id", "");
                String serviceToken = bundle.getString("key_service_token", "");
                String security = bundle.getString("key_s_security", "");
                byte fastLoginExtra[] = bundle.getByteArray("key_fast_login_extra");
                boolean isAccountLogin = bundle.getBoolean("key_is_account", false);
                serviceRealLogin(iDrariRoRemoteService, userId, serviceToken, security, fastLoginExtra, isAccountLogin);
            }
        }
    }

    /**
     * Routes a cached call by what: 1 connect, 2 disconnect, 3 login, 4 logout, 5 async send, 6
     * clearCache, 7 clearLogFile, 8 to 11 heartbeat settings. state is 1 when a binder arrived, 2
     * when the connection was lost and 3 when the wait ran out. One Message can be reached by more
     * than one of these paths, so it is marked after its first dispatch.
     */
    private void dispatchCachedMessage(Message message, int state) {
        // arg1 == -128 marks a message that has already been handled
        if (message.arg1 == -128) {
            return;
        }
        switch (message.what) {

            case 1:
                handleConnectAction(true, state);
                break;

            case 2:
                handleConnectAction(false, state);
                break;

            case 3:
                handleLoginAction(message, state);
                break;

            case 4:
                handleLoginAction(null, state);
                break;

            case 5:
                handleSendAsyncAction(message, state);
                break;

            case 6:
                handleCacheAction(true, state);
                break;

            case 7:
                handleCacheAction(false, state);
                break;

            case 8:
                handleHeartIntervalAction(0, message, state);
                break;

            case 9:
                handleHeartIntervalAction(1, message, state);
                break;

            case 10:
                handleHeartIntervalAction(2, message, state);
                break;

            case 11:
                handleHeartIntervalAction(3, message, state);
                break;

            default:
                break;
        }
        // The mark is set for every what, unknown ones included, so no later path handles the same
        // Message again.
        message.arg1 = -128;
    }

    /**
     * The bundle and request are checked before the state, so a message missing either is dropped
     * with no callback. In state 1 the request goes out with key_request_timeout, which is 0 if
     * absent. In states 2 and 3 the callback fails with -999 and a message naming the timeout or
     * the disconnection.
     */
    private void handleSendAsyncAction(Message message, int state) {
        Bundle bundle = message.peekData();
        if (bundle == null) {
            getLogger().warn("DrariRoIpcClient",
                    "handleSendAsync...sendAsync,but bundle is null.");
            return;
        }
        PacketData packetData = (PacketData) bundle.getParcelable("key_request");
        if (packetData == null) {
            getLogger()
                    .warn("DrariRoIpcClient", "handleSendAsync...sendAsync,but request is null.");
            return;
        }
        if (state == 1) {
            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                getLogger().warn(
                        "DrariRoIpcClient",
                        "handleSendAsync...sendAsync sate=STATE_SERVICE_CONNECT,but IDrariRoRemoteService is null.");
                if (message.obj instanceof SimpleCallback) {
                    ((SimpleCallback) message.obj)
                            .onFailure(packetData, new ResponseException(-999,
                                    "IDrariRoRemoteService is null."));
                    return;
                }
            } else {
                int requestTimeout = bundle.getInt("key_request_timeout", 0);
                if (message.obj instanceof SimpleCallback) {

                    sendAsyncImmediately(iDrariRoRemoteService, packetData, requestTimeout,
                            (SimpleCallback) message.obj);
                }
            }
        } else {
            if (message.obj instanceof SimpleCallback) {
                ((SimpleCallback) message.obj)
                        .onFailure(packetData, state == 3 ? new ResponseException(-999,
                                "sendAsync waiting binder timeout.") : new ResponseException(-999,
                                "sendAsync but ipc service disconnected."));
            }
            String stateName;
            if (state == 3) {
                stateName = "STATE_TIMEOUT";
            } else {
                stateName = "STATE_SERVICE_DISCONNECT";
            }
            getLogger().info("DrariRoIpcClient",
                    (new StringBuilder("handleClearCacheOrLog...")).append("state=").append(stateName)
                            .append(" failure.").toString());
        }
    }

    /**
     * Each log call picks its logger by the remote service id. When bound, this costs a binder
     * call; when not bound, id 0 is used.
     */
    private Logger getLogger() {
        return LoggerFactory.get(getRemoteIdOrDefault(0, false));
    }

    /**
     * The credentials are recorded before the remote call, so restoreSession can replay them even
     * if sendData throws. They are wiped only when the login listener reports a status other than
     * LOGINING or LOGINED.
     */
    private void serviceRealLogin(IDrariRoRemoteService iDrariRoRemoteService, String userId, String serviceToken, String security, byte[] fastLoginExtra, boolean isAccountLogin) {
        try {
            synchronized (this) {
                this.userId = userId;
                this.serviceToken = serviceToken;
                this.security = security;
                this.fastLoginExtra = fastLoginExtra;
                this.isAccountLogin = isAccountLogin;
            }
            iDrariRoRemoteService.sendData(userId, serviceToken, security, fastLoginExtra, isAccountLogin);
        } catch (RemoteException remoteException) {
            getLogger().error("DrariRoIpcClient", "serviceRealLogin...error:" + remoteException);
            return;
        }
    }

    /**
     * Logout is the remote shutdown call; a RemoteException is only logged. The stored credentials
     * are left to loginStatusListener.
     */
    private void remoteServiceRealLogout(IDrariRoRemoteService iDrariRoRemoteService) {
        try {
            iDrariRoRemoteService.shutdown();
            return;
        } catch (RemoteException remoteexception) {
            getLogger().error("DrariRoIpcClient",
                    (new StringBuilder("remoteServiceRealLogout...")).append("error:")
                            .append(remoteexception).toString());
        }
    }

    /**
     * Drops the pending call of this kind from both the map and the handler queue, so its timeout
     * cannot fire. Async sends never pass through here because their key is the Message itself.
     */
    private void removeCachedMessage(int what) {
        cachedMessages.remove(what);
        handler.removeMessages(what);
    }

    /**
     * The message is posted with a delay of the given wait in ms and also kept in the map under
     * its what, or under itself for an async send. Otherwise a later entry of the same kind
     * replaces the map entry.
     */
    private void addCachedMessage(Message message, int delayMs) {
        if (message == null) {
            return;
        }
        handler.sendMessageDelayed(message, delayMs);
        cachedMessages.put(message.what == 5 ? message : message.what, message);
        getLogger().info("DrariRoIpcClient", (new StringBuilder("addCachedMessage...")).append("msg what:").append(message.what).toString());
    }

    /**
     * The notifyAll also ends a sendSyncWithTimeout wait early. That caller then finds no binder
     * and throws -999.
     */
    private void clearRemoteService() {
        synchronized (mLock) {
            remoteService = null;
            mLock.notifyAll();
        }
    }

    /**
     * Same one-adapter-per-listener rule as the other ByRemote helpers, using
     * registerConnectListener.
     */
    private void addConnectStatusListenerByRemote(IDrariRoRemoteService iDrariRoRemoteService,
            OnConnectStatusListener onConnectStatusListener) {
        try {
            if (!connectStatusWrappers.containsKey(onConnectStatusListener)) {
                ConnectStatusAdapter connectStatusAdapter = new ConnectStatusAdapter(
                        onConnectStatusListener);
                iDrariRoRemoteService.registerConnectListener(connectStatusAdapter);
                connectStatusWrappers.put(onConnectStatusListener, connectStatusAdapter);
            }
        } catch (RemoteException e) {
            this.getLogger().warn("DrariRoIpcClient",
                    "addOnConnectStatusListenerByRemote...error:" + e);
        }
    }

    /**
     * Pending and registered listeners alike end up in retry. The wrappers maps are emptied
     * because their adapters belonged to the old binder, and nothing is sent to the service.
     * Example: a listener in connectStatusWrappers moves to retryConnectStatusListeners and is
     * registered anew by flushPendingListeners on the next onServiceConnected.
     */
    private void moveListenersToRetry() {
        retryConnectStatusListeners.addAll(pendingConnectStatusListeners);
        pendingConnectStatusListeners.clear();
        retryConnectStatusListeners.addAll(connectStatusWrappers.keySet());
        connectStatusWrappers.clear();
        retryLoginStatusListeners.addAll(pendingLoginStatusListeners);
        pendingLoginStatusListeners.clear();
        retryLoginStatusListeners.addAll(loginStatusWrappers.keySet());
        loginStatusWrappers.clear();
        retryPushListeners.addAll(pendingPushListeners);
        pendingPushListeners.clear();
        retryPushListeners.addAll(pushWrappers.keySet());
        pushWrappers.clear();
        retryPacketListeners.addAll(pendingPacketListeners);
        pendingPacketListeners.clear();
        retryPacketListeners.addAll(packetWrappers.keySet());
        packetWrappers.clear();
    }

    private void addLoginStatusListenerByRemote(IDrariRoRemoteService iDrariRoRemoteService,
            OnLoginStatusChangedListener onLoginStatusChangedListener) {
        try {
            if (!loginStatusWrappers.containsKey(onLoginStatusChangedListener)) {
                LoginStatusAdapter loginStatusAdapter = new LoginStatusAdapter(
                        onLoginStatusChangedListener);
                iDrariRoRemoteService.registerStatusListener(loginStatusAdapter);
                loginStatusWrappers.put(onLoginStatusChangedListener, loginStatusAdapter);
            }
        } catch (RemoteException e) {
            this.getLogger().warn("DrariRoIpcClient",
                    "addOnLoginStatusChangeListenerByRemote...error:" + e);
        }
    }

    /**
     * A null listener is ignored, after the auto-bind attempt. Without a binder, the listener
     * waits in the pending set until onServiceConnected.
     */
    public void addOnPacketReceivedListener(OnPacketReceivedListener onPacketReceivedListener) {
        checkAutoBind();

        if (onPacketReceivedListener == null) {
            return;
        } else {
            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                pendingPacketListeners.add(onPacketReceivedListener);
                return;
            }
            addPacketReceivedListenerByRemote(iDrariRoRemoteService, onPacketReceivedListener);
            return;
        }
    }

    /**
     * waitBinderTimeout sets the wait for the binder, and timeout is passed through to the
     * service.
     */
    public PacketData sendSync(PacketData packetData, int timeout) throws ResponseException {
        return sendSyncWithTimeout(packetData, timeout, waitBinderTimeout);
    }

    public void addOnPushReceivedListener(OnPushReceivedListener onPushReceivedListener) {
        checkAutoBind();

        if (onPushReceivedListener == null) {
            return;
        } else {
            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                pendingPushListeners.add(onPushReceivedListener);
                return;
            }
            addPushReceivedListenerByRemote(iDrariRoRemoteService, onPushReceivedListener);
            return;
        }
    }

    /**
     * Blocks the calling thread. With no binder present, it waits once on mLock for up to
     * waitTimeout ms, then checks again. The codes are -999 for no binder or a binder error, and
     * -1020 for a null response or a failed one that carries no exception of its own.
     */
    public PacketData sendSyncWithTimeout(PacketData packetData, int timeout, int waitTimeout) throws ResponseException {
        try {
            PacketData sync;
            checkAutoBind();
            if (getRemoteService() == null) {
                if (waitTimeout <= 0)
                    throw new ResponseException(-999, "IDrariRoRemoteService is null.");
                // The wait is a single call with no loop, so any notifyAll on mLock, including the
                // one in clearRemoteService, ends it early. On the main thread, onServiceConnected
                // for this bind cannot end it, because Android delivers that callback on the same
                // thread.
                synchronized (mLock) {
                    try {
                        mLock.wait(waitTimeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // The interrupt flag is restored, and execution goes on to the null check,
                        // which throws -999 if the binder is still absent.
                        Thread.currentThread().interrupt();
                    }
                }
            }

            IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
            if (iDrariRoRemoteService == null) {
                throw new ResponseException(-999, "IDrariRoRemoteService is null.");
            }
            try {
                SyncResponse syncResponse = iDrariRoRemoteService.sendSync(packetData, timeout);
                if (syncResponse == null) {
                    throw new ResponseException(-1020, "binder sendSync return null.");
                }
                // A result is returned only when isSuccess() is true and getPacketData() is
                // non-null. Otherwise getException() is thrown if set, and -1020 otherwise.
                if (syncResponse.isSuccess() && syncResponse.getPacketData() != null) {
                    sync = syncResponse.getPacketData();
                    return sync;
                }
                if (syncResponse.getException() != null) {
                    throw syncResponse.getException();
                }
                throw new ResponseException(-1020, "response error.");
            } catch (RemoteException e) {
                e.printStackTrace();
                throw new ResponseException(-999, e.getMessage());
            }
        } catch (Throwable throwable) {
            // Rethrows ResponseException and any other throwable unchanged, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only later calls use the new value; calls already cached keep the delay they were posted
     * with.
     */
    public void setWaitBinderTimeout(int waitBinderTimeout) {
        this.waitBinderTimeout = waitBinderTimeout;
    }

    /**
     * startService keeps the service running apart from the binding, and BIND_AUTO_CREATE creates
     * it when needed. serviceBound and state 1 are set only when bindService returns true. A
     * missing Application, or any Throwable, leaves the client unbound.
     */
    public void bindService() {
        if (this.serviceBound) {
            this.getLogger().debug("DrariRoIpcClient", "bindService but bind is called.");
            return;
        }
        try {
            Context context = getAppContext();
            if (context != null) {
                Intent intent = new Intent(context, this.serviceClass);
                context.startService(intent);
                boolean bound = context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
                Logger logger = getLogger();
                logger.debug("DrariRoIpcClient", "bind service state:" + bound);
                if (!bound) {
                    return;
                }
                synchronized (this) {
                    this.serviceBound = true;

                }
                setConnectState(1);
                return;
            }
        } catch (Throwable e) {
            getLogger().errorWithThrowable("DrariRoIpcClient", "bind service error:", e);
        }
    }

    public void setHeartDecreaseIntervalDefault(int heartDecreaseInterval) {
        setHeartDecreaseInterval(heartDecreaseInterval, waitBinderTimeout);
    }

    /**
     * With a binder, the value goes straight to setHeartDecreaseInterval. Without one and with
     * timeout above 0, any pending what 11 call is replaced by a new cached message that holds the
     * value. With timeout 0 or less, the value is logged and dropped.
     */
    public void setHeartDecreaseInterval(int heartDecreaseInterval, int timeout) {
        checkAutoBind();
        IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
        if (iDrariRoRemoteService == null) {
            if (timeout <= 0) {
                getLogger().warn(
                        "DrariRoIpcClient",
                        "setHeartDecreaseInterval...IDrariRoRemoteService is null and waitBinderTimeout is "
                                + timeout);
                return;
            }
            removeCachedMessage(11);
            Message message = Message.obtain();
            message.what = 11;
            message.getData().putInt("key_heart_interval", heartDecreaseInterval);
            addCachedMessage(message, timeout);
        } else {
            try {
                iDrariRoRemoteService.setHeartDecreaseInterval(heartDecreaseInterval);
            } catch (RemoteException remoteexception) {
                getLogger().error("DrariRoIpcClient", "setHeartDecreaseInterval...error:" + remoteexception);
            }
        }
    }

    public void setHeartIncreaseIntervalDefault(int default_interval) {
        setHeartIncreaseInterval(default_interval, waitBinderTimeout);
    }

    /**
     * Follows the setter pattern above, cached as what 10 and sent through setTimeout.
     */
    public void setHeartIncreaseInterval(int interval, int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            if (timeout <= 0) {
                Logger logger = getLogger();
                logger.warn("DrariRoIpcClient", "setHeartIncreaseInterval...IDrariRoRemoteService is null and waitBinderTimeout is "
                                + timeout);
                return;
            }
            removeCachedMessage(10);
            Message msg = android.os.Message.obtain();
            msg.what = 10;
            msg.getData().putInt("key_heart_interval", interval);
            addCachedMessage(msg, timeout);
        } else {
            try {
                remoteService.setTimeout(interval);
            } catch (RemoteException e) {
                getLogger().error("DrariRoIpcClient",
                        (new StringBuilder("setHeartIncreaseInterval...")).append("error:")
                                .append(e).toString());
            }
        }
    }

    public void clearCache() {
        clearCacheWithTimeout(waitBinderTimeout);
    }

    public void setHeartInitIntervalDefault(int initInterval) {
        setHeartInitInterval(initInterval, waitBinderTimeout);
    }

    /**
     * Cached as what 6 and sent as remote pause(); a newer call replaces a pending one.
     */
    public void clearCacheWithTimeout(int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if(remoteService == null) {
            if(timeout <= 0) {
                Logger logger = getLogger();
                logger.warn("DrariRoIpcClient", "clearCache...IDrariRoRemoteService is null and waitBinderTimeout is " + timeout);
            } else {
                removeCachedMessage(6);
                Message message = Message.obtain();
                message.what = 6;
                addCachedMessage(message, timeout);
            }
        } else {
            try {
                remoteService.pause();
            } catch (RemoteException remoteException) {
                getLogger().error("DrariRoIpcClient", "clearCache...error:" + remoteException);
            }
        }
    }

    /**
     * Cached as what 8 and sent through setNetworkType.
     */
    public void setHeartInitInterval(int initInterval, int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            if (timeout <= 0) {
                getLogger().warn("DrariRoIpcClient",
                        "setHeartInitInterval...IDrariRoRemoteService is null and waitBinderTimeout is " + timeout);
                return;
            } else {
                removeCachedMessage(8);
                Message message = Message.obtain();
                message.what = 8;
                message.getData().putInt("key_heart_interval", initInterval);
                addCachedMessage(message, timeout);
            }
        } else {
            try {
                remoteService.setNetworkType(initInterval);
            } catch (RemoteException remoteException) {
                getLogger().error("DrariRoIpcClient", "setHeartInitInterval...error:" + remoteException);
            }
        }
    }

    public void clearLogFile() {
        clearLogFileWithTimeout(waitBinderTimeout);
    }

    public void setHeartMaxIntervalDefault(int maxInterval) {
        setHeartMaxInterval(maxInterval, waitBinderTimeout);
    }

    /**
     * Cached as what 7 and sent as remote flush().
     */
    public void clearLogFileWithTimeout(int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            if (timeout <= 0) {
                getLogger().warn("DrariRoIpcClient", "clearLogFile...IDrariRoRemoteService is null and waitBinderTimeout is " + timeout);
                return;
            } else {
                removeCachedMessage(7);
                Message message = Message.obtain();
                message.what = 7;
                addCachedMessage(message, timeout);
            }
        } else {
            try {
                remoteService.flush();
            } catch (RemoteException remoteException) {
                getLogger().error("DrariRoIpcClient", "clearLogFile...error:" + remoteException);
            }
        }
    }

    /**
     * Cached as what 9 and sent through setPriority.
     */
    public void setHeartMaxInterval(int maxInterval, int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            if (timeout <= 0) {
                getLogger().warn("DrariRoIpcClient", "setHeartMaxInterval...IDrariRoRemoteService is null and waitBinderTimeout is " + timeout);
                return;
            } else {
                removeCachedMessage(9);
                Message message = Message.obtain();
                message.what = 9;
                message.getData().putInt("key_heart_interval", maxInterval);
                addCachedMessage(message, timeout);
            }
        } else {
            try {
                remoteService.setPriority(maxInterval);
            } catch (RemoteException remoteException) {
                getLogger().error("DrariRoIpcClient", "setHeartMaxInterval...error:" + remoteException);
            }
        }
    }

    public void connect() {
        connectWithTimeout(waitBinderTimeout);
    }

    /**
     * Queuing a connect also cancels any queued disconnect, so of the two, the later call wins.
     * Example: disconnect then connect while unbound leaves only what 1. Connect then disconnect
     * leaves both, and onServiceConnected runs connect first.
     */
    public void connectWithTimeout(int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if(remoteService == null) {
            if(timeout <= 0) {
                Logger logger = getLogger();
                StringBuilder builder = new StringBuilder("connect...IDrariRoRemoteService is null and waiBinderTimeout is ");
                builder.append(timeout);
                logger.warn("DrariRoIpcClient", builder.toString());
            } else {
                removeCachedMessage(1);
                removeCachedMessage(2);
                Message message = Message.obtain();
                message.what = 1;
                addCachedMessage(message, timeout);
            }
        } else {
            try {
                remoteService.connect();
            } catch (RemoteException remoteException) {
                getLogger().warn("DrariRoIpcClient",
                        (new StringBuilder("connect...")).append("error:").append(remoteException).toString());
            }
        }
    }

    /**
     * The binder is cleared before unbinding so that concurrent callers stop using it. Cached
     * calls stay in place and later fire as timeouts with state 3, because Android does not call
     * onServiceDisconnected for an explicit unbind. State 3 keeps the foreground listener from
     * rebinding.
     */
    public void unbindService() {
        if (!serviceBound) {
            getLogger().debug("DrariRoIpcClient", "unbindService but current is unbound.");
            return;
        }
        clearRemoteService();
        Context appContext = getAppContext();
        if (appContext != null) {
            unbindServiceSafely(appContext, new Intent(appContext, serviceClass));
        }
        moveListenersToRetry();
        setConnectState(3);
    }

    public void disconnect() {
        disconnectWithTimeout(waitBinderTimeout);
    }

    /**
     * Only a queued disconnect is replaced. A queued connect stays, and onServiceConnected runs it
     * before this one.
     */
    public void disconnectWithTimeout(int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            if (timeout <= 0) {
                getLogger().warn("DrariRoIpcClient", "disconnect...IDrariRoRemoteService is null and waiBinderTimeout is " + timeout);
                return;
            } else {
                removeCachedMessage(2);
                Message message = Message.obtain();
                message.what = 2;
                addCachedMessage(message, timeout);
            }
        } else {
            try {
                remoteService.disconnect();
            } catch (RemoteException remoteException) {
                getLogger().warn("DrariRoIpcClient", "disconnect...error:" + remoteException);
            }
        }
    }

    /**
     * The query methods below share one pattern: an auto-bind attempt, then a default (NONE, null
     * or false) when no binder exists or the call throws. They never queue.
     */
    public ConnectStatus getConnectStatus() {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return ConnectStatus.NONE;
        }
        try {
            return remoteService.getConnectStatus();
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
        return ConnectStatus.NONE;
    }

    public String getUserId() {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return null;
        }
        try {
            return remoteService.getUserId();
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
        return null;
    }

    public boolean isSessionFlagSet() {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isInitialized();
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
        return false;
    }

    public boolean isServiceAlive() {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isReady();
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
        return false;
    }

    public boolean isConnected() {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isConnected();
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
        return false;
    }

    public boolean isLogin() {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isLogin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void login(String userId, String serviceToken, String security, byte[] fastLoginExtra, boolean isAccountLogin) {
        loginWithTimeout(userId, serviceToken, security, fastLoginExtra, isAccountLogin, waitBinderTimeout);
    }

    /**
     * With a binder, the credentials are recorded and sent at once. Without one, they travel in
     * the cached message's bundle and are recorded only when it is dispatched in state 1. A new
     * login cancels both a queued login and a queued logout.
     */
    public void loginWithTimeout(String userId, String serviceToken, String security, byte [] fastLoginExtra, boolean isAccountLogin, int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if(remoteService == null) {
            if(timeout <= 0) {
                Logger logger = getLogger();
                StringBuilder builder = new StringBuilder("login...IDrariRoRemoteService is null and waiBinderTimeout is ");
                builder.append(timeout);
                logger.warn("DrariRoIpcClient", builder.toString());
            } else {
                removeCachedMessage(3);
                removeCachedMessage(4);
                Message message = Message.obtain();
                message.what = 3;
                Bundle bundle = message.getData();
                bundle.putString("key_user_id", userId);
                bundle.putString("key_service_token", serviceToken);
                bundle.putString("key_s_security", security);
                bundle.putByteArray("key_fast_login_extra", fastLoginExtra);
                bundle.putBoolean("key_is_account", isAccountLogin);
                addCachedMessage(message, timeout);
            }
        } else {
            serviceRealLogin(remoteService, userId, serviceToken, security, fastLoginExtra, isAccountLogin);
        }
    }

    public void logout() {
        logoutWithTimeout(waitBinderTimeout);
    }

    /**
     * Only an older queued logout is cancelled. A queued login stays, and onServiceConnected runs
     * it before this logout.
     */
    public void logoutWithTimeout(int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            if (timeout <= 0) {
                getLogger().warn("DrariRoIpcClient", "logout...IDrariRoRemoteService is null and waiBinderTimeout is " + timeout);
                return;
            } else {
                removeCachedMessage(4);
                Message message = Message.obtain();
                message.what = 4;
                addCachedMessage(message, timeout);
            }
        } else {
            remoteServiceRealLogout(remoteService);
        }
    }

    public void reconnect() {
        reconnectWithTimeout(waitBinderTimeout);
    }

    /**
     * Without a binder this queues a plain connect, not a reconnect.
     */
    public void reconnectWithTimeout(int timeout) {
        checkAutoBind();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            connectWithTimeout(timeout);
        } else {
            try {
                remoteService.reconnect();
            } catch (RemoteException remoteException) {
                getLogger().warn("DrariRoIpcClient", "reconnect...error:" + remoteException);
            }
        }
    }

    /**
     * The local collections are emptied first, then the service is called through resetState().
     * Without a binder, only the local state changes.
     */
    public void removeAllOnConnectStatusListeners() {
        checkAutoBind();
        pendingConnectStatusListeners.clear();
        connectStatusWrappers.clear();
        retryConnectStatusListeners.clear();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.resetState();
            return;
        } catch (RemoteException remoteException) {
            getLogger().warn("DrariRoIpcClient", "removeAllOnConnectStatusListeners...error:" + remoteException);
            return;
        }
    }

    /**
     * Each registered listener is unregistered in turn. This includes the client's own
     * loginStatusListener, which is registered again on the next onServiceConnected.
     */
    public void removeAllOnLoginStatusChangedListeners() {
        checkAutoBind();
        pendingLoginStatusListeners.clear();
        retryLoginStatusListeners.clear();
        // A ConcurrentHashMap key set allows removal during iteration, which
        // removeOnLoginStatusChangedListener does.
        for (Object listener : loginStatusWrappers.keySet()) {
            removeOnLoginStatusChangedListener((OnLoginStatusChangedListener) listener);
        }
    }

    /**
     * The local collections are emptied, then resume() is called on the service.
     */
    public void removeAllOnPushReceivedListeners() {
        checkAutoBind();
        pendingPushListeners.clear();
        pushWrappers.clear();
        retryPushListeners.clear();
        IDrariRoRemoteService remoteService = getRemoteService();
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.resume();
            return;
        } catch (RemoteException remoteException) {
            getLogger().warn("DrariRoIpcClient", "removeAllOnPushReceivedListeners...error:" + remoteException);
            return;
        }
    }

    /**
     * Without a binder, the listener is dropped from all three collections. With one, the stored
     * adapter is removed and unregistered; if no adapter was stored, nothing is sent.
     */
    public void removeOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {
        checkAutoBind();
        if (onConnectStatusListener != null) {
            IDrariRoRemoteService remoteService = getRemoteService();
            if (remoteService == null) {
                pendingConnectStatusListeners.remove(onConnectStatusListener);
                retryConnectStatusListeners.remove(onConnectStatusListener);
                connectStatusWrappers.remove(onConnectStatusListener);
                return;
            }
            ConnectStatusCallback connectStatusCallback = (ConnectStatusCallback) connectStatusWrappers.remove(onConnectStatusListener);
            if (connectStatusCallback != null)
                try {
                    remoteService.unregisterConnectListener(connectStatusCallback);
                    return;
                } catch (RemoteException remoteException) {
                    getLogger().warn("DrariRoIpcClient", (new StringBuilder("removeOnConnectStatusListener...")).append("error:").append(remoteException).toString());
                    return;
                }
        }
    }

    public void removeOnLoginStatusChangedListener(OnLoginStatusChangedListener onLoginStatusChangedListener) {
        checkAutoBind();
        if (onLoginStatusChangedListener != null) {
            IDrariRoRemoteService remoteService = getRemoteService();
            if (remoteService == null) {
                pendingLoginStatusListeners.remove(onLoginStatusChangedListener);
                retryLoginStatusListeners.remove(onLoginStatusChangedListener);
                loginStatusWrappers.remove(onLoginStatusChangedListener);
                return;
            }
            LoginStatusCallback loginStatusCallback = (LoginStatusCallback) loginStatusWrappers.remove(onLoginStatusChangedListener);
            if (loginStatusCallback != null)
                try {
                    remoteService.unregisterStatusListener(loginStatusCallback);
                    return;
                } catch (RemoteException remoteException) {
                    getLogger().warn("DrariRoIpcClient", "removeOnLoginStatusChangedListener...error:" + remoteException);
                    return;
                }
        }
    }

    public void removeOnPacketReceivedListener(OnPacketReceivedListener onPacketReceivedListener) {
        checkAutoBind();
        if (onPacketReceivedListener != null) {
            IDrariRoRemoteService remoteService = getRemoteService();
            if (remoteService == null) {
                pendingPacketListeners.remove(onPacketReceivedListener);
                retryPacketListeners.remove(onPacketReceivedListener);
                packetWrappers.remove(onPacketReceivedListener);
                return;
            }
            PacketReceivedCallback packetWrapper = (PacketReceivedCallback) packetWrappers.remove(onPacketReceivedListener);
            if (packetWrapper != null)
                try {
                    remoteService.unregisterPushListener(packetWrapper);
                    return;
                } catch (RemoteException remoteException) {
                    getLogger().warn("DrariRoIpcClient", "removeOnPacketReceivedListener...error:" + remoteException);
                    return;
                }
        }
    }

    public void removeOnPushReceivedListener(OnPushReceivedListener onPushReceivedListener) {
        checkAutoBind();
        if (onPushReceivedListener != null) {
            IDrariRoRemoteService remoteService = getRemoteService();
            if (remoteService == null) {
                pendingPushListeners.remove(onPushReceivedListener);
                retryPushListeners.remove(onPushReceivedListener);
                pushWrappers.remove(onPushReceivedListener);
                return;
            }
            PushReceivedCallback pushWrapper = (PushReceivedCallback) pushWrappers.remove(onPushReceivedListener);
            if (pushWrapper != null)
                try {
                    remoteService.unregisterSyncListener(pushWrapper);
                    return;
                } catch (RemoteException remoteException) {
                    getLogger().warn("DrariRoIpcClient", "removeOnPushReceivedListener...error:" + remoteException);
                    return;
                }
        }
    }

    public void addOnConnectStatusListener(OnConnectStatusListener listener) {
        checkAutoBind();
        if(listener == null)
            return;
        IDrariRoRemoteService remoteService = getRemoteService();
        if(remoteService == null) {
            pendingConnectStatusListeners.add(listener);
        } else {
            addConnectStatusListenerByRemote(remoteService, listener);
        }
    }

    /**
     * The listener is logged before the null check, so a null argument also shows in the log.
     */
    public void addOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        checkAutoBind();
        Logger logger = getLogger();
        StringBuilder builder = new StringBuilder("addOnLoginStatusChangedListener...listener:");
        builder.append(listener);
        logger.debug("DrariRoIpcClient", builder.toString());
        if(listener == null)
            return;
        IDrariRoRemoteService remoteService = getRemoteService();
        if(remoteService == null)
            pendingLoginStatusListeners.add(listener);
        else
            addLoginStatusListenerByRemote(remoteService, listener);
    }

    /**
     * requestTimeout is passed to the service; binderTimeout is how long to wait for the binder,
     * in ms. When binderTimeout is 0 or less and no binder is present, the callback fails
     * synchronously.
     */
    public void sendAsyncWithTimeout(PacketData packetData, int requestTimeout, int binderTimeout, SimpleCallback simpleCallback) {
        checkAutoBind();
        IDrariRoRemoteService iDrariRoRemoteService = getRemoteService();
        if (iDrariRoRemoteService == null) {
            if (binderTimeout <= 0) {
                // The failure is reported synchronously on the calling thread.
                simpleCallback
                        .onFailure(packetData, new ResponseException(-999,
                                "IDrariRoRemoteService is null."));
            } else {
                // Each async send is cached under its own Message, so none replaces another. The
                // callback goes in obj, and the request and its timeout go in the bundle.
                Message message = Message.obtain();
                message.what = 5;
                message.obj = simpleCallback;
                Bundle bundle = message.getData();
                bundle.putParcelable("key_request", packetData);
                bundle.putInt("key_request_timeout", requestTimeout);
                addCachedMessage(message, binderTimeout);
            }
        } else {
            sendAsyncImmediately(iDrariRoRemoteService, packetData, requestTimeout, simpleCallback);
        }
    }

    public void sendAsync(PacketData packetData, int requestTimeout, SimpleCallback simpleCallback) {
        sendAsyncWithTimeout(packetData, requestTimeout, waitBinderTimeout, simpleCallback);
    }

    // Rethrows any throwable without declaring it on the caller.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable is thrown
        // unchanged while the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
