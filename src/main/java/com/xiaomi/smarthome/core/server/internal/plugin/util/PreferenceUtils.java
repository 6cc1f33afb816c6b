/*
 * Reads and writes SharedPreferences values, either in the app's default preferences through the
 * Context overloads or in a given SharedPreferences instance. The instance overloads do nothing or
 * return the default when that instance is null. Every write goes through Editor.apply(), which
 * updates the in-memory values at once and saves them to disk in the background. A static list of
 * PrefObserver objects is notified only when notifyPrefChange is called; none of the setters here
 * call it.
 */
package com.xiaomi.smarthome.core.server.internal.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PreferenceUtils {
    public static final String PREF_KEY_COUNTRY = "country";
    /**
     * Static, so observers are shared by the whole process until removed.
     */
    private static final ArrayList<PrefObserver> sPrefObs = new ArrayList();

    /**
     * The same observer can be added more than once and will then be notified once for each time
     * it was added.
     */
    public static void addPrefObserver(PrefObserver obs) {
        sPrefObs.add(obs);
    }

    /**
     * A missing key counts as an empty string, so appending "c" to a stored "ab" stores "abc", and
     * to a missing key stores "c".
     */
    public static void appendSettingString(SharedPreferences prefe, String key, String content) {
        if (prefe != null) {
            String value = prefe.getString(key, "");
            prefe.edit().putString(key, value + content).apply();
        }
    }

    /**
     * Removes every key in this preferences instance; a null instance is ignored.
     */
    public static void clearPreference(SharedPreferences pref) {
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Uses the default preferences of the given context.
     */
    public static void dumpDefaultPreference(Context context) {
        dumpPreference(android.preference.PreferenceManager.getDefaultSharedPreferences(context), "default preference:");
    }

    private static void dumpPreference(SharedPreferences preferences, String title) {
        if (preferences != null) {
            Map<String, ?> all = preferences.getAll();
            Iterator it = all.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = all.get(key);
                String.valueOf(value);
            }
        }
    }

    /**
     * Reads from the default preferences; a missing key returns defValue.
     */
    public static boolean getSettingBoolean(Context context, String key, boolean defValue) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static float getSettingFloat(Context context, String key, float defVale) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defVale);
    }

    public static int getSettingInt(Context context, String key, int defValue) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    /**
     * A null instance returns the default without reading.
     */
    public static long getSettingLong(SharedPreferences pref, String key, long defVale) {
        return pref == null ? defVale : pref.getLong(key, defVale);
    }

    public static String getSettingString(Context context, String key, String defValue) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static boolean hasKey(Context context, String key) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }

    public static void increaseSettingInt(Context context, String key) {
        increaseSettingInt(android.preference.PreferenceManager.getDefaultSharedPreferences(context), key);
    }

    /**
     * A missing key counts as 0, so adding 5 to a missing key stores 5.
     */
    public static void increaseSettingLong(SharedPreferences prefe, String key, long plusOne) {
        if (prefe != null) {
            prefe.edit().putLong(key, prefe.getLong(key, 0) + plusOne).apply();
        }
    }

    /**
     * Calls every registered observer in the order added; an observer must not add or remove
     * observers during this callback, since the list is being iterated.
     */
    public static void notifyPrefChange(String key, Object v) {
        for (PrefObserver pref : sPrefObs) {
            pref.notifyPrefChange(key, v);
        }
    }

    /**
     * Compares by reference and removes only the first match.
     */
    public static void removePrefObserver(PrefObserver obs) {
        Iterator it = sPrefObs.iterator();
        while (it.hasNext()) {
            PrefObserver pref = (PrefObserver) it.next();
            if (pref == obs) {
                sPrefObs.remove(pref);
                // Returning right after the removal stops the iterator from being used again on a
                // list that has just been changed.
                return;
            }
        }
    }

    public static void removePreference(Context context, String key) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    public static void setSettingBoolean(Context context, String key, boolean value) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSettingFloat(Context context, String key, float value) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void setSettingInt(Context context, String key, int value) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSettingLong(Context context, String key, long value) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Does nothing if the instance is null, or if it returns a null editor.
     */
    public static void setSettingString(SharedPreferences prefe, String key, String content) {
        if (prefe != null) {
            SharedPreferences.Editor editor = prefe.edit();
            if (editor != null) {
                editor.putString(key, content).apply();
            }
        }
    }

    /**
     * Same default preferences as the other Context overloads, reached through the imported
     * PreferenceManager.
     */
    public static long getSettingLong(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    /**
     * Opens the named private preferences file, and uses the name as the title as well.
     */
    public static void dumpDefaultPreference(Context context, String name) {
        dumpPreference(context.getSharedPreferences(name, Context.MODE_PRIVATE), name);
    }

    public static boolean getSettingBoolean(SharedPreferences pref, String key, boolean defValue) {
        return pref == null ? defValue : pref.getBoolean(key, defValue);
    }

    public static int getSettingInt(SharedPreferences pref, String key, int defValue) {
        return pref == null ? defValue : pref.getInt(key, defValue);
    }

    /**
     * A missing key counts as 0, so the first call stores 1.
     */
    public static void increaseSettingInt(SharedPreferences pref, String key) {
        if (pref != null) {
            pref.edit().putInt(key, pref.getInt(key, 0) + 1).apply();
        }
    }

    public static void removePreference(SharedPreferences prefe, String key) {
        if (prefe != null) {
            prefe.edit().remove(key).apply();
        }
    }

    public static void setSettingBoolean(SharedPreferences prefe, String key, boolean value) {
        if (prefe != null) {
            prefe.edit().putBoolean(key, value).apply();
        }
    }

    public static void setSettingInt(SharedPreferences prefe, String key, int value) {
        if (prefe != null) {
            prefe.edit().putInt(key, value).apply();
        }
    }

    public static void setSettingLong(SharedPreferences prefe, String key, long value) {
        if (prefe != null) {
            prefe.edit().putLong(key, value).apply();
        }
    }

    public static void setSettingString(Context context, String key, String content) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, content).apply();
    }

    /**
     * Like the one-step version but adds plus; for example 3 added to a stored 4 stores 7.
     */
    public static void increaseSettingInt(SharedPreferences pref, String key, int plus) {
        if (pref != null) {
            pref.edit().putInt(key, pref.getInt(key, 0) + plus).apply();
        }
    }

    /**
     * Receives the key and value passed to notifyPrefChange.
     */
    public interface PrefObserver {
        void notifyPrefChange(String str, Object obj);
    }
}
