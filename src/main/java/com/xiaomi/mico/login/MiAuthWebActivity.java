/*
 * Hosts the WebView from AuthorizeActivityBase in this screen's own layout, with a title bar and a
 * progress bar, for Xiaomi account authorization. onCreate sets up the status bar and then returns
 * early when the activity is finishing or in middle-activity mode. Otherwise it binds the views,
 * inserts the web view and wires the back icon. It then asks LoginManager for an "oauth2.0"
 * service token. On success it writes userId, serviceToken and deviceId cookies for the OAuth base
 * URL and reloads the page; on error it calls onShowErrorUI. mTokenSubscription holds that request
 * until onDestroy cancels it, and the base class's progress callbacks drive the progress bar.
 */
package com.xiaomi.mico.login;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.account.openauth.AuthorizeActivityBase;
import com.xiaomi.accountsdk.account.URLs;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

public class MiAuthWebActivity extends AuthorizeActivityBase {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.container)
    FrameLayout mContainer;

    private String oauthBaseUrl = "https://account.example/oauth2/";

    private Subscription mTokenSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentStatus(this, true);
        StatusBarUtil.setStatusBarDarkMode(this, false);

        // In either case no layout is set and no token request starts, so mTokenSubscription stays
        // null.
        if (isFinishing() || super.isMiddleActivityMode())
            return;

        setContentView(R.layout.activity_mi_auth_web);
        ButterKnife.bind(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the web view first in the container's drawing order, so any other children
        // of the container draw on top of it.
        mContainer.addView(getWebView(), 0, params);

        StatusBarUtil.applyStatusBarHeight(mTitleBar);
        mTitleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                onBackPressed();
            }
        });

        refreshSessionCookies();
    }

    private void refreshSessionCookies() {
        // observeOn moves the callbacks to the main thread, because WebView and its cookie setup
        // must be used from the UI thread.
        mTokenSubscription = LoginManager.getInstance().getServiceToken("oauth2.0").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String serviceToken) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // setAcceptThirdPartyCookies only exists from Lollipop (API 21), so older devices
                // skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(getWebView(), true);
                }

                String userId = LoginManager.getInstance().getLoginAccount().getUserId();
                // Each cookie is set on its own against the same URL; for a user id of 42 the
                // first call stores "userId=42; path=/".
                cookieManager.setCookie(URLs.URL_ACCOUNT_OAUTH_BASE, buildCookie("userId", userId));
                cookieManager.setCookie(URLs.URL_ACCOUNT_OAUTH_BASE, buildCookie("serviceToken", serviceToken));
                cookieManager.setCookie(URLs.URL_ACCOUNT_OAUTH_BASE, buildCookie("deviceId", "xxxx"));

                // Clearing history first drops pages loaded before the cookies were set from the
                // WebView's back stack; refreshWebView then loads again with the new cookies.
                getWebView().clearHistory();
                refreshWebView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onShowErrorUI();
            }
        });
    }

    private String buildCookie(String key, String value) {
        // Example: buildCookie("serviceToken", "abc") gives "serviceToken=abc; path=/", and the
        // path of "/" makes the cookie apply to every path on that host.
        return String.format("%s=%s; path=/", key, value);
    }

    @Override
    protected void onDestroy() {
        // The check is needed because onCreate can return before refreshSessionCookies runs.
        // Unsubscribing stops the success callback from touching the WebView after the activity is
        // gone.
        if (mTokenSubscription != null) {
            mTokenSubscription.unsubscribe();
            mTokenSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onShowProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onUpdateProgress(int i) {
        mProgress.setProgress(i);
    }

    @Override
    protected void onHideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onShowErrorUI() {

    }

    @Override
    protected void onHideErrorUI() {

    }
}
