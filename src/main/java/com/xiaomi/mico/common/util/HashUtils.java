/*
 * Hashing and hex helpers: toHex turns bytes into uppercase hex, two characters per byte, and md5
 * and sha1 hash the UTF-8 bytes of a string and return the digest as fixed-width uppercase hex.
 */
package com.xiaomi.mico.common.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper class for hashing.
 */
public abstract class HashUtils {
    static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Convert the given array of bytes into a string of hexadecimal values.
     *
     * @param bytes May be null, which gives an empty string
     * @return Hex string
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexChars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            int charIndex = i * 2;
            // The high nibble comes from the unsigned value so negative bytes still index 0 to 15;
            // for example byte 0xAB (-85) gives 10 and then 11, that is "AB".
            hexChars[charIndex] = HEX_DIGITS[(b & 255) >>> 4];
            hexChars[charIndex + 1] = HEX_DIGITS[b & 15];
        }
        return new String(hexChars);
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String md5(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(toUtf8Bytes(text));
            // The positive BigInteger and the zero-padded width of 32 keep leading zero bytes that
            // the number alone would drop; sha1 does the same with 40 digits.
            return String.format("%1$032X", new BigInteger(1, instance.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String sha1(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA1");
            instance.update(toUtf8Bytes(text));
            return String.format("%1$040X", new BigInteger(1, instance.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
