/*
 * Builds POST requests and sends them through SmartHomeRc4Api. Each request carries its payload as
 * a single "data" query value and a User-Agent built from a fixed tag. callSmarthomeApi passes the
 * caller's path, data and callback straight through. uploadStatReports assembles a device and app
 * report and logs the outcome itself.
 */
package com.xiaomi.smarthome.sdk.impl;

import android.content.Context;
import android.util.Log;

import com.xiaomi.smarthome.core.entity.net.KeyValuePair;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetRequest;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;
import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;
import com.xiaomi.smarthome.core.server.internal.util.UserAgentUtil;
import com.xiaomi.mico.api.velvavio.SystemApi;
import com.xiaomi.smarthome.sdk.VelvavioConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VelvavioApi {
    /**
     * url becomes the request path, and the caller's callback receives the success, failure or
     * cache result.
     */
    public static void callSmarthomeApi(String url, String data, NetCallback<NetResult, NetError> cb) {
        List<KeyValuePair> queries = new ArrayList<>();
        queries.add(new KeyValuePair("data", data));

        List<KeyValuePair> headers = new ArrayList<>();
        headers.add(new KeyValuePair("User-Agent", UserAgentUtil.getUserAgent("xiaomi_ai_app_rn")));


        NetRequest request = new NetRequest.Builder()
                .method("POST")
                .path(url)
                .addHeaders(headers)
                .addQueries(queries)
                .build();
        SmartHomeRc4Api.getInstance().sendRequest(request, cb);
    }

    /**
     * Collects version, device, app and channel fields from SystemApi and config into a JSON
     * object, then splices rd in as raw JSON text rather than as a quoted string.
     */
    public static void uploadStatReports(Context context, VelvavioConfig config, String rd) {
        JSONObject statdata = new JSONObject();
        try {
            statdata.put("ver", "v3");
            statdata.put("cid", SystemApi.getInstance().getDeviceId(context, true));
            statdata.put("msid", config.getMiStatDeviceID());
            statdata.put("mc", SystemApi.getInstance().getMac(context));
            statdata.put("av", SystemApi.getInstance().getAppVersion(context));
            statdata.put("ov", SystemApi.getInstance().getOsName() + "-"
                    + SystemApi.getInstance().getOsVersion() + "-" + SystemApi.getInstance().getOsIncremental());
            statdata.put("md", SystemApi.getInstance().getDeviceInfo());
            statdata.put("am", SystemApi.getInstance().getAppManufacture());
            statdata.put("ch", config.getChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = statdata.toString();
        // Drops the closing brace and appends rd unquoted. For example, a str ending in "ch":"x"}
        // with rd [1,2] becomes ..."ch":"x","rd":[1,2]}, so rd must already be valid JSON text.
        String statstr = str.substring(0, str.length() - 1) + ",\"rd\":" + rd + "}";

        List<KeyValuePair> queries = new ArrayList<>();
        queries.add(new KeyValuePair("data", statstr));
        List<KeyValuePair> headers = new ArrayList<>();
        headers.add(new KeyValuePair("User-Agent", UserAgentUtil.getUserAgent("xiaomi_ai_app_rn")));

        NetRequest request = new NetRequest.Builder().method("POST").path("/stat/stat_info")
                .addHeaders(headers).addQueries(queries).build();


        // The outcome is only logged; nothing is returned to the caller, and cached results are
        // ignored.
        SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback<NetResult, NetError>() {
            @Override
            public void onSuccess(NetResult result) {
                Log.i("STAT_OK", result.mResponse);
            }

            @Override
            public void onFailure(NetError netError) {
                Log.e("STAT_RN_FAILURE", netError.getDetail());
            }

            @Override
            public void onCache(NetResult result) {

            }
        });
    }
}
