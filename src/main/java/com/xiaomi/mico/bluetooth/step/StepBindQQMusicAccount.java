/*
 * Runs a setup step that links the signed-in account to a QQ or WeChat login, then calls the
 * server to bind it. Tapping QQ either reuses a still-valid Tencent session or starts the QQ
 * login, whose result comes back through onActivityResult into QqAuthListener. Tapping WeChat
 * sends an auth request whose answer arrives later as a WXAuthEvent on the event bus. Both paths
 * end in a bind request keyed by the passport user id: success sets "bind_result" to true in the
 * step params and exits, failure only shows a toast. The bus registration made in onEnter must be
 * in place before the WeChat answer arrives, and onExit removes it.
 */
package com.xiaomi.mico.bluetooth.step;

import logging.Logger;
import logging.Logger3;

import flow.StepListener;
import flow.ViewStep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.wxapi.WXAuthEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StepBindQQMusicAccount extends ViewStep {
    Logger logger = Logger3.tag("MICO.oauth").build();

    @BindView(R.id.bind_hint)
    TextView bindHint;
    @BindView(R.id.rebind_hint1)
    TextView rebindHint1;
    @BindView(R.id.rebind_hint2)
    TextView rebintHint2;
    /**
     * One listener instance is given both to tencent.login and to onActivityResult, so the login
     * result forwarded there reaches the same onComplete.
     */
    private IUiListener authListener = new QqAuthListener();
    private final Tencent tencent;

    public StepBindQQMusicAccount(StepListener stepListener, ViewGroup container) {
        super(stepListener, container);
        inflateView(2131365023, R.layout.bluetooth_step_bind_qq);
        // Binding runs after inflateView because the bindings look up their views inside
        // getView().
        ButterKnife.bind(this, getView());
        // Called before createInstance so that the Tencent instance is created with permission
        // already granted.
        Tencent.setIsPermissionGranted(true);
        tencent = Tencent.createInstance("QQ_APP_ID", MicoApplication.globalContext);
    }

    @Override
    public String getStepName() {
        return "StepQQMusic";
    }

    @Override
    public void onEnter(HashMap<String, Object> input) {
        super.onEnter(input);
        EventBus.getDefault().register(this);
        // Resets the result on every entry, so a later step reads true only if a bind succeeded
        // during this visit.
        getParams().put("bind_result", false);
    }

    @Override
    public void onExit() {
        super.onExit();
        // Pairs with the register in onEnter; without it a late WXAuthEvent could still start a
        // bind after the step was left.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the QQ login result to the Tencent SDK, which then calls authListener; without
        // this, onComplete would never run after tencent.login.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
    }

    @OnClick
    void onContinueClick() {
        // Leaves without binding, so "bind_result" keeps the false set in onEnter.
        onExit();
    }

    /**
     * MAIN thread mode lets the toast and the bind request start on the UI thread, whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXAuthEvent event) {
        logger.info("wechat auth success: " + event.success);
        // The auth code is used only when the event reports success.
        if (event.success) {
            bindWechatAccount(event.code);
        } else {
            ToastUtil.showToastResId(R.string.config_failed);
        }
    }

    private void bindQQAccount(String token, long expiration, String openId) {
        String userId = LoginManager.getInstance().getPassportInfo().getUserId();

        ApiRequest.Listener<String> listener = new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String value) {
                handleBindResult(value);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.config_failed);
            }

            private void handleBindResult(String result) {
                logger.debug(result);
                // Set before onExit so the result is already in the params when the step is left.
                getParams().put("bind_result", true);
                onExit();
            }
        };
        // The request is tied to the hosting context, which must implement ApiRequest.ICleanQueue
        // or the cast throws ClassCastException.
        ApiHelper.tencentQQBind(userId, token, expiration, openId, listener).bindToLifecycle((ApiRequest.ICleanQueue) getContext());
    }

    private void bindWechatAccount(String code) {
        String userId = LoginManager.getInstance().getPassportInfo().getUserId();

        ApiRequest.Listener<String> listener = new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String value) {
                handleBindResult(value);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.config_failed);
            }

            private void handleBindResult(String result) {
                logger.debug(result);
                getParams().put("bind_result", true);
                onExit();
            }
        };
        // Same lifecycle binding as the QQ path; only the auth code is sent here instead of token,
        // expiry and open id.
        ApiHelper.tencentWechatBind(userId, code, listener).bindToLifecycle((ApiRequest.ICleanQueue) getContext());
    }

    private class QqAuthListener implements IUiListener {
        @Override
        public void onCancel() {
            logger.info("cancel");
        }

        @Override
        public void onComplete(Object o) {
            // A response missing any of the three keys makes the JSON getter throw; the catch logs
            // it and no bind request is sent.
            JSONObject response = (JSONObject) o;
            String token, openId;
            long expiration;
            try {
                logger.info("qq auth complete");
                openId = response.getString("openid");
                token = response.getString("access_token");
                expiration = response.getLong("expires_in");

                bindQQAccount(token, expiration, openId);
            } catch (Exception e) {
                logger.error(e);
            }
        }

        @Override
        public void onError(UiError uiError) {
            logger.errorFormat("%d %s %s", uiError.errorCode, uiError.errorDetail, uiError.errorMessage);
        }

        @Override
        public void onWarning(int cancel) {
            logger.info("onWarning code : " + cancel);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq_login:
                // A valid cached session skips the login screen and binds at once with the stored
                // token, expiry and open id.
                if (tencent.isSessionValid()) {
                    logger.info("qq session valid");
                    bindQQAccount(tencent.getAccessToken(), tencent.getExpiresIn(), tencent.getOpenId());
                } else {
                    // The context must be an Activity, since the login screen is started from it.
                    tencent.login((Activity) getContext(), "get_user_info", authListener);
                }
                break;
            case R.id.wechat_login:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "123";
                // When WeChat is not installed, no request is sent and only a toast is shown.
                if (MicoApplication.obtainWxApiInstance().isWXAppInstalled()) {
                    MicoApplication.obtainWxApiInstance().sendReq(req);
                } else {
                    ToastUtil.showToastResId(R.string.mico_wifi_network_setup_fail);
                }
                break;
        }
    }
}
