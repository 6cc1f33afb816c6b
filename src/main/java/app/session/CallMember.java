package app.session;

import app.member.CallParticipant2;

/** A member of the current call room, as the room's member list gives it. */
public class CallMember extends CallParticipant2 {
    private final boolean owner;

    public CallMember(long userId, boolean online, boolean owner) {
        super(userId, online);
        this.owner = owner;
    }

    /** Whether the member owns the room. */
    public boolean isOwner() {
        return owner;
    }
}
