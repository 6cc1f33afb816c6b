/*
 * Stand-in for the QQ Music sign-in (the QQ Music open SDK and its app plugin, not served). Sign-in
 * services are not rebuilt: no app here can authorize, so an authorization that is started (by the
 * bind service or a login request on the event bus) reports a failure to the bound listener, and a
 * cancelled one reports the cancel code.
 */
package com.xiaomi.mico.common.widget;

import android.app.Activity;

import com.xiaomi.mico.common.event.QQMusicAuthEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QQMusicAuthDelegate {
    /** The QQ app, which the QQ sign-in needs. */
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    /** The failure code of an authorization no app could answer. */
    static final int CODE_UNAVAILABLE = -1;
    /** The code of an authorization the user left. */
    static final int CODE_CANCELLED = 1;

    /** Told how an authorization ends. */
    public interface AuthListener {
        void onAuthSuccess();

        void onAuthFail(int code);

        void onAccountFetched();
    }

    private static final QQMusicAuthDelegate INSTANCE = new QQMusicAuthDelegate();

    private AuthListener listener;
    private int authType;
    private boolean authorizing;

    public static QQMusicAuthDelegate getInstance() {
        return INSTANCE;
    }

    /** Whether QQ Music can authorize here: never, as no QQ Music sign-in is served. */
    public static boolean canAuthorize(Activity activity) {
        return false;
    }

    /** Binds the listener the next authorization reports to, and listens for login requests. */
    public void bind(Activity activity, AuthListener listener) {
        this.listener = listener;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** 0 QQ Music, 1 WeChat, 2 QQ. */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void startAuth() {
        authorizing = true;
        finish(CODE_UNAVAILABLE);
    }

    /** Back from the sign-in app: an authorization still open has had no answer. */
    public void onResume() {
        if (authorizing) {
            finish(CODE_UNAVAILABLE);
        }
    }

    public void release() {
        listener = null;
        authorizing = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void finish(int code) {
        authorizing = false;
        if (listener != null) {
            listener.onAuthFail(code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQQMusicAuthEvent(QQMusicAuthEvent event) {
        // An authorization's outcome: none can succeed here, so an open one fails.
        if (authorizing) {
            finish(CODE_UNAVAILABLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQQMusicLogin(QQMusicAuthEvent.QQMusicLogin event) {
        startAuth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQQMusicCancelLogin(QQMusicAuthEvent.QQMusicCancelLogin event) {
        if (authorizing) {
            finish(CODE_CANCELLED);
        }
    }
}
