package com.xiaomi.mimc.event;

/** Asks the call screen to join (ConnectMedia) or leave (DisconnectMedia) the media conference. */
public class MediaEvent {

    public enum MediaOp {
        ConnectMedia,
        DisconnectMedia
    }

    private final MediaOp op;
    private final String core;
    private final String conferenceId;

    public MediaEvent(MediaOp op, String core, String conferenceId) {
        this.op = op;
        this.core = core;
        this.conferenceId = conferenceId;
    }

    public MediaOp getOp() {
        return op;
    }


    public String getConferenceId() {
        return conferenceId;
    }
}
