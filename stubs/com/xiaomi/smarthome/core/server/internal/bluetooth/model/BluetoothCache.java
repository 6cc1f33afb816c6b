package com.xiaomi.smarthome.core.server.internal.bluetooth.model;

/**
 * Stand-in for the smart-home BLE SDK's cache of what each device told it over Bluetooth (the SDK can't be had):
 * no device has told it anything, so each question gets the caller's default.
 */
public final class BluetoothCache {
    private BluetoothCache() {
    }

    /** Whether the device at mac can hand its log over Bluetooth; def when the device never said. */
    public static boolean isSupportPollDeviceLog(String mac, boolean def) {
        return def;
    }
}
