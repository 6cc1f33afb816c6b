package com.xiaomi.smarthome.core.server.internal.bluetooth.blecore;

import android.os.Bundle;

/** Stand-in for the smart-home BLE SDK's device removal callback (the SDK can't be had). */
public interface BleDeleteDeviceCallback {
    void onSuccess(Bundle data);

    void onFailure(Bundle data);
}
