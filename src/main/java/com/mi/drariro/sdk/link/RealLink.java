/*
 * Connect attempts run one at a time as message 0 on a handler bound to the core looper.
 * connectNext picks the server at profileIndex, builds a link client with the heartbeat settings
 * and its own Listener, and swaps it in as the current client. That Listener reports back: on a
 * final failure it advances profileIndex and queues another message 0, and on a good handshake it
 * marks the client ready and tells the host of a channel. Login rides on top: login keeps the user
 * and runs a fast login on a ready client, or else the next handshake starts it. Shared fields
 * change under the link's monitor, and the changes that can end a wait call notifyAll to wake
 * waitForLogin.
 */
package com.mi.drariro.sdk.link;

import android.os.Handler;
import android.os.SystemClock;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.NotifyConnectingTask;
import com.mi.drariro.sdk.ProxyDrariRoClient;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnAutoLoginListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.chain.LogFiles;
import com.mi.drariro.sdk.chain.PushAckCallback;
import com.mi.drariro.sdk.chain.RealLinkClient;
import com.mi.drariro.sdk.client.ConnectionState;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.RequestBuilder;
import com.mi.drariro.sdk.data.ServerProfile;
import com.mi.drariro.sdk.exception.ConnectException;
import com.mi.drariro.sdk.utils.DrariRoAppLifecycle;
import com.mi.drariro.sdk.utils.DrariRoUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import api.EventListener;
import api.Interceptor;
import api.Response;
import app.netmonitor.NetStateMonitor;
import app.util.CoreExceptions;
import com.mi.drariro.core.bean.NetState;
import logging.LoggerFactory;

/**
 * The link of one DrariRoClient: it connects to the link servers in turn (handler message 0), keeps
 * the connected link client, logs the user in over it and tells its host of each connection and
 * login change. States: 0 idle, 1 connecting, 2 connected, 3 closed by the app, 4 disconnected,
 * 5 no server reached, 6 waiting for a network, 7 waiting for the app to come to the foreground.
 */
public class RealLink extends LinkBase {
    private static final String TAG = "RealLink";

    /**
     * Holds one of the states listed above; it is written only while the link's monitor is held
     * and read without it through volatile.
     */
    public volatile int state = 0;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public volatile RealLinkClient client;
    public volatile LoginStatus loginStatus = LoginStatus.UNLOGIN;
    /**
     * Set to 1 once a handshake succeeds and back to 0 on a disconnect.
     */
    public volatile int channelState;
    /**
     * Set to 1 once a fast login succeeds; a disconnect, a failed fast login or any status other
     * than logging in or logged in resets it to 0.
     */
    public volatile int realNameState;
    public volatile LoginStatus fastLoginStatus;
    /**
     * Holds the reason the server gave for refusing the last fast login; while it is set,
     * handleFastLoginFailure leaves loginStatus as it is.
     */
    public volatile LoginStatus pendingLoginStatus;
    public volatile OnAutoLoginListener autoLoginListener;
    /**
     * These four values are copied into each link client that connectNext builds, so a change
     * applies from the next connection on.
     */
    public int heartInitInterval;
    public int heartIncreaseInterval;
    public int heartMaxInterval;
    public int heartDecreaseInterval;
    public final Handler handler;
    private final ServerProfileManager serverProfiles;
    /**
     * Index of the next server to try in this round; each final connect failure raises it, and a
     * good handshake or an exhausted round sets it back to 0.
     */
    private int profileIndex;
    /**
     * Set by login and cleared only when the status becomes UNLOGIN; while it is set, each good
     * handshake starts a fast login.
     */
    private volatile boolean loginRequested;
    private volatile byte[] loginSignature;

    public RealLink(DrariRoOptions options, List<Interceptor> interceptors,
                    List<EventListener.Factory> callFactories, LinkHost host) {
        super(options, interceptors, callFactories, host);
        this.serverProfiles = new ServerProfileManager(options);
        // Every connect attempt runs on this one looper, so connectNext never runs twice at once;
        // returning true marks the message as handled.
        this.handler = new Handler(CoreExceptions.getLooper(), msg -> {
            if (msg.what == 0) {
                connectNext();
            }
            return true;
        });
    }

