/*
 * Process-wide singleton that holds the app's credentials, Application, current CallSession,
 * network policy, default collaborator objects and the two external listeners. The listener
 * proxies read the package-private linkListener and callListener fields on each event, so swapping
 * a listener through a setter takes effect for the next event without re-registering the proxy.
 * init must run before getContext, which otherwise dereferences a null Application.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.account2.AccountManagerImpl;
import app.account2.DrariroTunnelOperator;
import app.account2.SimpleCallOperator;
import app.account2.UserQueryImpl;
import app.bus.InitManager;
import app.drariro.adapter.DrariroAdapter;

import app.model.CallSession;
import app.model.NetworkPolicy;

import app.api.AccountSession;
import app.api.CallEvent;
import app.api.CallEventListener;
import app.api.CallOperator;
import app.api.LinkListener;
import app.api.LogSink;
import app.api.Statistics;

public class WelriTecManager {

    /**
     * Created on the first getInstance call and never cleared by this class; getInstance is
     * synchronized so concurrent first calls share one instance.
     */
    private static WelriTecManager instance;
    private int appId;
    private String token;
    private String accessKey;
    /**
     * Default collaborators are created with the singleton; this class has no setters for them, so
     * the getters always return these objects.
     */
    private CallOperator config = SimpleCallOperator.getInstance();
    private AccountSession storage = new AccountManagerImpl();
    private LogSink logger = new UserQueryImpl();
    private Statistics statistics = new DrariroTunnelOperator();
    private NetworkPolicy networkPolicy = NetworkPolicy.builder().build();

    private boolean inCall;
    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean active = true;
    LinkListener linkListener;
    private LinkListener linkListenerProxy;
    CallEventListener callListener;
    private CallEventListener callListenerProxy;
    private CallSession session;

    private Application application;

    public static synchronized WelriTecManager getInstance() {
        if (instance == null) {
            instance = new WelriTecManager();
        }
        return instance;
    }

    public AccountSession getStorage() {
        return storage;
    }


    public int getAppId() {
        return appId;
    }

    public Application getApplication() {
        return application;
    }

    public CallSession getSession() {
        return session;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    public NetworkPolicy getNetworkPolicy() {
        return networkPolicy;
    }

    public LinkListener getLinkListenerProxy() {
        // Each proxy is made on first request, and the same object is returned afterwards, so
        // every caller gets one shared instance.
        if (linkListenerProxy != null) {
            return linkListenerProxy;
        }
        linkListenerProxy = new LinkListenerProxy(this);
        return linkListenerProxy;
    }

    public CallEventListener getCallListenerProxy() {
        if (callListenerProxy != null) {
            return callListenerProxy;
        }
        callListenerProxy = new CallListenerProxy(this);
        return callListenerProxy;
    }

    public String getToken() {
        return token;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public CallOperator getConfig() {
        return config;
    }

    public LogSink getLogger() {
        return logger;
    }

    public void sendEvent(CallEvent event) {
        InitManager.initWithCallback(event);
    }

    public void init(Application application, int appId, String accessKey, String token) {
        this.application = application;
        this.appId = appId;
        this.accessKey = accessKey;
        // Every init replaces the session with a fresh CallSession, discarding any set earlier
        // through setSession; InitManager.initBase runs only after all fields are assigned.
        this.session = new CallSession();
        this.token = token;
        InitManager.initBase();
    }

    public boolean isInCall() {
        return inCall;
    }

    public boolean isActive() {
        return active;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setNetworkPolicy(NetworkPolicy networkPolicy) {
        this.networkPolicy = networkPolicy;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
        // Replays the current state to the new listener at once, connection first and then login,
        // each scheduled through the proxy as a background task; with a null listener both calls
        // are dropped.
        getLinkListenerProxy().onLinkRecovered(DrariroAdapter.getInstance().isConnected());
        getLinkListenerProxy().onLinkStateChanged(DrariroAdapter.getInstance().isLogined());
    }

    public void setCallListener(CallEventListener callListener) {
        this.callListener = callListener;
    }

    public void setSession(CallSession session) {
        this.session = session;
    }
}
