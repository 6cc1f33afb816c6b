/*
 * Decides whether a URL may receive cookies. Only https URLs whose host ends with the fixed suffix
 * pass. Unparsable URLs, other protocols and null hosts return false.
 */
package com.xiaomi.mico.utils;

import android.util.Log;

import logging.Logger3;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class CookieUtils {
    public static boolean canSetupCookie(String url) {
        try {
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            String protocol = parsedUrl.getProtocol();

            Logger3.info("CookieUtils canSetupCookie host : " + host + ", protocol : " + protocol);
            if (host == null){
                Logger3.error("CookieUtils canSetupCookie host is null , address  : " + url);
                return false;
            }
            if ("https".equals(protocol)) {
                // The suffix includes its leading dot, so the bare domain itself fails. An http
                // URL with a matching host also reaches the final false.
                return host.endsWith(".vendor.example");
            }
        } catch (MalformedURLException e) {
            Logger3.error("CookieUtils error " + Log.getStackTraceString(e));
        }

        return false;
    }
}
