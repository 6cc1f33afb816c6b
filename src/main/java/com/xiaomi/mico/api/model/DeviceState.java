package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * A device's play and volume state.
 */
public class DeviceState {
    public String deviceId;
    public String deviceName;
    public String hardware;
    public int nearbyStatus;
    public String resource;

    /** Nearby wake-up: 1 is on. */
    public boolean isOn() {
        return nearbyStatus == 1;
    }
}

