/*
 * Thin static accessors over the app's default SharedPreferences, so calls from any Context of the
 * app with the same key hit one shared store. Reads return the given default when the key is
 * absent. Writes go through apply, except putStringSync, which uses commit.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public abstract class PreferenceUtils {
    private static final ArrayList<String> items = new ArrayList<>();

    /**
     * Like the other getters, this throws ClassCastException if the key holds a value of another
     * type, because SharedPreferences does not convert between types.
     */
    public static boolean getBoolean2(Context context, String key, boolean defVal) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key, defVal);
    }

    public static int getInt2(Context context, String key, int defVal) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(key, defVal);
    }

    public static long getLong2(Context context, String key, long defVal) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, defVal);
    }

    public static String getString2(Context context, String key, String defVal) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key, defVal);
    }

    public static boolean contains2(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.contains(key);
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a following
     * get already sees the change.
     */
    public static void remove2(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().remove(key).apply();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(key, value).apply();
    }

    public static void putInt2(Context context, String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putLong(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(key, value).apply();
    }

    /**
     * commit writes to disk on the calling thread and blocks until the write is done, so the value
     * is persisted before return at the cost of disk I/O on the caller's thread.
     */
    public static void putStringSync(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
