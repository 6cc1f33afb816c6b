package com.xiaomi.mico.setting.mijia.event;

/**
 * EventBus events about the smart-home homes and rooms that a speaker is placed in. Each carries
 * the reason (the screen or flow) that caused the change, so a screen can skip its own changes.
 */
public class MijiaEvent {

    public enum Reason {
        INIT,
        HOME_ACTIVITY,
        ROOM_ACTIVITY,
        MICO_EDIT,
        MICO_LOCATION,
        MICO_MANAGER,
        SETTINGS
    }

    /** A home's rooms or devices changed; roomName is the room that was added or chosen, if any. */
    public static class HomeInfoChangedEvent {
        public final String homeId;
        public final String roomName;
        public final Reason reason;

        public HomeInfoChangedEvent(String homeId, String roomName, Reason reason) {
            this.homeId = homeId;
            this.roomName = roomName;
            this.reason = reason;
        }
    }

    /** The current home changed. */
    public static class CurrHomeChangedEvent {
        public final String homeId;
        public final Reason reason;

        public CurrHomeChangedEvent(String homeId, Reason reason) {
            this.homeId = homeId;
            this.reason = reason;
        }
    }

    /** The current room changed. */
    public static class CurrRoomChangedEvent {
        public final String roomId;
        public final Reason reason;

        public CurrRoomChangedEvent(String roomId, Reason reason) {
            this.roomId = roomId;
            this.reason = reason;
        }
    }
}
