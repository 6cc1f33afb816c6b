package com.xiaomi.smarthome.core.server.internal.bluetooth.blecore;

/** Stand-in for the smart-home BLE SDK's request parameter (the SDK can't be had): one query key and value. */
public class BleKeyValuePair {
    private final String key;
    private final String value;

    public BleKeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
