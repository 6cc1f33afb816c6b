package com.xiaomi.mico.bluetooth;

import android.net.Uri;

import com.xiaomi.mico.api.ApiConstants;

/**
 * The pages that the sign-in and agreement screens link to: the user agreement and the privacy
 * policy (first and second link of the agreement hint), the information-sharing list and the
 * account registration page.
 */
public abstract class UserAgreementUrls {

    public static String getFirstUrl() {
        return getUserProtocolUrl();
    }

    public static String getSecondUrl() {
        return getPrivacyProtocolUrl();
    }

    public static String getUserProtocolUrl() {
        return BluetoothHelpUrls.getAgreementUrl();
    }

    public static String getPrivacyProtocolUrl() {
        return BluetoothHelpUrls.getPrivacyProtocolUrl();
    }

    public static String getShareCollectUrl() {
        return BluetoothHelpUrls.getSharePrivacyUrl();
    }

    public static String getRegistUrl() {
        return Uri.parse("https://account.vendor.example/pass/register").buildUpon()
                .appendQueryParameter("_locale", ApiConstants.localeLanguage()).build().toString();
    }
}
