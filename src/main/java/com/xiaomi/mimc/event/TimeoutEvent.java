package com.xiaomi.mimc.event;

/** Posted when the peer of a running call sent no heartbeat for too long; the call has ended. */
public class TimeoutEvent {
    private final String target;

    public TimeoutEvent(String target) {
        this.target = target;
    }
}