    private ProxyDrariRoClient owner() {
        // Works only when the host given to the constructor is a
        // ProxyDrariRoClient.RealLinkHolder; any other host throws ClassCastException here.
        return ((ProxyDrariRoClient.RealLinkHolder) host).owner;
    }

    private NetState netState() {
        return NetStateMonitor.getInstance().getNetState();
    }

    /** The next server to try, or null when every server of this round failed. */
    private synchronized ServerProfile nextProfile() {
        // An empty list is rebuilt from the options; if it is still empty, the index check below
        // returns null at once.
        if (serverProfiles.profiles.isEmpty()) {
            serverProfiles.buildProfiles();
        }
        // Running past the end starts the next round from the first server. Example with three
        // servers: after three final failures profileIndex is 3, so it becomes 0, null is returned
        // and connectNext sets state 5.
        if (profileIndex >= serverProfiles.profiles.size()) {
            profileIndex = 0;
            return null;
        }
        return serverProfiles.profiles.get(profileIndex);
    }

    private void connectNext() {
        synchronized (this) {
            // A connect already under way or done is not started again.
            if (!started.get() || client != null && (state == 1 || state == 2)) {
                return;
            }
        }
        // Without a network the link just stays in state 6; nothing here queues a retry, so
        // connecting resumes only when another message 0 arrives.
        if (netState() == NetState.NONE) {
            synchronized (this) {
                state = 6;
            }
            return;
        }
        // In the background without permission for background activity, the link stays in state 7
        // the same way.
        if (!canReconnect()) {
            synchronized (this) {
                state = 7;
            }
            return;
        }
        ServerProfile profile = nextProfile();
        if (profile == null) {
            synchronized (this) {
                state = 5;
                notifyAll();
            }
            // The host hears of the failed round with code -1003; the next message 0 starts a
            // fresh round, because nextProfile already reset profileIndex to 0.
            host.onDisconnected(false, false, netState(), new ConnectException(-1003, "no link server reached."));
            return;
        }
        RealLinkClient.Builder builder = new RealLinkClient.Builder(options);
        builder.heartInitInterval = heartInitInterval;
        builder.heartIncreaseInterval = heartIncreaseInterval;
        builder.heartMaxInterval = heartMaxInterval;
        builder.heartDecreaseInterval = heartDecreaseInterval;
        builder.addInterceptorList(interceptors)
                .withEventListenerFactories(callFactories)
                .withConnectionInfo(new CoreConnectionInfo(profile.getServerIp(), profile.getServerPort()));
        RealLinkClient newClient = (RealLinkClient) builder.build();
        newClient.listener = new Listener(newClient);
        RealLinkClient old;
        // The swap and state 1 happen together under the monitor, so from here on the guard in
        // connectNext sees a connecting client.
        synchronized (this) {
            old = client;
            client = newClient;
            state = 1;
        }
        if (old != null) {
            // The old client's listener is removed first so its disconnect events no longer reach
            // the link or its host.
            old.listener = null;
            old.disconnect(true, null);
        }
        LoggerFactory.getLogger(options.getId()).info(TAG, "connect to " + profile.getServerIp() + ":" + profile.getServerPort());
        newClient.connect(true);
    }

    /** Whether the link may connect now: in the foreground, or when the app allows background activity. */
    public boolean canReconnect() {
        return DrariRoAppLifecycle.get().isAppForeground() || options.isBackgroundActivityEnable();
    }

