/*
 * Holds a pending DrariRo call until the shared RealLink has a connected, ready client. It then
 * gives the chain that client and whatever is left of the request timeout. Calls that are not a
 * PendingRequest go straight to proceed. If no ready client exists and the network is not reported
 * as NONE, it locks the RealLink, may start a login and post message 0 on the link's handler, and
 * waits on the link's monitor for up to the timeout. It throws if the link was not started or the
 * call was canceled. It also throws if no ready client is there before the budget runs out,
 * choosing the error from elapsed time and network state.
 */
package com.mi.drariro.sdk.chain;

import android.os.SystemClock;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.ConnectInterruptedException;
import com.mi.drariro.core.exception.UnavailableNetworkException;
import com.mi.drariro.sdk.ProxyDrariRoClient;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.exception.ConnectException;
import com.mi.drariro.sdk.exception.ConnectTimeoutException;
import com.mi.drariro.sdk.link.LinkInterface;
import com.mi.drariro.sdk.link.RealLink;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;

import com.mi.drariro.core.exception.CoreException;

import api.CoreLinkClient;
import api.Interceptor;
import api.Response;
import app.util.CoreExceptions;
import logging.LoggerFactory;
import app.net.call.RealInterceptorChain;
import app.net.call.RequestKey;
import app.netmonitor.NetStateMonitor;

public class ConnectWaitInterceptor implements Interceptor {

    /**
     * Its options supply the timeout and its realLink is the link being waited on. It is set as
     * the chain's client before waiting and is replaced by the link's client on success.
     */
    public final ProxyDrariRoClient proxyClient;

    public ConnectWaitInterceptor(ProxyDrariRoClient proxyClient) {
        this.proxyClient = proxyClient;
    }

