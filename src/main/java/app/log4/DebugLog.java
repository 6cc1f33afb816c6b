/*
 * Writes a message to the Android info log under a fixed tag, only while a LogConfig flag is
 * enabled; null is printed as "null".
 */
package app.log4;

import android.util.Log;

import config.LogConfig;

public abstract class DebugLog {

    public static final void print(Object msg) {
        if (LogConfig.continuousConversation.isEnabled()) {
            String text = msg == null ? null : msg.toString();
            if (text == null) {
                text = "null";
            }
            Log.i("flutter_image_compress", text);
        }
    }
}
