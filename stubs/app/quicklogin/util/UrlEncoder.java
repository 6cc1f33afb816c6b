/*
 * Stand-in for the Kugou quick-login SDK's URL encoder (the SDK is not served): form-encodes a text in
 * the given charset, unchecked.
 */
package app.quicklogin.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {
    private UrlEncoder() {
    }

    public static String encode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
