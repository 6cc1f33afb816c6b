/*
 * Wraps a RealLink connection behind the LinkConfig, ConnectionInfo and ClientLifecycle interfaces
 * and fans its events out to registered listener sets. A ClientBuilder gathers options,
 * interceptors and event listener factories. The constructor assembles the interceptor chain and
 * creates the RealLink with an anonymous host whose callbacks update connectStatus, post notify
 * tasks and start or stop the owner's performance monitor. Two more listeners, for network and
 * foreground changes, drive reconnects by sharing the link's state field, handler and lock. Packet
 * results pass through onPacketResult, which maps nonzero server codes to login-status changes or
 * reconnects before dispatching the packet.
 */
package com.mi.drariro.sdk;

import android.text.TextUtils;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnConnectStateListener;
import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.callback.OnLoginStateChangedListener;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.chain.ClientLifecycle;
import com.mi.drariro.sdk.chain.ConnectWaitInterceptor;
import com.mi.drariro.sdk.chain.ConnectionInfo;
import com.mi.drariro.sdk.chain.DeviceInfoHelper;
import com.mi.drariro.sdk.chain.PendingRequest;
import com.mi.drariro.sdk.chain.RealLinkClient;
import com.mi.drariro.sdk.chain.ResponseInterceptor;
import com.mi.drariro.sdk.client.ApiClient;
import com.mi.drariro.sdk.client.ConnectionState;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.link.LinkHost;
import com.mi.drariro.sdk.link.LinkInterface;
import com.mi.drariro.sdk.link.RealLink;
import com.mi.drariro.sdk.monitor.NetMonitorFactory;
import com.mi.drariro.sdk.performance.NetPerformanceMonitor;
import com.mi.drariro.sdk.utils.DrariRoUtils;
import com.mi.drariro.sdk.utils.OnAppStatusChangedListener;

