package com.xiaomi.mimc.event;

/**
 * A peer hung up: who, why ("close", "user_reject" ...), when, and the calling id that MimcVoipModel
 * matches against the current call.
 */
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
