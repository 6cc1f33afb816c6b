package com.xiaomi.mimc.proto;

public final class Mimc {

  /**
   * Protobuf type {@code MIMCPacket}
   */
  public  static final class MIMCPacket extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          MIMCPacket, MIMCPacket.Builder> implements
      // @@protoc_insertion_point(message_implements:MIMCPacket)
      MIMCPacketOrBuilder {
    /**
     * Unset fields read as "", type number 1, an empty payload, 0 or false. Since every bit in
     * bitField0_ starts clear, use has*() to tell an unset field from one set to its default.
     */
    private MIMCPacket() {
      packetId_ = "";
      package_ = "";
      type_ = 1;
      payload_ = com.xiaomi.mimc.protobuf.ByteString.EMPTY;
    }
    /**
     * Each presence bit stands for one field: 0x01 packetId, 0x02 package, 0x04 sequence, 0x08
     * type, 0x10 payload, 0x20 timestamp, 0x40 conversation, 0x80 convIndex. For example, a packet
     * with only packetId and payload set has 0x11.
     */
    private int bitField0_;
    public static final int PACKETID_FIELD_NUMBER = 1;
    private java.lang.String packetId_;
    /**
     * <code>optional string packetId = 1;</code>
     */
    public boolean hasPacketId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string packetId = 1;</code>
     */
    public java.lang.String getPacketId() {
      return packetId_;
    }
    /**
     * <code>optional string packetId = 1;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString
        getPacketIdBytes() {
      // The string is encoded to UTF-8 again on every call, with no cached bytes kept.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(packetId_);
    }
    /**
     * <code>optional string packetId = 1;</code>
     */
    private void setPacketId(
        java.lang.String value) {
      // getClass() throws NullPointerException on null before the presence bit is set. A rejected
      // value therefore leaves the field marked as unset.
      value.getClass();
  bitField0_ |= 0x00000001;
      packetId_ = value;
    }
    /**
     * <code>optional string packetId = 1;</code>
     */
      private void setPacketIdBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        // This has the same null rule as setPacketId: the throw happens before the presence bit is
        // set.
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000001;
      packetId_ = value.toStringUtf8();
    }
    /**
     * <code>optional string packetId = 1;</code>
     */
    private void clearPacketId() {
      // The bit is cleared and the value is reset, so writeTo and getSerializedSize skip the field
      // and the getter returns the default again.
      bitField0_ = (bitField0_ & ~0x00000001);
      packetId_ = getDefaultInstance().getPacketId();
    }

