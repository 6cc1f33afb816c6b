// Stand-in for BluetoothKit's BleConnectStatusListener (com.inuker.bluetooth.library is not served):
// told when the link to one device comes up or goes down.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
