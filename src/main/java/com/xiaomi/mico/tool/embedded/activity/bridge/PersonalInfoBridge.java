/*
 * Lets a page in a WebView read the current device id, user id, a fixed category string, the
 * phone's brand, model and Android release, and a location reply, all through JavaScript-callable
 * methods. getPhoneInfo and getLocation build their JSON with the shared Gson instance.
 * getLocation depends on the locationAvailable flag and the addresses list held by the bridge.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import android.annotation.SuppressLint;
import android.location.Address;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.MicoBridgeData;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.NetworkUtils;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.PersonalInfoWebActivity;

import java.util.List;

public class PersonalInfoBridge extends MicoBridge {

    /**
     * Raw list read by getLocation; its first element is cast to android.location.Address.
     */
    private List addresses;
    /**
     * Decides getLocation's result code: false gives code 1 and no data, true gives code 0 with an
     * AppLocation.
     */
    private boolean locationAvailable;

    public PersonalInfoBridge(WebView webView, PersonalInfoWebActivity activity, TitleBar titleBar) {
        super(webView, activity, titleBar);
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
        // Constant tag for the calling app; XiaoAiSoundBridge returns the same value.
        return "micoApp";
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    public String getPhoneInfo() {
        Gson gson= GsonUtil.getGson();
        MicoBridgeData.PhoneInfo phoneInfo = new MicoBridgeData.PhoneInfo();
        phoneInfo.phoneBrand=android.os.Build.BRAND;
        phoneInfo.model=Build.MODEL;
        phoneInfo.versionRelease = Build.VERSION.RELEASE;
        return gson.toJson(phoneInfo);
    }

    @JavascriptInterface
    @SuppressLint("ResourceType")
    public String getLocation() {
        Gson gson= GsonUtil.getGson();
        MicoBridgeData.ResponseLocation responseLocation = new MicoBridgeData.ResponseLocation();
        if (!locationAvailable) {
            responseLocation.code = 1;
        } else {
            responseLocation.code = 0;
            // Coordinates are reported as zero; only the region names and the IP are filled in
            MicoBridgeData.AppLocation appLocation = new MicoBridgeData.AppLocation();
            appLocation.longitude = 0.0;
            appLocation.latitude = 0.0;
            // Without a list, the admin area and locality stay unset; with one, only the first
            // address is used.
            if (addresses != null) {
                Address address= (Address) addresses.get(0);
                appLocation.adminArea = address.getAdminArea();
                appLocation.locality = address.getLocality();
            }
            // The IP is filled whenever location is available, even when there is no address list.
            appLocation.ip=NetworkUtils.getIpAddress2(context);
            responseLocation.data = appLocation;
        }
        return gson.toJson(responseLocation);
    }


}