    public static final int PACKAGE_FIELD_NUMBER = 2;
    private java.lang.String package_;
    /**
     * <code>optional string package = 2;</code>
     */
    public boolean hasPackage() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string package = 2;</code>
     */
    public java.lang.String getPackage() {
      return package_;
    }
    /**
     * <code>optional string package = 2;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString
        getPackageBytes() {
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(package_);
    }
    /**
     * <code>optional string package = 2;</code>
     */
    private void setPackage(
        java.lang.String value) {
      value.getClass();
  bitField0_ |= 0x00000002;
      package_ = value;
    }
    /**
     * <code>optional string package = 2;</code>
     */
      private void setPackageBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        if (value == null) { throw new NullPointerException(); }
  bitField0_ |= 0x00000002;
      package_ = value.toStringUtf8();
    }
    /**
     * <code>optional string package = 2;</code>
     */
    private void clearPackage() {
      bitField0_ = (bitField0_ & ~0x00000002);
      package_ = getDefaultInstance().getPackage();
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

    public static final int TYPE_FIELD_NUMBER = 4;
    private int type_;
    /**
     * <code>optional .MIMC_MSG_TYPE type = 4;</code>
     */
    public boolean hasType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional .MIMC_MSG_TYPE type = 4;</code>
     */
    public MIMC_MSG_TYPE getType() {
      // type_ can only hold a number that forNumber accepted, because setType and the parser both
      // check it. The P2P_MESSAGE fallback is a guard that still returns an enum constant if that
      // ever stops being true.
      MIMC_MSG_TYPE result = MIMC_MSG_TYPE.forNumber(type_);
      return result == null ? MIMC_MSG_TYPE.P2P_MESSAGE : result;
    }
    /**
     * <code>optional .MIMC_MSG_TYPE type = 4;</code>
     */
    private void setType(MIMC_MSG_TYPE value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      type_ = value.getNumber();
    }
    /**
     * <code>optional .MIMC_MSG_TYPE type = 4;</code>
     */
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      type_ = 1;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 5;
    private com.xiaomi.mimc.protobuf.ByteString payload_;
    /**
     * <code>optional bytes payload = 5;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional bytes payload = 5;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString getPayload() {
      return payload_;
    }
    /**
     * <code>optional bytes payload = 5;</code>
     */
    private void setPayload(com.xiaomi.mimc.protobuf.ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      payload_ = value;
    }
    /**
     * <code>optional bytes payload = 5;</code>
     */
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000010);
      payload_ = getDefaultInstance().getPayload();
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

    public static final int CONVERSATION_FIELD_NUMBER = 7;
    private boolean conversation_;
    /**
     * <code>optional bool conversation = 7;</code>
     */
    public boolean hasConversation() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional bool conversation = 7;</code>
     */
    public boolean getConversation() {
      return conversation_;
    }
    /**
     * <code>optional bool conversation = 7;</code>
     */
    private void setConversation(boolean value) {
  bitField0_ |= 0x00000040;
      conversation_ = value;
    }
    /**
     * <code>optional bool conversation = 7;</code>
     */
    private void clearConversation() {
      bitField0_ = (bitField0_ & ~0x00000040);
      conversation_ = false;
    }

    public static final int CONVINDEX_FIELD_NUMBER = 8;
    private long convIndex_;
    /**
     * <code>optional int64 convIndex = 8;</code>
     */
    public boolean hasConvIndex() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional int64 convIndex = 8;</code>
     */
    public long getConvIndex() {
      return convIndex_;
    }
    /**
     * <code>optional int64 convIndex = 8;</code>
     */
    private void setConvIndex(long value) {
  bitField0_ |= 0x00000080;
      convIndex_ = value;
    }
    /**
     * <code>optional int64 convIndex = 8;</code>
     */
    private void clearConvIndex() {
      bitField0_ = (bitField0_ & ~0x00000080);
      convIndex_ = 0L;
    }

    @java.lang.Override
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in ascending field-number order, and only when their presence bit is
      // set. A field that is set to its default value is still written, while an unset field is
      // not.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getPacketId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getPackage());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // type_ is written as a raw number. Only numbers that MIMC_MSG_TYPE accepted are ever
        // stored in type_.
        output.writeEnum(4, type_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, payload_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt64(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBool(7, conversation_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt64(8, convIndex_);
      }
      // Unknown fields go last. This includes unrecognised type numbers that were kept during
      // parsing.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The setters in this class do not reset
      // memoizedSerializedSize, so a cached size is only valid while the fields stay as they were
      // when it was first computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // The fields counted here must match exactly the fields written by writeTo, including
      // unknownFields. Otherwise the size and the bytes written will disagree.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeStringSize(1, getPacketId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeStringSize(2, getPackage());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeInt64Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeEnumSize(4, type_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeBytesSize(5, payload_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeInt64Size(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeBoolSize(7, conversation_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeInt64Size(8, convIndex_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MIMCPacket parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCPacket parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCPacket parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCPacket parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCPacket parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCPacket parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCPacket parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCPacket parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCPacket parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCPacket parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Every builder starts from the frozen default instance, so no field is set at first.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCPacket prototype) {
      // Only the fields that are set in prototype are carried over, because merging copies
      // presence bits along with the values.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MIMCPacket}
     */
    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          MIMCPacket, Builder> implements
        // @@protoc_insertion_point(builder_implements:MIMCPacket)
        MIMCPacketOrBuilder {
      // Construct using MIMCPacket.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string packetId = 1;</code>
       */
      @java.lang.Override
      public boolean hasPacketId() {
        return instance.hasPacketId();
      }
      /**
       * <code>optional string packetId = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getPacketId() {
        return instance.getPacketId();
      }
      /**
       * <code>optional string packetId = 1;</code>
       */
      @java.lang.Override
      public com.xiaomi.mimc.protobuf.ByteString
          getPacketIdBytes() {
        return instance.getPacketIdBytes();
      }
      /**
       * <code>optional string packetId = 1;</code>
       */
      public Builder setPacketId(
          java.lang.String value) {
        // copyOnWrite() runs before every change to instance. The getters above read instance
        // directly without it.
        copyOnWrite();
        instance.setPacketId(value);
        return this;
      }
      /**
       * <code>optional string packetId = 1;</code>
       */
      public Builder setPacketIdBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPacketIdBytes(value);
        return this;
      }
      /**
       * <code>optional string packetId = 1;</code>
       */
      public Builder clearPacketId() {
        copyOnWrite();
        instance.clearPacketId();
        return this;
      }

      /**
       * <code>optional string package = 2;</code>
       */
      @java.lang.Override
      public boolean hasPackage() {
        return instance.hasPackage();
      }
      /**
       * <code>optional string package = 2;</code>
       */
      @java.lang.Override
      public java.lang.String getPackage() {
        return instance.getPackage();
      }
      /**
       * <code>optional string package = 2;</code>
       */
      @java.lang.Override
      public com.xiaomi.mimc.protobuf.ByteString
          getPackageBytes() {
        return instance.getPackageBytes();
      }
      /**
       * <code>optional string package = 2;</code>
       */
      public Builder setPackage(
          java.lang.String value) {
        copyOnWrite();
        instance.setPackage(value);
        return this;
      }
      /**
       * <code>optional string package = 2;</code>
       */
      public Builder setPackageBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPackageBytes(value);
        return this;
      }
      /**
       * <code>optional string package = 2;</code>
       */
      public Builder clearPackage() {
        copyOnWrite();
        instance.clearPackage();
        return this;
      }

      /**
       * <code>optional int64 sequence = 3;</code>
       */
      @java.lang.Override
      public boolean hasSequence() {
        return instance.hasSequence();
      }
      /**
       * <code>optional int64 sequence = 3;</code>
       */
      @java.lang.Override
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
      public Builder clearSequence() {
        copyOnWrite();
        instance.clearSequence();
        return this;
      }

      /**
       * <code>optional .MIMC_MSG_TYPE type = 4;</code>
       */
      @java.lang.Override
      public boolean hasType() {
        return instance.hasType();
      }
      /**
       * <code>optional .MIMC_MSG_TYPE type = 4;</code>
       */
      @java.lang.Override
      public MIMC_MSG_TYPE getType() {
        return instance.getType();
      }
      /**
       * <code>optional .MIMC_MSG_TYPE type = 4;</code>
       */
      public Builder setType(MIMC_MSG_TYPE value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <code>optional .MIMC_MSG_TYPE type = 4;</code>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <code>optional bytes payload = 5;</code>
       */
      @java.lang.Override
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      /**
       * <code>optional bytes payload = 5;</code>
       */
      @java.lang.Override
      public com.xiaomi.mimc.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>optional bytes payload = 5;</code>
       */
      public Builder setPayload(com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * <code>optional bytes payload = 5;</code>
       */
      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }

      /**
       * <code>optional int64 timestamp = 6;</code>
       */
      @java.lang.Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      /**
       * <code>optional int64 timestamp = 6;</code>
       */
      @java.lang.Override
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
      public Builder clearTimestamp() {
        copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      /**
       * <code>optional bool conversation = 7;</code>
       */
      @java.lang.Override
      public boolean hasConversation() {
        return instance.hasConversation();
      }
      /**
       * <code>optional bool conversation = 7;</code>
       */
      @java.lang.Override
      public boolean getConversation() {
        return instance.getConversation();
      }
      /**
       * <code>optional bool conversation = 7;</code>
       */
      public Builder setConversation(boolean value) {
        copyOnWrite();
        instance.setConversation(value);
        return this;
      }
      /**
       * <code>optional bool conversation = 7;</code>
       */
      public Builder clearConversation() {
        copyOnWrite();
        instance.clearConversation();
        return this;
      }

      /**
       * <code>optional int64 convIndex = 8;</code>
       */
      @java.lang.Override
      public boolean hasConvIndex() {
        return instance.hasConvIndex();
      }
      /**
       * <code>optional int64 convIndex = 8;</code>
       */
      @java.lang.Override
      public long getConvIndex() {
        return instance.getConvIndex();
      }
      /**
       * <code>optional int64 convIndex = 8;</code>
       */
      public Builder setConvIndex(long value) {
        copyOnWrite();
        instance.setConvIndex(value);
        return this;
      }
      /**
       * <code>optional int64 convIndex = 8;</code>
       */
      public Builder clearConvIndex() {
        copyOnWrite();
        instance.clearConvIndex();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:MIMCPacket)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MIMCPacket();
        }
        case IS_INITIALIZED: {
          // No field is required, so there is nothing to check and a non-null result is always
          // returned.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Every field is a scalar, a string or a ByteString, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MIMCPacket other = (MIMCPacket) arg1;
          packetId_ = visitor.visitString(
              hasPacketId(), packetId_,
              other.hasPacketId(), other.packetId_);
          package_ = visitor.visitString(
              hasPackage(), package_,
              other.hasPackage(), other.package_);
          sequence_ = visitor.visitLong(
              hasSequence(), sequence_,
              other.hasSequence(), other.sequence_);
          type_ = visitor.visitInt(
              hasType(), type_,
              other.hasType(), other.type_);
          payload_ = visitor.visitByteString(
              hasPayload(), payload_,
              other.hasPayload(), other.payload_);
          timestamp_ = visitor.visitLong(
              hasTimestamp(), timestamp_,
              other.hasTimestamp(), other.timestamp_);
          conversation_ = visitor.visitBoolean(
              hasConversation(), conversation_,
              other.hasConversation(), other.conversation_);
          convIndex_ = visitor.visitLong(
              hasConvIndex(), convIndex_,
              other.hasConvIndex(), other.convIndex_);
          // Presence bits are merged only for the merge visitor. For that visitor a field set in
          // other becomes set here, so 0x05 merged with 0x10 gives 0x15. Any other visitor leaves
          // bitField0_ unchanged.
          if (visitor == com.xiaomi.mimc.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // This case has no return of its own. When the loop ends it falls through to
        // GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE, which is why "fallthrough" is
        // suppressed on this method.
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input =
              (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              // Each tag is (field number << 3) | wire type. Fields 1, 2 and 5 are
              // length-delimited (type 2), giving tags 10, 18 and 42. Fields 3, 4, 6, 7 and 8 are
              // varints (type 0), giving 24, 32, 48, 56 and 64. A known field number arriving with
              // any other wire type does not match a case and is handled as an unknown field. The
              // place of the default label does not matter, because Java switches match by value
              // and every case breaks.
              switch (tag) {
                // A tag of 0 means the input has ended.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are kept in unknownFields. A false return stops the loop the same
                  // way the end of input does.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  java.lang.String s = input.readString();
    bitField0_ |= 0x00000001;
                  packetId_ = s;
                  break;
                }
                case 18: {
                  java.lang.String s = input.readString();
    bitField0_ |= 0x00000002;
                  package_ = s;
                  break;
                }
                case 24: {
    bitField0_ |= 0x00000004;
                  sequence_ = input.readInt64();
                  break;
                }
                case 32: {
                  int value = input.readEnum();
                  // A number that MIMC_MSG_TYPE does not know is kept as an unknown varint under
                  // field 4, not in type_. hasType() stays false and type_ keeps its old value,
                  // but writeTo still emits the number through unknownFields, so it survives a
                  // parse and re-serialize round trip.
                  if (MIMC_MSG_TYPE.forNumber(value) == null) {
                     super.mergeVarintField(4, value);
                  } else {
    bitField0_ |= 0x00000008;
                    type_ = value;
                  }
                  break;
                }
                case 42: {
    bitField0_ |= 0x00000010;
                  payload_ = input.readBytes();
                  break;
                }
                case 48: {
    bitField0_ |= 0x00000020;
                  timestamp_ = input.readInt64();
                  break;
                }
                case 56: {
    bitField0_ |= 0x00000040;
                  conversation_ = input.readBool();
                  break;
                }
                case 64: {
    bitField0_ |= 0x00000080;
                  convIndex_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors are wrapped in a
            // RuntimeException. The message parsed so far is attached. Plain IO errors are first
            // turned into InvalidProtocolBufferException so that both paths carry the same type.
            throw new java.lang.RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new java.lang.RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // This is double-checked creation of the shared parser. PARSER is volatile, so a thread
          // that sees it non-null also sees a fully built parser. The second null check stops two
          // threads from each creating one.
          if (PARSER == null) {    synchronized (MIMCPacket.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any method kind not listed above is rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:MIMCPacket)
    private static final MIMCPacket DEFAULT_INSTANCE;
    static {
      // The shared default instance is frozen here in the static initializer. Builders and
      // clear*() read their starting and reset values from it.
      DEFAULT_INSTANCE = new MIMCPacket();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MIMCPacket getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * This stays null until the first GET_PARSER request, and is then created once and shared.
     */
    private static volatile com.xiaomi.mimc.protobuf.Parser<MIMCPacket> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<MIMCPacket> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MIMCPacketOrBuilder extends
      // @@protoc_insertion_point(interface_extends:MIMCPacket)
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string packetId = 1;</code>
     */
    boolean hasPacketId();
    /**
     * <code>optional string packetId = 1;</code>
     */
    java.lang.String getPacketId();
    /**
     * <code>optional string packetId = 1;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getPacketIdBytes();

    /**
     * <code>optional string package = 2;</code>
     */
    boolean hasPackage();
    /**
     * <code>optional string package = 2;</code>
     */
    java.lang.String getPackage();
    /**
     * <code>optional string package = 2;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getPackageBytes();

    /**
     * <code>optional int64 sequence = 3;</code>
     */
    boolean hasSequence();
    /**
     * <code>optional int64 sequence = 3;</code>
     */
    long getSequence();

    /**
     * <code>optional .MIMC_MSG_TYPE type = 4;</code>
     */
    boolean hasType();
    /**
     * <code>optional .MIMC_MSG_TYPE type = 4;</code>
     */
    MIMC_MSG_TYPE getType();

    /**
     * <code>optional bytes payload = 5;</code>
     */
    boolean hasPayload();
    /**
     * <code>optional bytes payload = 5;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString getPayload();

    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    boolean hasTimestamp();
    /**
     * <code>optional int64 timestamp = 6;</code>
     */
    long getTimestamp();

    /**
     * <code>optional bool conversation = 7;</code>
     */
    boolean hasConversation();
    /**
     * <code>optional bool conversation = 7;</code>
     */
    boolean getConversation();

    /**
     * <code>optional int64 convIndex = 8;</code>
     */
    boolean hasConvIndex();
    /**
     * <code>optional int64 convIndex = 8;</code>
     */
    long getConvIndex();
  }

  /**
   * Field numbers 1 to 17 are defined, with a DEFAULT_INSTANCE and PARSER like MIMCPacket.
   */
  public  static final class Appinfo extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          Appinfo, Appinfo.Builder> implements
      AppinfoOrBuilder {
    private int bitField0_;
    public static final int APPID_FIELD_NUMBER = 1;
    private long appId_;

    public static final int MSGCALLBACKURL_FIELD_NUMBER = 2;

    public static final int OFFLINEMSGCALLBACKURL_FIELD_NUMBER = 3;

    public static final int UUIDTTL_FIELD_NUMBER = 4;
    private long uuidTTL_;

    public static final int CONTEXT_FIELD_NUMBER = 5;

    public static final int MESSAGEFILTER_FIELD_NUMBER = 6;

    public static final int ENABLEBLACKLIST_FIELD_NUMBER = 7;
    private boolean enableBlacklist_;

    public static final int TOPICMEMBERCOUNT_FIELD_NUMBER = 8;
    private long topicMemberCount_;

    public static final int ENABLEANTISPAM_FIELD_NUMBER = 9;
    private boolean enableAntiSpam_;

    public static final int MSGSTORAGETIME_FIELD_NUMBER = 10;
    private int msgStorageTime_;

    public static final int CONTACTEXPIRETIME_FIELD_NUMBER = 11;
    private int contactExpireTime_;

    public static final int P2PMAXQPS_FIELD_NUMBER = 12;
    private int p2PMaxQps_;

    public static final int P2TMAXQPS_FIELD_NUMBER = 13;
    private int p2TMaxQps_;

    public static final int UCMAXQPS_FIELD_NUMBER = 14;
    private int ucMaxQps_;

    public static final int OFFLINERESOURCECALLBACKURL_FIELD_NUMBER = 15;

    public static final int OFFLINEMSGMAXCOUNT_FIELD_NUMBER = 16;
    private int offlineMsgMaxCount_;

    public static final int ENABLECONTACTS_FIELD_NUMBER = 17;
    private boolean enableContacts_;

    private byte memoizedIsInitialized = -1;

    private static final Appinfo DEFAULT_INSTANCE = new Appinfo();

    private static volatile com.xiaomi.mimc.protobuf.Parser<Appinfo> PARSER;
  }
}
