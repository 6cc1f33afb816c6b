/*
 * Holds static crash-reporting switches: sendEnabled starts true and changes only through
 * setSendEnabled, isEnabled and isDebug read flags no method here sets, the four info getters
 * return null, and setNativeEnabled forwards to NativeCrashHandler.
 */
package renlatro;

import nativecrash.NativeCrashHandler;

import java.util.Map;

import org.json.JSONObject;

public abstract class RenlaTro {

    private static boolean sendEnabled = true;
    private static boolean disabled;
    private static boolean debug;

    public static boolean isEnabled() {
        return !disabled;
    }

    public static boolean isSendEnabled() {
        return sendEnabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static JSONObject getExtraInfo() {
        return null;
    }

    public static Map<String, String> getCrashInfo() {
        return null;
    }

    public static Map<String, String> getJavaCrashInfo() {
        return null;
    }

    public static Map<String, String> getNativeCrashInfo() {
        return null;
    }

    public static void setSendEnabled(boolean enabled) {
        sendEnabled = enabled;
    }

    public static void setNativeEnabled(boolean enable) {
        NativeCrashHandler.setEnabled(enable);
    }
}
