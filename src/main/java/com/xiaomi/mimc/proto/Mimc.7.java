package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;

public final class Mimc {
  public interface UCMessageOrBuilder extends
      // @@protoc_insertion_point(interface_extends:UCMessage)
      MessageLiteOrBuilder {

    /**
     * <code>required .UCGroup group = 1;</code>
     */
    boolean hasGroup();
    /**
     * <code>required .UCGroup group = 1;</code>
     */
    com.xiaomi.mimc.proto.Mimc.UCGroup getGroup();

    /**
     * <code>required bytes payload = 2;</code>
     */
    boolean hasPayload();
    /**
     * <code>required bytes payload = 2;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString getPayload();

    /**
     * <code>optional int64 sequence = 3;</code>
     */
    boolean hasSequence();
    /**
     * <code>optional int64 sequence = 3;</code>
     */
    long getSequence();

    /**
     * <code>optional bool isStore = 4;</code>
     */
    boolean hasIsStore();
    /**
     * <code>optional bool isStore = 4;</code>
     */
    boolean getIsStore();

    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    boolean hasUser();
    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    com.xiaomi.mimc.proto.Mimc.MIMCUser getUser();

    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    boolean hasTimestamp();
    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    long getTimestamp();

    /**
     * <code>optional string packetId = 7;</code>
     */
    boolean hasPacketId();
    /**
     * <code>optional string packetId = 7;</code>
     */
    java.lang.String getPacketId();
    /**
     * <code>optional string packetId = 7;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getPacketIdBytes();

    /**
     * <code>optional string bizType = 8;</code>
     */
    boolean hasBizType();
    /**
     * <code>optional string bizType = 8;</code>
     */
    java.lang.String getBizType();
    /**
     * <code>optional string bizType = 8;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getBizTypeBytes();
  }
  /**
   * Protobuf type {@code UCMessage}
   */
  public  static final class UCMessage extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          UCMessage, UCMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:UCMessage)
      UCMessageOrBuilder {
    private UCMessage() {
      // Non-null defaults mean getPayload, getPacketId and getBizType never return null, even for
      // an absent field.
      payload_ = com.xiaomi.mimc.protobuf.ByteString.EMPTY;
      packetId_ = "";
      bizType_ = "";
    }
    /**
     * One presence bit per field, in field-number order: 0x01 group, 0x02 payload, 0x04 sequence,
     * 0x08 isStore, 0x10 user, 0x20 timestamp, 0x40 packetId, 0x80 bizType. Getters return the
     * stored or default value whether or not the bit is set.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int GROUP_FIELD_NUMBER = 1;
    private com.xiaomi.mimc.proto.Mimc.UCGroup group_;
    /**
     * <code>required .UCGroup group = 1;</code>
     */
    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .UCGroup group = 1;</code>
     */
    public com.xiaomi.mimc.proto.Mimc.UCGroup getGroup() {
      // An absent group reads as the shared default instance, never null; only hasGroup tells the
      // two cases apart.
      return group_ == null ? com.xiaomi.mimc.proto.Mimc.UCGroup.getDefaultInstance() : group_;
    }
    /**
     * <code>required .UCGroup group = 1;</code>
     */
    private void setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
      // Throws NullPointerException on null, so group_ is never null after this setter.
      value.getClass();
  group_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required .UCGroup group = 1;</code>
     */
    private void setGroup(
        com.xiaomi.mimc.proto.Mimc.UCGroup.Builder builderForValue) {
      group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required .UCGroup group = 1;</code>
     */
    private void mergeGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
      // An existing non-default group is merged field by field with value through buildPartial, so
      // the result's own required fields are not checked. Otherwise value replaces the field
      // outright.
      if (group_ != null &&
          group_ != com.xiaomi.mimc.proto.Mimc.UCGroup.getDefaultInstance()) {
        this.group_ =
          com.xiaomi.mimc.proto.Mimc.UCGroup.newBuilder(this.group_).mergeFrom(value).buildPartial();
      } else {
        this.group_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required .UCGroup group = 1;</code>
     */
    private void clearGroup() {  group_ = null;
      // With group_ null and the bit clear, getGroup falls back to the default instance and
      // writeTo skips field 1.
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int PAYLOAD_FIELD_NUMBER = 2;
    private com.xiaomi.mimc.protobuf.ByteString payload_;
    /**
     * <code>required bytes payload = 2;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required bytes payload = 2;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString getPayload() {
      return payload_;
    }
    /**
     * <code>required bytes payload = 2;</code>
     */
    private void setPayload(com.xiaomi.mimc.protobuf.ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      payload_ = value;
    }
    /**
     * <code>required bytes payload = 2;</code>
     */
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // The default instance's payload is the ByteString.EMPTY set in the constructor.
      payload_ = getDefaultInstance().getPayload();
    }

    public static final int SEQUENCE_FIELD_NUMBER = 3;
    private long sequence_;
    /**
     * <code>optional int64 sequence = 3;</code>
     */
    public boolean hasSequence() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int64 sequence = 3;</code>
     */
    public long getSequence() {
      return sequence_;
    }
    /**
     * <code>optional int64 sequence = 3;</code>
     */
    private void setSequence(long value) {
      bitField0_ |= 0x00000004;
      sequence_ = value;
    }
    /**
     * <code>optional int64 sequence = 3;</code>
     */
    private void clearSequence() {
      bitField0_ = (bitField0_ & ~0x00000004);
      sequence_ = 0L;
    }

    public static final int ISSTORE_FIELD_NUMBER = 4;
    private boolean isStore_;
    /**
     * <code>optional bool isStore = 4;</code>
     */
    public boolean hasIsStore() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional bool isStore = 4;</code>
     */
    public boolean getIsStore() {
      return isStore_;
    }
    /**
     * <code>optional bool isStore = 4;</code>
     */
    private void setIsStore(boolean value) {
      bitField0_ |= 0x00000008;
      isStore_ = value;
    }
    /**
     * <code>optional bool isStore = 4;</code>
     */
    private void clearIsStore() {
      bitField0_ = (bitField0_ & ~0x00000008);
      isStore_ = false;
    }

    public static final int USER_FIELD_NUMBER = 5;
    private com.xiaomi.mimc.proto.Mimc.MIMCUser user_;
    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    public boolean hasUser() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    public com.xiaomi.mimc.proto.Mimc.MIMCUser getUser() {
      return user_ == null ? com.xiaomi.mimc.proto.Mimc.MIMCUser.getDefaultInstance() : user_;
    }
    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    private void setUser(com.xiaomi.mimc.proto.Mimc.MIMCUser value) {
      value.getClass();
  user_ = value;
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    private void setUser(
        com.xiaomi.mimc.proto.Mimc.MIMCUser.Builder builderForValue) {
      user_ = builderForValue.build();
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    private void mergeUser(com.xiaomi.mimc.proto.Mimc.MIMCUser value) {
      if (user_ != null &&
          user_ != com.xiaomi.mimc.proto.Mimc.MIMCUser.getDefaultInstance()) {
        this.user_ =
          com.xiaomi.mimc.proto.Mimc.MIMCUser.newBuilder(this.user_).mergeFrom(value).buildPartial();
      } else {
        this.user_ = value;
      }
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>optional .MIMCUser user = 5;</code>
     */
    private void clearUser() {  user_ = null;
      // With user_ null and the bit clear, getUser falls back to the default instance and writeTo
      // skips field 5.
      bitField0_ = (bitField0_ & ~0x00000010);
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 6;
    private long timestamp_;
    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    public long getTimestamp() {
      return timestamp_;
    }
    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    private void setTimestamp(long value) {
      bitField0_ |= 0x00000020;
      timestamp_ = value;
    }
    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    private void clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000020);
      timestamp_ = 0L;
    }

    public static final int PACKETID_FIELD_NUMBER = 7;
    private java.lang.String packetId_;
    /**
     * <code>optional string packetId = 7;</code>
     */
    public boolean hasPacketId() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string packetId = 7;</code>
     */
    public java.lang.String getPacketId() {
      return packetId_;
    }
    /**
     * <code>optional string packetId = 7;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString
        getPacketIdBytes() {
      // Encodes to UTF-8 on every call and returns a new ByteString each time; only the String
      // form is stored.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(packetId_);
    }
    /**
     * <code>optional string packetId = 7;</code>
     */
    private void setPacketId(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      packetId_ = value;
    }
    /**
     * <code>optional string packetId = 7;</code>
     */
    private void setPacketIdBytes(
        com.xiaomi.mimc.protobuf.ByteString value) {
      value.getClass();
  // The bytes are decoded and stored as a String, so getPacketIdBytes later re-encodes instead of
  // returning this ByteString.
  packetId_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }
    /**
     * <code>optional string packetId = 7;</code>
     */
    private void clearPacketId() {
      bitField0_ = (bitField0_ & ~0x00000040);
      packetId_ = getDefaultInstance().getPacketId();
    }

    public static final int BIZTYPE_FIELD_NUMBER = 8;
    private java.lang.String bizType_;
    /**
     * <code>optional string bizType = 8;</code>
     */
    public boolean hasBizType() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional string bizType = 8;</code>
     */
    public java.lang.String getBizType() {
      return bizType_;
    }
    /**
     * <code>optional string bizType = 8;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString
        getBizTypeBytes() {
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(bizType_);
    }
    /**
     * <code>optional string bizType = 8;</code>
     */
    private void setBizType(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000080;
      bizType_ = value;
    }
    /**
     * <code>optional string bizType = 8;</code>
     */
    private void setBizTypeBytes(
        com.xiaomi.mimc.protobuf.ByteString value) {
      value.getClass();
  // The same applies here: bizType keeps only the decoded String, and getBizTypeBytes re-encodes
  // it.
  bizType_ = value.toStringUtf8();
      bitField0_ |= 0x00000080;
    }
    /**
     * <code>optional string bizType = 8;</code>
     */
    private void clearBizType() {
      bitField0_ = (bitField0_ & ~0x00000080);
      bizType_ = getDefaultInstance().getBizType();
    }

    /**
     * The parseFrom and parseDelimitedFrom methods reject input lacking group or payload with
     * InvalidProtocolBufferException.
     */
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in field-number order and only when their presence bit is set. A field
      // set to 0, false or "" is still sent, while an unset one is not. Each branch must match its
      // counterpart in getSerializedSize, or the cached size will disagree with the bytes written.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, isStore_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(5, getUser());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt64(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeString(7, getPacketId());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeString(8, getBizType());
      }
      // Unknown fields kept from parsing are written after all known fields.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // The cached size uses -1 for not yet computed. The cache stays valid because fields change
      // only through a Builder, which copies the instance before writing.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeBytesSize(2, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Example: sequence 300 is tag byte 24 plus the varint bytes 0xAC 0x02, 3 bytes in all. A
        // negative int64 always takes a 10-byte varint, so 11 bytes with its tag.
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeInt64Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // A bool field always costs 2 bytes, one for the tag and one for the value.
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeBoolSize(4, isStore_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeMessageSize(5, getUser());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeInt64Size(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeStringSize(7, getPacketId());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeStringSize(8, getBizType());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a varint length prefix first, then parses exactly that many bytes as one message, so
      // several messages can share one stream.
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseDelimitedFrom(java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.xiaomi.mimc.proto.Mimc.UCMessage prototype) {
      // Starts from an empty builder and merges the prototype into it, copying the set fields,
      // their presence bits and any unknown fields.
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UCMessage}
     */
    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.mimc.proto.Mimc.UCMessage, Builder> implements
        // @@protoc_insertion_point(builder_implements:UCMessage)
        com.xiaomi.mimc.proto.Mimc.UCMessageOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required .UCGroup group = 1;</code>
       */
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      /**
       * <code>required .UCGroup group = 1;</code>
       */
      public com.xiaomi.mimc.proto.Mimc.UCGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * <code>required .UCGroup group = 1;</code>
       */
      public Builder setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
        // Every Builder mutator calls copyOnWrite first, so a message already built from this
        // builder is not changed through the private setters.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      /**
       * <code>required .UCGroup group = 1;</code>
       */
      public Builder setGroup(
          com.xiaomi.mimc.proto.Mimc.UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      /**
       * <code>required .UCGroup group = 1;</code>
       */
      public Builder mergeGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
      }
      /**
       * <code>required .UCGroup group = 1;</code>
       */
      public Builder clearGroup() {  copyOnWrite();
        instance.clearGroup();
        return this;
      }

      /**
       * <code>required bytes payload = 2;</code>
       */
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      /**
       * <code>required bytes payload = 2;</code>
       */
      public com.xiaomi.mimc.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>required bytes payload = 2;</code>
       */
      public Builder setPayload(com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
        }
      /**
       * <code>required bytes payload = 2;</code>
       */
      public Builder clearPayload() {  copyOnWrite();
        instance.clearPayload();
        return this;
      }

      /**
       * <code>optional int64 sequence = 3;</code>
       */
      public boolean hasSequence() {
        return instance.hasSequence();
      }
      /**
       * <code>optional int64 sequence = 3;</code>
       */
      public long getSequence() {
        return instance.getSequence();
      }
      /**
       * <code>optional int64 sequence = 3;</code>
       */
      public Builder setSequence(long value) {
        copyOnWrite();
        instance.setSequence(value);
        return this;
        }
      /**
       * <code>optional int64 sequence = 3;</code>
       */
      public Builder clearSequence() {  copyOnWrite();
        instance.clearSequence();
        return this;
      }

      /**
       * <code>optional bool isStore = 4;</code>
       */
      public boolean hasIsStore() {
        return instance.hasIsStore();
      }
      /**
       * <code>optional bool isStore = 4;</code>
       */
      public boolean getIsStore() {
        return instance.getIsStore();
      }
      /**
       * <code>optional bool isStore = 4;</code>
       */
      public Builder setIsStore(boolean value) {
        copyOnWrite();
        instance.setIsStore(value);
        return this;
        }
      /**
       * <code>optional bool isStore = 4;</code>
       */
      public Builder clearIsStore() {  copyOnWrite();
        instance.clearIsStore();
        return this;
      }

      /**
       * <code>optional .MIMCUser user = 5;</code>
       */
      public boolean hasUser() {
        return instance.hasUser();
      }
      /**
       * <code>optional .MIMCUser user = 5;</code>
       */
      public com.xiaomi.mimc.proto.Mimc.MIMCUser getUser() {
        return instance.getUser();
      }
      /**
       * <code>optional .MIMCUser user = 5;</code>
       */
      public Builder setUser(com.xiaomi.mimc.proto.Mimc.MIMCUser value) {
        copyOnWrite();
        instance.setUser(value);
        return this;
        }
      /**
       * <code>optional .MIMCUser user = 5;</code>
       */
      public Builder setUser(
          com.xiaomi.mimc.proto.Mimc.MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setUser(builderForValue);
        return this;
      }
      /**
       * <code>optional .MIMCUser user = 5;</code>
       */
      public Builder mergeUser(com.xiaomi.mimc.proto.Mimc.MIMCUser value) {
        copyOnWrite();
        instance.mergeUser(value);
        return this;
      }
      /**
       * <code>optional .MIMCUser user = 5;</code>
       */
      public Builder clearUser() {  copyOnWrite();
        instance.clearUser();
        return this;
      }

      /**
       * <code>optional int64 timestamp = 6;</code>
       */
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      /**
       * <code>optional int64 timestamp = 6;</code>
       */
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      /**
       * <code>optional int64 timestamp = 6;</code>
       */
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
        }
      /**
       * <code>optional int64 timestamp = 6;</code>
       */
      public Builder clearTimestamp() {  copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      /**
       * <code>optional string packetId = 7;</code>
       */
      public boolean hasPacketId() {
        return instance.hasPacketId();
      }
      /**
       * <code>optional string packetId = 7;</code>
       */
      public java.lang.String getPacketId() {
        return instance.getPacketId();
      }
      /**
       * <code>optional string packetId = 7;</code>
       */
      public com.xiaomi.mimc.protobuf.ByteString
          getPacketIdBytes() {
        return instance.getPacketIdBytes();
      }
      /**
       * <code>optional string packetId = 7;</code>
       */
      public Builder setPacketId(
          java.lang.String value) {
        copyOnWrite();
        instance.setPacketId(value);
        return this;
      }
      /**
       * <code>optional string packetId = 7;</code>
       */
      public Builder setPacketIdBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPacketIdBytes(value);
        return this;
      }
      /**
       * <code>optional string packetId = 7;</code>
       */
      public Builder clearPacketId() {  copyOnWrite();
        instance.clearPacketId();
        return this;
      }

      /**
       * <code>optional string bizType = 8;</code>
       */
      public boolean hasBizType() {
        return instance.hasBizType();
      }
      /**
       * <code>optional string bizType = 8;</code>
       */
      public java.lang.String getBizType() {
        return instance.getBizType();
      }
      /**
       * <code>optional string bizType = 8;</code>
       */
      public com.xiaomi.mimc.protobuf.ByteString
          getBizTypeBytes() {
        return instance.getBizTypeBytes();
      }
      /**
       * <code>optional string bizType = 8;</code>
       */
      public Builder setBizType(
          java.lang.String value) {
        copyOnWrite();
        instance.setBizType(value);
        return this;
      }
      /**
       * <code>optional string bizType = 8;</code>
       */
      public Builder setBizTypeBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBizTypeBytes(value);
        return this;
      }
      /**
       * <code>optional string bizType = 8;</code>
       */
      public Builder clearBizType() {  copyOnWrite();
        instance.clearBizType();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:UCMessage)
    }
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.mimc.proto.Mimc.UCMessage();
        }
        case IS_INITIALIZED: {
          // Three-state cache: -1 not yet computed, 0 known to lack a required field, 1 known
          // complete. A non-null return means initialized, and DEFAULT_INSTANCE serves only as
          // that non-null marker.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 is a Boolean. When it is false the answer is computed but not cached, so a later
          // call checks again.
          boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
          // group and payload are required
          if (!hasGroup()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Presence is judged by the bit alone, so a payload explicitly set to an empty
          // ByteString passes this check.
          if (!hasPayload()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or map fields, so there is nothing further to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.xiaomi.mimc.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.xiaomi.mimc.protobuf.GeneratedMessageLite.Visitor) arg0;
          com.xiaomi.mimc.proto.Mimc.UCMessage other = (com.xiaomi.mimc.proto.Mimc.UCMessage) arg1;
          // Message fields pass no presence flags to the visitor; for them a null reference means
          // absent.
          group_ = visitor.visitMessage(group_, other.group_);
          payload_ = visitor.visitByteString(
              hasPayload(), payload_,
              other.hasPayload(), other.payload_);
          sequence_ = visitor.visitLong(
              hasSequence(), sequence_,
              other.hasSequence(), other.sequence_);
          isStore_ = visitor.visitBoolean(
              hasIsStore(), isStore_,
              other.hasIsStore(), other.isStore_);
          user_ = visitor.visitMessage(user_, other.user_);
          timestamp_ = visitor.visitLong(
              hasTimestamp(), timestamp_,
              other.hasTimestamp(), other.timestamp_);
          packetId_ = visitor.visitString(
              hasPacketId(), packetId_,
              other.hasPacketId(), other.packetId_);
          bizType_ = visitor.visitString(
              hasBizType(), bizType_,
              other.hasBizType(), other.bizType_);
          // Presence bits are OR-ed in only for a merge. Other visitors leave bitField0_
          // untouched, so this instance's presence is unchanged.
          if (visitor == com.xiaomi.mimc.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input =
              (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              // Each tag is (field number << 3) | wire type. Field 1 length-delimited is 1<<3|2 =
              // 10, field 3 varint is 3<<3|0 = 24, and field 8 length-delimited is 8<<3|2 = 66. A
              // known field number arriving with a different wire type matches no case and goes to
              // default as an unknown field.
              switch (tag) {
                // readTag returns 0 at the end of input, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // A false result stops parsing this message. Otherwise the field is kept in
                  // unknownFields and written back out by writeTo.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  com.xiaomi.mimc.proto.Mimc.UCGroup.Builder subBuilder = null;
                  // If field 1 appears more than once in the same input, later copies are merged
                  // into the group already read instead of replacing it. Scalar and string fields
                  // below just keep the last value seen.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(com.xiaomi.mimc.proto.Mimc.UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  bitField0_ |= 0x00000002;
                  payload_ = input.readBytes();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  sequence_ = input.readInt64();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  isStore_ = input.readBool();
                  break;
                }
                case 42: {
                  com.xiaomi.mimc.proto.Mimc.MIMCUser.Builder subBuilder = null;
                  // Field 5 follows the same rule: repeated occurrences merge into the user
                  // already read.
                  if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    subBuilder = user_.toBuilder();
                  }
                  user_ = input.readMessage(com.xiaomi.mimc.proto.Mimc.MIMCUser.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(user_);
                    user_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000010;
                  break;
                }
                case 48: {
                  bitField0_ |= 0x00000020;
                  timestamp_ = input.readInt64();
                  break;
                }
                case 58: {
                  // The string is read before the presence bit is set, so a failed read leaves
                  // packetId unmarked.
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000040;
                  packetId_ = s;
                  break;
                }
                case 66: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000080;
                  bizType_ = s;
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // Parse failures leave this method as a RuntimeException wrapping an
            // InvalidProtocolBufferException, which carries this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O errors become InvalidProtocolBufferException holding only the message
            // text; the original exception is not chained as a cause.
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // A stream merge that finishes normally falls through to here. MERGE_FROM_STREAM
          // therefore returns the shared default instance, not this one, so the merged data lives
          // only in the instance the merge ran on.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.xiaomi.mimc.protobuf.Parser<com.xiaomi.mimc.proto.Mimc.UCMessage> parser = PARSER;
          // Created lazily with double-checked locking. PARSER is volatile, so the unsynchronized
          // first read sees either null or a fully constructed parser.
          if (parser == null) {
            synchronized (com.xiaomi.mimc.proto.Mimc.UCMessage.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<com.xiaomi.mimc.proto.Mimc.UCMessage>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
      }
      }
      // Any MethodToInvoke not handled above is unsupported.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UCMessage)
    private static final com.xiaomi.mimc.proto.Mimc.UCMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCMessage();
      // Frozen at class load. Default getters, clear methods, builders and parsing all start from
      // this shared instance.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.xiaomi.mimc.proto.Mimc.UCMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<UCMessage> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<UCMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
