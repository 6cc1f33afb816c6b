/*
 * Adapts a core link client to this SDK. At construction it installs its own core listener, which
 * clears connectPending on each lifecycle event and forwards the event to an optional
 * RealLinkListener. Received data is parsed into PacketData on the dispatcher's call executor, and
 * push packets go to onPushReceived. Each connect cancels any earlier handshake and runs a new one
 * synchronously, then reports the parsed response or a handshake failure. Manual connect and
 * disconnect register and unregister an app status listener that retries the link on return to the
 * foreground. The nested Builder turns DrariRoOptions into core settings and acts as the heartbeat
 * factory.
 */
package com.mi.drariro.sdk.chain;

import android.text.TextUtils;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.client.ApiClient;
import com.mi.drariro.sdk.client.ConnectionState;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.RequestBuilder;
import com.mi.drariro.sdk.link.LinkManager;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.OnAppStatusChangedListener;

import logging.LoggerFactory;
import api.CoreLinkClient;
import api.EventListener;
import api.HeartbeatProvider;
import api.Interceptor;
import api.Request;
import api.Response;
import api.RetryConnectManager;
import app.net.call.AbstractLinkConnection;
import app.net.call.RealLinkCall;
import heartbeat.HeartbeatDeadListener;
import heartbeat.HeartbeatFactory;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection-info getters are served from dataHelper, so device info, options, client mode and
 * clients all trace back to the DrariRoOptions given to the Builder.
 */
