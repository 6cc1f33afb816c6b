/*
 * Wraps a single TCP link connection with automatic reconnects, keep-alive heartbeats and
 * call-failure monitoring. A subclass supplies the retry manager and the factory for calls; the
 * nested Builder supplies the settings, which the constructor copies into fields. Connection
 * events from the TcpConnection come back through one ConnectStateListener. That listener starts
 * the long or the short heartbeat engine, resets the timeout counter, records the connected IP,
 * notifies the CoreLinkListener and asks the retry manager to retry or release. Network changes,
 * heartbeat deaths and repeated call timeouts all end in disconnect(false, ...), which is the path
 * that can lead to a retry.
 */
package api;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.ConnectionClosedByNetChangedException;
import com.mi.drariro.core.exception.ConnectionClosedByNetException;
import com.mi.drariro.core.exception.ConnectionClosedByShortException;
import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import logging.LoggerFactory;
import app.net.call.AbstractLinkConnection;
import app.net.call.CallLifecycleListener;
import app.net.call.CallStage;
import app.net.call.CallStateListener;
import app.net.call.ChannelListener;
import app.net.call.ConnectStateListener;
import app.net.call.ConnectionChangedListener;
import app.net.call.ConnectionOptions;
import app.net.call.Dispatcher;
import app.net.call.LinkConnection;
import app.net.call.PacketDecoder;
import app.net.call.RealLinkCall;
import app.net.call.RequestConverter;
import app.net.call.TcpConnection;
import app.netmonitor.NetStateListener;
import app.netmonitor.NetStateMonitor;
import scheduler.Task;
import scheduler.TaskSlot;
import heartbeat.HeartbeatDeadListener;
import heartbeat.HeartbeatFactory;
import heartbeat.HeartbeatStrategy;
import heartbeat.LongHeartbeatStrategy;
import heartbeat.ShortHeartbeatStrategy;
import heartbeat.ShortHeartbeatStrategyImpl;

/**
 * Abstract: subclasses must provide getCoreRetryConnectManager() and newCall(Request, boolean).
 * Many callbacks below call getCoreRetryConnectManager(), so it must return a usable manager as
 * soon as connection events can arrive.
 */
