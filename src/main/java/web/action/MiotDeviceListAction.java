/*
 * Answers the page's "miotdevicelist" request by fetching the devices linked to the currently
 * selected speaker. The result goes back to the callback named in the "callback" query parameter.
 * On success the status argument is 0 with the Gson-serialized devices; on failure it is 1 with an
 * empty string.
 */
package web.action;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.WebViewUtils;

/**
 * web 提供 getMiotDeviceList接口，返回所有miot devicelist
 */
public class MiotDeviceListAction implements WebAction {
    @Override
    public String getAction() {
        return "miotdevicelist";
    }

    @Override
    public void handle(Context context, final WebView webView, Uri uri) {
        final String callbackID = uri.getQueryParameter("callback");
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        // Both the speaker's deviceID and its miotDID are passed to the request. The listener runs
        // later, which is why callbackID and webView are captured as finals.
        ApiHelper.getMiotDevices(mico.deviceID, mico.miotDID, new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object devices) {
                String jsonString = new Gson().toJson(devices);
                WebViewUtils.callJavascript(webView, callbackID, 0, jsonString);
            }

            @Override
            public void onFailure(ApiError error) {
                WebViewUtils.callJavascript(webView, callbackID, 1, "");
            }

        });
    }

    @Override
    public void clear() {

    }

}
