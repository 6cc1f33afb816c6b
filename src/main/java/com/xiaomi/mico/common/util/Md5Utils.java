/*
 * Computes MD5 digests as lowercase hex, for strings and for file contents. md5 hashes a string
 * using the platform default charset, getShortMd5 keeps part of that hex and serves as the disk
 * key in Cache, and md5File streams a file in 8 KB blocks.
 */
package com.xiaomi.mico.common.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Utils {
    public static String getShortMd5(String text) {
        String md5 = md5(text);
        // Characters 8 to 23 of the 32-character hex, 16 in all; an unavailable MD5 algorithm
        // gives an empty string.
        return md5 != null ? md5.subSequence(8, 24).toString() : "";
    }

    public static String md5(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        messageDigest.update(text.getBytes());
        for (byte b : messageDigest.digest()) {
            sb.append(toHexByte(b));
        }
        return sb.toString();
    }

    private static String toHexByte(byte b) {
        // Rebuilds the unsigned value 0 to 255 from the signed byte and pads it to two digits: -1
        // gives 127 + 128 = 255, written "ff", and 10 gives "0a".
        int value = b & 0x7f;
        if (b < 0) {
            value += 128;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(value < 16 ? "0" : "");
        sb.append(Integer.toHexString(value).toLowerCase());
        return sb.toString();
    }

    public static String md5File(File file) {
        MessageDigest messageDigest;
        InputStream inputStream;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e("MD5", "Exception while getting FileInputStream", e);
            return null;
        }
        try {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            // The %32s format pads the hex on the left with spaces, which then become zeros, so
            // digests with leading zero bytes still give 32 characters.
            return String.format("%32s",
                    new BigInteger(1, messageDigest.digest()).toString(16)).replace(' ',
                    '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("MD5", "Exception on closing MD5 input stream", e);
            }
        }
    }
}
