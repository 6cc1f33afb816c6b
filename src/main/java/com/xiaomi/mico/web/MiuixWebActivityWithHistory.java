/*
 * Shows a web page that needs a valid service token for ssid, refreshing that token first and
 * writing login cookies into the WebView's CookieManager. When onPageReady finds needsLogin true
 * it starts a refresh, and onPageFinished and loadUrlWithHeaders return early. A successful
 * refresh sets cookies and loads getUrl() again; a failed one is retried every second on the main
 * handler. A ToQuickLoginActivityEvent from the EventBus opens a login screen for request code
 * 100, and its result triggers another refresh. The PAGE_TYPE_DIALOG extra decides dialog mode
 * (layout and back navigation) and which bridge the page gets.
 */
package com.xiaomi.mico.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.common.event.ToQuickLoginActivityEvent;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.tool.embedded.activity.bridge.VoicePrintBridge;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.mico.tool.embedded.activity.bridge.DeviceInfoBridge;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;


public class MiuixWebActivityWithHistory extends MiuixWebActivity {

    /**
     * Counts delayed retries since the last startRefresh; onRefreshFailed stops retrying once it
     * exceeds 10.
     */
    private int refreshRetryCount = 0;
    /**
     * Service id whose token and cookies this page uses, read from the ssid extra in onCreate.
     */
    protected String ssid;
    /**
     * Bound to the main looper so delayed retries run on the UI thread; onDestroy clears its
     * queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest token refresh; each requestTokenRefresh overwrites it, and onDestroy
     * unsubscribes whichever is current.
     */
    private rx.Subscription refreshSubscription;
    /**
     * True when the PAGE_TYPE_DIALOG extra holds its own key as value; set in onCreate.
     */
    private boolean dialogMode = false;
    /**
     * Set only when the page type extra is PAGE_TYPE_OLD_VOICE; it receives forwarded permission
     * results.
     */
    private VoicePrintBridge oldVoiceBridge;
    /** Set by a page while it asks for permissions; the results are handed to it. */
    protected PermissionHelper permissionHelper;

    /**
     * True if the inherited forceTokenRefresh flag is set, if ssid has no service info or its
     * token is invalid, or if LoginManager holds no ServiceTokenResult; any one of these holds
     * back page loading until a refresh.
     */
    private boolean needsLogin() {
        AccountInfo.ServiceInfo info = LoginManager.getInstance().getServiceInfo(ssid);
        ServiceTokenResult serviceTokenResult = LoginManager.getInstance().getServiceTokenResult();
        return forceTokenRefresh || (info == null || !info.isServiceTokenValid())
                || serviceTokenResult == null;
    }

    /**
     * Runs on the main thread because requestTokenRefresh observes there; hides the dialog shown
     * by startRefresh, then reloads with fresh cookies.
     */
    private void onRefreshSuccess(String token) {
        dismissProgressDialog();
        reloadPage(token);
    }

    /**
     * Invoked by the one-second delayed post in onRefreshFailed; counts the attempt before asking
     * again.
     */
    private void retryRefresh(String ssid) {
        refreshRetryCount++;
        requestTokenRefresh(ssid);
    }

    /**
     * Starting from 0 after startRefresh, failures at counts 0 to 10 each schedule a retry, so the
     * twelfth failed request, at count 11, ends the cycle with a toast; the failure is logged in
     * both cases.
     */
    private void onRefreshFailed(String ssid, Throwable throwable) {
        //刷新失败，重试1s
        if (refreshRetryCount > 10) {
            dismissProgressDialog();
            ToastUtil.showToastResIdWithContext(this, 2131952359);
        } else {
            mainHandler.postDelayed(() -> retryRefresh(ssid), 1000);
        }
        logger.log("refreshToken failed : " + throwable.getMessage());
    }

    /**
     * Entry point from onPageReady; the progress dialog shown here is hidden by onRefreshSuccess
     * or by the final failure.
     */
    private void startRefresh() {
        showProgressDialog();
        // The counter is reset only here. Other callers of requestTokenRefresh keep the current
        // count.
        refreshRetryCount = 0;
        requestTokenRefresh(ssid);
    }

