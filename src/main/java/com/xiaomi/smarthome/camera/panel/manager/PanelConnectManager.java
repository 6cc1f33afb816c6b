/*
 * Keeps up to getMaxConnectCount() camera connection clients in an LruCache keyed by full did, so
 * a released connection can be reused. getConnection returns cached clients only when
 * supportLongConnection allows. releaseClient either frees a client at once or calls
 * delayDisconnect, which posts a main-looper message that runs doDelayDisconnect after
 * getDelayDisconnectTime() ms (30 s by default). A later cache lookup for the same did cancels
 * that message through removeDisconnectMsg, and mDelayDisconnectDids tracks which delays are still
 * pending. The single instance comes from a factory, and the protected hooks can change capacity,
 * delay and caching policy.
 */
package com.xiaomi.smarthome.camera.panel.manager;

import camera.util.AvLog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.xiaomi.RemoteService;
import com.xiaomi.smarthome.camera.ICameraPlayerListener;
import com.xiaomi.smarthome.camera.IXmConnectionClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PanelConnectManager {
    private static final int MAX_CACHE_CONNECTION = 4;
    private static final String TAG = "PanelConnectManager";
    private static volatile PanelConnectManager _instance = null;
    private static final int DELAY_TIME = 1000 * 30;
    private static final int MSG_DELAY_DISCONNECT = 1;

    /**
     * Runs on the main thread, so delayed disconnects always execute there, whatever thread
     * scheduled them.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DELAY_DISCONNECT:
                    PanelConnectManager.instance().doDelayDisconnect((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Double-checked locking on the volatile field; the factory decides the concrete class, so
     * overridden hooks take effect.
     */
    public static PanelConnectManager instance() {
        if (_instance == null) {
            synchronized (PanelConnectManager.class) {
                if (_instance == null) {
                    _instance = PanelConnectObject.INSTANCE.getConnectFactory().create();
                }
            }
        }
        return _instance;
    }

    /**
     * Capacity is read once, when the object is built, from getMaxConnectCount().
     */
    private final LruCache<String, IXmConnectionClient> mLruCameraConnection = new LruCache<>(getMaxConnectCount());
    /**
     * Value is the exact String posted as msg.obj. Handler.removeMessages compares obj by
     * reference, so cancellation must pass this stored instance.
     */
    private final Map<String, String> mDelayDisconnectDids = new HashMap<>();

    private static boolean isNotCamera(String model) {
        return model == null || !model.contains("camera");
    }

    private void addConnection(String didFull, IXmConnectionClient client) {
        // With the default of 4, adding a fifth did first releases the client the cache would
        // evict. snapshot() is ordered least recently used first, so next() yields that eldest
        // entry.
        if (isFullConnection()) {
            // release the eldest connection; the cache itself evicts it on put
            Map<String, IXmConnectionClient> snapshot = mLruCameraConnection.snapshot();
            Iterator<Map.Entry<String, IXmConnectionClient>> iterator = snapshot.entrySet().iterator();
            Map.Entry<String, IXmConnectionClient> entry = iterator.next();
            AvLog.logAllFormat(TAG, "remove connection for lru connection is full did:%s", entry.getKey());
            entry.getValue().releaseClient(false);
            snapshot.remove(entry.getKey());
        }
        mLruCameraConnection.put(didFull, client);
    }

    private void doDelayDisconnect(String did) {
        // Skips dids no longer cached, for example ones dropped by doDeviceRemove before the
        // message fired.
        IXmConnectionClient client = mLruCameraConnection.get(did);
        if (client != null) {
            //must be remove
            String d = mDelayDisconnectDids.remove(did);
            // A null here means the delay was cancelled or already consumed, so the connection
            // stays open.
            if (d != null) {
                AvLog.logAllFormat(TAG, "doDelayDisconnect did:%s", did);
                doDisconnect(did, client);
            } else {
                AvLog.logAllFormat(TAG, "doDelayDisconnect did is remove %s", did);
            }
        }
    }

    private void doDisconnect(String did, IXmConnectionClient client) {
        // Clears the pre-connect callback before release so the released client keeps no reference
        // to its previous user.
        client.setOnPreConnectCallBack(null);
        client.releaseClient(false);
        AvLog.logAllFormat(TAG, "do disconnect did:%s size %d", did, mLruCameraConnection.size());
        mLruCameraConnection.remove(did);
    }

    private IXmConnectionClient getConnectionWithCache(RemoteService remoteService, boolean isRealTime) {
        // Hit or miss, the pending delayed disconnect is cancelled below. For example, a release
        // at 0 s schedules a teardown at 30 s, and a lookup at 10 s keeps the client alive.
        IXmConnectionClient client = mLruCameraConnection.get(remoteService.getFullDid());
        if (client == null) {
            client = remoteService.getConnectionClient(isRealTime);
            AvLog.logAllFormat(TAG, "add connection for model:%s,did:%s,hashcode:%d,size:%d", remoteService.getModel(), remoteService.getFullDid(), client.hashCode(), mLruCameraConnection.size());
            addConnection(remoteService.getFullDid(), client);
        } else {
            AvLog.logAllFormat(TAG, "get cache connection for model:%s,did:%s,hashcode:%d,size:%d", remoteService.getModel(), remoteService.getFullDid(), client.hashCode(), mLruCameraConnection.size());
        }
        removeDisconnectMsg(remoteService.getFullDid());
        return client;
    }

    public void disconnectAllCamera() {
        AvLog.logAllFormat(TAG, "disconnectAllCamera size %d", mLruCameraConnection.size());
        // Iterates a copy because doDisconnect removes entries from the live cache.
        Map<String, IXmConnectionClient> map = mLruCameraConnection.snapshot();
        Set<String> keys = map.keySet();
        for (String k : keys) {
            doDisconnect(k, mLruCameraConnection.get(k));
        }
    }

    protected int getDelayDisconnectTime() {
        return DELAY_TIME;
    }

    public void doDeviceRemove(String did) {
        Map<String, IXmConnectionClient> map = mLruCameraConnection.snapshot();
        Set<String> keys = map.keySet();
        for (String k : keys) {
            // Matches the device itself and every child whose full did is "did--child".
            if (TextUtils.equals(k, did) || k.startsWith(did + "--")) {
                AvLog.logAllFormat(TAG, "doDeviceRemove %s real:%s", did, k);
                doDisconnect(k, mLruCameraConnection.get(k));
            }
        }
    }

    public void delayDisconnect(RemoteService remoteService) {
        // Cancels any earlier timer first, so each did has at most one pending disconnect and the
        // delay restarts.
        removeDisconnectMsg(remoteService.getFullDid());
        String fullDid = remoteService.getFullDid();
        mDelayDisconnectDids.put(fullDid, fullDid);
        sHandler.sendMessageDelayed(Message.obtain(sHandler, MSG_DELAY_DISCONNECT, fullDid), getDelayDisconnectTime());
    }

    public IXmConnectionClient getConnection(RemoteService remoteService, boolean isRealTime) {
        // By default only real-time requests use the cache; other requests get a fresh, uncached
        // client built with the device's MISS flag.
        boolean supportLongConn = supportLongConnection(remoteService, isRealTime);
        AvLog.logAllFormat(TAG, "get connection for supportLongConnection: %b model:%s,did:%s", supportLongConn, remoteService.getModel(), remoteService.getFullDid());
        if (supportLongConn) {
            return getConnectionWithCache(remoteService, isRealTime);
        } else {
            return remoteService.getConnectionClient(remoteService.getSupportMISS());
        }
    }

    protected int getMaxConnectCount() {
        return MAX_CACHE_CONNECTION;
    }

    public boolean isFullConnection() {
        // Uses >= so the check already holds when the cache sits exactly at capacity.
        return mLruCameraConnection.size() >= getMaxConnectCount();
    }

    public void releaseClient(RemoteService remoteService, IXmConnectionClient client, ICameraPlayerListener listener) {
        releaseClient(remoteService, client, listener, false);
    }

    public void removeDisconnectMsg(String fullDid) {
        AvLog.logAllFormat(TAG, "call removeDisconnectMsg for did %s", fullDid);
        // Removing the map entry also makes an already-dequeued message a no-op in
        // doDelayDisconnect.
        String did = mDelayDisconnectDids.remove(fullDid);
        if (did != null) {
            sHandler.removeMessages(MSG_DELAY_DISCONNECT, did);
            AvLog.logAllFormat(TAG, "removeDisconnectMsg for did %s", fullDid);
        }
    }

    public void releaseClient(RemoteService remoteService, IXmConnectionClient client, ICameraPlayerListener listener, boolean isCleanCache) {
        // A real release happens when forced, when the client is not the cached one, when MISS is
        // unsupported, or when the model is null or lacks "camera". Otherwise the client is kept
        // for delayed reuse.
        String fullDid = remoteService.getFullDid();
        // Reference comparison: only the exact instance stored in the cache counts as cached.
        boolean cached = mLruCameraConnection.get(fullDid) == client;
        boolean realDisconnect = isCleanCache || !cached || (!remoteService.getSupportMISS() || isNotCamera(remoteService.getModel()));
        // The listener is detached in both branches, so a kept connection no longer reports to
        // this caller.
        client.releaseListener(listener);
        if (realDisconnect) {
            client.releaseClient(false);
            // An uncached client is released, but any cache entry for the same did is left
            // untouched.
            if (cached) {
                removeDisconnectMsg(fullDid);
                mLruCameraConnection.remove(fullDid);
            }
        } else {
            // The cached client stays in the LRU cache and open until the timer fires or a lookup
            // cancels it.
            delayDisconnect(remoteService);
        }
        AvLog.logAllFormat(TAG, "releaseClient model:%s,did:%s,force:%b,real:%b", remoteService.getModel(), remoteService.getFullDid(), isCleanCache, realDisconnect);
    }


    protected boolean supportLongConnection(RemoteService remoteService, boolean isRealTime) {
        // Hook for the factory-made instance: the default ties caching to the real-time flag only.
        return isRealTime;
    }
}
