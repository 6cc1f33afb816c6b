package com.xiaomi.mimc.event;

/** Posted when the peer hung up; reason says why (user_reject, peer_reject, busy, close ...). */
public class HangupEvent {
    private final String from;
    private final String reason;
    private final long timestamp;
    private final String callingId;

    public HangupEvent(String from, String reason, long timestamp, String callingId) {
        this.from = from;
        this.reason = reason;
        this.timestamp = timestamp;
        this.callingId = callingId;
    }


    public String getReason() {
        return reason;
    }


    public String getCallingId() {
        return callingId;
    }
}
