/*
 * Runs account authorization inside an embedded WebView and reports the outcome to the step flow
 * through the AUTH_ACTION param. On entry it seeds the account site's cookies from the logged-in
 * user's id and pass token, then loads the URL given to the constructor. Each page start and
 * finish is checked for a #closewebview marker. When the marker appears, a scanInfo cookie equal
 * to 0 means success and anything else means failure. awaitingResult lets only the first such
 * result exit the step, and onExit destroys the WebView.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.passport.LocalFeatures.LocalFeaturesManagerFuture;

import java.util.HashMap;

public class StepAuthOfWeb extends ViewStep {
    /**
     * Keys and action values written into the step params for whatever follows this step.
     */
    public static final String keyAuthAction = "AUTH_ACTION";
    public final static String actionDone = "AUTH_ACTION_DONE";
    public final static String actionCancel = "AUTH_ACTION_CANCLE";
    public final static String actionFail = "AUTH_ACTION_FAIL";
    public static final String actionHelp = "AUTH_ACTION_HELP";
    public final static String actionReauth = "AUTH_ACTION_REAUTH";
    public final static String keyAccountAuthAddress = "ACCOUNT_AUTH_ADDRESS";
    /**
     * Cookie URL for the session cookies set in loadAuthPage.
     */
    private static String accountUrl = "https://account.xiaomi.com/";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.common_web_view)
    protected CustomWebView mWebView;

    private LocalFeaturesManagerFuture<Bundle> qrFuture;
    private String authUrl;
    /**
     * True from page load until the first result is handled, so the same URL reported by both
     * onPageStarted and onPageFinished exits only once.
     */
    private boolean awaitingResult;

    public StepAuthOfWeb(StepListener context, ViewGroup parent, String url) {
        super(context, parent);
        inflateView(R.id.step_auth_of_web, R.layout.activity_guide_auth);
        ButterKnife.bind(this, getView());

        authUrl = url;
        titleBar.getLeftIcon().setVisibility(View.GONE);
        titleBar.getTitleView().setText(R.string.auth_mico_login);
        titleBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleBar.getTitleView().setTextColor(getContext().getResources().getColor(R.color.major_text_color));
        XLog.i("StepAuth=%s", authUrl);
    }


    @Override
    public void onExit() {
        super.onExit();
        WebViewUtils.destroyWebView(mWebView, false, false);
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> stepArgs) {
        super.onEnter(stepArgs);
        // The client is installed before loading so that the first page's callbacks reach
        // handleUrl.
        mWebView.setWebViewClient(new AuthWebViewClient());
        loadAuthPage(authUrl);
        XLog.e("onStepEnter=%s", authUrl);
    }

    @Override
    public void onStepResume() {
        super.onStepResume();
    }

    private void loadAuthPage(String authUrl) {
        // With no URL there is nothing to load, so the step exits as failed at once.
        if (TextUtils.isEmpty(authUrl)) {
            getParams().put(keyAuthAction, actionFail);
            onExit();
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        String userId = LoginManager.getInstance().getAccountInfo().getUserId();
        String passToken = LoginManager.getInstance().getAccountInfo().getPassToken();
        // Cookies are replaced only when both values are present; otherwise existing cookies are
        // left as they are. Each value is written under two cookie names.
        if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(passToken))) {
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().setCookie(accountUrl, String.format("user_id=%s; path=/", userId));
            CookieManager.getInstance().setCookie(accountUrl, String.format("userId=%s; path=/", userId));
            CookieManager.getInstance().setCookie(accountUrl, String.format("passToken=%s; path=/", passToken));
            CookieManager.getInstance().setCookie(accountUrl, String.format("pwdToken=%s; path=/", passToken));
        }
        // Set before loadUrl because the client callbacks can report a result as soon as loading
        // starts.
        awaitingResult = true;
        mWebView.loadUrl(authUrl);
    }

    private void handleUrl(String url) {
        // Only a URL carrying the close marker ends the step; all other navigations are ignored.
        if (url.contains("#closewebview")) {
            onAuthResult(isScanSuccess(url));
        }
    }

    /**
     * Reads the cookies for the URL and checks the entries split on ';'. For "a=1; scanInfo=0" the
     * second entry trims to name scanInfo and value 0, giving true. "scanInfo=2", a bare
     * "scanInfo", no matching entry or no cookies all give false.
     */
    private boolean isScanSuccess(String url) {
        String scanSwbr = CookieManager.getInstance().getCookie(url);
        if (scanSwbr == null) {
            return false;
        }
        String[] arrCookie = scanSwbr.split(";");
        for (String arr : arrCookie) {
            if (!TextUtils.isEmpty(arr)) {
                // contains is only a quick filter; the exact name check below rejects names such
                // as scanInfoX.
                if (arr.contains("scanInfo")) {
                    String[] cookie = arr.split("=");
                    String cookieName = cookie[0].trim();
                    if (cookieName.equals("scanInfo")) {
                        return cookie.length > 1 && String.valueOf(0).equals(cookie[1].trim());
                    }
                }
            }
        }
        return false;
    }

    private void onAuthResult(boolean result) {
        if (!awaitingResult) return;
        awaitingResult = false;
        if (result) {
            StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_success");
            XLog.d("qr auth success");
            // On success the flow is also told to continue with initialization through
            // INIT_ACTION.
            getParams().put("INIT_ACTION", "INIT_ACTION_INIT");
            getParams().put("AUTH_ACTION", "AUTH_ACTION_DONE");
            onExit();
        } else {
            StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_fail");
            XLog.d("qr auth fail");
            getParams().put("AUTH_ACTION", "AUTH_ACTION_FAIL");
            onExit();
        }
    }

    @Override
    public String getStepName() {
        return "StepAuth";
    }

    public class AuthWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            XLog.i("AuthWebViewClient onPageStarted=%s", url);
            // Both callbacks call handleUrl so the close marker is caught whether it shows up at
            // page start or page finish; awaitingResult drops the repeat.
            handleUrl(url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            XLog.i("AuthWebViewClient onPageFinished=%s", url);
            handleUrl(url);
        }
    }
}
