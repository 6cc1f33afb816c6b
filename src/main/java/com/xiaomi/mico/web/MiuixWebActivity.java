package com.xiaomi.mico.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.HashMap;
import java.util.Map;

import app.diagnostics.LogChannels;
import logging.Logger;
import web.action.WebAction;

/**
 * Web page on the miuix base page: shows the page of extra common_web_url under a title bar
 * (common_web_title) with the app's JavaScript bridge. Subclasses choose the layout, the bridge,
 * the web view client, whether the title bar and its back button show, and what happens before a
 * page loads (cookies, tokens). The app's pages open a web page under mico://web/common_web.
 */
@RouterUri(path = "mico://web/common_web")
public class MiuixWebActivity extends MiuixBaseActivity {

    private static final String EXTRA_URL = "common_web_url";
    private static final String EXTRA_TITLE = "common_web_title";
    /** The name under which the pages reach the bridge. */
    private static final String BRIDGE_NAME = "MicoJsBridge";

    public TitleBar mTitleBar;
    public CustomWebView mWebView;
    public ProgressBar mWebLoading;

    protected final Logger logger = LogChannels.webLogger;
    protected MicoBridge micoBridge;
    /** Always fetch a new service token before the page loads (extra COMM_FORCE_GET_TOKEN). */
    protected boolean forceTokenRefresh;
    /** The domain that the cookies are set for; empty for the page's own host. */
    protected String cookieDomain;

    private String url;
    private String title;
    /** The native actions that the page reaches by loading mico://{action}, by action. */
    private final Map<String, WebAction> webActions = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        forceTokenRefresh = intent.getBooleanExtra("COMM_FORCE_GET_TOKEN", false);
        cookieDomain = intent.getStringExtra("cookie_domain");
        if (intent.getBooleanExtra("CLEAR_COOKIE_FIRST_TIME", false)) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        setContentView(getLayoutId());
        mTitleBar = findViewById(R.id.title_bar);
        mWebView = findViewById(R.id.common_web_view);
        mWebLoading = findViewById(R.id.common_web_loading);
        setupTitleBar();
        micoBridge = createBridge();
        setupWebView(mWebView);
        onPageReady(mWebView);
        HashMap<String, String> headers = new HashMap<>();
        Object header = intent.getSerializableExtra("header");
        if (header instanceof HashMap) {
            headers.putAll((HashMap<String, String>) header);
        }
        loadUrlWithHeaders(mWebView, getUrl(), headers);
    }

    private void setupTitleBar() {
        boolean hidden = !hasTitleBar() || isTitleBarHidden() || getIntent().getBooleanExtra("fullscreen", false);
        mTitleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
        mTitleBar.setTitle(title == null ? "" : title);
        mTitleBar.setBackVisible(!isBackButtonHidden());
        mTitleBar.setOnLeftIconClickListener(this::onBackPressed);
    }

    private void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mWebLoading.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A page's own title shows only when the caller gave none.
                if (TextUtils.isEmpty(title) && pageTitle != null && !pageTitle.startsWith("http")) {
                    mTitleBar.setTitle(pageTitle);
                }
            }
        });
        if (micoBridge != null) {
            webView.addJavascriptInterface(micoBridge, BRIDGE_NAME);
        }
    }

    @Override
    protected void onDestroy() {
        for (WebAction action : webActions.values()) {
            action.clear();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /** Lets the page run the action by loading mico://{action.getAction()}. */
    public void registerAction(WebAction action) {
        webActions.put(action.getAction(), action);
    }

    @Override
    public void onBackPressed() {
        if (canGoBack() && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    protected MicoBridge createBridge() {
        return new MicoBridge(mWebView, this, mTitleBar);
    }

    protected WebViewClient createWebViewClient() {
        return new MiuixWebViewClient();
    }

    /** Called once the web view is set up, before the first page loads. */
    protected void onPageReady(WebView webView) {
    }

    /** Called when a page has finished loading. */
    protected void onPageFinished(WebView view, String url) {
    }

    protected void loadUrlWithHeaders(WebView view, String url, HashMap extraHeaders) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isCookieSyncEnabled()) {
            CookieManager.getInstance().flush();
        }
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            view.loadUrl(url);
        } else {
            view.loadUrl(url, extraHeaders);
        }
    }

    /** Whether back goes through the page's own history first. */
    public boolean canGoBack() {
        return true;
    }

    public boolean hasTitleBar() {
        return true;
    }

    protected boolean isTitleBarHidden() {
        return false;
    }

    protected boolean isBackButtonHidden() {
        return false;
    }

    /** Whether a page may open url in this screen (a host of the web allowlist); other web links open in the browser. */
    protected boolean isTrustedUrl(String url) {
        return WebViewUtils.isTrustedUrl(url);
    }

    /** Whether the cookies set for the page are written to storage before it loads. */
    protected boolean isCookieSyncEnabled() {
        return false;
    }

    public String getUrl() {
        return url;
    }

    /** The page's origin (scheme and host), which the cookies are set for. */
    public String getCookieUrl() {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost();
    }

    /** The speaker the page is about: extra deviceId, else the current one (Context has its own getDeviceId). */
    public String getSpeakerDeviceId() {
        String deviceId = getIntent().getStringExtra("deviceId");
        return TextUtils.isEmpty(deviceId) ? MicoFactory.getMicoManager().getCurrentMicoID() : deviceId;
    }

    /**
     * Shows the loading bar while a page loads, runs the registered actions that mico:// links name
     * and opens links of other schemes in their apps.
     */
    public class MiuixWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebLoading.setVisibility(View.GONE);
            MiuixWebActivity.this.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            WebViewUtils.showSslErrorDialog(MiuixWebActivity.this, view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null || (scheme.startsWith("http") && isTrustedUrl(url))) {
                return false;
            }
            WebAction action = "mico".equals(scheme) ? webActions.get(uri.getHost()) : null;
            if (action != null) {
                action.handle(MiuixWebActivity.this, view, uri);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                logger.warn("no app opens " + url);
            }
            return true;
        }
    }
}
