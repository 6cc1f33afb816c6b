/*
 * Web page that is opened with a URL and title, loads with session cookies for the current speaker
 * and account, and closes itself when logout completes. start packs the URL, title and display
 * options into extras for the base class. setCookies rebuilds the cookie store each time it is
 * called. The page subscribes to logout completion through the event-bus option of its base class.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridgeForLogout;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicoLogoutWebActivity extends CommonWebActivityWithHistory {

    public static void start(Context context, String title, String webUrl, String miotUserID) {
        Intent intent = new Intent(context, MicoLogoutWebActivity.class);
        intent.putExtra("ssid", miotUserID);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", webUrl);
        intent.putExtra("common_web_title", title);
        intent.putExtra("fullscreen", false);
        // Sets the "COMM_FORCE_GET_TOKEN" flag, which the base class reads. Its effect depends on
        // code outside this class.
        intent.putExtra("COMM_FORCE_GET_TOKEN", true);
        context.startActivity(intent);
    }

    @Override
    protected void setCookies(String ssid) {

        CookieManager instance = CookieManager.getInstance();
        // Every stored cookie is cleared first, so only the cookies set below remain for this
        // page.
        instance.removeAllCookie();

        // All cookies share the domain ".speaker.example" with path "/". The deviceId cookie is
        // the current speaker's id from MicoManager.
        instance.setCookie(getCookieUrl(),
                String.format("deviceId=%s; path=/; domain=%s", MicoManager.getInstance().getCurrentMicoID(), ".speaker.example"));

        ServiceTokenResult serviceTokenResult = LoginManager.getInstance().getServiceTokenResult();

        // userId and cUserId are set only when a token result exists. serviceToken is set either
        // way.
        if (serviceTokenResult != null) {
            instance.setCookie(getCookieUrl(),
                    String.format("userId=%s; path=/; domain=%s", serviceTokenResult.userId, ".speaker.example"));
            instance.setCookie(getCookieUrl(),
                    String.format("cUserId=%s; path=/; domain=%s", serviceTokenResult.cUserId, ".speaker.example"));
        }

        // serviceId is a member inherited from the base class.
        AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serviceId);
        instance.setCookie(getCookieUrl(),
                String.format("serviceToken=%s; path=/; domain=%s", serviceInfo.getServiceToken(), ".speaker.example"));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLogoutCompleted(MicoEvent.AccountLogoutCompleted event) {
        finish();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A null title reaches only super, and the title bar keeps its current state.
        if (title != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setTitleVisible(true);
            mTitleBar.getTitleView().setTextColor(getResources().getColor(2131099696));
        }
    }

    @Override
    protected MicoBridge createBridge() {
        // Returns a logout bridge built from the web view, this activity and the title bar, in
        // place of the default bridge.
        return new MicoBridgeForLogout(mWebView, this, mTitleBar, this);
    }
}
