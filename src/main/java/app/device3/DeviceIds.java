/*
 * Provides lazily cached device identifiers: an IMEI read through a telephony compat helper, and
 * an Android ID read through a helper with a settings query as fallback. Each getter returns its
 * static cache when it is non-empty and otherwise loads into it, so an empty result is retried on
 * the next call. Neither getter returns null; each falls back to an empty string.
 */
package app.device3;

import app.core.WelriTecManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.xiaomi.mico.tool.securecompact.TelephonyManagerCompat;

import com.xiaomi.mico.tool.AndroidIdUtils;

/**
 * device id utils
 */

public abstract class DeviceIds {

    /**
     * An empty string means not loaded yet. loadImei overwrites this with whatever the compat call
     * returns, and getImei turns a null here into an empty string.
     */
    private static String imeiCache = "";
    private static String imeiHashCache = "";
    private static String androidIdCache = "";


    public static String getImei() {
        if (!TextUtils.isEmpty(imeiCache)) {
            return imeiCache;
        }
        loadImei();
        return imeiCache != null ? imeiCache : "";
    }

    public static String getAndroidId() {
        if (!TextUtils.isEmpty(androidIdCache)) {
            return androidIdCache;
        }
        // The helper is tried first. Only an empty or null result falls back to the settings
        // query.
        androidIdCache = AndroidIdUtils.getAndroidId(WelriTecManager.getInstance().getContext());
        if (TextUtils.isEmpty(androidIdCache)) {
            androidIdCache = Settings.System.getString(WelriTecManager.getInstance().getContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidIdCache != null ? androidIdCache : "";
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    private static void loadImei() {
        // From Android 10 (API 29) onward nothing is read, so getImei keeps returning an empty
        // string there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        // Any throwable, including a missing permission, is swallowed, and the caches keep
        // whatever they held at that point.
        try {
            Context context = WelriTecManager.getInstance().getContext();
            if (context != null) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // From Android O the IMEI getter is used; older versions use the device id
                    // getter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imeiCache = TelephonyManagerCompat.getImei(telephonyManager);
                    } else {
                        imeiCache = TelephonyManagerCompat.getDeviceId(telephonyManager);
                    }
                    // The MD5 hex string of the IMEI is computed right after the read and cached
                    // alongside it.
                    imeiHashCache = EncryptUtils.encryptMD5ToString(imeiCache);
                }
            }
        } catch (Throwable ignored) {

        }
    }

}
