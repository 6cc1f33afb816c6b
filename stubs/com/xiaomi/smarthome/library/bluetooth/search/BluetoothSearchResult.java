/*
 * Stand-in for the smart-home BLE SDK's search result (the SDK can't be had): a device found by a
 * scan, with its signal and advertisement.
 */
package com.xiaomi.smarthome.library.bluetooth.search;

import android.bluetooth.BluetoothDevice;

public class BluetoothSearchResult {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public BluetoothSearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
