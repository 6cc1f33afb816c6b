/*
 * OkHttp interceptor that puts one User-Agent header on every outgoing request. The header is
 * built once in the constructor from the app name, the formatted version and the version name.
 */
package com.xiaomi.mico.api.interceptor;

import android.content.Context;

import com.xiaomi.mico.common.util.AppInfo;
import com.xiaomi.mico.common.util.AppVersionUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UAInterceptor implements Interceptor {

    private final String userAgent;
    private Context context;

    public UAInterceptor(Context context) {
        this.context = context;
        userAgent = getUserAgent();
    }

    private String getUserAgent() {
        return toHttpHeaderSafe("MICO/AndroidApp/"
                + AppInfo.getAppName(context) + "/"
                + AppVersionUtil.getFormattedVersion(context) +
                " MIBAppVersion/" + AppVersionUtil.getVersionName(context));
    }

    /**
     * Keeps tab and printable ASCII (0x20 to 0x7E) and replaces every other char with '?', because
     * OkHttp rejects header values outside that range. For example "é" becomes "?". Null or empty
     * input gives "".
     */
    private static String toHttpHeaderSafe(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        final StringBuilder safeUa = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            final char c = input.charAt(i);
            if (c == 0x09 || ((c >= 0x20) && (c <= 0x7E))) {
                safeUa.append(c);
            } else {
                safeUa.append('?');
            }
        }
        return safeUa.toString();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request instead of adding a second one.
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build());
    }
}
