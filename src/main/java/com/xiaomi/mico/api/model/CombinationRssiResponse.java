/*
 * Lists devices with serial number, signal strength, state text and mac address.
 */
package com.xiaomi.mico.api.model;

import java.util.List;

public class CombinationRssiResponse {
    public List<CombinationRssiDevice> devices;

    public static class CombinationRssiDevice {
        public String sn;
        public int rssi;
        public String state;
        public String mac;
    }
}
