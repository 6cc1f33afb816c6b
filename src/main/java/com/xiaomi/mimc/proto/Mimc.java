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

/**
 * Holder for the generated message types; the private constructor keeps it from being
 * instantiated.
 */
public final class Mimc {
  private Mimc() {}

  /**
   * No extensions are declared here, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Immutable message with five optional fields. bitField0_ records which fields are present: 0x01
   * account, 0x02 status, 0x04 ts, 0x08 message, 0x10 read_status. Mutation goes only through
   * Builder.
   */
  public static final class Relationship extends
      GeneratedMessageLite<
          Relationship, Relationship.Builder> implements
      RelationshipOrBuilder {
    /**
     * Strings start as non-null so the getters never return null, even when the field is absent.
     */
    private Relationship() {
      account_ = "";
      message_ = "";
    }
    /**
     * A set bit means the field was set or parsed; a clear bit means the getter returns the
     * default value.
     */
    private int bitField0_;
    public static final int ACCOUNT_FIELD_NUMBER = 1;
    private java.lang.String account_;
    /**
     * <code>optional string account = 1;</code>
     */
    @java.lang.Override
    public boolean hasAccount() {
      // Presence is separate from the value: an account explicitly set to the default still
      // reports true and is still serialized.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string account = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getAccount() {
      return account_;
    }
    /**
     * <code>optional string account = 1;</code>
     */
    @java.lang.Override
    public ByteString
        getAccountBytes() {
      // Encodes the String again on every call, so callers that need it repeatedly should keep the
      // result.
      return ByteString.copyFromUtf8(account_);
    }
    /**
     * <code>optional string account = 1;</code>
     */
    private void setAccount(
        java.lang.String value) {
      // A null String would get through the presence bit and fail later in writeTo, so it is
      // rejected here.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      account_ = value;
    }
    /**
     * <code>optional string account = 1;</code>
     */
    private void clearAccount() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores the value the constructor gave the default instance, so an unset field reads the
      // same as one that was never set.
      account_ = getDefaultInstance().getAccount();
    }
    /**
     * <code>optional string account = 1;</code>
     */
    private void setAccountBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8 when set; the String form is what gets stored and
      // serialized.
      account_ = value.toStringUtf8();
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    /**
     * <code>optional int32 status = 2;</code>
     */
    @java.lang.Override
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int32 status = 2;</code>
     */
    @java.lang.Override
    public int getStatus() {
      return status_;
    }
    /**
     * <code>optional int32 status = 2;</code>
     */
    private void setStatus(int value) {
      bitField0_ |= 0x00000002;
      status_ = value;
    }
    /**
     * <code>optional int32 status = 2;</code>
     */
    private void clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000002);
      status_ = 0;
    }

    public static final int TS_FIELD_NUMBER = 3;
    private long ts_;
    /**
     * <code>optional int64 ts = 3;</code>
     */
    @java.lang.Override
    public boolean hasTs() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int64 ts = 3;</code>
     */
    @java.lang.Override
    public long getTs() {
      return ts_;
    }
    /**
     * <code>optional int64 ts = 3;</code>
     */
    private void setTs(long value) {
      bitField0_ |= 0x00000004;
      ts_ = value;
    }
    /**
     * <code>optional int64 ts = 3;</code>
     */
    private void clearTs() {
      bitField0_ = (bitField0_ & ~0x00000004);
      ts_ = 0L;
    }

    public static final int MESSAGE_FIELD_NUMBER = 4;
    private java.lang.String message_;
    /**
     * <code>optional string message = 4;</code>
     */
    @java.lang.Override
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string message = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getMessage() {
      return message_;
    }
    /**
     * <code>optional string message = 4;</code>
     */
    @java.lang.Override
    public ByteString
        getMessageBytes() {
      return ByteString.copyFromUtf8(message_);
    }
    /**
     * <code>optional string message = 4;</code>
     */
    private void setMessage(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      message_ = value;
    }
    /**
     * <code>optional string message = 4;</code>
     */
    private void clearMessage() {
      bitField0_ = (bitField0_ & ~0x00000008);
      message_ = getDefaultInstance().getMessage();
    }
    /**
     * <code>optional string message = 4;</code>
     */
    private void setMessageBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      message_ = value.toStringUtf8();
    }

    public static final int READ_STATUS_FIELD_NUMBER = 5;
    private boolean readStatus_;
    /**
     * <code>optional bool read_status = 5;</code>
     */
    @java.lang.Override
    public boolean hasReadStatus() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional bool read_status = 5;</code>
     */
    @java.lang.Override
    public boolean getReadStatus() {
      return readStatus_;
    }
    /**
     * <code>optional bool read_status = 5;</code>
     */
    private void setReadStatus(boolean value) {
      bitField0_ |= 0x00000010;
      readStatus_ = value;
    }
    /**
     * <code>optional bool read_status = 5;</code>
     */
    private void clearReadStatus() {
      bitField0_ = (bitField0_ & ~0x00000010);
      readStatus_ = false;
    }

    /**
     * Fields are written in field-number order, and only those whose presence bit is set.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getAccount());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, ts_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getMessage());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(5, readStatus_);
      }
      // Unknown fields kept from parsing go last, so data from newer senders survives a parse and
      // re-serialize round trip.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means the size has not been computed. The cache stays valid because a built message
      // never changes; the private setters run only on a Builder's own copy.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Tag byte + length varint + UTF-8 bytes; account "ab" takes 1 + 1 + 2 = 4 bytes.
        size += CodedOutputStream
          .computeStringSize(1, getAccount());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A negative int32 is sign-extended to a 10-byte varint, so status -1 costs 1 + 10 = 11
        // bytes, while status 1 costs 2.
        size += CodedOutputStream
          .computeInt32Size(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt64Size(3, ts_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeStringSize(4, getMessage());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBoolSize(5, readStatus_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow each other on one stream.
     */
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.Relationship parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from an empty builder and merges in the prototype, so every field present in the
     * prototype is copied along with its presence bit.
     */
    public static Builder newBuilder(com.xiaomi.mimc.proto.Mimc.Relationship prototype) {
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Holds a private mutable instance. copyOnWrite before each change keeps messages already
     * built from this builder unaffected.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          com.xiaomi.mimc.proto.Mimc.Relationship, Builder> implements
        com.xiaomi.mimc.proto.Mimc.RelationshipOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.Relationship.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string account = 1;</code>
       */
      @java.lang.Override
      public boolean hasAccount() {
        return instance.hasAccount();
      }
      /**
       * <code>optional string account = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getAccount() {
        return instance.getAccount();
      }
      /**
       * <code>optional string account = 1;</code>
       */
      @java.lang.Override
      public ByteString
          getAccountBytes() {
        return instance.getAccountBytes();
      }
      /**
       * <code>optional string account = 1;</code>
       */
      public Builder setAccount(
          java.lang.String value) {
        copyOnWrite();
        instance.setAccount(value);
        return this;
      }
      /**
       * <code>optional string account = 1;</code>
       */
      public Builder clearAccount() {
        copyOnWrite();
        instance.clearAccount();
        return this;
      }
      /**
       * <code>optional string account = 1;</code>
       */
      public Builder setAccountBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAccountBytes(value);
        return this;
      }

      /**
       * <code>optional int32 status = 2;</code>
       */
      @java.lang.Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * <code>optional int32 status = 2;</code>
       */
      @java.lang.Override
      public int getStatus() {
        return instance.getStatus();
      }
      /**
       * <code>optional int32 status = 2;</code>
       */
      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      /**
       * <code>optional int32 status = 2;</code>
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      /**
       * <code>optional int64 ts = 3;</code>
       */
      @java.lang.Override
      public boolean hasTs() {
        return instance.hasTs();
      }
      /**
       * <code>optional int64 ts = 3;</code>
       */
      @java.lang.Override
      public long getTs() {
        return instance.getTs();
      }
      /**
       * <code>optional int64 ts = 3;</code>
       */
      public Builder setTs(long value) {
        copyOnWrite();
        instance.setTs(value);
        return this;
      }
      /**
       * <code>optional int64 ts = 3;</code>
       */
      public Builder clearTs() {
        copyOnWrite();
        instance.clearTs();
        return this;
      }

      /**
       * <code>optional string message = 4;</code>
       */
      @java.lang.Override
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      /**
       * <code>optional string message = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getMessage() {
        return instance.getMessage();
      }
      /**
       * <code>optional string message = 4;</code>
       */
      @java.lang.Override
      public ByteString
          getMessageBytes() {
        return instance.getMessageBytes();
      }
      /**
       * <code>optional string message = 4;</code>
       */
      public Builder setMessage(
          java.lang.String value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      /**
       * <code>optional string message = 4;</code>
       */
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      /**
       * <code>optional string message = 4;</code>
       */
      public Builder setMessageBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMessageBytes(value);
        return this;
      }

      /**
       * <code>optional bool read_status = 5;</code>
       */
      @java.lang.Override
      public boolean hasReadStatus() {
        return instance.hasReadStatus();
      }
      /**
       * <code>optional bool read_status = 5;</code>
       */
      @java.lang.Override
      public boolean getReadStatus() {
        return instance.getReadStatus();
      }
      /**
       * <code>optional bool read_status = 5;</code>
       */
      public Builder setReadStatus(boolean value) {
        copyOnWrite();
        instance.setReadStatus(value);
        return this;
      }
      /**
       * <code>optional bool read_status = 5;</code>
       */
      public Builder clearReadStatus() {
        copyOnWrite();
        instance.clearReadStatus();
        return this;
      }
    }
    /**
     * Single dispatch point the lite runtime uses for construction, merging, parsing and parser
     * lookup.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.xiaomi.mimc.proto.Mimc.Relationship();
        }
        // Every field is optional, so there is nothing to check; the non-null default instance is
        // returned.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // There are no repeated or map fields to freeze, so nothing needs doing.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // The same code serves merging and comparison; the visitor decides how each pair of values
        // combines, using both presence flags.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          com.xiaomi.mimc.proto.Mimc.Relationship other = (com.xiaomi.mimc.proto.Mimc.Relationship) arg1;
          account_ = visitor.visitString(
              hasAccount(), account_,
              other.hasAccount(), other.account_);
          status_ = visitor.visitInt(
              hasStatus(), status_,
              other.hasStatus(), other.status_);
          ts_ = visitor.visitLong(
              hasTs(), ts_,
              other.hasTs(), other.ts_);
          message_ = visitor.visitString(
              hasMessage(), message_,
              other.hasMessage(), other.message_);
          readStatus_ = visitor.visitBoolean(
              hasReadStatus(), readStatus_,
              other.hasReadStatus(), other.readStatus_);
          // Presence bits are combined only when merging, so a field present in other becomes
          // present here; other visitors leave bitField0_ alone.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Later occurrences of a field overwrite earlier ones, so the last value on the wire wins.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Each tag is (field number << 3) | wire type. A tag of 0 means the input is
              // exhausted.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unrecognized tags are kept as unknown fields. A false return (an end-group tag)
                // stops the loop. The position of this case in the switch does not affect
                // matching.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // 10 = (1 << 3) | 2: account, length-delimited.
                case 10: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000001;
                  account_ = s;
                  break;
                }
                // 16 = (2 << 3) | 0: status, varint.
                case 16: {
                  bitField0_ |= 0x00000002;
                  status_ = input.readInt32();
                  break;
                }
                // 24 = (3 << 3) | 0: ts, varint.
                case 24: {
                  bitField0_ |= 0x00000004;
                  ts_ = input.readInt64();
                  break;
                }
                // 34 = (4 << 3) | 2: message, length-delimited.
                case 34: {
                  java.lang.String s = input.readString();
                  bitField0_ |= 0x00000008;
                  message_ = s;
                  break;
                }
                // 40 = (5 << 3) | 0: read_status, varint.
                case 40: {
                  bitField0_ |= 0x00000010;
                  readStatus_ = input.readBool();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, and the whole thing is
            // wrapped unchecked because dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are converted to the protobuf exception type, so callers see one
            // kind of cause.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // This case has no return, so a completed stream merge falls through to here; that is why
        // "fallthrough" is suppressed.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser, and only one parser is created.
          if (PARSER == null) {
            synchronized (com.xiaomi.mimc.proto.Mimc.Relationship.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for a MethodToInvoke this message does not handle.
      throw new UnsupportedOperationException();
    }


    private static final com.xiaomi.mimc.proto.Mimc.Relationship DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Relationship();
      // The shared default instance is frozen at class load, before anything can read it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.xiaomi.mimc.proto.Mimc.Relationship getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Relationship> PARSER;

    public static Parser<Relationship> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by the message and its Builder, so code can accept either one.
   */
  public interface RelationshipOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string account = 1;</code>
     */
    boolean hasAccount();
    /**
     * <code>optional string account = 1;</code>
     */
    java.lang.String getAccount();
    /**
     * <code>optional string account = 1;</code>
     */
    ByteString
        getAccountBytes();

    /**
     * <code>optional int32 status = 2;</code>
     */
    boolean hasStatus();
    /**
     * <code>optional int32 status = 2;</code>
     */
    int getStatus();

    /**
     * <code>optional int64 ts = 3;</code>
     */
    boolean hasTs();
    /**
     * <code>optional int64 ts = 3;</code>
     */
    long getTs();

    /**
     * <code>optional string message = 4;</code>
     */
    boolean hasMessage();
    /**
     * <code>optional string message = 4;</code>
     */
    java.lang.String getMessage();
    /**
     * <code>optional string message = 4;</code>
     */
    ByteString
        getMessageBytes();

    /**
     * <code>optional bool read_status = 5;</code>
     */
    boolean hasReadStatus();
    /**
     * <code>optional bool read_status = 5;</code>
     */
    boolean getReadStatus();
  }
}
