/*
 * Stand-in for the account SDK's OAuth authorization page (the maker's sign-in SDK can't be had): a
 * web view that loads the authorization address given in the intent's "url" extra and tells the
 * subclass of its progress and errors. Without an address the page only passes a result on (the
 * middle-activity mode) and shows nothing.
 */
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class AuthorizeActivityBase extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onUpdateProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onHideErrorUI();
                onShowProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onHideProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    onShowErrorUI();
                }
            }
        });
    }

    protected boolean isMiddleActivityMode() {
        return getIntent().getStringExtra("url") == null;
    }

    protected WebView getWebView() {
        return webView;
    }

    /** Loads the authorization address again. */
    protected void refreshWebView() {
        if (!isMiddleActivityMode()) {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    protected abstract void onShowProgress();

    protected abstract void onUpdateProgress(int progress);

    protected abstract void onHideProgress();

    protected abstract void onShowErrorUI();

    protected abstract void onHideErrorUI();
}
