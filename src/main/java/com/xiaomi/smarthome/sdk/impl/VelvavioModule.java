/*
 * Exposes native operations to React Native script code under the name VelvavioAndroidService.
 * These cover constants taken from the shared VelvavioManager configuration, stat uploads and API
 * calls through VelvavioApi, local data and account lookups, opening other activities or store
 * pages, and a string key/value store reached through the host view's handler. Most methods read
 * the configuration fresh on each call and either do nothing or report false when it is null.
 * Results return through React Callback objects, and the first argument is a boolean success flag.
 * The host view is held weakly, so once it has been collected the view-based methods do nothing or
 * report false.
 */
package com.xiaomi.smarthome.sdk.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;
import com.xiaomi.smarthome.sdk.VelvavioCallback;
import com.xiaomi.smarthome.sdk.VelvavioConfig;
import com.xiaomi.smarthome.sdk.VelvavioManager;
import com.xiaomi.smarthome.sdk.VelvavioView;
import com.xiaomi.smarthome.sdk.VelvavioViewHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

@ReactModule(name = "VelvavioAndroidService")
public class VelvavioModule extends ReactContextBaseJavaModule {

    /**
     * Held weakly so this module does not keep the view alive; the reference itself may also be
     * null, and getView treats that the same as a collected view.
     */
    private final WeakReference<VelvavioView> reference;

    private VelvavioView getView() {
        return reference == null ? null : reference.get();
    }

    /**
     * Returns false without running anything when the view is gone or View.post refuses the
     * runnable.
     */
    private boolean postViewAction(Runnable runnable) {
        final VelvavioView v = getView();
        return v != null && v.post(runnable);
    }

    public VelvavioModule(ReactApplicationContext reactContext, WeakReference<VelvavioView> velvavioView) {
        super(reactContext);
        this.reference = velvavioView;
    }

    @Override
    public Map<String, Object> getConstants() {
        VelvavioConfig config = VelvavioManager.getInstance().getConfiguration();
        Map<String, Object> constants = new HashMap<>();
        constants.put("api_level", 1);
        constants.put("velvavio_package_name", "com.xiaomi.smarthome");
        // Before a configuration exists, account falls back to null and app_info to the string
        // "{}".
        constants.put("account", config != null ? config.getMiId() : null);
        // Built once and cached by VelvavioUtils, so later calls reuse the first result.
        constants.put("system_info", VelvavioUtils.getSystemInfo(getReactApplicationContext()));
        constants.put("app_info", config != null ? config.getApplicationInfo() : "{}");
        return constants;
    }

