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

    /** Selected in the multi-room sheet. */
    public transient boolean select;
    /** For the row of a stereo pair: the pair's group id. */
    public transient String stereoJson;
    /** The device answered the group with an unknown error. */
    public transient boolean unKnownError;

    /** The row of a multi-room group member. */
    public static DeviceState convert(MultiRoomData.MultiRoomMember member) {
        DeviceState state = new DeviceState();
        state.deviceId = member.deviceId;
        state.deviceName = member.name;
        state.hardware = member.hardWare;
        state.resource = member.resource;
        state.unKnownError = member.unKnownError;
        return state;
    }

    /** Nearby wake-up: 1 is on. */
    public boolean isOn() {
        return nearbyStatus == 1;
    }
}

