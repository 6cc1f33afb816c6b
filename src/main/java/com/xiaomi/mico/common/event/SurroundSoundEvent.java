package com.xiaomi.mico.common.event;

/**
 * Holds the marker event types for surround sound groups.
 */
public class SurroundSoundEvent {

    /**
     * Notify to update group device's name
     */
    public static class UpdateGroupedDeviceNameEvent {
    }

    public static class CreateGroupEvent {
    }

    public static class DeleteGroupEvent {
    }
}
