/*
 * Stand-in for the Kugou quick-login SDK's debug log (the SDK is not served; sign-in is not rebuilt):
 * its lines go to logcat.
 */
package app.quicklogin.util;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
