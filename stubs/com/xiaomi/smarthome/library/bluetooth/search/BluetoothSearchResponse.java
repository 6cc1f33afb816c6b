/*
 * Stand-in for the smart-home BLE SDK's search listener (the SDK can't be had).
 */
package com.xiaomi.smarthome.library.bluetooth.search;

public interface BluetoothSearchResponse {
    void onSearchStarted();

    void onDeviceFounded(BluetoothSearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
