/*
 * Lists four call-record actions with wire values 1 to 4, and maps between those numbers and the
 * constants for Wire's enum encoding.
 */
package com.xiaomi.channel.welritec.proto.CallRecord;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CallRecordAction
  implements WireEnum
{
  ADD(1),
  DELETE(2),
  QUERY(3),
  DELETEALL(4);
  
  /**
   * Encodes a constant through getValue and decodes through fromValue below.
   */
  public static final ProtoAdapter ADAPTER = new ProtoAdapter_CallRecordAction();
  private final int value;
  
  private CallRecordAction(int value)
  {
    this.value = value;
  }
  
  /**
   * Any number other than 1 to 4, including 0, returns null. Example: 3 returns QUERY and 5
   * returns null.
   */
  public static CallRecordAction fromValue(int value)
  {
    if (value != 1)
    {
      if (value != 2)
      {
        if (value != 3)
        {
          if (value != 4) {
            return null;
          }
          return DELETEALL;
        }
        return QUERY;
      }
      return DELETE;
    }
    return ADD;
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
  
  private static final class ProtoAdapter_CallRecordAction
    extends EnumAdapter
  {
    ProtoAdapter_CallRecordAction()
    {
      super(CallRecordAction.class);
    }
    
    @Override
    protected CallRecordAction fromValue(int value)
    {
      // Passes decoding to the static lookup, so a new constant must also be added to that method.
      return CallRecordAction.fromValue(value);
    }
  }
}
