/*
 * Exposes a client object, supplied by a subclass through getDrariRoClient, to other processes as
 * a bound Android service. onBind hands out one binder stub whose methods either forward to the
 * protected wrapper methods below or manage four lazily created RemoteCallbackList fields, one per
 * kind of event. The service registers itself with the client as the listener for a kind of event
 * only while that kind's list has callbacks. Its listener methods pass each event on to every
 * registered remote callback, under a static lock for that kind. onDestroy disconnects the client
 * and kills all four lists.
 */
package com.mi.drariro.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.ipc.callback.ConnectStatusCallback;
import app.ipc.callback.LoginStatusCallback;
import app.ipc.callback.PacketReceivedCallback;
import app.ipc.callback.PushReceivedCallback;
import app.ipc.callback.ResponseCallback;
import app.ipc.callback.ResponseCallbackForwarder;
import logging.LoggerFactory;
import logging.Logger;

import com.mi.drariro.ipc.aidl.SyncResponse;
import com.mi.drariro.sdk.Callback;
import com.mi.drariro.sdk.DrariRoClient;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.exception.ResponseException;

/**
 * 远程服务对象，实现了远程接口
 */
public abstract class DrariRoIpcClientService extends Service implements
        OnLoginStatusChangedListener, OnConnectStatusListener,
        OnPushReceivedListener, OnPacketReceivedListener {

    /**
     * Remote connect-status callbacks. The list is created lazily by getConnectStatusCallbacks,
     * set back to null by clearConnectStatusCallbacks, and broadcast to by onConnected,
     * onConnecting and onDisconnected. It is volatile so that the unsynchronized null test in the
     * getter sees a list that another thread has fully published.
     */
    private volatile RemoteCallbackList<ConnectStatusCallback> mConnectStatusCallbacks = null;

    /**
     * Remote login-status callbacks, broadcast to by onLoginStatusChanged. They follow the same
     * create-lazily, kill-then-null lifecycle as the connect list.
     */
    private volatile RemoteCallbackList<LoginStatusCallback> mLoginStatusCallbacks = null;

    /**
     * Callbacks for pushed packets, broadcast to by onPushReceived. In the stub below,
     * unregisterSyncListener adds to this list, while registerSyncListener and resume remove from
     * it.
     */
    private volatile RemoteCallbackList<PushReceivedCallback> mPushReceivedCallbacks = null;

    /**
     * Callbacks for received packets, broadcast to by onPacketReceived. They are managed by
     * registerPushListener, unregisterPushListener and clearQueue.
     */
    private volatile RemoteCallbackList<PacketReceivedCallback> mPacketReceivedCallbacks = null;

    /**
     * The binder returned from onBind. Incoming calls arrive on binder threads, so several of
     * these methods can run at once. For that reason the callback lists are reached only through
     * the synchronized getters and clear methods.
     */
    private final IDrariRoRemoteService mRemoteService = new IDrariRoRemoteService.Stub() {

        // Answers with the client's hasLoginAction result rather than a separate initialization
        // flag.
        @Override
        public boolean isInitialized() throws RemoteException {
            return hasLoginAction();
        }

        // Kills the login callback list and detaches the service from login events. The next
        // registerStatusListener sees a count of 0 on a fresh list, so it reattaches the listener.
        @Override
        public void clearCache() throws RemoteException {
            clearLoginStatusCallbacks();
            removeOnLoginStatusChangedListener(DrariRoIpcClientService.this);
        }

        // Delegates to clearLogFile on the client.
        @Override
        public void flush() throws RemoteException {
            clearLogFile();
        }

        // Removes one callback and detaches the connect listener once none are left. Example: with
        // two callbacks registered, the first one leaving drops the count to 1 and the listener
        // stays; the second one leaving drops it to 0 and the listener is removed. A null callback
        // does nothing.
        @Override
        public void unregisterConnectListener(ConnectStatusCallback connectCallback) throws RemoteException {
            if (connectCallback != null) {
                getConnectStatusCallbacks().unregister(connectCallback);
                final int connectCb = getConnectStatusCallbacks().getRegisteredCallbackCount();
                if (connectCb == 0) {
                    removeOnConnectStatusListener(DrariRoIpcClientService.this);
                }
            }
        }

        // Reports whether connect has been called on the client, not whether the link is up;
        // isConnected answers that.
        @Override
        public boolean isReady() throws RemoteException {
            return isConnectCalled();
        }

        // Attaches the service as login listener only when the list is empty before this
        // registration, so the client holds it once however many remote callbacks exist. The count
        // is read before register, so it is the first callback that triggers the add.
        @Override
        public void registerStatusListener(LoginStatusCallback loginCallback) throws RemoteException {
            if (loginCallback == null) {
                return;
            }

            int callbackCb = getLoginStatusCallbacks().getRegisteredCallbackCount();
            logger().debug(MY_LOG_TAG, DrariRoIpcClientService.this + " addLoginStatusChangedCallback...pre callback size:" + callbackCb);

            if (callbackCb == 0) {
                addOnLoginStatusChangedListener(DrariRoIpcClientService.this);
            }

            getLoginStatusCallbacks().register(loginCallback);
        }

        // Forwards directly. Unlike most stub methods, this one declares no RemoteException.
        @Override
        public void setHeartDecreaseInterval(int interval) {
            DrariRoIpcClientService.this.setHeartDecreaseInterval(interval);
        }

        // Kills every connect callback at once and detaches the connect listener, whereas
        // unregisterConnectListener removes only one.
        @Override
        public void resetState() throws RemoteException {
            clearConnectStatusCallbacks();
            removeOnConnectStatusListener(DrariRoIpcClientService.this);
        }

        // Returns the client's log path.
        @Override
        public String getVersionName() throws RemoteException {
            return getLogPath();
        }

        // Sends the packet asynchronously. The forwarder wraps the remote ResponseCallback as the
        // Callback that sendAsync enqueues, so the outcome is passed back to the calling process.
        @Override
        public void sendPacket(PacketData request, int timeout, ResponseCallback responseCallback) throws RemoteException {
            sendAsync(request, timeout, new ResponseCallbackForwarder(responseCallback));
        }

        @Override
        public void connect() throws RemoteException {
            DrariRoIpcClientService.this.connect();
        }

        @Override
        public void disconnect() throws RemoteException {
            DrariRoIpcClientService.this.disconnect();
        }

        // Logs out the client.
        @Override
        public void shutdown() throws RemoteException {
            logout();
        }

        @Override
        public ConnectStatus getConnectStatus() throws RemoteException {
            return DrariRoIpcClientService.this.getConnectStatus();
        }

        @Override
        public int getId() throws RemoteException {
            return DrariRoIpcClientService.this.getId();
        }

        // Returns the client's user id, obtained through getLinkUserId.
        @Override
        public String getUserId() throws RemoteException {
            return DrariRoIpcClientService.this.getLinkUserId();
        }

        // Removes the given callback from the push list and detaches the push listener once that
        // list is empty. It registers nothing.
        @Override
        public void registerSyncListener(PushReceivedCallback pushCallback) throws RemoteException {
            if (pushCallback != null) {
                getPushReceivedCallbacks().unregister(pushCallback);
                final int pushCb = getPushReceivedCallbacks().getRegisteredCallbackCount();
                if (pushCb == 0) {
                    removeOnPushReceivedListener(DrariRoIpcClientService.this);
                }
            }
        }

        // Mirrors registerStatusListener: the login listener is removed only when the last login
        // callback is gone.
        @Override
        public void unregisterStatusListener(LoginStatusCallback loginCallback) throws RemoteException {
            if (loginCallback != null) {
                getLoginStatusCallbacks().unregister(loginCallback);

                int callbackCb = getLoginStatusCallbacks().getRegisteredCallbackCount();
                logger().debug(MY_LOG_TAG, "removeLoginStatusChangedCallback...current callback size:" + callbackCb);

                if (callbackCb == 0) {
                    removeOnLoginStatusChangedListener(DrariRoIpcClientService.this);
                }
            }
        }

        @Override
        public boolean isConnected() throws RemoteException {
            return DrariRoIpcClientService.this.isConnected();
        }

        @Override
        public boolean isLogin() throws RemoteException {
            return DrariRoIpcClientService.this.isLogin();
        }

        // Sets the client's maximum heartbeat interval.
        @Override
        public void setPriority(int interval) {
            setHeartMaxInterval(interval);
        }

        // Sets the client's heartbeat increase interval.
        @Override
        public void setTimeout(int interval) {
            setHeartIncreaseInterval(interval);
        }

        // Sets the client's initial heartbeat interval.
        @Override
        public void setNetworkType(int interval) {
            setHeartInitInterval(interval);
        }

        // Clears the client's cache through the service's clearCache; registered remote callbacks
        // are left in place.
        @Override
        public void pause() throws RemoteException {
            DrariRoIpcClientService.this.clearCache();
        }

        @Override
        public void reconnect() throws RemoteException {
            DrariRoIpcClientService.this.reconnect();
        }

        // Follows the same add-once rule as registerStatusListener, here for received packets.
        @Override
        public void registerPushListener(PacketReceivedCallback packetCallback) throws RemoteException {
            if (packetCallback == null) {
                return;
            }

            int callbackCb = getPacketReceivedCallbacks().getRegisteredCallbackCount();
            logger().debug(MY_LOG_TAG, DrariRoIpcClientService.this + " addPacketReceivedCallback...pre callback size:" + callbackCb);

            if (callbackCb == 0) {
                addOnPacketReceivedListener(DrariRoIpcClientService.this);
            }

            getPacketReceivedCallbacks().register(packetCallback);
        }

        // Blocks the binder thread until the client call returns or fails. A failure comes back as
        // a SyncResponse built from the ResponseException rather than as a thrown exception, so
        // the caller reads success or error from the returned object.
        @Override
        public SyncResponse sendSync(PacketData request, int timeout) throws RemoteException {
            if (request == null) {
                // A null request never reaches the client; it yields an error response with code
                // -1007 at once.
                return SyncResponse.fromError(new ResponseException(-1007, "request data is null."));
            } else {
                SyncResponse result;
                String cmd = request.getCommand();

                try {
                    logger().debug(MY_LOG_TAG, "sendSync begin req,cmd:" + cmd + ",timeout:" + timeout);
                    PacketData rsp = DrariRoIpcClientService.this.sendSync(request, timeout);

                    logger().debug(MY_LOG_TAG, "sendSync req success,cmd:" + cmd + ",timeout:" + timeout);

                    result = SyncResponse.fromPacket(rsp);
                } catch (ResponseException e) {
                    e.printStackTrace();
                    logger().debug(MY_LOG_TAG, "sendSync req error,cmd:" + cmd + ",timeout:" + timeout);
                    result = SyncResponse.fromError(e);
                }

                return result;
            }
        }

        // Passes the user id, tokens, password data and the MD5 flag straight to login.
        @Override
        public void sendData(String userId, String passToken, String session, byte[] passData,
                             boolean passwordInMd5) throws RemoteException {
            DrariRoIpcClientService.this.login(userId, passToken, session, passData, passwordInMd5);
        }

        // Removes one received-packet callback and detaches the packet listener once none remain.
        @Override
        public void unregisterPushListener(PacketReceivedCallback packetCallback) throws RemoteException {
            if (packetCallback != null) {
                getPacketReceivedCallbacks().unregister(packetCallback);
                final int packetCb = getPacketReceivedCallbacks().getRegisteredCallbackCount();
                if (packetCb == 0) {
                    removeOnPacketReceivedListener(DrariRoIpcClientService.this);
                }
            }
        }

        // Registers a push callback, first attaching the service as push listener when the list
        // was empty. This is the stub method that fills the push list.
        @Override
        public void unregisterSyncListener(PushReceivedCallback pushCallback) throws RemoteException {
            if (pushCallback == null) {
                return;
            }

            int callbackCb = getPushReceivedCallbacks().getRegisteredCallbackCount();
            logger().debug(MY_LOG_TAG, DrariRoIpcClientService.this + " addPushReceivedCallback...pre callback size:" + callbackCb);

            if (callbackCb == 0) {
                addOnPushReceivedListener(DrariRoIpcClientService.this);
            }

            getPushReceivedCallbacks().register(pushCallback);
        }

        // Kills the whole push list and detaches the push listener.
        @Override
        public void resume() throws RemoteException {
            clearPushReceivedCallbacks();
            removeOnPushReceivedListener(DrariRoIpcClientService.this);
        }

        // Follows the same add-once rule as the other registration methods, here for connect
        // status, but writes no debug log.
        @Override
        public void registerConnectListener(ConnectStatusCallback connectCallback) throws RemoteException {
            if (connectCallback == null) {
                return;
            }

            int connectCb = getConnectStatusCallbacks().getRegisteredCallbackCount();
            if (connectCb == 0) {
                addOnConnectStatusListener(DrariRoIpcClientService.this);
            }

            getConnectStatusCallbacks().register(connectCallback);
        }

        // Kills every received-packet callback and detaches the packet listener.
        @Override
        public void clearQueue() throws RemoteException {
            clearPacketReceivedCallbacks();
            removeOnPacketReceivedListener(DrariRoIpcClientService.this);
        }
    };

    /**
     * kill unregisters every callback and makes the list refuse further registrations, so the
     * field is nulled and the getter will build a fresh list on next use. Holding the service's
     * monitor keeps this from interleaving with the getter's creation step.
     */
    private void clearConnectStatusCallbacks() {
        synchronized (this) {
            if (mConnectStatusCallbacks != null) {
                mConnectStatusCallbacks.kill();
                mConnectStatusCallbacks = null;
            }
        }
    }

    private void clearLoginStatusCallbacks() {
        synchronized (this) {
            if (mLoginStatusCallbacks != null) {
                mLoginStatusCallbacks.kill();
                mLoginStatusCallbacks = null;
            }
        }
    }

    private void clearPacketReceivedCallbacks() {
        synchronized (this) {
            if (mPacketReceivedCallbacks != null) {
                mPacketReceivedCallbacks.kill();
                mPacketReceivedCallbacks = null;
            }
        }
    }

    private void clearPushReceivedCallbacks() {
        synchronized (this) {
            if (mPushReceivedCallbacks != null) {
                mPushReceivedCallbacks.kill();
                mPushReceivedCallbacks = null;
            }
        }
    }

    /**
     * Double-checked lazy creation. The unsynchronized null test is the fast path, and the second
     * test under the monitor stops two threads from each creating a list. The return type is raw,
     * so callers cast broadcast items themselves.
     */
    private RemoteCallbackList getConnectStatusCallbacks() {
        if (mConnectStatusCallbacks == null) {
            synchronized (this) {
                if (mConnectStatusCallbacks == null) {
                    mConnectStatusCallbacks = new RemoteCallbackList<ConnectStatusCallback>();
                }
            }
        }
        return mConnectStatusCallbacks;
    }

    private RemoteCallbackList getLoginStatusCallbacks() {
        if (mLoginStatusCallbacks == null) {
            synchronized (this) {
                if (mLoginStatusCallbacks == null) {
                    mLoginStatusCallbacks = new RemoteCallbackList<LoginStatusCallback>();
                }
            }
        }
        return mLoginStatusCallbacks;
    }

    private RemoteCallbackList getPacketReceivedCallbacks() {
        if (mPacketReceivedCallbacks == null) {
            synchronized (this) {
                if (mPacketReceivedCallbacks == null) {
                    mPacketReceivedCallbacks = new RemoteCallbackList<PacketReceivedCallback>();
                }
            }
        }
        return mPacketReceivedCallbacks;
    }

    private RemoteCallbackList getPushReceivedCallbacks() {
        if (mPushReceivedCallbacks == null) {
            synchronized (this) {
                if (mPushReceivedCallbacks == null) {
                    mPushReceivedCallbacks = new RemoteCallbackList<PushReceivedCallback>();
                }
            }
        }
        return mPushReceivedCallbacks;
    }

    /**
     * Supplies the client that every wrapper below calls; it is fetched again on each call.
     */
    protected abstract DrariRoClient getDrariRoClient();

    /**
     * 获取当前实例的ID
     */
    protected int getId() throws RemoteException {
        // Also used by logger to choose a logger, which falls back to id 0 if this throws.
        return getDrariRoClient().getId();
    }

    /**
     * The stub passes the service itself to these add and remove wrappers, so the client calls
     * back into the listener methods near the end of this class.
     */
    protected void addOnConnectStatusListener(OnConnectStatusListener listener) throws RemoteException {
        getDrariRoClient().addOnConnectStatusListener(listener);
    }

    protected void addOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) throws RemoteException {
        getDrariRoClient().addOnLoginStatusChangedListener(listener);
    }

    protected void addOnPushReceivedListener(OnPushReceivedListener listener) throws RemoteException {
        getDrariRoClient().addOnPushReceivedListener(listener);
    }

    protected void addOnPacketReceivedListener(OnPacketReceivedListener listener) throws RemoteException {
        getDrariRoClient().addOnPacketReceivedListener(listener);
    }

    protected void removeOnPacketReceivedListener(OnPacketReceivedListener listener) throws RemoteException {
        getDrariRoClient().removeOnPacketReceivedListener(listener);
    }

    protected void removeOnConnectStatusListener(OnConnectStatusListener listener) throws RemoteException {
        getDrariRoClient().removeOnConnectStatusListener(listener);
    }

    protected void removeOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) throws RemoteException {
        getDrariRoClient().removeOnLoginStatusChangedListener(listener);
    }

    protected void removeOnPushReceivedListener(OnPushReceivedListener listener) throws RemoteException {
        getDrariRoClient().removeOnPushReceivedListener(listener);
    }

    /**
     * 是否调用过Connect方法
     */
    protected boolean isConnectCalled() throws RemoteException {
        return getDrariRoClient().isConnectCalled();
    }

    /**
     * 同步发送数据包,阻塞方法
     *
     * @return Response
     */
    protected PacketData sendSync(PacketData packetData, int timeout) throws RemoteException, ResponseException {
        // Builds a call and runs it on the current thread, returning the response packet or
        // throwing ResponseException.
        return getDrariRoClient().newCall(packetData, timeout).execute();
    }

    /**
     * 异步发送数据包,异步方法
     */
    protected void sendAsync(PacketData packetData, int timeout, final Callback callback) throws RemoteException {
        // Builds the same kind of call but enqueues it, so the outcome arrives later through
        // callback.
        getDrariRoClient().newCall(packetData, timeout).enqueue(callback);
    }

    /**
     * 建立和MiLink的连接
     */
    protected void connect() throws RemoteException {
        logger().debug(MY_LOG_TAG, this + " call drariro connect().");
        getDrariRoClient().connect();
    }

    /**
     * 重新连接MiLink
     */
    protected void reconnect() throws RemoteException {
        getDrariRoClient().reconnect();
    }

    protected void disconnect() throws RemoteException {
        logger().debug(MY_LOG_TAG, this + " call drariro disconnect().");
        getDrariRoClient().disconnect();
    }

    /**
     * 清除缓存
     */
    protected void clearCache() throws RemoteException {
        getDrariRoClient().clearCache();
    }

    /**
     * 清除log文件
     */
    protected void clearLogFile() throws RemoteException {
        getDrariRoClient().clearLogFile();
    }

    /**
     * 登录MiLink
     */
    protected void login(String userId, String passToken, String session,
                         byte[] passData, boolean passwordInMd5) throws RemoteException {
        // Only the user id is written to the log, not the tokens or password data.
        logger().debug(MY_LOG_TAG, this + " call drariro login() userId:" + userId);
        getDrariRoClient().login(userId, passToken, session, passData, passwordInMd5);
    }

    /**
     * 是否有登录动作
     */
    protected boolean hasLoginAction() throws RemoteException {
        return getDrariRoClient().hasLoginAction();
    }

    protected void logout() throws RemoteException {
        getDrariRoClient().logout();
    }

    /**
     * 是否已经连接上
     */
    protected boolean isConnected() throws RemoteException {
        return getDrariRoClient().isConnected();
    }

    /**
     * 该MiLink实例是否已经登陆上服务器
     */
    protected boolean isLogin() throws RemoteException {
        return getDrariRoClient().isLogin();
    }

    /**
     * 当前MiLink连接状态
     */
    protected ConnectStatus getConnectStatus() throws RemoteException {
        return getDrariRoClient().getConnectStatus();
    }

    /**
     * 获取log所在位置
     */
    protected String getLogPath() throws RemoteException {
        return getDrariRoClient().getLogPath();
    }

    protected String getLinkUserId() throws RemoteException {
        return getDrariRoClient().getUserId();
    }

    protected void setHeartMaxInterval(int maxInterval) {
        getDrariRoClient().setHeartMaxInterval(maxInterval);
    }

    protected void setHeartIncreaseInterval(int increaseInterval) {
        getDrariRoClient().setHeartIncreaseInterval(increaseInterval);
    }

    protected void setHeartDecreaseInterval(int decreaseInterval) {
        getDrariRoClient().setHeartDecreaseInterval(decreaseInterval);
    }

    protected void setHeartInitInterval(int initInterval) {
        getDrariRoClient().setHeartInitInterval(initInterval);
    }

    protected Logger logger() {
        // Starts at 0 so that a failing getId still yields a logger.
        int id = 0;

        try {
            id = getId();
        } catch (RemoteException e) {
            // falls back to id 0
        }

        // The logger is looked up on every call, so each log line costs a getId call to the
        // client.
        return LoggerFactory.getLogger(id);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        logger().debug(MY_LOG_TAG,this + " onCreate.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger().debug(MY_LOG_TAG,this + " onStartCommand.");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Disconnects through the client directly, bypassing the protected disconnect wrapper and
        // its log line, before the callback lists are killed.
        getDrariRoClient().disconnect();

        // Kills all four lists, releasing the callbacks that remote clients registered. A later
        // broadcast would create a fresh empty list and notify no one.
        clearConnectStatusCallbacks();
        clearLoginStatusCallbacks();
        clearPushReceivedCallbacks();
        clearPacketReceivedCallbacks();

        super.onDestroy();

        // Logged after super.onDestroy has run.
        logger().debug(MY_LOG_TAG,this + " onDestroy.");
    }

    private static final String MY_LOG_TAG = "DrariRoIpcClientService";

    /**
     * Static, so every instance of this class shares one lock for connect broadcasts. A
     * RemoteCallbackList allows only one broadcast at a time, and beginBroadcast throws if one is
     * already running, so this lock serializes the three connect events.
     */
    private static final Object LOCK_CONNECT = new Object();
    @Override
    public void onConnected(int connectionType) {
        // The list is fetched before the lock is taken, and fetching may create it.
        RemoteCallbackList callbacks = getConnectStatusCallbacks();
        synchronized (LOCK_CONNECT) {
            try {
                // beginBroadcast takes a snapshot of the registered callbacks and returns how many
                // there are. Items are then read by index from size-1 down to 0; for example, with
                // 3 callbacks it calls indexes 2, 1 and 0.
                int size = callbacks.beginBroadcast();
                if (size > 0) {
                    logger().debug(MY_LOG_TAG,this + " onConnected() notify connected,type:" + connectionType);
                }
                while (size > 0) {
                    size--;
                    ConnectStatusCallback callback = (ConnectStatusCallback) callbacks.getBroadcastItem(size);
                    if (callback != null) {
                        try {
                            // A RemoteException from one callback is logged, and the loop carries
                            // on with the rest.
                            callback.onConnected(connectionType);
                        } catch (RemoteException e) {
                            logger().debug(MY_LOG_TAG,this + " onConnected() callback remote error:" + e);
                        }
                    }
                }
            } catch (Throwable e) {
                // Any other throwable stops the remaining notifications. It is logged and not
                // rethrown, so the client thread that delivered the event carries on.
                logger().debug(MY_LOG_TAG,this + " onConnected() callback error:" + e);
            } finally {
                // Each beginBroadcast must be paired with finishBroadcast, or the next broadcast
                // on this list fails; the finally block ensures the pairing.
                callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void onConnecting(int connectionType, boolean isWaitingConnect) {
        // Uses the same broadcast pattern as onConnected, under the same lock.
        RemoteCallbackList callbacks = getConnectStatusCallbacks();
        synchronized (LOCK_CONNECT) {
            try {
                int size = callbacks.beginBroadcast();
                if (size > 0) {
                    logger().debug(MY_LOG_TAG,this + " onConnecting() notify connecting,type:" + connectionType + ",isWaitingConnect:" + isWaitingConnect);
                }
                while (size > 0) {
                    size--;
                    ConnectStatusCallback callback = (ConnectStatusCallback) callbacks.getBroadcastItem(size);
                    if (callback != null) {
                        try {
                            callback.onConnecting(connectionType, isWaitingConnect);
                        } catch (RemoteException e) {
                            logger().debug(MY_LOG_TAG,this + " onConnecting() callback remote error:" + e);
                        }
                    }
                }
            } catch (Throwable e) {
                logger().debug(MY_LOG_TAG,this + " onConnecting() callback error:" + e);
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void onDisconnected(boolean isActive, int reason, String errmsg) {
        // Uses the same broadcast pattern again, passing the disconnect flag, reason code and
        // message to each callback.
        RemoteCallbackList callbacks = getConnectStatusCallbacks();
        synchronized (LOCK_CONNECT) {
            try {
                int size = callbacks.beginBroadcast();
                if (size > 0) {
                    logger().debug(MY_LOG_TAG,this + " onDisconnected() notify disconnected,isActive:" + isActive + ",errno:" + reason + ",errMsg:" + errmsg);
                }
                while (size > 0) {
                    size--;
                    ConnectStatusCallback callback = (ConnectStatusCallback) callbacks.getBroadcastItem(size);
                    if (callback != null) {
                        try {
                            callback.onDisconnected(isActive, reason, errmsg);
                        } catch (RemoteException e) {
                            logger().debug(MY_LOG_TAG,this + " onDisconnected() callback remote error:" + e);
                        }
                    }
                }
            } catch (Throwable e) {
                logger().debug(MY_LOG_TAG,this + " onDisconnected() callback error:" + e);
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }

    /**
     * A separate lock for login broadcasts, so login events never wait on connect events.
     */
    private static final Object LOCK_LOGIN = new Object();
    @Override
    public void onLoginStatusChanged(LoginStatus loginStatus) {
        RemoteCallbackList callbacks = getLoginStatusCallbacks();
        synchronized (LOCK_LOGIN) {
            try {
                int size = callbacks.beginBroadcast();
                if (size > 0) {
                    logger().debug(MY_LOG_TAG,this + " onLoginStatusChanged() notify login status changed:" + loginStatus);
                }
                while (size > 0) {
                    size--;
                    LoginStatusCallback callback = (LoginStatusCallback) callbacks.getBroadcastItem(size);
                    if (callback != null) {
                        try {
                            callback.onLoginStatusChanged(loginStatus);
                        } catch (RemoteException e) {
                            logger().debug(MY_LOG_TAG,this + " onLoginStatusChanged() notify login status changed remote error:" + e);
                        }
                    }
                }
            } catch (Throwable e) {
                // Logs the throwable itself, where the other broadcasts log only its text.
                logger().debugWithThrowable(MY_LOG_TAG,
                        this + " onLoginStatusChanged() notify login status changed error:", e);
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }

    /**
     * A separate static lock for push broadcasts.
     */
    private static final Object LOCK_PUSH = new Object();
    @Override
    public void onPushReceived(PacketData packetData) {
        RemoteCallbackList callbacks = getPushReceivedCallbacks();
        synchronized (LOCK_PUSH) {
            try {
                int size = callbacks.beginBroadcast();
                if (size > 0) {
                    logger().debug(MY_LOG_TAG,this + " onPushReceived() notify push received:" + packetData.getCommand());
                }
                while (size > 0) {
                    size--;
                    PushReceivedCallback callback = (PushReceivedCallback) callbacks.getBroadcastItem(size);
                    if (callback != null) {
                        try {
                            // The same packet object is handed to every push callback in turn.
                            callback.onPushReceived(packetData);
                        } catch (RemoteException e) {
                            logger().debug(MY_LOG_TAG,this + " onPushReceived() notify push received remote error:" + e);
                        }
                    }
                }
            } catch (Throwable e) {
                logger().debug(MY_LOG_TAG,this + " onPushReceived() notify push received error:" + e);
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }

    /**
     * A separate static lock for received-packet broadcasts.
     */
    private static final Object LOCK_PACKET = new Object();
    @Override
    public void onPacketReceived(PacketData packetData) {
        RemoteCallbackList callbacks = getPacketReceivedCallbacks();
        synchronized (LOCK_PACKET) {
            try {
                int size = callbacks.beginBroadcast();
                if (size > 0) {
                    logger().debug(MY_LOG_TAG,this + " notify packet received:" + packetData.getCommand());
                }
                while (size > 0) {
                    size--;
                    PacketReceivedCallback callback = (PacketReceivedCallback) callbacks.getBroadcastItem(size);
                    if (callback != null) {
                        try {
                            callback.onPacketReceived(packetData);
                        } catch (RemoteException e) {
                            logger().debug(MY_LOG_TAG,this + " onPacketReceived() notify packet remote error:" + e);
                        }
                    }
                }
            } catch (Throwable e) {
                logger().debug(MY_LOG_TAG,this + " onPacketReceived() notify packet received error:" + e);
            } finally {
                callbacks.finishBroadcast();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        logger().debug(MY_LOG_TAG,this + " onBind.");
        // Every bind returns the same stub, so all bound clients share its callback lists.
        return mRemoteService.asBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logger().debug(MY_LOG_TAG,this + " onUnbind.");
        // Returns the default from super.onUnbind. Callbacks registered by the unbinding client
        // stay in the lists until they are unregistered, the lists are killed, or the client's
        // process dies.
        return super.onUnbind(intent);
    }
}
