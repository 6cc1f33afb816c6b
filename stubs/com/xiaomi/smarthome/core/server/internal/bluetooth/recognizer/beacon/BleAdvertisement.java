// Stand-in for the smart-home SDK's beacon parser (can't be had): a Bluetooth LE advertisement split
// into its AD structures (length byte, type byte, length - 1 data bytes), in order.
package com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BleAdvertisement {
    private final List<BleAdvertiseItem> items = new ArrayList<>();

    public BleAdvertisement(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            items.add(new BleAdvertiseItem(scanRecord[i + 1] & 0xFF, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length)));
            i += 1 + length;
        }
    }

    public List<BleAdvertiseItem> getItems() {
        return items;
    }
}
