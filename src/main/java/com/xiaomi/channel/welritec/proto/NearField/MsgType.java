/*
 * Maps each numeric code of the MsgType protobuf enum to a constant and back, and supplies the
 * Wire adapter that reads and writes it. The adapter hands decoding to fromValue. A number outside
 * 0 to 4 therefore yields null, which Wire's EnumAdapter reports as an unknown enum constant
 * instead of a value.
 */
package com.xiaomi.channel.welritec.proto.NearField;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MsgType implements WireEnum {
    TYPE_ACK(0),
    TYPE_THIRD_PARTY(1),
    TYPE_ID(2),
    TYPE_STATUS(3),
    TYPE_SWITCH_REQUEST(4);

    public static final ProtoAdapter<MsgType> ADAPTER = new MsgTypeAdapter();
    public final int value;

    private MsgType(int value) {
        this.value = value;
    }

    /**
     * Returns null, not an exception, for any number without a constant, such as 5 or -1.
     */
    public static MsgType fromValue(int value) {
        switch(value) {
            case 0:
                return TYPE_ACK;
            case 1:
                return TYPE_THIRD_PARTY;
            case 2:
                return TYPE_ID;
            case 3:
                return TYPE_STATUS;
            case 4:
                return TYPE_SWITCH_REQUEST;
            default:
                return null;
        }
    }

    @Override
    public int getValue() {
        return this.value;
    }

    public static final class MsgTypeAdapter extends EnumAdapter<MsgType> {
        public MsgTypeAdapter() {
            super(MsgType.class);
        }

        @Override
        public MsgType fromValue(int value) {
            return MsgType.fromValue(value);
        }
    }

    public static final class MsgTypeDefaults {
        public MsgTypeDefaults() {
        }

        public MsgType defaultValue() {
            return MsgType.TYPE_ACK;
        }
    }
}
