package com.xiaomi.mimc.event;

/** Posted when the called device accepted the call. */
public class AcceptEvent {
    private final String target;

    public AcceptEvent(String target) {
        this.target = target;
    }
}
