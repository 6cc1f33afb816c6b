/*
 * Static helper that opens one SharedPreferences per group name, caches it, and reads and writes
 * int and string settings in it. The current camera type is stored per user and model under the
 * key "<uid>_<model>" in its own group.
 */
package com.xiaomi.smarthome.camera.panel.config;

import camera.util.ApiProvider;
import camera.util.PlayerConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public class PanelSharePrefsManager {

    public static final String KEY_CAMERA_TYPE_CONFIG = "key_camera_type_config";

    /**
     * Created on the first getSharedPrefs call. Each group is opened once with MODE_PRIVATE and
     * reused after that.
     */
    private static HashMap<String, SharedPreferences> mPreferenceMap;


    public static int getCurrentCameraType(String model) {
        return getSettingInt(KEY_CAMERA_TYPE_CONFIG, ApiProvider.getApi().getUID() + "_" + model, 0);
    }

    public static int getSettingInt(String spName, String key, int defaultVal) {
        SharedPreferences sp = getSharedPrefs(spName);
        // An empty group name gives null preferences, so reads return the default, and an empty
        // key also returns the default.
        if (sp == null || TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        return sp.getInt(key, defaultVal);
    }

    public static String getSettingString(String spName, String key, String defaultVal) {
        SharedPreferences sp = getSharedPrefs(spName);
        if (sp == null || TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        return sp.getString(key, defaultVal);
    }

    public static SharedPreferences getSharedPrefs(String spName) {
        if (!TextUtils.isEmpty(spName)) {
            if (mPreferenceMap == null) {
                mPreferenceMap = new HashMap<>();
            }
            if (!mPreferenceMap.containsKey(spName)) {
                SharedPreferences sp = PlayerConfig.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
                mPreferenceMap.put(spName, sp);
                return sp;
            }
            return mPreferenceMap.get(spName);
        }
        return null;
    }

    public static void setCurrentCameraType(String model, int cameraType) {
        setSettingInt(KEY_CAMERA_TYPE_CONFIG, ApiProvider.getApi().getUID() + "_" + model, cameraType);
    }

    public static void setSettingInt(String spName, String key, int value) {
        SharedPreferences sp = getSharedPrefs(spName);
        if (sp != null) {
            // commit writes synchronously before returning. An empty group name makes the setter
            // do nothing.
            sp.edit().putInt(key, value).commit();
        }
    }

    public static void setSettingString(String spName, String key, String value) {
        SharedPreferences sp = getSharedPrefs(spName);
        if (sp != null) {
            sp.edit().putString(key, value).commit();
        }
    }
}
