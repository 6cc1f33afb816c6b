/*
 * Shows the personal info web page inside the shared web activity, opened through the router path.
 * The native title bar is hidden, swipe refresh is off and the back key is enabled. Once the web
 * view is ready, four cookies are written for the page URL: app id, app secret, sid and the
 * current service token. The page talks to native code through a PersonalInfoBridge bound to this
 * web view and title bar.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.mico.tool.embedded.activity.bridge.PersonalInfoBridge;
import com.xiaomi.smarthome.router.annotation.RouterUri;

@RouterUri(path = "mico://setting/personal_info")
public class PersonalInfoWebActivity extends CommonWebActivity {
  @Override
  public boolean isSwipeRefreshEnabled() {
    return false;
  }

  @Override
  protected void onWebViewReady(WebView webView) {
    super.onWebViewReady(webView);
    // Cookies are set after the base setup, and each one is scoped to the URL returned by
    // getWebUrl.
    setWebCookies();
  }

  @Override
  public boolean isBackKeyEnabled() {
    return true;
  }

  private void setWebCookies() {
    // The token is read each time this runs, for the service id given by ApiConstants.getMicoSid.
    String serviceToken =
        LoginManager.getInstance().getServiceInfo(ApiConstants.getMicoSid()).getServiceToken();
    String cookie =
        String.format("mi_app_id=%s; path=/", "YOUR_APP_ID");
    CookieManager.getInstance().setCookie(getWebUrl(), cookie);
    cookie =
        String.format("mi_app_secret=%s; path=/", "YOUR_APP_SECRET");
    CookieManager.getInstance().setCookie(getWebUrl(), cookie);
    // setCookie takes one cookie per call, so each value is set separately. "path=/" sends the
    // cookie for every path on that host.
    cookie = String.format("mi_app_sid=%s; path=/", "micoapi");
    CookieManager.getInstance().setCookie(getWebUrl(), cookie);
    cookie = String.format("mi_app_servicetoken=%s; path=/", serviceToken);
    CookieManager.getInstance().setCookie(getWebUrl(), cookie);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The page is shown without the native title bar, yet the bridge still receives it in
    // createBridge.
    mTitleBar.setVisibility(View.GONE);
  }

  @Override
  protected MicoBridge createBridge() {
    return new PersonalInfoBridge(mWebView, this, mTitleBar);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_common_web;
  }
}