public abstract class CoreLinkClient implements LinkConfig, ChannelListener,
        CallLifecycleListener {
    private static final String TAG = "CoreLinkClient";
    /**
     * Keep-alive period passed to the default ShortHeartbeatStrategyImpl when the builder supplies
     * no short strategy.
     */
    private static final int DEFAULT_SHORT_KEEP_ALIVE = 60 * 1000;
    private static final int DEFAULT_TIMEOUT = 5 * 1000;
    /**
     * Used when the builder's fail count is zero or negative: with the default, the tenth counted
     * CallTimeoutException forces a reconnect.
     */
    private static final int DEFAULT_MAX_FAIL_COUNT = 10;
    public final int mId;
    /**
     * Holds the counter of call timeouts and its limit, which callFailed reads. The counter is
     * reset on connect, on disconnect and each time the limit is reached.
     */
    private final TaskSlot mChannelInspector;
    private final LinkConnection mCoreConnection;
    public volatile RetryConnectManager mCoreRetryConnectManager;
    private final List<EventListener.Factory> mEventListenerFactories;
    /**
     * Registered with the NetStateMonitor only by a user-initiated connect(), and removed only by
     * a user-initiated disconnect(). Losing the network or switching networks closes the link with
     * a non-user disconnect, so the retry rules still apply afterwards.
     */
    private final NetStateListener mNetChangeListener = new NetStateListener() {

        @Override
        public void onNetStateOrIpChanged(NetState netState, String ip, boolean isChanged) {
            // mNetState is also compared in onChannelDead against the monitor's current state, so
            // it is updated here before any disconnect runs.
            synchronized (CoreLinkClient.this) {
                mNetState = netState;
            }
            int state = getCurrentState();
            LoggerFactory.getLogger(mId).info(TAG,
                    "onNetStateChanged..." + "netState:" + netState + ",connectState:" + state
                            + ",changed:"
                            + isChanged);
            // A network loss takes priority over isChanged. Only the network-changed exception
            // later sets needAutoRetry in onDisconnectFailed; the network-lost exception does not.
            if (netState == NetState.NONE) {
                CoreLinkClient.this.disconnect(false, new ConnectionClosedByNetException(-1013,
                        "本地网络关闭"));
            } else if (isChanged) {
                CoreLinkClient.this.disconnect(false, new ConnectionClosedByNetChangedException
                        (-1012, "本地网络切换"));
            }
        }
    };
    /**
     * Request timeouts, one per network type, all 5000 by default. getRequestTimeout picks one
     * from mNetState.
     */
    public int mTimeout = DEFAULT_TIMEOUT;
    public int m2GTimeout = DEFAULT_TIMEOUT;
    public int m3GTimeout = DEFAULT_TIMEOUT;
    public int m4GTimeout = DEFAULT_TIMEOUT;
    public int m5GTimeout = DEFAULT_TIMEOUT;
    public int mWifiTimeOut = DEFAULT_TIMEOUT;
    private volatile CoreConnectionInfo mCoreConnectionInfo;
    private HeartbeatProvider mHeartBeatProtocol;
    private HeartbeatFactory mHeartbeatFactory;
    /**
     * Only controls whether the long heartbeat engine starts by itself when connecting or when
     * switching to long mode; the short engine does not check it.
     */
    private volatile boolean mIsAutoHeart = true;
    private ShortHeartbeatStrategy mShortHeartbeatStrategy;
    /**
     * Chooses which heartbeat engine runs while connected. It is read in onConnected,
     * setLongConnection, heartbeat and isHeartbeatTimeout.
     */
    public volatile boolean mIsLongConnection = true;
    public volatile boolean mCanRetryConnect = true;
    private Dispatcher mDispatcher;
    private RequestConverter mRequestDataConverter;
    private CoreLinkListener mCoreLinkListener;
    /**
     * At -1, willRetryConnect is always false, so no automatic reconnect happens unless the
     * builder sets a positive limit.
     */
    private int mMaxRetryTimes = -1;
    private volatile NetState mNetState;
    /**
     * Set only in onConnected. Every failure path and onConnecting set it back to null, so
     * getConnectedIp returns non-null only while a connection is established.
     */
    private volatile String mRealIp;
    /**
     * Created by mHeartbeatFactory at the end of the constructor, after the connection listener is
     * already attached.
     */
    private final HeartbeatStrategy mHeartbeatStrategy;
    public final List<Interceptor> mInterceptors = new ArrayList<>();

    /**
     * The order matters here. mId must be set before applyBuilder, because the default short
     * strategy uses getId(). applyBuilder must fill mHeartbeatFactory and mShortHeartbeatStrategy
     * before they are used further down. mCoreConnectionInfo must be set before the TcpConnection
     * is created.
     */
    public CoreLinkClient(CoreLinkClient.Builder builder) {
        mId = builder.mId;
        mCoreConnectionInfo = builder.mCoreConnectionInfo;
        mEventListenerFactories = builder.eventListenerFactories;
        mInterceptors.addAll(builder.interceptors);
        // Example: setMaxFailCount(3) gives a limit of 3, while setMaxFailCount(0) or a negative
        // value gives 10.
        int maxFailCount = builder.mMaxFailCount <= 0 ? DEFAULT_MAX_FAIL_COUNT : builder
                .mMaxFailCount;
        mChannelInspector = new TaskSlot(maxFailCount);
        applyBuilder(builder);
        // A caller can share one thread counter among several clients. Without one, each client
        // starts its own counter at 0.
        AtomicInteger threadCounter = builder.mThreadCounter == null ? new
                AtomicInteger(0) : builder.mThreadCounter;
        mCoreConnection = new TcpConnection(threadCounter,
                mCoreConnectionInfo, builder.getCoreConnectionOptions(), builder.mCallDispatcher,
                this);
        // This listener turns connection state changes into heartbeat, retry and CoreLinkListener
        // actions.
        mCoreConnection.setListener(new ConnectStateListener() {

            @Override
            public void onDisconnectFailed(boolean initiative, CoreException e) {
                mRealIp = null;
                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.stopHeartbeatEngine();
                mChannelInspector.failCount.getAndSet(0);
                // A user-initiated close never retries, and neither does a close caused by
                // ConnectionClosedByShortException. Otherwise willRetryConnect() decides, based on
                // the retry switch and the count.
                boolean willRetry = !initiative && willRetryConnect()
                        && !(e instanceof ConnectionClosedByShortException);
                LoggerFactory.getLogger(mId).info(TAG, "onDisconnected..." + "active:" + initiative
                        + ",willRetry:" + willRetry + ",e:" + e);
                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onDisconnected(initiative, willRetry, e);
                }
                if (willRetry) {
                    // Only a close caused by a network switch asks the manager for an automatic
                    // retry. Other causes, such as heartbeat death, channel loss or network loss,
                    // pass false.
                    boolean needAutoRetry = e instanceof ConnectionClosedByNetChangedException;
                    boolean isStartRetry = getCoreRetryConnectManager().retryConnect
                            (needAutoRetry,false);
                    LoggerFactory.getLogger(mId).info(TAG, "onDisconnected...need retry," +
                            "isStartRetry:%b", isStartRetry);
                } else {
                    // When no retry follows, the manager's retry state is released without a
                    // successful connection, unlike the true passed from onConnected.
                    getCoreRetryConnectManager().releaseRetry(false);
                }
            }

            @Override
            public void onConnected(boolean initiative, String connectedIp) {
                mRealIp = connectedIp;
                // Exactly one heartbeat engine is meant to run per connection. The other one is
                // stopped first so that both never run together.
                if (mIsLongConnection) {
                    mShortHeartbeatStrategy.stopHeartbeatEngine();
                    if (mIsAutoHeart) {
                        mHeartbeatStrategy.startHeartbeatEngine();
                    }
                } else {
                    mHeartbeatStrategy.stopHeartbeatEngine();
                    mShortHeartbeatStrategy.startHeartbeatEngine();
                }
                // Call timeouts counted against an earlier connection do not carry over to the new
                // one.
                mChannelInspector.failCount.getAndSet(0);
                LoggerFactory.getLogger(mId).debug(TAG, "onConnected..." + "connected ip:%s," +
                        "port:%d," +
                        "isLongConnection:%b", connectedIp, getConnectedPort(), mIsLongConnection);
                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onConnected(connectedIp);
                }
                // The connection succeeded, so any pending retry is released with success.
                getCoreRetryConnectManager().releaseRetry(true);
            }

            @Override
            public void onWriteFailed(boolean isUserStop, CoreException e) {
                mRealIp = null;
                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.stopHeartbeatEngine();
                // Same retry test as onDisconnectFailed, but it only decides the willRetry flag
                // reported to the listener. No retry is started here, and the retry state is
                // released.
                boolean willRetry = !isUserStop && willRetryConnect() && !(e instanceof
                        ConnectionClosedByShortException);
                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onDisconnecting(isUserStop, willRetry, e);
                }
                getCoreRetryConnectManager().releaseRetry(false);
            }

            @Override
            public void onChannelDead(boolean initiative, CoreException e) {
                mRealIp = null;
                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.stopHeartbeatEngine();
                // Unlike onDisconnectFailed, the initiative flag and the exception type do not
                // affect this decision. Only the retry switch and the count matter.
                boolean willRetry = willRetryConnect();
                LoggerFactory.getLogger(mId).info(TAG, "onConnectFailed..." + "active:" + initiative
                        + ",willRetry:" + willRetry + ",e:" + e);
                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onConnectFailed(initiative, willRetry, e);
                }
                if (willRetry) {
                    boolean isStartRetry = getCoreRetryConnectManager().retryConnect(false,false);
                    LoggerFactory.getLogger(mId).info(TAG, "onConnectFailed...need retry," +
                            "isStartRetry:%b", isStartRetry);
                }
            }

            @Override
            public void onConnecting(boolean isUserStop) {
                // A new connection attempt is starting, so the old IP no longer applies and any
                // pending retry bookkeeping is released.
                mRealIp = null;
                getCoreRetryConnectManager().releaseRetry(false);
                if (mCoreLinkListener != null) {
                    mCoreLinkListener.onConnecting();
                }
            }
        });
        // The long heartbeat's dead callback turns any heartbeat failure into a network-closed
        // exception carrying the original message. The non-user disconnect that follows keeps the
        // retry path open.
        mHeartbeatStrategy = mHeartbeatFactory.create(this,
                mHeartBeatProtocol, new HeartbeatDeadListener() {

                    @Override
                    public void onHeartbeatDead(CoreException e) {
                        LoggerFactory.getLogger(mId).warn(TAG, "long connection heartbeat dead,will " +
                                "reconnect.");
                        CoreLinkClient.this.disconnect(false, new ConnectionClosedByNetException(
                                -1013, e.getMessage()));
                    }
                });
        // The short heartbeat passes its own exception through unchanged. If that exception is a
        // ConnectionClosedByShortException, onDisconnectFailed will not retry.
        mShortHeartbeatStrategy.setHeartbeatDeadListener(new HeartbeatDeadListener() {

            @Override
            public void onHeartbeatDead(CoreException e) {
                LoggerFactory.getLogger(mId).warn(TAG, "short connection heartbeat timeout," +
                        "will disconnect.");
                CoreLinkClient.this.disconnect(false, e);
            }
        });
        // callFailed forces a reconnect only when mChannelInspector has a task, and this
        // assignment provides one.
        mChannelInspector.setTask(new Task() {

        });
    }

    /**
     * Each builder value left null keeps the field's default. The net state falls back to the
     * monitor's current state, and the heartbeat factory and short strategy fall back to built-in
     * implementations.
     */
    private void applyBuilder(CoreLinkClient.Builder builder) {
        if (builder == null) {
            return;
        }
        if (builder.mNetState != null) {
            mNetState = builder.mNetState;
        } else {
            mNetState = NetStateMonitor.getInstance().getNetState();
        }
        if (builder.mTimeout != null) {
            mTimeout = builder.mTimeout;
        }
        if (builder.m2GTimeout != null) {
            m2GTimeout = builder.m2GTimeout;
        }
        if (builder.m3GTimeout != null) {
            m3GTimeout = builder.m3GTimeout;
        }
        if (builder.m4GTimeout != null) {
            m4GTimeout = builder.m4GTimeout;
        }
        if (builder.m5GTimeout != null) {
            m5GTimeout = builder.m5GTimeout;
        }
        if (builder.mWifiTimeout != null) {
            mWifiTimeOut = builder.mWifiTimeout;
        }
        // The default factory builds a LongHeartbeatStrategy from the client, the heartbeat
        // provider and the dead listener.
        if (builder.mHeartbeatFactory != null) {
            mHeartbeatFactory = builder.mHeartbeatFactory;
        } else {
            mHeartbeatFactory = new HeartbeatFactory() {

                @Override
                public HeartbeatStrategy create(CoreLinkClient linkClient,
                                                HeartbeatProvider heartbeatProvider,
                                                HeartbeatDeadListener heartbeatDeadListener) {
                    return new LongHeartbeatStrategy(linkClient, heartbeatProvider, heartbeatDeadListener);
                }
            };
        }
        if (builder.mShortHeartbeatStrategy != null) {
            mShortHeartbeatStrategy = builder.mShortHeartbeatStrategy;
        } else {
            mShortHeartbeatStrategy = new ShortHeartbeatStrategyImpl(getId(),
                    DEFAULT_SHORT_KEEP_ALIVE);
        }
        if (builder.mIsAutoHeart != null) {
            mIsAutoHeart = builder.mIsAutoHeart;
        }
        if (builder.mIsLongConnection != null) {
            mIsLongConnection = builder.mIsLongConnection;
        }
        if (builder.mCanRetryConnect != null) {
            mCanRetryConnect = builder.mCanRetryConnect;
        }
        if (builder.mMaxRetryConnectTimes != null) {
            mMaxRetryTimes = builder.mMaxRetryConnectTimes;
        }
        if (builder.mDispatcher != null) {
            mDispatcher = builder.mDispatcher;
        }
        // Copied even when null, unlike the fields above. getRequestDataConverter and the
        // heartbeat factory then receive null.
        mHeartBeatProtocol = builder.mHeartBeatProtocol;
        mRequestDataConverter = builder.mRequestDataConverter;
    }

    /**
     * Clears any existing call listener before installing a new one, so repeated user connects
     * leave one listener in place rather than adding another. Calls that are sent or that receive
     * a response or data reset the short heartbeat's dead timer. Incoming data and read failures
     * are forwarded to the CoreLinkListener.
     */
    private void attachCallListener() {
        CallStage callStage = mCoreConnection.getCallStage();
        if (callStage != null) {
            callStage.setOnCallEventListener(mCoreConnection, null);
            callStage.setOnCallEventListener(mCoreConnection, new CallEventAdapter() {

                @Override
                public void onSend(RealLinkCall linkCall) {
                    // Sending or receiving counts as activity, so the short connection is not
                    // closed while calls keep flowing.
                    mShortHeartbeatStrategy.resetDeadTimer();
                }

                @Override
                public void onReadFailed(String identifyCode, CoreException e) {
                    if (mCoreLinkListener != null) {
                        mCoreLinkListener.onCallReceiveFail(identifyCode, e);
                    }
                }

                @Override
                public void onResponseSuccess(String identifyCode, byte[] resultCode, byte[] resultData) {
                    mShortHeartbeatStrategy.resetDeadTimer();
                }

                @Override
                public void onReadSuccess(String identifyCode, byte[] resultCode, byte[] resultData) {
                    mShortHeartbeatStrategy.resetDeadTimer();
                    if (mCoreLinkListener != null) {
                        mCoreLinkListener.onCallReceive(identifyCode, resultCode, resultData);
                    }
                }
            });
        }
    }

    private void registerNetListener() {
        NetStateMonitor.getInstance().addListener(mNetChangeListener);
    }

    @Override
    public void callEnd(Call2 call, Response response) {
    }

    /**
     * Only CallTimeoutException counts. Other IOExceptions leave the counter untouched.
     */
    @Override
    public void callFailed(Call2 call, IOException ex) {
        // too many call timeouts in a row mark the channel as unusable and force a reconnect
        if (ex instanceof CallTimeoutException
                && mChannelInspector.failCount.incrementAndGet() >= mChannelInspector.maxFailCount) {
            // When the limit is reached with no task set, no reconnect happens, but the counter
            // below is still reset to 0.
            Task task = mChannelInspector.task;
            if (task != null) {
                LoggerFactory.getLogger(mId).warn(TAG, "current link channel low availability,will reconnect.");
                disconnect(false, new ConnectionClosedByNetException(-1013, "channel low availability."));
            }
            // Resetting after the limit is hit means the next forced reconnect needs another full
            // maxFailCount timeouts. With a limit of 10, that is timeouts 10 and 20.
            mChannelInspector.failCount.getAndSet(0);
        }
    }

    public void connect(boolean isUserAction) {
        connect(isUserAction,0);
    }

    /**
     * Only a user action registers the network listener and call listener; internal reconnects
     * reuse them. timeOut is passed unchanged to the connection, and the one-argument overload
     * passes 0.
     */
    public void connect(boolean isUserAction,int timeOut) {
        if (isUserAction) {
            registerNetListener();
            attachCallListener();
        }
        mCoreConnection.onConnectResult(isUserAction,timeOut);
    }

    private void detachCallListener() {
        CallStage callStage = mCoreConnection.getCallStage();
        if (callStage != null) {
            callStage.setOnCallEventListener(mCoreConnection, null);
        }
    }

    public void disconnect(boolean isUserAction) {
        disconnect(isUserAction, null);
    }

    /**
     * A user disconnect unregisters the network listener, releases retries and detaches the call
     * listener. A non-user disconnect keeps all three, so retries and network tracking continue.
     * Both paths stop the two heartbeat engines before closing, and e is the cause reported to the
     * ConnectStateListener.
     */
    public void disconnect(boolean isUserAction, CoreException e) {
        if (isUserAction) {
            unregisterNetListener();
            getCoreRetryConnectManager().releaseRetry(true);
            detachCallListener();
        }
        mHeartbeatStrategy.stopHeartbeatEngine();
        mShortHeartbeatStrategy.stopHeartbeatEngine();
        mCoreConnection.onConnectFailed(isUserAction, e);
    }

    @Override
    public synchronized Dispatcher dispatcher() {
        if (mDispatcher == null) {
            mDispatcher = new Dispatcher();
        }
        return mDispatcher;
    }

    @Override
    public List<EventListener.Factory> eventListenerFactories() {
        return mEventListenerFactories;
    }

    @Override
    public CallLifecycleListener getCallEventListener() {
        return this;
    }

    @Override
    public String getConnectedIp() {
        return mRealIp;
    }

    public int getConnectedPort() {
        return mCoreConnectionInfo == null ? -1 : mCoreConnectionInfo.getPort();
    }

    public LinkConnection getCoreConnection() {
        return mCoreConnection;
    }

    /**
     * Must not return null: connection callbacks, setCanRetryConnect, disconnect and
     * willRetryConnect all call methods on the returned manager.
     */
    public abstract RetryConnectManager getCoreRetryConnectManager();

    public CoreConnectionInfo getCoreConnectionInfo() {
        return mCoreConnectionInfo;
    }

    public int getCurrentState() {
        return mCoreConnection.getCurrentState();
    }

    public HeartbeatStrategy getHeartbeatStrategy() {
        return mHeartbeatStrategy;
    }

    @Override
    public String getHost() {
        return mCoreConnectionInfo == null ? null : mCoreConnectionInfo.getIp();
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return mInterceptors;
    }

    @Override
    public int getPort() {
        return mCoreConnectionInfo == null ? -1 : mCoreConnectionInfo.getPort();
    }

    @Override
    public RequestConverter getRequestDataConverter() {
        return mRequestDataConverter;
    }

    /**
     * The choice follows NetState's declaration order rather than constant names. Ordinals 2 to 6
     * map to the 2G, 3G, 4G, 5G and Wi-Fi timeouts, and any other ordinal uses mTimeout, so
     * reordering NetState's constants changes which timeout applies.
     */
    @Override
    public int getRequestTimeout() {
        switch (mNetState.ordinal()) {
            case 2:
                return m2GTimeout;
            case 3:
                return m3GTimeout;
            case 4:
                return m4GTimeout;
            case 5:
                return m5GTimeout;
            case 6:
                return mWifiTimeOut;
            default:
                return mTimeout;
        }
    }

    /**
     * Does nothing while disconnected or in short-connection mode.
     */
    public void heartbeat() {
        if (isConnected() && isLongConnection()) {
            mHeartbeatStrategy.heartbeat();
        }
    }

    public boolean isCanRetryConnect() {
        return mCanRetryConnect;
    }

    public boolean isConnected() {
        return mCoreConnection.isConnected();
    }

    @Override
    public boolean isHeartbeatTimeout() {
        if (isLongConnection()) {
            return isConnected() && mHeartbeatStrategy.isHeartbeatTimeout();
        } else {
            return isConnected() && mShortHeartbeatStrategy.isHeartbeatTimeout();
        }
    }

    public boolean isLongConnection() {
        return mIsLongConnection;
    }

    public Call2 newCall(Request request) {
        return newLinkCall(request);
    }

    public abstract RealLinkCall newCall(Request request, boolean forWebSocket);

    public RealLinkCall newLinkCall(Request request) {
        return newCall(request, false);
    }

    /**
     * Builds the call directly, without going through the subclass's two-argument newCall.
     */
    public RealLinkCall newCall(Request request, boolean forWebSocket, boolean isHeartbeat) {
        return new RealLinkCall(this, request, forWebSocket, isHeartbeat);
    }

    @Override
    public void onChannelDead(CoreException e) {
        NetState currentNetState = NetStateMonitor.getInstance().getNetState();
        if (mNetState != currentNetState) {
            LoggerFactory.getLogger(mId).warn(TAG, "onChannelDead..." + "but net state changed too" + "." +
                    "last:" + mNetState + ",current:" + currentNetState);
            return;
        }
        int currentState = getCurrentState();
        // the connection is already being reset
        if (currentState == 1 ||
                currentState == 3 ||
                currentState == 4) {
            LoggerFactory.getLogger(mId).warn(TAG, "onChannelDead..." + "but current connect state is " +
                    "reset.");
            return;
        }
        // When a retry is allowed, the original exception is replaced by a network-closed one and
        // goes through disconnect. Otherwise the original exception goes straight to the
        // connection without any retry.
        boolean willRetryConnect = willRetryConnect();
        LoggerFactory.getLogger(mId).info(TAG, "onChannelDead..." + "willRetry:" + willRetryConnect + "," +
                "exception:" + e);
        if (willRetryConnect) {
            //连接异常触发重连
            disconnect(false, new ConnectionClosedByNetException(-1013, "connection closed,will " +
                    "retry,"));
        } else {
            mCoreConnection.onConnectFailed(false, e);
        }

    }

    private void unregisterNetListener() {
        NetStateMonitor.getInstance().removeListener(mNetChangeListener);
    }

    public void setCanRetryConnect(boolean isRetry) {
        // Written under the lock, but the retry manager is released outside it on every call, even
        // when the value does not change.
        synchronized (this) {
            mCanRetryConnect = isRetry;
        }
        getCoreRetryConnectManager().releaseRetry(true);
    }

    public void setLinkListener(final CoreLinkListener coreLinkListener) {
        mCoreLinkListener = coreLinkListener;
    }

    /**
     * Returns early when the mode is unchanged, so heartbeat engines are never restarted for
     * nothing. While disconnected only the flag changes, and onConnected starts the matching
     * engine on the next connection.
     */
    public void setLongConnection(boolean isLongConnection) {
        boolean changed = false;
        synchronized (this) {
            if (isLongConnection != mIsLongConnection) {
                mIsLongConnection = isLongConnection;
                changed = true;
            }
        }
        if (!changed) {
            return;
        }
        boolean isConnected = mCoreConnection.isConnected();
        LoggerFactory.getLogger(mId).info(TAG, "setLongConnection..." + "state changed " + "isLongConnection:"
                + mIsLongConnection + ",isConnected:" + isConnected);
        if (isConnected) {
            if (mIsLongConnection) {
                mShortHeartbeatStrategy.stopHeartbeatEngine();
                if (mIsAutoHeart) {
                    mHeartbeatStrategy.startHeartbeatEngine();
                }
            } else {
                mHeartbeatStrategy.stopHeartbeatEngine();
                mShortHeartbeatStrategy.startHeartbeatEngine();
            }
        }
        LoggerFactory.getLogger(mId).info(TAG, "setLongConnection..." + "isLongConnection:" +
                mIsLongConnection + "," + "isConnected:" + isConnected);
    }

    public void setOnConnectionChangedListener(final ConnectionChangedListener onConnectionChangedListener) {
        mCoreConnection.onChannelEvent(onConnectionChangedListener);
    }

    public void startHeartbeatEngine() {
        mHeartbeatStrategy.startHeartbeatEngine();
    }

    public void stopHeartbeatEngine() {
        mHeartbeatStrategy.stopHeartbeatEngine();
    }

    /**
     * A null argument is ignored, so the previous host and port stay in place. The new info
     * affects getHost, getPort and getConnectedPort.
     */
    public void updateCoreConnectionInfo(CoreConnectionInfo mCoreConnectionInfo) {
        if (mCoreConnectionInfo == null) {
            return;
        }
        synchronized (this) {
            this.mCoreConnectionInfo = mCoreConnectionInfo;
        }
    }

    /**
     * Example: with a limit of 3 and the switch on, a retry count of 2 returns true and a count of
     * 3 returns false. A limit of zero or less always returns false.
     */
    public boolean willRetryConnect() {
        return mCanRetryConnect && mMaxRetryTimes > 0 &&
                getCoreRetryConnectManager().getRetryConnectCount() < mMaxRetryTimes;
    }

    /**
     * Receives the client's connection and call events. onConnectFailed comes from channel death,
     * onDisconnecting from a write failure, onDisconnected from a completed close, and the call
     * methods from the call listener attached on connect.
     */
    public interface CoreLinkListener {

        void onCallReceive(String identifyCode, byte[] resultCode, byte[] resultData);

        void onCallReceiveFail(String identifyCode, CoreException e);

        void onConnectFailed(boolean actively, boolean willRetry, CoreException e);

        void onConnected(String realIp);

        void onConnecting();

        void onDisconnected(boolean actively, boolean willRetry, CoreException e);

        void onDisconnecting(boolean actively, boolean willRetry, CoreException e);

    }

    /**
     * Supplies empty bodies for two CallStateListener methods, so the listener in
     * attachCallListener only overrides the events it uses.
     */
    public static abstract class CallEventAdapter implements CallStateListener {

        @Override
        public void onResponseFailed(String identifyCode, CoreException e) {
        }

        @Override
        public void onWriteSuccess(RealLinkCall linkCall) {
        }

    }

    /**
     * Object-typed fields stay null until set, and applyBuilder treats null as "keep the client
     * default". mMaxFailCount is an int, so its unset value is 0, which the constructor treats as
     * the default.
     */
    public static abstract class Builder {
        private final int mId;
        private List<EventListener.Factory> eventListenerFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Integer m2GTimeout;
        private Integer m3GTimeout;
        private Integer m4GTimeout;
        private Integer m5GTimeout;
        private AbstractLinkConnection mCallDispatcher;
        private Boolean mCanRetryConnect;
        private CoreConnectionInfo mCoreConnectionInfo;
        private Dispatcher mDispatcher;
        private HeartbeatProvider mHeartBeatProtocol;
        private Boolean mIsAutoHeart;
        private Boolean mIsLongConnection;
        private Integer mMaxReadDataMB;
        private int mMaxFailCount;
        private Integer mMaxRetryConnectTimes;
        private Integer mMaxWriteDataMB;
        private NetState mNetState;
        private Integer mReadPackageBytes;
        private PacketDecoder mReaderProtocol;
        private RequestConverter mRequestDataConverter;
        private boolean mResendWhenNetChangedEnable;
        private HeartbeatFactory mHeartbeatFactory;
        private ShortHeartbeatStrategy mShortHeartbeatStrategy;
        private Integer mSocketConnectTimeout;
        private AtomicInteger mThreadCounter;
        private Integer mTimeout;
        private Integer mWifiTimeout;
        private Integer mWritePackageBytes;

        public Builder(int uniqueId) {
            mId = uniqueId;
        }

        /**
         * Wraps a single listener in a factory. A null listener or factory is rejected here, while
         * a null list in addEventListenerFactories is simply ignored.
         */
        public CoreLinkClient.Builder addEventListener(EventListener eventListener) {
            if (eventListener == null) {
                throw new NullPointerException("eventListener == null");
            }
            EventListener.Factory factory = EventListener.factory(eventListener);
            eventListenerFactories.add(factory);
            return this;
        }

        public CoreLinkClient.Builder addEventListenerFactories(
                List<EventListener.Factory> factories) {
            if (factories == null) {
                return this;
            }
            eventListenerFactories.addAll(factories);
            return this;
        }

        public CoreLinkClient.Builder addEventListenerFactory(EventListener.Factory
                                                                      eventListenerFactory) {
            if (eventListenerFactory == null) {
                throw new NullPointerException("eventListenerFactory == null");
            }
            eventListenerFactories.add(eventListenerFactory);
            return this;
        }

        public CoreLinkClient.Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public CoreLinkClient.Builder addInterceptors(List<? extends Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        /**
         * Builds new options on every call from the current builder fields. The constructor calls
         * this once, so changes made to the builder after the client is built do not reach the
         * connection.
         */
        public ConnectionOptions getCoreConnectionOptions() {
            return new ConnectionOptions.ConnectionOptionsBuilder(mId)
                    .setPacketDecoder(mReaderProtocol)
                    .setHeartbeatInterval(mWritePackageBytes).setRetryCount(mReadPackageBytes)
                    .setWriteTimeout(mMaxReadDataMB)
                    .setReadTimeout(mMaxWriteDataMB)
                    .setConnectTimeout(mSocketConnectTimeout)
                    .setLongConnection(mResendWhenNetChangedEnable)
                    .build();
        }

        public CoreLinkClient.Builder set2GTimeout(Integer timeout) {
            m2GTimeout = timeout;
            return this;
        }

        public CoreLinkClient.Builder set3GTimeout(Integer timeout) {
            m3GTimeout = timeout;
            return this;
        }

        public CoreLinkClient.Builder set4GTimeout(Integer timeout) {
            m4GTimeout = timeout;
            return this;
        }

        public CoreLinkClient.Builder set5GTimeout(Integer timeout) {
            m5GTimeout = timeout;
            return this;
        }

        public CoreLinkClient.Builder setAutoHeart(Boolean autoHeartEnable) {
            mIsAutoHeart = autoHeartEnable;
            return this;
        }

        public CoreLinkClient.Builder setCallDispatcher(
                AbstractLinkConnection dispatcher) {
            this.mCallDispatcher = dispatcher;
            return this;
        }

        public CoreLinkClient.Builder setCanRetryConnect(Boolean canRetryConnect) {
            this.mCanRetryConnect = canRetryConnect;
            return this;
        }

        public CoreLinkClient.Builder setCoreConnectionInfo(CoreConnectionInfo connectionInfo) {
            this.mCoreConnectionInfo = connectionInfo;
            return this;
        }

        public CoreLinkClient.Builder setDispatcher(Dispatcher dispatcher) {
            this.mDispatcher = dispatcher;
            return this;
        }

        public CoreLinkClient.Builder setHeartBeatProtocol(
                HeartbeatProvider heartBeatProtocol) {
            this.mHeartBeatProtocol = heartBeatProtocol;
            return this;
        }

        public CoreLinkClient.Builder setHeartbeatFactory(HeartbeatFactory factory) {
            this.mHeartbeatFactory = factory;
            return this;
        }

        public CoreLinkClient.Builder setLongConnection(Boolean isLongConnection) {
            mIsLongConnection = isLongConnection;
            return this;
        }

        public CoreLinkClient.Builder setMaxFailCount(int maxFailCount) {
            mMaxFailCount = maxFailCount;
            return this;
        }

        public CoreLinkClient.Builder setMaxReadDataMB(Integer maxReadDataMB) {
            this.mMaxReadDataMB = maxReadDataMB;
            return this;
        }

        public CoreLinkClient.Builder setMaxRetryConnectTimes(Integer maxRetryConnectTimes) {
            this.mMaxRetryConnectTimes = maxRetryConnectTimes;
            return this;
        }

        public CoreLinkClient.Builder setMaxWriteDataMB(Integer maxWriteDataMB) {
            this.mMaxWriteDataMB = maxWriteDataMB;
            return this;
        }

        public CoreLinkClient.Builder setNetState(NetState netState) {
            this.mNetState = netState;
            return this;
        }

        public CoreLinkClient.Builder setReadPackageBytes(Integer readPackageBytes) {
            this.mReadPackageBytes = readPackageBytes;
            return this;
        }

        public CoreLinkClient.Builder setReaderProtocol(PacketDecoder readerProtocol) {
            this.mReaderProtocol = readerProtocol;
            return this;
        }

        public CoreLinkClient.Builder setRequestDataConverter(RequestConverter requestDataConverter) {
            this.mRequestDataConverter = requestDataConverter;
            return this;
        }

        public CoreLinkClient.Builder setResendWhenNetChangedEnable(boolean resendWhenNetChangedEnable) {
            mResendWhenNetChangedEnable = resendWhenNetChangedEnable;
            return this;
        }

        public CoreLinkClient.Builder setShortHeartbeatStrategy(ShortHeartbeatStrategy shortHeartbeatStrategy) {
            this.mShortHeartbeatStrategy = shortHeartbeatStrategy;
            return this;
        }

        public CoreLinkClient.Builder setSocketConnectTimeout(Integer socketConnectTimeout) {
            mSocketConnectTimeout = socketConnectTimeout;
            return this;
        }

        public CoreLinkClient.Builder setThreadCounter(AtomicInteger threadCounter) {
            mThreadCounter = threadCounter;
            return this;
        }

        /**
         * Overwrites every per-network timeout, so its position in the chain matters.
         * set2GTimeout(3000) followed by setTimeout(8000) leaves 2G at 8000, and the reverse order
         * leaves 2G at 3000 and the rest at 8000.
         */
        public CoreLinkClient.Builder setTimeout(Integer timeout) {
            mTimeout = timeout;
            m2GTimeout = timeout;
            m3GTimeout = timeout;
            m4GTimeout = timeout;
            m5GTimeout = timeout;
            mWifiTimeout = timeout;
            return this;
        }

        public CoreLinkClient.Builder setWifiTimeout(Integer wifiTimeout) {
            mWifiTimeout = wifiTimeout;
            return this;
        }

        public CoreLinkClient.Builder setWritePackageBytes(Integer writePackageBytes) {
            mWritePackageBytes = writePackageBytes;
            return this;
        }
    }

}
