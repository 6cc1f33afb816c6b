package app.model;

/** One call as the call listeners hear of it: its id, whether it is voice (1) or video (2), and the peer. */
public class CallInfo {
    private final long callId;
    private final int callType;
    private final long peerUid;

    public CallInfo(long callId, int callType, long peerUid) {
        this.callId = callId;
        this.callType = callType;
        this.peerUid = peerUid;
    }

    public long getCallId() {
        return callId;
    }

    public int getCallType() {
        return callType;
    }

    public long getPeerUid() {
        return peerUid;
    }
}