import api.Call2;
import api.EventListener;
import api.Interceptor;
import api.LinkConfig;
import api.Request;
import app.net.call.CallLifecycleListener;
import app.net.call.Dispatcher;
import app.net.call.RequestConverter;
import logging.LoggerFactory;
import app.netmonitor.NetStateListener;
import app.netmonitor.NetStateMonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxyDrariRoClient implements LinkConfig, ConnectionInfo, ClientLifecycle {
    public final DrariRoOptions options;
    public final DeviceInfoHelper dataHelper;
    public final List<EventListener.Factory> eventListenerFactories;
    public final LinkInterface realLink;
    /**
     * Order is the builder's interceptors, then ConnectWaitInterceptor, then ResponseInterceptor;
     * getInterceptors hands out this exact list.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Counts only results with code 110 and is reset to 0 when it reaches 3.
     */
    public final AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * All listener sets are backed by ConcurrentHashMap, so iterating them while listeners are
     * added or removed doesn't throw ConcurrentModificationException, a listener registered twice
     * is kept once, and adding null throws NullPointerException.
     */
    public final Set<OnLoginStateChangedListener> loginStateListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<OnLoginStateChangedListener, Boolean>());
    public final Set<OnLoginStatusChangedListener> loginStatusListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<OnLoginStatusChangedListener, Boolean>());
    public final Set<OnConnectStateListener> connectStateListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<OnConnectStateListener, Boolean>());
    public final Set<OnConnectStatusListener> connectStatusListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<OnConnectStatusListener, Boolean>());
    public final Set<OnPushReceivedListener> pushListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<OnPushReceivedListener, Boolean>());
    public final Set<OnPacketReceivedListener> packetListeners =
            Collections.newSetFromMap(new ConcurrentHashMap<OnPacketReceivedListener, Boolean>());
    public final NetStateListener netStateListener;
    public final OnAppStatusChangedListener appStatusListener;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Read by the link callbacks, which cast it to DrariRoClient.ProxyClientOwner; while it is
     * null they skip the performance-monitor updates.
     */
    public ProxyDrariRoClient.ClientOwner owner;
    /**
     * Starts as NONE and is written through setConnectStatus under this object's lock.
     */
    public ConnectStatus connectStatus;

    public ProxyDrariRoClient(ProxyDrariRoClient.ClientBuilder builder) {
        this.connectStatus = ConnectStatus.NONE;
        // This copy is taken before ConnectWaitInterceptor is added, so the RealLink's chain is
        // the builder's interceptors plus the same ResponseInterceptor instance, without
        // ConnectWaitInterceptor.
        List<Interceptor> userInterceptors = new ArrayList<>(ClientBuilder.getInterceptors(builder));
        this.interceptors.addAll(ClientBuilder.getInterceptors(builder));
        this.interceptors.add(new ConnectWaitInterceptor(this));
        ResponseInterceptor responseInterceptor = new ResponseInterceptor();
        this.interceptors.add(responseInterceptor);
        userInterceptors.add(responseInterceptor);
        this.options = ClientBuilder.getOptions(builder);
        this.dataHelper = ClientBuilder.getOptions(builder).getDrariRoDataHelper();
        // The builder's list is stored as is, not copied, so factories added to that builder later
        // also reach this client.
        this.eventListenerFactories = ClientBuilder.getEventListenerFactories(builder);
        this.realLink = new RealLink(this.options, userInterceptors, this.eventListenerFactories, new RealLinkHolder() {
            public void onConnected(RealLinkClient client, int signalingCmd) {
                // A signalingCmd of 1 gives CONNECTED_REAL_NAME; any other value, for example 2,
                // gives CONNECTED_CHANNEL. The status is set before any notification is posted.
                ProxyDrariRoClient.this.setConnectStatus(signalingCmd == 1 ? ConnectStatus.CONNECTED_REAL_NAME : ConnectStatus.CONNECTED_CHANNEL);
                // The notify task is only created and handed to DrariRoUtils.runOnUI when at least
                // one listener of either kind is registered.
                if(!ProxyDrariRoClient.this.connectStateListeners.isEmpty() || !ProxyDrariRoClient.this.connectStatusListeners.isEmpty()) {
                    DrariRoUtils.runOnUI(new NotifyConnectedTask(ProxyDrariRoClient.this, signalingCmd));
                }

                ProxyDrariRoClient.ClientOwner currentOwner = ProxyDrariRoClient.this.owner;
                if(currentOwner != null) {
                    String host = ProxyDrariRoClient.this.getConnectedIp();
                    ProxyDrariRoClient.this.getConnectedPort();
                    // Every owner set here must be a DrariRoClient.ProxyClientOwner; any other
                    // ClientOwner fails this cast with ClassCastException.
                    DrariRoClient drariRoClient = ((DrariRoClient.ProxyClientOwner) currentOwner).outer;
                    if(drariRoClient.mNetMonitorEventFactory != null) {
                        NetMonitorFactory factory = drariRoClient.mNetMonitorEventFactory;
                        // The host is written under the factory's lock; the monitor is then
                        // started only if the factory isn't disabled and already holds a monitor.
                        synchronized(factory) {
                            factory.host = host;
                        }
                        if(!factory.disabled) {
                            NetPerformanceMonitor monitor = factory.monitor;
                            if(monitor != null) {
                                monitor.startMonitor(factory.linkId, host, false);
                            }
                        }
                    }
                }

            }

            public void onDisconnected(boolean byClient, boolean willReConnect, NetState connectedNetState, IOException e) {
                // When the link will reconnect, connectStatus is left unchanged, and a
                // reconnecting notice is posted only if the connected net state is NONE, carrying
                // 1 for real-name connected and 2 otherwise.
                if(willReConnect) {
                    if(connectedNetState == NetState.NONE) {
                        int currentStatus = ProxyDrariRoClient.this.isRealNameConnected()?1:2;
                        if(!ProxyDrariRoClient.this.connectStateListeners.isEmpty() || !ProxyDrariRoClient.this.connectStatusListeners.isEmpty()) {
                            DrariRoUtils.runOnUI(new NotifyReconnectingTask(ProxyDrariRoClient.this, currentStatus));
                        }
                    }
                } else {
                    // No reconnect follows, so the status becomes DISCONNECTED and listeners get
                    // whether the client caused it plus the exception.
                    ProxyDrariRoClient.this.setConnectStatus(ConnectStatus.DISCONNECTED);
                    if(!ProxyDrariRoClient.this.connectStateListeners.isEmpty() || !ProxyDrariRoClient.this.connectStatusListeners.isEmpty()) {
                        DrariRoUtils.runOnUI(new NotifyDisconnectedTask(ProxyDrariRoClient.this, byClient, e));
                    }

                    ProxyDrariRoClient.ClientOwner currentOwner = ProxyDrariRoClient.this.owner;
                    if(currentOwner != null) {
                        DrariRoClient drariRoClient = ((DrariRoClient.ProxyClientOwner) currentOwner).outer;
                        if(drariRoClient.mNetMonitorEventFactory != null) {
                            NetMonitorFactory factory = drariRoClient.mNetMonitorEventFactory;
                            NetPerformanceMonitor monitor = factory.monitor;
                            // The monitor is stopped when the factory is disabled or the client
                            // itself disconnected; a disconnect not caused by the client with an
                            // enabled factory leaves it running.
                            if(monitor != null) {
                                if(factory.disabled) {
                                    monitor.stopMonitor();
                                } else if(byClient) {
                                    monitor.stopMonitor();
                                }
                            }
                        }
                    }
                }

                LoggerFactory.getLogger(ProxyDrariRoClient.this.options.getId()).debug("ProxyDrariRoClient", "onDisconnected active:" + byClient + ",willReConnect:" + willReConnect);
            }
        });
        // Device info is refreshed on every change. The link is acted on only when a network
        // exists and link.state is 6: if it can't reconnect, the state becomes 7 under the link's
        // lock, which is the value onAppStatusChanged waits for; otherwise it re-races.
        this.netStateListener = new NetStateListener() {
            @Override
            public void onNetStateOrIpChanged(NetState state, String hostIp, boolean ipChanged) {
                ProxyDrariRoClient.this.dataHelper.updateDeviceInfo();
                RealLink link = (RealLink)ProxyDrariRoClient.this.realLink;
                if(state != NetState.NONE && link.state == 6) {
                    // Not allowed to reconnect now: wait for the app status change instead.
                    if(!link.canReconnect()) {
                        synchronized(link) {
                            link.state = 7;
                            return;
                        }
                    }
                    LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "onNetStateChanged...re-racing for connect.");
                    // States 0 and 3 skip the disconnect; any other state drops the current
                    // connection before the new attempt.
                    if(link.state != 0 && link.state != 3) {
                        link.disconnect(false, true, false);
                    }
                    // Removing queued message 0 before sending it again keeps at most one pending
                    // attempt when changes arrive in quick succession.
                    link.handler.removeMessages(0);
                    link.handler.sendEmptyMessage(0);
                }
            }
        };
        // Moving to the background only logs. On return to the foreground with link.state 7:
        // without a network the state goes back to 6, so the next network change from
        // netStateListener can retry; with a network the link re-races at once.
        this.appStatusListener = new OnAppStatusChangedListener() {
            @Override
            public void onAppStatusChanged(boolean inBackground) {
                RealLink link = (RealLink)ProxyDrariRoClient.this.realLink;
                if(inBackground) {
                    LoggerFactory.getLogger(link.options.getId()).info("RealLink", "current app status changed:in Background.");
                    return;
                }
                LoggerFactory.getLogger(link.options.getId()).info("RealLink", "current app status changed:in Foreground.");
                NetState state = NetStateMonitor.getInstance().getNetState();
                NetState noneState = NetState.NONE;
                if(state == noneState && link.state == 7) {
                    synchronized(link) {
                        LoggerFactory.getLogger(link.options.getId()).info("RealLink", "onAppStatusChanged lock start.");
                        link.state = 6;
                        LoggerFactory.getLogger(link.options.getId()).info("RealLink", "onAppStatusChanged lock end.");
                        return;
                    }
                }
                if(state != noneState && link.state == 7) {
                    LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "onAppStatusChanged...re-racing for connect.");
                    if(link.state != 0 && link.state != 3) {
                        link.disconnect(false, true, false);
                    }
                    link.handler.removeMessages(0);
                    link.handler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * Triggered from onPacketResult for code 119 and for every third code 110.
     */
    public void reconnectInternal() {
        LoggerFactory.getLogger(this.options.getId()).debug("ProxyDrariRoClient", "internal will reconnect.");
        ((RealLink)this.realLink).reconnect();
    }

    public final void applyLoginStatus(LoginStatus loginStatus) {
         ((RealLink)this.realLink).updateLoginStatus(loginStatus, true, false);
    }

    /**
     * Listeners run on the calling thread, in the set's unspecified order; a listener that throws
     * stops the rest from being called.
     */
    public final void dispatchPacket(PacketData packet) {
        if(!this.packetListeners.isEmpty()) {
            Iterator<OnPacketReceivedListener> iterator = this.packetListeners.iterator();

            while(iterator.hasNext()) {
                OnPacketReceivedListener listener = iterator.next();
                if(listener != null) {
                    listener.onPacketReceived(packet);
                }
            }
        }

    }

    /**
     * Locks on this object, the same monitor held by any other synchronized block on this client.
     */
    public final void setConnectStatus(ConnectStatus status) {
        synchronized(this) {
            this.connectStatus = status;
        }
    }

    @Override
    public String getDeviceInfo() {
        DeviceInfoHelper helper = this.dataHelper;
        if(TextUtils.isEmpty(helper.deviceInfo)) {
            helper.updateDeviceInfo();
        }
        if(helper.deviceInfo == null) {
            return "";
        }
        return helper.deviceInfo;
    }

    @Override
    public Dispatcher dispatcher() {
        return this.options.getDispatcher();
    }

    @Override
    public int getId() {
        return this.options.getId();
    }

    @Override
    public DrariRoOptions getOptions() {
        return this.options;
    }

    @Override
    public ConnectionState getClient() {
        return this.dataHelper.getClient();
    }

    @Override
    public ApiClient getDefaultClient() {
        return this.dataHelper.getDefaultClient();
    }

    @Override
    public ConnectionState getQosClient() {
        return this.dataHelper.getQosClient();
    }

    @Override
    public RequestConverter getRequestDataConverter() {
        return this.options.getRequestDataConverter();
    }

    @Override
    public List<EventListener.Factory> eventListenerFactories() {
        return this.eventListenerFactories;
    }

    @Override
    public int getClientMode() {
        // Read from the helper's atomic field on each call, so it follows later changes to the
        // mode.
        return this.dataHelper.clientMode.get();
    }

    /**
     * Each overload wraps the request in a PendingRequest bound to the helper's client at the
     * moment of the call; this one passes needConn as false.
     */
    public Call2 newCall(Request request) {
        return new PendingRequest(this, request, false, this.dataHelper.getClient());
    }

    public Call2 newCall(Request request, boolean needConn) {
        return new PendingRequest(this, request, needConn, this.dataHelper.getClient());
    }

    public Call2 newCall(Request request, boolean isAsync, boolean needConn) {
        return new PendingRequest(this, request, needConn, this.dataHelper.getClient());
    }

    @Override
    public void onPacketResult(PacketData result, ConnectionState clientWrapper) {
        // A null or empty command is logged as "unknown cmd".
        String command = TextUtils.isEmpty(result.getCommand())?"unknown cmd":result.getCommand();
        int mnsCode = result.getMnsCode();
        if(mnsCode != 0) {
            LoggerFactory.getLogger(this.options.getId()).error("ProxyDrariRoClient", "handleCommonErrorCode...cmd:%s,retCode:%d", command, Integer.valueOf(mnsCode));
            if(mnsCode == 102) {
                this.applyLoginStatus(LoginStatus.KICKED_BY_SERVER);
            } else if(mnsCode == 100) {
                this.applyLoginStatus(LoginStatus.SERVICE_TOKEN_EXPIRED);
            } else if(mnsCode == 213) {
                this.applyLoginStatus(LoginStatus.SERVER_INTERNAL_ERROR);
            } else if(mnsCode == 101) {
                // For 101 the cached token and security data are evicted before the login status
                // changes, so later requests don't reuse them.
                DrariRoUtils.evictB2TokenAndSecurity(this.dataHelper, clientWrapper);
                this.applyLoginStatus(LoginStatus.B2_TOKEN_EXPIRED);
            } else if(mnsCode == 119) {
                this.reconnectInternal();
            } else if(mnsCode == 110 && this.errorCount.incrementAndGet() >= 3) {
                // Reconnect after three such errors in a row.
                this.errorCount.getAndSet(0);
                this.reconnectInternal();
            }
        }
        this.dispatchPacket(result);
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return this.interceptors;
    }

    @Override
    public String getHost() {
        // These getters read the link's current client; with none, host and IP come back null,
        // ports -1.
        RealLinkClient client = ((RealLink)this.realLink).client;
        return client == null ? null : client.getHost();
    }

    @Override
    public int getPort() {
        RealLinkClient client = ((RealLink)this.realLink).client;
        return client == null ? -1 : client.getPort();
    }

    public int getConnectedPort() {
        RealLinkClient client = ((RealLink)this.realLink).client;
        return client == null ? -1 : client.getConnectedPort();
    }

    @Override
    public String getConnectedIp() {
        RealLinkClient client = ((RealLink)this.realLink).client;
        return client == null ? null : client.getConnectedIp();
    }

    @Override
    public int getRequestTimeout() {
        return this.options.getRequestTimeout();
    }

    @Override
    public CallLifecycleListener getCallEventListener() {
        // Null when the link has no client yet.
        RealLinkClient client = ((RealLink)this.realLink).client;
        return client == null ? null : client.getCallEventListener();
    }

    @Override
    public boolean isHeartbeatTimeout() {
        RealLinkClient client = ((RealLink)this.realLink).client;
        // False when the link has no client.
        return client != null && client.isHeartbeatTimeout();
    }

    public boolean isChannelConnected() {
        return ((RealLink)this.realLink).channelState == 1;
    }

    /**
     * The notify tasks use this to choose 1 or 2 as the connection kind passed to listeners.
     */
    public boolean isRealNameConnected() {
        return ((RealLink)this.realLink).realNameState == 1;
    }

    /** The link's host; the link reaches this client's listeners through its owner. */
    public abstract class RealLinkHolder implements LinkHost {
        /**
         * Captures the enclosing client so the link can reach its listener sets and state.
         */
        public final ProxyDrariRoClient owner = ProxyDrariRoClient.this;
    }

    /**
     * Marker type. The link callbacks cast it to DrariRoClient.ProxyClientOwner.
     */
    public interface ClientOwner {
    }

    /**
     * Collects options, interceptors and event listener factories; build passes the builder itself
     * to the client constructor, which reads them through the static getters.
     */
    public static class ClientBuilder {
        public final DrariRoOptions options;
        public final List<EventListener.Factory> eventListenerFactories = new ArrayList<>();
        public final List<Interceptor> interceptors = new ArrayList<>();

        public ClientBuilder(DrariRoOptions options) {
            this.options = options;
        }

        public static List<Interceptor> getInterceptors(ProxyDrariRoClient.ClientBuilder builder) {
            return builder.interceptors;
        }

        public static DrariRoOptions getOptions(ProxyDrariRoClient.ClientBuilder builder) {
            return builder.options;
        }

        public static List<EventListener.Factory> getEventListenerFactories(ProxyDrariRoClient.ClientBuilder builder) {
            return builder.eventListenerFactories;
        }

        /**
         * Appends in the given order; passing a null list throws NullPointerException from addAll.
         */
        public ProxyDrariRoClient.ClientBuilder addInterceptors(List<Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        public ProxyDrariRoClient.ClientBuilder addEventListenerFactory(EventListener.Factory eventListenerFactory) {
            // A null factory is rejected at once rather than failing later inside the link.
            if(eventListenerFactory == null) {
                throw new NullPointerException("eventListenerFactory == null");
            } else {
                this.eventListenerFactories.add(eventListenerFactory);
                return this;
            }
        }

        /**
         * Each call creates a separate client with its own RealLink and listener sets, though they
         * share the builder's factory list.
         */
        public ProxyDrariRoClient build() {
            return new ProxyDrariRoClient(this);
        }
    }
}
