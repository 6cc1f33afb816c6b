/*
 * Holds a reply message that carries a return code and a list of UserInfo entries, and converts it
 * to and from the protobuf wire format through the Wire library. Decoding runs in the nested
 * adapter. It fills a Builder tag by tag and appends each tag-2 entry to the builder's list, then
 * build() passes everything to the constructor, which stores an unmodifiable copy of the list.
 * Encoding writes field 1, then each list entry under tag 2, then any unknown bytes kept from
 * decoding. computeSize must add up the same three parts so that a length prefix matches what
 * writeTo emits.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public final class MultiGetUserInfoC2sRsp
  extends Message<MultiGetUserInfoC2sRsp, MultiGetUserInfoC2sRsp.Builder>
{
  private static final long serialVersionUID = 0L;
  /**
   * The single shared codec for this message. It is declared with the raw ProtoAdapter type, so
   * decode results must be cast, just as this file casts UserInfo.ADAPTER.decode.
   */
  public static final ProtoAdapter ADAPTER = new ProtoAdapter_MultiGetUserInfoC2sRsp();
  public static final Integer DEFAULT_RETCODE = Integer.valueOf(0);
  /**
   * Null when tag 1 was absent. getRetCode maps null to 0, but equals, hashCode and toString use
   * the raw value, so an unset code and an explicit 0 are not equal.
   */
  public final Integer retCode;
  public final List<UserInfo> userInfo;
  
  public MultiGetUserInfoC2sRsp(Integer retCode, List<UserInfo> userInfo, ByteString unknownFields)
  {
    super(ADAPTER, unknownFields);
    this.retCode = retCode;
    // Stores an unmodifiable copy, so appending to the Builder's list after build() does not
    // change this message.
    this.userInfo = Internal.immutableCopyOf("userInfo", userInfo);
  }
  
  public Integer getRetCode()
  {
    Integer value = this.retCode;
    Integer result = value;
    if (value == null) {
      result = DEFAULT_RETCODE;
    }
    return result;
  }
  
  public List<UserInfo> getUserInfo()
  {
    // Returns the stored unmodifiable list itself, so to change entries callers go through
    // newBuilder().
    List value = this.userInfo;
    List result = value;
    if (value == null) {
      result = new ArrayList();
    }
    return result;
  }
  
  @Override
  public boolean equals(Object object)
  {
    if (object == this) {
      return true;
    }
    if (!(object instanceof MultiGetUserInfoC2sRsp)) {
      return false;
    }
    MultiGetUserInfoC2sRsp other = (MultiGetUserInfoC2sRsp)object;
    // Preserved unknown bytes take part in equality. Two replies with the same code and users but
    // different unrecognised fields compare unequal.
    if ((unknownFields().equals(other.unknownFields())) && (Internal.equals(this.retCode, other.retCode)) && (this.userInfo.equals(other.userInfo))) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // the computed hash is cached in hashCode
    int i = this.hashCode;
    int j = i;
    if (i == 0)
    {
      // Zero doubles as "not yet computed", so a message whose hash really is 0 recomputes on
      // every call. Example: with unknownFields().hashCode() 0, retCode 1 and an empty list (hash 1),
      // (0*37+1)*37+1 = 38.
      j = ((unknownFields().hashCode() * 37 + (this.retCode != null ? this.retCode.hashCode() : 0)) * 37 + this.userInfo.hashCode());
      // The fields are final, so a hash cached in the inherited field stays valid for the life of
      // the message.
      this.hashCode = j;
    }
    return j;
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(", retCode=");
    builder.append(this.retCode);
    if (!this.userInfo.isEmpty())
    {
      builder.append(", userInfo=");
      builder.append(this.userInfo);
    }
    builder.replace(0, 2, "MultiGetUserInfoC2sRsp{");
    builder.append('}');
    return builder.toString();
  }
  
  @Override
  public MultiGetUserInfoC2sRsp.Builder newBuilder() {
    MultiGetUserInfoC2sRsp.Builder builder = new MultiGetUserInfoC2sRsp.Builder();
    builder.retCode = retCode;
    // The builder gets its own mutable copy, so edits through it leave this message unchanged.
    builder.userInfo = Internal.copyOf("userInfo", userInfo);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder
    extends Message.Builder<MultiGetUserInfoC2sRsp, MultiGetUserInfoC2sRsp.Builder>
  {
    public Integer retCode;
    public List<UserInfo> userInfo;
    
    public Builder()
    {
      // Starts with an empty mutable list so that decode can append tag-2 entries without a null
      // check.
      this.userInfo = Internal.newMutableList();
    }
    
    public MultiGetUserInfoC2sRsp build()
    {
      return new MultiGetUserInfoC2sRsp(this.retCode, this.userInfo, super.buildUnknownFields());
    }
    
    public Builder setRetCode(Integer retCode)
    {
      this.retCode = retCode;
      return this;
    }
  }
  
  private static final class ProtoAdapter_MultiGetUserInfoC2sRsp
    extends ProtoAdapter
  {
    public ProtoAdapter_MultiGetUserInfoC2sRsp()
    {
      super(FieldEncoding.LENGTH_DELIMITED, MultiGetUserInfoC2sRsp.class);
    }
    
    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException
    {
      writeTo(writer, (MultiGetUserInfoC2sRsp)value);
    }
    
    @Override
    public int encodedSize(Object value)
    {
      return computeSize((MultiGetUserInfoC2sRsp)value);
    }
    
    @Override
    public MultiGetUserInfoC2sRsp decode(ProtoReader reader)
      throws IOException
    {
      MultiGetUserInfoC2sRsp.Builder builder = new MultiGetUserInfoC2sRsp.Builder();
      long token = reader.beginMessage();
      for (;;)
      {
        int tag = reader.nextTag();
        if (tag == -1) {
          break;
        }
        // Tag 1 sets retCode, and each tag-2 occurrence appends one UserInfo, in wire order. Any
        // other tag is preserved. Example: tags 2, 1, 2 on the wire give two list entries and a
        // set retCode.
        if (tag != 1)
        {
          if (tag != 2)
          {
            // unknown tags are kept as unknown fields
            FieldEncoding encoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
          }
          else
          {
            builder.userInfo.add((UserInfo)UserInfo.ADAPTER.decode(reader));
          }
        }
        else {
          // A repeated tag 1 overwrites the earlier value, so the last one read wins.
          builder.setRetCode(UINT32.decode(reader));
        }
      }
      // The token taken from reader.beginMessage() before the loop must be handed back here once tag -1 ends
      // it.
      reader.endMessage(token);
      return builder.build();
    }
    
    public int computeSize(MultiGetUserInfoC2sRsp value)
    {
      // An unset retCode and an empty list each add nothing, so a reply with neither and no
      // unknown bytes has size 0.
      return UINT32.encodedSizeWithTag(1, value.retCode) + UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.userInfo) + value.unknownFields().size();
    }
    
    public void writeTo(ProtoWriter writer, MultiGetUserInfoC2sRsp value) throws IOException
    {
      UINT32.encodeWithTag(writer, 1, value.retCode);
      UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.userInfo);
      // Unknown bytes go after the known fields, so decoding and then re-encoding keeps fields
      // this class does not recognise.
      writer.writeBytes(value.unknownFields());
    }
    @Override
    public Object redact(Object value) {
      // Drops the preserved unknown fields and keeps retCode and the user list as they are.
      return ((MultiGetUserInfoC2sRsp) value).newBuilder().clearUnknownFields().build();
    }
  }
}
