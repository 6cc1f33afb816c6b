/*
 * Serves the Android ID from its own MMKV store and reads Settings.Secure only when that store
 * holds no value. There is no time window: once a non-empty ID is stored, it is returned until
 * refreshAndSaveAndroidId is called. Other setting names pass straight through to
 * Settings.Secure.getString.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.xiaomi.smarthome.library.VelvaVioEnvironment;

public class SettingsSecureCompat {

    private static final String TAG = "AndroidIdCompat";
    /**
     * A separate store from FrequencySecureLimitHelper.CACHE_NAME, so the ID is kept apart from
     * the time-limited values.
     */
    private static final String CACHE_NAME = "smart.android.id.data.info";

    public static synchronized String getAndroidId() {
        return getString(VelvaVioEnvironment.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    private static String getCacheAndroidId() {
        MMKV mmkv = MMKV.mmkvWithID(CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString("cache_android_id", "");
    }


    public static synchronized String getString(ContentResolver cr, String name) {
        //Android Id
        if (TextUtils.equals(name, Settings.Secure.ANDROID_ID)) {
            String cachedId = getCacheAndroidId();
            Log.d(TAG, TextUtils.isEmpty(cachedId) ? "Android Id get from Settings" : "Android Id get from Cache");
            // If the system gives an empty ID, the empty value is stored, and every later call
            // reads Settings again.
            return TextUtils.isEmpty(cachedId) ? refreshAndSaveAndroidId() : cachedId;
        }
        return Settings.Secure.getString(cr, name);
    }

    /**
     * Ignores the resolver passed to getString and uses the app context from VelvaVioEnvironment.
     * It overwrites the stored ID on each call.
     */
    public static synchronized String refreshAndSaveAndroidId() {

        MMKV mmkv = MMKV.mmkvWithID(CACHE_NAME, MMKV.MULTI_PROCESS_MODE);

        String androidId = Settings.Secure.getString(VelvaVioEnvironment.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        mmkv.encode("cache_android_id", androidId);

        return androidId;
    }

}
