// Stand-in for BluetoothKit's BleGattProfile (com.inuker.bluetooth.library is not served): the GATT
// profile that a connect hands back. The app only passes it on and calls none of its members.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
