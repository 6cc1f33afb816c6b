// Stand-in for the smart-home SDK's beacon parser (can't be had): one AD structure of a Bluetooth LE
// advertisement, its type and its data.
package com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon;

public class BleAdvertiseItem {
    public final int type;
    public final byte[] bytes;

    public BleAdvertiseItem(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }
}