    @ReactMethod
    public void reportStat(final String am, final String type, final String key, final String value, final String extra, final String page) {
        final VelvavioConfig configuration = VelvavioManager.getInstance().getConfiguration();
        if (configuration == null)
            return;
        JSONStringer jsonBuilder = new JSONStringer();
        try {
            // Produces one object with type, key, value, extra, am, uid and time, where time is
            // epoch seconds from currentTimeMillis / 1000.
            String json = jsonBuilder.object().key("type").value(type).key("key").value(key).key("value")
                    .value(value).key("extra").value(extra).key("am").value(am).key("uid")
                    .value(configuration.getMiId()).key("time").value(System.currentTimeMillis() / 1000).endObject().toString();
            // The brackets turn the single object into a one-element JSON array; any exception
            // from building or uploading is only printed, and the caller gets no result.
            VelvavioApi.uploadStatReports(getReactApplicationContext(), configuration, "[" + json + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void callSmarthomeApi(String path, String data, final Callback callback) {
        // onCache is ignored, so the script hears only onSuccess as (true, raw response) or
        // onFailure as (false, code, detail).
        VelvavioApi.callSmarthomeApi(path, data, new NetCallback<NetResult, NetError>() {
            @Override
            public void onCache(NetResult netResult) {/* no impl */
            }

            @Override
            public void onSuccess(NetResult netResult) {
                callback.invoke(true, netResult.mResponse);
            }

            @Override
            public void onFailure(NetError netError) {
                callback.invoke(false, netError.getCode(), netError.getDetail());
            }
        });
    }

    @ReactMethod
    public void postCommand(final String k, final String v) {
        final VelvavioConfig config = VelvavioManager.getInstance().getConfiguration();
        if (config != null) {
            // The command runs on the view's thread through post; if the view is gone the command
            // is dropped.
            postViewAction(new Runnable() {
                @Override
                public void run() {
                    config.executeCommand(k, v);
                }
            });
        }
    }

    @ReactMethod
    public void getLocalData(String k, String v, final Callback callback) {
        VelvavioConfig configuration = VelvavioManager.getInstance().getConfiguration();
        // A React callback may be invoked at most once, so each of the three paths here calls it
        // exactly once.
        if (configuration == null)
            callback.invoke(false, null);
        else
            configuration.getLocalData(k, v, new VelvavioCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // A null or empty string is reported as failure but is still passed back as
                    // the second argument.
                    callback.invoke(!TextUtils.isEmpty(s), s);
                }

                @Override
                public void onFailure(int i, String s) {
                    callback.invoke(false, i, s);
                }
            });
    }

    @ReactMethod
    public void getCurrentAccount(Callback callback) {
        VelvavioConfig configuration = VelvavioManager.getInstance().getConfiguration();
        if (configuration == null)
            callback.invoke(false, null);
        else callback.invoke(true, configuration.getMiId());
    }

    /**
     * Copies one JSON value into the bundle by its runtime type and skips null. Long, Integer and
     * Float keep their own types, while any other Number, such as Double, is stored with
     * putDouble. JSONObject.NULL matches no branch, so that key is left out.
     */
    private static void putToBundle(Bundle bundle, String key, Object value) throws JSONException {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else {
            if (value instanceof Long) {
                bundle.putLong(key, (long) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (int) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (boolean) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (float) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, (long) value);
            } else if (value instanceof JSONObject) {
                // Nested objects become nested bundles by recursing through convert.
                Bundle nested = convert((JSONObject) value);
                if (nested != null)
                    bundle.putBundle(key, nested);
            } else if (value instanceof JSONArray) {
                JSONArray nested = (JSONArray) value;
                // An array is typed by its first element: [1,2,3] becomes an Integer list and
                // ["a","b"] a String list. Empty arrays and other first-element types are left
                // out, and if a later element fails to convert, the exception is printed and the
                // key is not stored.
                if (nested.length() > 0) {
                    try {
                        Object first = nested.get(0);
                        if (first instanceof String) {
                            ArrayList<String> stringArr = new ArrayList<>();
                            for (int i = 0; i < nested.length(); i++)
                                stringArr.add(nested.getString(i));
                            bundle.putStringArrayList(key, stringArr);
                        } else if (first instanceof Integer) {
                            ArrayList<Integer> intArr = new ArrayList<>();
                            for (int i = 0; i < nested.length(); i++)
                                intArr.add(nested.getInt(i));
                            bundle.putIntegerArrayList(key, intArr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Feeds every key of the object through putToBundle into a new Bundle; a null object gives
     * null instead of an empty bundle.
     */
    private static Bundle convert(JSONObject json) throws JSONException {
        if (json != null) {
            Bundle bundle = new Bundle();
            Iterator iter = json.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object value = json.get(key);
                putToBundle(bundle, key, value);
            }
            return bundle;
        }
        return null;
    }

    @ReactMethod
    public void isAppInstalled(String packageName, Callback callback) {
        // The boolean from GotoAppStore is the callback's only argument, with no separate success
        // flag.
        callback.invoke(GotoAppStore.isAppInstalled(getReactApplicationContext(), packageName));
    }

    @ReactMethod
    public void openMarketForApp(String packageName) {
        GotoAppStore.openMarket(getReactApplicationContext(), packageName);
    }

    @ReactMethod
    public void jumpToApp(String packageName, String activityName, String param,
                          Callback callback) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(packageName, activityName);
        try {
            // param must be JSON object text. A parse error, an unknown activity or a null current
            // activity all reach the catch, which reports (false, message).
            Bundle bundle = convert(new JSONObject(param));
            if (bundle != null) intent.putExtras(bundle);
            intent.setComponent(componentName);
            getCurrentActivity().startActivity(intent);
            callback.invoke(true);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(false, e.getMessage());
        }
    }

    @ReactMethod
    public void jumpToSmarthome(String activityName, String param, Callback callback) {
        // Same as jumpToApp with the package fixed to the value also published as the
        // velvavio_package_name constant.
        jumpToApp("com.xiaomi.smarthome", activityName, param, callback);
    }

    public static void jumpTo(Context context, String url) {
        // startActivity throws when no activity handles the URL; the bridge overload below turns
        // that into (false, message).
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(url));
        context.startActivity(myIntent);
    }

    @ReactMethod
    public void jumpTo(String url, Callback callback) {
        try {
            jumpTo(getCurrentActivity(), url);
            callback.invoke(true);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(false, e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "VelvavioAndroidService";
    }

    @ReactMethod
    public void exit() {
        final Activity activity = getCurrentActivity();
        // React methods run off the UI thread, so finish is posted to the UI thread; nothing
        // happens when there is no current activity.
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
    }

    @ReactMethod
    public void setReactNativeInfo(String key, String value) {
        VelvavioView view = getView();
        if (view != null) {
            VelvavioViewHandler handler = view.getVelvavioViewHandler();
            if (handler != null) {
                // The value stays readable through getReactNativeInfo while this handler lives;
                // with no view or handler it is silently dropped.
                handler.shareInfo.put(key, value);
            }
        }
    }

    @ReactMethod
    public void getReactNativeInfo(String key, Callback callback) {
        VelvavioView view = getView();
        if (view != null) {
            VelvavioViewHandler handler = view.getVelvavioViewHandler();
            if (handler != null) {
                String value = handler.shareInfo.get(key);
                // A missing key still reports success, with an empty string; only a missing view
                // or handler gives (false, "").
                callback.invoke(true, value != null ? value : "");
                return;
            }
        }
        callback.invoke(false, "");
    }

    public static class ShareInfo {
        /**
         * A concurrent map lets threads read and write without extra locking, but it rejects null
         * keys and values.
         */
        protected Map<String, String> shareInfo = new ConcurrentHashMap<>();
    }
}
