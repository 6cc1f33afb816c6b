/*
 * Stand-in for the privacy policy SDK's own store (see PrivacyManager): one value per key and
 * policy, kept in the app's SharedPreferences. Its methods are private, as the SDK's are; the app
 * reaches them by reflection.
 */
package com.miui.privacypolicy;

import android.content.Context;
import android.content.SharedPreferences;

final class PrivacyPreferences {
    private static final String FILE = "privacy_policy_sdk";

    private PrivacyPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String policyName) {
        return prefs(context).getString(key + "_" + policyName, null);
    }

    static void putString(String value, Context context, String key, String policyName) {
        prefs(context).edit().putString(key + "_" + policyName, value).apply();
    }
}
