// Stand-in for BluetoothKit's SearchResult (com.inuker.bluetooth.library is not served): one
// device that a Bluetooth LE scan found, with the members the app calls.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        String name = device != null ? device.getName() : null;
        return name != null ? name : "";
    }

    public String getAddress() {
        return device != null ? device.getAddress() : "";
    }
}
