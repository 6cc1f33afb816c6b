/*
 * Numeric codes of the Status protobuf enum, with the Wire adapter used for the status field of
 * StatusAck. Codes run from 1 to 4, so 0 has no constant: fromValue(0) returns null, and decoding
 * 0 through the adapter fails as an unknown constant.
 */
package com.xiaomi.channel.welritec.proto.NearField;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Status implements WireEnum {
    IDLE(1),
    INVITE(2),
    RING(3),
    SPEAKING(4);

    public static final ProtoAdapter<Status> ADAPTER = new StatusAdapter();
    public final int value;

    private Status(int value) {
        this.value = value;
    }

    public static Status fromValue(int value) {
        switch(value) {
            case 1:
                return IDLE;
            case 2:
                return INVITE;
            case 3:
                return RING;
            case 4:
                return SPEAKING;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static final class StatusAdapter extends EnumAdapter<Status> {
        public StatusAdapter() {
            super(Status.class);
        }

        @Override
        public Status fromValue(int value) {
            return Status.fromValue(value);
        }
    }

    public static final class StatusDefaults {
        public StatusDefaults() {
        }

        /**
         * Fallback used by StatusAck.getStatus when no status was set; IDLE has code 1.
         */
        public Status defaultValue() {
            return Status.IDLE;
        }
    }
}
