package com.xiaomi.mico.bluetooth;

/**
 * A failed Bluetooth step of the provisioning flow. The code tells the step: 1 connect, 2 notify,
 * 3 write, 5 save, 6 connect timeout, 7 Bluetooth off; the message is the library's description.
 */
public class BluetoothError extends Exception {

    public static final int CONNECT_FAIL = 1;

    private final int code;

    public BluetoothError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