public final class RealLinkClient
extends CoreLinkClient
implements ConnectionInfo {
    /**
     * Copied from the options once at construction and passed to the RetryableCall that
     * getCoreRetryConnectManager creates.
     */
    public final boolean backgroundActivityEnable;
    /**
     * Reset to false by every core lifecycle callback and by disconnect.
     */
    public final AtomicBoolean connectPending = new AtomicBoolean(false);
    /** Set once the handshake on the current connection succeeded; calls wait for it. */
    public final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Holds device info, options, client mode and the ConnectionState used both for packet parsing
     * and for new calls.
     */
    public final DeviceInfoHelper dataHelper;
    /**
     * The handshake in flight for the latest connect. It is replaced and cancelled only while
     * holding this client's monitor, and it is volatile so other threads read the current one.
     */
    public volatile RealLinkCall handshakeCall;
    /**
     * May be null, and every forwarding path checks it first. The handshake failure path also
     * expects it to be a LinkManager.ManagedLinkListener.
     */
    public RealLinkListener listener;
    // Reconnects when the app comes back to the foreground and the link is down.
    public final OnAppStatusChangedListener appStatusListener = new OnAppStatusChangedListener(){

        @Override
        public void onAppStatusChanged(boolean isBackground) {
            // Moving to the background does nothing here; only a return to the foreground can
            // trigger a retry.
            if (!isBackground) {
                int currentState = RealLinkClient.this.getCurrentState();
                // The retry is skipped only when the link is connected and the state is neither 3
                // nor 4. For example, a connected link in state 3 still retries, and a
                // disconnected link always retries.
                if (RealLinkClient.this.isConnected() && currentState != 3 && currentState != 4) {
                    return;
                }
                try {
                    RealLinkClient.this.getCoreRetryConnectManager().retryConnect(true, true);
                    return;
                }
                catch (Throwable throwable) {
                    LoggerFactory.get(RealLinkClient.this.getId()).error("RealLinkClient", "retry connect error:" + throwable);
                }
            }
        }
    };

    public RealLinkClient(Builder builder) {
        super(builder);
        // backgroundActivityEnable is copied now, while dataHelper is kept as a reference obtained
        // from the same options object.
        this.dataHelper = Builder.optionsOf(builder).getDrariRoDataHelper();
        this.backgroundActivityEnable = Builder.optionsOf(builder).isBackgroundActivityEnable();
        // Goes through super.setLinkListener because this class's own override throws. This is the
        // only place the core listener gets installed.
        super.setLinkListener(new CoreLinkListener(){

            @Override
            public void onCallReceive(String callId, byte[] head, final byte[] data) {
                // Parsing and delivery run as a task on the dispatcher's call executor, not on the
                // thread that reported the received data.
                RealLinkClient.this.dispatcher().getCallExecutor().execute(new Runnable(){

                    @Override
                    public void run() {
                        try {
                            if (listener != null) {
                                PacketData packetData = LogFiles.parsePacket(RealLinkClient.this, data, dataHelper.getClient());
                                // Forwards packets flagged as push or carrying seqId 0. A non-push
                                // packet with seqId 5 is not passed on from here, and a null parse
                                // result is skipped.
                                if (packetData != null && (packetData.isPushPacket() || 0 == packetData.getSeqId())) {
                                    listener.onPushReceived(packetData);
                                }
                            }
                            return;
                        }
                        catch (Exception exception) {
                            return;
                        }
                    }
                });
            }

            @Override
            public void onCallReceiveFail(String callId, CoreException coreException) {
                if (listener != null) {
                    listener.onCallReceiveFail(callId, coreException);
                }
            }

            @Override
            public void onConnectFailed(boolean manual, boolean retry, CoreException coreException) {
                // Each lifecycle callback clears connectPending before forwarding to the listener,
                // if one is set.
                RealLinkClient.this.connectPending.getAndSet(false);
                if (listener != null) {
                    listener.onConnectFailed(manual, retry, coreException);
                }
            }

            @Override
            public void onConnected(final String connectionId) {
                // The listener hears of the new connection before the handshake request is even
                // built.
                RealLinkClient.this.connectPending.getAndSet(false);
                if (listener != null) {
                    listener.onConnected(connectionId);
                }
                RealLinkCall realLinkCall;
                // Cancelling the previous handshake and creating the new one happen under the same
                // monitor that disconnect uses, so a disconnect cannot slip between the two steps.
                synchronized (RealLinkClient.this) {
                    if (RealLinkClient.this.handshakeCall != null) {
                        RealLinkClient.this.handshakeCall.cancel();
                        RealLinkClient.this.handshakeCall = null;
                    }
                    realLinkCall = RealLinkClient.this.createHandshakeCall();
                }
                try {
                    // execute blocks this callback until the handshake responds or throws. The
                    // response is converted to PacketData before it is passed to
                    // onHandshakeResponse.
                    Response response = realLinkCall.execute();
                    if (RealLinkClient.this.listener != null) {
                        RealLinkClient.this.listener.onHandshakeResponse(connectionId, LogFiles.parseResponse(response));
                    }
                }
                catch (CoreException coreException) {
                    coreException.printStackTrace();
                    // Failure is reported only when a listener is set, and the cast below requires
                    // that listener to be a LinkManager.ManagedLinkListener.
                    if (RealLinkClient.this.listener != null) {
                        RealLinkClient.this.isCanRetryConnect();
                        ((LinkManager.ManagedLinkListener) RealLinkClient.this.listener).onHandshakeFail("onHandshakeFail");
                    }
                }
            }

            @Override
            public void onConnecting() {
                RealLinkClient.this.connectPending.getAndSet(false);
                if (listener != null) {
                    listener.onConnecting();
                }
            }

            @Override
            public void onDisconnected(boolean manual, boolean retry, CoreException coreException) {
                RealLinkClient.this.connectPending.getAndSet(false);
                if (listener != null) {
                    listener.onDisconnected(manual, retry, coreException);
                }
            }

            @Override
            public void onDisconnecting(boolean manual, boolean retry, CoreException coreException) {
                RealLinkClient.this.connectPending.getAndSet(false);
                if (listener != null) {
                    listener.onDisconnecting(manual, retry, coreException);
                }
            }

        });
    }

    /**
     * Must run with this client's monitor held, as in onConnected, because it overwrites
     * handshakeCall. The call is built through the base class's newCall with internal true and
     * silent false.
     */
    private RealLinkCall createHandshakeCall() {
        this.handshakeCall = super.newCall(RequestBuilder.createHandshake(), true, false);
        return this.handshakeCall;
    }

    /**
     * Returns null whenever the configured strategy is not this package's HeartbeatStrategy
     * subclass.
     */
    public final HeartbeatStrategy getDefaultHeartbeat() {
        heartbeat.HeartbeatStrategy baseHeartbeatStrategy = this.getHeartbeatStrategy();
        return baseHeartbeatStrategy instanceof HeartbeatStrategy ? (HeartbeatStrategy)baseHeartbeatStrategy : null;
    }

    /**
     * Hands the info straight to the base client's updateCoreConnectionInfo.
     */
    public void applyConnectionInfo(CoreConnectionInfo coreConnectionInfo) {
        this.updateCoreConnectionInfo(coreConnectionInfo);
    }

    @Override
    public void connect(boolean manual) {
        // Only manual connects register the foreground listener, so automatic reconnects leave the
        // registration as it is.
        if (manual) {
            DrariRoAppLifecycle.get().registerAppStatusChangedListener(this.appStatusListener);
        }
        super.connect(manual);
    }

    @Override
    public void disconnect(boolean manual, CoreException coreException) {
        // Likewise, only a manual disconnect unregisters it, so after an automatic disconnect a
        // return to the foreground can still trigger a retry.
        if (manual) {
            DrariRoAppLifecycle.get().unregisterAppStatusChangedListener(this.appStatusListener);
        }
        this.connectPending.getAndSet(false);
        super.disconnect(manual, coreException);
        // The pending handshake is cancelled after the core disconnect, under the same monitor
        // that onConnected uses when it replaces the call.
        synchronized (this) {
            if (this.handshakeCall != null) {
                this.handshakeCall.cancel();
                this.handshakeCall = null;
            }
        }
    }

    @Override
    public String getDeviceInfo() {
        DeviceInfoHelper helper = this.dataHelper;
        // Device info is built lazily when it is null or empty. The method never returns null and
        // falls back to an empty string if the update still left it null.
        if (TextUtils.isEmpty(helper.deviceInfo)) {
            helper.updateDeviceInfo();
        }
        if (helper.deviceInfo == null) {
            return "";
        }
        return helper.deviceInfo;
    }

    @Override
    public DrariRoOptions getOptions() {
        return this.dataHelper.options;
    }

    @Override
    public ApiClient getDefaultClient() {
        return this.dataHelper.getDefaultClient();
    }

    @Override
    public ConnectionState getClient() {
        return this.dataHelper.getClient();
    }

    @Override
    public int getClientMode() {
        // clientMode is an atomic holder, so reading it here needs no lock.
        return this.dataHelper.clientMode.get();
    }

    @Override
    public ConnectionState getQosClient() {
        return this.dataHelper.getQosClient();
    }

    @Override
    public RealLinkCall newCall(Request request, boolean internal) {
        // Each call becomes a PendingRequest bound to whichever ConnectionState
        // dataHelper.getClient() returns at the moment the call is created.
        return new PendingRequest(this, request, internal, this.dataHelper.getClient());
    }

    @Override
    public RetryConnectManager getCoreRetryConnectManager() {
        // Uses double-checked creation: the first caller builds one RetryableCall under this
        // client's monitor, and later callers reuse it.
        if (this.mCoreRetryConnectManager == null) {
            synchronized (this) {
                if (this.mCoreRetryConnectManager == null) {
                    RetryableCall retryableCall = new RetryableCall(this, this.backgroundActivityEnable);
                    this.mCoreRetryConnectManager = retryableCall;
                }
            }
        }
        return this.mCoreRetryConnectManager;
    }

    @Override
    public RealLinkCall newCall(Request request, boolean internal, boolean silent) {
        // Builds the same PendingRequest as the two-argument overload.
        return new PendingRequest(this, request, internal, this.dataHelper.getClient());
    }

    public void setRetryAllowed(boolean canRetry) {
        // Sets the base client's retry flag.
        this.setCanRetryConnect(canRetry);
    }

    // The core listener slot is reserved for this client's own handling.
    @Override
    public void setLinkListener(CoreLinkListener coreLinkListener) {
        // The constructor installs its listener through super.setLinkListener, so only outside
        // callers reach this throw. The RealLinkListener is supplied through the public listener
        // field.
        throw new RuntimeException("\u4e0d\u4f7f\u7528\u8be5\u65b9\u6cd5,\u8bf7\u4f7f\u7528setRealLinkListener");
    }

    public static class Builder
    extends CoreLinkClient.Builder
    implements HeartbeatFactory {
        /**
         * A heart* field left at 0 or below makes create fall back to the matching DrariRoOptions
         * getter. For example, heartMaxInterval 0 uses options.getHeartMaxInterval(), while 30
         * uses 30.
         */
        public int heartInitInterval;
        public int heartMaxInterval;
        public int heartIncreaseInterval;
        public int heartDecreaseInterval;
        public final DrariRoOptions options;

        public Builder(DrariRoOptions drariRoOptions) {
            super(drariRoOptions.getId());
            this.options = drariRoOptions;
            // Null option values fall back to 3 retry attempts and a short-connection keep-alive
            // of 240000, which seeds the ShortHeartbeatStrategy.
            int maxRetryTimes = drariRoOptions.getMaxRetryConnectTimes() == null ? 3 : drariRoOptions.getMaxRetryConnectTimes();
            int keepAlive = drariRoOptions.getShortConnectionKeepAlive() == null ? 240000 : drariRoOptions.getShortConnectionKeepAlive();
            ShortHeartbeatStrategy shortHeartbeatStrategy = new ShortHeartbeatStrategy(drariRoOptions.getId(), keepAlive);
            // Read and write package sizes are fixed at 2048 bytes and automatic heartbeat is off.
            // A long connection is used only when linkMode is 0. setHeartbeatFactory(this) makes
            // create below the source of the heartbeat strategy.
            this.setRequestDataConverter(drariRoOptions.getRequestDataConverter()).setReadPackageBytes(2048).setWritePackageBytes(2048).setAutoHeart(Boolean.FALSE).setResendWhenNetChangedEnable(drariRoOptions.isResendWhenNetChangedEnable()).setMaxWriteDataMB(drariRoOptions.getMaxWriteDataMB()).setMaxReadDataMB(drariRoOptions.getMaxReadDataMB()).setHeartBeatProtocol(drariRoOptions.getHeartBeatProtocol()).setReaderProtocol(drariRoOptions.getReaderProtocol()).setDispatcher(drariRoOptions.getDispatcher()).setTimeout(drariRoOptions.getRequestTimeout()).setLongConnection(drariRoOptions.getLinkMode() == 0).setCanRetryConnect(drariRoOptions.getCanRetryConnect()).setSocketConnectTimeout(drariRoOptions.getConnectTimeout()).setShortHeartbeatStrategy(shortHeartbeatStrategy).setMaxRetryConnectTimes(maxRetryTimes).setHeartbeatFactory(this);
        }

        /**
         * A static accessor the RealLinkClient constructor uses to reach the options.
         */
        public static DrariRoOptions optionsOf(Builder builder) {
            return builder.options;
        }

        @Override
        public CoreLinkClient.Builder addEventListenerFactories(List<EventListener.Factory> list) {
            super.addEventListenerFactories(list);
            return this;
        }

        @Override
        public CoreLinkClient.Builder addInterceptor(Interceptor interceptor) {
            super.addInterceptor(interceptor);
            return this;
        }

        @Override
        public CoreLinkClient.Builder addInterceptors(List<? extends Interceptor> list) {
            super.addInterceptors(list);
            return this;
        }

        /**
         * Has the same effect as addInterceptors but returns this Builder type, so chaining can
         * continue into this subclass's methods.
         */
        public Builder addInterceptorList(List<Interceptor> list) {
            super.addInterceptors(list);
            return this;
        }

        /**
         * Each call creates a new RealLinkClient that shares this builder's options object.
         */
        public CoreLinkClient build() {
            return new RealLinkClient(this);
        }

        @Override
        public heartbeat.HeartbeatStrategy create(CoreLinkClient coreLinkClient, HeartbeatProvider heartbeatProvider, HeartbeatDeadListener alarmListener) {
            // The strategy's background flag comes straight from the options, not from the client
            // being built.
            HeartbeatStrategy heartbeatStrategy = new HeartbeatStrategy(coreLinkClient, heartbeatProvider, alarmListener, this.options.isBackgroundActivityEnable());
            int initInterval = this.heartInitInterval > 0 ? this.heartInitInterval : this.options.getHeartInitInterval();
            int maxInterval = this.heartMaxInterval > 0 ? this.heartMaxInterval : this.options.getHeartMaxInterval();
            int increaseStep = this.heartIncreaseInterval > 0 ? this.heartIncreaseInterval : this.options.getHeartIncreaseInterval();
            int decreaseStep = this.heartDecreaseInterval > 0 ? this.heartDecreaseInterval : this.options.getHeartDecreaseInterval();
            // All four intervals are applied before the strategy is returned to the core client.
            heartbeatStrategy.setInitialInterval(initInterval);
            heartbeatStrategy.setMaxInterval(maxInterval);
            heartbeatStrategy.setIncreaseStep(increaseStep);
            heartbeatStrategy.setDecreaseStep(decreaseStep);
            return heartbeatStrategy;
        }

        @Override
        public CoreLinkClient.Builder setCallDispatcher(AbstractLinkConnection abstractLinkConnection) {
            super.setCallDispatcher(abstractLinkConnection);
            return this;
        }

        @Override
        public CoreLinkClient.Builder setCoreConnectionInfo(CoreConnectionInfo coreConnectionInfo) {
            super.setCoreConnectionInfo(coreConnectionInfo);
            return this;
        }

        @Override
        public CoreLinkClient.Builder setNetState(NetState netState) {
            super.setNetState(netState);
            return this;
        }

        @Override
        public CoreLinkClient.Builder setThreadCounter(AtomicInteger atomicInteger) {
            super.setThreadCounter(atomicInteger);
            return this;
        }

        /**
         * Same as addEventListenerFactories but returns this Builder type. The other with* methods
         * follow the same pattern for their setters.
         */
        public Builder withEventListenerFactories(List<EventListener.Factory> list) {
            super.addEventListenerFactories(list);
            return this;
        }

        public Builder withConnectionInfo(CoreConnectionInfo coreConnectionInfo) {
            super.setCoreConnectionInfo(coreConnectionInfo);
            return this;
        }

        public Builder withNetState(NetState netState) {
            super.setNetState(netState);
            return this;
        }

        public Builder withCallDispatcher(AbstractLinkConnection abstractLinkConnection) {
            super.setCallDispatcher(abstractLinkConnection);
            return this;
        }

        public Builder withThreadCounter(AtomicInteger atomicInteger) {
            super.setThreadCounter(atomicInteger);
            return this;
        }
    }

    /**
     * The listener a caller supplies to receive push packets and handshake results in addition to
     * the core lifecycle events. RealLinkClient handles raw data itself and calls onPushReceived.
     */
    public static abstract class RealLinkListener
    implements CoreLinkClient.CoreLinkListener {
        public abstract void onPushReceived(PacketData packetData);

        public abstract void onHandshakeResponse(String connectionId, PacketData packetData);

        /**
         * Left empty because RealLinkClient's core listener parses received data itself and never
         * calls this method.
         */
        @Override
        public void onCallReceive(String callId, byte[] head, byte[] data) {
        }
    }

}
