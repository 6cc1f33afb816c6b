/*
 * Holds one call record: a string id, four unsigned 32-bit values, two unsigned 64-bit values and
 * a repeated list of UserInfo. It converts this record to and from protobuf wire format through
 * the Wire library. Decoding fills a Builder through a switch on tags 1 to 8, appending each tag-8
 * entry to the builder's list and keeping unknown tags as raw bytes. build() then passes
 * everything to the constructor, which stores an unmodifiable copy of the list. writeTo and
 * computeSize cover the same eight tags in the same order. The class has no getters, so callers
 * read the public fields directly and must handle null for any unset scalar.
 */
package com.xiaomi.channel.welritec.proto.CallRecord;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.xiaomi.channel.welritec.proto.Account.UserInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class CallRecord
  extends Message<CallRecord, CallRecord.Builder>
{
  private static final long serialVersionUID = 0L;
  public static final ProtoAdapter ADAPTER = new ProtoAdapter_CallRecord();
  public static final Integer DEFAULT_TIMELONG = Integer.valueOf(0);
  /**
   * Each default aliases the one before it. All four Integer defaults are therefore the same 0
   * instance, and both Long defaults are the same 0L.
   */
  public static final Integer DEFAULT_CALLTYPE = DEFAULT_TIMELONG;
  public static final Integer DEFAULT_CALLSTATUS = DEFAULT_CALLTYPE;
  public static final Integer DEFAULT_CALLWAY = DEFAULT_CALLSTATUS;
  public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0L);
  public static final Long DEFAULT_ROOMID = DEFAULT_TIMESTAMP;
  public final Integer callStatus;
  public final Integer callType;
  public final Integer callWay;
  public final String id;
  public final Long roomid;
  /**
   * The UINT32 fields are held in a signed Integer, so wire values above Integer.MAX_VALUE appear
   * negative. The UINT64 fields behave the same way with Long.
   */
  public final Integer timeLong;
  public final Long timestamp;
  public final List<UserInfo> users;
  
  /**
   * Parameters follow tag order 1 to 8, and build() passes its arguments in that same order.
   * Swapping two Integer arguments would still compile but would store the values in the wrong
   * fields.
   */
  public CallRecord(String id, Integer timeLong, Integer callType, Integer callStatus, Integer callWay, Long timestamp, Long roomid, List<UserInfo> users, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.timeLong = timeLong;
    this.callType = callType;
    this.callStatus = callStatus;
    this.callWay = callWay;
    this.timestamp = timestamp;
    this.roomid = roomid;
    // Stores an unmodifiable copy, so later changes to the builder's list do not reach this
    // message.
    this.users = Internal.immutableCopyOf("users", users);
  }
  
  @Override
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof CallRecord)) {
      return false;
    }
    CallRecord other = (CallRecord)object;
    // Compares all eight fields plus the unknown bytes. A null scalar and an explicit 0 are not
    // equal.
    if ((unknownFields().equals(other.unknownFields())) && (Internal.equals(this.id, other.id)) && (Internal.equals(this.timeLong, other.timeLong)) && (Internal.equals(this.callType, other.callType)) && (Internal.equals(this.callStatus, other.callStatus)) && (Internal.equals(this.callWay, other.callWay)) && (Internal.equals(this.timestamp, other.timestamp)) && (Internal.equals(this.roomid, other.roomid)) && (this.users.equals(other.users))) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // the computed hash is cached in hashCode
    int i = this.hashCode;
    int k = i;
    if (i == 0)
    {
      // Every unset field adds 0 before the next multiply by 37. Example: with unknownFields().hashCode() 0,
      // all fields unset and users empty, the result is 0*37 + 1 = 1, since an empty list hashes
      // to 1.
      int j = unknownFields().hashCode() * 37;
      Object value = this.id;
      int n = 0;
      if (value != null) {
        i = ((String)value).hashCode();
      } else {
        i = 0;
      }
      int m = (j + i) * 37;
      value = this.timeLong;
      if (value != null) {
        i = ((Integer)value).hashCode();
      } else {
        i = 0;
      }
      m = (m + i) * 37;
      value = this.callType;
      if (value != null) {
        i = ((Integer)value).hashCode();
      } else {
        i = 0;
      }
      m = (m + i) * 37;
      value = this.callStatus;
      if (value != null) {
        i = ((Integer)value).hashCode();
      } else {
        i = 0;
      }
      m = (m + i) * 37;
      value = this.callWay;
      if (value != null) {
        i = ((Integer)value).hashCode();
      } else {
        i = 0;
      }
      m = (m + i) * 37;
      value = this.timestamp;
      if (value != null) {
        i = ((Long)value).hashCode();
      } else {
        i = 0;
      }
      m = (m + i) * 37;
      value = this.roomid;
      // i is reset to n (0) first, so a null roomid contributes 0, the same as the explicit else
      // branches above.
      i = n;
      if (value != null) {
        i = ((Long)value).hashCode();
      }
      // The users hash is added last without a further multiply, matching the pattern of the other
      // messages in this package.
      k = (m + i) * 37 + this.users.hashCode();
      this.hashCode = k;
    }
    return k;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    // Unlike the other messages here, every field is optional in the output. With everything unset
    // the builder is empty, replace(0, 2, ...) clamps its end to the length 0, and the result is
    // still "CallRecord{}".
    if (this.id != null)
    {
      builder.append(", id=");
      builder.append(this.id);
    }
    if (this.timeLong != null)
    {
      builder.append(", timeLong=");
      builder.append(this.timeLong);
    }
    if (this.callType != null)
    {
      builder.append(", callType=");
      builder.append(this.callType);
    }
    if (this.callStatus != null)
    {
      builder.append(", callStatus=");
      builder.append(this.callStatus);
    }
    if (this.callWay != null)
    {
      builder.append(", callWay=");
      builder.append(this.callWay);
    }
    if (this.timestamp != null)
    {
      builder.append(", timestamp=");
      builder.append(this.timestamp);
    }
    if (this.roomid != null)
    {
      builder.append(", roomid=");
      builder.append(this.roomid);
    }
    if (!this.users.isEmpty())
    {
      builder.append(", users=");
      builder.append(this.users);
    }
    builder.replace(0, 2, "CallRecord{");
    builder.append('}');
    return builder.toString();
  }
  
  @Override
  public CallRecord.Builder newBuilder() {
    CallRecord.Builder builder = new CallRecord.Builder();
    builder.callStatus = callStatus;
    builder.callType = callType;
    builder.callWay = callWay;
    builder.id = id;
    builder.roomid = roomid;
    builder.timeLong = timeLong;
    builder.timestamp = timestamp;
    // The builder gets its own mutable copy, so appending through it leaves this message
    // unchanged.
    builder.users = Internal.copyOf("users", users);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder
    extends Message.Builder<CallRecord, CallRecord.Builder>
  {
    public Integer callStatus;
    public Integer callType;
    public Integer callWay;
    public String id;
    public Long roomid;
    public Integer timeLong;
    public Long timestamp;
    /**
     * Starts as an empty mutable list so that decode can append tag-8 entries directly.
     */
    public List<UserInfo> users = Internal.newMutableList();
    
    /**
     * Rejects a list that holds a null element. The list is then kept by reference, replacing any
     * entries already added, so the caller's later changes to it show up in the builder until
     * build() copies it.
     */
    public Builder setUsers(List<UserInfo> users)
    {
      Internal.checkElementsNotNull(users);
      this.users = users;
      return this;
    }
    
    public CallRecord build()
    {
      return new CallRecord(this.id, this.timeLong, this.callType, this.callStatus, this.callWay, this.timestamp, this.roomid, this.users, super.buildUnknownFields());
    }
    
    public Builder setCallStatus(Integer callStatus)
    {
      this.callStatus = callStatus;
      return this;
    }
    
    public Builder setCallType(Integer callType)
    {
      this.callType = callType;
      return this;
    }
    
    public Builder setCallWay(Integer callWay)
    {
      this.callWay = callWay;
      return this;
    }
    
    public Builder setId(String id)
    {
      this.id = id;
      return this;
    }
    
    public Builder setRoomid(Long roomid)
    {
      this.roomid = roomid;
      return this;
    }
    
    public Builder setTimeLong(Integer timeLong)
    {
      this.timeLong = timeLong;
      return this;
    }
    
    public Builder setTimestamp(Long timestamp)
    {
      this.timestamp = timestamp;
      return this;
    }
  }
  
  private static final class ProtoAdapter_CallRecord
    extends ProtoAdapter
  {
    public ProtoAdapter_CallRecord()
    {
      super(FieldEncoding.LENGTH_DELIMITED, CallRecord.class);
    }
    
    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException
    {
      writeTo(writer, (CallRecord)value);
    }
    
    @Override
    public int encodedSize(Object value)
    {
      return computeSize((CallRecord)value);
    }
    
    @Override
    public CallRecord decode(ProtoReader reader)
      throws IOException
    {
      CallRecord.Builder builder = new CallRecord.Builder();
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Cases are matched by value, so their listed order does not matter. Case 1 is last and
        // has no break, so any case added after it would be reached by fall-through from tag 1.
        switch (tag)
        {
        default: 
          // unknown tags are kept as unknown fields
          FieldEncoding encoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          break;
        case 8: 
          // Each tag-8 occurrence appends one decoded user, so the list keeps wire order,
          // duplicates included.
          builder.users.add((UserInfo)UserInfo.ADAPTER.decode(reader));
          break;
        case 7: 
          builder.setRoomid(UINT64.decode(reader));
          break;
        case 6: 
          builder.setTimestamp(UINT64.decode(reader));
          break;
        case 5: 
          builder.setCallWay(UINT32.decode(reader));
          break;
        case 4: 
          builder.setCallStatus(UINT32.decode(reader));
          break;
        case 3: 
          builder.setCallType(UINT32.decode(reader));
          break;
        case 2: 
          builder.setTimeLong(UINT32.decode(reader));
          break;
        case 1: 
          builder.setId(STRING.decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    public int computeSize(CallRecord value)
    {
      // Unset scalars and an empty users list each add 0, so a record with nothing set and no
      // unknown bytes has size 0.
      return STRING.encodedSizeWithTag(1, value.id) + UINT32.encodedSizeWithTag(2, value.timeLong) + UINT32.encodedSizeWithTag(3, value.callType) + UINT32.encodedSizeWithTag(4, value.callStatus) + UINT32.encodedSizeWithTag(5, value.callWay) + UINT64.encodedSizeWithTag(6, value.timestamp) + UINT64.encodedSizeWithTag(7, value.roomid) + UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(8, value.users) + value.unknownFields().size();
    }
    
    public void writeTo(ProtoWriter writer, CallRecord value) throws IOException
    {
      STRING.encodeWithTag(writer, 1, value.id);
      UINT32.encodeWithTag(writer, 2, value.timeLong);
      UINT32.encodeWithTag(writer, 3, value.callType);
      UINT32.encodeWithTag(writer, 4, value.callStatus);
      UINT32.encodeWithTag(writer, 5, value.callWay);
      UINT64.encodeWithTag(writer, 6, value.timestamp);
      UINT64.encodeWithTag(writer, 7, value.roomid);
      // Each user is written as its own tag-8 record, in list order. An empty list writes nothing.
      UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.users);
      writer.writeBytes(value.unknownFields());
    }
    @Override
    public Object redact(Object value) {
      // Drops the preserved unknown fields and keeps the known fields and the users list as they
      // are.
      return ((CallRecord) value).newBuilder().clearUnknownFields().build();
    }
  }
}
