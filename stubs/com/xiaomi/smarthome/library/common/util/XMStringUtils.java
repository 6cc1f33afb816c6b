/*
 * Stand-in for the smart-home SDK's string helper (the SDK can't be had): the MD5 digest of a text,
 * in lower-case hex.
 */
package com.xiaomi.smarthome.library.common.util;

import com.xiaomi.smarthome.library.crypto.SHA1Util;

public final class XMStringUtils {
    private XMStringUtils() {
    }

    public static String getMd5Digest(String text) {
        return SHA1Util.digest("MD5", text);
    }
}
