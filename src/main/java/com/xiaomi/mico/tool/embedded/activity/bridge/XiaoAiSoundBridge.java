/*
 * Hands a web page the user's authorization details for the voice-assistant sound service. The
 * constructor subscribes to the credentials' auth-token stream and keeps the latest token.
 * getUserAuthorizationInfo combines that token with the current device id, the account user id and
 * the device's AI client id into JSON. The page can call that method directly or send a
 * postMessage with the matching action; in that case the JSON is encoded and returned through
 * sendResponse.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.UserCredentialsManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoBridgeData;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.XiaoAiSoundWebActivity;

public class XiaoAiSoundBridge extends MicoBridge {

    /**
     * Null until the token observable first emits, so an early request reports a null
     * authorization.
     */
    private String authToken;

    public XiaoAiSoundBridge(WebView webView, XiaoAiSoundWebActivity activity, TitleBar titleBar) {
        super(webView, activity, titleBar);
        // Each emitted token overwrites the stored one; errors are only logged, and the previous
        // token stays in place.
        UserCredentialsManager.getInstance().getAuthTokenObservable().subscribe(
            this::setAuthToken, throwable -> {
                Logger3.tag("MicoBridgeForXiaoAiSound").logError("UserCredentialsManager.getInstance().getAuthTokenObservable()", throwable);
            }
        );

    }

    private void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    @Override
    public String getDeviceId() {
        return getCurrentDeviceId();
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    @Override
    public String getUserId() {
        return LoginManager.getInstance().getPassportInfo().getUserId();
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    public String getCategory() {
        return "micoApp";
    }

    @JavascriptInterface
    @Override
    public void postMessage(String queryAction) {
        super.postMessage(queryAction);
        // jsPostData is inherited from MicoBridge; the reply reuses the parsed message, so its
        // action and response fields are echoed back.
        jsPostData = GsonUtil.getGson().fromJson(queryAction, MicoBridgeData.JSPostData.class);
        if (BridgeMethod.GET_USER_AUTHORIZATION_INFO.toString().equals(jsPostData.action)) {
            String usageAuthInfo = getUserAuthorizationInfo();
            // Double-encode the payload, then turn the encoded placeholder sequence into an encoded space
            String data = Uri.encode(Uri.encode(usageAuthInfo, "UTF-8"), "UTF-8");
            jsPostData.data = data.replace("%2521%2521%2521%2524%2524%2524%2524%2524%2524%2521%2521%2521","%20");
            String dataJson = GsonUtil.getGson().toJson(jsPostData);
            sendResponse(jsPostData.response, dataJson);
        }

    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    public String getUserAuthorizationInfo() {
        MicoBridgeData.XiaoAiSound xiaoAiSound = new MicoBridgeData.XiaoAiSound();
        Admin.Mico currentMico = getCurrentMico();
        xiaoAiSound.authorization = authToken;
        xiaoAiSound.deviceId = getCurrentDeviceId();
        xiaoAiSound.userId = AccountProfile.getInstance().getUserId();
        // With no current device, appId keeps its default and the JSON still carries the other
        // fields.
        if(currentMico!=null) {
            xiaoAiSound.appId = currentMico.getHardwareType().getAIClientId();
        }

        return GsonUtil.toJson2(xiaoAiSound);
    }

}
