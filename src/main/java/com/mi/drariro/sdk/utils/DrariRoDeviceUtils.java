/*
 * Static helpers that read device facts on demand: the name of the current network state from the
 * net state monitor, the screen's pixel width and height from the app's display metrics, and the
 * UTF-8 URL encoding of a text value.
 */
package com.mi.drariro.sdk.utils;

import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.netmonitor.NetStateMonitor;

/** The device facts that the drariro link puts in its device info: network, screen size, URL-encoded names. */
public final class DrariRoDeviceUtils {
    private DrariRoDeviceUtils() {
    }

    public static String getUrlEncodedString(String value) {
        // Null gives an empty string; URLEncoder form-encodes, so spaces become plus signs.
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String getNetworkString() {
        return NetStateMonitor.getInstance().getNetState().name();
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = DrariRoApp.getApp().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = DrariRoApp.getApp().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
