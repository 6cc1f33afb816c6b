/*
 * Lists the signalling actions as a Wire enum with wire numbers 0 to 13. fromValue and the nested
 * EnumAdapter translate between those numbers and the constants.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SignalAction implements WireEnum {
    /**
     * Each number is what travels on the wire, so renumbering or reusing one changes how peers
     * read existing messages. The numbers happen to equal declaration order, but fromValue never
     * relies on ordinal.
     */
    UNKNOWN(0),
    INVITE(1),
    BUSY(2),
    RING(3),
    ACCEPT(4),
    CANCEL(5),
    CHECK(6),
    PUSHACK(7),
    EVENT_NOTIFY(8),
    GGETMEMBERSTATUS(9),
    GMEMBERISALIVE(10),
    KICK(11),
    GGETROOMSTATUS(12),
    MEMBERISALIVE(13);
    
    public static final ProtoAdapter<SignalAction> ADAPTER = new SignalActionAdapter();
    private final int value;

    public static final class DefaultProvider {
        /**
         * Supplies UNKNOWN, number 0, as the fallback constant.
         */
        public SignalAction getDefault() {
            return SignalAction.UNKNOWN;
        }
    }

    private static final class SignalActionAdapter extends EnumAdapter<SignalAction> {
        SignalActionAdapter() {
            super(SignalAction.class);
        }

        @Override // com.squareup.wire.EnumAdapter
        protected SignalAction fromValue(int value) {
            return SignalAction.fromValue(value);
        }
    }

    private SignalAction(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 13, such as 14 or -1. On the EnumAdapter path,
     * decoding then fails with Wire's EnumConstantNotFoundException instead of passing null on.
     */
    public static SignalAction fromValue(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return INVITE;
            case 2:
                return BUSY;
            case 3:
                return RING;
            case 4:
                return ACCEPT;
            case 5:
                return CANCEL;
            case 6:
                return CHECK;
            case 7:
                return PUSHACK;
            case 8:
                return EVENT_NOTIFY;
            case 9:
                return GGETMEMBERSTATUS;
            case 10:
                return GMEMBERISALIVE;
            case 11:
                return KICK;
            case 12:
                return GGETROOMSTATUS;
            case 13:
                return MEMBERISALIVE;
            default:
                return null;
        }
    }

    @Override // com.squareup.wire.WireEnum
    public int getValue() {
        return this.value;
    }
}
