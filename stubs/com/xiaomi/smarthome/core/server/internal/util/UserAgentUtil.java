/*
 * Stand-in for the smart-home SDK's user-agent helper (the SDK can't be had): the User-Agent that
 * the app's direct HTTP requests send, "<app> Android/<release> <model>".
 */
package com.xiaomi.smarthome.core.server.internal.util;

import android.os.Build;

public class UserAgentUtil {

    public static String getUserAgent(String appName) {
        return appName + " Android/" + Build.VERSION.RELEASE + " " + Build.MODEL;
    }
}
