package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The numbers 0 to 4 are the wire values and must stay fixed. A new constant also needs a case in
 * fromValue, or its number decodes as null.
 */
public enum EventNotifyType implements WireEnum {
  NONE(0),

  SUPPORT(1),

  MODE_SWITCH(2),

  THIRD_PARTY(3),

  REQUEST_SWITCH(4);

  public static final ProtoAdapter ADAPTER = new Adapter();

  private final int value;

  private EventNotifyType(int value) {
    this.value = value;
  }

  /**
   * @return The value of the enum.
   */
  @Override
  public int getValue() {
    return value;
  }

  /**
   * @return The enum associated with the given value, or {@code null} if the value is
   *     not supported by this enum.
   */
  public static EventNotifyType fromValue(int value) {
    switch (value) {
      case 0: return NONE;
      case 1: return SUPPORT;
      case 2: return MODE_SWITCH;
      case 3: return THIRD_PARTY;
      case 4: return REQUEST_SWITCH;
      // Any unlisted number ends up here, so decoding an unknown value gives null.
      default: return null;
    }
  }

  public static final class Defaults {
    /**
     * NONE is the constant whose wire value is 0.
     */
    public EventNotifyType defaultType() { return com.xiaomi.channel.welritec.proto.Signal.EventNotifyType.NONE; }
  }
  private static final class Adapter extends EnumAdapter {
    Adapter() {
      super(EventNotifyType.class);
    }

    @Override
    protected EventNotifyType fromValue(int value) {
      return EventNotifyType.fromValue(value);
    }
  }
}
