package app.log2;

/**
 * Receives one entry; priority uses the android.util.Log level constants.
 */
public interface LogPrinter {
    void print(int priority, int pid, String processName, String tag, String message);
}
