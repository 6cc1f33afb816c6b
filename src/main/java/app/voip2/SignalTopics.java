package app.voip2;

import com.xiaomi.channel.welritec.proto.Signal.SignalAction;

public abstract class SignalTopics {
    /**
     * Maps each signal action to its group topic. A null action, or any action not listed, falls
     * back to the base topic "welritec.signal".
     */
    public static String topicOf(SignalAction action) {
        if (action != null) {
            switch (action) {
                case INVITE: return "welritec.signal.group_invite";
                case ACCEPT: return "welritec.signal.group_accept";
                case BUSY: return "welritec.signal.group_busy";
                case CANCEL: return "welritec.signal.group_cancel";
                case CHECK: return "welritec.signal.group_check";
                case RING: return "welritec.signal.group_ring";
                case EVENT_NOTIFY: return "welritec.signal.group_event_notify";
                case PUSHACK: return "welritec.signal.group_push_ack";
            }
        }
        return "welritec.signal";
    }
}
