package app.member;

/** A user in a call room: the call account and whether it is connected. */
public class CallParticipant2 {
    private final long userId;
    private final boolean online;

    public CallParticipant2(long userId, boolean online) {
        this.userId = userId;
        this.online = online;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }
}
