/*
 * Stand-in for the maker's privacy policy SDK (com.miui.privacypolicy), which no registry serves and
 * whose policy service can't be had. It keeps the user's agreements on this device: agreeing or
 * revoking a policy is recorded locally and answered with RESULT_OK; asking for a newer policy text
 * has no service to ask, so it answers null (no update).
 */
package com.miui.privacypolicy;

import android.content.Context;

public final class PrivacyManager {
    /** The request was recorded. */
    public static final int RESULT_OK = 1;
    static final String KEY_AGREED = "privacy_agreed";

    private PrivacyManager() {
    }

    public static int privacyAgree(Context context, String policyName, String deviceId) {
        PrivacyPreferences.putString("1", context, KEY_AGREED, policyName);
        return RESULT_OK;
    }

    public static int privacyRevoke(Context context, String policyName, String deviceId) {
        PrivacyPreferences.putString("0", context, KEY_AGREED, policyName);
        return RESULT_OK;
    }

    /** The policy service's answer about a newer text of the policy: none here. */
    public static String requestPrivacyUpdate(Context context, String policyName, String deviceId) {
        return null;
    }
}
