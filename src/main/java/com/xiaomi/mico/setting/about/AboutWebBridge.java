/*
 * Lets page JavaScript in a WebView call postMessage, and passes every call and constructor
 * argument unchanged to MicoBridge. The method is overridden only so the @JavascriptInterface
 * annotation sits on it, because Java does not inherit method annotations.
 */
package com.xiaomi.mico.setting.about;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;

public class AboutWebBridge extends MicoBridge {


    public AboutWebBridge(final WebView webView, Activity activity, TitleBar titleBar) {
        super(webView, activity, titleBar);
    }

    @JavascriptInterface
    @Override
    public void postMessage(String params) {
       super.postMessage(params);
    }
}
