package com.xiaomi.smarthome.core.server.internal.bluetooth.blecore;

/** Stand-in for the smart-home BLE SDK's device RPC callback (the SDK can't be had). */
public interface BleRpcCallback {
    void onSuccess(String result);

    void onFailure(int code, String message);
}
