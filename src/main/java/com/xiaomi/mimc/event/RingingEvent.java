package com.xiaomi.mimc.event;

/** An incoming call ringing: the calling device and whether it is a video call. */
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