    /** Drops the current connection; the host hears of it only when notifyHost. */
    public void disconnect(boolean byClient, boolean willReconnect, boolean notifyHost) {
        RealLinkClient current;
        synchronized (this) {
            current = client;
            // Clearing client before the disconnect lets the next connectNext pass its guard;
            // notifyAll wakes any waitForLogin caller to check again.
            client = null;
            state = byClient ? 3 : 4;
            channelState = 0;
            realNameState = 0;
            notifyAll();
        }
        if (current != null) {
            // The listener is removed and ready cleared before the disconnect, so this client's
            // own events don't reach the host and no fast login starts on it.
            current.listener = null;
            current.ready.getAndSet(false);
            current.disconnect(true, null);
        }
        if (notifyHost) {
            host.onDisconnected(byClient, willReconnect, netState(), null);
        }
    }

    public void close() {
        // A queued connect is dropped first so that it doesn't follow the close.
        handler.removeMessages(0);
        disconnect(true, false, true);
    }

    public void reconnect() {
        if (!started.get()) {
            return;
        }
        // The host is not told of this drop; removing and then sending message 0 leaves just one
        // connect queued.
        disconnect(false, true, false);
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public boolean isLogin() {
        return loginStatus == LoginStatus.LOGINED;
    }

    public boolean hasLoginAction() {
        return loginRequested;
    }

    /** Keeps the user's login in the real-name session and logs in now, or once connected. */
    public void login(String userId, String serviceToken, String security, byte[] signature, boolean isExt) {
        options.getDrariRoDataHelper().getQosClient().setUser(userId, serviceToken, security);
        loginSignature = signature;
        loginRequested = true;
        login();
    }

    /** Logs the kept user in over the current connection; without one, the login follows the handshake. */
    public void login() {
        // Without a kept user (never logged in, or logged out since), this does nothing.
        if (!loginRequested) {
            return;
        }
        // The status becomes LOGINING first, so waitForLogin callers block until the outcome.
        updateLoginStatus(LoginStatus.LOGINING, true, false);
        RealLinkClient current = client;
        if (current != null && current.ready.get()) {
            // A ready client gets the fast login on the handler thread; otherwise a connect is
            // queued, and onHandshakeResponse calls login again once the handshake succeeds.
            handler.post(new FastLoginRunnable(this, current));
        } else if (started.get()) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    /** Returns 1 when the login went through, 2 when it failed (pendingLoginStatus then says why, if the server did). */
    public static int fastLogin(RealLink link, RealLinkClient session) {
        ConnectionState qos = link.options.getDrariRoDataHelper().getQosClient();
        try {
            Response response = session.newCall(
                    RequestBuilder.createRealNameFastLogin(link.loginSignature, false, link.options.getId()), true).execute();
            PacketData answer = LogFiles.parseResponse(session, response.getBody(), qos);
            // A reply with code 0 puts the client in mode 1 and reports a real-name connection (1)
            // to the host.
            if (answer != null && answer.getMnsCode() == 0) {
                link.options.getDrariRoDataHelper().clientMode.getAndSet(1);
                synchronized (link) {
                    link.realNameState = 1;
                    link.fastLoginStatus = LoginStatus.LOGINED;
                }
                link.host.onConnected(session, 1);
                return 1;
            }
            if (answer != null) {
                // A refusal keeps the server's reason, so code 102 becomes KICKED_BY_SERVER; a
                // reply that can't be parsed leaves pendingLoginStatus untouched.
                link.pendingLoginStatus = statusOf(answer.getMnsCode());
            }
        } catch (CoreException e) {
            LoggerFactory.getLogger(link.options.getId()).warn(TAG, "fast login failed:" + e);
        }
        return 2;
    }

    /**
     * Codes 100 to 102 map to their own statuses; any other code becomes SERVER_INTERNAL_ERROR.
     */
    private static LoginStatus statusOf(int mnsCode) {
        switch (mnsCode) {
            case 100:
                return LoginStatus.SERVICE_TOKEN_EXPIRED;
            case 101:
                return LoginStatus.B2_TOKEN_EXPIRED;
            case 102:
                return LoginStatus.KICKED_BY_SERVER;
            default:
                return LoginStatus.SERVER_INTERNAL_ERROR;
        }
    }

    /** A login that failed without the server's word (no answer) leaves the user kept for the next connection. */
    public void handleFastLoginFailure() {
        synchronized (this) {
            realNameState = 0;
            // loginStatus is set directly rather than through updateLoginStatus, so loginRequested
            // stays true and the next handshake tries the login again.
            if (pendingLoginStatus == null) {
                loginStatus = LoginStatus.UNLOGIN;
            }
            notifyAll();
        }
        // Mode 2 is set whether or not the server gave a reason.
        options.getDrariRoDataHelper().clientMode.getAndSet(2);
        if (pendingLoginStatus == null) {
            onLoginStatusChanged(client, LoginStatus.UNLOGIN);
        }
    }

    public void dispatchLoginStatus(RealLinkClient session, LoginStatus status) {
        // A null status is ignored; any other status is applied and announced, but no log-off is
        // ever sent from here.
        if (status != null) {
            updateLoginStatus(status, true, false);
        }
    }

    /**
     * Sets the login status and wakes the calls waiting for it; the login listeners hear it when
     * notify. A status other than logging in or logged in ends the real-name session; logging out
     * (UNLOGIN) also drops the kept user, and sends the server a log-off when sendLogoff.
     */
    public void updateLoginStatus(LoginStatus status, boolean notify, boolean sendLogoff) {
        // The client is read once before locking, so the log-off and the listener call below use
        // the same client even if it is swapped in the meantime.
        RealLinkClient current = client;
        synchronized (this) {
            loginStatus = status;
            // Mode 2 here undoes the mode 1 that a successful fast login sets.
            if (status != LoginStatus.LOGINED && status != LoginStatus.LOGINING) {
                realNameState = 0;
                options.getDrariRoDataHelper().clientMode.getAndSet(2);
            }
            if (status == LoginStatus.UNLOGIN) {
                // Clearing the flag ends any waitForLogin loop and stops later handshakes from
                // logging in again.
                loginRequested = false;
            }
            notifyAll();
        }
        if (status == LoginStatus.UNLOGIN) {
            // The log-off is sent only over a ready client; either way, the session's user is
            // cleared afterwards.
            if (sendLogoff && current != null && current.ready.get()) {
                current.newCall(RequestBuilder.createRealNameLogoff(options.getId()), true).enqueue(new PushAckCallback(current));
            }
            options.getDrariRoDataHelper().getQosClient().clear();
        }
        if (notify) {
            onLoginStatusChanged(current, status);
        }
    }

    /** Waits, up to timeout ms, for a login that is under way to end; calls that need no login don't wait. */
    public void waitForLogin(boolean needLogin, long timeout) {
        if (!needLogin) {
            return;
        }
        // A fixed deadline keeps the total wait within timeout across wake-ups.
        long end = SystemClock.elapsedRealtime() + timeout;
        synchronized (this) {
            long left = timeout;
            // The loop is needed because notifyAll wakes on any status change. For example, with a
            // timeout of 5000 and a wake-up at 2000 while still LOGINING, it waits 3000 more. The
            // method doesn't say how the login ended, so callers check isLogin.
            while (loginRequested && loginStatus == LoginStatus.LOGINING && left > 0) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller and stops waiting.
                    Thread.currentThread().interrupt();
                    return;
                }
                left = end - SystemClock.elapsedRealtime();
            }
        }
    }