    @Override
    public Response intercept(Chain chain) throws CoreException {
        if (chain.call() instanceof PendingRequest) {
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            realChain.setClient(proxyClient);
            PendingRequest call = (PendingRequest) chain.call();
            chain.eventListener().connectStart(call);
            // One budget covers both the connection wait and the request itself; the wait time is
            // subtracted from it below.
            int connectTimeout = proxyClient.options.getRequestTimeout();
            long startAt = SystemClock.elapsedRealtime();
            RequestKey requestData = call.request().getRequestData();
            PacketData packetData = null;
            if (requestData instanceof DrariRoRequestData) {
                packetData = ((DrariRoRequestData) requestData).getRequestPacket();
            }
            LinkInterface link = proxyClient.realLink;
            // Only DrariRo request data carries a packet, so any other request data never waits
            // for login.
            boolean needLogin = packetData != null && packetData.isNeedLogin();
            // The cast requires the proxy's link to be a RealLink; any other LinkInterface throws
            // ClassCastException here.
            RealLink realLink = (RealLink) link;
            long waitStartAt = SystemClock.elapsedRealtime();
            // State 3 with the link not started throws the exception built by
            // CoreExceptions.create; any other unstarted state throws -1003.
            if (realLink.state == 3 && !realLink.started.get()) {
                throw CoreExceptions.create(true, null);
            }
            if (!realLink.started.get()) {
                throw new ConnectException(-1003, "please call connect() first.");
            }
            RealLinkClient client = realLink.client;
            // Fast path: an already connected, ready client skips the monitor wait and only waits
            // for login, if the packet needs it.
            if (client != null && client.isConnected() && client.ready.get()) {
                realLink.waitForLogin(needLogin, connectTimeout);
            } else if (NetStateMonitor.getInstance().getNetState() == NetState.NONE) {
                client = realLink.client;
            } else {
                LoggerFactory.get(realLink.options.getId()).info("RealLink", "waitingForClient wait start, current state:" + realLink.state);
                synchronized (realLink) {
                    LoggerFactory.get(realLink.options.getId()).debug("RealLink", "waitingForClient lock start.");
                    RealLinkClient current = realLink.client;
                    // The client is checked again under the lock, because another thread may have
                    // readied it between the unlocked check and taking the monitor.
                    if (current == null || !current.isConnected() || !current.ready.get()) {
                        try {
                            // an idle link always reconnects; otherwise only a background long connection does
                            boolean shouldConnect;
                            if (realLink.state != 5 && realLink.state != 0 && realLink.state != 4) {
                                CoreLinkClient linkClient = realLink.client;
                                shouldConnect = !DrariRoAppLifecycle.get().isAppForeground()
                                        && !realLink.options.isBackgroundActivityEnable()
                                        && linkClient != null && linkClient.isLongConnection();
                            } else {
                                shouldConnect = true;
                            }
                            if (shouldConnect) {
                                if (needLogin && realLink.loginStatus != LoginStatus.LOGINED
                                        && realLink.loginStatus != LoginStatus.LOGINING) {
                                    realLink.login();
                                }
                                // Removing before sending leaves at most one message 0 in the
                                // queue, so many waiting calls do not pile up duplicate requests.
                                realLink.handler.removeMessages(0);
                                realLink.handler.sendEmptyMessage(0);
                            }
                            int waitTime;
                            // wait(0) would block with no limit and a negative value would throw,
                            // so a timeout of zero or less becomes 100 ms.
                            if (connectTimeout <= 0L) {
                                waitTime = 100;
                            } else {
                                waitTime = connectTimeout;
                            }
                            LoggerFactory.get(realLink.options.getId()).debug("RealLink", "waitingForClient start wait(),timeout:" + waitTime);
                            // wait releases the monitor and returns on notify, on timeout or
                            // spuriously; the outcome is judged afterwards by reading the client
                            // again.
                            realLink.wait(waitTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    LoggerFactory.get(realLink.options.getId()).info("RealLink", "waitingForClient wait end, current state:" + realLink.state);
                    LoggerFactory.get(realLink.options.getId()).debug("RealLink", "waitingForClient lock end.");
                }
                // The started checks are repeated because the link's state can change while this
                // thread waits.
                if (realLink.state == 3 && !realLink.started.get()) {
                    throw CoreExceptions.create(true, null);
                }
                if (!realLink.started.get()) {
                    throw new ConnectException(-1003, "please call connect() first.");
                }
                // Login may use only what is left of the budget. For example, a 10000 ms timeout
                // with 4000 ms spent waiting leaves 6000 ms; this value can be zero or negative.
                realLink.waitForLogin(needLogin, connectTimeout - (SystemClock.elapsedRealtime() - waitStartAt));
                client = realLink.client;
            }
            // A client that is not both connected and ready is dropped, so this single test
            // decides between success and the errors below.
            if (client == null || !client.isConnected() || !client.ready.get()) {
                client = null;
            }
            if (call.isCanceled()) {
                throw new CanceledException(-1016, "call is canceled.");
            }
            // Remaining request time. For example, a 10000 ms timeout with 9500 ms spent leaves
            // 500, while 10000 ms or more spent leaves zero or less and fails.
            int requestTimeout = (int) (connectTimeout - (SystemClock.elapsedRealtime() - startAt));
            if (client != null && requestTimeout > 0) {
                chain.eventListener().connectSuccess(call);
                // A connection state the call already carries is kept; it is filled from
                // dataHelper only when absent, so the encoder and the response parser read the
                // same state.
                if (call.connectionState == null) {
                    call.connectionState = proxyClient.dataHelper.getClient();
                }
                realChain.setClient(client);
                chain.setTimeout(requestTimeout);
            } else {
                // Failing before the budget is spent means the wait ended early: with no network
                // this is UnavailableNetworkException, otherwise ConnectInterruptedException. A
                // timeout of zero or less always ends in ConnectTimeoutException.
                if (SystemClock.elapsedRealtime() - startAt < connectTimeout) {
                    NetState persistNetState = NetStateMonitor.getInstance().getNetState();
                    throw persistNetState == NetState.NONE ? new UnavailableNetworkException(-1000, "network not available.")
                            : new ConnectInterruptedException(-1008,
                            "connect interrupted,may be active interruption.");
                }
                throw new ConnectTimeoutException(-1004, "connect timeout.");
            }
        }

        // Non-pending calls arrive here directly; pending calls arrive only after a ready client
        // and timeout were set.
        return chain.proceed(chain.request());
    }
}
