/*
 * Stores agreement to the privacy terms as the version string "2.11.1-sdk" in preferences.
 * Agreement counts as still needed whenever the stored string differs from it.
 */
package com.xiaomi.mico.common.util;

import com.xiaomi.mico.application.MicoApplication;

public final class PrivacyAgreementUtils {
    private PrivacyAgreementUtils() {
    }

    public final static PrivacyAgreementUtils INSTANCE = new PrivacyAgreementUtils();

    public static final boolean needsPrivacyAgreement() {
        String key = "key_sdk_privacy_agreed_version";
        // The default "" means a fresh install counts as not agreed.
        return !"2.11.1-sdk".equals(PreferenceUtils.getString2(MicoApplication.Companion.getGlobalContext(), key, ""));
    }

    public static final void markPrivacyAgreed() {
        PreferenceUtils.putString2(MicoApplication.Companion.getGlobalContext(), "key_sdk_privacy_agreed_version", "2.11.1-sdk");
    }
}
