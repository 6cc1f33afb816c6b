package com.tencent.rtmp;

import android.util.Log;

/**
 * Stand-in for the LiteAV SDK's log class, which the served TRTC SDK no longer ships: writes to logcat.
 */
public final class TXLog {
    private TXLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
