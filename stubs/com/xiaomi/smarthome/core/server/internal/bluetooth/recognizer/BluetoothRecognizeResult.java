/*
 * Stand-in for the smart-home BLE SDK's recognition result (the SDK can't be had): the MiOT beacon
 * a scanned device advertised, or null.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer;

import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotBleAdvPacket;

public class BluetoothRecognizeResult {
    public MiotBleAdvPacket packet;
}
