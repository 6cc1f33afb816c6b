package com.xiaomi.smarthome.core.server.internal.bluetooth.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the smart-home BLE SDK's cache of what each device told it over Bluetooth (the SDK can't be had):
 * it keeps what the app records; a question about anything else gets the caller's default.
 */
public final class BluetoothCache {
    private static final Map<String, Boolean> POLL_DEVICE_LOG = new HashMap<>();

    private BluetoothCache() {
    }

    /** Whether the device at mac can hand its log over Bluetooth; def when nothing was recorded. */
    public static synchronized boolean isSupportPollDeviceLog(String mac, boolean def) {
        Boolean support = POLL_DEVICE_LOG.get(mac);
        return support != null ? support : def;
    }

    public static synchronized void setSupportPollDeviceLog(String mac, boolean support) {
        POLL_DEVICE_LOG.put(mac, support);
    }
}