    /** Logs in with what the app kept, if it kept a user and a token. */
    public boolean tryAutoLogin(String userId, String serviceToken, String security, byte[] signature, boolean isExt) {
        // A missing user or token returns false and leaves the link untouched; security and
        // signature are not checked.
        if (userId == null || userId.isEmpty() || serviceToken == null || serviceToken.isEmpty()) {
            return false;
        }
        login(userId, serviceToken, security, signature, isExt);
        return true;
    }

    public void onAutoLoginFailed() {
        // UNLOGIN without a log-off drops the kept user before the app's listener hears of the
        // failure.
        updateLoginStatus(LoginStatus.UNLOGIN, true, false);
        // Read once so that the null check and the call use the same listener.
        OnAutoLoginListener listener = autoLoginListener;
        if (listener != null) {
            listener.onAutoLoginFailed();
        }
    }

    /** The events of one link client; they count only while it is the link's current client. */
    private final class Listener extends LinkManager.ManagedLinkListener {
        private final RealLinkClient linkClient;

        Listener(RealLinkClient linkClient) {
            this.linkClient = linkClient;
        }

        @Override
        public void onConnecting() {
            // The task is posted only when some connect listener is registered.
            if (!owner().connectStateListeners.isEmpty() || !owner().connectStatusListeners.isEmpty()) {
                DrariRoUtils.runOnUI(new NotifyConnectingTask(owner()));
            }
        }

