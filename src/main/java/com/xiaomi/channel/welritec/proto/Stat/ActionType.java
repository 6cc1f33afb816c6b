/*
 * Defines the stat action kinds as a protobuf enum numbered 0 through 4. fromValue maps a wire
 * number back to its constant, and ADAPTER uses that mapping so messages such as ScribeStatRequest
 * can encode and decode an action field.
 */
package com.xiaomi.channel.welritec.proto.Stat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ActionType implements WireEnum
{
    UNDEFINE(0),
    INTO_ROOM(1),
    OUT_ROOM(2),
    AV_SWITCH(3),
    CHANGE_RESO(4);

    public static final ProtoAdapter<ActionType> ADAPTER;

    private final int value;

    static
    {
        ADAPTER = new ActionTypeAdapter();
    }

    private ActionType(final int value) {
        this.value = value;
    }

    /**
     * Maps a wire number back to its constant. Any number outside 0–4 yields null rather than an
     * exception, so 7 returns null.
     */
    public static ActionType fromValue(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 0: {
                return ActionType.UNDEFINE;
            }
            case 1: {
                return ActionType.INTO_ROOM;
            }
            case 2: {
                return ActionType.OUT_ROOM;
            }
            case 3: {
                return ActionType.AV_SWITCH;
            }
            case 4: {
                return ActionType.CHANGE_RESO;
            }
        }
    }

    public int getValue() {
        return this.value;
    }

    private static final class ActionTypeAdapter extends EnumAdapter<ActionType>
    {
        ActionTypeAdapter() {
            super(ActionType.class);
        }

        /**
         * Wire's EnumAdapter treats a null from here as an unknown constant and throws
         * EnumConstantNotFoundException while decoding. ScribeStatRequest catches that exception.
         */
        @Override
        protected ActionType fromValue(final int n) {
            return ActionType.fromValue(n);
        }
    }
}
