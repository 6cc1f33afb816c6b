/*
 * Static helpers that pass tagged messages to android.util.Log; warn, error, wtf and stackTrace
 * forward their arguments unchanged.
 */
package app.engine;

import android.util.Log;

public abstract class Logger2 {
    /**
     * debug, verbose and info have empty bodies, so anything logged through them never appears;
     * use warn or error for output that must show.
     */
    public static void debug(String TAG, String message) {
    }

    public static void verbose(String TAG, String message) {
    }

    public static void info(String TAG, String message) {
    }

    public static void warn(String TAG, String message) {
        Log.w(TAG, message);
    }

    public static void warn(String TAG, String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String TAG, String message) {
        Log.e(TAG, message);
    }

    public static void error(String TAG, String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void wtf(String TAG, String message) {
        Log.wtf(TAG, message);
    }

    public static String stackTrace(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
