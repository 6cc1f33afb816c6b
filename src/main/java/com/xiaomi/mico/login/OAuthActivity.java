/*
 * Links the logged-in Mico account to third-party accounts and shows the raw authorization
 * responses as highlighted JSON in the info view. Every button goes through onViewClicked. The QQ
 * button reuses a valid Tencent session or starts a login, whose result comes back through
 * onActivityResult to TencentAuthListener. The WeChat button sends an auth request; the resulting
 * code arrives later as an EventBus WXAuthEvent. The Mi button runs MiOAuthHelper authorization
 * and shows the result, and the unbind button calls MicoApi.unbindTencent. The QQ and WeChat paths
 * end in bindQqAccount or bindWeChatCode, which send the logged-in user id with the credentials to
 * MicoApi.
 */
package com.xiaomi.mico.login;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.pddstudio.highlightjs.HighlightJsView;
import com.pddstudio.highlightjs.models.Language;
import com.pddstudio.highlightjs.models.Theme;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.wxapi.WXAuthEvent;
import com.xiaomi.passport.accountmanager.MiAccountManager;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAuthActivity extends BaseActivity {
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.wx)
    TextView wx;
    @BindView(R.id.info)
    HighlightJsView info;
    
    /**
     * All log output from this screen carries the "MICO.oauth" tag.
     */
    Logger logger = XLog.tag("MICO.oauth").build();
    private Tencent tencent;
    /**
     * tencent.login and Tencent.onActivityResultData share this one listener, so a QQ login result
     * always reaches the same handler.
     */
    private final IUiListener authListener = new TencentAuthListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step_tencent_login);

        // It is registered here and unregistered in onDestroy, so WXAuthEvent posts reach
        // onMessageEvent only while the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // Created in onCreate, before any click can happen, because onViewClicked reads tencent on
        // every QQ tap.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // JSON highlighting matches what info shows: pretty-printed QQ login JSON and a
        // Gson-encoded WeChat code.
        info.setHighlightLanguage(Language.JSON);
        // The served highlightjs-android (1.4.0) shows no line numbers (setShowLineNumbers came later).
        info.setTheme(Theme.ANDROID_STUDIO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.qq, R.id.wx, R.id.mi, R.id.tx_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq:
                // With a valid session its token, expiry and openId are passed straight to
                // bindQqAccount, with no new login.
                if (tencent.isSessionValid()) {
                    logger.d("QQ session already valid");
                    bindQqAccount(tencent.getAccessToken(), tencent.getExpiresIn(), tencent.getOpenId());
                } else {
                    tencent.login(this, "get_user_info", authListener);
                }
                break;
            case R.id.wx:
                // The answer arrives later as a WXAuthEvent, which onMessageEvent handles.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state string is sent along with the WeChat auth request.
                req.state = "123";
                MicoApplication.obtainWxApiInstance().sendReq(req);
                break;
            case R.id.mi:
                // true selects the authorizeWithKey branch of fetchOAuthInfo.
                fetchOAuthInfo(true);
                break;
            case R.id.tx_unbind:
                try {
                    // The try block also covers reading the login account's user id, so any
                    // exception thrown while building or sending the request is logged instead of
                    // ending the click handler. A success result is ignored.
                    MicoApi.unbindTencent(LoginManager.getInstance().getLoginAccount().getUserId(), new ApiCallbacks.ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFailure(ApiError error) {
                            logger.e(error);
                        }
                    });
                } catch (Exception e) {
                    logger.e(e);
                }
                break;
        }
    }


    /**
     * expires_in is passed on exactly as received, either from the Tencent session or from the
     * "expires_in" field of the login JSON. A successful response is logged at debug level and a
     * failure is ignored.
     */
    private void bindQqAccount(String token, long expires_in, String openId) {
        MicoApi.bindQq(LoginManager.getInstance().getLoginAccount().getUserId(), token, expires_in, openId, new ApiCallbacks.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                logger.d(data);
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }).bindToLifecycle(this);
    }

    /**
     * code is the WeChat authorization code carried by a successful WXAuthEvent.
     */
    private void bindWeChatCode(String code) {
        MicoApi.bindWeChat(LoginManager.getInstance().getLoginAccount().getUserId(), code, new ApiCallbacks.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                logger.d(data);
            }

            @Override
            public void onFailure(ApiError error) {

            }
        }).bindToLifecycle(this);
    }

    private void addAccountAndShow(boolean useHalfScreen) {
        MiAccountManager.get(this).setUseLocal();
        MiAccountManager.get(this).addXiaomiAccount("oauth2.0", this, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    if (bundle.getBoolean("booleanResult")) {
                        fetchOAuthInfo(useHalfScreen);
                    }
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * bindState true authorizes with a fixed key; false authorizes with null scopes. Results are
     * observed on the main thread because they are written into the info view. A
     * XiaomiOAuthResults value is shown through its toString; any other value is shown with an
     * "Error: " prefix.
     */
    private void fetchOAuthInfo(boolean bindState) {
        (bindState
                ? MiOAuthHelper.authorizeWithKey(this, "xxxx-xxxx")
                : MiOAuthHelper.authorizeWithScopes(this, null))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof XiaomiOAuthResults) {
                    info.setSource(object.toString());
                } else
                    info.setSource("Error: " + object.toString());
            }
        });
    }

    /**
     * EventBus calls this by reflection, which is why the unused warning is suppressed.
     * ThreadMode.MAIN delivers on the main thread so info can be updated. A failed event is only
     * logged.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXAuthEvent event) {
        logger.d("WeChat auth result: %b", event.success);
        if (event.success) {
            // Gson encodes the code as a JSON string, so a code of abc is shown as "abc" with
            // quotes, which is valid JSON for the highlighter.
            info.setSource(new Gson().toJson(event.code));
            bindWeChatCode(event.code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ login returns through this activity result, so it must be forwarded to
        // authListener for onComplete, onError or onCancel to run.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
    }

    /**
     * onComplete casts the result to a JSONObject, shows it indented by two spaces, then reads
     * openid, access_token and expires_in. For example,
     * {"openid":"o1","access_token":"t","expires_in":3600} leads to bindQqAccount("t", 3600,
     * "o1"). A failed cast or a missing key is caught and logged, and then no bind happens.
     */
    private class TencentAuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            JSONObject js = (JSONObject) o;
            try {
                logger.d("QQ login complete");
                info.setSource(js.toString(2));

                String openId = js.getString("openid");
                String token = js.getString("access_token");
                long expireIn = js.getLong("expires_in");
                bindQqAccount(token, expireIn, js.getString("openid"));
            } catch (Exception e) {
                logger.e(e);
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Logs the Tencent error code, message and detail together at debug level.
            logger.d("%d %s %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            logger.d("cancel");
        }

        @Override
        public void onWarning(int code) {
        }
    }
}
