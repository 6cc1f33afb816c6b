package com.xiaomi.mimc.proto;

public final class Mimc {

  public interface FilterResponseOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     */
    boolean hasId();
    /**
     * <code>string id = 1;</code>
     */
    java.lang.String getId();
    /**
     * <code>string id = 1;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getIdBytes();

    /**
     * <code>.MIMC_MSG_TYPE type = 2;</code>
     */
    boolean hasType();
    /**
     * <code>.MIMC_MSG_TYPE type = 2;</code>
     */
    MIMC_MSG_TYPE getType();

    /**
     * <code>.ErrorCode errorCode = 3;</code>
     */
    boolean hasErrorCode();
    /**
     * <code>.ErrorCode errorCode = 3;</code>
     */
    ErrorCode getErrorCode();

    /**
     * <code>bool isFilter = 4;</code>
     */
    boolean hasIsFilter();
    /**
     * <code>bool isFilter = 4;</code>
     */
    boolean getIsFilter();
  }
  /**
   * Protobuf type {@code FilterResponse}
   */
  public  static final class FilterResponse extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          FilterResponse, FilterResponse.Builder> implements
      FilterResponseOrBuilder {
    private FilterResponse() {
      id_ = "";
      // type_ starts at 1 and clearType() resets it to 1. Keep both in step, or a cleared message
      // would differ from a new one.
      type_ = 1;
    }
    /**
     * Presence bits: 0x1 is id, 0x2 is type, 0x4 is errorCode and 0x8 is isFilter. A field is
     * written only when its bit is set, even if its value equals the default.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int ID_FIELD_NUMBER = 1;
    private java.lang.String id_;
    /**
     * <code>string id = 1;</code>
     */
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>string id = 1;</code>
     */
    public java.lang.String getId() {
      return id_;
    }
    /**
     * <code>string id = 1;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString
        getIdBytes() {
      // Only the String form is stored, so every call encodes a new UTF-8 ByteString.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setId(
        java.lang.String value) {
      // Null is rejected here. Use clearId() to drop the field.
      if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // The default instance's id is "", so clearing leaves getId() returning "" and hasId()
      // false.
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setIdBytes(
        com.xiaomi.mimc.protobuf.ByteString value) {
      if (value == null) {
      throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
      // The bytes are decoded to a String once, here. getIdBytes() re-encodes them.
      id_ = value.toStringUtf8();
    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private int type_;
    /**
     * <code>.MIMC_MSG_TYPE type = 2;</code>
     */
    public boolean hasType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>.MIMC_MSG_TYPE type = 2;</code>
     */
    public MIMC_MSG_TYPE getType() {
      MIMC_MSG_TYPE result = MIMC_MSG_TYPE.forNumber(type_);
      // If type_ holds a number that MIMC_MSG_TYPE does not define, the getter returns P2P_MESSAGE
      // instead of null, so callers never see null.
      return result == null ? MIMC_MSG_TYPE.P2P_MESSAGE : result;
    }
    /**
     * <code>.MIMC_MSG_TYPE type = 2;</code>
     */
    private void setType(MIMC_MSG_TYPE value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      type_ = value.getNumber();
    }
    /**
     * <code>.MIMC_MSG_TYPE type = 2;</code>
     */
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      type_ = 1;
    }

    public static final int ERRORCODE_FIELD_NUMBER = 3;
    private int errorCode_;
    /**
     * <code>.ErrorCode errorCode = 3;</code>
     */
    public boolean hasErrorCode() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>.ErrorCode errorCode = 3;</code>
     */
    public ErrorCode getErrorCode() {
      ErrorCode result = ErrorCode.forNumber(errorCode_);
      // Unrecognised numbers read back as ErrorCode.OK rather than null.
      return result == null ? ErrorCode.OK : result;
    }
    /**
     * <code>.ErrorCode errorCode = 3;</code>
     */
    private void setErrorCode(ErrorCode value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      errorCode_ = value.getNumber();
    }
    /**
     * <code>.ErrorCode errorCode = 3;</code>
     */
    private void clearErrorCode() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // 0 is the starting value of errorCode_, which is what it holds before any set.
      errorCode_ = 0;
    }

    public static final int ISFILTER_FIELD_NUMBER = 4;
    private boolean isFilter_;
    /**
     * <code>bool isFilter = 4;</code>
     */
    public boolean hasIsFilter() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>bool isFilter = 4;</code>
     */
    public boolean getIsFilter() {
      return isFilter_;
    }
    /**
     * <code>bool isFilter = 4;</code>
     */
    private void setIsFilter(boolean value) {
      // Setting false still marks the field present and causes it to be serialized. Only
      // clearIsFilter() removes it.
      bitField0_ |= 0x00000008;
      isFilter_ = value;
    }
    /**
     * <code>bool isFilter = 4;</code>
     */
    private void clearIsFilter() {
      bitField0_ = (bitField0_ & ~0x00000008);
      isFilter_ = false;
    }

    /**
     * Set fields are written in field-number order, followed by unknown fields.
     * getSerializedSize() must test the same bits, or the computed size will not match the bytes
     * written.
     */
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeEnum(3, errorCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, isFilter_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // -1 means the size is not yet computed. Caching is sound because the setters are private
      // and reached only through Builder, which copies before each change.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeEnumSize(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeEnumSize(3, errorCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeBoolSize(4, isFilter_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static FilterResponse parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FilterResponse parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterResponse parseFrom(
        byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FilterResponse parseFrom(byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FilterResponse parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterResponse parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FilterResponse parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Each builder starts from the shared default, and copyOnWrite() clones it before the first
      // change.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FilterResponse prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code FilterResponse}
     */
    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          FilterResponse, Builder> implements
        FilterResponseOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.FilterResponse.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string id = 1;</code>
       */
      public boolean hasId() {
        return instance.hasId();
      }
      /**
       * <code>string id = 1;</code>
       */
      public java.lang.String getId() {
        return instance.getId();
      }
      /**
       * <code>string id = 1;</code>
       */
      public com.xiaomi.mimc.protobuf.ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>string id = 1;</code>
       */
      public Builder setId(
          java.lang.String value) {
        // copyOnWrite() runs before every change so that a message already handed out by build()
        // is never altered.
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>string id = 1;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>string id = 1;</code>
       */
      public Builder setIdBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>.MIMC_MSG_TYPE type = 2;</code>
       */
      public boolean hasType() {
        return instance.hasType();
      }
      /**
       * <code>.MIMC_MSG_TYPE type = 2;</code>
       */
      public MIMC_MSG_TYPE getType() {
        return instance.getType();
      }
      /**
       * <code>.MIMC_MSG_TYPE type = 2;</code>
       */
      public Builder setType(MIMC_MSG_TYPE value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <code>.MIMC_MSG_TYPE type = 2;</code>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <code>.ErrorCode errorCode = 3;</code>
       */
      public boolean hasErrorCode() {
        return instance.hasErrorCode();
      }
      /**
       * <code>.ErrorCode errorCode = 3;</code>
       */
      public ErrorCode getErrorCode() {
        return instance.getErrorCode();
      }
      /**
       * <code>.ErrorCode errorCode = 3;</code>
       */
      public Builder setErrorCode(ErrorCode value) {
        copyOnWrite();
        instance.setErrorCode(value);
        return this;
      }
      /**
       * <code>.ErrorCode errorCode = 3;</code>
       */
      public Builder clearErrorCode() {
        copyOnWrite();
        instance.clearErrorCode();
        return this;
      }

      /**
       * <code>bool isFilter = 4;</code>
       */
      public boolean hasIsFilter() {
        return instance.hasIsFilter();
      }
      /**
       * <code>bool isFilter = 4;</code>
       */
      public boolean getIsFilter() {
        return instance.getIsFilter();
      }
      /**
       * <code>bool isFilter = 4;</code>
       */
      public Builder setIsFilter(boolean value) {
        copyOnWrite();
        instance.setIsFilter(value);
        return this;
      }
      /**
       * <code>bool isFilter = 4;</code>
       */
      public Builder clearIsFilter() {
        copyOnWrite();
        instance.clearIsFilter();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FilterResponse();
        }
        case IS_INITIALIZED: {
          // memoizedIsInitialized is -1 for not yet checked, 0 for missing required fields, and 1
          // for complete. A non-null return (DEFAULT_INSTANCE) signals success and null signals
          // failure.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether the result may be cached. Only id is checked, so it is the one field
          // that must be present.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (!hasId()) {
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
        // There are no repeated or map fields, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          FilterResponse other = (FilterResponse) arg1;
          id_ = visitor.visitString(
              hasId(), id_,
              other.hasId(), other.id_);
          type_ = visitor.visitInt(
              hasType(), type_,
              other.hasType(), other.type_);
          errorCode_ = visitor.visitInt(
              hasErrorCode(), errorCode_,
              other.hasErrorCode(), other.errorCode_);
          isFilter_ = visitor.visitBoolean(
              hasIsFilter(), isFilter_,
              other.hasIsFilter(), other.isFilter_);
          if (visitor == com.xiaomi.mimc.protobuf.GeneratedMessageLite.MergeFromVisitor
               .INSTANCE) {
            // Only a merge ORs in the other message's presence bits, so fields set there become
            // present here. Other visitors leave bitField0_ unchanged.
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
              // A tag is (field number << 3) | wire type. For example, 10 = 1<<3|2 is the
              // length-delimited id, 16 = 2<<3|0 is the varint type, 24 = 3<<3|0 is errorCode and
              // 32 = 4<<3|0 is isFilter. Tag 0 means the input is exhausted.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised tags are kept as unknown fields. A false return (an end-group
                  // tag) stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  id_ = s;
                  break;
                }
                case 16: {
                  int rawValue = input.readEnum();
                  // An enum number this build does not know is not stored in type_; it goes to the
                  // unknown fields, so hasType() stays false and the raw number is still written
                  // back out by unknownFields.writeTo().
                  if (MIMC_MSG_TYPE.forNumber(rawValue) == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                    type_ = rawValue;
                  }
                  break;
                }
                case 24: {
                  int rawValue = input.readEnum();
                  if (ErrorCode.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 0x00000004;
                    errorCode_ = rawValue;
                  }
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  isFilter_ = input.readBool();
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
            // RuntimeException. The partly merged message is attached to the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through to return the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // This is double-checked locking: PARSER is volatile, so the parser is created at most
          // once and is seen fully built by other threads.
          if (PARSER == null) {    synchronized (FilterResponse.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<FilterResponse>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any method the switch does not handle is reported as unsupported.
      throw new UnsupportedOperationException();
    }


    private static final FilterResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new FilterResponse();
      // The shared default instance is frozen and used as the template for every builder and
      // parse.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static FilterResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<FilterResponse> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<FilterResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }



}
