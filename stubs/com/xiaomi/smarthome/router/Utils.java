/*
 * Stand-in for the router library's key helper, which can't be had: turns a service key or page
 * path into the suffix of the registration class that its annotation processor generates
 * (com.xiaomi.smarthome.generated.ServiceInit_<suffix>): every character that can't stand in a
 * class name becomes '_'.
 */
package com.xiaomi.smarthome.router;

public class Utils {
    public static String getHashKey(String key) {
        return key == null ? "" : key.replaceAll("[^A-Za-z0-9]", "_");
    }
}
