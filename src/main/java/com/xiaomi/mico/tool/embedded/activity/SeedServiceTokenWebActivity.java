/*
 * Web page activity that writes login cookies into the WebView cookie store after each page
 * finishes. When an ssid extra names a service, it also supplies that service's token. A stored
 * valid token is written directly. Otherwise it holds back page loads, refreshes the token through
 * RxJava, writes it and reloads the current URL. A failed refresh reloads without a token and is
 * not retried while the activity lives.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.utils.CookieUtils;

public class SeedServiceTokenWebActivity extends CommonWebActivity {
    private String serviceId;
    // While true, page loads are held back until the service token refresh finishes
    private boolean refreshing;
    // Set once a refresh fails, so the reload that follows does not start another one
    private boolean refreshFailed;
    /**
     * Kept so onDestroy can unsubscribe a refresh that is still running.
     */
    private rx.Subscription refreshSubscription;
    private void reloadWithServiceToken(String serviceId) {
        // Results are delivered on the main thread, where both callbacks write cookies and reload
        // the WebView.
        refreshSubscription = LoginManager.getInstance().refreshServiceToken(serviceId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String token) {
                        // Cleared before loadUrl, which would otherwise drop this reload.
                        refreshing = false;
                        CookieManager.getInstance().setCookie(getCookieUrl(), String.format("serviceToken=%s; path=/", token));
                        loadUrl(mWebView, getUrl());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshing = false;
                        refreshFailed = true;
                        loadUrl(mWebView, getUrl());
                    }
                });
    }

    @Override
    protected void loadUrl(WebView webView, String url) {
        // Drops loads while a refresh runs; both refresh callbacks reload once it ends.
        if (refreshing) { return; }
        super.loadUrl(webView, url);
    }

    private void injectCookies() {
        // Nothing is set when CookieUtils rejects the cookie URL, so no token refresh starts
        // either.
        if (!CookieUtils.canSetupCookie(getCookieUrl())) {
            return;
        }
        CookieManager.getInstance().setCookie(getCookieUrl(), String.format("cUserId=%s; path=/", LoginManager.getInstance().getPassportInfo().getCUserId()));
        CookieManager.getInstance().setCookie(getCookieUrl(), String.format("userId=%s; path=/", LoginManager.getInstance().getPassportInfo().getUserId()));
        CookieManager.getInstance().setCookie(getCookieUrl(), String.format("deviceId=%s; path=/", MicoManager.getInstance().getCurrentMicoID()));

        if (!TextUtils.isEmpty(serviceId)) {
            AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serviceId);
            if (serviceInfo != null && serviceInfo.isServiceTokenValid()) {
                CookieManager.getInstance().setCookie(getCookieUrl(), String.format("serviceToken=%s; path=/", serviceInfo.getServiceToken()));
            } else if (!refreshFailed) {
                refreshing = true;
                reloadWithServiceToken(serviceId);
            }
        }
    }

    @Override
    protected void onPageFinished(WebView view) {
        super.onPageFinished(view);
        injectCookies();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so serviceId is already set when the base class setup runs.
        serviceId = getIntent().getStringExtra("ssid");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
