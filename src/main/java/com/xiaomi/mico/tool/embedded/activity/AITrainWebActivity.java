/*
 * Hosts the AI training web pages for one target device, resolved by WebViewDeviceHelper from the
 * intent's deviceId or the current device. Before a load or reload, setupCookies writes Secure
 * cookies on the page URL: app version, device identity, capabilities, account ids and service
 * token. A reload starts only after the final client_type cookie's callback fires. onPageReady
 * installs the router bridge the page scripts use, and onDestroy releases it. onCreate registers
 * web actions for device lists, app info, sharing, and audio, picture and video recording.
 */
package com.xiaomi.mico.tool.embedded.activity;

import web.action.AudioRecordAction;
import web.action.AppInfoAction;
import web.action.MiotDeviceListAction;
import web.action.ShareAction;
import web.action.PictureRecordAction;
import web.action.VideoRecordAction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.UrlUtils;
import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.tool.embedded.activity.bridge.router.MicoRouterWebBridge;
import com.xiaomi.mico.utils.CookieUtils;
import com.xiaomi.mico.web.MiuixWebActivityWithHistory;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.smarthome.router.annotation.RouterUri;

@RouterUri(path = {"mico://device/ai_train"})
public class AITrainWebActivity extends MiuixWebActivityWithHistory {
    /** Lets the training pages open the app's AI training, web and voice pages (window.micoRouter). */
    private MicoRouterWebBridge routerBridge;

    // Example: key client_type with value mico gives "client_type=mico; path=/; Secure". The value
    // goes through %s, so numbers and null print as text.
    private String buildCookie(String key, Object value) {
        return String.format("%s=%s; path=/; Secure", key, value);
    }

    // Runs from the asynchronous cookie callback, when the activity may already be finishing or
    // destroyed; in that case the load is skipped.
    private void reloadWebView() {
        if (!isFinishing() && !isDestroyed()) {
            mWebView.loadUrl(getUrl());
        }
    }

    // Boolean.TRUE.equals treats a null result like false. A rejected cookie is logged, but the
    // continuation still runs, so the reload is not blocked.
    private void onCookieSet(Runnable afterCookieSet, Boolean accepted) {
        if (!Boolean.TRUE.equals(accepted)) {
            logger.error("AITrain setupCookie failed: client_type cookie was not accepted");
        }
        if (afterCookieSet != null) {
            afterCookieSet.run();
        }
    }

