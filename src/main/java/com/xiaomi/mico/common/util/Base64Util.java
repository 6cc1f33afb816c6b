package com.xiaomi.mico.common.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Base64 over android.util.Base64; the int arguments are its flags (NO_WRAP, URL_SAFE ...).
 */
public final class Base64Util {

    private Base64Util() {
    }

    /** One line, standard alphabet, padded. */
    public static String encode(byte[] data) {
        return encode(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data, int flags) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, flags);
    }

    /** The file's bytes encoded with the given flags, or null when it can't be read. */
    public static String encodeFile(String path, int flags) {
        if (path == null) {
            return null;
        }
        try {
            return encode(Files.readAllBytes(new File(path).toPath()), flags);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Throws IllegalArgumentException on text that is not Base64. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
