package com.xiaomi.mimc.proto;

public final class Mimc {

  /**
   * Read-only view shared by UCQuit and its Builder.
   */
  public interface UCQuitOrBuilder
      extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    boolean hasGroup();

    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    com.xiaomi.mimc.proto.Mimc.UCGroup getGroup();
  }

  /**
   * Request message with one required field, the group, carried as field 1.
   */
  public static final class UCQuit extends com.xiaomi.mimc.protobuf.GeneratedMessageLite<
      UCQuit, UCQuit.Builder> implements
      UCQuitOrBuilder {
    private UCQuit() {
    }

    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private com.xiaomi.mimc.proto.Mimc.UCGroup group_;
    private byte memoizedIsInitialized = -1;
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    @Override
    public boolean hasGroup() {
      // Bit 0x1 of bitField0_ records whether field 1 is present. writeTo, getSerializedSize and
      // the required-field check all rely on it.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    @Override
    public com.xiaomi.mimc.proto.Mimc.UCGroup getGroup() {
      // Never returns null. An absent group reads as UCGroup's default instance, so only hasGroup
      // tells "unset" apart from "set to an empty group".
      return group_ == null ? com.xiaomi.mimc.proto.Mimc.UCGroup.getDefaultInstance() : group_;
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    private void setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
      // getClass() throws NullPointerException on a null value before any field changes, so a
      // failed call leaves the message as it was.
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    private void setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup.Builder builderForValue) {
      group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
  // A group that is unset or is the shared default (compared by reference) is simply replaced by
  // value. Otherwise the fields of value are merged onto a copy of the current group. Either way
  // the presence bit ends up set.
  if (group_ != null &&
        group_ != com.xiaomi.mimc.proto.Mimc.UCGroup.getDefaultInstance()) {
      group_ =
          com.xiaomi.mimc.proto.Mimc.UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
    } else {
       group_ = value;
    }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    private void clearGroup() {  group_ = null;
      // Clearing the bit is what drops the field from output and makes the required-field check
      // fail again.
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    @Override
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      // Only fields whose presence bit is set are written, in field-number order, followed by any
      // unknown fields kept from parsing.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeMessage(1, getGroup());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Once computed, the result is cached and
      // returned directly.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      // Parses a complete message from DEFAULT_INSTANCE's parser. Input lacking the group fails
      // the required-field check.
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a varint length prefix first, then exactly that many bytes as one message.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the empty default. newBuilder(prototype) then copies the set fields of
      // prototype over it.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.xiaomi.mimc.proto.Mimc.UCQuit prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every mutator calls copyOnWrite before delegating to the private setters of instance, so a
     * message already returned by build() is not changed afterwards.
     */
    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.mimc.proto.Mimc.UCQuit, Builder> implements
        com.xiaomi.mimc.proto.Mimc.UCQuitOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCQuit.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      @Override
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      @Override
      public com.xiaomi.mimc.proto.Mimc.UCGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
        // copyOnWrite runs before the change so any message built earlier from this builder keeps
        // its old value.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
    /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder setGroup(
      com.xiaomi.mimc.proto.Mimc.UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
    /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder mergeGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
      }
      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder clearGroup() {  copyOnWrite();
        instance.clearGroup();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"dynamic", "unchecked", "fallthrough", "unused"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.mimc.proto.Mimc.UCQuit();
        }
        case IS_INITIALIZED: {
          // memoizedIsInitialized is -1 until computed, 0 for "missing a required field" and 1 for
          // "complete". A non-null return (DEFAULT_INSTANCE) means initialized and null means not.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 decides whether the result may be cached. Only a cached 0 or 1 skips the field
          // checks on later calls.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // the group is a required field
          if (!hasGroup()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        // There are no list fields to freeze, so making the message immutable needs no work here.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.xiaomi.mimc.proto.Mimc.UCQuit other = (com.xiaomi.mimc.proto.Mimc.UCQuit) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          // Presence bits are only combined when merging, so a field set on either side stays set.
          // Any other visitor leaves bitField0_ unchanged.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input =
              (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited
                // embedded message.
                case 10: {
                  com.xiaomi.mimc.proto.Mimc.UCGroup.Builder subBuilder = null;
                  // If field 1 occurs more than once in the input, the group already read is
                  // turned into a builder first and the new occurrence is merged onto it. The
                  // builder must be taken before group_ is overwritten on the next line, or the
                  // earlier value would be lost.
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
                default: {
                  // Fields with other tags are kept as unknown fields, and writeTo writes them
                  // back out. A false result ends the loop the same way a zero tag does.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
              // RuntimeException. The partly filled message is attached so the caller can still
              // inspect what was read.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other I/O errors are first converted to InvalidProtocolBufferException so callers
              // see a single error type with the partial message attached.
              throw new RuntimeException(
                  new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          // PARSER is volatile, so this double-checked lock builds the parser once and later calls
          // skip the lock.
          if (PARSER == null) {
            synchronized (com.xiaomi.mimc.proto.Mimc.UCQuit.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<com.xiaomi.mimc.proto.Mimc.UCQuit>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
        default:
          throw new UnsupportedOperationException();
      }
      // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break out of the switch and end up
      // returning DEFAULT_INSTANCE.
      return DEFAULT_INSTANCE;
    }


    private static final com.xiaomi.mimc.proto.Mimc.UCQuit DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCQuit();
      // The shared default is frozen at class load. Builders, parsers and getDefaultInstance all
      // start from this one object.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.xiaomi.mimc.proto.Mimc.UCQuit getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<UCQuit> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<UCQuit> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER case and returns the one
      // shared parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by UCQuitResp and its Builder. Every has method reports presence
   * independently of the value returned by the matching getter.
   */
  public interface UCQuitRespOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    boolean hasGroup();
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    com.xiaomi.mimc.proto.Mimc.UCGroup getGroup();

    /**
     * <pre>
     * 退出结果码
     * </pre>
     */
    boolean hasCode();
    /**
     * <pre>
     * 退出结果码
     * </pre>
     */
    int getCode();

    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    boolean hasMessage();
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    String getMessage();
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getMessageBytes();
  }
  /**
   * Response message with the group (field 1), a result code (field 2) and a description (field
   * 3). Only group and code are required.
   */
  public static final class UCQuitResp extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          UCQuitResp, UCQuitResp.Builder> implements
      UCQuitRespOrBuilder {
    private UCQuitResp() {
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int GROUP_FIELD_NUMBER = 1;
    private com.xiaomi.mimc.proto.Mimc.UCGroup group_;
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    @Override
    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    @Override
    public com.xiaomi.mimc.proto.Mimc.UCGroup getGroup() {
      return group_ == null ? com.xiaomi.mimc.proto.Mimc.UCGroup.getDefaultInstance() : group_;
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    private void setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    private void setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup.Builder builderForValue) {
      group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
  // When there is no group yet, or only the shared default, value is taken as is. Otherwise
  // value's set fields are merged over the current group.
  if (group_ != null &&
        group_ != com.xiaomi.mimc.proto.Mimc.UCGroup.getDefaultInstance()) {
      group_ =
          com.xiaomi.mimc.proto.Mimc.UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
    } else {
       group_ = value;
    }
      bitField0_ |= 0x00000001;
    }
    /**
     * <pre>
     * 用户退出群组
     * </pre>
     */
    private void clearGroup() {  group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * <pre>
     * 退出结果码
     * </pre>
     */
    @Override
    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * 退出结果码
     * </pre>
     */
    @Override
    public int getCode() {
      // Returns 0 when field 2 is absent. Use hasCode to tell that apart from an explicit 0.
      return code_;
    }
    /**
     * <pre>
     * 退出结果码
     * </pre>
     */
    private void setCode(int value) {
      bitField0_ |= 0x00000002;
      code_ = value;
    }
    /**
     * <pre>
     * 退出结果码
     * </pre>
     */
    private void clearCode() {
      // The presence bit is cleared and the value reset to 0. getCode then returns 0, exactly as
      // if the field had never been set.
      bitField0_ = (bitField0_ & ~0x00000002);
      code_ = 0;
    }

    public static final int MESSAGE_FIELD_NUMBER = 3;
    private String message_ = "";
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    @Override
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    @Override
    public String getMessage() {
      return message_;
    }
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    @Override
    public com.xiaomi.mimc.protobuf.ByteString
        getMessageBytes() {
      // A new ByteString is encoded from the string on every call.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(message_);
    }
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    private void setMessage(
        String value) {
      // A null string is rejected here, before the presence bit is set.
      value.getClass();
    bitField0_ |= 0x00000004;
      message_ = value;
    }
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    private void clearMessage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets to the default instance's value, so getMessage after clearing matches a message
      // that never had field 3.
      message_ = getDefaultInstance().getMessage();
    }
    /**
     * <pre>
     * 退出结果描述
     * </pre>
     */
    private void setMessageBytes(
        com.xiaomi.mimc.protobuf.ByteString value) {
      // A null ByteString is rejected before the presence bit is set. The bytes are decoded as
      // UTF-8 when stored.
      value.getClass();
      bitField0_ |= 0x00000004;
      message_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeMessage(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        // writeInt32 sign-extends negative values. A code of 1 takes 1 tag byte plus 1 value byte,
        // while -1 takes 1 plus 10.
        output.writeInt32(2, code_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeString(3, getMessage());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      // For example, computeInt32Size(2, 300) is 3: one tag byte plus two varint bytes. Any
      // negative code costs 11 bytes.
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeInt32Size(2, code_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeStringSize(3, getMessage());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.xiaomi.mimc.proto.Mimc.UCQuitResp prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          com.xiaomi.mimc.proto.Mimc.UCQuitResp, Builder> implements
        com.xiaomi.mimc.proto.Mimc.UCQuitRespOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCQuitResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      @Override
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      @Override
      public com.xiaomi.mimc.proto.Mimc.UCGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder setGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
    /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder setGroup(
      com.xiaomi.mimc.proto.Mimc.UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
    /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder mergeGroup(com.xiaomi.mimc.proto.Mimc.UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
      }
      /**
       * <pre>
       * 用户退出群组
       * </pre>
       */
      public Builder clearGroup() {  copyOnWrite();
        instance.clearGroup();
        return this;
      }

      /**
       * <pre>
       * 退出结果码
       * </pre>
       */
      @Override
      public boolean hasCode() {
        return instance.hasCode();
      }
      /**
       * <pre>
       * 退出结果码
       * </pre>
       */
      @Override
      public int getCode() {
        return instance.getCode();
      }
      /**
       * <pre>
       * 退出结果码
       * </pre>
       */
      public Builder setCode(int value) {
        // Same copy-before-change rule as the group setters. The code is then stored and marked
        // present.
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * <pre>
       * 退出结果码
       * </pre>
       */
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      /**
       * <pre>
       * 退出结果描述
       * </pre>
       */
      @Override
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      /**
       * <pre>
       * 退出结果描述
       * </pre>
       */
      @Override
      public String getMessage() {
        return instance.getMessage();
      }
      /**
       * <pre>
       * 退出结果描述
       * </pre>
       */
      @Override
      public com.xiaomi.mimc.protobuf.ByteString
          getMessageBytes() {
        return instance.getMessageBytes();
      }
      /**
       * <pre>
       * 退出结果描述
       * </pre>
       */
      public Builder setMessage(
          String value) {
        // A null value throws inside instance.setMessage, after the copy but before the field
        // changes.
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      /**
       * <pre>
       * 退出结果描述
       * </pre>
       */
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      /**
       * <pre>
       * 退出结果描述
       * </pre>
       */
      public Builder setMessageBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMessageBytes(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"dynamic", "unchecked", "fallthrough", "unused"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.mimc.proto.Mimc.UCQuitResp();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // group and code are required fields
          if (!hasGroup()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasCode()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          com.xiaomi.mimc.proto.Mimc.UCQuitResp other = (com.xiaomi.mimc.proto.Mimc.UCQuitResp) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          code_ = visitor.visitInt(
              hasCode(), code_,
              other.hasCode(), other.code_);
          message_ = visitor.visitString(
              hasMessage(), message_,
              other.hasMessage(), other.message_);
          // As with the group, presence bits from other are OR-ed in only for a merge. visitInt
          // and visitString already received both presence flags.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input =
              (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the embedded group.
                case 10: {
                  com.xiaomi.mimc.proto.Mimc.UCGroup.Builder subBuilder = null;
                  // A repeated field 1 in the input is merged rather than replaced. The existing
                  // value is captured as a builder before group_ is overwritten, then the newly
                  // read group is merged onto it.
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
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint int32. A later
                // occurrence replaces an earlier one.
                case 16: {
                  bitField0_ |= 0x00000002;
                  code_ = input.readInt32();
                  break;
                }
                // Tag 26 is field 3 with wire type 2 (3 << 3 | 2), a length-delimited UTF-8
                // string. A later occurrence replaces an earlier one.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  message_ = s;
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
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
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          // The parser is created lazily under the class lock. The volatile field lets later calls
          // read it without locking.
          if (PARSER == null) {
            synchronized (com.xiaomi.mimc.proto.Mimc.UCQuitResp.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<com.xiaomi.mimc.proto.Mimc.UCQuitResp>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
        default:
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }


    private static final com.xiaomi.mimc.proto.Mimc.UCQuitResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCQuitResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<UCQuitResp> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<UCQuitResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
