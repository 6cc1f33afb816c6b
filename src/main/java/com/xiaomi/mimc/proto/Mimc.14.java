package com.xiaomi.mimc.proto;

public final class Mimc {
  /**
   * A message with two optional uint64 fields, appId (1) and topicId (2). Its wire format matches
   * MIMCGroup field for field, so bytes written by one parse as the other.
   */
  public static final class UCGroup extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          UCGroup, UCGroup.Builder> implements
      UCGroupOrBuilder {
    /**
     * Fields start at 0 with no presence bits set, which is also the state of DEFAULT_INSTANCE.
     */
    private UCGroup() {
      appId_ = 0L;
      topicId_ = 0L;
    }
    private int bitField0_;
    public static final int APPID_FIELD_NUMBER = 1;
    /**
     * Holds a uint64 in a signed long, so values above Long.MAX_VALUE read back as negative.
     */
    private long appId_;
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    public boolean hasAppId() {
      // Bit 0x1 of bitField0_ records whether appId was set. getAppId alone cannot tell an unset
      // field from one set to 0.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    public long getAppId() {
      // Returns 0 when the field was never set.
      return appId_;
    }
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    private void setAppId(long value) {
      bitField0_ |= 0x00000001;
      appId_ = value;
    }
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    private void clearAppId() {
      // Both the value and the bit are reset, so getAppId returns 0 again after clearing.
      bitField0_ = (bitField0_ & ~0x00000001);
      appId_ = 0L;
    }

    public static final int TOPICID_FIELD_NUMBER = 2;
    private long topicId_;
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    public boolean hasTopicId() {
      // Bit 0x2 tracks topicId the same way bit 0x1 tracks appId.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    public long getTopicId() {
      return topicId_;
    }
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    private void setTopicId(long value) {
      bitField0_ |= 0x00000002;
      topicId_ = value;
    }
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    private void clearTopicId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      topicId_ = 0L;
    }

