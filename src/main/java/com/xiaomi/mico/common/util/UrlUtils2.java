/*
 * Decodes URL-encoded strings, and returns "" for a null input or an unsupported encoding name.
 */
package com.xiaomi.mico.common.util;

import java.io.UnsupportedEncodingException;

public abstract class UrlUtils2 {
    public static String decodeUrl(String url, String enc) {
        String ret = "";
        if (url != null) {
            try {
                // URLDecoder turns "+" into a space, so "a%20b+c" becomes "a b c". A malformed %
                // escape throws IllegalArgumentException, which is not caught here.
                ret = java.net.URLDecoder.decode(url, enc);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static String decodeUrlUtf8(String url) {
        return decodeUrl(url, "UTF-8");
    }
}
