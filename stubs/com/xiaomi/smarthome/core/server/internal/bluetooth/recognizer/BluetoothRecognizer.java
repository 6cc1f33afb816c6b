/*
 * Stand-in for the smart-home BLE SDK's device recognizer (the SDK can't be had): reads the MiOT
 * beacon from a scanned device's advertisement with the beacon parser.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer;

import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.BleAdvertiseItem;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.BleAdvertisement;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotPacketParser;
import com.xiaomi.smarthome.library.bluetooth.search.BluetoothSearchResult;

public final class BluetoothRecognizer {
    private static final BluetoothRecognizer INSTANCE = new BluetoothRecognizer();

    private BluetoothRecognizer() {
    }

    public static BluetoothRecognizer getInstance() {
        return INSTANCE;
    }

    public void recognizeAsync(BluetoothSearchResult device, IBluetoothRecognizeResponse response) {
        BluetoothRecognizeResult result = new BluetoothRecognizeResult();
        if (device.scanRecord != null) {
            for (BleAdvertiseItem item : new BleAdvertisement(device.scanRecord).getItems()) {
                if (result.packet == null) {
                    result.packet = MiotPacketParser.parse(item);
                }
            }
        }
        response.onRecognized(result);
    }
}
