package com.xiaomi.mico.tool.embedded.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;

import java.util.HashMap;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a web page (extra common_web_url) under a title bar (common_web_title), with the app's
 * JavaScript bridge. Subclasses choose the layout, the bridge, the clients and the cookies; the
 * extras say whether the title shows, whether it is full screen and which headers the first load
 * sends.
 */
public class CommonWebActivity extends BaseActivity {

    private static final String EXTRA_URL = "common_web_url";
    private static final String EXTRA_TITLE = "common_web_title";
    private static final String EXTRA_FULLSCREEN = "fullscreen";
    /** The name under which the pages reach the bridge. */
    private static final String BRIDGE_NAME = "MicoJsBridge";

    public TitleBar mTitleBar;
    public CustomWebView mWebView;
    public ProgressBar mWebLoading;

    protected final Logger mLogger = XLog.tag("MICO.webview").build();
    protected MicoBridge mBridge;
    /** Always fetch a new service token before the page loads (extra COMM_FORCE_GET_TOKEN). */
    protected boolean mForceGetToken;
    /** The domain that the cookies are set for; empty for the page's own host. */
    protected String mCookieDomain;

    private String mUrl;
    private String mTitle;
    private HashMap<String, String> mHeader;

    public static Intent createIntent(Context context, String title, String url, boolean fullscreen) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FULLSCREEN, fullscreen);
        return intent;
    }

    public static Intent createIntent(Context context, String title, String url, boolean fullscreen,
                                      boolean showCloseOnTop, boolean showTitleOnTheTop) {
        Intent intent = createIntent(context, title, url, fullscreen);
        intent.putExtra("show_close_on_top", showCloseOnTop);
        intent.putExtra("show_title_on_the_top", showTitleOnTheTop);
        return intent;
    }

    public static Intent newIntent(Context context, String title, String url, boolean fullscreen) {
        return createIntent(context, title, url, fullscreen);
    }

    public static void start(Context context, String title, String url, boolean fullscreen) {
        Intent intent = createIntent(context, title, url, fullscreen);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String title, String url, boolean fullscreen) {
        start(context, title, url, fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(EXTRA_URL);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mForceGetToken = intent.getBooleanExtra("COMM_FORCE_GET_TOKEN", false);
        mCookieDomain = intent.getStringExtra("cookie_domain");
        Object header = intent.getSerializableExtra("header");
        if (header instanceof HashMap) {
            mHeader = (HashMap<String, String>) header;
        }
        if (intent.getBooleanExtra("CLEAR_COOKIE_FIRST_TIME", false)) {
            CookieManager.getInstance().removeAllCookies(null);
        }
        setContentView(getLayoutId());
        if (!isFullPage()) {
            // a page shown as a sheet over the previous screen: full width at the bottom
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        ButterKnife.bind(this);
        setupTitleBar(intent);
        mBridge = createBridge();
        setupWebView(mWebView);
        onWebViewReady(mWebView);
        if (loadUrlOnCreate()) {
            loadWebPage(mWebView, getUrl());
        }
    }

    /** Registers after the subclasses' onCreate, so a page that registers itself there (CommonWebActivityWithHistory) isn't registered twice. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setupTitleBar(Intent intent) {
        boolean hideTitle = intent.getBooleanExtra("hide_title", false)
                || intent.getBooleanExtra(EXTRA_FULLSCREEN, false);
        mTitleBar.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        mTitleBar.setTitle(mTitle == null ? "" : mTitle);
        mTitleBar.setOnLeftIconClickListener(this::onBackPressed);
        if (intent.getBooleanExtra("show_close_on_top", false)) {
            mTitleBar.getRightButton().setVisibility(View.VISIBLE);
            mTitleBar.setOnRightButtonClickListener(this::finish);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isBackKeyEnabled() && keepHistory() && mWebView != null && mWebView.canNavigateBack()) {
            mWebView.navigateBack();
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
        return new CommonWebViewClient();
    }

    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mWebLoading.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page's own title shows only when the caller gave none.
                if (TextUtils.isEmpty(mTitle) && title != null && !title.startsWith("http")) {
                    mTitleBar.setTitle(title);
                }
            }
        };
    }

    /** The web view's settings, then configureWebView and the bridge. */
    protected void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        configureWebView(webView);
        if (mBridge != null) {
            webView.addJavascriptInterface(mBridge, BRIDGE_NAME);
        }
    }

    protected void configureWebView(WebView webView) {
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
    }

    /** Called once the web view is set up, before the first page loads. */
    protected void onWebViewReady(WebView webView) {
    }

    protected boolean loadUrlOnCreate() {
        return true;
    }

    protected boolean showDefaultLoading() {
        return true;
    }

    public boolean isBackKeyEnabled() {
        return true;
    }

    /** Whether back first walks the pages opened inside the web view; else it leaves at once. */
    public boolean keepHistory() {
        return false;
    }

    /** Whether the page fills the screen; false shows it as a sheet at the bottom. */
    public boolean isFullPage() {
        return true;
    }

    /** This page has no pull-to-refresh unless a subclass's layout brings one. */
    public boolean isSwipeRefreshEnabled() {
        return false;
    }

    /** Whether the page is registered with EventBus while it lives. */
    public boolean isEventBusEnabled() {
        return false;
    }

    /** The first load: with the caller's headers (extra header) when it gave some. */
    protected void loadWebPage(WebView webView, String url) {
        if (mHeader != null && !mHeader.isEmpty()) {
            loadUrlWithHeader(webView, url, mHeader);
        } else {
            loadUrl(webView, url);
        }
    }

    protected void loadUrl(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected void loadUrlWithHeader(WebView webView, String url, HashMap<String, String> header) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, header);
        }
    }

    /** Called when a page has finished loading. */
    protected void onPageFinished(WebView view) {
    }

    public String getUrl() {
        return mUrl;
    }

    public String getWebUrl() {
        return mUrl;
    }

    /** The page's origin (scheme and host), which the cookies are set for. */
    public String getCookieUrl() {
        Uri uri = mUrl == null ? null : Uri.parse(mUrl);
        if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
            return mUrl;
        }
        return uri.getScheme() + "://" + uri.getHost();
    }

    /** The speaker the page is about: extra deviceId, else the current one. */
    public String getTargetDeviceId() {
        String deviceId = getIntent().getStringExtra("deviceId");
        return TextUtils.isEmpty(deviceId) ? MicoManager.getInstance().getCurrentMicoID() : deviceId;
    }

    /**
     * Shows the loading bar while a page loads, keeps web links to hosts off the web allowlist from
     * loading and opens links of other schemes in their apps.
     */
    public class CommonWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (showDefaultLoading()) {
                mWebLoading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebLoading.setVisibility(View.GONE);
            CommonWebActivity.this.onPageFinished(view);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            WebViewUtils.showSslErrorDialog(CommonWebActivity.this, view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return false;
            }
            if (scheme.startsWith("http")) {
                return WebViewUtils.interceptWebLoad(CommonWebActivity.this.getClass().getSimpleName(), url);
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                mLogger.w("no app opens " + url);
            }
            return true;
        }
    }
}
