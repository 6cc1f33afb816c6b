/*
 * Builds the help, privacy and agreement page addresses the app opens. Server-hosted pages join a
 * base host, chosen by the preview-environment flag, with a path and a locale query parameter. The
 * privacy and agreement pages use that server only when isAreaCodeInTaiWan() holds, and return a
 * fixed address otherwise.
 */
package com.xiaomi.mico.bluetooth;

import android.net.Uri;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.application.MicoManager;

public abstract class BluetoothHelpUrls {

    private static String DEVICE_HELP_PATH = "/help/device_help";
    private static String BLUETOOTH_HELP_PATH = "/help/bluetooth_help";

    /**
     * 设备帮助
     */
    public static String  getDeviceHelpUrl(String hardware) {
        // The hardware id is lowercased first, so any id that starts with s12 in any case (for
        // example S12A) folds to the single help key s12. A null hardware throws at this line.
        hardware = hardware.toLowerCase();
        if(hardware.startsWith("s12")){
            hardware = "s12";
        }
        Uri serverUri = Uri.parse(getBaseUrl() + DEVICE_HELP_PATH);
        Uri.Builder builder = serverUri.buildUpon()
                .appendQueryParameter("locale", ApiConstants.llocaleIdentifierLowercase())
                .appendQueryParameter("hardware", hardware);
        return builder.toString();
    }
    public static String  getBluetoothHelpUrl() {
        Uri serverUri = Uri.parse(getBaseUrl() + BLUETOOTH_HELP_PATH);
        // The current device's hardware id is sent exactly as given, without the lowercasing and
        // s12 folding used by getDeviceHelpUrl. getCurrentMico() is dereferenced directly.
        Uri.Builder builder = serverUri.buildUpon()
                .appendQueryParameter("locale", ApiConstants.llocaleIdentifierLowercase())
                .appendQueryParameter("hardware", MicoManager.getInstance().getCurrentMico().hardware);
        return builder.toString();
    }

    public static String  getChildPrivacyPolicyUrl() {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            return Uri.parse(getBaseUrl() + "/child_privacy_policy").buildUpon()
                    .appendQueryParameter("locale", ApiConstants.localeLanguage()).build().toString();
        }
        return "https://privacy.vendor.example/app-kid/zh_CN/";
    }

    public static String getSharePrivacyUrl() {
        return "https://privacy.vendor.example/app-share/zh_CN/";
    }


    public static String getPrivacyProtocolUrl() {
        // These account pages use the query key _locale rather than locale, and ignore the preview
        // flag.
        return Uri.parse("https://account.vendor.example/about/protocol/privacy").buildUpon()
                .appendQueryParameter("_locale", ApiConstants.localeLanguage()).build().toString();
    }

    public static String getAgreementUrl() {
        return Uri.parse("https://account.vendor.example/about/protocol/agreement").buildUpon()
                .appendQueryParameter("_locale", ApiConstants.localeLanguage()).build().toString();
    }

    /**
     * This is the only switch between the preview and production hosts; every server-hosted page
     * above is built on its result.
     */
    private static String getBaseUrl() {
        if (ApiConstants.isPrevEnv()) {
            return "https://preview.speaker-web.example";
        } else {
            return "https://speaker-web.example";
        }
    }

    /**
     * 隐私协议
     */
    public static String getPrivacyPolicyUrl() {
        // Outside that area code the fixed page is returned, so the locale has no effect there.
        if (ApiConstants.isAreaCodeInTaiWan()) {
            Uri serverUri = Uri.parse(getBaseUrl() + "/privacy_policy");
            Uri.Builder builder = serverUri.buildUpon().appendQueryParameter("locale", ApiConstants.localeLanguage());
            return builder.build().toString();
        }
        return "https://privacy.vendor.example/app/zh_CN/";
    }

    /**
     * 用户协议
     */
    public static String getUserAgreementPageUrl() {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            Uri serverUri = Uri.parse(getBaseUrl() + "/user_agreement");
            Uri.Builder builder = serverUri.buildUpon()
                    .appendQueryParameter("locale", ApiConstants.localeLanguage());
            return builder.build().toString();
        }
        return "https://privacy.vendor.example/app-user/zh_CN/";
    }
}
