/*
 * Stand-in for the smart-home BLE SDK's record of combo devices seen in its own scans (the SDK
 * can't be had): it saw none, so a combo key has no known address.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth;

public final class ComboCollector {
    private ComboCollector() {
    }

    public static String getAddress(String comboKey) {
        return null;
    }
}