        @Override
        public void onConnected(String realIp) {
            LoggerFactory.getLogger(options.getId()).info(TAG, "connected:" + realIp + ", handshake next.");
        }

        @Override
        public void onHandshakeResponse(String connectionId, PacketData packetData) {
            // A missing packet or a nonzero code goes through onHandshakeFail, which drops this
            // client with code -1003.
            if (packetData == null || packetData.getMnsCode() != 0) {
                onHandshakeFail("handshake refused");
                return;
            }
            // ready is set before the host hears, so a login() started from the host's callback
            // finds the client ready.
            linkClient.ready.getAndSet(true);
            synchronized (RealLink.this) {
                state = 2;
                channelState = 1;
                // A good handshake makes the next round start again from the first server.
                profileIndex = 0;
                RealLink.this.notifyAll();
            }
            host.onConnected(linkClient, 2);
            // A login asked for before the connection existed runs now.
            if (loginRequested) {
                login();
            }
        }

        @Override
        public void onHandshakeFail(String reason) {
            LoggerFactory.getLogger(options.getId()).warn(TAG, reason);
            linkClient.disconnect(false, new ConnectException(-1003, reason));
        }

        @Override
        public void onPushReceived(PacketData packetData) {
            ProxyDrariRoClient proxy = owner();
            // A negative seqId asks for an ack, which is sent with the positive id: seqId -42 is
            // acked as 42.
            if (packetData.getSeqId() < 0) {
                linkClient.newCall(RequestBuilder.createPushAck(-packetData.getSeqId(), linkClient.getClientMode()), true)
                        .enqueue(new PushAckCallback(linkClient));
            }
            // Listeners run on the main thread, and null entries are skipped.
            DrariRoUtils.runOnUI(() -> {
                for (OnPushReceivedListener listener : proxy.pushListeners) {
                    if (listener != null) {
                        listener.onPushReceived(packetData);
                    }
                }
            });
        }

        @Override
        public void onCallReceiveFail(String callId, CoreException e) {
            LoggerFactory.getLogger(options.getId()).warn(TAG, "receive failed:" + callId + "," + e);
        }

        @Override
        public void onConnectFailed(boolean manual, boolean willRetry, CoreException e) {
            // While the client retries by itself the link waits; only a final failure moves on to
            // the next server.
            if (willRetry) {
                return;
            }
            synchronized (RealLink.this) {
                profileIndex++;
                // State 4 lets connectNext pass its guard even though client still points at the
                // failed one, which connectNext then disconnects as the old client. A client that
                // is no longer current only advances the index.
                if (client == linkClient) {
                    state = 4;
                }
            }
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onDisconnecting(boolean manual, boolean willRetry, CoreException e) {
            // ready drops as soon as the disconnect starts, so no new fast login is posted on a
            // closing client.
            linkClient.ready.getAndSet(false);
        }

        @Override
        public void onDisconnected(boolean manual, boolean willRetry, CoreException e) {
            linkClient.ready.getAndSet(false);
            synchronized (RealLink.this) {
                // Only the current client's loss changes the link's state, but waiters are woken
                // and the host is told either way.
                if (client == linkClient) {
                    state = manual ? 3 : 4;
                    channelState = 0;
                    realNameState = 0;
                }
                RealLink.this.notifyAll();
            }
            host.onDisconnected(manual, willRetry, netState(), e);
        }
    }
}
