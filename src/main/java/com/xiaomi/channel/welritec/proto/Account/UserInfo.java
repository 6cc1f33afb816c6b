/*
 * Holds one user record, made of two unsigned 64-bit ids, three strings and a nested DeviceInfo,
 * and converts it to and from protobuf wire format through the Wire library. The nested adapter
 * decodes by filling a Builder for tags 1 to 6 and keeping any other tag as unknown bytes, and
 * build() hands everything to the constructor. writeTo and computeSize walk the same six tags in
 * the same order and must stay in step. Getters turn an absent field into a default (0, an empty
 * string, or a DeviceInfo from an empty builder), while equals, hashCode and toString work on the
 * raw, possibly null fields.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UserInfo
  extends Message<UserInfo, UserInfo.Builder>
{
  private static final long serialVersionUID = 0L;
  public static final ProtoAdapter ADAPTER = new ProtoAdapter_UserInfo();
  public static final Long DEFAULT_MID = Long.valueOf(0L);
  public static final Long DEFAULT_UUID = Long.valueOf(0L);
  public final String avatar;
  public final DeviceInfo device;
  public final String deviceName;
  /**
   * Both ids are read and written as UINT64 but held in a signed Long. Values above Long.MAX_VALUE
   * therefore show up here as negative numbers.
   */
  public final Long mid;
  public final String nickname;
  public final Long uuid;
  
  /**
   * Parameters follow tag order (uuid, nickname, avatar, device, mid, deviceName), not the order
   * of the field declarations. build() must pass its arguments in this same order.
   */
  public UserInfo(Long uuid, String nickname, String avatar, DeviceInfo device, Long mid, String deviceName, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.nickname = nickname;
    this.avatar = avatar;
    this.device = device;
    this.mid = mid;
    this.deviceName = deviceName;
  }
  
  public String getAvatar()
  {
    String avatar = this.avatar;
    if (avatar == null) {
      return "";
    }
    return avatar;
  }
  
  public DeviceInfo getDevice()
  {
    DeviceInfo device = this.device;
    if (device == null) {
      // When device is unset, each call builds a new DeviceInfo from an empty builder, so callers
      // never get null but do get a fresh object every time.
      device = new DeviceInfo.Builder().build();
    }
    return device;
  }
  
  public String getDeviceName()
  {
    String deviceName = this.deviceName;
    if (deviceName == null) {
      return "";
    }
    return deviceName;
  }
  
  @Override
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof UserInfo)) {
      return false;
    }
    UserInfo other = (UserInfo)object;
    // Compares every field, the nested device included, plus the preserved unknown bytes. A field
    // that is null on one side and set to its default on the other counts as a difference.
    if ((unknownFields().equals(other.unknownFields())) && (Internal.equals(this.uuid, other.uuid)) && (Internal.equals(this.nickname, other.nickname)) && (Internal.equals(this.avatar, other.avatar)) && (Internal.equals(this.device, other.device)) && (Internal.equals(this.mid, other.mid)) && (Internal.equals(this.deviceName, other.deviceName))) {
      return true;
    }
    return false;
  }
  
  public Long getMid()
  {
    Long value = this.mid;
    Long result = value;
    if (value == null) {
      result = DEFAULT_MID;
    }
    return result;
  }
  
  public String getNickname()
  {
    String nickname = this.nickname;
    if (nickname == null) {
      return "";
    }
    return nickname;
  }
  
  @Override
  public int hashCode()
  {
    // the computed hash is cached in hashCode
    int result = this.hashCode;
    if (result == 0)
    {
      // Each step multiplies by 37, and an unset field adds 0. Example: unknownFields().hashCode() 0, uuid 1
      // and everything else unset gives 37^5 = 69343957.
      int i = (unknownFields().hashCode() * 37 + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37;
      String nickname = this.nickname;
      int i1 = (i + (nickname != null ? nickname.hashCode() : 0)) * 37;
      String avatar = this.avatar;
      int i2 = (i1 + (avatar != null ? avatar.hashCode() : 0)) * 37;
      DeviceInfo device = this.device;
      int i3 = (i2 + (device != null ? device.hashCode() : 0)) * 37;
      Long mid = this.mid;
      int i4 = (i3 + (mid != null ? mid.hashCode() : 0)) * 37;
      String deviceName = this.deviceName;
      result = i4 + (deviceName != null ? deviceName.hashCode() : 0);
      // Caching is sound because every field is final. A hash that works out to exactly 0 is
      // simply recomputed on each call.
      this.hashCode = result;
    }
    return result;
  }
  
  public Long getUuid()
  {
    Long value = this.uuid;
    Long result = value;
    if (value == null) {
      result = DEFAULT_UUID;
    }
    return result;
  }
  
  /**
   * Tells an unset uuid apart from an explicit 0, which getUuid cannot do because both return 0.
   */
  public boolean hasUuid()
  {
    boolean result;
    if (this.uuid != null) {
      result = true;
    } else {
      result = false;
    }
    return result;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", uuid=");
    builder.append(this.uuid);
    if (this.nickname != null)
    {
      builder.append(", nickname=");
      builder.append(this.nickname);
    }
    if (this.avatar != null)
    {
      builder.append(", avatar=");
      builder.append(this.avatar);
    }
    if (this.device != null)
    {
      builder.append(", device=");
      builder.append(this.device);
    }
    if (this.mid != null)
    {
      builder.append(", mid=");
      builder.append(this.mid);
    }
    if (this.deviceName != null)
    {
      builder.append(", deviceName=");
      builder.append(this.deviceName);
    }
    builder.replace(0, 2, "UserInfo{");
    builder.append('}');
    return builder.toString();
  }
  
  @Override
  public UserInfo.Builder newBuilder() {
    UserInfo.Builder builder = new UserInfo.Builder();
    builder.avatar = avatar;
    builder.device = device;
    builder.deviceName = deviceName;
    builder.mid = mid;
    builder.nickname = nickname;
    builder.uuid = uuid;
    // Carries the unknown bytes into the builder, so newBuilder().build() keeps fields this class
    // does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Sets no defaults. Any field left unset reaches the message as null, and the message's getters
   * supply the defaults.
   */
  public static final class Builder
    extends Message.Builder<UserInfo, UserInfo.Builder>
  {
    public String avatar;
    public DeviceInfo device;
    public String deviceName;
    public Long mid;
    public String nickname;
    public Long uuid;
    
    public UserInfo build()
    {
      return new UserInfo(this.uuid, this.nickname, this.avatar, this.device, this.mid, this.deviceName, super.buildUnknownFields());
    }
    
    public Builder setAvatar(String avatar)
    {
      this.avatar = avatar;
      return this;
    }
    
    public Builder setDevice(DeviceInfo device)
    {
      this.device = device;
      return this;
    }
    
    public Builder setDeviceName(String deviceName)
    {
      this.deviceName = deviceName;
      return this;
    }
    
    public Builder setMid(Long mid)
    {
      this.mid = mid;
      return this;
    }
    
    public Builder setNickname(String nickname)
    {
      this.nickname = nickname;
      return this;
    }
    
    public Builder setUuid(Long uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
  
  private static final class ProtoAdapter_UserInfo
    extends ProtoAdapter
  {
    public ProtoAdapter_UserInfo()
    {
      super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
    }
    
    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException
    {
      writeTo(writer, (UserInfo)value);
    }
    
    @Override
    public int encodedSize(Object value)
    {
      return computeSize((UserInfo)value);
    }
    
    @Override
    public UserInfo decode(ProtoReader reader)
      throws IOException
    {
      UserInfo.Builder builder = new UserInfo.Builder();
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Tags 1 to 6 map to uuid, nickname, avatar, device, mid and deviceName. A scalar tag seen
        // twice keeps the last value, and a second tag 4 replaces the device rather than merging
        // into it.
        if (tag != 1)
        {
          if (tag != 2)
          {
            if (tag != 3)
            {
              if (tag != 4)
              {
                if (tag != 5)
                {
                  if (tag != 6)
                  {
                    // unknown tags are kept as unknown fields
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    // An unrecognised tag is read with its own wire encoding and kept as raw
                    // bytes, so it is not lost.
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                  }
                  else
                  {
                    builder.setDeviceName(STRING.decode(reader));
                  }
                }
                else {
                  builder.setMid(UINT64.decode(reader));
                }
              }
              else {
                builder.setDevice((DeviceInfo)DeviceInfo.ADAPTER.decode(reader));
              }
            }
            else {
              builder.setAvatar(STRING.decode(reader));
            }
          }
          else {
            builder.setNickname(STRING.decode(reader));
          }
        }
        else {
          builder.setUuid(UINT64.decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    public int computeSize(UserInfo value)
    {
      // Each unset field adds 0. Example: uuid 1 with everything else unset costs 2 bytes, one for
      // the tag-1 key and one for the varint 1.
      return UINT64.encodedSizeWithTag(1, value.uuid) + STRING.encodedSizeWithTag(2, value.nickname) + STRING.encodedSizeWithTag(3, value.avatar) + DeviceInfo.ADAPTER.encodedSizeWithTag(4, value.device) + UINT64.encodedSizeWithTag(5, value.mid) + STRING.encodedSizeWithTag(6, value.deviceName) + value.unknownFields().size();
    }
    
    public void writeTo(ProtoWriter writer, UserInfo value) throws IOException
    {
      // The order of these writes fixes the field order on the wire. Unset fields emit nothing,
      // and unknown bytes come last.
      UINT64.encodeWithTag(writer, 1, value.uuid);
      STRING.encodeWithTag(writer, 2, value.nickname);
      STRING.encodeWithTag(writer, 3, value.avatar);
      DeviceInfo.ADAPTER.encodeWithTag(writer, 4, value.device);
      UINT64.encodeWithTag(writer, 5, value.mid);
      STRING.encodeWithTag(writer, 6, value.deviceName);
      writer.writeBytes(value.unknownFields());
    }
    @Override
    public Object redact(Object value) {
      // Drops the preserved unknown fields and leaves every known field, including the nested
      // device, untouched.
      return ((UserInfo) value).newBuilder().clearUnknownFields().build();
    }
  }
}
