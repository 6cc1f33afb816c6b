/*
 * Gives a web page in a WebView the current user's and device's details through
 * JavaScript-callable methods. The page can call getDeviceId, getUserId or getDeviceInfo directly,
 * or send a JSON message to postMessage. For the dialog-base-info action, the same getDeviceInfo
 * JSON is encoded and returned through the inherited sendResponse callback. postData holds the
 * last parsed message and is reused as the reply. stop() cancels any pending status subscription.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoBridgeData;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.common.widget.TitleBar;

import rx.Subscription;

public class DeviceInfoBridge extends MicoBridge {
    private Subscription statusSubscription;
    private MicoBridgeData.JSPostData postData;
    private boolean autoStart;

    public DeviceInfoBridge(WebView webView, Activity activity, TitleBar titleBar, boolean autoStart) {
        super(webView, activity, titleBar);
        this.autoStart = autoStart;
        // Starts with an empty data string so postData is never null before the first message
        // arrives.
        postData = new MicoBridgeData.JSPostData();
        postData.data = "";
    }


    @JavascriptInterface
    @SuppressLint("ResourceType")
    @Override
    public String getDeviceId() {
        return MicoManager.getInstance().getCurrentMico().deviceID;
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    @Override
    public String getUserId() {
        return LoginManager.getInstance().getPassportInfo().getUserId();
    }
    @JavascriptInterface
    @Override
    public void postMessage(String queryAction) {
        super.postMessage(queryAction);
        LogChannels.voicePrintLogger.debug("postMessage  queryAction :" + queryAction);
        // Replaces the previous message, and the reply keeps the incoming action and response
        // fields, so the page receives its own callback name back.
        postData = GsonUtil.getGson().fromJson(queryAction, MicoBridgeData.JSPostData.class);
        if (BridgeMethod.GET_DIALOG_BASE_INFO.toString().equals(postData.action)) {
            String info = getDeviceInfo();
            // Encoded twice: each '%' produced by the first pass becomes '%25' in the second, so
            // the page must decode twice to read the JSON.
            String data = Uri.encode(Uri.encode(info, "UTF-8"), "UTF-8");
            postData.data = data;
            String dataJson = GsonUtil.getGson().toJson(postData);
            sendResponse(postData.response, dataJson);
        }

    }

    private void cancelStatusSubscription() {
        LogChannels.voicePrintLogger.debug("stopGetStatus");
        // Does nothing when no subscription is held or it is already unsubscribed; clearing the
        // field makes repeated stop() calls harmless.
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
            statusSubscription = null;
        }
    }

    public void stop() {
        cancelStatusSubscription();
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    @Override
    public String getDeviceInfo() {
        UserProfileLoader.UserProfile profile = UserProfileLoader.getCachedProfile(MicoFactory.getLoginManager().getPassportInfo().getUserId());
        MicoBridgeData.DialogBaseInfo baseInfo = new MicoBridgeData.DialogBaseInfo();
        Admin.Mico mico = MicoFactory.getMicoManager().getCurrentMico();
        baseInfo.model = mico.hardware;
        baseInfo.appVersion = AppVersionUtil.getFormattedVersion(context);
        baseInfo.androidVersion = Build.VERSION.RELEASE;
        baseInfo.miVersion = mico.getRomVersion();
        baseInfo.osType = "Android";
        // Falls back to an empty string, not null, when no profile is cached for the current user.
        baseInfo.userIcon =  profile==null?"":profile.avatarUrl;
        baseInfo.deviceId = mico.deviceID;
        baseInfo.source = mico.getHardwareType().getAIClientId();

        return GsonUtil.toJson2(baseInfo);

    }
}
