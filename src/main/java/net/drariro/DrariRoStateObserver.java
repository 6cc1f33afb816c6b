/*
 * Tracks the SDK's login and server states as ints, treating 2 as logged in or online, and turns
 * state changes into EventBus posts. Whenever a callback sees server state 2, it calls
 * syncIfReady, which sends a sync request only if two singletons both report a login. Both state
 * fields start at 0, which onServerStateUpdate reports as disconnected.
 */
package net.drariro;

import com.mi.drariro.sdk.client.DrariRoObserver;

import account.AccountManager2;

import app.drariro.adapter.DrariroAdapter;
import app.welritec.signal.SignalSenderWorker;

import app.bus.DrariroConnectEvent;
import app.bus.DrariroLoginEvent;
import app.bus.ServiceConnectedEvent;

public class DrariRoStateObserver extends DrariRoObserver {
    private int loginState;
    private int serverState;

    public DrariRoStateObserver() {
        super();
        this.serverState = 0;
        this.loginState = 0;
    }

    /**
     * Sends a sync request only when both the account and the DrariRo adapter report a login.
     */
    public static void syncIfReady() {
        // The account check comes first, so the adapter is queried only for a logged-in account.
        if(!AccountManager2.getInstance().isLoggedIn()) {
            return;
        }

        if(!DrariroAdapter.getInstance().isLogined()) {
            return;
        }
        SignalSenderWorker.getInstance().sendSyncRequest();
    }

    public boolean isServerOnline() {
        return this.serverState == 2;
    }

    public boolean isLoggedIn() {
        return this.loginState == 2;
    }

    @Override
    public void onInternalError(int code, String message) {
    }

    @Override
    public void onLoginStateUpdate(int state) {
        this.loginState = state;
        // The event is posted on every update, even when the new state equals the old one. It
        // carries true only for state 2.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DrariroLoginEvent(this.isLoggedIn()));
        // syncIfReady does not read this observer's fields, so the server check is made here.
        if(this.isServerOnline()) {
            syncIfReady();
        }
    }

    @Override
    public void onServerStateUpdate(int oldState, int newState) {
        this.serverState = newState;
        // Example: newState 2 posts a connect event carrying true and tries to sync; 0 posts one
        // carrying false. Any other value is stored but posts nothing.
        if(this.isServerOnline()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new DrariroConnectEvent(true));
            syncIfReady();
        }
        else if(this.serverState == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new DrariroConnectEvent(false));
        }
    }

    @Override
    public void onServiceConnected(long time) {
        if(this.serverState == 2) {
            syncIfReady();
        }
        // The ServiceConnectedEvent is posted whatever the server state, after any sync attempt.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceConnectedEvent());
    }

    @Override
    public void onSuicideTime(int time) {
    }
}
