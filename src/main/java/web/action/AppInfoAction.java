package web.action;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.common.util.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AppInfoAction implements WebAction {
    @Override
    public String getAction() {
        return "appinfo";
    }

    @Override
    public void handle(Context context, WebView webView, Uri uri) {
        // getQueryParameter yields null when the parameter is absent, and that value is handed to
        // callJavascript as is.
        String callbackID = uri.getQueryParameter("callback");

        AppInfo appInfo = new AppInfo();
        String jsonString = new Gson().toJson(appInfo);
        WebViewUtils.callJavascript(webView, callbackID, 1, jsonString);
    }

    @Override
    public void clear() {

    }

    /**
     * Gson writes these fields under the short keys a, b and c rather than under the field names.
     */
    private class AppInfo{
        @SerializedName("a")
        public List urls;
        @SerializedName("b")
        public String platform;
        @SerializedName("c")
        public String message;

        AppInfo(){
            urls = new ArrayList();
            platform = "Android";
            message = "";

            urls.add("mico://audiorecord");
            urls.add("mico://miotdevicelist");
            urls.add("mico://appinfo");
            urls.add("mico://share");
        }
    }

}
