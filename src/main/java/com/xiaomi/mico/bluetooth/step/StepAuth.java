/*
 * A set-up step that loads an account authorization page in an embedded web view and turns the
 * page's end signal into a result in the shared step params. On entry it installs
 * AuthWebViewClient and loads the URL given to the constructor. Before loading, it replaces the
 * cookie store with the account site's cookies, built from the logged-in user id and pass token
 * when both are present. Every page start and page finish URL passes through handleUrl. Once a URL
 * contains "#closewebview", the scanInfo cookie for that URL decides the result. finishAuth writes
 * ACTION_DONE or ACTION_FAIL under ACTION_KEY and exits, and onExit destroys the web view.
 * authPending, set by loadAuthPage and cleared by finishAuth, limits each load to one reported
 * result.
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

public class StepAuth extends ViewStep {

    /**
     * ACTION_KEY is the params key; the other action values are what this step and the help step
     * store under it for later steps to read.
     */
    public static final String ACTION_KEY = "AUTH_ACTION";
    public static final String ACTION_DONE = "AUTH_ACTION_DONE";
    public static final String ACTION_CANCEL = "AUTH_ACTION_CANCLE";
    public static final String ACTION_FAIL = "AUTH_ACTION_FAIL";
    public static final String ACTION_HELP = "AUTH_ACTION_HELP";
    public static final String ACTION_REAUTH = "AUTH_ACTION_REAUTH";
    public static final String ACCOUNT_AUTH_ADDRESS_KEY = "ACCOUNT_AUTH_ADDRESS";

    /**
     * Cookies for the account site are set against this URL in loadAuthPage.
     */
    private static String ACCOUNT_URL = "https://account.xiaomi.com/";

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    protected @BindView(R.id.common_web_view) CustomWebView mWebView;

    private LocalFeaturesManagerFuture<Bundle> localFeaturesFuture;
    private String authUrl;

    /**
     * Set just before a page load and cleared by the first finishAuth, so a second end signal for
     * the same load is ignored.
     */
    private boolean authPending;

    public StepAuth(StepListener context, ViewGroup container, String url) {
        super(context, container);
        inflateView(R.id.step_auth, R.layout.activity_guide_auth);
        ButterKnife.bind(this, getView());
        this.authUrl = url;
        titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                getParams().put(StepAuth.ACTION_KEY, StepAuth.ACTION_FAIL);
                onExit();
            }
        });
        // The back listener above is attached, but the icon is hidden, so this step offers no
        // title-bar way out.
        titleBar.getLeftIcon().setVisibility(View.GONE);
        titleBar.getTitleView().setText(R.string.auth_mico_login);
        titleBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleBar.getTitleView().setTextColor(getContext().getResources().getColor(R.color.major_text_color));
        XLog.d("StepAuth=%s", authUrl);
    }

    @Override
    public void onExit() {
        super.onExit();
        // The web view is destroyed on every exit, including the early exit for an empty URL.
        WebViewUtils.destroyWebView(mWebView, false, false);
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> sharedMap) {
        super.onEnter(sharedMap);
        // The client is installed before loading, so the first page start already goes through
        // handleUrl.
        mWebView.setWebViewClient(new AuthWebViewClient());
        loadAuthPage(authUrl);
        XLog.e("onStepEnter=%s", authUrl);
    }

    @Override
    public void onStepResume() {
        super.onStepResume();
    }

    private void loadAuthPage(String url) {
        // With no URL there is nothing to load; the step reports failure and exits right away.
        if (TextUtils.isEmpty(url)) {
            getParams().put(StepAuth.ACTION_KEY, StepAuth.ACTION_FAIL);
            onExit();
            return;
        }

        CookieManager manager = CookieManager.getInstance();
        String userId = LoginManager.getInstance().getAccountInfo().getUserId();
        String passToken = LoginManager.getInstance().getAccountInfo().getPassToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(passToken)) {
            // All cookies are cleared first, so cookies from an earlier account cannot mix with
            // the ones set next. When either credential is empty the store is left as it is.
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().setCookie(ACCOUNT_URL,
                    String.format("user_id=%s; path=/", userId));
            CookieManager.getInstance().setCookie(ACCOUNT_URL,
                    String.format("userId=%s; path=/", userId));
            CookieManager.getInstance().setCookie(ACCOUNT_URL,
                    String.format("passToken=%s; path=/", passToken));
            CookieManager.getInstance().setCookie(ACCOUNT_URL,
                    String.format("pwdToken=%s; path=/", passToken));
        }
        // Set before loadUrl because the client's callbacks can report the end signal during this
        // load.
        authPending = true;
        mWebView.loadUrl(url);
    }

    // The page signals the end of the auth flow with a "#closewebview" URL.
    private void handleUrl(String url) {
        // Both onPageStarted and onPageFinished can deliver the same closing URL; finishAuth acts
        // only on the first.
        if (url.contains("#closewebview")) {
            finishAuth(checkScanCookie(url));
        }
    }

    // Auth succeeded when the "scanInfo" cookie holds 0.
    private boolean checkScanCookie(String url) {
        CookieManager manager = CookieManager.getInstance();
        String cookies = manager.getCookie(url);
        if (cookies == null) return false;
        // For example "a=1; scanInfo=0" splits into "a=1" and " scanInfo=0", then into " scanInfo"
        // and "0", which trim to a match and return true. "scanInfo=" yields one part and returns
        // false. "scanInfoX=0" contains the text but fails the key check, so the loop goes on.
        for (String cookie : cookies.split(";")) {
            if (!TextUtils.isEmpty(cookie) && cookie.contains("scanInfo")) {
                String[] kv = cookie.split("=");
                if (kv[0].trim().equals("scanInfo")) {
                    return kv.length > 1 && String.valueOf(0).equals(kv[1].trim());
                }
            }
        }
        return false;
    }

    private void finishAuth(boolean success) {
        // Returns quietly when no load is pending, so a repeated closing URL neither records a
        // second stat nor exits twice.
        if (!authPending) {
            return;
        }
        authPending = false;

        if (success) {
            StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_success");
            XLog.d("qr auth success");
            // Only a successful auth also sets INIT_ACTION, alongside ACTION_DONE.
            getParams().put("INIT_ACTION", "INIT_ACTION_INIT");
            getParams().put(StepAuth.ACTION_KEY, StepAuth.ACTION_DONE);
            onExit();
        } else {
            StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_fail");
            XLog.d("qr auth fail");
            getParams().put(StepAuth.ACTION_KEY, StepAuth.ACTION_FAIL);
            onExit();
        }
    }

    @Override public String getStepName() {
        return "StepAuth";
    }

    /**
     * Forwards both the start and the finish of each navigation to handleUrl, so the closing URL
     * is seen as early as possible.
     */
    public class AuthWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            XLog.d("AuthWebViewClient onPageStarted=%s", url);
            handleUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            XLog.d("AuthWebViewClient onPageFinished=%s", url);
            handleUrl(url);
        }
    }

}
