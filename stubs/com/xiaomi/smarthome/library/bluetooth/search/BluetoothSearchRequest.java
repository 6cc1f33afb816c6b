/*
 * Stand-in for the smart-home BLE SDK's search request (the SDK can't be had): a Bluetooth LE scan
 * of the given length, repeated the given number of times.
 */
package com.xiaomi.smarthome.library.bluetooth.search;

public class BluetoothSearchRequest {
    final int duration;
    final int times;

    private BluetoothSearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    public static class Builder {
        private int duration;
        private int times = 1;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public BluetoothSearchRequest build() {
            return new BluetoothSearchRequest(duration, times);
        }
    }
}
