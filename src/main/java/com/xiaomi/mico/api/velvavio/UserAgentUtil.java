/*
 * Builds one User-Agent string per process and caches it under sLock until clear resets it. The
 * string joins OS, app and device fields, the server country code, a hashed IMEI and a hashed user
 * id with "-", and ends with fixed keywords. sanitizeUA then percent-encodes any character outside
 * printable ASCII, so OkHttp accepts the value as a header.
 */
package com.xiaomi.mico.api.velvavio;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.smarthome.library.common.util.XMStringUtils;
import com.xiaomi.smarthome.library.crypto.SHA1Util;

import java.net.URLEncoder;

public class UserAgentUtil {
    private static final String APP_VERSION_PREFIX = "";
    private static final String APP_KEY_WORD = "SmartHome";
    private static Object sLock = new Object();
    private static String sUserAgent;

    /**
     * Null or empty counts as valid. Otherwise the check fails at the first character outside
     * 32–126.
     */
    public static boolean checkValid(String v) {
        if (TextUtils.isEmpty(v)) {
            return true;
        } else {
            int length = v.length();

            for (int i = 0; i < length; ++i) {
                char c = v.charAt(i);
                if (!isValidOkHttpHeaderValue(c)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Forces the next getUserAgent call to rebuild the string from current values.
     */
    public static void clear() {
        synchronized (sLock) {
            sUserAgent = null;
        }
    }

    public static String getUserAgent(Context context, String miId) {
        String userAgent;
        synchronized (sLock) {
            // Built lazily once. Later calls return the cached string even when a different miId
            // is passed.
            if (sUserAgent == null) {
                boolean europe = ServerCompact.isEurope(context);
                String imei = SystemApi.getInstance().getImei(context);
                ServerBean currentServer = ServerCompact.getCurrentServer(context);
                // With no current server the country field is empty, leaving two adjacent
                // separators.
                String countryCode = currentServer != null ? currentServer.countryCode : "";
                String separator = "-";
                String countryCodePrefix = "";
                // "-" is removed from most fields so that only the separators mark field
                // boundaries. The IMEI is hashed with MD5 outside Europe and with
                // SHA1Util.getSHA2Digest in Europe.
                String rawUserAgent = (new StringBuilder())
                        .append(SystemApi.getInstance().getOsName().replace("-", ""))
                        .append(separator).append(SystemApi.getInstance().getOsVersion().replace("-", ""))
                        .append(separator).append(SystemApi.getInstance().getAppVersion(context).replace("-", ""))
                        .append(separator).append(SystemApi.getInstance().getDeviceBrand().replace("-", ""))
                        .append(separator).append(SystemApi.getInstance().getDeviceModel().replace("-", ""))
                        .append(separator)
                        .append(SystemApi.getInstance().getOsIncremental().replace("-", ""))
                        .append(separator)
                        .append(SystemApi.getInstance().getDeviceId(context, europe).replace("-", ""))
                        .append(separator)
                        .append(countryCodePrefix + countryCode.replace("-", ""))
                        .append(separator)
                        .append((!europe ? XMStringUtils.getMd5Digest(imei) : SHA1Util.getSHA2Digest(imei)).replace("-", ""))
                        .append(separator).append(XMStringUtils.getMd5Digest(miId)).append(separator)
                        .append("SmartHome").append(separator).append("micoapp").toString();
                sUserAgent = sanitizeUA(rawUserAgent);
            }

            userAgent = sUserAgent;
        }
        return userAgent;
    }

    /**
     * Null or empty input gives "". An all-valid string is returned unchanged. Otherwise each
     * invalid character is URL-encoded as UTF-8: a tab becomes "%09" and "é" becomes "%C3%A9". If
     * encoding throws, the original string is returned.
     */
    public static String sanitizeUA(String v) {
        if (TextUtils.isEmpty(v)) {
            return "";
        } else if (checkValid(v)) {
            return v;
        } else {
            try {
                StringBuilder sb = new StringBuilder(v.length());
                int length = v.length();

                for (int i = 0; i < length; ++i) {
                    char c = v.charAt(i);
                    if (!isValidOkHttpHeaderValue(c)) {
                        sb.append(URLEncoder.encode(c + "", "UTF-8"));
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return v;
            }
        }
    }

    private static boolean isValidOkHttpHeaderValue(char c) {
        // Accepts only codes 32 through 126, the printable ASCII range. DEL (127) and all control
        // characters are rejected.
        return c <= 31 || c >= 127 ? false : true;
    }
}
