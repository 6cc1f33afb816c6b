package com.xiaomi.mico.common.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.music.MusicProgram;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.event.QQMusicAuthEvent;
import com.xiaomi.mico.wxapi.WXAuthEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.api.MusicAccountApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds the account's QQ Music through one of three sign-ins: the QQ Music app (type 0), WeChat (1) or QQ (2).
 * The sign-in's answer (an authorisation code or token) is bound to the account on the service, then the
 * account's music bind status is read again. The listener hears the outcome.
 */
public class QQMusicAuthDelegate {
    /** The QQ app, which the QQ sign-in needs. */
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    /** The action under which the QQ Music app answers an authorisation request of another app. */
    static final String ACTION_QQ_MUSIC_AUTH = MusicProgram.QQ_MUSIC.getPackageName() + ".action.AUTH";
    static final int REQUEST_QQ_MUSIC_AUTH = 0x5151;

    /** The failure code of an authorisation no app could answer. */
    static final int CODE_UNAVAILABLE = -1;
    /** The code of an authorisation the user left. */
    static final int CODE_CANCELLED = 1;

    /** Told how an authorization ends. */
    public interface AuthListener {
        void onAuthSuccess();

        void onAuthFail(int code);

        void onAccountFetched();
    }

    private static final QQMusicAuthDelegate INSTANCE = new QQMusicAuthDelegate();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private AuthListener listener;
    private int authType;
    private boolean authorizing;

    public static QQMusicAuthDelegate getInstance() {
        return INSTANCE;
    }

    /** Whether the QQ Music app installed here answers an authorisation request. */
    public static boolean canAuthorize(Activity activity) {
        return authIntent().resolveActivity(activity.getPackageManager()) != null;
    }

    private static Intent authIntent() {
        return new Intent(ACTION_QQ_MUSIC_AUTH).setPackage(MusicProgram.QQ_MUSIC.getPackageName());
    }

    /** Binds the activity and the listener the next authorization reports to, and listens for its events. */
    public void bind(Activity activity, AuthListener listener) {
        this.activity = new WeakReference<>(activity);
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
        Activity host = activity.get();
        if (host == null) {
            finish(CODE_UNAVAILABLE);
            return;
        }
        authorizing = true;
        if (authType == 1) {
            IWXAPI wxApi = MicoApplication.obtainWxApiInstance();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "qq_music_bind";
            if (wxApi == null || !wxApi.sendReq(req)) {
                finish(CODE_UNAVAILABLE);
            }
        } else if (authType == 2) {
            Tencent.setIsPermissionGranted(true);
            Tencent.createInstance("QQ_APP_ID", host.getApplicationContext()).login(host, "all", qqListener);
        } else {
            try {
                host.startActivityForResult(authIntent(), REQUEST_QQ_MUSIC_AUTH);
            } catch (ActivityNotFoundException e) {
                finish(CODE_UNAVAILABLE);
            }
        }
    }

    /** Back from the sign-in app: an authorization still open had no answer, so it was left. */
    public void onResume() {
        if (authorizing && authType == 0) {
            finish(CODE_CANCELLED);
        }
    }

    public void release() {
        listener = null;
        authorizing = false;
        activity = new WeakReference<>(null);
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

    /** Bound on the service: the listener hears it, then the account's bind status is read again. */
    private final ApiRequest.Listener<Object> bindListener = new ApiRequest.Listener<Object>() {
        @Override
        public void onSuccess(Object result) {
            AuthListener current = listener;
            if (current != null) {
                current.onAuthSuccess();
            }
            AccountProfile.getInstance().refresh();
            if (current != null) {
                current.onAccountFetched();
            }
        }

        @Override
        public void onFailure(ApiError error) {
            finish(error == null ? CODE_UNAVAILABLE : error.getCode());
        }
    };

    @SuppressWarnings("unchecked")
    private ApiRequest.Listener<String> stringBindListener() {
        return (ApiRequest.Listener<String>) (ApiRequest.Listener<?>) bindListener;
    }

    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            try {
                JSONObject response = (JSONObject) o;
                String userId = LoginManager.getInstance().getPassportInfo().getUserId();
                authorizing = false;
                ApiHelper.tencentQQBind(userId, response.getString("access_token"),
                        response.getLong("expires_in"), response.getString("openid"), stringBindListener());
            } catch (Exception e) {
                finish(CODE_UNAVAILABLE);
            }
        }

        @Override
        public void onError(UiError uiError) {
            finish(uiError.errorCode);
        }

        @Override
        public void onCancel() {
            finish(CODE_CANCELLED);
        }

        @Override
        public void onWarning(int code) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQQMusicAuthEvent(QQMusicAuthEvent event) {
        // The QQ Music app's answer: a granted authorisation's code is bound to the account.
        if (!authorizing || authType != 0) {
            return;
        }
        if (event.code == 0 && event.authCode != null) {
            authorizing = false;
            ApiManager.getInstance().getService(MusicAccountApi.class).authAccount(event.authCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        MinaResponse<Integer> body = response.body();
                        if (response.isSuccessful() && body != null && body.isSuccess()) {
                            bindListener.onSuccess(body.data);
                        } else {
                            finish(body != null ? body.code : response.code());
                        }
                    }, error -> finish(CODE_UNAVAILABLE));
        } else {
            finish(event.code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXAuthEvent(WXAuthEvent event) {
        if (!authorizing || authType != 1) {
            return;
        }
        if (event.success) {
            String userId = LoginManager.getInstance().getPassportInfo().getUserId();
            authorizing = false;
            ApiHelper.tencentWechatBind(userId, event.code, stringBindListener());
        } else {
            finish(CODE_CANCELLED);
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
