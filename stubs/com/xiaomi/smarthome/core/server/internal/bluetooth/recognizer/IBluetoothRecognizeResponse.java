/*
 * Stand-in for the smart-home BLE SDK's recognition listener (the SDK can't be had).
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer;

public interface IBluetoothRecognizeResponse {
    void onRecognized(BluetoothRecognizeResult result);
}