    @Override
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Presence bits decide what is written, not the value. A field explicitly set to 0 is still
      // sent, and an unset field is skipped.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt64(2, topicId_);
      }
      // Unknown fields are written after the known ones, so fields this class does not know
      // survive a parse and reserialize.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cached size stays valid only because a
      // built message no longer changes. Builders mutate a copy through copyOnWrite.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // An unset field adds nothing. A set field costs one tag byte plus its varint. For example,
      // appId 0 gives 2 bytes and appId 300 gives 3. A negative long, meaning a uint64 above
      // Long.MAX_VALUE, gives 11.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeUInt64Size(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeUInt64Size(2, topicId_);
      }
      // Unknown fields kept from parsing count toward the size, matching what writeTo emits.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCGroup parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCGroup parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCGroup parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCGroup parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCGroup parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCGroup parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream.
     */
    public static UCGroup parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCGroup parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCGroup parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCGroup parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCGroup prototype) {
      // Starts from the empty default and merges the prototype in, so only fields set on the
      // prototype are copied.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          UCGroup, Builder> implements
        UCGroupOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public boolean hasAppId() {
        return instance.hasAppId();
      }
      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public long getAppId() {
        return instance.getAppId();
      }
      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public Builder setAppId(long value) {
        // copyOnWrite runs before every change, so a message already handed out by build() is not
        // altered through this builder.
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }

      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public boolean hasTopicId() {
        return instance.hasTopicId();
      }
      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public long getTopicId() {
        return instance.getTopicId();
      }
      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public Builder setTopicId(long value) {
        copyOnWrite();
        instance.setTopicId(value);
        return this;
      }
      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public Builder clearTopicId() {
        copyOnWrite();
        instance.clearTopicId();
        return this;
      }
    }
    protected final Object dynamicMethod(
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCGroup();
        }
        // There are no required fields, so every instance counts as initialized. Any non-null
        // result means true.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Both fields are primitive longs, so there is nothing nested to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCGroup other = (UCGroup) arg1;
          // During a merge, a field present in other replaces this value. A field absent in other
          // leaves this value as it was.
          appId_ = visitor.visitLong(
              hasAppId(), appId_,
              other.hasAppId(), other.appId_);
          topicId_ = visitor.visitLong(
              hasTopicId(), topicId_,
              other.hasTopicId(), other.topicId_);
          // Only a merge ORs in the other side's presence bits, so a field set on either side
          // stays set. Other visitors leave the bits alone.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // No return follows the try block. After the loop, control falls into GET_DEFAULT_INSTANCE
        // and the call returns DEFAULT_INSTANCE, while the parsed values live in this. Putting a
        // new case right after this one would change what is returned.
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input =
              (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognized tags are kept in unknownFields so writeTo can emit them again. A
                  // false return also ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), so a varint-encoded appId
                // arrives here. If the field number or type changes in writeTo but not here,
                // parsing sends the value to unknown fields.
                case 8: {
                  bitField0_ |= 0x00000001;
                  appId_ = input.readUInt64();
                  break;
                }
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0). If field 2 arrives with any
                // other wire type, its tag differs and it goes to default.
                case 16: {
                  bitField0_ |= 0x00000002;
                  topicId_ = input.readUInt64();
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // A parse error is rethrown unchecked and carries this partly filled message, holding
            // whatever fields were read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O failures are turned into the same exception type, so callers see one kind
            // of parse failure.
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation. The volatile PARSER lets later calls skip the lock, and the
          // second check keeps two racing threads from each installing a parser.
          if (PARSER == null) {    synchronized (UCGroup.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UCGroup>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final UCGroup DEFAULT_INSTANCE;
    static {
      // Built once at class load and then frozen. Every builder and parse starts from this
      // instance, so it must not be mutated.
      DEFAULT_INSTANCE = new UCGroup();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCGroup getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<UCGroup> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<UCGroup> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by UCGroup and its Builder, so code can read either one without knowing
   * which it has.
   */
  public interface UCGroupOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint64 appId = 1;</code>
     */
    boolean hasAppId();
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    long getAppId();

    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    boolean hasTopicId();
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    long getTopicId();
  }
  /**
   * Same two fields and the same wire layout as UCGroup, so the notes on UCGroup apply here too.
   */
  public static final class MIMCGroup extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          MIMCGroup, MIMCGroup.Builder> implements
      MIMCGroupOrBuilder {
    private MIMCGroup() {
      appId_ = 0L;
      topicId_ = 0L;
    }
    private int bitField0_;
    public static final int APPID_FIELD_NUMBER = 1;
    private long appId_;
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    public boolean hasAppId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    public long getAppId() {
      return appId_;
    }
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    private void setAppId(long value) {
      bitField0_ |= 0x00000001;
      appId_ = value;
    }
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    private void clearAppId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      appId_ = 0L;
    }

    public static final int TOPICID_FIELD_NUMBER = 2;
    private long topicId_;
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    public boolean hasTopicId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    public long getTopicId() {
      return topicId_;
    }
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    private void setTopicId(long value) {
      bitField0_ |= 0x00000002;
      topicId_ = value;
    }
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    private void clearTopicId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      topicId_ = 0L;
    }

    @Override
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // A field explicitly set to 0 is still written, because only the presence bit is checked.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt64(2, topicId_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks a size not yet computed. The cache relies on built messages staying unchanged.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeUInt64Size(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeUInt64Size(2, topicId_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MIMCGroup parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCGroup parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCGroup parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCGroup parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCGroup parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCGroup parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCGroup parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCGroup parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCGroup parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCGroup parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCGroup prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          MIMCGroup, Builder> implements
        MIMCGroupOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public boolean hasAppId() {
        return instance.hasAppId();
      }
      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public long getAppId() {
        return instance.getAppId();
      }
      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public Builder setAppId(long value) {
        // copyOnWrite keeps messages already returned by build() unchanged.
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }

      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public boolean hasTopicId() {
        return instance.hasTopicId();
      }
      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public long getTopicId() {
        return instance.getTopicId();
      }
      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public Builder setTopicId(long value) {
        copyOnWrite();
        instance.setTopicId(value);
        return this;
      }
      /**
       * <code>optional uint64 topicId = 2;</code>
       */
      public Builder clearTopicId() {
        copyOnWrite();
        instance.clearTopicId();
        return this;
      }
    }
    protected final Object dynamicMethod(
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MIMCGroup();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MIMCGroup other = (MIMCGroup) arg1;
          appId_ = visitor.visitLong(
              hasAppId(), appId_,
              other.hasAppId(), other.appId_);
          topicId_ = visitor.visitLong(
              hasTopicId(), topicId_,
              other.hasTopicId(), other.topicId_);
          // Presence bits are combined only for a merge visit, as in UCGroup.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Same tag layout and fall-through as UCGroup. Tag 8 is appId, 16 is topicId, and 0 ends
        // the input.
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input =
              (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 8: {
                  bitField0_ |= 0x00000001;
                  appId_ = input.readUInt64();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  topicId_ = input.readUInt64();
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation, as in UCGroup. The volatile field lets later calls skip the
          // lock.
          if (PARSER == null) {    synchronized (MIMCGroup.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<MIMCGroup>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final MIMCGroup DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MIMCGroup();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MIMCGroup getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<MIMCGroup> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<MIMCGroup> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by MIMCGroup and its Builder.
   */
  public interface MIMCGroupOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional uint64 appId = 1;</code>
     */
    boolean hasAppId();
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    long getAppId();

    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    boolean hasTopicId();
    /**
     * <code>optional uint64 topicId = 2;</code>
     */
    long getTopicId();
  }

}
