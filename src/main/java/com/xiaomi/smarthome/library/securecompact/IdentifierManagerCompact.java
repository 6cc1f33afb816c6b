/*
 * Looks up an OAID through a provider class loaded by reflection and keeps the last answer in the
 * shared MMKV store. The provider is read at most once per 1100 ms window. The static initializer
 * resolves the class, an instance and its getOAID(Context) method once. getOAID() finds the
 * current Application through ActivityThread and falls back to the stored value when there is
 * none.
 */
package com.xiaomi.smarthome.library.securecompact;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;

/**
 * 获取 OAID
 */
public class IdentifierManagerCompact {
    private static Class<?> sClass = null;
    private static Method sGetOAID = null;
    private static Object sIdProivderImpl = null;

    static {
        // If any step throws, the fields after it stay null, and invokeMethod then treats the
        // provider as missing.
        try {
            sClass = Class.forName("com.android.id.impl.IdProviderImpl");
            sIdProivderImpl = sClass.newInstance();
            sGetOAID = sClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            Log.e("IdentifierManager", "reflect exception!");
        }
    }

    public static synchronized String getOAID() {
        Application application = getApplication();
        if (application != null) {
            return getOAID(application);
        }
        return getCacheOAIDData();
    }

    /**
     * Calls ActivityThread.currentApplication by reflection; any exception gives null.
     */
    private static Application getApplication() {
        try {
            Class ActivityThread = Class.forName("android.app.ActivityThread");
            Method method = ActivityThread.getDeclaredMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCacheOAIDData() {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.decodeString(getCacheDataKey(), "");
    }

    /**
     * Starts from the stored OAID, which is what callers get inside the 1100 ms window. The time
     * is recorded even when the reflective call fails.
     */
    public synchronized static String getOAID(Context context) {
        String oaidValue = getCacheOAIDData();
        if (FrequencySecureLimitHelper.canInvoke(getCacheTimeKey())) {
            // An empty result from a missing provider is also saved and replaces the earlier
            // cached OAID; a call that throws keeps the cached OAID.
            String result = invokeMethod(context);
            FrequencySecureLimitHelper.cacheInvokeTime(getCacheTimeKey());
            if (result != null) {
                oaidValue = result;
                saveCacheOAIDData(oaidValue);
            }
        }
        return oaidValue;
    }

    /**
     * Returns the provider's answer. It returns "" when the provider is missing or answers null,
     * and null when the call throws, including when the answer is not a String.
     */
    private static String invokeMethod(Context context) {
        // 反射调用 IdProviderImpl 的 getOAID 方法
        if ((sIdProivderImpl != null) && (sGetOAID != null)) {
            try {
                Object ret = sGetOAID.invoke(sIdProivderImpl, context);
                if (ret != null) {
                    return (String) ret;
                }
            } catch (Exception e) {
                Log.e("IdentifierManager", "invoke exception!");
                return null;
            }
        }

        return "";
    }

    public static synchronized String genMfpString(Context context, int firstValue, int secondValue) {
        return "";
    }

    public static String getCacheDataKey() {
        return "id.provider.data.key";
    }

    public static boolean saveCacheOAIDData(String OAIDData) {
        MMKV mmkv = MMKV.mmkvWithID(FrequencySecureLimitHelper.CACHE_NAME, MMKV.MULTI_PROCESS_MODE);
        return mmkv.encode(getCacheDataKey(), OAIDData);
    }

    public static String getCacheTimeKey() {
        return "id.provider.time.key";
    }
}
