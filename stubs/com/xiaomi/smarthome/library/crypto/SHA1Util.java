/*
 * Stand-in for the smart-home SDK's digest helper (the SDK can't be had): the SHA-256 digest of a
 * text, in lower-case hex.
 */
package com.xiaomi.smarthome.library.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SHA1Util {
    private SHA1Util() {
    }

    public static String getSHA2Digest(String text) {
        return digest("SHA-256", text);
    }

    /** The digest of the text's UTF-8 bytes in hex; an absent text gives "". */
    public static String digest(String algorithm, String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
