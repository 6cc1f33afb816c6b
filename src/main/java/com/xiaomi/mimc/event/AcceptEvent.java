package com.xiaomi.mimc.event;

/** Posted by MimcVoipModel when the called device accepts; target is that device. */
public class AcceptEvent {
    private final String target;

    public AcceptEvent(String target) {
        this.target = target;
    }
}