    /**
     * Delivers the result on the Android main thread; ssid is captured in the error callback so
     * retries ask for the same service.
     */
    private void requestTokenRefresh(String ssid) {
        refreshSubscription = LoginManager.getInstance().refreshServiceToken(ssid)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(value -> onRefreshSuccess(value),
                        throwable -> onRefreshFailed(ssid, throwable));
    }

    /**
     * Starts this activity as a non-fullscreen, light page; the PAGE_TYPE_DIALOG extra, whose
     * value equals its key, is what onCreate and createBridge test to enter dialog mode and use
     * DeviceInfoBridge.
     */
    public static void startAsDialog(Context context, String title, String url, String ssid) {
        Intent intent = new Intent(context, MiuixWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", title);
        intent.putExtra("fullscreen", false);
        intent.putExtra("common_flag", false);
        intent.putExtra("show_title_on_the_top", true);
        intent.putExtra("PAGE_TYPE_DIALOG", "PAGE_TYPE_DIALOG");
        context.startActivity(intent);
    }

    /**
     * Dialog pages report no back history.
     */
    @Override
    public boolean canGoBack() {
        return !dialogMode;
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        // Skip while the service token still has to be refreshed
        if (needsLogin()) {
            return;
        }
        super.onPageFinished(view, url);
    }

    @Override
    protected void loadUrlWithHeaders(WebView view, String url, HashMap extraHeaders) {
        // Skip while the service token still has to be refreshed
        if (needsLogin()) {
            return;
        }
        super.loadUrlWithHeaders(view, url, extraHeaders);
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected boolean isBackButtonHidden() {
        return false;
    }

    /**
     * With a valid token, cookies for getCookieUrl() are set at once; otherwise startRefresh runs
     * and reloadPage loads the page after success.
     */
    @Override
    protected void onPageReady(WebView wv) {
        super.onPageReady(wv);
        if (!needsLogin()) {
            setCookies(getCookieUrl());
        } else {
            startRefresh();
        }
    }

    /**
     * Calls mWebView.loadUrl directly rather than loadUrlWithHeaders, so the needsLogin check in
     * that override is not applied to this load.
     */
    protected void reloadPage(String token) {
        setCookies(getCookieUrl());
        mWebView.loadUrl(getUrl());
    }

    /**
     * Chooses one of three cookie sets: domain-scoped cookies for an inherited cookieDomain;
     * domain-scoped cookies for a fixed domain when ssid is ApiConstants.MICO_SID; otherwise
     * host-only cookies for url, where userId, cUserId and ph are added only if a
     * ServiceTokenResult exists while serviceToken is always written.
     */
    protected void setCookies(String url) {
        if (!TextUtils.isEmpty(cookieDomain)) { //需要其他域名的cookie
            setCookiesForDomain(url, cookieDomain, ssid);
        } else {
            if (ApiConstants.MICO_SID.equals(ssid)) {
                setCookiesForDomain(url, ".speaker.example", ssid);
            } else {
                CookieManager.getInstance().setCookie(url, String.format("deviceId=%s; path=/", getSpeakerDeviceId()));
                ServiceTokenResult serviceTokenResult = LoginManager.getInstance().getServiceTokenResult();
                if (serviceTokenResult != null) {
                    CookieManager.getInstance().setCookie(url, String.format("userId=%s; path=/", serviceTokenResult.userId));
                    CookieManager.getInstance().setCookie(url, String.format("cUserId=%s; path=/", serviceTokenResult.cUserId));
                    CookieManager.getInstance().setCookie(url, String.format("i.ai.mi.com_ph=%s; path=/", serviceTokenResult.ph));
                }
                CookieManager.getInstance().setCookie(url, String.format("serviceToken=%s; path=/", LoginManager.getInstance().getServiceInfo(ssid).getServiceToken()));
            }
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * The domain attribute makes each cookie go to every host under domain, not only url's host;
     * userId here comes from the passport info, not from the ServiceTokenResult.
     */
    protected void setCookiesForDomain(String url, String domain, String ssid) {
        CookieManager.getInstance().setCookie(url, String.format("deviceId=%s; path=/; domain=%s", getSpeakerDeviceId(), domain));
        CookieManager.getInstance().setCookie(url, String.format("userId=%s; path=/; domain=%s",
                LoginManager.getInstance().getPassportInfo().getUserId(), domain));
        CookieManager.getInstance().setCookie(url, String.format("serviceToken=%s; path=/; domain=%s",
                LoginManager.getInstance().getServiceInfo(ssid).getServiceToken(), domain));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the request code of the quick-login screen. The retry count is not reset and no
        // progress dialog is shown on this path.
        if (requestCode == 100) {
            // Runs for any resultCode, including a cancelled login.
            requestTokenRefresh(ssid);
        }
    }

    /**
     * ssid and dialogMode are set before super.onCreate so they already hold their values if the
     * base class calls overridden hooks during creation; EventBus registration follows and is
     * undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ssid = getIntent().getStringExtra("ssid");
        if ("PAGE_TYPE_DIALOG".equals(getIntent().getStringExtra("PAGE_TYPE_DIALOG"))) {
            dialogMode = true;
        }

        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Unsubscribing and clearing pending handler posts keep refresh callbacks and retries from
     * reaching a destroyed activity; the bridge is released according to its concrete type.
     */
    @Override
    protected void onDestroy() {
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        if (micoBridge != null) {
            if (micoBridge instanceof VoicePrintBridge) {
                ((VoicePrintBridge) micoBridge).cleanup();
            }
            if (micoBridge instanceof DeviceInfoBridge) {
                ((DeviceInfoBridge) micoBridge).stop();
            }
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards results to the old voice bridge only when createBridge made one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (oldVoiceBridge != null) {
            oldVoiceBridge.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Delivered on the main thread; request code 100 is the one onActivityResult waits for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToQuickLoginActivityEvent(ToQuickLoginActivityEvent event){
        startActivityForResult(event.intent, 100);
    }

    /**
     * Reads the PAGE_TYPE_DIALOG extra itself rather than dialogMode: its own key as value gives a
     * DeviceInfoBridge, PAGE_TYPE_OLD_VOICE gives a VoicePrintBridge kept for permission results,
     * and anything else gives the base bridge.
     */
    @Override
    protected MicoBridge createBridge() {
        if ("PAGE_TYPE_DIALOG".equals(getIntent().getStringExtra("PAGE_TYPE_DIALOG"))) {
             return new DeviceInfoBridge(mWebView, this, mTitleBar, false);
        } else if ("PAGE_TYPE_OLD_VOICE".equals(getIntent().getStringExtra("PAGE_TYPE_DIALOG"))){
            oldVoiceBridge = new VoicePrintBridge(mWebView, this, mTitleBar);
            return oldVoiceBridge;
        }
        return super.createBridge();
    }
    /**
     * Picks the dialog or the regular layout resource from dialogMode.
     */
    @Override
    protected int getLayoutId() {
        if (dialogMode) {
            return 2131558467;
        }
        return 2131558468;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new OAuthCookieWebViewClient();
    }

    /**
     * For OAuth bind URLs that have no cookies yet, writes the page cookies plus client_type=mico
     * before navigation; the loading decision is then left to the base client.
     */
    private class OAuthCookieWebViewClient extends MiuixWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (WebViewUtils.isOauthBindUrl(url)) {
                String cookie = CookieManager.getInstance().getCookie(url);
                // Any non-null cookie string, even one lacking a token, skips the rewrite.
                if (cookie == null) {
                    logger.log("setupCookie again");
                    setCookies(url);
                    CookieManager.getInstance().setCookie(url,
                            String.format("client_type=%s; path=/", "mico"));
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
