package com.xiaomi.mimc.proto;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;
import com.xiaomi.mimc.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Mimc {
  public interface UCPacketOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasUser();
    MIMCUser getUser();

    boolean hasType();
    UC_MSG_TYPE getType();

    boolean hasPayload();
    ByteString getPayload();

    boolean hasPacketId();
    String getPacketId();
    ByteString
        getPacketIdBytes();
  }
  public  static final class UCPacket extends
      GeneratedMessageLite<
          UCPacket, UCPacket.Builder> implements
      UCPacketOrBuilder {
    private UCPacket() {
      payload_ = ByteString.EMPTY;
      packetId_ = "";
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int USER_FIELD_NUMBER = 1;
    private MIMCUser user_;
    public boolean hasUser() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public MIMCUser getUser() {
      return user_ == null ? MIMCUser.getDefaultInstance() : user_;
    }
    private void setUser(MIMCUser value) {
      // getClass() throws NullPointerException on a null value before anything is assigned, so a
      // null argument leaves the message unchanged. The other setters use the same check.
      value.getClass();
  user_ = value;
      bitField0_ |= 0x00000001;
      }
    private void setUser(
        MIMCUser.Builder builderForValue) {
      user_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    private void mergeUser(MIMCUser value) {
      // An existing non-default user is merged field by field with the new value. Only an absent
      // or default user is replaced outright.
      if (user_ != null &&
          user_ != MIMCUser.getDefaultInstance()) {
        user_ =
          MIMCUser.newBuilder(user_).mergeFrom(value).buildPartial();
      } else {
        user_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearUser() {  user_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_ = 1;
    public boolean hasType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public UC_MSG_TYPE getType() {
      // If the stored number has no matching constant, the getter returns PING rather than null.
      UC_MSG_TYPE result = UC_MSG_TYPE.forNumber(type_);
      return result == null ? UC_MSG_TYPE.PING : result;
    }
    private void setType(UC_MSG_TYPE value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      type_ = value.getNumber();
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      type_ = 1;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private ByteString payload_;
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public ByteString getPayload() {
      return payload_;
    }
    private void setPayload(ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000004;
      payload_ = value;
    }
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000004);
      payload_ = getDefaultInstance().getPayload();
    }

    public static final int PACKETID_FIELD_NUMBER = 4;
    private String packetId_;
    public boolean hasPacketId() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public String getPacketId() {
      return packetId_;
    }
    public ByteString
        getPacketIdBytes() {
      // A new UTF-8 encoding is made on every call, because only the String form is stored.
      return ByteString.copyFromUtf8(packetId_);
    }
    private void setPacketId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      packetId_ = value;
    }
    private void clearPacketId() {
      bitField0_ = (bitField0_ & ~0x00000008);
      packetId_ = getDefaultInstance().getPacketId();
    }
    private void setPacketIdBytes(
        ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      // Only the decoded String is kept, so the bytes passed in are not retained.
      packetId_ = value.toStringUtf8();
    }

    @Override
    public int getSerializedSize() {
      // -1 means not yet computed. The size is cached after the first call, so it must not be read
      // while the fields can still change.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each field is counted only when its presence bit is set, matching exactly what writeTo
      // emits.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getUser());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeEnumSize(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeStringSize(4, getPacketId());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in field-number order, and unknown fields are appended last so they
      // round-trip.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getUser());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, payload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getPacketId());
      }
      unknownFields.writeTo(output);
    }

    public static UCPacket parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCPacket parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCPacket parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCPacket parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCPacket parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCPacket parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCPacket parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCPacket parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCPacket parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCPacket parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCPacket prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UCPacket, Builder>
        implements
        UCPacketOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCPacket.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasUser() {
        return instance.hasUser();
      }
      public MIMCUser getUser() {
        return instance.getUser();
      }
      public Builder setUser(MIMCUser value) {
        // copyOnWrite runs before every mutation so that a message already built from this builder
        // does not change.
        copyOnWrite();
        instance.setUser(value);
        return this;
        }
      public Builder setUser(
          MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setUser(builderForValue);
        return this;
      }
      public Builder mergeUser(MIMCUser value) {
        copyOnWrite();
        instance.mergeUser(value);
        return this;
      }
      public Builder clearUser() {  copyOnWrite();
        instance.clearUser();
        return this;
      }

      public boolean hasType() {
        return instance.hasType();
      }
      public UC_MSG_TYPE getType() {
        return instance.getType();
      }
      public Builder setType(UC_MSG_TYPE value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      public boolean hasPayload() {
        return instance.hasPayload();
      }
      public ByteString getPayload() {
        return instance.getPayload();
      }
      public Builder setPayload(ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }

      public boolean hasPacketId() {
        return instance.hasPacketId();
      }
      public String getPacketId() {
        return instance.getPacketId();
      }
      public ByteString
          getPacketIdBytes() {
        return instance.getPacketIdBytes();
      }
      public Builder setPacketId(
          String value) {
        copyOnWrite();
        instance.setPacketId(value);
        return this;
      }
      public Builder clearPacketId() {
        copyOnWrite();
        instance.clearPacketId();
        return this;
      }
      public Builder setPacketIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPacketIdBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCPacket();
        }
        // The memo byte is -1 for not yet checked, 0 for missing a field, and 1 for complete. A
        // non-null return means initialized and null means not.
        case IS_INITIALIZED: {
          // All four fields must be set for the packet to be initialized.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 decides whether this result may be cached. A false answer is cached only when
          // allowed, so a later check after setting fields is not stuck at 0.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!hasUser()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasType()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPayload()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPacketId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        // There is nothing to freeze here because this message has no repeated or map fields.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCPacket other = (UCPacket) arg1;
          user_ = visitor.visitMessage(user_, other.user_);
          type_ = visitor.visitInt(hasType(), type_, other.hasType(), other.type_);
          payload_ = visitor.visitByteString(hasPayload(), payload_, other.hasPayload(), other.payload_);
          packetId_ = visitor.visitString(hasPacketId(), packetId_, other.hasPacketId(), other.packetId_);
          // Presence bits are combined only when merging. Other visitors compare or copy values
          // without changing which fields count as set.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Tag 0 marks the end of input. Each tag is (field number << 3) | wire type, so
              // field 1 length-delimited is 10, field 2 varint is 16, field 3 is 26 and field 4 is
              // 34.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised tags are kept in unknownFields. A false return means an end-group
                  // tag, which also ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  MIMCUser.Builder subBuilder = null;
                  // A repeated field 1 in the stream is merged into the user already read, not
                  // substituted. Payload and packet id simply take the last value.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = user_.toBuilder();
                  }
                  user_ = input.readMessage(MIMCUser.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(user_);
                    user_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 16: {
                  int rawValue = input.readEnum();
                    // Enum numbers this build does not know are kept as an unknown varint field,
                    // not stored in type_. That leaves hasType() false and the value is written
                    // back out unchanged.
                    if (UC_MSG_TYPE.forNumber(rawValue) == null) {
                      super.mergeVarintField(2, rawValue);
                    } else {
                      bitField0_ |= 0x00000002;
                      type_ = rawValue;
                    }
                  break;
                }
                case 26: {
                  bitField0_ |= 0x00000004;
                  payload_ = input.readBytes();
                  break;
                }
                case 34: {
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  packetId_ = s;
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures are rethrown unchecked, with the partly filled message attached for
            // the caller.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // After a successful parse, MERGE_FROM_STREAM falls through to here and returns the
        // default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking, which relies on PARSER being volatile, so only one parser is
          // created and it is fully constructed before other threads can see it.
          if (PARSER == null) {    synchronized (UCPacket.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<UCPacket>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    /**
     * The shared default has every field unset. Its payload is the empty ByteString and its packet
     * id is the empty string, which clearPayload and clearPacketId copy back.
     */
    private static final UCPacket DEFAULT_INSTANCE = new UCPacket();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCPacket getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UCPacket> PARSER;

    public static Parser<UCPacket> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
