/*
 * Opens a URL in a fullscreen history-keeping web activity and fills the WebView cookie store with
 * device and account identifiers. startFullscreen packs the URL, ssid and a set of boolean extras
 * into the Intent and starts the activity. The overridden setCookies clears existing cookies, then
 * writes deviceId, userId, cUserId and serviceToken cookies for the given URL. createBridge
 * supplies AboutWebBridge as the object that page scripts talk to.
 */
package com.xiaomi.mico.setting.about;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.setting.CommonWebActivityWithHistory;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

public class UserInfoCollectWebActivity extends CommonWebActivityWithHistory {

    /**
     * The title extra is an empty string, and the remaining extras are fixed booleans.
     */
    public static void startFullscreen(Context context, String url, String ssid) {
        Intent intent = new Intent(context, UserInfoCollectWebActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", "");
        intent.putExtra("fullscreen", true);
        intent.putExtra("common_flag", false);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", true);
        intent.putExtra("COMM_FORCE_GET_TOKEN", true);
        context.startActivity(intent);
    }

    @Override
    protected void setCookies(String url) {

        // removeAllCookies runs asynchronously and reports through the callback, whose result is
        // not used here.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {
                //nothing to do
            }
        });

        // Every cookie uses path / and the same fixed domain, so it is sent to all hosts under
        // that domain, not only to the host of url.
        String deviceIdCookie = String.format("deviceId=%s; path=/; domain=%s", MicoManager.getInstance().getCurrentMicoID(), ".speaker.example");
        CookieManager.getInstance().setCookie(url, deviceIdCookie);

        ServiceTokenResult serviceTokenResult = LoginManager.getInstance().getServiceTokenResult();
        // userId and cUserId are written only when a token result exists; the deviceId and
        // serviceToken cookies are written in every case.
        if (serviceTokenResult != null) {
            String userIdCookie = String.format("userId=%s; path=/; domain=%s", serviceTokenResult.userId, ".speaker.example");
            CookieManager.getInstance().setCookie(url, userIdCookie);
            String cUserIdCookie = String.format("cUserId=%s; path=/; domain=%s", serviceTokenResult.cUserId, ".speaker.example");
            CookieManager.getInstance().setCookie(url, cUserIdCookie);
        }

        // serviceId is an inherited field; it selects which service entry supplies the token.
        String serviceTokenCookie = String.format("serviceToken=%s; path=/; domain=%s", LoginManager.getInstance().getServiceInfo(serviceId).getServiceToken(), ".speaker.example");
        CookieManager.getInstance().setCookie(url, serviceTokenCookie);
    }


    /**
     * mWebView and mTitleBar are inherited fields; the bridge receives them together with this
     * activity.
     */
    @Override
    protected MicoBridge createBridge() {
        return new AboutWebBridge(mWebView, this, mTitleBar);
    }
}
