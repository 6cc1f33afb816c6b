package com.xiaomi.mico.tool.embedded.activity.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoBridgeData;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The JavaScript bridge of the app's web pages. A page calls postMessage with a JSON request
 * ({action, data, response}); the answer goes back to the page's function named in response. The
 * base answers the device and user queries and closes the page; subclasses add their own actions.
 */
public class MicoBridge extends BridgeBase {

    protected final WebView webView;
    protected final Activity activity;
    protected final Context context;
    protected final TitleBar titleBar;
    protected MicoBridgeData.JSPostData jsPostData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Every request the page posts, for the screen's own actions; the oldest go when nobody reads. */
    private final MutableSharedFlow<MicoBridgeData.JSPostData> sharedJsBridge =
            SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    public MicoBridge(WebView webView, Activity activity, TitleBar titleBar) {
        this.webView = webView;
        this.activity = activity;
        this.context = activity;
        this.titleBar = titleBar;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        MicoBridgeData.JSPostData request;
        try {
            request = GsonUtil.getGson().fromJson(message, MicoBridgeData.JSPostData.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (request == null || request.action == null) {
            return;
        }
        jsPostData = request;
        sharedJsBridge.tryEmit(request);
        if (BridgeMethod.CLOSE_WEBVIEW_BY_JS.toString().equals(request.action)) {
            runOnUiThread(activity::finish);
        } else if (BridgeMethod.GET_DEVICEINFO.toString().equals(request.action)) {
            request.data = getDeviceInfo();
            sendResponse(request.response, GsonUtil.getGson().toJson(request));
        }
    }

    @JavascriptInterface
    public String getDeviceId() {
        return getCurrentDeviceId();
    }

    @JavascriptInterface
    public String getUserId() {
        return LoginManager.getInstance().getPassportInfo().getUserId();
    }

    /** The current speaker as MicoBridgeData.DeviceInfo JSON, or "{}" without one. */
    @JavascriptInterface
    public String getDeviceInfo() {
        Admin.Mico mico = getCurrentMico();
        if (mico == null) {
            return "{}";
        }
        MicoBridgeData.DeviceInfo info = new MicoBridgeData.DeviceInfo();
        info.name = mico.getDisplayName();
        info.deviceId = mico.deviceID;
        info.serialNumber = mico.serialNumber;
        info.hardware = mico.hardware;
        return GsonUtil.getGson().toJson(info);
    }

    protected Admin.Mico getCurrentMico() {
        return MicoManager.getInstance().getCurrentMico();
    }

    protected String getCurrentDeviceId() {
        return MicoManager.getInstance().getCurrentMicoID();
    }

    protected void runOnUiThread(Runnable action) {
        mainHandler.post(action);
    }

    public SharedFlow<MicoBridgeData.JSPostData> getSharedJsBridge() {
        return sharedJsBridge;
    }

    /** Answers the page's pay request with the order's status (as JSON in data). */
    public void notifyOrderStatus(MicoBridgeData.JSPostData request, Object orderStatus) {
        MicoBridgeData.JSPostData answer = (MicoBridgeData.JSPostData) request.clone();
        if (answer == null) {
            return;
        }
        answer.data = GsonUtil.getGson().toJson(orderStatus);
        sendResponse(answer.response, GsonUtil.getGson().toJson(answer));
    }

    /** Tells the page, through the callback of its last request, that a music account changed. */
    public void notifyAccountChanged(boolean enabled, String label) {
        MicoBridgeData.JSPostData answer =
                jsPostData == null ? null : (MicoBridgeData.JSPostData) jsPostData.clone();
        if (answer == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("enabled", enabled);
            data.put("label", label);
        } catch (JSONException e) {
            return;
        }
        answer.action = "notifyAccountChanged";
        answer.data = data.toString();
        sendResponse(answer.response, GsonUtil.getGson().toJson(answer));
    }

    /** Calls the page's function named callback with data (a JSON text) as its one string argument. */
    public void sendResponse(String callback, String data) {
        if (callback == null || callback.isEmpty()) {
            return;
        }
        String script = callback + "(" + JSONObject.quote(data) + ")";
        runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }
}
