package com.xiaomi.mimc.event;

/** Posted by MimcVoipModel when the peer's heartbeat stops during a call; target is the peer device. */
public class TimeoutEvent {
    private final String target;

    public TimeoutEvent(String target) {
        this.target = target;
    }
}
