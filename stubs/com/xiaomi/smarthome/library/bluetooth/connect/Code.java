/*
 * Stand-in for the smart-home BLE SDK's result codes (the SDK can't be had).
 */
package com.xiaomi.smarthome.library.bluetooth.connect;

public final class Code {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_CANCELED = -2;
    public static final int BLUETOOTH_DISABLED = -4;
    public static final int REQUEST_TIMEDOUT = -7;
    public static final int REQUEST_NOT_CONNECTED = -9;

    private Code() {
    }

    public static String toString(int code) {
        switch (code) {
            case REQUEST_SUCCESS: return "REQUEST_SUCCESS";
            case REQUEST_FAILED: return "REQUEST_FAILED";
            case REQUEST_CANCELED: return "REQUEST_CANCELED";
            case BLUETOOTH_DISABLED: return "BLUETOOTH_DISABLED";
            case REQUEST_TIMEDOUT: return "REQUEST_TIMEDOUT";
            case REQUEST_NOT_CONNECTED: return "REQUEST_NOT_CONNECTED";
            default: return "unknown code: " + code;
        }
    }
}
