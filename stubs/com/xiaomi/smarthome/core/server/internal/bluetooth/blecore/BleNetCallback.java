package com.xiaomi.smarthome.core.server.internal.bluetooth.blecore;

/** Stand-in for the smart-home BLE SDK's cloud request callback (the SDK can't be had). */
public interface BleNetCallback {
    void onSuccess(String response);

    void onFailed(int code, String message);
}
