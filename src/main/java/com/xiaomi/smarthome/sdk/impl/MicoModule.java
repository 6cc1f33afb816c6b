/*
 * Exposes a React Native module named MICONative that lets script code send network calls, open
 * native pages, close the current page and read account and device details. callXiaoaiNetworkAPI
 * maps a domain key to a base URL for the current environment and turns the JSON message into a
 * parameter map. It passes that map to MicoApiManager, then reports through the callback with a
 * success flag and a string body. openXiaoaiPageAPI starts a page on the UI thread and parks its
 * callback in a static listener, which check4RN fires and clears. toMap and toList convert
 * org.json values into plain maps and lists.
 */
package com.xiaomi.smarthome.sdk.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import logging.AppLog;
import com.xiaomi.mico.common.schema.SchemaHandler;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.music.search.SearchActivity;
import com.xiaomi.mico.setting.ChildrenProfileChooseActivity;
import com.xiaomi.mico.setting.babyschedule.BabyScheduleEditActivity;
import com.xiaomi.mico.setting.babyschedule.bean.BabySchedule;
import com.xiaomi.smarthome.sdk.K03RNManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import functions.Consumer;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = "MICONative")
public class MicoModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MicoModule";

    private static final int METHOD_GET = 0;
    private static final int METHOD_POST = 1;

    /**
     * Maps the domain key a script passes to callXiaoaiNetworkAPI onto a Host; a key missing here
     * makes that call fail at once with (false, "{}").
     */
    private static final Map<String, Host> HOST_MAP = new HashMap<String, Host>() {{
        put("api2.mina.mi.com", new Host("https://api.service.example/", "https://preview-api.service.example/"));
        put("music.mina.mi.com", new Host("https://music.service.example/", "https://preview-music.service.example/"));
        put("userprofile.mina.mi.com", new Host("https://profile.service.example/", "https://preview-profile.service.example/"));
    }};

    @Override
    public String getName() {
        return "MICONative";
    }

    public MicoModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // The listener only logs the request code and defers to the base class; page results are
        // not read here.
        reactContext.addActivityEventListener(new BaseActivityEventListener() {

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                AppLog.logger.info("onActivityResult " + requestCode);
                super.onActivityResult(activity, requestCode, resultCode, data);
            }
        });

    }

    @ReactMethod
    public void micoLog(final String log) {
        AppLog.logger.info(log);
    }

    /**
     * Static, so it is shared by every module instance and holds at most one pending page
     * callback; a second openXiaoaiPageAPI replaces the first, whose callback then never fires
     * through check4RN.
     */
    private static ActivityBackListener activityBackListener;

    /**
     * Fires and then clears the pending listener, so each callback gets its (0, "{}") at most
     * once; with none pending it only logs.
     */
    public static void check4RN() {
        AppLog.logger.info("check4RN " + (activityBackListener != null));
        if (activityBackListener != null) {
            activityBackListener.onResult(null);
            activityBackListener = null;
        }
    }

    /**
     * Fires one sample GET on the io scheduler and ignores both the response and any error.
     */
    @SuppressLint("CheckResult")
    public static void testGetApi() {
        Map<String, Object> params = new HashMap<>();

        params.put("deviceId", "00000000-0000-0000-0000-000000000000");
        params.put("key", "settings_card");
        String baseUrl = "https://profile.service.example";
        String relativeUrl = "/device_profile/";
        MicoApiManager.getInstance().doGet(baseUrl, relativeUrl, params).
                subscribeOn(Schedulers.io()).
                subscribe(response -> {
                }, throwable -> {
                });
    }

    public static void testOpenXiaoaiPageAPI(Activity activity) {
        Callback callback = os -> {
            AppLog.logger.dump(os[0]);
        };
    }

    /**
     * Like testGetApi but for a POST, and only errors are logged.
     */
    @SuppressLint("CheckResult")
    public static void testPOSTApi() {
        Map<String, Object> params = new HashMap<>();

        params.put("deviceId", "00000000-0000-0000-0000-000000000000");
        params.put("path", "mediaplayer");
        params.put("method", "player_get_play_status");
        params.put("message", "{}");

        String baseUrl = "https://api.service.example";
        String relativeUrl = "/remote/ubus";
        MicoApiManager.getInstance().doPost(baseUrl, relativeUrl, params).
                subscribeOn(Schedulers.io()).
                subscribe(response -> {
                }, throwable -> AppLog.logger.info(throwable.toString()));
    }

    /**
     * Answers with callback(flag, string), where the flag is true only when a response arrives
     * with a 2xx status.
     */
    @ReactMethod
    @SuppressLint("CheckResult")
    public void callXiaoaiNetworkAPI(String domain, String path, int method, int nothing, boolean needDeviceId, String message, Callback callback) {
        AppLog.logger.debug("callXiaoaiNetworkAPI ");
        Host host = HOST_MAP.get(domain);
        if (host == null) {
            callback.invoke(false, "{}");
            return;
        }
        // pd is used in production and pv otherwise; the trailing slash is then cut off so that
        // doGet's joining adds exactly one.
        String rootUrl = ApiConstants.isProductionEnv() ? host.pd : host.pv;
        rootUrl = rootUrl.substring(0, rootUrl.length() - 1);
        if (TextUtils.isEmpty(rootUrl)) {
            callback.invoke(false, "{}");
            return;
        }
        Map<String, Object> params = null;
        // If message is not a JSON object, params stays null, and the request goes out with no
        // parameters and no deviceId.
        try {
            params = toMap(new JSONObject(message));
        } catch (Exception e) {
            AppLog.logger.exception(e);
        }
        final Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        // When needDeviceId is false, deviceId is still put as an empty string: doGet leaves it
        // out of the query, while doPost sends it as an empty form field.
        String deviceId = needDeviceId ? mico.deviceID : "";
        if (params != null) {
            params.put("deviceId", deviceId);
        }

        final Observable<Response> observable;
        // 0 is GET and 1 is POST; any other value ends with callback(false, "{}").
        switch (method) {
            case METHOD_GET:
                observable = MicoApiManager.getInstance().doGet(rootUrl, path, params);
                break;
            case METHOD_POST:
                observable = MicoApiManager.getInstance().doPost(rootUrl, path, params);
                break;
            default:
                observable = null;
                AppLog.logger.warn("MicoModule method = " + method + " is not support");
        }

        if (observable == null) {
            AppLog.logger.error("internal error");
            callback.invoke(false, "{}");
            return;
        }

        observable.subscribeOn(Schedulers.io()).subscribe(new Consumer<Response>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void accept(Response response) throws Exception {
                // The body is read before the status check, so both branches consume it and
                // string() closes the response; a failed status gives text such as {code: 404}.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callback.invoke(true, body);
                } else {
                    callback.invoke(false, String.format("{code: %d}", response.code()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network failures, a 401, an origin mismatch and any exception thrown while
                // reading the body in the first consumer all end here.
                AppLog.logger.exception(throwable);
                callback.invoke(false, "{}");
            }
        });
    }

    @ReactMethod
    public void openXiaoaiPageAPI(String params, Callback callback) {
        // Result codes: 1 means no current activity or bad JSON, and 0 comes later through
        // check4RN.
        AppLog.logger.info("openXiaoaiPageAPI " + params);
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                callback.invoke(1, "{}");
                return;
            }

            try {
                JSONObject json = new JSONObject(params);
                // type is required and data is optional; getString throws JSONException for a
                // missing key, which is reported as code 1.
                String type = json.getString("type");
                JSONObject data = json.optJSONObject("data");

                switch (type) {
                    case "babyInfo":
                        ChildrenProfileChooseActivity.start(activity);
                        break;
                    case "course":
                        // A course with an action other than edit or add opens nothing, but the
                        // listener below is still set.
                        String action = data != null ? data.getString("action") : null;
                        if ("edit".equals(action)) {
                            BabySchedule babySchedule = GsonUtil.fromJsonClass(data.getString("course"), BabySchedule.class);
                            BabyScheduleEditActivity.startForEdit(activity, babySchedule, 100);
                        } else if ("add".equals(action)) {
                            BabyScheduleEditActivity.startForAdd(activity, 200);
                        }
                        break;
                    case "album":
                        SchemaHandler.handle(activity, data != null ? data.getString("targetAction") : null);
                        break;
                    case "search":
                        activity.startActivity(new Intent(activity, SearchActivity.class));
                        break;
                }

                // Set for every type that parses, unknown ones included, after the page is
                // started; the callback fires only when check4RN is next called.
                activityBackListener = intent -> {
                    AppLog.logger.info("callback type " + type);
                    callback.invoke(0, "{}");
                };
            } catch (JSONException e) {
                e.printStackTrace();
                callback.invoke(1, "{}");
            }

        });
    }

    @ReactMethod
    public void popPage() {
        // Finishes the current activity on the UI thread, and does nothing when there is none.
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /**
     * React Native reads these once and exposes them to script code; account holds getMiId from
     * K03RNManager's configuration.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("account", K03RNManager.getInstance().getConfiguration().getMiId());
        return constants;
    }

    @ReactMethod
    public void getCurrentDeviceInfo(Callback callback) {
        // The constructor reads device id and serial number at this moment, and the object is sent
        // as JSON with code 0.
        DeviceInfo deviceInfo = new DeviceInfo();
        callback.invoke(0, GsonUtil.toJson2(deviceInfo));
    }

    private static class DeviceInfo {
        public String deviceId;
        public String deviceSN;

        public DeviceInfo() {
            deviceId = MicoManager.getInstance().getCurrentDeviceId();
            deviceSN = MicoManager.getInstance().getCurrentMicoSN();
        }
    }

    private interface ActivityBackListener {
        void onResult(Intent intent);
    }

    /**
     * Recursively turns nested arrays and objects into List and Map; other values, JSONObject.NULL
     * included, pass through unchanged.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Applies the same recursion as toList to an object's entries, and turns the script's JSON
     * message into the request parameter map.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();

        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * callXiaoaiNetworkAPI picks one field by environment and drops its last character.
     */
    private static class Host {
        // Base URLs with a trailing slash: production and preview environment.
        public String pd;
        public String pv;

        public Host(String pd, String pv) {
            this.pd = pd;
            this.pv = pv;
        }
    }
}
