package com.xiaomi.mimc.event;

/** Posted when a call comes in from target and rings here. */
public class RingingEvent {
    private final String target;
    private final boolean videoCall;

    public RingingEvent(String target, boolean videoCall) {
        this.target = target;
        this.videoCall = videoCall;
    }

    public String getTarget() {
        return target;
    }

    public boolean isVideoCall() {
        return videoCall;
    }
}
