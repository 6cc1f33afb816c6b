// Stand-in for BluetoothKit's BluetoothStateListener (com.inuker.bluetooth.library is not served):
// told when the phone's Bluetooth is switched on or off.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