    // afterCookieSet runs once on every path: directly on the early returns, otherwise from the
    // client_type callback. All cookies are written for the page's URL (getUrl()).
    private void setupCookies(String url, Runnable afterCookieSet) {
        // Pages that may not get cookies receive none, but the continuation still runs so a reload
        // can proceed.
        if (!CookieUtils.canSetupCookie(getUrl())) {
            if (afterCookieSet != null) {
                afterCookieSet.run();
            }
            return;
        }

        Admin.Mico currentMico = WebViewDeviceHelper.getTargetMico(this);
        // With no resolvable device, nothing is written, not even the account cookies.
        if (currentMico == null) {
            logger.warn(
                    "[WebViewDeviceScope] AITrain setupCookie failed: device unavailable, explicitDeviceId=%s",
                    WebViewDeviceHelper.getDeviceId(this));
            if (afterCookieSet != null) {
                afterCookieSet.run();
            }
            return;
        }

        CookieManager.getInstance()
                .setCookie(
                        getUrl(),
                        buildCookie("apk_version_code", AppVersionUtil.getVersionCode(this)));
        CookieManager.getInstance().setCookie(getUrl(), buildCookie("mico_device_id", currentMico.deviceID));
        CookieManager.getInstance().setCookie(getUrl(), buildCookie("ai_miot_did", currentMico.miotDID));
        CookieManager.getInstance()
                .setCookie(getUrl(), buildCookie("ai_client_id", currentMico.getHardwareType().getAIClientId()));
        // TV devices also get an ai_miot_client_id cookie.
        if (currentMico.isTv()) {
            CookieManager.getInstance().setCookie(getUrl(), buildCookie("ai_miot_client_id", "YOUR_AI_MIOT_CLIENT_ID"));
        }
        // Only capabilities matched by the ai_ prefix are sent, and an empty match writes no
        // ai_cap cookie.
        String apCap = currentMico.getCapabilitiesLike("ai_");
        if (!TextUtils.isEmpty(apCap)) {
            CookieManager.getInstance().setCookie(getUrl(), buildCookie("ai_cap", apCap));
        }
        CookieManager.getInstance().setCookie(getUrl(), buildCookie("ai_app_cap", "img,video"));
        CookieManager.getInstance().setCookie(getUrl(), buildCookie("deviceId", WebViewDeviceHelper.getDeviceIdOrCurrent(this)));

        ServiceTokenResult serviceTokenResult = LoginManager.getInstance().getServiceTokenResult();
        // The account id cookies are written only when a service token result exists.
        if (serviceTokenResult != null) {
            CookieManager.getInstance()
                    .setCookie(getUrl(), buildCookie("userId", serviceTokenResult.userId));
            CookieManager.getInstance()
                    .setCookie(getUrl(), buildCookie("cUserId", serviceTokenResult.cUserId));
            CookieManager.getInstance()
                    .setCookie(getUrl(), buildCookie("i.ai.mi.com_ph", serviceTokenResult.ph));
        }

        AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo("i.ai.mi.com");
        // A missing or empty token is logged, and the remaining cookies are still sent.
        if (serviceInfo != null && !TextUtils.isEmpty(serviceInfo.getServiceToken())) {
            CookieManager.getInstance()
                    .setCookie(getUrl(), buildCookie("serviceToken", serviceInfo.getServiceToken()));
        } else {
            logger.error("AITrain setupCookie failed: refreshed service token is empty");
        }
        // client_type is written last and is the only call with a callback, so afterCookieSet is
        // chained to it.
        CookieManager.getInstance()
                .setCookie(
                        getUrl(),
                        buildCookie("client_type", "mico"),
                        accepted -> onCookieSet(afterCookieSet, accepted));
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected boolean isBackButtonHidden() {
        return false;
    }

    @Override
    protected boolean isCookieSyncEnabled() {
        return true;
    }

    @Override
    protected boolean isTrustedUrl(String url) {
        // Trust is decided by the URL's host through UrlUtils.isTrustedHost.
        return UrlUtils.isTrustedHost(url);
    }

    @Override
    protected void onPageReady(WebView view) {
        super.onPageReady(view);
        if (view instanceof CustomWebView) {
            ((CustomWebView) view).setBackExtensionEnable(false);
        }
        // Before the page loads, so its document-start script is in place.
        routerBridge = new MicoRouterWebBridge(this, view);
        routerBridge.install();
    }

    @Override
    protected void onDestroy() {
        // The bridge exists only if onPageReady has run, hence the null check. It is released
        // before super.onDestroy runs.
        if (routerBridge != null) {
            routerBridge.release();
        }
        super.onDestroy();
    }

    @Override
    protected void reloadPage(String url) {
        // The url argument is not used: cookies go to getUrl(), and the page reloads only from the
        // client_type cookie callback.
        setupCookies(getUrl(), this::reloadWebView);
    }

    @Override
    protected void setCookies(String url) {
        // Writes the cookies with no follow-up load.
        setupCookies(url, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        registerAction(new MiotDeviceListAction());
        registerAction(new AppInfoAction());
        registerAction(new AudioRecordAction());
        registerAction(new ShareAction());
        registerAction(new PictureRecordAction());
        registerAction(new VideoRecordAction());
    }

    @Override
    protected int getLayoutId() {
        // A "fullscreen" boolean extra picks the fullscreen layout; when the extra is absent it
        // counts as false.
        if (getIntent().getBooleanExtra("fullscreen", false)) {
            return R.layout.activity_web_fullscreen;
        }
        return R.layout.activity_web;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permissionHelper is null, only super handles the result.
        if (permissionHelper == null) {
            return;
        }
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
