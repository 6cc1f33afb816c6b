package com.xiaomi.smarthome.library.bluetooth.utils;

/**
 * Log of the Bluetooth stack: its lines go to the listener that the application sets (the app's
 * "MICO.ble" logger), and are dropped while none is set.
 */
public final class BluetoothLog {

    public interface Listener {
        void e(String message);

        void v(String message);

        void w(String message);
    }

    private static volatile Listener listener;

    private BluetoothLog() {
    }

    public static void setLogListener(Listener logListener) {
        listener = logListener;
    }

    public static void v(String message) {
        Listener current = listener;
        if (current != null) {
            current.v(message);
        }
    }

    /** The listener has no debug level: debug lines go out as verbose. */
    public static void d(String message) {
        v(message);
    }
}
