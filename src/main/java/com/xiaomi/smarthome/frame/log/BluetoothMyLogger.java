/*
 * Sends every log level to the same core-bluetooth stream of the BLE core provider, so d, e, i, v
 * and w differ only in name. In release builds, two helpers mask values first: one Base64-encodes
 * content, the other shortens a password. Other builds return the input unchanged.
 */
package com.xiaomi.smarthome.frame.log;

import android.text.TextUtils;

import com.xiaomi.smarthome.core.server.internal.bluetooth.BluetoothService;
import com.xiaomi.smarthome.library.bluetooth.BluetoothContextManager;
import com.xiaomi.smarthome.library.crypto.Base64Coder;

import java.io.UnsupportedEncodingException;

public class BluetoothMyLogger {
    public static void d(String content) {
        log(content);
    }

    public static void e(String content) {
        log(content);
    }

    public static String getBase64(String content) {
        // Null or empty input gives an empty string in every build.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (!BluetoothContextManager.isReleaseBuild()) {
            return content;
        }
        try {
            return Base64Coder.encodeBytes(content.getBytes("UTF-8"), 24);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    // Keeps only the first and last two characters in release builds
    public static String getHalfHidePassword(String password) {
        // Four characters or fewer gives an empty string in every build, so the two substrings
        // never overlap. For example, a release build turns "abcdef" into "ab***ef".
        if (TextUtils.isEmpty(password) || password.length() <= 4) {
            return "";
        }
        if (!BluetoothContextManager.isReleaseBuild()) {
            return password;
        }
        try {
            return password.substring(0, 2) + "***" + password.substring(password.length() - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void i(String content) {
        log(content);
    }

    private static void log(String content) {
        BluetoothService.getBleCoreProvider().writeLogOnAll("core-bluetooth", content);
    }

    public static void v(String content) {
        log(content);
    }

    public static void w(String content) {
        log(content);
    }
}
