package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The numbers passed to the constructor are the values carried on the wire. Existing constants
 * must keep their numbers, and any new constant needs an unused one.
 */
public enum AccountType implements WireEnum {
  UNDEFINE(0),

  VUID(1),

  PHONENUMBER(2);

  public static final ProtoAdapter ADAPTER = new Adapter();

  private final int value;

  private AccountType(int value) {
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
  public static AccountType fromValue(int value) {
    // Numbers other than 0 to 2 return null rather than throwing, so callers must handle null.
    switch (value) {
      case 0: return UNDEFINE;
      case 1: return VUID;
      case 2: return PHONENUMBER;
      default: return null;
    }
  }

  private static final class Adapter extends EnumAdapter {
    Adapter() {
      super(AccountType.class);
    }

    @Override
    protected AccountType fromValue(int value) {
      return AccountType.fromValue(value);
    }
  }
}
