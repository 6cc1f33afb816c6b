package app.log2;

import android.util.Log;

public class LogcatPrinter implements LogPrinter {
    public void print(int priority, int pid, String processName, String tag, String message) {
        // ASSERT goes through Log.wtf; other priorities are passed straight to Log.println.
        if (priority == Log.ASSERT) {
            Log.wtf(tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }
}
