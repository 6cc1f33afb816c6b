package com.xiaomi.mimc.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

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
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
  public interface RelationAuthOrBuilder extends
      // @@protoc_insertion_point(interface_extends:RelationAuth)
      MessageLiteOrBuilder {

    /**
     * <code>optional string account = 1;</code>
     */
    boolean hasAccount();
    /**
     * <code>optional string account = 1;</code>
     */
    String getAccount();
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
  }
  /**
   * Protobuf type {@code RelationAuth}
   */
  public  static final class RelationAuth extends
      GeneratedMessageLite<
          RelationAuth, RelationAuth.Builder> implements
      // @@protoc_insertion_point(message_implements:RelationAuth)
      RelationAuthOrBuilder {
    private RelationAuth() {
      // An unset account reads as an empty string, never null. Use hasAccount to tell an unset
      // field from one set to the empty string.
      account_ = "";
    }
    /**
     * Presence bits: 0x1 marks account, 0x2 marks status, and 0x4 marks ts. A field with a cleared
     * bit is left out of serialization.
     */
    private int bitField0_;
    public static final int ACCOUNT_FIELD_NUMBER = 1;
    private String account_;
    /**
     * <code>optional string account = 1;</code>
     */
    public boolean hasAccount() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string account = 1;</code>
     */
    public String getAccount() {
      return account_;
    }
    /**
     * <code>optional string account = 1;</code>
     */
    public ByteString
        getAccountBytes() {
      // The string is encoded again as UTF-8 on every call.
      return ByteString.copyFromUtf8(account_);
    }
    /**
     * <code>optional string account = 1;</code>
     */
    private void setAccount(
        String value) {
      // A null value is rejected here, before the presence bit is touched, so the field stays as
      // it was. Setting the empty string still marks the field present.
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
      // This resets the field to the default instance's value, which is the empty string.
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
      // The bytes are decoded as UTF-8 when stored. getAccountBytes encodes them again on each
      // call.
      account_ = value.toStringUtf8();
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    private int status_;
    /**
     * <code>optional int32 status = 2;</code>
     */
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int32 status = 2;</code>
     */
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
    public boolean hasTs() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional int64 ts = 3;</code>
     */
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

    /**
     * Only fields whose presence bit is set are written, even when their value equals the default.
     * Fields are written in field-number order, followed by any retained unknown fields.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getAccount());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // A negative status is sign-extended, so it takes ten bytes on the wire.
        output.writeInt32(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, ts_);
      }
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. After the first call the cached
      // value is returned unchanged.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(1, getAccount());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, status_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeInt64Size(3, ts_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static RelationAuth parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RelationAuth parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RelationAuth parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RelationAuth parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RelationAuth parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RelationAuth parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RelationAuth parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RelationAuth parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RelationAuth parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RelationAuth parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RelationAuth prototype) {
      // Only fields marked present in the prototype are copied into the new builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code RelationAuth}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          RelationAuth, Builder> implements
        // @@protoc_insertion_point(builder_implements:RelationAuth)
        RelationAuthOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.RelationAuth.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional string account = 1;</code>
       */
      public boolean hasAccount() {
        return instance.hasAccount();
      }
      /**
       * <code>optional string account = 1;</code>
       */
      public String getAccount() {
        return instance.getAccount();
      }
      /**
       * <code>optional string account = 1;</code>
       */
      public ByteString
          getAccountBytes() {
        return instance.getAccountBytes();
      }
      /**
       * <code>optional string account = 1;</code>
       */
      public Builder setAccount(
          String value) {
        // The builder's instance is copied before each change. Messages already built from this
        // builder are therefore not altered by later setters.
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
      public boolean hasStatus() {
        return instance.hasStatus();
      }
      /**
       * <code>optional int32 status = 2;</code>
       */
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
      public boolean hasTs() {
        return instance.hasTs();
      }
      /**
       * <code>optional int64 ts = 3;</code>
       */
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

      // @@protoc_insertion_point(builder_scope:RelationAuth)
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RelationAuth();
        }
        // There are no required fields, so a non-null result always reports the message as
        // initialized.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or nested message fields to freeze, so nothing needs doing here.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          RelationAuth other = (RelationAuth) arg1;
          account_ = visitor.visitString(hasAccount(), account_, other.hasAccount(), other.account_);
          status_ = visitor.visitInt(hasStatus(), status_, other.hasStatus(), other.status_);
          ts_ = visitor.visitLong(hasTs(), ts_, other.hasTs(), other.ts_);
          // Presence bits are ORed in only when merging. Any other visitor leaves this message's
          // bits as they were.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Each tag is the field number shifted left by three, ORed with the wire type. For
              // example, 10 is field 1 as length-delimited, 16 is field 2 as a varint, and 24 is
              // field 3 as a varint. A case's position in the switch does not affect which tag it
              // matches.
              switch (tag) {
                // A tag of 0 means the input ended cleanly.
                case 0:
                  done = true;
                  break;
                default: {
                  // A false result means an end-group tag was read, which ends this message. Other
                  // unrecognised fields are kept and written back out by writeTo.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  account_ = s;
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  status_ = input.readInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  ts_ = input.readInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse failures leave through a RuntimeException that carries this partly filled
              // message. Fields read before the failure stay set on it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<RelationAuth> parser = PARSER;
          // Double-checked creation of the shared parser. PARSER is volatile, so a thread that
          // sees a non-null value also sees a fully built parser.
          if (parser == null) {
              synchronized (RelationAuth.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = PARSER = new DefaultInstanceBasedParser<RelationAuth>(DEFAULT_INSTANCE);
                }
              }
          }
          return parser;
        }
    }
      throw new UnsupportedOperationException();
    }

    /**
     * The default instance must exist before the static block freezes it. It is shared by every
     * builder, parser and parseFrom call.
     */
    private static final RelationAuth DEFAULT_INSTANCE = new RelationAuth();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static RelationAuth getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The parser is created lazily, on first request, in the GET_PARSER branch.
     */
    private static volatile Parser<RelationAuth> PARSER;

    public static Parser<RelationAuth> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    // @@protoc_insertion_point(class_scope:RelationAuth)
  }
    public interface FeInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasFeSrcIp();
        String getFeSrcIp();
        ByteString getFeSrcIpBytes();

        boolean hasFeSrcPort();
        int getFeSrcPort();

        boolean hasFeThreadId();
        int getFeThreadId();

        boolean hasFeUcid();
        long getFeUcid();

        boolean hasFeSid();
        long getFeSid();

        boolean hasFeSeqno();
        long getFeSeqno();
    }
    /**
     * Message with six optional fields. Every field has a presence bit in bitField0_, so a field
     * explicitly set to 0 or "" is still serialized, while an unset one is not. Instances handed
     * out are meant to stay unchanged, and Builder copies before each mutation.
     */
    public  static final class FeInfo extends
            GeneratedMessageLite<
                    FeInfo, FeInfo.Builder> implements
            FeInfoOrBuilder {
        private FeInfo() {
            feSrcIp_ = "";
        }
        /**
         * Presence bits, one per field: field n uses bit n-1. For example, feSrcIp is 0x01 and
         * feSeqno is 0x20. Tag parsing, the has methods, sizing and writing all test the same
         * masks, so they must stay in step.
         */
        private int bitField0_;
        public static final int FE_SRC_IP_FIELD_NUMBER = 1;
        private String feSrcIp_;
        public boolean hasFeSrcIp() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public String getFeSrcIp() {
            return feSrcIp_;
        }
        public ByteString
        getFeSrcIpBytes() {
            // Builds a new ByteString from the UTF-8 encoding on every call. Nothing is cached.
            return ByteString.copyFromUtf8(feSrcIp_);
        }
        private void setFeSrcIp(
                String value) {
            // Rejecting null before touching bitField0_ means a failed call leaves the presence
            // bit unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            feSrcIp_ = value;
        }
        private void clearFeSrcIp() {
            bitField0_ = (bitField0_ & ~0x00000001);
            // Resets to the default instance's value, which is the empty string set in the private
            // constructor.
            feSrcIp_ = getDefaultInstance().getFeSrcIp();
        }
        private void setFeSrcIpBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            // Stored as a decoded String, so the original bytes are not kept.
            feSrcIp_ = value.toStringUtf8();
        }

        public static final int FE_SRC_PORT_FIELD_NUMBER = 2;
        private int feSrcPort_;
        public boolean hasFeSrcPort() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public int getFeSrcPort() {
            return feSrcPort_;
        }
        private void setFeSrcPort(int value) {
            bitField0_ |= 0x00000002;
            feSrcPort_ = value;
        }
        private void clearFeSrcPort() {
            bitField0_ = (bitField0_ & ~0x00000002);
            feSrcPort_ = 0;
        }

        public static final int FE_THREAD_ID_FIELD_NUMBER = 3;
        private int feThreadId_;
        public boolean hasFeThreadId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public int getFeThreadId() {
            return feThreadId_;
        }
        private void setFeThreadId(int value) {
            bitField0_ |= 0x00000004;
            feThreadId_ = value;
        }
        private void clearFeThreadId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            feThreadId_ = 0;
        }

        public static final int FE_UCID_FIELD_NUMBER = 4;
        private long feUcid_;
        public boolean hasFeUcid() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public long getFeUcid() {
            return feUcid_;
        }
        private void setFeUcid(long value) {
            bitField0_ |= 0x00000008;
            feUcid_ = value;
        }
        private void clearFeUcid() {
            bitField0_ = (bitField0_ & ~0x00000008);
            feUcid_ = 0L;
        }

        public static final int FE_SID_FIELD_NUMBER = 5;
        private long feSid_;
        public boolean hasFeSid() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public long getFeSid() {
            return feSid_;
        }
        private void setFeSid(long value) {
            bitField0_ |= 0x00000010;
            feSid_ = value;
        }
        private void clearFeSid() {
            bitField0_ = (bitField0_ & ~0x00000010);
            feSid_ = 0L;
        }

        public static final int FE_SEQNO_FIELD_NUMBER = 6;
        private long feSeqno_;
        public boolean hasFeSeqno() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public long getFeSeqno() {
            return feSeqno_;
        }
        private void setFeSeqno(long value) {
            bitField0_ |= 0x00000020;
            feSeqno_ = value;
        }
        private void clearFeSeqno() {
            bitField0_ = (bitField0_ & ~0x00000020);
            feSeqno_ = 0L;
        }

        public static FeInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FeInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FeInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FeInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FeInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FeInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first, so several messages can share one stream.
         */
        public static FeInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static FeInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FeInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FeInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first call, and -1 means it has not been computed yet.
            // Nothing here clears the cache, so it is only valid once the fields stop changing.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeStringSize(1, getFeSrcIp());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Encoded as an int32 varint. A port of 8080 takes 1 tag byte and 2 value bytes, 3
                // in all. A negative value is sign-extended and takes 10 value bytes.
                size += CodedOutputStream.computeInt32Size(2, feSrcPort_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeInt32Size(3, feThreadId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Encoded as uint64, so a negative Java long is written as its unsigned bit
                // pattern in 10 bytes.
                size += CodedOutputStream.computeUInt64Size(4, feUcid_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeUInt64Size(5, feSid_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeUInt64Size(6, feSeqno_);
            }
            // Unknown fields kept from parsing are counted, and writeTo re-emits them after the
            // known fields.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Must write exactly the fields, types and order that getSerializedSize counts, or the
         * precomputed size will not match the bytes written.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getFeSrcIp());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, feSrcPort_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, feThreadId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt64(4, feUcid_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt64(5, feSid_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeUInt64(6, feSeqno_);
            }
            unknownFields.writeTo(output);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FeInfo prototype) {
            // Only fields whose presence bit is set in prototype are copied onto the empty
            // default.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        FeInfo, Builder> implements
                FeInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public boolean hasFeSrcIp() {
                return instance.hasFeSrcIp();
            }
            public String getFeSrcIp() {
                return instance.getFeSrcIp();
            }
            public ByteString
            getFeSrcIpBytes() {
                return instance.getFeSrcIpBytes();
            }
            public Builder setFeSrcIp(
                    String value) {
                // Copies the shared instance before the write, so DEFAULT_INSTANCE and any message
                // already built are not altered.
                copyOnWrite();
                instance.setFeSrcIp(value);
                return this;
            }
            public Builder clearFeSrcIp() {
                copyOnWrite();
                instance.clearFeSrcIp();
                return this;
            }
            public Builder setFeSrcIpBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFeSrcIpBytes(value);
                return this;
            }

            public boolean hasFeSrcPort() {
                return instance.hasFeSrcPort();
            }
            public int getFeSrcPort() {
                return instance.getFeSrcPort();
            }
            public Builder setFeSrcPort(int value) {
                copyOnWrite();
                instance.setFeSrcPort(value);
                return this;
            }
            public Builder clearFeSrcPort() {
                copyOnWrite();
                instance.clearFeSrcPort();
                return this;
            }

            public boolean hasFeThreadId() {
                return instance.hasFeThreadId();
            }
            public int getFeThreadId() {
                return instance.getFeThreadId();
            }
            public Builder setFeThreadId(int value) {
                copyOnWrite();
                instance.setFeThreadId(value);
                return this;
            }
            public Builder clearFeThreadId() {
                copyOnWrite();
                instance.clearFeThreadId();
                return this;
            }

            public boolean hasFeUcid() {
                return instance.hasFeUcid();
            }
            public long getFeUcid() {
                return instance.getFeUcid();
            }
            public Builder setFeUcid(long value) {
                copyOnWrite();
                instance.setFeUcid(value);
                return this;
            }
            public Builder clearFeUcid() {
                copyOnWrite();
                instance.clearFeUcid();
                return this;
            }

            public boolean hasFeSid() {
                return instance.hasFeSid();
            }
            public long getFeSid() {
                return instance.getFeSid();
            }
            public Builder setFeSid(long value) {
                copyOnWrite();
                instance.setFeSid(value);
                return this;
            }
            public Builder clearFeSid() {
                copyOnWrite();
                instance.clearFeSid();
                return this;
            }

            public boolean hasFeSeqno() {
                return instance.hasFeSeqno();
            }
            public long getFeSeqno() {
                return instance.getFeSeqno();
            }
            public Builder setFeSeqno(long value) {
                copyOnWrite();
                instance.setFeSeqno(value);
                return this;
            }
            public Builder clearFeSeqno() {
                copyOnWrite();
                instance.clearFeSeqno();
                return this;
            }
        }
        /**
         * Single entry point the lite runtime dispatches through for construction, merging,
         * parsing and parser lookup.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FeInfo();
                }
                case IS_INITIALIZED: {
                    // There are no required fields, so there is nothing to check, and a non-null
                    // result is always returned.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no repeated or map fields to freeze, so there is nothing to do.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    FeInfo other = (FeInfo) arg1;
                    // For each field, the visitor receives this message's and the other message's
                    // presence and value, and returns the value to keep.
                    feSrcIp_ = visitor.visitString(hasFeSrcIp(), feSrcIp_,
                            other.hasFeSrcIp(), other.feSrcIp_);
                    feSrcPort_ = visitor.visitInt(hasFeSrcPort(), feSrcPort_,
                            other.hasFeSrcPort(), other.feSrcPort_);
                    feThreadId_ = visitor.visitInt(hasFeThreadId(), feThreadId_,
                            other.hasFeThreadId(), other.feThreadId_);
                    feUcid_ = visitor.visitLong(hasFeUcid(), feUcid_,
                            other.hasFeUcid(), other.feUcid_);
                    feSid_ = visitor.visitLong(hasFeSid(), feSid_,
                            other.hasFeSid(), other.feSid_);
                    feSeqno_ = visitor.visitLong(hasFeSeqno(), feSeqno_,
                            other.hasFeSeqno(), other.feSeqno_);
                    // Presence bits are combined only when merging. Other visitors leave
                    // bitField0_ unchanged.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag is (field number << 3) | wire type. For example, 10 = field 1
                            // with wire type 2 (length-delimited), and 16, 24, 32, 40 and 48 =
                            // fields 2 to 6 with wire type 0 (varint). A tag with the wrong wire
                            // type falls to default and is kept as unknown.
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 marks the end of input.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // parseUnknownField stores the field so it survives
                                    // re-serialization. It returns false on an end-group tag,
                                    // which ends this message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // A later occurrence of the same field overwrites the earlier one,
                                // so the last value wins.
                                case 10: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    feSrcIp_ = s;
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    feSrcPort_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    feThreadId_ = input.readInt32();
                                    break;
                                }
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    feUcid_ = input.readUInt64();
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    feSid_ = input.readUInt64();
                                    break;
                                }
                                case 48: {
                                    bitField0_ |= 0x00000020;
                                    feSeqno_ = input.readUInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors travel
                        // wrapped in RuntimeException. The partly filled message is attached to
                        // the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted into the protocol exception type first,
                        // so callers unwrap only one kind.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // A successful parse falls through to here from MERGE_FROM_STREAM. The parsed data
                // lives in this, not in the returned default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation on a volatile field, so only one parser is kept even
                    // when several threads ask at once.
                    if (PARSER == null) {    synchronized (FeInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<FeInfo>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached only for method kinds this message does not handle.
            throw new UnsupportedOperationException();
        }

        private static final FeInfo DEFAULT_INSTANCE;
        static {
            // Built once and frozen. It is the starting point for every Builder and the source of
            // clear defaults, so it must never be mutated.
            DEFAULT_INSTANCE = new FeInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static FeInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<FeInfo> PARSER;

        public static Parser<FeInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
  /**
   * Read access shared by UCQueryOnlineUsersResp and its Builder.
   */
  public interface UCQueryOnlineUsersRespOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasGroup();
    UCGroup getGroup();

    boolean hasUserCount();
    long getUserCount();
  }
  /**
   * Response to an online-user query: the group and its number of online users.
   * Both fields must be set for the message to be initialized.
   */
  public  static final class UCQueryOnlineUsersResp extends
      GeneratedMessageLite<
          UCQueryOnlineUsersResp, UCQueryOnlineUsersResp.Builder> implements
      UCQueryOnlineUsersRespOrBuilder {
    private UCQueryOnlineUsersResp() {
    }
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    private byte memoizedIsInitialized = -1;

    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public UCGroup getGroup() {
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    private void setGroup(UCGroup value) {
      // getClass() makes a null value throw NullPointerException before any state changes.
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    private void setGroup(
        UCGroup.Builder builderForValue) {
      // build() rather than buildPartial(), so a group the builder cannot complete is rejected
      // here.
      group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    private void mergeGroup(UCGroup value) {
      // An unset or default group is replaced outright; otherwise value's set fields are merged
      // over the current ones, with no check for completeness.
      if (group_ != null &&
          group_ != UCGroup.getDefaultInstance()) {
        group_ =
          UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
      } else {
        group_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * With group_ null, getGroup returns UCGroup's default instance, so use hasGroup to tell unset
     * from empty.
     */
    private void clearGroup() {  group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int USERCOUNT_FIELD_NUMBER = 2;
    private long userCount_;
    public boolean hasUserCount() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Returns 0 when unset; use hasUserCount to tell unset from a real count of 0.
     */
    public long getUserCount() {
      return userCount_;
    }
    private void setUserCount(long value) {
      bitField0_ |= 0x00000002;
      userCount_ = value;
      }
    private void clearUserCount() {
      // The value is reset as well as the bit, so a later get returns 0 rather than a stale count.
      bitField0_ = (bitField0_ & ~0x00000002);
      userCount_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in field-number order, and only when their presence bit is set, so an
      // unset field adds no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, userCount_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The size is cached, with -1 meaning not yet computed. The cache holds only while the
      // message is unchanged, and Builder setters copy before changing anything.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // This adds the tag byte, the length varint and the group's own serialized size.
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // For example, a userCount of 5 takes 2 bytes (tag plus one varint byte), while any
        // negative count takes 11, because int64 writes negatives as 10-byte varints.
        size += CodedOutputStream
          .computeInt64Size(2, userCount_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCQueryOnlineUsersResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsersResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsersResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * the same stream.
     */
    public static UCQueryOnlineUsersResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsersResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default instance and merges prototype, so only the fields set in prototype
     * are copied.
     */
    public static Builder newBuilder(UCQueryOnlineUsersResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UCQueryOnlineUsersResp, Builder> implements
        UCQueryOnlineUsersRespOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCQueryOnlineUsersResp.newBuilder()
      private Builder() {
        // The builder starts on the immutable default instance; copyOnWrite gives it its own copy
        // before the first change.
        super(DEFAULT_INSTANCE);
      }

      public boolean hasGroup() {
        return instance.hasGroup();
      }
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      public Builder setGroup(UCGroup value) {
        // Every mutator copies first, so a message already returned by build() is never changed by
        // later edits to this builder.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
      }
      public Builder clearGroup() {  copyOnWrite();
        instance.clearGroup();
        return this;
      }

      public boolean hasUserCount() {
        return instance.hasUserCount();
      }
      public long getUserCount() {
        return instance.getUserCount();
      }
      public Builder setUserCount(long value) {
        copyOnWrite();
        instance.setUserCount(value);
        return this;
      }
      public Builder clearUserCount() {
        copyOnWrite();
        instance.clearUserCount();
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
          return new UCQueryOnlineUsersResp();
        }
        case IS_INITIALIZED: {
          // Memo states are -1 for not yet checked, 1 for initialized and 0 for missing a field. A
          // non-null return means initialized and null means not.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = (Boolean) arg0;
          // Only presence is checked here: both group and userCount must be set, and a userCount
          // of 0 still counts once it has been set.
          if (!hasGroup()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasUserCount()) {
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
        // There are no repeated or map fields, so nothing extra needs freezing.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCQueryOnlineUsersResp other = (UCQueryOnlineUsersResp) arg1;
          // Message fields go through visitMessage, so a merge combines two groups instead of
          // overwriting one with the other.
          group_ = visitor.visitMessage(group_, other.group_);
          userCount_ = visitor.visitLong(hasUserCount(), userCount_,
              other.hasUserCount(), other.userCount_);
          // Presence bits are combined only when merging; other visitors leave this message's bits
          // unchanged.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField keeps unrecognised fields in unknownFields so writeTo emits
                  // them again; it returns false on an end-group tag, which also ends this
                  // message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-delimited group
                // message.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  // If a group was already read, the repeated occurrence is merged into it field
                  // by field instead of replacing it.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint; if it repeats, the
                // last value read wins.
                case 16: {
                  bitField0_ |= 0x00000002;
                  userCount_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
            // RuntimeException with the partly read message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O failures are turned into InvalidProtocolBufferException so callers see one
            // exception type, also carrying the partial message.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own and falls through to here, so a completed
        // parse returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The parser is created lazily with double-checked locking; PARSER is volatile so a
          // thread that skips the lock still sees a fully built parser.
          if (PARSER == null) {    synchronized (UCQueryOnlineUsersResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UCQueryOnlineUsersResp>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final UCQueryOnlineUsersResp DEFAULT_INSTANCE;

    static {
      // The default instance is frozen before it is published, because every builder and parser
      // starts from it.
      DEFAULT_INSTANCE = new UCQueryOnlineUsersResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCQueryOnlineUsersResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UCQueryOnlineUsersResp> PARSER;

    public static Parser<UCQueryOnlineUsersResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read access shared by UCQueryOnlineUsers and its Builder.
   */
  public interface UCQueryOnlineUsersOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasGroup();
    UCGroup getGroup();
  }
  /**
   * Request for the number of online users in a group.
   * The group must be set for the message to be initialized.
   */
  public  static final class UCQueryOnlineUsers extends
      GeneratedMessageLite<
          UCQueryOnlineUsers, UCQueryOnlineUsers.Builder> implements
      UCQueryOnlineUsersOrBuilder {
    private UCQueryOnlineUsers() {
    }
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    private byte memoizedIsInitialized = -1;

    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public UCGroup getGroup() {
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    private void setGroup(UCGroup value) {
      // A null value throws NullPointerException before group_ or the presence bit changes.
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    private void setGroup(
        UCGroup.Builder builderForValue) {
      group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    private void mergeGroup(UCGroup value) {
      // Merges into an existing non-default group; otherwise value is taken as is.
      if (group_ != null &&
          group_ != UCGroup.getDefaultInstance()) {
        group_ =
          UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
      } else {
        group_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * Afterwards getGroup returns UCGroup's default instance and hasGroup returns false.
     */
    private void clearGroup() {  group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The cached size assumes the message is not changed afterwards; -1 marks it as not yet
      // computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCQueryOnlineUsers parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsers parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsers parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsers parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsers parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsers parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCQueryOnlineUsers prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UCQueryOnlineUsers, Builder> implements
        UCQueryOnlineUsersOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCQueryOnlineUsers.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public boolean hasGroup() {
        return instance.hasGroup();
      }
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      public Builder setGroup(UCGroup value) {
        // Copy first so earlier built messages stay unchanged.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
      }
      public Builder clearGroup() {  copyOnWrite();
        instance.clearGroup();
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
          return new UCQueryOnlineUsers();
        }
        case IS_INITIALIZED: {
          // Memo states: -1 not yet checked, 1 initialized, 0 not. A non-null return means
          // initialized.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = (Boolean) arg0;
          // The group is the only field that must be present.
          if (!hasGroup()) {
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
        // No repeated or map fields to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCQueryOnlineUsers other = (UCQueryOnlineUsers) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          // Presence bits are OR-ed only for a merge.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised fields are kept so they survive re-serialisation; an end-group
                  // tag stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. A repeated group is merged into the one
                // already read.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Errors are wrapped with the partial message attached, as dynamicMethod cannot throw
            // checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM falls through to here, so a finished parse returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation under double-checked locking on the volatile PARSER.
          if (PARSER == null) {    synchronized (UCQueryOnlineUsers.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UCQueryOnlineUsers>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final UCQueryOnlineUsers DEFAULT_INSTANCE;

    static {
      // Frozen before use, since builders and parsers all start from it.
      DEFAULT_INSTANCE = new UCQueryOnlineUsers();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCQueryOnlineUsers getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UCQueryOnlineUsers> PARSER;

    public static Parser<UCQueryOnlineUsers> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
    /**
     * Message UCSequenceAck with a required UCGroup (field 1) and a required int64 sequence (field
     * 2). Presence is tracked in bitField0_, bit 0x1 for group and 0x2 for sequence, independent
     * of the stored values.
     */
    public static final class UCSequenceAck extends GeneratedMessageLite<UCSequenceAck, UCSequenceAck.Builder> implements UCSequenceAckOrBuilder
    {
      private UCSequenceAck() {}
      private int bitField0_;
      private byte memoizedIsInitialized = -1;
      public static final int GROUP_FIELD_NUMBER = 1;
      private UCGroup group_;
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public boolean hasGroup() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public UCGroup getGroup() {
        // Never returns null. An unset or cleared group reads as the UCGroup default instance, so
        // use hasGroup to test presence.
        return group_ == null ? UCGroup.getDefaultInstance() : group_;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(UCGroup value) {
        if (value == null) {
          throw new NullPointerException();
        }
        group_ = value;
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(
          UCGroup.Builder builderForValue) {
        // build() rejects a builder whose required fields are missing, unlike mergeGroup, which
        // keeps a partial result.
        group_ = builderForValue.build();
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void mergeGroup(UCGroup value) {
        // Merging into a null or default group just adopts value. Otherwise the fields of value
        // are layered over the current group.
        if (group_ != null &&
            group_ != UCGroup.getDefaultInstance()) {
          group_ =
            UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
        } else {
          group_ = value;
        }
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void clearGroup() {  group_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
      }

      public static final int SEQUENCE_FIELD_NUMBER = 2;
      private long sequence_;
      /**
       * <code>required int64 sequence = 2;</code>
       */
      @Override
      public boolean hasSequence() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int64 sequence = 2;</code>
       */
      @Override
      public long getSequence() {
        return sequence_;
      }
      /**
       * <code>required int64 sequence = 2;</code>
       */
      private void setSequence(long value) {
        bitField0_ |= 0x00000002;
        sequence_ = value;
      }
      /**
       * <code>required int64 sequence = 2;</code>
       */
      private void clearSequence() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Reset to 0 so a cleared message serializes and compares like one that never had
        // sequence.
        sequence_ = 0L;
      }

      public static UCSequenceAck parseFrom(
              java.io.InputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCSequenceAck parseFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static UCSequenceAck parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static UCSequenceAck parseDelimitedFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws java.io.IOException {
        // Only fields whose has-bit is set are written, in field-number order, then unknown
        // fields. getSerializedSize must follow the same rule or length prefixes will disagree
        // with the bytes.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeMessage(1, getGroup());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Example: sequence 1 costs one tag byte plus one varint byte, so 2 bytes.
          output.writeInt64(2, sequence_);
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // -1 means not yet computed. The cached size stays valid because every setter is private
        // and is reached only through a Builder that copies the instance first.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Counts the tag, the length prefix and the UCGroup body.
          size += CodedOutputStream
            .computeMessageSize(1, getGroup());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeInt64Size(2, sequence_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static UCSequenceAck parseFrom(
              CodedInputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCSequenceAck parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Starts from the immutable default instance. The builder copies it before the first
        // change, so the default is never altered.
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(UCSequenceAck prototype) {
        // The prototype's set fields and unknown fields are merged into a fresh builder, and the
        // prototype itself is untouched.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code UCSequenceAck}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            UCSequenceAck, Builder>
          implements
          UCSequenceAckOrBuilder {
        // Construct using Mimc.UCSequenceAck.newBuilder()
        private Builder() {
          // Builders begin sharing DEFAULT_INSTANCE, and each mutator calls copyOnWrite before
          // touching instance.
          super(DEFAULT_INSTANCE);
        }

        /**
         * <code>required UCGroup group = 1;</code>
         */
        @Override
        public boolean hasGroup() {
          return instance.hasGroup();
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        @Override
        public UCGroup getGroup() {
          return instance.getGroup();
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder setGroup(UCGroup value) {
          // copyOnWrite must come first. Otherwise the change would land on a shared instance or
          // on a message already returned by build.
          copyOnWrite();
          instance.setGroup(value);
          return this;
          }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder setGroup(
            UCGroup.Builder builderForValue) {
          copyOnWrite();
          instance.setGroup(builderForValue);
          return this;
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder mergeGroup(UCGroup value) {
          copyOnWrite();
          instance.mergeGroup(value);
          return this;
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder clearGroup() {  copyOnWrite();
          instance.clearGroup();
          return this;
        }

        /**
         * <code>required int64 sequence = 2;</code>
         */
        @Override
        public boolean hasSequence() {
          return instance.hasSequence();
        }
        /**
         * <code>required int64 sequence = 2;</code>
         */
        @Override
        public long getSequence() {
          return instance.getSequence();
        }
        /**
         * <code>required int64 sequence = 2;</code>
         */
        public Builder setSequence(long value) {
          copyOnWrite();
          instance.setSequence(value);
          return this;
        }
        /**
         * <code>required int64 sequence = 2;</code>
         */
        public Builder clearSequence() {  copyOnWrite();
          instance.clearSequence();
          return this;
        }
      }
      @Override
      protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new UCSequenceAck();
          }
          // Returns DEFAULT_INSTANCE for "initialized" and null for "not". The memo byte is -1
          // until checked, then 0 or 1, and is written only when the caller asks for memoization.
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Both required fields must have their has-bit set. A group set to an empty
                // UCGroup still counts as present.
                if (!hasGroup()) {
                  if (shouldMemoize) memoizedIsInitialized = 0;
                  return null;
                }
                if (!hasSequence()) {
                  if (shouldMemoize) memoizedIsInitialized = 0;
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
          // Only a merge visitor ORs in the other message's has-bits. Other visitors, such as
          // equality checks, compare values and leave bits unchanged.
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            UCSequenceAck other = (UCSequenceAck) arg1;
            group_ = visitor.visitMessage(group_, other.group_);
            // sequence is compared with its has-flags because 0 is both the default and a legal
            // value.
            sequence_ = visitor.visitLong(hasSequence(), sequence_,
                other.hasSequence(), other.sequence_);
            if (visitor == MergeFromVisitor
                .INSTANCE) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          // After a successful read this case falls into GET_DEFAULT_INSTANCE, so its return value
          // is the default instance, not the parsed message.
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry =
                (ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  // readTag returns 0 at end of input, which ends the loop normally.
                  case 0:
                    done = true;
                    break;
                  // Unrecognised tags are kept in unknownFields so writeTo re-emits them. A false
                  // return marks an end-group tag and stops this message.
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-delimited UCGroup.
                  // If group was already set, the new bytes are merged into it rather than
                  // replacing it, so a repeated field 1 in one stream accumulates.
                  case 10: {
                    UCGroup.Builder subBuilder = null;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                      subBuilder = group_.toBuilder();
                    }
                    group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(group_);
                      group_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00000001;
                    break;
                  }
                  // Tag 16 is field 2 with wire type 0 (2 << 3 | 0): a varint. A negative sequence
                  // takes 10 bytes on the wire, 300 takes 2.
                  case 16: {

                    bitField0_ |= 0x00000002;
                    sequence_ = input.readInt64();
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Errors carry this partly filled message as the unfinished message, so callers can
              // inspect what was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Plain I/O errors are rewrapped as InvalidProtocolBufferException so callers see
              // one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
            // falls through: returns the default instance
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          // Double-checked lazy creation. PARSER is volatile so a parser published by one thread
          // is seen fully built by others.
          case GET_PARSER: {
            Parser<UCSequenceAck> parser = PARSER;
            if (parser == null) {
              synchronized (UCSequenceAck.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser =
                          new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
      }
        // Reached only for a MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
      }

      public static UCSequenceAck parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCSequenceAck parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static UCSequenceAck parseFrom(ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCSequenceAck parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      private static final UCSequenceAck DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new UCSequenceAck();
        // Made immutable at class load, so the default instance every builder starts from cannot
        // change afterwards.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static UCSequenceAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<UCSequenceAck> PARSER;

      public static Parser<UCSequenceAck> parser() {
        // Goes through GET_PARSER, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    /**
     * Read access shared by UCSequenceAck and its Builder.
     */
    public interface UCSequenceAckOrBuilder extends MessageLiteOrBuilder
    {
      UCGroup getGroup();

      long getSequence();

      boolean hasGroup();

      boolean hasSequence();
    }
    /**
     * Protobuf type {@code UCDismiss}
     */
    public static final class UCDismiss extends
        GeneratedMessageLite<
          UCDismiss, UCDismiss.Builder> implements
        UCDismissOrBuilder {
      private UCDismiss() {}
      private int bitField0_;
      private byte memoizedIsInitialized = -1;
      public static final int GROUP_FIELD_NUMBER = 1;
      private UCGroup group_;
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public boolean hasGroup() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public UCGroup getGroup() {
        // Never returns null. An unset group reads as the UCGroup default instance.
        return group_ == null ? UCGroup.getDefaultInstance() : group_;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(UCGroup value) {
        if (value == null) {
          throw new NullPointerException();
        }
        group_ = value;
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(
          UCGroup.Builder builderForValue) {
        // build() rejects an incomplete UCGroup builder at this point.
        group_ = builderForValue.build();
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void mergeGroup(UCGroup value) {
        // A null or default group is replaced outright. Otherwise value is merged over it.
        if (group_ != null &&
            group_ != UCGroup.getDefaultInstance()) {
          group_ =
            UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
        } else {
          group_ = value;
        }
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void clearGroup() {  group_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
      }

      public static UCDismiss parseFrom(
              java.io.InputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCDismiss parseFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static UCDismiss parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static UCDismiss parseDelimitedFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws java.io.IOException {
        // The group is written only when its bit is set, then unknown fields, matching
        // getSerializedSize.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeMessage(1, getGroup());
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // -1 means not yet computed. Private setters reached only after copyOnWrite keep the
        // cached value valid.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeMessageSize(1, getGroup());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static UCDismiss parseFrom(
              CodedInputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCDismiss parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static UCDismiss parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCDismiss parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static UCDismiss parseFrom(ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCDismiss parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(UCDismiss prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code UCDismiss}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            UCDismiss, Builder>
          implements
          UCDismissOrBuilder {
        // Construct using Mimc.UCDismiss.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * <code>required UCGroup group = 1;</code>
         */
        @Override
        public boolean hasGroup() {
          return instance.hasGroup();
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        @Override
        public UCGroup getGroup() {
          return instance.getGroup();
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder setGroup(UCGroup value) {
          copyOnWrite();
          instance.setGroup(value);
          return this;
          }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder setGroup(
            UCGroup.Builder builderForValue) {
          copyOnWrite();
          instance.setGroup(builderForValue);
          return this;
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder mergeGroup(UCGroup value) {
          copyOnWrite();
          instance.mergeGroup(value);
          return this;
        }
        /**
         * <code>required UCGroup group = 1;</code>
         */
        public Builder clearGroup() {  copyOnWrite();
          instance.clearGroup();
          return this;
        }
      }
      @Override
      protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new UCDismiss();
          }
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // group is the only required field, so its has-bit alone decides initialization.
                if (!hasGroup()) {
                  if (shouldMemoize) memoizedIsInitialized = 0;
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
            UCDismiss other = (UCDismiss) arg1;
            group_ = visitor.visitMessage(group_, other.group_);
            // Has-bits are ORed in only when merging, not when comparing.
            if (visitor == MergeFromVisitor
                .INSTANCE) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry =
                (ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Any tag other than 10, including a tag 16 sequence, is kept in unknownFields
                  // and written back out.
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 10 is field 1, length-delimited. A second occurrence merges into the
                  // first.
                  case 10: {
                    UCGroup.Builder subBuilder = null;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                      subBuilder = group_.toBuilder();
                    }
                    group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(group_);
                      group_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00000001;
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly read message is attached to the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
            // falls through: returns the default instance
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked lazy parser creation on a volatile field.
            Parser<UCDismiss> parser = PARSER;
            if (parser == null) {
              synchronized (UCDismiss.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser =
                          new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
      }
        throw new UnsupportedOperationException();
      }

      private static final UCDismiss DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new UCDismiss();
        // Frozen at class load so builders can share it until they copy.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static UCDismiss getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<UCDismiss> PARSER;

      public static Parser<UCDismiss> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    public interface UCDismissOrBuilder extends MessageLiteOrBuilder
    {
      UCGroup getGroup();

      boolean hasGroup();
    }
  /**
   * Read-only view shared by UCGroup and its Builder, so code can read either one without knowing
   * which it has.
   */
  public interface UCGroupOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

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
   * Push message carrying a user, repeated groups and raw payloads, plus optional scalar fields.
   * Presence bits are 0x01 user, 0x02 isStore, 0x04 timestamp, 0x08 packetId and 0x10 bizType. The
   * repeated fields have no presence bit, and an empty list writes nothing.
   */
  public static final class UCPushMessage extends
      GeneratedMessageLite<
          UCPushMessage, UCPushMessage.Builder> implements
      UCPushMessageOrBuilder {
    /**
     * The parser is created lazily in GET_PARSER. It is volatile so the double-checked lock
     * publishes a fully built parser.
     */
    private static volatile Parser<UCPushMessage> PARSER;
    private static final UCPushMessage DEFAULT_INSTANCE = new UCPushMessage();
    private int bitField0_;
    private boolean isStore_;
    private long timestamp_;
    private Mimc.MIMCUser user_;
    /**
     * This is a tri-state cache for IS_INITIALIZED: -1 means not yet computed, 0 means a required
     * field is missing, and 1 means complete.
     */
    private byte memoizedIsInitialized = -1;
    private Internal.ProtobufList<Mimc.UCGroup> group_ = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList<ByteString> payloads_ = GeneratedMessageLite.emptyProtobufList();
    private String packetId_ = "";
    private String bizType_ = "";

    @Override
    public boolean hasUser() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public Mimc.MIMCUser getUser() {
      // This never returns null. An unset user reads as the shared default instance, so use
      // hasUser to tell unset from empty.
      return user_ == null ? Mimc.MIMCUser.getDefaultInstance() : user_;
    }
    private void setUser(Mimc.MIMCUser value) {
      // A null argument fails here with NullPointerException before any state changes.
      value.getClass();
  user_ = value;
      bitField0_ |= 0x00000001;
      }
    private void setUser(
        Mimc.MIMCUser.Builder builderForValue) {
      user_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    private void mergeUser(Mimc.MIMCUser value) {
      if (user_ != null && user_ != Mimc.MIMCUser.getDefaultInstance()) {
        user_ = Mimc.MIMCUser.newBuilder(user_).mergeFrom(value).buildPartial();
      } else {
        user_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearUser() {
      user_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    @Override
    public List<Mimc.UCGroup> getGroupList() {
      return group_;
    }
    public List<? extends Mimc.UCGroupOrBuilder>
        getGroupOrBuilderList() {
      return group_;
    }
    @Override
    public int getGroupCount() {
      return group_.size();
    }
    @Override
    public Mimc.UCGroup getGroup(int index) {
      return group_.get(index);
    }
    public Mimc.UCGroupOrBuilder getGroupOrBuilder(
        int index) {
      return group_.get(index);
    }

    private void setGroup(
        int index, Mimc.UCGroup.Builder builderForValue) {
      // The list may be shared or frozen, so it is made mutable before writing.
      ensureGroupIsMutable();
      group_.set(index, builderForValue.build());
    }
    private void ensureGroupIsMutable() {
      if (!group_.isModifiable()) {
        group_ = GeneratedMessageLite.mutableCopy(group_);
      }
    }
    private void setGroup(int index, Mimc.UCGroup value) {
      value.getClass();
      ensureGroupIsMutable();
      group_.set(index, value);
    }
    private void addGroup(Mimc.UCGroup value) {
      value.getClass();
      ensureGroupIsMutable();
      group_.add(value);
    }
    private void addAllGroup(Iterable<? extends Mimc.UCGroup> values) {
      ensureGroupIsMutable();
      AbstractMessageLite.addAll(values, group_);
    }
    private void clearGroup() {
      group_ = emptyProtobufList();
    }
    private void removeGroup(int index) {
      ensureGroupIsMutable();
      group_.remove(index);
    }
    private void addGroup(
        int index, Mimc.UCGroup value) {
      value.getClass();
  ensureGroupIsMutable();
      group_.add(index, value);
    }
    private void addGroup(
        Mimc.UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      group_.add(builderForValue.build());
    }
    private void addGroup(
        int index, Mimc.UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      group_.add(index, builderForValue.build());
    }

    @Override
    public List<ByteString> getPayloadsList() {
      return payloads_;
    }
    @Override
    public int getPayloadsCount() {
      return payloads_.size();
    }
    @Override
    public ByteString getPayloads(int index) {
      return payloads_.get(index);
    }
    private void setPayloads(
        int index, ByteString value) {
      value.getClass();
  ensurePayloadsIsMutable();

      payloads_.set(index, value);
    }
    private void ensurePayloadsIsMutable() {
      if (!payloads_.isModifiable()) {
        payloads_ = GeneratedMessageLite.mutableCopy(payloads_);
      }
    }
    private void addPayloads(ByteString value) {
      value.getClass();
      ensurePayloadsIsMutable();
      payloads_.add(value);
    }
    private void addAllPayloads(Iterable<? extends ByteString> values) {
      ensurePayloadsIsMutable();
      AbstractMessageLite.addAll(values, payloads_);
    }
    private void clearPayloads() {
      payloads_ = emptyProtobufList();
    }

    @Override
    public boolean hasIsStore() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public boolean getIsStore() {
      return isStore_;
    }
    private void setIsStore(boolean value) {
      bitField0_ |= 0x00000002;
      isStore_ = value;
    }
    private void clearIsStore() {
      bitField0_ = (bitField0_ & ~0x00000002);
      isStore_ = false;
    }

    @Override
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public long getTimestamp() {
      return timestamp_;
    }
    private void setTimestamp(long value) {
      bitField0_ |= 0x00000004;
      timestamp_ = value;
    }
    private void clearTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000004);
      timestamp_ = 0L;
    }

    @Override
    public boolean hasPacketId() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public String getPacketId() {
      return packetId_;
    }
    @Override
    public ByteString getPacketIdBytes() {
      // The value is stored as a String and encoded to UTF-8 bytes on every call.
      return ByteString.copyFromUtf8(packetId_);
    }
    private void setPacketId(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      packetId_ = value;
    }
    private void setPacketIdBytes(
        ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      // The bytes are decoded as UTF-8 once and kept as a String. The presence bit is set even for
      // an empty value.
      packetId_ = value.toStringUtf8();
    }
    private void clearPacketId() {
      bitField0_ = (bitField0_ & ~0x00000008);
      packetId_ = getDefaultInstance().getPacketId();
    }

    @Override
    public boolean hasBizType() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public String getBizType() {
      return bizType_;
    }
    @Override
    public ByteString getBizTypeBytes() {
      return ByteString.copyFromUtf8(bizType_);
    }
    private void setBizType(String value) {
      value.getClass();
      bitField0_ |= 0x00000010;
      bizType_ = value;
    }
    private void setBizTypeBytes(ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000010;
      bizType_ = value.toStringUtf8();
    }
    private void clearBizType() {
      bitField0_ = (bitField0_ & ~0x00000010);
      bizType_ = getDefaultInstance().getBizType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in field-number order 1 to 7. Unknown fields kept from parsing go last,
      // so they survive a round trip.
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeMessage(1, getUser());
      }
      for (int i = 0; i < group_.size(); i++) {
        output.writeMessage(2, group_.get(i));
      }
      for (int i = 0; i < payloads_.size(); i++) {
        output.writeBytes(3, payloads_.get(i));
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeBool(4, isStore_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeInt64(5, timestamp_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeString(6, getPacketId());
      }
      if ((bitField0_ & 0x00000010) != 0) {
        output.writeString(7, getBizType());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // A computed size is returned unchanged on later calls; -1 marks it as not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputStream.computeMessageSize(1, getUser());
      }
      for (int i = 0; i < group_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(2, group_.get(i));
      }
      int dataSize = 0;
      for (int i = 0; i < payloads_.size(); i++) {
        // This counts the length prefix plus the bytes, without the tag. For example, a 3-byte
        // payload counts 1+3=4 here, and the tag adds 1 more, giving 5 in total.
        dataSize += CodedOutputStream.computeBytesSizeNoTag(payloads_.get(i));
      }
      // one tag byte per repeated payload entry
      size += dataSize + getPayloadsList().size();
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputStream.computeBoolSize(4, isStore_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputStream.computeInt64Size(5, timestamp_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputStream.computeStringSize(6, getPacketId());
      }
      if ((bitField0_ & 0x00000010) != 0) {
        size += CodedOutputStream.computeStringSize(7, getBizType());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Mimc.UCPushMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Mimc.UCPushMessage parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Mimc.UCPushMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Mimc.UCPushMessage parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Mimc.UCPushMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Mimc.UCPushMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Mimc.UCPushMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Mimc.UCPushMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Mimc.UCPushMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Mimc.UCPushMessage prototype) {
      // Starts from the default instance and merges in every set field of the prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Mimc.UCPushMessage, Builder> implements
        Mimc.UCPushMessageOrBuilder {
      /**
       * Builders start from the shared default instance and copy it only when first changed.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasUser() {
        return instance.hasUser();
      }
      @Override
      public Mimc.MIMCUser getUser() {
        return instance.getUser();
      }
      public Builder setUser(Mimc.MIMCUser value) {
        // copyOnWrite runs before every change, so a message already built from this builder is
        // not altered afterwards.
        copyOnWrite();
        instance.setUser(value);
        return this;
        }
      public Builder setUser(
          Mimc.MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setUser(builderForValue);
        return this;
      }
      public Builder mergeUser(Mimc.MIMCUser value) {
        copyOnWrite();
        instance.mergeUser(value);
        return this;
      }
      public Builder clearUser() {  copyOnWrite();
        instance.clearUser();
        return this;
      }

      @Override
      public List<Mimc.UCGroup> getGroupList() {
        // Returns a read-only view, so changes must go through the builder methods.
        return Collections.unmodifiableList(
            instance.getGroupList());
      }
      @Override
      public int getGroupCount() {
        return instance.getGroupCount();
      }
      @Override
      public Mimc.UCGroup getGroup(int index) {
        return instance.getGroup(index);
      }
      public Builder setGroup(
          int index, Mimc.UCGroup value) {
        copyOnWrite();
        instance.setGroup(index, value);
        return this;
      }
      public Builder setGroup(
          int index, Mimc.UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(index, builderForValue);
        return this;
      }
      public Builder addGroup(Mimc.UCGroup value) {
        copyOnWrite();
        instance.addGroup(value);
        return this;
      }
      public Builder addGroup(
          int index, Mimc.UCGroup value) {
        copyOnWrite();
        instance.addGroup(index, value);
        return this;
      }
      public Builder addGroup(
          Mimc.UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addGroup(builderForValue);
        return this;
      }
      public Builder addGroup(
          int index, Mimc.UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addGroup(index, builderForValue);
        return this;
      }
      public Builder addAllGroup(
          Iterable<? extends Mimc.UCGroup> values) {
        copyOnWrite();
        instance.addAllGroup(values);
        return this;
      }
      public Builder clearGroup() {
        copyOnWrite();
        instance.clearGroup();
        return this;
      }
      public Builder removeGroup(int index) {
        copyOnWrite();
        instance.removeGroup(index);
        return this;
      }

      @Override
      public List<ByteString> getPayloadsList() {
        return Collections.unmodifiableList(
            instance.getPayloadsList());
      }
      @Override
      public int getPayloadsCount() {
        return instance.getPayloadsCount();
      }
      @Override
      public ByteString getPayloads(int index) {
        return instance.getPayloads(index);
      }
      public Builder setPayloads(
          int index, ByteString value) {
        copyOnWrite();
        instance.setPayloads(index, value);
        return this;
      }
      public Builder addPayloads(ByteString value) {
        copyOnWrite();
        instance.addPayloads(value);
        return this;
      }
      public Builder addAllPayloads(
          Iterable<? extends ByteString> values) {
        copyOnWrite();
        instance.addAllPayloads(values);
        return this;
      }
      public Builder clearPayloads() {
        copyOnWrite();
        instance.clearPayloads();
        return this;
      }

      @Override
      public boolean hasIsStore() {
        return instance.hasIsStore();
      }
      @Override
      public boolean getIsStore() {
        return instance.getIsStore();
      }
      public Builder setIsStore(boolean value) {
        copyOnWrite();
        instance.setIsStore(value);
        return this;
        }
      public Builder clearIsStore() {  copyOnWrite();
        instance.clearIsStore();
        return this;
      }

      @Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      @Override
      public long getTimestamp() {
        return instance.getTimestamp();
      }
      public Builder setTimestamp(long value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
        }
      public Builder clearTimestamp() {  copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      @Override
      public boolean hasPacketId() {
        return instance.hasPacketId();
      }
      @Override
      public String getPacketId() {
        return instance.getPacketId();
      }
      @Override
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

      @Override
      public boolean hasBizType() {
        return instance.hasBizType();
      }
      @Override
      public String getBizType() {
        return instance.getBizType();
      }
      @Override
      public ByteString
          getBizTypeBytes() {
        return instance.getBizTypeBytes();
      }
      public Builder setBizType(
          String value) {
        copyOnWrite();
        instance.setBizType(value);
        return this;
      }
      public Builder clearBizType() {
        copyOnWrite();
        instance.clearBizType();
        return this;
      }
      public Builder setBizTypeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBizTypeBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCPushMessage();
        }
        case IS_INITIALIZED: {
          // DEFAULT_INSTANCE is returned as a non-null "true" and null as "false". The result is
          // cached only when arg0 asks for it.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          boolean shouldMemoize = (Boolean) arg0;
          // user is the only required field
          if (!hasUser()) {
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
        case MAKE_IMMUTABLE: {
          // This freezes the repeated lists. Parsing and the ensure methods copy a list before
          // changing it.
          group_.makeImmutable();
          payloads_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          UCPushMessage other = (UCPushMessage) arg1;
          // Scalar fields are visited together with both presence flags, not just their values.
          user_ = visitor.visitMessage(user_, other.user_);
          group_ = visitor.visitList(group_, other.group_);
          payloads_ = visitor.visitList(payloads_, other.payloads_);
          isStore_ = visitor.visitBoolean(hasIsStore(), isStore_, other.hasIsStore(), other.isStore_);
          timestamp_ = visitor.visitLong(hasTimestamp(), timestamp_, other.hasTimestamp(),
              other.timestamp_);
          packetId_ = visitor.visitString(hasPacketId(), packetId_, other.hasPacketId(),
              other.packetId_);
          bizType_ = visitor.visitString(hasBizType(), bizType_, other.hasBizType(), other.bizType_);
          // Presence bits are combined only when merging, so a field set in either message stays
          // marked as set afterwards.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left by 3, OR'd with the wire type. For example,
              // 10 = 1<<3|2 (length-delimited) and 32 = 4<<3|0 (varint). A tag of 0 means the
              // input has ended.
              int tag = input.readTag();
              if (tag != 0) {
                // field 1: user, merged into any user already set
                if (tag == 10) {
                  Mimc.MIMCUser.Builder subBuilder;
                  if ((bitField0_ & 0x00000001) != 0) {
                    subBuilder = user_.toBuilder();
                  } else {
                    subBuilder = null;
                  }
                  // The parsed user is stored first. If a user was already set, the old one is
                  // rebuilt with the new one merged over it, so repeated field-1 entries combine
                  // rather than replace each other.
                  Mimc.MIMCUser user = user_ = input.readMessage(Mimc.MIMCUser.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(user);
                    user_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  continue;
                }
                // field 2: group
                if (tag == 18) {
                  // The list may still be the shared empty list or a frozen one, so it is copied
                  // before the first add.
                  if (!group_.isModifiable()) {
                    group_ = GeneratedMessageLite.mutableCopy(group_);
                  }
                  group_.add(input.readMessage(Mimc.UCGroup.parser(), extensionRegistry));
                  continue;
                }
                // field 3: payloads
                if (tag == 26) {
                  if (!payloads_.isModifiable()) {
                    payloads_ = GeneratedMessageLite.mutableCopy(payloads_);
                  }
                  payloads_.add(input.readBytes());
                  continue;
                }
                // field 4: isStore
                if (tag == 32) {
                  bitField0_ |= 0x00000002;
                  isStore_ = input.readBool();
                  continue;
                }
                // field 5: timestamp
                if (tag == 40) {
                  bitField0_ |= 0x00000004;
                  timestamp_ = input.readInt64();
                  continue;
                }
                // field 6: packetId
                if (tag == 50) {
                  // The string is read before the bit is set, so a failed read leaves packetId
                  // unmarked.
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  packetId_ = s;
                  continue;
                }
                // field 7: bizType
                if (tag == 58) {
                  String s = input.readString();
                  bitField0_ |= 0x00000010;
                  bizType_ = s;
                  continue;
                }
                // Unrecognised fields are kept so writeTo can emit them again. A false result,
                // such as for an end-group tag, ends the loop.
                if (parseUnknownField(tag, input)) {
                  continue;
                }
              }
              done = true;
            } catch (InvalidProtocolBufferException e) {
              // Parse and I/O errors are wrapped in a RuntimeException that carries this partly
              // filled message. Other Throwables pass through unchanged.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                  .setUnfinishedMessage(this));
            } catch (Throwable e) {
              throw e;
            }
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (UCPushMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<UCPushMessage>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default:
          throw new UnsupportedOperationException();
      }
      // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both leave the switch and return the default
      // instance.
      return DEFAULT_INSTANCE;
    }
  }
  /**
   * Read accessors shared by the message and its Builder.
   */
  public interface UCPushMessageOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasUser();
    Mimc.MIMCUser getUser();

    List<Mimc.UCGroup> 
        getGroupList();
    Mimc.UCGroup getGroup(int index);
    int getGroupCount();

    List<ByteString> getPayloadsList();
    int getPayloadsCount();
    ByteString getPayloads(int index);

    boolean hasIsStore();
    boolean getIsStore();

    boolean hasTimestamp();
    long getTimestamp();

    boolean hasPacketId();
    String getPacketId();
    ByteString
        getPacketIdBytes();

    boolean hasBizType();
    String getBizType();
    ByteString
        getBizTypeBytes();
  }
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
    com.google.protobuf.ByteString getPayload();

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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
        getBizTypeBytes();
  }
  /**
   * Protobuf type {@code UCMessage}
   */
  public  static final class UCMessage extends
      com.google.protobuf.GeneratedMessageLite<
          UCMessage, UCMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:UCMessage)
      UCMessageOrBuilder {
    private UCMessage() {
      // Non-null defaults mean getPayload, getPacketId and getBizType never return null, even for
      // an absent field.
      payload_ = com.google.protobuf.ByteString.EMPTY;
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
    private com.google.protobuf.ByteString payload_;
    /**
     * <code>required bytes payload = 2;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required bytes payload = 2;</code>
     */
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    /**
     * <code>required bytes payload = 2;</code>
     */
    private void setPayload(com.google.protobuf.ByteString value) {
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
    public com.google.protobuf.ByteString
        getPacketIdBytes() {
      // Encodes to UTF-8 on every call and returns a new ByteString each time; only the String
      // form is stored.
      return com.google.protobuf.ByteString.copyFromUtf8(packetId_);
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
        com.google.protobuf.ByteString value) {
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
    public com.google.protobuf.ByteString
        getBizTypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(bizType_);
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
        com.google.protobuf.ByteString value) {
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
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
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
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Example: sequence 300 is tag byte 24 plus the varint bytes 0xAC 0x02, 3 bytes in all. A
        // negative int64 always takes a 10-byte varint, so 11 bytes with its tag.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // A bool field always costs 2 bytes, one for the tag and one for the value.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(4, isStore_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getUser());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getPacketId());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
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
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseDelimitedFrom(java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.xiaomi.mimc.proto.Mimc.UCMessage prototype) {
      // Starts from an empty builder and merges the prototype into it, copying the set fields,
      // their presence bits and any unknown fields.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UCMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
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
      public com.google.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>required bytes payload = 2;</code>
       */
      public Builder setPayload(com.google.protobuf.ByteString value) {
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
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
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
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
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
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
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
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures leave this method as a RuntimeException wrapping an
            // InvalidProtocolBufferException, which carries this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O errors become InvalidProtocolBufferException holding only the message
            // text; the original exception is not chained as a cause.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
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
          com.google.protobuf.Parser<com.xiaomi.mimc.proto.Mimc.UCMessage> parser = PARSER;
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

    private static volatile com.google.protobuf.Parser<UCMessage> PARSER;

    public static com.google.protobuf.Parser<UCMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface UCPingOrBuilder extends MessageLiteOrBuilder {

    UCGroup getGroup(int index);

    int getGroupCount();

    List<UCGroup> getGroupList();
  }
  public static final class UCPing extends
      GeneratedMessageLite<UCPing, UCPing.Builder> implements
      UCPingOrBuilder {
    public static final int GROUP_FIELD_NUMBER = 1;
    private Internal.ProtobufList<UCGroup> group_;

    private UCPing() {
      group_ = emptyProtobufList();
    }

    @Override
    public List<UCGroup> getGroupList() {
      return group_;
    }
    public List<? extends UCGroupOrBuilder>
    getGroupOrBuilderList() {
      return group_;
    }
    @Override
    public int getGroupCount() {
      return group_.size();
    }
    @Override
    public UCGroup getGroup(int index) {
      return group_.get(index);
    }
    public UCGroupOrBuilder getGroupOrBuilder(
        int index) {
      return group_.get(index);
    }
    /**
     * The list may be the shared empty list or one made immutable, so it is copied before the
     * first change. Later changes then reuse the copy.
     */
    private void ensureGroupIsMutable() {
      if (!group_.isModifiable()) {
        group_ =
            GeneratedMessageLite.mutableCopy(group_);
      }
     }
    private void setGroup(
        int index, UCGroup value) {
      // This throws NullPointerException for a null value before the list is touched, so a failed
      // call leaves the list unchanged.
      value.getClass();
      ensureGroupIsMutable();
      group_.set(index, value);
    }
    private void setGroup(
        int index, UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      // The builder is built here, so later edits to builderForValue do not reach this list.
      group_.set(index, builderForValue.build());
    }
    private void addGroup(UCGroup value) {
      value.getClass();
      ensureGroupIsMutable();
      group_.add(value);
    }
    private void addGroup(
        int index, UCGroup value) {
      value.getClass();
      ensureGroupIsMutable();
      group_.add(index, value);
    }
    private void addGroup(
        UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      group_.add(builderForValue.build());
    }
    private void addGroup(
        int index, UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      group_.add(index, builderForValue.build());
    }
    private void addAllGroup(
        Iterable<? extends UCGroup> values) {
      ensureGroupIsMutable();
      AbstractMessageLite.addAll(
          values, group_);
    }
    private void clearGroup() {
      // The shared empty list is assigned instead of clearing the old one, which may be immutable
      // or shared.
      group_ = emptyProtobufList();
    }
    private void removeGroup(int index) {
      ensureGroupIsMutable();
      group_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Each group is written as field 1 in list order, and unknown fields from parsing follow so
      // they are preserved.
      for (int i = 0; i < group_.size(); i++) {
        output.writeMessage(1, group_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The cache holds -1 until the first computation. This is sound only because a built message
      // does not change afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < group_.size(); i++) {
        // The size of each element includes its tag and length prefix, not just the UCGroup body.
        size += CodedOutputStream
          .computeMessageSize(1, group_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCPing parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UCPing parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCPing parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UCPing parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCPing parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UCPing parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCPing parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCPing parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCPing parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UCPing parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCPing prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static UCPing getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<UCPing> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCPing();
        }
        // A non-null result reports the message as initialized. UCPing has no required fields, so
        // this check never fails.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing the list makes any later change go through ensureGroupIsMutable, which copies
          // it first.
          group_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCPing other = (UCPing) arg1;
          // visitList combines this list with the other message's list according to the visitor,
          // such as appending for a merge.
          group_= visitor.visitList(group_, other.group_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input has ended.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. Each
                // occurrence appends one UCGroup, so repeated entries accumulate rather than
                // replace.
                case 10: {
                  if (!group_.isModifiable()) {
                    group_ =
                        GeneratedMessageLite.mutableCopy(group_);
                  }
                  group_.add(
                      input.readMessage(UCGroup.parser(), extensionRegistry));
                  break;
                }
                default: {
                  // A false result means an end-group tag was read, which ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly filled message is attached to the exception, so callers can see what
              // was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are rewrapped the same way, so every parse failure leaves here as
              // a RuntimeException around an InvalidProtocolBufferException.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls into
        // this case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // This is double-checked locking. PARSER is volatile, so a thread that sees it non-null
          // also sees a fully built parser.
          if (PARSER == null) {
            synchronized (UCPing.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<UCPing>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<UCPing, Builder> implements
        UCPingOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      @Override
      public List<UCGroup> getGroupList() {
        // The list is wrapped as unmodifiable so callers cannot edit the builder's instance
        // without going through copyOnWrite.
        return Collections.unmodifiableList(
            instance.getGroupList());
      }
      @Override
      public int getGroupCount() {
        return instance.getGroupCount();
      }
      @Override
      public UCGroup getGroup(int index) {
        return instance.getGroup(index);
      }
      public Builder setGroup(
          int index, UCGroup value) {
        // copyOnWrite runs before every change so that messages already returned by build() are
        // not changed.
        copyOnWrite();
        instance.setGroup(index, value);
        return this;
      }
      public Builder setGroup(
          int index, UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(index, builderForValue);
        return this;
      }
      public Builder addGroup(UCGroup value) {
        copyOnWrite();
        instance.addGroup(value);
        return this;
      }
      public Builder addGroup(
          int index, UCGroup value) {
        copyOnWrite();
        instance.addGroup(index, value);
        return this;
      }
      public Builder addGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addGroup(builderForValue);
        return this;
      }
      public Builder addGroup(
          int index, UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addGroup(index, builderForValue);
        return this;
      }
      public Builder addAllGroup(
          Iterable<? extends UCGroup> values) {
        copyOnWrite();
        instance.addAllGroup(values);
        return this;
      }
      public Builder clearGroup() {
        copyOnWrite();
        instance.clearGroup();
        return this;
      }
      public Builder removeGroup(int index) {
        copyOnWrite();
        instance.removeGroup(index);
        return this;
      }

    }

    /**
     * This is the single frozen prototype. newBuilder, parser() and every parseFrom start from it.
     */
    private static final UCPing DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCPing();
      // It is frozen at class load, so a shared instance never has a modifiable list.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<UCPing> PARSER;
  }
  /**
   * Read-only view shared by UCQuit and its Builder.
   */
  public interface UCQuitOrBuilder
      extends
      com.google.protobuf.MessageLiteOrBuilder {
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
  public static final class UCQuit extends com.google.protobuf.GeneratedMessageLite<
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
    public void writeTo(com.google.protobuf.CodedOutputStream output)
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
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses a complete message from DEFAULT_INSTANCE's parser. Input lacking the group fails
      // the required-field check.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a varint length prefix first, then exactly that many bytes as one message.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuit parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the empty default. newBuilder(prototype) then copies the set fields of
      // prototype over it.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.xiaomi.mimc.proto.Mimc.UCQuit prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every mutator calls copyOnWrite before delegating to the private setters of instance, so a
     * message already returned by build() is not changed afterwards.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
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
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
              // RuntimeException. The partly filled message is attached so the caller can still
              // inspect what was read.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other I/O errors are first converted to InvalidProtocolBufferException so callers
              // see a single error type with the partial message attached.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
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

    private static volatile com.google.protobuf.Parser<UCQuit> PARSER;

    public static com.google.protobuf.Parser<UCQuit> parser() {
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
      com.google.protobuf.MessageLiteOrBuilder {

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
    com.google.protobuf.ByteString
        getMessageBytes();
  }
  /**
   * Response message with the group (field 1), a result code (field 2) and a description (field
   * 3). Only group and code are required.
   */
  public static final class UCQuitResp extends
      com.google.protobuf.GeneratedMessageLite<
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
    public com.google.protobuf.ByteString
        getMessageBytes() {
      // A new ByteString is encoded from the string on every call.
      return com.google.protobuf.ByteString.copyFromUtf8(message_);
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
        com.google.protobuf.ByteString value) {
      // A null ByteString is rejected before the presence bit is set. The bytes are decoded as
      // UTF-8 when stored.
      value.getClass();
      bitField0_ |= 0x00000004;
      message_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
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
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      // For example, computeInt32Size(2, 300) is 3: one tag byte plus two varint bytes. Any
      // negative code costs 11 bytes.
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, code_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getMessage());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static com.xiaomi.mimc.proto.Mimc.UCQuitResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.xiaomi.mimc.proto.Mimc.UCQuitResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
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
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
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
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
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

    private static volatile com.google.protobuf.Parser<UCQuitResp> PARSER;

    public static com.google.protobuf.Parser<UCQuitResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Protobuf type {@code UCJoin}
   */
  public static final class UCJoin extends
      com.google.protobuf.GeneratedMessageLite<
          UCJoin, UCJoin.Builder> implements
      UCJoinOrBuilder {
    private UCJoin() {
    }
    /**
     * Bit 0x1 marks group as present.
     */
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public UCGroup getGroup() {
      // This never returns null. An unset or cleared group reads as UCGroup's default instance, so
      // use hasGroup to tell absent from empty.
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(UCGroup value) {
      // getClass() throws NullPointerException on null, so a null group is rejected before any
      // state changes.
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(
        UCGroup.Builder builderForValue) {
    // build() rather than buildPartial() is used, so the builder's content is checked for required
    // fields here.
    group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeGroup(UCGroup value) {
    // Reference comparison with the default instance is deliberate. Only a group that already
    // holds its own data is merged field by field, and otherwise value replaces it outright.
    // buildPartial lets the merge succeed even if required fields of the result are still missing.
    if (group_ != null &&
        group_ != UCGroup.getDefaultInstance()) {
      group_ =
        com.xiaomi.mimc.proto.Mimc.UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
    } else {
      group_ = value;
    }
      bitField0_ |= 0x00000001;
    }
    /**
     * Clearing sets the field back to null, so getGroup falls back to the default instance again.
     */
    private void clearGroup() {    group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A field is written only when its has-bit is set. Unknown fields read earlier follow, so a
      // parse and write round trip keeps them.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed. The cached value assumes the fields no longer
      // change. This holds because the Builder copies the instance before each mutation.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCJoin parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoin parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoin parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoin parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoin parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoin parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoin parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCJoin parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoin parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoin parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCJoin prototype) {
      // This starts from the default and merges prototype into it, so prototype itself is not
      // changed.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    private byte memoizedIsInitialized = -1;
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCJoin();
        }
        // The answer is given through the return value. DEFAULT_INSTANCE means every required
        // field is present, and null means one is missing. memoizedIsInitialized caches this as 1
        // or 0, and -1 means not yet checked.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          // The result is cached only when arg0 is true. Otherwise it is recomputed on the next
          // call.
          boolean shouldMemoize = ((Boolean) arg0);
          // Only the presence of group is checked here, not the fields inside it.
          if (!hasGroup()) {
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
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCJoin other = (UCJoin) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          // Has-bits are OR-ed only for the merge visitor, so after a merge every field set on
          // either side counts as present. Other visitors leave the bits as they are.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              final int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 when the input is exhausted, which ends the message.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message. If
                // group was already read, the new occurrence is merged into the earlier one rather
                // than replacing it, so a group split across several records ends up combined.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                default: {
                  // parseUnknownField keeps unrecognised fields so that writeTo can emit them
                  // again. It returns false on an end-group tag, which also ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors escape as an unchecked RuntimeException that carries this partly filled
            // message, so what was read before the failure is not lost.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is converted into InvalidProtocolBufferException so both kinds
            // of failure leave in the same form.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own. Once its loop ends, control falls into this
        // case, so a finished parse also returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // This is double-checked locking. PARSER is volatile, so readers outside the lock see a
          // fully built parser. The second null test inside the lock keeps two threads from each
          // creating one.
          if (PARSER == null) {    synchronized (UCJoin.class) {
              if (PARSER == null) {
                PARSER =
                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<UCJoin>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke value not handled above ends here.
      throw new UnsupportedOperationException();
    }

    private static final UCJoin DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCJoin();
      // The shared default instance is frozen at class load. Every Builder starts from it, and
      // parsing uses it as the template.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCJoin getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UCJoin> PARSER;

    public static com.google.protobuf.Parser<UCJoin> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Protobuf type {@code UCJoin}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UCJoin, Builder> implements
        UCJoinOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCJoin.newBuilder()
      private Builder() {
        // The builder's working instance starts as DEFAULT_INSTANCE and is copied on the first
        // write.
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(UCGroup value) {
        // copyOnWrite runs before every mutation, so messages already built from this Builder do
        // not change.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder clearGroup() { copyOnWrite();
        instance.clearGroup();
        return this;
      }
    }

  }
  public interface UCJoinOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required UCGroup group = 1;</code>
     */
    boolean hasGroup();
    /**
     * <code>required UCGroup group = 1;</code>
     */
    UCGroup getGroup();
  }
  /**
   * Protobuf type {@code UCJoinResp}
   */
  public static final class UCJoinResp extends
      com.google.protobuf.GeneratedMessageLite<
          UCJoinResp, UCJoinResp.Builder> implements
      UCJoinRespOrBuilder {
    private UCJoinResp() {
      // message_ starts non-null so getMessage never returns null, even if message was never set.
      message_ = "";
    }
    /**
     * Presence bits are 0x1 for group, 0x2 for code and 0x4 for message.
     */
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public UCGroup getGroup() {
      // This is non-null even when group is unset. hasGroup is the only presence test.
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(UCGroup value) {
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(
        UCGroup.Builder builderForValue) {
    group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeGroup(UCGroup value) {
    // Same rule as in UCJoin: merge into an existing non-default group, otherwise take value as it
    // is.
    if (group_ != null &&
        group_ != UCGroup.getDefaultInstance()) {
      group_ =
        com.xiaomi.mimc.proto.Mimc.UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
    } else {
      group_ = value;
    }
      bitField0_ |= 0x00000001;
    }
    private void clearGroup() {    group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * <code>required int32 code = 2;</code>
     */
    @Override
    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 code = 2;</code>
     */
    @Override
    public int getCode() {
      return code_;
    }
    /**
     * <code>required int32 code = 2;</code>
     */
    private void setCode(int value) {
      // code_ has no null state. hasCode, not a zero value, tells whether it was set.
      bitField0_ |= 0x00000002;
      code_ = value;
    }
    private void clearCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // The value returns to 0 together with the cleared bit, so getCode and hasCode agree with a
      // fresh message.
      code_ = 0;
    }

    public static final int MESSAGE_FIELD_NUMBER = 3;
    private String message_;
    /**
     * <code>optional string message = 3;</code>
     */
    @Override
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string message = 3;</code>
     */
    @Override
    public String getMessage() {
      return message_;
    }
    /**
     * <code>optional string message = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getMessageBytes() {
      // message_ is encoded as UTF-8 on every call, and nothing is cached.
      return com.google.protobuf.ByteString.copyFromUtf8(message_);
    }
    /**
     * <code>optional string message = 3;</code>
     */
    private void setMessage(
        String value) {
      // A null string is rejected here before the has-bit is touched.
      value.getClass();
    bitField0_ |= 0x00000004;
      message_ = value;
    }
    private void clearMessage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // This restores the default instance's value, so message_ stays non-null after clearing.
      message_ = getDefaultInstance().getMessage();
    }
    /**
     * <code>optional string message = 3;</code>
     */
    private void setMessageBytes(
        com.google.protobuf.ByteString value) {
      // A null ByteString is rejected before message_ or the has-bit changes. The bytes are
      // decoded as UTF-8.
      value.getClass();
      message_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields go out in field-number order, each only if its has-bit is set, followed by
      // preserved unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      // A code explicitly set to 0 is still written, because the has-bit, not the value, decides.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getMessage());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      // Example: code 5 takes 2 bytes (1 tag, 1 varint). A negative code is sign-extended and
      // takes 11 bytes (1 tag, 10 varint).
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, code_);
      }
      // Example: message "ok" takes 4 bytes: 1 tag, 1 length and 2 UTF-8 bytes.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getMessage());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCJoinResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoinResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoinResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoinResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoinResp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoinResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoinResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCJoinResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoinResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoinResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCJoinResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    private byte memoizedIsInitialized = -1;
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCJoinResp();
        }
        // The return value carries the answer: DEFAULT_INSTANCE when initialized and null when
        // not. It is cached as 1 or 0, and -1 means unchecked.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          boolean shouldMemoize = ((Boolean) arg0);
          if (!hasGroup()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // code is also required, so a UCJoinResp with group but no code is not initialized.
          // message is optional and never checked.
          if (!hasCode()) {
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
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCJoinResp other = (UCJoinResp) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          code_ = visitor.visitInt(hasCode(), code_,
              other.hasCode(), other.code_);
          message_ = visitor.visitString(
              hasMessage(), message_,
              other.hasMessage(), other.message_);
          // As in UCJoin, presence bits combine only when merging, so a field set on either side
          // stays marked present.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              final int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, a length-delimited message. A repeated occurrence is merged
                // into the group already read, not substituted for it.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint. A later occurrence
                // overwrites an earlier code.
                case 16: {
                  bitField0_ |= 0x00000002;
                  code_ = input.readInt32();
                  break;
                }
                // Tag 26 is field 3 with wire type 2 (3 << 3 | 2). The string is read before the
                // has-bit is set, so a failed read leaves hasMessage unchanged.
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
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM falls through into this case after its loop ends, so a completed parse
        // returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The double-checked lazy creation relies on PARSER being volatile.
          if (PARSER == null) {    synchronized (UCJoinResp.class) {
              if (PARSER == null) {
                PARSER =
                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<UCJoinResp>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final UCJoinResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCJoinResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCJoinResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UCJoinResp> PARSER;

    public static com.google.protobuf.Parser<UCJoinResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Protobuf type {@code UCJoinResp}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UCJoinResp, Builder> implements
        UCJoinRespOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCJoinResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(UCGroup value) {
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder clearGroup() { copyOnWrite();
        instance.clearGroup();
        return this;
      }

      /**
       * <code>required int32 code = 2;</code>
       */
      @Override
      public boolean hasCode() {
        return instance.hasCode();
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      @Override
      public int getCode() {
        return instance.getCode();
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder setCode(int value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      /**
       * <code>optional string message = 3;</code>
       */
      @Override
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      @Override
      public String getMessage() {
        return instance.getMessage();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getMessageBytes() {
        return instance.getMessageBytes();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder setMessage(
          String value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder setMessageBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMessageBytes(value);
        return this;
      }
    }

  }
  public interface UCJoinRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required UCGroup group = 1;</code>
     */
    boolean hasGroup();
    /**
     * <code>required UCGroup group = 1;</code>
     */
    UCGroup getGroup();

    /**
     * <code>required int32 code = 2;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 2;</code>
     */
    int getCode();

    /**
     * <code>optional string message = 3;</code>
     */
    boolean hasMessage();
    /**
     * <code>optional string message = 3;</code>
     */
    String getMessage();
    /**
     * <code>optional string message = 3;</code>
     */
    com.google.protobuf.ByteString
        getMessageBytes();
  }
  public interface UCExchangeOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasFeInfo();
    FeInfo getFeInfo();

    boolean hasPacket();
    UCPacket getPacket();

    boolean hasPackage();
    String getPackage();
    ByteString
        getPackageBytes();
  }
  /**
   * Message with an optional FeInfo (field 1), a UCPacket (field 2) and a package string (field
   * 3). IS_INITIALIZED treats the last two as required.
   */
  public  static final class UCExchange extends
      GeneratedMessageLite<UCExchange, UCExchange.Builder> implements
      UCExchangeOrBuilder {
    private UCExchange() {
      package_ = "";
    }
    /**
     * Presence bits: 0x1 feInfo_, 0x2 packet_, 0x4 package_. A bit can be clear while the field
     * still holds a value, as package_ does after the constructor.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int FEINFO_FIELD_NUMBER = 1;
    private FeInfo feInfo_;
    @Override
    public boolean hasFeInfo() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public FeInfo getFeInfo() {
      // An unset field reads as the default FeInfo, never null; use hasFeInfo to tell an unset
      // field from a default one.
      return feInfo_ == null ? FeInfo.getDefaultInstance() : feInfo_;
    }
    private void setFeInfo(FeInfo value) {
      // getClass() throws NullPointerException for null before any state changes, so the presence
      // bit is never set for a null value.
      value.getClass();
    feInfo_ = value;
      bitField0_ |= 0x00000001;
    }
    private void setFeInfo(
        FeInfo.Builder builderForValue) {
      // This overload calls build() on the nested builder, while the merge paths use
      // buildPartial().
      feInfo_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeFeInfo(FeInfo value) {
      // The reference comparison is deliberate: an unset or default feInfo_ is replaced outright.
      // Only an existing value is merged field by field, and buildPartial skips the required-field
      // check.
      if (feInfo_ != null &&
          feInfo_ != FeInfo.getDefaultInstance()) {
        feInfo_ =
          FeInfo.newBuilder(feInfo_).mergeFrom(value).buildPartial();
      } else {
        feInfo_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearFeInfo() {  feInfo_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int PACKET_FIELD_NUMBER = 2;
    private UCPacket packet_;
    @Override
    public boolean hasPacket() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public UCPacket getPacket() {
      return packet_ == null ? UCPacket.getDefaultInstance() : packet_;
    }
    private void setPacket(UCPacket value) {
      value.getClass();
    packet_ = value;
      bitField0_ |= 0x00000002;
    }
    private void setPacket(
        UCPacket.Builder builderForValue) {
      packet_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergePacket(UCPacket value) {
      // Same rule as mergeFeInfo: an unset or default packet_ is replaced, and only an existing
      // value is merged.
      if (packet_ != null &&
          packet_ != UCPacket.getDefaultInstance()) {
        packet_ =
          UCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
      } else {
        packet_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    private void clearPacket() {  packet_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int PACKAGE_FIELD_NUMBER = 3;
    private String package_;
    @Override
    public boolean hasPackage() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public String getPackage() {
      return package_;
    }
    @Override
    public ByteString
        getPackageBytes() {
      // A new ByteString is encoded from package_ on every call. package_ is never null: the
      // constructor sets it, and the setters reject null.
      return ByteString.copyFromUtf8(package_);
    }
    private void setPackage(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000004;
      package_ = value;
    }
    private void clearPackage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Restores the default instance's value, which comes from the constructor.
      package_ = getDefaultInstance().getPackage();
    }
    private void setPackageBytes(
        ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      package_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Fields are written in field-number order, each only when its presence bit is set, and
      // unknown fields are appended last.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeMessage(1, getFeInfo());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeMessage(2, getPacket());
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeString(3, getPackage());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cache is never cleared, so it relies on a
      // built message not changing; the Builder calls copyOnWrite before every change.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeMessageSize(1, getFeInfo());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeMessageSize(2, getPacket());
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeStringSize(3, getPackage());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCExchange parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCExchange parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCExchange parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCExchange parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCExchange parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCExchange parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCExchange parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCExchange parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCExchange parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCExchange parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCExchange prototype) {
      // Starts from a copy of the default instance and merges prototype into it, so prototype
      // itself is not changed.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UCExchange, Builder> implements
        UCExchangeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasFeInfo() {
        return instance.hasFeInfo();
      }
      @Override
      public FeInfo getFeInfo() {
        return instance.getFeInfo();
      }
      public Builder setFeInfo(FeInfo value) {
        // copyOnWrite runs before every mutation, so messages already built from this builder keep
        // their values.
        copyOnWrite();
        instance.setFeInfo(value);
        return this;
        }
      public Builder setFeInfo(
          FeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setFeInfo(builderForValue);
        return this;
      }
      public Builder mergeFeInfo(FeInfo value) {
        copyOnWrite();
        instance.mergeFeInfo(value);
        return this;
      }
      public Builder clearFeInfo() {  copyOnWrite();
        instance.clearFeInfo();
        return this;
      }

      @Override
      public boolean hasPacket() {
        return instance.hasPacket();
      }
      @Override
      public UCPacket getPacket() {
        return instance.getPacket();
      }
      public Builder setPacket(UCPacket value) {
        copyOnWrite();
        instance.setPacket(value);
        return this;
        }
      public Builder setPacket(
          UCPacket.Builder builderForValue) {
        copyOnWrite();
        instance.setPacket(builderForValue);
        return this;
      }
      public Builder mergePacket(UCPacket value) {
        copyOnWrite();
        instance.mergePacket(value);
        return this;
      }
      public Builder clearPacket() {  copyOnWrite();
        instance.clearPacket();
        return this;
      }

      @Override
      public boolean hasPackage() {
        return instance.hasPackage();
      }
      @Override
      public String getPackage() {
        return instance.getPackage();
      }
      @Override
      public ByteString
          getPackageBytes() {
        return instance.getPackageBytes();
      }
      public Builder setPackage(
          String value) {
        copyOnWrite();
        instance.setPackage(value);
        return this;
      }
      public Builder clearPackage() {
        copyOnWrite();
        instance.clearPackage();
        return this;
      }
      public Builder setPackageBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPackageBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCExchange();
        }
        case IS_INITIALIZED: {
          // memoizedIsInitialized has three states: -1 not yet checked, 0 known to lack something
          // required, 1 known complete. A non-null return (DEFAULT_INSTANCE) means initialized and
          // null means not. A result is cached only when arg0 is true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // packet and package are required, and the packet must itself be initialized
          boolean shouldMemoize = ((Boolean) arg0);
          if (!hasPacket()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPackage()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!getPacket().isInitialized()) {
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
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          UCExchange other = (UCExchange) arg1;
          feInfo_ = visitor.visitMessage(feInfo_, other.feInfo_);
          packet_ = visitor.visitMessage(packet_, other.packet_);
          package_ = visitor.visitString(
              hasPackage(), package_,
              other.hasPackage(), other.package_);
          // Presence bits are combined only for a merge; any other visitor leaves this instance's
          // bits as they are.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Each tag is the field number shifted left by three, ORed with wire type 2
              // (length-delimited): field 1 gives 1<<3|2 = 10, field 2 gives 18, field 3 gives 26.
              // A tag of 0 means the input is exhausted.
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else if (tag == 10) {
                FeInfo.Builder subBuilder = null;
                // A message field that appears a second time on the wire is merged into the value
                // already read, not swapped for it, so the earlier value is kept in a builder
                // before the new one is read.
                if (((bitField0_ & 0x00000001) != 0)) {
                  subBuilder = feInfo_.toBuilder();
                }
                feInfo_ = input.readMessage(FeInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(feInfo_);
                  feInfo_ = subBuilder.buildPartial();
                }
                bitField0_ |= 0x00000001;
              } else if (tag == 18) {
                UCPacket.Builder subBuilder = null;
                if (((bitField0_ & 0x00000002) != 0)) {
                  subBuilder = packet_.toBuilder();
                }
                packet_ = input.readMessage(UCPacket.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(packet_);
                  packet_ = subBuilder.buildPartial();
                }
                bitField0_ |= 0x00000002;
              } else if (tag == 26) {
                String s = input.readString();
                bitField0_ |= 0x00000004;
                package_ = s;
              } else if (!parseUnknownField(tag, input)) {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // A finished stream merge falls through to here as well, so it returns the default
          // instance rather than this.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<UCExchange> parser = PARSER;
          // Double-checked lazy creation. PARSER is volatile, so a thread that skips the lock
          // still sees a fully built parser.
          if (parser == null) {
            synchronized (UCExchange.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<UCExchange>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final UCExchange DEFAULT_INSTANCE;
    static {
      UCExchange defaultInstance = new UCExchange();
      DEFAULT_INSTANCE = defaultInstance;
      // The shared default instance is frozen once, at class load; every builder starts from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCExchange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UCExchange> PARSER;

    public static Parser<UCExchange> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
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
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCPacket prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
    /**
     * Read accessors shared by the message and its builder. The has methods report presence,
     * separate from the value.
     */
    public interface GenerateIdRequestOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        boolean hasRequestId();

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        long getRequestId();

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        boolean hasBussinessType();

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        int getBussinessType();
    }
    /**
     * Protobuf type {@code GenerateIdRequest}
     */
    public  static final class GenerateIdRequest extends
            GeneratedMessageLite<
                    GenerateIdRequest, GenerateIdRequest.Builder> implements
            GenerateIdRequestOrBuilder {
        /**
         * Fields start at 0 with no presence bits set, which is the state the default instance
         * keeps.
         */
        private GenerateIdRequest() {
            requestId_ = 0L;
            bussinessType_ = 0;
        }

        /**
         * Presence bits: 0x1 is requestId and 0x2 is bussinessType. A new field needs the next
         * free bit, 0x4.
         */
        private int bitField0_;
        public static final int REQUESTID_FIELD_NUMBER = 1;
        /**
         * Held as a signed long. A uint64 above Long.MAX_VALUE reads back negative, so 2^64 - 1
         * arrives as -1.
         */
        private long requestId_;

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public boolean hasRequestId() {
            // Use this, not a zero check on the getter, to tell an unset field from one set to 0.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public long getRequestId() {
            return requestId_;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void setRequestId(long value) {
            // Setting the bit here is what makes writeTo and the required-field check count the
            // field.
            bitField0_ |= 0x00000001;
            requestId_ = value;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void clearRequestId() {
            // The bit and the value are reset together, so afterwards has returns false and the
            // getter returns 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            requestId_ = 0L;
        }

        public static final int BUSSINESSTYPE_FIELD_NUMBER = 2;
        private int bussinessType_;

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        public boolean hasBussinessType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        public int getBussinessType() {
            return bussinessType_;
        }

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        private void setBussinessType(int value) {
            bitField0_ |= 0x00000002;
            bussinessType_ = value;
        }

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        private void clearBussinessType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            bussinessType_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Only fields whose presence bit is set are written, so a field cleared back to 0 is
            // left out entirely and a field explicitly set to 0 is still written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, bussinessType_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. After the first call the cached value is
            // returned as is, so the instance must not change once its size has been read.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Worked size: requestId 300 costs 1 tag byte plus 2 varint bytes, so 3 bytes.
                size += CodedOutputStream.computeUInt64Size(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // A negative int32 is sign-extended to 10 varint bytes, so bussinessType -1 costs
                // 1 + 10 = 11 bytes.
                size += CodedOutputStream.computeInt32Size(2, bussinessType_);
            }
            // This must add the same pieces writeTo emits, or length-prefixed output will not
            // match the bytes written.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static GenerateIdRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateIdRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can share one stream.
         */
        public static GenerateIdRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateIdRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Every builder starts from a copy of the immutable default, with both fields unset.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GenerateIdRequest prototype) {
            // The prototype's set fields and presence bits are merged onto a fresh copy. The
            // prototype itself is not changed.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code GenerateIdRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GenerateIdRequest, Builder> implements
                GenerateIdRequestOrBuilder {
            // Construct using com.xiaomi.mimc.proto.Mimc.GenerateIdRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public boolean hasRequestId() {
                return instance.hasRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public long getRequestId() {
                return instance.getRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder setRequestId(long value) {
                // copyOnWrite copies the shared instance before the first change, so the default
                // instance and messages already built are left untouched.
                copyOnWrite();
                instance.setRequestId(value);
                return this;
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder clearRequestId() {
                copyOnWrite();
                instance.clearRequestId();
                return this;
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public boolean hasBussinessType() {
                return instance.hasBussinessType();
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public int getBussinessType() {
                return instance.getBussinessType();
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public Builder setBussinessType(int value) {
                copyOnWrite();
                instance.setBussinessType(value);
                return this;
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public Builder clearBussinessType() {
                copyOnWrite();
                instance.clearBussinessType();
                return this;
            }
        }

        private byte memoizedIsInitialized = -1;

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GenerateIdRequest();
                }
                case IS_INITIALIZED: {
                    // -1 means not yet checked, 0 means a required field was missing, 1 means both
                    // were present. A non-null return means initialized; DEFAULT_INSTANCE is only
                    // a non-null marker here.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // A caller can ask without caching, so a check on a message that may still
                    // change does not leave a stale answer.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Both fields are required, so a message with only one of them set fails here,
                    // even when that value is 0.
                    if (!hasRequestId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasBussinessType()) {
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
                // Only scalar fields exist here, so there is nothing to freeze and null is enough.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GenerateIdRequest other = (GenerateIdRequest) arg1;
                    requestId_ = visitor.visitLong(hasRequestId(), requestId_,
                            other.hasRequestId(), other.requestId_);
                    bussinessType_ = visitor.visitInt(hasBussinessType(), bussinessType_,
                            other.hasBussinessType(), other.bussinessType_);
                    // Only a merge copies presence bits. A field set in other becomes present
                    // here, while a field set only here stays present. Other visitors compare or
                    // hash and must leave the bits alone.
                    if (visitor == MergeFromVisitor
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
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which is the normal
                                // way out of the loop.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are kept in unknownFields and written back by
                                    // writeTo. A false return, such as an end-group tag, stops
                                    // parsing without an error.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. A
                                // change to the field number or type of requestId changes this
                                // tag, and the old tag then lands in the default branch as an
                                // unknown field.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    requestId_ = input.readUInt64();
                                    break;
                                }
                                // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. The default
                                // branch sits above this case, but Java only takes default when no
                                // case matches, so order in the switch has no effect.
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    bussinessType_ = input.readInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The fields read before the failure stay on this instance and travel with
                        // the exception as the unfinished message, so a caller can inspect a
                        // partial read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are turned into the same protobuf exception type, so
                        // callers only need to handle one parse failure type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    // Falls through to return the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and the lock makes only one get
                    // created.
                    if (PARSER == null) {               synchronized (GenerateIdRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached only for a method kind not handled above.
            throw new UnsupportedOperationException();
        }

        private static final GenerateIdRequest DEFAULT_INSTANCE;
        static {
            // The shared default has no fields set and is made immutable before any parser or
            // builder uses it.
            DEFAULT_INSTANCE = new GenerateIdRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GenerateIdRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GenerateIdRequest> PARSER;

        public static com.google.protobuf.Parser<GenerateIdRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface GenerateIdResponseOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        boolean hasRequestId();

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        long getRequestId();

        /**
         * <code>required uint64 id = 2;</code>
         */
        boolean hasId();

        /**
         * <code>required uint64 id = 2;</code>
         */
        long getId();
    }
    /**
     * Protobuf type {@code GenerateIdResponse}
     */
    public  static final class GenerateIdResponse extends
            GeneratedMessageLite<
                    GenerateIdResponse, GenerateIdResponse.Builder> implements
            GenerateIdResponseOrBuilder {
        private GenerateIdResponse() {
            requestId_ = 0L;
            id_ = 0L;
        }

        /**
         * Presence bits: 0x1 is requestId and 0x2 is id.
         */
        private int bitField0_;
        public static final int REQUESTID_FIELD_NUMBER = 1;
        private long requestId_;

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public boolean hasRequestId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public long getRequestId() {
            return requestId_;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void setRequestId(long value) {
            bitField0_ |= 0x00000001;
            requestId_ = value;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void clearRequestId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            requestId_ = 0L;
        }

        public static final int ID_FIELD_NUMBER = 2;
        /**
         * Same rule as requestId: an id above Long.MAX_VALUE reads back as a negative long.
         */
        private long id_;

        /**
         * <code>required uint64 id = 2;</code>
         */
        public boolean hasId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required uint64 id = 2;</code>
         */
        public long getId() {
            return id_;
        }

        /**
         * <code>required uint64 id = 2;</code>
         */
        private void setId(long value) {
            bitField0_ |= 0x00000002;
            id_ = value;
        }

        /**
         * <code>required uint64 id = 2;</code>
         */
        private void clearId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            id_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt64(2, id_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first call. With both fields set to 300 the size is 3 + 3 = 6 bytes
            // plus any unknown fields.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt64Size(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt64Size(2, id_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static GenerateIdResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateIdResponse parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateIdResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateIdResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GenerateIdResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code GenerateIdResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GenerateIdResponse, Builder> implements
                GenerateIdResponseOrBuilder {
            // Construct using com.xiaomi.mimc.proto.Mimc.GenerateIdResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public boolean hasRequestId() {
                return instance.hasRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public long getRequestId() {
                return instance.getRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder setRequestId(long value) {
                // Copies the shared instance before the first change so built messages stay
                // unchanged.
                copyOnWrite();
                instance.setRequestId(value);
                return this;
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder clearRequestId() {
                copyOnWrite();
                instance.clearRequestId();
                return this;
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public boolean hasId() {
                return instance.hasId();
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public long getId() {
                return instance.getId();
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public Builder setId(long value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }
        }

        private byte memoizedIsInitialized = -1;

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GenerateIdResponse();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    // Same memo as the request: -1 unchecked, 0 missing a required field, 1 both
                    // requestId and id present.
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasRequestId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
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
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GenerateIdResponse other = (GenerateIdResponse) arg1;
                    requestId_ = visitor.visitLong(hasRequestId(), requestId_,
                            other.hasRequestId(), other.requestId_);
                    id_ = visitor.visitLong(hasId(), id_,
                            other.hasId(), other.id_);
                    // Only a merge copies presence bits, so a field set in either message stays
                    // present afterwards.
                    if (visitor == MergeFromVisitor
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
                                // Tag 8 is field 1 as a varint, and tag 16 below is field 2 as a
                                // varint. Both fields here are uint64 and are read into signed
                                // longs.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    requestId_ = input.readUInt64();
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    id_ = input.readUInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    // Falls through to return the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked creation as the request parser, relying on PARSER being
                    // volatile.
                    if (PARSER == null) {               synchronized (GenerateIdResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final GenerateIdResponse DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GenerateIdResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GenerateIdResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GenerateIdResponse> PARSER;

        public static com.google.protobuf.Parser<GenerateIdResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
  /**
   * A message with two optional uint64 fields, appId (1) and topicId (2). Its wire format matches
   * MIMCGroup field for field, so bytes written by one parse as the other.
   */
  public static final class UCGroup extends
      com.google.protobuf.GeneratedMessageLite<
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
    public void writeTo(com.google.protobuf.CodedOutputStream output)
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
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, topicId_);
      }
      // Unknown fields kept from parsing count toward the size, matching what writeTo emits.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCGroup parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCGroup parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCGroup parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCGroup parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCGroup parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCGroup parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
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
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCGroup parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCGroup parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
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
        com.google.protobuf.GeneratedMessageLite.Builder<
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
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // A parse error is rethrown unchecked and carries this partly filled message, holding
            // whatever fields were read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O failures are turned into the same exception type, so callers see one kind
            // of parse failure.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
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

    private static volatile com.google.protobuf.Parser<UCGroup> PARSER;

    public static com.google.protobuf.Parser<UCGroup> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Same two fields and the same wire layout as UCGroup, so the notes on UCGroup apply here too.
   */
  public static final class MIMCGroup extends
      com.google.protobuf.GeneratedMessageLite<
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
    public void writeTo(com.google.protobuf.CodedOutputStream output)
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
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(2, topicId_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MIMCGroup parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCGroup parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCGroup parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCGroup parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCGroup parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCGroup parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCGroup parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCGroup parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCGroup parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCGroup parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCGroup prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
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
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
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

    private static volatile com.google.protobuf.Parser<MIMCGroup> PARSER;

    public static com.google.protobuf.Parser<MIMCGroup> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view shared by MIMCGroup and its Builder.
   */
  public interface MIMCGroupOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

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
   * Read accessors for MIMCUser. Each has* method tells an unset field apart from one set to its
   * default value.
   */
  public interface MIMCUserOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

    boolean hasAppId();

    long getAppId();

    boolean hasAppAccount();

    String getAppAccount();

    com.google.protobuf.ByteString
        getAppAccountBytes();

    boolean hasUuid();

    long getUuid();

    boolean hasResource();

    String getResource();

    com.google.protobuf.ByteString
        getResourceBytes();
  }
    /**
     * A message with four optional fields, each tracked for presence apart from its value.
     * Instances are changed only through Builder.
     */
    public static final class MIMCUser extends GeneratedMessageLite<MIMCUser, MIMCUser.Builder> implements MIMCUserOrBuilder {
        private static final MIMCUser DEFAULT_INSTANCE = new MIMCUser();
        public static final int APPACCOUNT_FIELD_NUMBER = 2;
        public static final int APPID_FIELD_NUMBER = 1;
        private static volatile Parser<MIMCUser> PARSER;
        public static final int RESOURCE_FIELD_NUMBER = 4;
        public static final int UUID_FIELD_NUMBER = 3;
        private String appAccount_;
        private long appId_;
        /**
         * Presence bits: 1 is appId, 2 is appAccount, 4 is uuid and 8 is resource. The clear
         * methods mask with the complement, so -2 is ~1, -3 is ~2, -5 is ~4 and -9 is ~8.
         */
        private int bitField0_;
        private String resource_;
        private long uuid_;

        /**
         * The strings start as "" rather than null, so the getters never return null for an unset
         * field.
         */
        private MIMCUser() {
            this.appAccount_ = "";
            this.resource_ = "";
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasAppId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public long getAppId() {
            return this.appId_;
        }

        private void setAppId(long value) {
            this.bitField0_ |= 1;
            this.appId_ = value;
        }

        private void clearAppId() {
            this.bitField0_ &= -2;
            this.appId_ = 0;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasAppAccount() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public String getAppAccount() {
            return this.appAccount_;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public ByteString getAppAccountBytes() {
            // Each call encodes the string to UTF-8 afresh and returns a new ByteString.
            return ByteString.copyFromUtf8(this.appAccount_);
        }

        private void setAppAccount(String value) {
            // getClass() throws NullPointerException on a null value before the presence bit is
            // touched, so a failed set leaves the message as it was.
            value.getClass();
            this.bitField0_ |= 2;
            this.appAccount_ = value;
        }

        /**
         * A null ByteString throws before any state changes, the same as the String setter.
         */
        private void setAppAccountBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.appAccount_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppAccount() {
            this.bitField0_ &= -3;
            // This resets to the default instance's value, which is "" because the default comes
            // from the same constructor.
            this.appAccount_ = getDefaultInstance().getAppAccount();
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasUuid() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public long getUuid() {
            return this.uuid_;
        }

        private void setUuid(long value) {
            this.bitField0_ |= 4;
            this.uuid_ = value;
        }

        private void clearUuid() {
            this.bitField0_ &= -5;
            this.uuid_ = 0;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasResource() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public String getResource() {
            return this.resource_;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public ByteString getResourceBytes() {
            return ByteString.copyFromUtf8(this.resource_);
        }

        private void setResource(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.resource_ = value;
        }

        private void setResourceBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 8;
                this.resource_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearResource() {
            this.bitField0_ &= -9;
            this.resource_ = getDefaultInstance().getResource();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending number order and only when their presence bit is
            // set. An unset field costs no bytes, even though its getter returns 0 or "".
            if ((this.bitField0_ & 1) == 1) {
                // uint64 treats the long as unsigned. A negative appId encodes as a ten-byte
                // varint and reads back as the same negative long.
                output.writeUInt64(1, this.appId_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, getAppAccount());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt64(3, this.uuid_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeString(4, getResource());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size is not computed yet. The cached value holds only because a message
            // is not changed after it is built; every setter is private and reached through the
            // Builder, which copies before writing.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // This must add up exactly what writeTo emits, field by field, or any length prefix
            // taken from it will be wrong.
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.appId_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeStringSize(2, getAppAccount());
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeUInt64Size(3, this.uuid_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeStringSize(4, getResource());
            }
            int serializedSize = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        public static MIMCUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MIMCUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MIMCUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCUser parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCUser parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCUser parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MIMCUser prototype) {
            // This starts from the empty default and merges the prototype, so only the fields set
            // in the prototype become set in the builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static MIMCUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MIMCUser> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MIMCUser, Builder> implements MIMCUserOrBuilder {
            private Builder() {
                super(MIMCUser.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasAppId() {
                return this.instance.hasAppId();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public long getAppId() {
                return this.instance.getAppId();
            }

            public Builder setAppId(long value) {
                // copyOnWrite runs before every change, so a message already returned by build()
                // is not altered by later setter calls on this builder.
                copyOnWrite();
                this.instance.setAppId(value);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                this.instance.clearAppId();
                return this;
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasAppAccount() {
                return this.instance.hasAppAccount();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public String getAppAccount() {
                return this.instance.getAppAccount();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public ByteString getAppAccountBytes() {
                return this.instance.getAppAccountBytes();
            }

            public Builder setAppAccount(String value) {
                copyOnWrite();
                this.instance.setAppAccount(value);
                return this;
            }

            public Builder setAppAccountBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAppAccountBytes(value);
                return this;
            }

            public Builder clearAppAccount() {
                copyOnWrite();
                this.instance.clearAppAccount();
                return this;
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasUuid() {
                return this.instance.hasUuid();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public long getUuid() {
                return this.instance.getUuid();
            }

            public Builder setUuid(long value) {
                copyOnWrite();
                this.instance.setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                this.instance.clearUuid();
                return this;
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasResource() {
                return this.instance.hasResource();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public String getResource() {
                return this.instance.getResource();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public ByteString getResourceBytes() {
                return this.instance.getResourceBytes();
            }

            public Builder setResource(String value) {
                copyOnWrite();
                this.instance.setResource(value);
                return this;
            }

            public Builder setResourceBytes(ByteString value) {
                copyOnWrite();
                this.instance.setResourceBytes(value);
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                this.instance.clearResource();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MIMCUser();
                // A non-null result reports the message as initialized. No field here is required,
                // so this check always passes.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MIMCUser other = (MIMCUser) arg1;
                    this.appId_ = visitor.visitLong(hasAppId(), this.appId_, other.hasAppId(), other.appId_);
                    this.appAccount_ = visitor.visitString(hasAppAccount(), this.appAccount_, other.hasAppAccount(), other.appAccount_);
                    this.uuid_ = visitor.visitLong(hasUuid(), this.uuid_, other.hasUuid(), other.uuid_);
                    this.resource_ = visitor.visitString(hasResource(), this.resource_, other.hasResource(), other.resource_);
                    // Only a merge ORs in the presence bits, so a field set in other also becomes
                    // set here. Other visitors leave the bits as they are.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 marks the end of input. A tag that parseUnknownField declines
                            // also ends the loop.
                            if (tag != 0) {
                                // Each tag packs the field number and the wire type as (number <<
                                // 3) | type. 8 is field 1 as a varint (1 << 3 | 0), 18 is field 2
                                // length-delimited (2 << 3 | 2), 24 is field 3 varint and 34 is
                                // field 4 length-delimited. Renumbering or retyping a field means
                                // changing the tag here and the number passed in writeTo and
                                // getSerializedSize together.
                                if (tag == 8) {
                                    this.bitField0_ |= 1;
                                    this.appId_ = input.readUInt64();
                                    continue;
                                }
                                if (tag == 18) {
                                    String value = input.readString();
                                    this.bitField0_ |= 2;
                                    this.appAccount_ = value;
                                    continue;
                                }
                                if (tag == 24) {
                                    this.bitField0_ |= 4;
                                    this.uuid_ = input.readUInt64();
                                    continue;
                                }
                                if (tag == 34) {
                                    String value = input.readString();
                                    this.bitField0_ |= 8;
                                    this.resource_ = value;
                                    continue;
                                }
                                // Unrecognised fields are kept in unknownFields and written back
                                // by writeTo, so a message passes through without losing fields
                                // this class does not know.
                                if (parseUnknownField(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message goes with the exception, so a caller can
                            // see what was read before the failure. Parse errors leave this
                            // dispatch method wrapped in RuntimeException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and at most one parser is stored.
                    if (PARSER == null) {
                        synchronized (MIMCUser.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // The shared default instance is frozen once at class load. newBuilder, the clear
            // methods and every parseFrom start from it, so it must never change.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
  /**
   * Push message with an optional sender, a repeated list of group targets, a byte payload, a
   * store flag, a business type and a system flag.
   */
  public static final class P2TPushMesage extends
          GeneratedMessageLite<P2TPushMesage, P2TPushMesage.Builder> implements
          P2TPushMesageOrBuilder {
    /**
     * Starts every field at a non-null empty value so getters never return null for the list,
     * payload or bizType.
     */
    private P2TPushMesage() {
      to_ = emptyProtobufList();
      payload_ = ByteString.EMPTY;
      bizType_ = "";
    }

    private int bitField0_;
    public static final int FROM_FIELD_NUMBER = 1;
    private MIMCUser from_;

    @Override
    public boolean hasFrom() {
      // Presence bits: 0x1 sender, 0x2 payload, 0x4 isStore, 0x8 bizType, 0x10 isSystemMsg. The
      // target list has no bit; its presence is its size.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public MIMCUser getFrom() {
      // Never returns null; an unset sender reads as the default instance.
      return from_ == null ? MIMCUser.getDefaultInstance() : from_;
    }

    private void setFrom(MIMCUser value) {
      // Fails with NullPointerException on null before any field changes.
      value.getClass();
      from_ = value;
      bitField0_ |= 0x00000001;
    }

    private void setFrom(MIMCUser.Builder builderForValue) {
      from_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }

    @SuppressWarnings("ReferenceEquality")
    private void mergeFrom(MIMCUser value) {
      // Identity checks: an unset sender or the shared default is replaced outright, because
      // merging into the default would only rebuild a copy of the value.
      if (from_ != null &&
              from_ != MIMCUser.getDefaultInstance()) {
        from_ =
                MIMCUser.newBuilder(from_).mergeFrom(value).buildPartial();
      } else {
        from_ = value;
      }
      bitField0_ |= 0x00000001;
    }

    private void clearFrom() {
      // Null together with the cleared bit marks the sender unset; getFrom then yields the default
      // instance.
      from_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TO_FIELD_NUMBER = 2;
    private Internal.ProtobufList<MIMCGroup> to_;

    @Override
    public List<MIMCGroup> getToList() {
      return to_;
    }

    public List<? extends MIMCGroupOrBuilder>
    getToOrBuilderList() {
      return to_;
    }

    @Override
    public int getToCount() {
      return to_.size();
    }

    @Override
    public MIMCGroup getTo(int index) {
      return to_.get(index);
    }

    public MIMCGroupOrBuilder getToOrBuilder(
            int index) {
      return to_.get(index);
    }

    /**
     * The list may be the shared empty list or one frozen by MAKE_IMMUTABLE, so it is copied
     * before the first write; writing in place would change every instance sharing it.
     */
    private void ensureToIsMutable() {
      if (!to_.isModifiable()) {
        to_ =
                GeneratedMessageLite.mutableCopy(to_);
      }
    }

    private void setTo(
            int index, MIMCGroup value) {
      value.getClass();
      ensureToIsMutable();
      to_.set(index, value);
    }

    private void setTo(
            int index, MIMCGroup.Builder builderForValue) {
      ensureToIsMutable();
      to_.set(index, builderForValue.build());
    }

    private void addTo(MIMCGroup value) {
      value.getClass();
      ensureToIsMutable();
      to_.add(value);
    }

    private void addTo(
            int index, MIMCGroup value) {
      value.getClass();
      ensureToIsMutable();
      to_.add(index, value);
    }

    private void addTo(
            MIMCGroup.Builder builderForValue) {
      ensureToIsMutable();
      to_.add(builderForValue.build());
    }

    private void addTo(
            int index, MIMCGroup.Builder builderForValue) {
      ensureToIsMutable();
      to_.add(index, builderForValue.build());
    }

    private void addAllTo(
            Iterable<? extends MIMCGroup> values) {
      ensureToIsMutable();
      AbstractMessageLite.addAll(
              values, to_);
    }

    private void clearTo() {
      // Swaps in the shared empty list instead of clearing in place; the next add copies it.
      to_ = emptyProtobufList();
    }

    private void removeTo(int index) {
      ensureToIsMutable();
      to_.remove(index);
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private ByteString payload_;

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    @Override
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    @Override
    public ByteString getPayload() {
      return payload_;
    }

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    private void setPayload(ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      payload_ = value;
    }

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Restores the default instance's payload, ByteString.EMPTY, and clears the bit so the field
      // is not written.
      payload_ = getDefaultInstance().getPayload();
    }

    public static final int ISSTORE_FIELD_NUMBER = 4;
    private boolean isStore_;

    @Override
    public boolean hasIsStore() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public boolean getIsStore() {
      return isStore_;
    }

    private void setIsStore(boolean value) {
      bitField0_ |= 0x00000004;
      isStore_ = value;
    }

    private void clearIsStore() {
      bitField0_ = (bitField0_ & ~0x00000004);
      isStore_ = false;
    }

    public static final int BIZTYPE_FIELD_NUMBER = 5;
    private String bizType_;

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    @Override
    public boolean hasBizType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    @Override
    public String getBizType() {
      return bizType_;
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    @Override
    public ByteString
    getBizTypeBytes() {
      // Encodes the string as UTF-8 again on each call; nothing is cached.
      return ByteString.copyFromUtf8(bizType_);
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    private void setBizType(
            String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      bizType_ = value;
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    private void clearBizType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Resets to the default instance's value, the empty string, along with clearing the bit.
      bizType_ = getDefaultInstance().getBizType();
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    private void setBizTypeBytes(
            ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      bizType_ = value.toStringUtf8();
    }

    public static final int ISSYSTEMMSG_FIELD_NUMBER = 6;
    private boolean isSystemMsg_;

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    @Override
    public boolean hasIsSystemMsg() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    @Override
    public boolean getIsSystemMsg() {
      return isSystemMsg_;
    }

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    private void setIsSystemMsg(boolean value) {
      bitField0_ |= 0x00000010;
      isSystemMsg_ = value;
    }

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    private void clearIsSystemMsg() {
      bitField0_ = (bitField0_ & ~0x00000010);
      isSystemMsg_ = false;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in field-number order, and only when their presence bit is set; the
      // targets are written once per element.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getFrom());
      }
      for (int i = 0; i < to_.size(); i++) {
        output.writeMessage(2, to_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(3, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(4, isStore_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(5, getBizType());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(6, isSystemMsg_);
      }
      // Unknown fields read earlier are written last, after all known fields.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means no size is cached yet. The cache is never cleared, so it holds only while the
      // message stays unchanged; Builder edits go through copyOnWrite first.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each field must be counted under exactly the same presence test that writeTo uses, or the
      // computed size will not match the written bytes. A present bool adds 2 bytes (tag and
      // value); a bizType of "abc" adds 5 (tag, length, 3 bytes).
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
                .computeMessageSize(1, getFrom());
      }
      for (int i = 0; i < to_.size(); i++) {
        size += CodedOutputStream
                .computeMessageSize(2, to_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
                .computeBytesSize(3, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
                .computeBoolSize(4, isStore_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeStringSize(5, getBizType());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
                .computeBoolSize(6, isSystemMsg_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static P2TPushMesage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static P2TPushMesage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static P2TPushMesage parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static P2TPushMesage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static P2TPushMesage parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static P2TPushMesage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static P2TPushMesage parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static P2TPushMesage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static P2TPushMesage parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static P2TPushMesage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(P2TPushMesage prototype) {
      // Starts from an empty builder and merges the prototype into it, so presence bits carry over
      // from the prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    P2TPushMesage, Builder> implements
            P2TPushMesageOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.P2TPushMesage.newBuilder()
      private Builder() {
        // The builder starts out pointing at the shared default; copyOnWrite gives it a private
        // instance before the first change.
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasFrom() {
        return instance.hasFrom();
      }
      @Override
      public MIMCUser getFrom() {
        return instance.getFrom();
      }
      public Builder setFrom(MIMCUser value) {
        copyOnWrite();
        instance.setFrom(value);
        return this;
      }
      public Builder setFrom(
              MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setFrom(builderForValue);
        return this;
      }
      public Builder mergeFrom(MIMCUser value) {
        copyOnWrite();
        instance.mergeFrom(value);
        return this;
      }
      public Builder clearFrom() {  copyOnWrite();
        instance.clearFrom();
        return this;
      }

      @Override
      public List<MIMCGroup> getToList() {
        // Wrapped read-only so callers cannot change the list without going through copyOnWrite.
        return Collections.unmodifiableList(
                instance.getToList());
      }
      @Override
      public int getToCount() {
        return instance.getToCount();
      }
      @Override
      public MIMCGroup getTo(int index) {
        return instance.getTo(index);
      }
      public Builder setTo(
              int index, MIMCGroup value) {
        copyOnWrite();
        instance.setTo(index, value);
        return this;
      }
      public Builder setTo(
              int index, MIMCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setTo(index, builderForValue);
        return this;
      }
      public Builder addTo(MIMCGroup value) {
        copyOnWrite();
        instance.addTo(value);
        return this;
      }
      public Builder addTo(
              int index, MIMCGroup value) {
        copyOnWrite();
        instance.addTo(index, value);
        return this;
      }
      public Builder addTo(
              MIMCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addTo(builderForValue);
        return this;
      }
      public Builder addTo(
              int index, MIMCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addTo(index, builderForValue);
        return this;
      }
      public Builder addAllTo(
              Iterable<? extends MIMCGroup> values) {
        copyOnWrite();
        instance.addAllTo(values);
        return this;
      }
      public Builder clearTo() {  copyOnWrite();
        instance.clearTo();
        return this;
      }
      public Builder removeTo(int index) {
        copyOnWrite();
        instance.removeTo(index);
        return this;
      }

      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      @Override
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      @Override
      public ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      public Builder setPayload(ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      public Builder clearPayload() {  copyOnWrite();
        instance.clearPayload();
        return this;
      }

      @Override
      public boolean hasIsStore() {
        return instance.hasIsStore();
      }
      @Override
      public boolean getIsStore() {
        return instance.getIsStore();
      }
      public Builder setIsStore(boolean value) {
        copyOnWrite();
        instance.setIsStore(value);
        return this;
      }
      public Builder clearIsStore() {  copyOnWrite();
        instance.clearIsStore();
        return this;
      }

      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      @Override
      public boolean hasBizType() {
        return instance.hasBizType();
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      @Override
      public String getBizType() {
        return instance.getBizType();
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      @Override
      public ByteString
      getBizTypeBytes() {
        return instance.getBizTypeBytes();
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      public Builder setBizType(
              String value) {
        copyOnWrite();
        instance.setBizType(value);
        return this;
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      public Builder clearBizType() {  copyOnWrite();
        instance.clearBizType();
        return this;
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      public Builder setBizTypeBytes(
              ByteString value) {
        copyOnWrite();
        instance.setBizTypeBytes(value);
        return this;
      }

      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      @Override
      public boolean hasIsSystemMsg() {
        return instance.hasIsSystemMsg();
      }
      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      @Override
      public boolean getIsSystemMsg() {
        return instance.getIsSystemMsg();
      }
      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      public Builder setIsSystemMsg(boolean value) {
        copyOnWrite();
        instance.setIsSystemMsg(value);
        return this;
      }
      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      public Builder clearIsSystemMsg() {  copyOnWrite();
        instance.clearIsSystemMsg();
        return this;
      }

    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new P2TPushMesage();
        }
        // Any non-null result counts as initialized, so no field is checked and every instance
        // passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes the list so a built message cannot grow; later writes must go through
        // ensureToIsMutable, which copies it.
        case MAKE_IMMUTABLE: {
          to_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          P2TPushMesage other = (P2TPushMesage) arg1;
          // The sender is visited without presence flags because an unset sender is held as null.
          from_ = visitor.visitMessage(from_, other.from_);
          to_ = visitor.visitList(to_, other.to_);
          payload_ = visitor.visitByteString(hasPayload(), payload_,
                  other.hasPayload(), other.payload_);
          isStore_ = visitor.visitBoolean(hasIsStore(), isStore_,
                  other.hasIsStore(), other.isStore_);
          bizType_ = visitor.visitString(hasBizType(), bizType_,
                  other.hasBizType(), other.bizType_);
          isSystemMsg_ = visitor.visitBoolean(hasIsSystemMsg(), isSystemMsg_,
                  other.hasIsSystemMsg(), other.isSystemMsg_);
          // Presence bits are combined only when merging; for other visitors the bits of this
          // instance stay as they are.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input ran out, which ends the loop normally.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); likewise 18, 26 and 42 are
                // fields 2, 3 and 5 length-delimited, and 32 and 48 are fields 4 and 6 as varints
                // (4 << 3 | 0 = 32).
                case 10: {
                  MIMCUser.Builder subBuilder = null;
                  // A repeated field 1 on the wire merges into the sender already read instead of
                  // replacing it, which matches how a singular message field is combined on merge.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = from_.toBuilder();
                  }
                  from_ = input.readMessage(MIMCUser.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(from_);
                    from_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  if (!to_.isModifiable()) {
                    to_ =
                            GeneratedMessageLite.mutableCopy(to_);
                  }
                  to_.add(
                          input.readMessage(MIMCGroup.parser(), extensionRegistry));
                  break;
                }
                case 26: {
                  bitField0_ |= 0x00000002;
                  payload_ = input.readBytes();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000004;
                  isStore_ = input.readBool();
                  break;
                }
                case 42: {
                  // The string is read before the presence bit is set, so a failed read leaves
                  // field 5 marked absent.
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  bizType_ = s;
                  break;
                }
                case 48: {
                  bitField0_ |= 0x00000010;
                  isSystemMsg_ = input.readBool();
                  break;
                }
                default: {
                  // Unknown fields are kept so writeTo can emit them again; a false return (an
                  // end-group tag) stops parsing.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse failures are wrapped in a
              // RuntimeException; the partly filled message is attached so the fields read so far
              // are not lost.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                      new InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile field creates one parser per class on first
          // use.
          com.google.protobuf.Parser<P2TPushMesage> parser = PARSER;
          if (parser == null) {
            synchronized (P2TPushMesage.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                        parser = new DefaultInstanceBasedParser<P2TPushMesage>(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }

    /**
     * The shared default is frozen at class load, so its empty list can never be changed through
     * any instance that shares it.
     */
    private static final P2TPushMesage DEFAULT_INSTANCE = new P2TPushMesage();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static P2TPushMesage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<P2TPushMesage> PARSER;

    public static com.google.protobuf.Parser<P2TPushMesage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface P2TPushMesageOrBuilder extends
          MessageLiteOrBuilder {

    boolean hasFrom();
    MIMCUser getFrom();

    List<MIMCGroup>
    getToList();
    MIMCGroup getTo(int index);
    int getToCount();

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    boolean hasPayload();
    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    ByteString getPayload();

    boolean hasIsStore();
    boolean getIsStore();

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    boolean hasBizType();
    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    String getBizType();
    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    ByteString
    getBizTypeBytes();

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    boolean hasIsSystemMsg();
    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    boolean getIsSystemMsg();
  }
  /**
   * Read accessors shared by P2PPushMesage and its Builder. getFrom never returns null.
   */
  public interface P2PPushMesageOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {

    // optional MIMCUser from = 1;
    /**
     * <code>optional MIMCUser from = 1;</code>
     */
    boolean hasFrom();
    /**
     * <code>optional MIMCUser from = 1;</code>
     */
    MIMCUser getFrom();

    // repeated MIMCUser to = 2;
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    java.util.List<MIMCUser>
    getToList();
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    MIMCUser getTo(int index);
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    int getToCount();

    // optional bytes payload = 3;
    /**
     * <code>optional bytes payload = 3;</code>
     */
    boolean hasPayload();
    /**
     * <code>optional bytes payload = 3;</code>
     */
    com.google.protobuf.ByteString getPayload();

    // optional bool isStore = 4;
    /**
     * <code>optional bool isStore = 4;</code>
     */
    boolean hasIsStore();
    /**
     * <code>optional bool isStore = 4;</code>
     */
    boolean getIsStore();

    // optional string bizType = 5;
    /**
     * <code>optional string bizType = 5;</code>
     */
    boolean hasBizType();
    /**
     * <code>optional string bizType = 5;</code>
     */
    String getBizType();
    /**
     * <code>optional string bizType = 5;</code>
     */
    com.google.protobuf.ByteString
        getBizTypeBytes();

    // optional bool isSystemMsg = 6;
    /**
     * <code>optional bool isSystemMsg = 6;</code>
     */
    boolean hasIsSystemMsg();
    /**
     * <code>optional bool isSystemMsg = 6;</code>
     */
    boolean getIsSystemMsg();
  }
  /**
   * Protobuf type {@code P2PPushMesage}
   */
  public static final class P2PPushMesage extends
          com.google.protobuf.GeneratedMessageLite<
                  P2PPushMesage, P2PPushMesage.Builder> implements
          P2PPushMesageOrBuilder {
    /**
     * Values of an unset message: empty list, empty payload, false flags and empty bizType, with
     * from_ left null.
     */
    private P2PPushMesage() {
      to_ = emptyProtobufList();
      payload_ = com.google.protobuf.ByteString.EMPTY;
      isStore_ = false;
      bizType_ = "";
      isSystemMsg_ = false;
    }

    /**
     * Presence bits are 0x01 from, 0x02 payload, 0x04 isStore, 0x08 bizType and 0x10 isSystemMsg.
     * The repeated to field has no bit; its presence is a non-empty list.
     */
    private int bitField0_;
    public static final int FROM_FIELD_NUMBER = 1;
    private MIMCUser from_;
    /**
     * <code>optional MIMCUser from = 1;</code>
     */
    public boolean hasFrom() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional MIMCUser from = 1;</code>
     */
    public MIMCUser getFrom() {
      // Never returns null: an unset from reads as the MIMCUser default instance, while from_
      // itself stays null until set.
      return from_ == null ? MIMCUser.getDefaultInstance() : from_;
    }
    private void setFrom(MIMCUser value) {
      if (value == null) {
        throw new NullPointerException();
      }
      from_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * There is no null check here, so a null builder fails on the build call.
     */
    private void setFrom(
            MIMCUser.Builder builderForValue) {
      from_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * An existing non-default value is merged field by field; a null or default from_ is replaced
     * by the argument as is. Either way the field becomes present.
     */
    private void mergeFrom(MIMCUser value) {
      if (from_ != null &&
              from_ != MIMCUser.getDefaultInstance()) {
        from_ =
                MIMCUser.newBuilder(from_).mergeFrom(value).buildPartial();
      } else {
        from_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearFrom() {
      from_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TO_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<MIMCUser> to_;
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    public java.util.List<MIMCUser> getToList() {
      // Returns the internal list itself; Builder.getToList wraps it read-only.
      return to_;
    }
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    public java.util.List<? extends MIMCUserOrBuilder>
    getToOrBuilderList() {
      return to_;
    }
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    public int getToCount() {
      return to_.size();
    }
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    public MIMCUser getTo(int index) {
      // An index outside 0..getToCount()-1 throws IndexOutOfBoundsException.
      return to_.get(index);
    }
    /**
     * <code>repeated MIMCUser to = 2;</code>
     */
    public MIMCUserOrBuilder getToOrBuilder(
            int index) {
      return to_.get(index);
    }
    /**
     * to_ may be the shared empty list or a list frozen by makeImmutable. Every change to to_ goes
     * through this copy first.
     */
    private void ensureToIsMutable() {
      if (!to_.isModifiable()) {
        to_ =
                com.google.protobuf.GeneratedMessageLite.mutableCopy(to_);
       }
    }
    private void setTo(
            int index, MIMCUser value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureToIsMutable();
      to_.set(index, value);
    }
    private void setTo(
            int index, MIMCUser.Builder builderForValue) {
      ensureToIsMutable();
      to_.set(index, builderForValue.build());
    }
    private void addTo(MIMCUser value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureToIsMutable();
      to_.add(value);
    }
    private void addTo(
            int index, MIMCUser value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureToIsMutable();
      to_.add(index, value);
    }
    private void addTo(
            MIMCUser.Builder builderForValue) {
      ensureToIsMutable();
      to_.add(builderForValue.build());
    }
    private void addTo(
            int index, MIMCUser.Builder builderForValue) {
      ensureToIsMutable();
      to_.add(index, builderForValue.build());
    }
    private void addAllTo(
            Iterable<? extends MIMCUser> values) {
      ensureToIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
              values, to_);
    }
    private void removeTo(int index) {
      ensureToIsMutable();
      to_.remove(index);
    }
    /**
     * Replaces the list instead of clearing it, so a frozen list is never modified.
     */
    private void clearTo() {
      to_ = emptyProtobufList();
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private com.google.protobuf.ByteString payload_;
    /**
     * <code>optional bytes payload = 3;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes payload = 3;</code>
     */
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    private void setPayload(com.google.protobuf.ByteString value) {
      if (value == null) {

        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      payload_ = value;
    }
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets to the default instance's value, ByteString.EMPTY, so getPayload never returns
      // null.
      payload_ = getDefaultInstance().getPayload();
    }

    public static final int ISSTORE_FIELD_NUMBER = 4;
    private boolean isStore_;
    /**
     * <code>optional bool isStore = 4;</code>
     */
    public boolean hasIsStore() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional bool isStore = 4;</code>
     */
    public boolean getIsStore() {
      return isStore_;
    }
    private void setIsStore(boolean value) {
      bitField0_ |= 0x00000004;
      isStore_ = value;
    }
    private void clearIsStore() {
      bitField0_ = (bitField0_ & ~0x00000004);
      isStore_ = false;
    }

    public static final int BIZTYPE_FIELD_NUMBER = 5;
    private String bizType_;
    /**
     * <code>optional string bizType = 5;</code>
     */
    public boolean hasBizType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string bizType = 5;</code>
     */
    public String getBizType() {
      return bizType_;
    }
    /**
     * <code>optional string bizType = 5;</code>
     */
    public com.google.protobuf.ByteString
        getBizTypeBytes() {
      // Encodes on every call, building a new ByteString from the UTF-8 bytes each time.
      return com.google.protobuf.ByteString.copyFromUtf8(bizType_);
    }
    private void setBizType(
            String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      bizType_ = value;
    }
    private void clearBizType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      bizType_ = getDefaultInstance().getBizType();
    }
    private void setBizTypeBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      // Stored as a decoded String; getBizTypeBytes encodes it again.
      bizType_ = value.toStringUtf8();
    }

    public static final int ISSYSTEMMSG_FIELD_NUMBER = 6;
    private boolean isSystemMsg_;
    /**
     * <code>optional bool isSystemMsg = 6;</code>
     */
    public boolean hasIsSystemMsg() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional bool isSystemMsg = 6;</code>
     */
    public boolean getIsSystemMsg() {
      return isSystemMsg_;
    }
    private void setIsSystemMsg(boolean value) {
      bitField0_ |= 0x00000010;
      isSystemMsg_ = value;
    }
    private void clearIsSystemMsg() {
      bitField0_ = (bitField0_ & ~0x00000010);
      isSystemMsg_ = false;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
      // Fields are written in field-number order and only when their presence bit is set. to_
      // writes one entry per element and nothing when empty.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getFrom());
      }
      for (int i = 0; i < to_.size(); i++) {
        output.writeMessage(2, to_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(3, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(4, isStore_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(5, getBizType());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(6, isSystemMsg_);
      }
      // Unknown fields kept from parsing are written last, so fields this class does not know
      // survive a parse-and-write round trip.
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // -1 means the size is not yet computed. The cached value stays valid because the mutators
      // are private and reached only through Builder, which calls copyOnWrite before every change.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Each present field costs its tag plus its value. A 5-byte payload costs 1 tag byte + 1
      // length byte + 5 = 7 bytes. isStore set to false still costs 2 bytes, because presence, not
      // the value, decides what is counted.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
                .computeMessageSize(1, getFrom());
      }
      for (int i = 0; i < to_.size(); i++) {
        size += CodedOutputStream
                .computeMessageSize(2, to_.get(i));
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
                .computeBytesSize(3, payload_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
                .computeBoolSize(4, isStore_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
                .computeStringSize(5, getBizType());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
                .computeBoolSize(6, isSystemMsg_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Malformed input raises InvalidProtocolBufferException. The stream forms can also raise a
     * plain IOException.
     */
    public static P2PPushMesage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static P2PPushMesage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static P2PPushMesage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static P2PPushMesage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static P2PPushMesage parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static P2PPushMesage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow each other in one stream.
     */
    public static P2PPushMesage parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input);
    }
    public static P2PPushMesage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static P2PPushMesage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static P2PPushMesage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the default instance, so every field begins unset.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(P2PPushMesage prototype) {
      // Copies onto an empty builder only the fields present in prototype, together with all its
      // to elements.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code P2PPushMesage}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    P2PPushMesage, Builder> implements
            P2PPushMesageOrBuilder {
      /**
       * Every mutator below calls copyOnWrite first, so a message already returned by build is
       * never changed.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      // optional MIMCUser from = 1;
      /**
       * <code>optional MIMCUser from = 1;</code>
       */
      public boolean hasFrom() {
        return instance.hasFrom();
      }
      /**
       * <code>optional MIMCUser from = 1;</code>
       */
      public MIMCUser getFrom() {
        return instance.getFrom();
      }
      /**
       * <code>optional MIMCUser from = 1;</code>
       */
      public Builder setFrom(MIMCUser value) {
        copyOnWrite();
        instance.setFrom(value);
        return this;
      }
      /**
       * <code>optional MIMCUser from = 1;</code>
       */
      public Builder setFrom(
              MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setFrom(builderForValue);
        return this;
      }
      /**
       * <code>optional MIMCUser from = 1;</code>
       */
      public Builder mergeFrom(MIMCUser value) {
        copyOnWrite();
        instance.mergeFrom(value);
        return this;
      }
      /**
       * <code>optional MIMCUser from = 1;</code>
       */
      public Builder clearFrom() {
        copyOnWrite();
        instance.clearFrom();
        return this;
      }

      // repeated MIMCUser to = 2;
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public java.util.List<MIMCUser> getToList() {
        // A read-only view, so callers cannot change the list without going through copyOnWrite.
        return java.util.Collections.unmodifiableList(
                instance.getToList());
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public int getToCount() {
        return instance.getToCount();
      }/**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public MIMCUser getTo(int index) {
        return instance.getTo(index);
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder setTo(
              int index, MIMCUser value) {
        copyOnWrite();
        instance.setTo(index, value);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder setTo(
              int index, MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setTo(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder addTo(MIMCUser value) {
        copyOnWrite();
        instance.addTo(value);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder addTo(
              int index, MIMCUser value) {
        copyOnWrite();
        instance.addTo(index, value);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder addTo(
              MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.addTo(builderForValue);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder addTo(
              int index, MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.addTo(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder addAllTo(
              Iterable<? extends MIMCUser> values) {
        copyOnWrite();
        instance.addAllTo(values);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder removeTo(int index) {
        copyOnWrite();
        instance.removeTo(index);
        return this;
      }
      /**
       * <code>repeated MIMCUser to = 2;</code>
       */
      public Builder clearTo() {
        copyOnWrite();
        instance.clearTo();
        return this;
      }

      // optional bytes payload = 3;
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public com.google.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public Builder setPayload(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }

      // optional bool isStore = 4;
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
      public Builder clearIsStore() {
        copyOnWrite();
        instance.clearIsStore();
        return this;
      }

      // optional string bizType = 5;
      /**
       * <code>optional string bizType = 5;</code>
       */
      public boolean hasBizType() {
        return instance.hasBizType();
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public String getBizType() {
        return instance.getBizType();
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public com.google.protobuf.ByteString
          getBizTypeBytes() {
        return instance.getBizTypeBytes();
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public Builder setBizType(
              String value) {
        copyOnWrite();
        instance.setBizType(value);
        return this;
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public Builder clearBizType() {
        copyOnWrite();
        instance.clearBizType();
        return this;
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public Builder setBizTypeBytes(
              com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBizTypeBytes(value);
        return this;
      }

      // optional bool isSystemMsg = 6;
      /**
       * <code>optional bool isSystemMsg = 6;</code>
       */
      public boolean hasIsSystemMsg() {
        return instance.hasIsSystemMsg();
      }
      /**
       * <code>optional bool isSystemMsg = 6;</code>
       */
      public boolean getIsSystemMsg() {
        return instance.getIsSystemMsg();
      }
      /**
       * <code>optional bool isSystemMsg = 6;</code>
       */
      public Builder setIsSystemMsg(boolean value) {
        copyOnWrite();
        instance.setIsSystemMsg(value);
        return this;
      }
      /**
       * <code>optional bool isSystemMsg = 6;</code>
       */
      public Builder clearIsSystemMsg() {
        copyOnWrite();
        instance.clearIsSystemMsg();
        return this;
      }
    }
    /**
     * The single entry point the protobuf runtime uses for creating, freezing, merging, parsing
     * and parser lookup. Any other request ends in UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new P2PPushMesage();
        }
        case IS_INITIALIZED: {
          // Every field is optional or repeated, so there is nothing to check, and a non-null
          // result reports the message as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing. Every other field holds a String, a ByteString, a
          // boolean or a built MIMCUser, none of which this class changes in place.
          to_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          P2PPushMesage other = (P2PPushMesage) arg1;
          // from_ and to_ are visited without presence bits, because an absent from_ is null and
          // an absent to_ is an empty list.
          from_ = visitor.visitMessage(from_, other.from_);
          to_= visitor.visitList(to_, other.to_);
          payload_ = visitor.visitByteString(
              hasPayload(), payload_,
              other.hasPayload(), other.payload_);
          isStore_ = visitor.visitBoolean(
              hasIsStore(), isStore_,
              other.hasIsStore(), other.isStore_);
          bizType_ = visitor.visitString(
              hasBizType(), bizType_,
              other.hasBizType(), other.bizType_);
          isSystemMsg_ = visitor.visitBoolean(
              hasIsSystemMsg(), isSystemMsg_,
              other.hasIsSystemMsg(), other.isSystemMsg_);
          // Presence bits are combined only when merging; any other visitor must leave the set of
          // present fields unchanged.
          if (visitor == MergeFromVisitor
                  .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
                  (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                  (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at end of input. Every other tag is the field number shifted
              // left three bits plus the wire type: 10 = 1<<3|2 for from, 18 = 2<<3|2, 26 =
              // 3<<3|2, 32 = 4<<3|0 for isStore, 42 = 5<<3|2, 48 = 6<<3|0. A known field number
              // with another wire type does not match any case and is kept as an unknown field.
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
                case 10: {
                  MIMCUser.Builder subBuilder = null;
                  // A second occurrence of field 1 in the same input is merged into the first
                  // rather than replacing it. The result is the same as parsing the two halves of
                  // a split message one after the other.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = from_.toBuilder();
                  }
                  from_ = input.readMessage(MIMCUser.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(from_);
                    from_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  // Each tag 18 appends one element. The list may still be the shared frozen empty
                  // list, so it is copied before the first add.
                  if (!to_.isModifiable()) {
                    to_ =
                            com.google.protobuf.GeneratedMessageLite.mutableCopy(to_);
                   }
                  to_.add(input.readMessage(MIMCUser.parser(), extensionRegistry));
                  break;
                }
                // For payload, isStore, bizType and isSystemMsg the last occurrence in the input
                // wins.
                case 26: {
                  bitField0_ |= 0x00000002;
                  payload_ = input.readBytes();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000004;
                  isStore_ = input.readBool();
                  break;
                }
                case 42: {
                  // The string is read before the presence bit is set, so a failed read leaves
                  // bizType unmarked.
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  bizType_ = s;
                  break;
                }
                case 48: {
                  bitField0_ |= 0x00000010;
                  isSystemMsg_ = input.readBool();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so a parse failure leaves wrapped
              // in a RuntimeException that carries this partly filled message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are turned into InvalidProtocolBufferException with the same
              // message, so only one failure type travels inside the wrapper.
              throw new RuntimeException(
                      new InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Parsing done: falls through to return the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser, and only one parser is ever stored.
          if (PARSER == null) {
            synchronized (P2PPushMesage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<P2PPushMesage>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final P2PPushMesage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new P2PPushMesage();
      // The default instance is frozen so it can be shared. Its empty to_ list is the one that
      // ensureToIsMutable and the parse loop copy before writing.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static P2PPushMesage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<P2PPushMesage> PARSER;

    public static com.google.protobuf.Parser<P2PPushMesage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
/**
 * Protobuf type {@code MIMCOnlineMessageAck}
 */
public  static final class MIMCOnlineMessageAck extends
        GeneratedMessageLite<
        MIMCOnlineMessageAck, MIMCOnlineMessageAck.Builder> implements
        MIMCOnlineMessageAckOrBuilder {
    /**
     * Strings start as "" rather than null, so getters never return null. Because the default
     * instance is built here, the clear methods also reset a field to "".
     */
    private MIMCOnlineMessageAck() {
        packetId_ = "";
        resource_ = "";
        errorMsg_ = "";
    }
    /**
     * One has-bit per field: 0x01 PacketId, 0x02 uuid, 0x04 resource, 0x08 code, 0x10 errorMsg. A
     * field counts as present only by its bit, so an explicitly set "" or 0 is still present.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int PACKETID_FIELD_NUMBER = 1;
    private String packetId_;
    /**
     * <code>required string PacketId = 1;</code>
     */
    @java.lang.Override
    public boolean hasPacketId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    @java.lang.Override
    public String getPacketId() {
        return packetId_;
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    @java.lang.Override
    public ByteString
    getPacketIdBytes() {
        // A new ByteString is encoded on every call; hold on to the result when reading it
        // repeatedly.
        return ByteString.copyFromUtf8(packetId_);
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    private void setPacketId(
            String value) {
        // Null is rejected before the has-bit changes, so a failed call leaves the message as it
        // was.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        packetId_ = value;
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    private void clearPacketId() {
        // Clearing drops the has-bit, so writeTo skips the field and a required field will again
        // fail the initialization check.
        bitField0_ = (bitField0_ & ~0x00000001);
        packetId_ = getDefaultInstance().getPacketId();
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    private void setPacketIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        packetId_ = value.toStringUtf8();
    }

    public static final int UUID_FIELD_NUMBER = 2;
    private long uuid_;
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    @java.lang.Override
    public boolean hasUuid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    @java.lang.Override
    public long getUuid() {
        return uuid_;
    }
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    private void setUuid(long value) {
        bitField0_ |= 0x00000002;
        uuid_ = value;
    }
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    private void clearUuid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        uuid_ = 0L;
    }

    public static final int RESOURCE_FIELD_NUMBER = 3;
    private String resource_;
    /**
     * <code>optional string resource = 3;</code>
     */
    @java.lang.Override
    public boolean hasResource() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    @java.lang.Override
    public String getResource() {
        return resource_;
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    @java.lang.Override
    public ByteString
    getResourceBytes() {
        return ByteString.copyFromUtf8(resource_);
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    private void setResource(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        resource_ = value;
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    private void clearResource() {
        bitField0_ = (bitField0_ & ~0x00000004);
        resource_ = getDefaultInstance().getResource();
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    private void setResourceBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        resource_ = value.toStringUtf8();
    }

    public static final int CODE_FIELD_NUMBER = 4;
    private int code_;
    /**
     * <code>required int32 code = 4;</code>
     */
    @java.lang.Override
    public boolean hasCode() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required int32 code = 4;</code>
     */
    @java.lang.Override
    public int getCode() {
        return code_;
    }
    /**
     * <code>required int32 code = 4;</code>
     */
    private void setCode(int value) {
        bitField0_ |= 0x00000008;
        code_ = value;
    }
    /**
     * <code>required int32 code = 4;</code>
     */
    private void clearCode() {
        bitField0_ = (bitField0_ & ~0x00000008);
        code_ = 0;
    }

    public static final int ERRORMSG_FIELD_NUMBER = 5;
    private String errorMsg_;
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    @java.lang.Override
    public boolean hasErrorMsg() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    @java.lang.Override
    public String getErrorMsg() {
        return errorMsg_;
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    @java.lang.Override
    public ByteString
    getErrorMsgBytes() {
        return ByteString.copyFromUtf8(errorMsg_);
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    private void setErrorMsg(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        errorMsg_ = value;
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    private void clearErrorMsg() {
        bitField0_ = (bitField0_ & ~0x00000010);
        errorMsg_ = getDefaultInstance().getErrorMsg();
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    private void setErrorMsgBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        errorMsg_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, and only those whose has-bit is set.
        // getSerializedSize must include exactly the same fields or the size will not match the
        // bytes written.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeString(1, getPacketId());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // uuid is an unsigned 64-bit field held in a Java long. Values above Long.MAX_VALUE
            // read back as negative, but their bits are written unchanged.
            output.writeUInt64(2, uuid_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeString(3, getResource());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            // Under the standard encoding a negative int32 is sign-extended, so a negative code
            // takes 10 bytes plus the tag. For example, code = -1 adds 11 bytes to the size.
            output.writeInt32(4, code_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeString(5, getErrorMsg());
        }
        // Unknown fields go after the known ones, so data from fields this class does not define
        // passes through unchanged.
        unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 means not yet computed. The cached size is reused on every later call, so it must
        // only be taken once the message can no longer change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeStringSize(1, getPacketId());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeUInt64Size(2, uuid_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeStringSize(3, getResource());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(4, code_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeStringSize(5, getErrorMsg());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static MIMCOnlineMessageAck parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Parsing through GeneratedMessageLite checks the required fields, so input missing
        // PacketId or code is rejected with InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MIMCOnlineMessageAck parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCOnlineMessageAck parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MIMCOnlineMessageAck parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCOnlineMessageAck parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MIMCOnlineMessageAck parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes. Returns null when the stream is
     * already at its end.
     */
    public static MIMCOnlineMessageAck parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCOnlineMessageAck parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCOnlineMessageAck parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MIMCOnlineMessageAck parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCOnlineMessageAck prototype) {
        // Starts from an empty builder and merges the prototype's set fields into it; the
        // prototype itself is not changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MIMCOnlineMessageAck}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
            MIMCOnlineMessageAck, Builder> implements
            MIMCOnlineMessageAckOrBuilder {
        // Construct using Mimc.MIMCOnlineMessageAck.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>required string PacketId = 1;</code>
         */
        @java.lang.Override
        public boolean hasPacketId() {
            return instance.hasPacketId();
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        @java.lang.Override
        public String getPacketId() {
            return instance.getPacketId();
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        @java.lang.Override
        public ByteString
        getPacketIdBytes() {
            return instance.getPacketIdBytes();
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        public Builder setPacketId(
                String value) {
            // copyOnWrite runs before every change so that a message already built from this
            // builder is never altered. The private setters on the message are reached only
            // through these builder methods.
            copyOnWrite();
            instance.setPacketId(value);
            return this;
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        public Builder clearPacketId() {
            copyOnWrite();
            instance.clearPacketId();
            return this;
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        public Builder setPacketIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPacketIdBytes(value);
            return this;
        }

        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        @java.lang.Override
        public boolean hasUuid() {
            return instance.hasUuid();
        }
        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        @java.lang.Override
        public long getUuid() {
            return instance.getUuid();
        }
        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        public Builder setUuid(long value) {
            copyOnWrite();
            instance.setUuid(value);
            return this;
        }
        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        public Builder clearUuid() {
            copyOnWrite();
            instance.clearUuid();
            return this;
        }

        /**
         * <code>optional string resource = 3;</code>
         */
        @java.lang.Override
        public boolean hasResource() {
            return instance.hasResource();
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        @java.lang.Override
        public String getResource() {
            return instance.getResource();
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        @java.lang.Override
        public ByteString
        getResourceBytes() {
            return instance.getResourceBytes();
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        public Builder setResource(
                String value) {
            copyOnWrite();
            instance.setResource(value);
            return this;
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        public Builder clearResource() {
            copyOnWrite();
            instance.clearResource();
            return this;
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        public Builder setResourceBytes(
                ByteString value) {
            copyOnWrite();
            instance.setResourceBytes(value);
            return this;
        }

        /**
         * <code>required int32 code = 4;</code>
         */
        @java.lang.Override
        public boolean hasCode() {
            return instance.hasCode();
        }
        /**
         * <code>required int32 code = 4;</code>
         */
        @java.lang.Override
        public int getCode() {
            return instance.getCode();
        }
        /**
         * <code>required int32 code = 4;</code>
         */
        public Builder setCode(int value) {
            copyOnWrite();
            instance.setCode(value);
            return this;
        }
        /**
         * <code>required int32 code = 4;</code>
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * <code>optional string errorMsg = 5;</code>
         */
        @java.lang.Override
        public boolean hasErrorMsg() {
            return instance.hasErrorMsg();
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        @java.lang.Override
        public String getErrorMsg() {
            return instance.getErrorMsg();
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        @java.lang.Override
        public ByteString
        getErrorMsgBytes() {
            return instance.getErrorMsgBytes();
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        public Builder setErrorMsg(
                String value) {
            copyOnWrite();
            instance.setErrorMsg(value);
            return this;
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        public Builder clearErrorMsg() {
            copyOnWrite();
            instance.clearErrorMsg();
            return this;
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        public Builder setErrorMsgBytes(
                ByteString value) {
            copyOnWrite();
            instance.setErrorMsgBytes(value);
            return this;
        }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MIMCOnlineMessageAck();
            }
            case IS_INITIALIZED: {
                // memoizedIsInitialized is -1 when not yet checked, 0 when a required field is
                // missing and 1 when both are present. A non-null return means initialized and
                // null means not.
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                // arg0 decides whether the result is cached. The cached verdict is only valid
                // while the fields cannot change, since nothing here resets it.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // PacketId and code are the only required fields; uuid, resource and errorMsg
                // never affect this check.
                if (!hasPacketId()) {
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
                if (shouldMemoize) {
                    memoizedIsInitialized = 1;
                }
                return DEFAULT_INSTANCE;
            }
            // There are no repeated or nested fields to freeze, so making this message immutable
            // has nothing to do.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                MIMCOnlineMessageAck other = (MIMCOnlineMessageAck) arg1;
                packetId_ = visitor.visitString(
                        hasPacketId(), packetId_,
                        other.hasPacketId(), other.packetId_);
                uuid_ = visitor.visitLong(
                        hasUuid(), uuid_,
                        other.hasUuid(), other.uuid_);
                resource_ = visitor.visitString(
                        hasResource(), resource_,
                        other.hasResource(), other.resource_);
                code_ = visitor.visitInt(
                        hasCode(), code_,
                        other.hasCode(), other.code_);
                errorMsg_ = visitor.visitString(
                        hasErrorMsg(), errorMsg_,
                        other.hasErrorMsg(), other.errorMsg_);
                // Has-bits are OR-ed in only for a merge, so a field set in either message stays
                // set. Other visitors compare or hash values and must leave this message's bits
                // alone.
                if (visitor == MergeFromVisitor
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
                        int tag = input.readTag();
                        // Each tag is (field number << 3) | wire type: 10 = 1<<3|2, 16 = 2<<3|0,
                        // 26 = 3<<3|2, 32 = 4<<3|0, 42 = 5<<3|2. A known field sent with a
                        // different wire type gets a different tag and falls to the default
                        // branch.
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // The string is read before its has-bit is set, so a failed read
                                // leaves the bit unchanged.
                                String s = input.readString();
                                bitField0_ |= 0x00000001;
                                packetId_ = s;
                                break;
                            }
                            case 16: {
                                bitField0_ |= 0x00000002;
                                uuid_ = input.readUInt64();
                                break;
                            }
                            case 26: {
                                String s = input.readString();
                                bitField0_ |= 0x00000004;
                                resource_ = s;
                                break;
                            }
                            case 32: {
                                bitField0_ |= 0x00000008;
                                code_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                String s = input.readString();
                                bitField0_ |= 0x00000010;
                                errorMsg_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are kept so writeTo can emit them again. A false
                                // result means an end-group tag was read, which also stops this
                                // message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse failures leave this method as a RuntimeException wrapping
                    // InvalidProtocolBufferException. The partly filled message is attached so
                    // callers can see the fields read before the error.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors are first turned into InvalidProtocolBufferException,
                    // keeping the message text, so callers only ever get one kind of wrapped
                    // exception.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation of the shared parser. PARSER is volatile, so other
                // threads see a fully built parser or null, never a half-built one.
                if (PARSER == null) {    synchronized (MIMCOnlineMessageAck.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final MIMCOnlineMessageAck DEFAULT_INSTANCE;
    static {
        // The default instance is made immutable at class load. It is what parsers, builders and
        // getDefaultInstance start from, so it must never be changed.
        DEFAULT_INSTANCE = new MIMCOnlineMessageAck();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MIMCOnlineMessageAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MIMCOnlineMessageAck> PARSER;

    public static Parser<MIMCOnlineMessageAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
/**
 * Read access shared by the message and its Builder, so code can read fields from either one.
 */
public interface MIMCOnlineMessageAckOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>required string PacketId = 1;</code>
     */
    boolean hasPacketId();
    /**
     * <code>required string PacketId = 1;</code>
     */
    String getPacketId();
    /**
     * <code>required string PacketId = 1;</code>
     */
    ByteString
    getPacketIdBytes();

    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    boolean hasUuid();
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    long getUuid();

    /**
     * <code>optional string resource = 3;</code>
     */
    boolean hasResource();
    /**
     * <code>optional string resource = 3;</code>
     */
    String getResource();
    /**
     * <code>optional string resource = 3;</code>
     */
    ByteString
    getResourceBytes();

    /**
     * <code>required int32 code = 4;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 4;</code>
     */
    int getCode();

    /**
     * <code>optional string errorMsg = 5;</code>
     */
    boolean hasErrorMsg();
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    String getErrorMsg();
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    ByteString
    getErrorMsgBytes();
}
  public interface MIMCSequenceAckOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>uint64 uuid = 1;</code>
     */
    boolean hasUuid();
    /**
     * <code>uint64 uuid = 1;</code>
     */
    long getUuid();

    /**
     * <code>string resource = 2;</code>
     */
    boolean hasResource();
    /**
     * <code>string resource = 2;</code>
     */
    String getResource();
    /**
     * <code>string resource = 2;</code>
     */
    com.google.protobuf.ByteString
        getResourceBytes();

    /**
     * <code>int64 sequence = 3;</code>
     */
    boolean hasSequence();
    /**
     * <code>int64 sequence = 3;</code>
     */
    long getSequence();

    /**
     * <code>uint64 appId = 4;</code>
     */
    boolean hasAppId();
    /**
     * <code>uint64 appId = 4;</code>
     */
    long getAppId();
  }
  public static final class MIMCSequenceAck extends
      com.google.protobuf.GeneratedMessageLite<
          MIMCSequenceAck, MIMCSequenceAck.Builder> implements
      MIMCSequenceAckOrBuilder {
    /**
     * Starting resource_ at "" means getResource never returns null, even when the field is
     * absent.
     */
    private MIMCSequenceAck() {
      resource_ = "";
    }
    /**
     * Presence bits: 0x1 uuid, 0x2 resource, 0x4 sequence, 0x8 appId.
     */
    private int bitField0_;
    public static final int UUID_FIELD_NUMBER = 1;
    /**
     * uint64 is held in a signed long, so values above Long.MAX_VALUE read back as negative
     * numbers.
     */
    private long uuid_;
    /**
     * <code>uint64 uuid = 1;</code>
     */
    @Override
    public boolean hasUuid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>uint64 uuid = 1;</code>
     */
    @Override
    public long getUuid() {
      return uuid_;
    }
    /**
     * <code>uint64 uuid = 1;</code>
     */
    private void setUuid(long value) {
      bitField0_ |= 0x00000001;
      uuid_ = value;
    }
    /**
     * <code>uint64 uuid = 1;</code>
     */
    private void clearUuid() {
      // After a clear, hasUuid is false but getUuid still returns 0, so callers must check has
      // before trusting a 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      uuid_ = 0L;
    }

    public static final int RESOURCE_FIELD_NUMBER = 2;
    private String resource_;
    /**
     * <code>string resource = 2;</code>
     */
    @Override
    public boolean hasResource() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>string resource = 2;</code>
     */
    @Override
    public String getResource() {
      return resource_;
    }
    /**
     * <code>string resource = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getResourceBytes() {
      // A new UTF-8 ByteString is encoded on every call, because only the String form is stored.
      return com.google.protobuf.ByteString.copyFromUtf8(resource_);
    }
    /**
     * <code>string resource = 2;</code>
     */
    private void setResource(
        String value) {
      // Null is rejected; use clearResource to unset the field.
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      resource_ = value;
    }
    /**
     * <code>string resource = 2;</code>
     */
    private void clearResource() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets to the default instance's value, which is "".
      resource_ = getDefaultInstance().getResource();
    }
    /**
     * <code>string resource = 2;</code>
     */
    private void setResourceBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      resource_ = value.toStringUtf8();
    }

    public static final int SEQUENCE_FIELD_NUMBER = 3;
    private long sequence_;
    /**
     * <code>int64 sequence = 3;</code>
     */
    @Override
    public boolean hasSequence() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>int64 sequence = 3;</code>
     */
    @Override
    public long getSequence() {
      return sequence_;
    }
    /**
     * <code>int64 sequence = 3;</code>
     */
    private void setSequence(long value) {
      bitField0_ |= 0x00000004;
      sequence_ = value;
    }
    /**
     * <code>int64 sequence = 3;</code>
     */
    private void clearSequence() {
      bitField0_ = (bitField0_ & ~0x00000004);
      sequence_ = 0L;
    }

    public static final int APPID_FIELD_NUMBER = 4;
    private long appId_;
    /**
     * <code>uint64 appId = 4;</code>
     */
    @Override
    public boolean hasAppId() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>uint64 appId = 4;</code>
     */
    @Override
    public long getAppId() {
      return appId_;
    }
    /**
     * <code>uint64 appId = 4;</code>
     */
    private void setAppId(long value) {
      bitField0_ |= 0x00000008;
      appId_ = value;
    }
    /**
     * <code>uint64 appId = 4;</code>
     */
    private void clearAppId() {
      bitField0_ = (bitField0_ & ~0x00000008);
      appId_ = 0L;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // A field is written only when its presence bit is set, so an explicitly set 0 or "" is
      // still sent, while a cleared field is left out.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, uuid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getResource());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeUInt64(4, appId_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The result is cached, so it assumes the
      // message does not change after the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // The conditions and field order here must match writeTo exactly, or the stated size will
      // not match the bytes written.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(1, uuid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getResource());
      }
      // A negative int64 is sign-extended, so it always takes ten varint bytes plus its tag.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, appId_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MIMCSequenceAck parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCSequenceAck parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCSequenceAck parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCSequenceAck parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCSequenceAck parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCSequenceAck parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCSequenceAck parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCSequenceAck parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCSequenceAck parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCSequenceAck parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCSequenceAck prototype) {
      // The prototype's set fields are merged onto an empty builder, so its presence bits carry
      // over.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MIMCSequenceAck, Builder> implements
        MIMCSequenceAckOrBuilder {
      // Construct using Mimc.MIMCSequenceAck.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>uint64 uuid = 1;</code>
       */
      @Override
      public boolean hasUuid() {
        return instance.hasUuid();
      }
      /**
       * <code>uint64 uuid = 1;</code>
       */
      @Override
      public long getUuid() {
        return instance.getUuid();
      }
      /**
       * <code>uint64 uuid = 1;</code>
       */
      public Builder setUuid(long value) {
        // copyOnWrite runs before every change, so a message already built from this builder does
        // not change afterwards.
        copyOnWrite();
        instance.setUuid(value);
        return this;
      }
      /**
       * <code>uint64 uuid = 1;</code>
       */
      public Builder clearUuid() {
        copyOnWrite();
        instance.clearUuid();
        return this;
      }

      /**
       * <code>string resource = 2;</code>
       */
      @Override
      public boolean hasResource() {
        return instance.hasResource();
      }
      /**
       * <code>string resource = 2;</code>
       */
      @Override
      public String getResource() {
        return instance.getResource();
      }
      /**
       * <code>string resource = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getResourceBytes() {
        return instance.getResourceBytes();
      }
      /**
       * <code>string resource = 2;</code>
       */
      public Builder setResource(
          String value) {
        copyOnWrite();
        instance.setResource(value);
        return this;
      }
      /**
       * <code>string resource = 2;</code>
       */
      public Builder clearResource() {
        copyOnWrite();
        instance.clearResource();
        return this;
      }
      /**
       * <code>string resource = 2;</code>
       */
      public Builder setResourceBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setResourceBytes(value);
        return this;
      }

      /**
       * <code>int64 sequence = 3;</code>
       */
      @Override
      public boolean hasSequence() {
        return instance.hasSequence();
      }
      /**
       * <code>int64 sequence = 3;</code>
       */
      @Override
      public long getSequence() {
        return instance.getSequence();
      }
      /**
       * <code>int64 sequence = 3;</code>
       */
      public Builder setSequence(long value) {
        copyOnWrite();
        instance.setSequence(value);
        return this;
      }
      /**
       * <code>int64 sequence = 3;</code>
       */
      public Builder clearSequence() {
        copyOnWrite();
        instance.clearSequence();
        return this;
      }

      /**
       * <code>uint64 appId = 4;</code>
       */
      @Override
      public boolean hasAppId() {
        return instance.hasAppId();
      }
      /**
       * <code>uint64 appId = 4;</code>
       */
      @Override
      public long getAppId() {
        return instance.getAppId();
      }
      /**
       * <code>uint64 appId = 4;</code>
       */
      public Builder setAppId(long value) {
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>uint64 appId = 4;</code>
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MIMCSequenceAck();
        }
        // The message has no required fields, so the check always passes; any non-null result
        // counts as initialized.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // There are no repeated or nested message fields, so there is nothing to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MIMCSequenceAck other = (MIMCSequenceAck) arg1;
          uuid_ = visitor.visitLong(
              hasUuid(), uuid_,
              other.hasUuid(), other.uuid_);
          resource_ = visitor.visitString(
              hasResource(), resource_,
              other.hasResource(), other.resource_);
          sequence_ = visitor.visitLong(
              hasSequence(), sequence_,
              other.hasSequence(), other.sequence_);
          appId_ = visitor.visitLong(
              hasAppId(), appId_,
              other.hasAppId(), other.appId_);
          // Presence bits are OR-ed in only when merging. Other visitors just compare or copy the
          // values and leave bitField0_ as it is.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input is used up, so the message ends here.
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField returns false on an end-group tag, which ends this message.
                  // Any other unknown field is kept in unknownFields, so writeTo sends it back
                  // out.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Each tag is the field number shifted left by three, plus the wire type. Field 1
                // as a varint is 1<<3|0 = 8, field 2 as length-delimited is 2<<3|2 = 18, field 3
                // is 24 and field 4 is 32. Changing a field number or type changes these
                // constants.
                case 8: {
                  bitField0_ |= 0x00000001;
                  uuid_ = input.readUInt64();
                  break;
                }
                case 18: {
                  // The string is read before its bit is set, so a failed read never marks
                  // resource as present.
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  resource_ = s;
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  sequence_ = input.readInt64();
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  appId_ = input.readUInt64();
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so parse errors leave it wrapped in
              // a RuntimeException. The partly filled message is attached to the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Plain I/O errors are first turned into InvalidProtocolBufferException, so callers
              // see a single error type with the unfinished message attached.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so once the read loop ends control falls
        // into this case and returns the default instance. The parsed values stay in this
        // instance, not in the returned object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking builds the parser only once. It relies on PARSER being volatile
          // so other threads see a fully built object.
          if (PARSER == null) {    synchronized (MIMCSequenceAck.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<MIMCSequenceAck>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final MIMCSequenceAck DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MIMCSequenceAck();
      // The shared default instance is frozen so that builders and parsers can use it as a
      // read-only template.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MIMCSequenceAck getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MIMCSequenceAck> PARSER;

    public static com.google.protobuf.Parser<MIMCSequenceAck> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Immutable once built. Each optional field has a presence bit in bitField0_: 0x1 from, 0x2 to,
   * 0x4 payload, 0x8 isStore, 0x10 bizType. has*() reads only that bit, never the field's value.
   */
  public static final class MIMCP2TMessage extends
          GeneratedMessageLite<MIMCP2TMessage, MIMCP2TMessage.Builder> implements
          MIMCP2TMessageOrBuilder {
    private MIMCP2TMessage() {
    }

    private int bitField0_;
    public static final int FROM_FIELD_NUMBER = 1;
    private MIMCUser from_;
    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    @java.lang.Override
    public boolean hasFrom() {
      // A sub-message can be present and still equal to MIMCUser's default. Only this bit tells
      // that case apart from an absent field.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    @java.lang.Override
    public MIMCUser getFrom() {
      // Never returns null. An unset field reads as the shared default instance.
      return from_ == null ? MIMCUser.getDefaultInstance() : from_;
    }

    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    private void setFrom(MIMCUser value) {
      if (value == null) {
        throw new NullPointerException();
      }
      from_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    private void setFrom(
            MIMCUser.Builder builderForValue) {
      from_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    private void mergeFrom(MIMCUser value) {
      // Merging into the shared default would try to change an immutable instance. So the incoming
      // value is merged field by field only when a real value already exists; otherwise it
      // replaces it.
      if (from_ != null &&
              from_ != MIMCUser.getDefaultInstance()) {
        from_ =
                MIMCUser.newBuilder(from_).mergeFrom(value).buildPartial();
      } else {
        from_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    private void clearFrom() {  from_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TO_FIELD_NUMBER = 2;
    private MIMCGroup to_;
    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    @java.lang.Override
    public boolean hasTo() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    @java.lang.Override
    public MIMCGroup getTo() {
      return to_ == null ? MIMCGroup.getDefaultInstance() : to_;
    }

    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    private void setTo(MIMCGroup value) {
      if (value == null) {
        throw new NullPointerException();
      }
      to_ = value;
      bitField0_ |= 0x00000002;
    }
    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    private void setTo(
            MIMCGroup.Builder builderForValue) {
      to_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    private void mergeTo(MIMCGroup value) {
      // Same rule as mergeFrom: combine with an existing non-default group, otherwise take the new
      // one as is.
      if (to_ != null &&
              to_ != MIMCGroup.getDefaultInstance()) {
        to_ =
                MIMCGroup.newBuilder(to_).mergeFrom(value).buildPartial();
      } else {
        to_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    private void clearTo() {  to_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private ByteString payload_ = ByteString.EMPTY;
    /**
     * optional bytes payload = 3;
     */
    @java.lang.Override
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * optional bytes payload = 3;
     */
    @java.lang.Override
    public ByteString getPayload() {
      return payload_;
    }

    /**
     * optional bytes payload = 3;
     */
    private void setPayload(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      payload_ = value;
    }
    /**
     * optional bytes payload = 3;
     */
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Reads the default instance's value, which is ByteString.EMPTY, so a cleared payload equals
      // a never-set one.
      payload_ = getDefaultInstance().getPayload();
    }

    public static final int ISSTORE_FIELD_NUMBER = 4;
    private boolean isStore_;
    /**
     * optional bool isStore = 4;
     */
    @java.lang.Override
    public boolean hasIsStore() {
      // isStore_ is false both when unset and when set to false. hasIsStore is the only way to
      // tell them apart, and writeTo sends the field whenever the bit is set, even for false.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * optional bool isStore = 4;
     */
    @java.lang.Override
    public boolean getIsStore() {
      return isStore_;
    }

    /**
     * optional bool isStore = 4;
     */
    private void setIsStore(boolean value) {
      bitField0_ |= 0x00000008;
      isStore_ = value;
    }
    /**
     * optional bool isStore = 4;
     */
    private void clearIsStore() {
      bitField0_ = (bitField0_ & ~0x00000008);
      isStore_ = false;
    }

    public static final int BIZTYPE_FIELD_NUMBER = 5;
    private String bizType_ = "";
    /**
     * optional string bizType = 5;
     */
    @java.lang.Override
    public boolean hasBizType() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * optional string bizType = 5;
     */
    @java.lang.Override
    public String getBizType() {
      return bizType_;
    }

    /**
     * optional string bizType = 5;
     */
    @java.lang.Override
    public ByteString
           getBizTypeBytes() {
      // Encodes the string to UTF-8 anew on each call, so the result is a fresh ByteString each
      // time.
      return ByteString.copyFromUtf8(bizType_);
    }

    /**
     * optional string bizType = 5;
     */
    private void setBizType(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      bizType_ = value;
    }
    /**
     * optional string bizType = 5;
     */
    private void clearBizType() {
      bitField0_ = (bitField0_ & ~0x00000010);
      bizType_ = getDefaultInstance().getBizType();
    }
    /**
     * optional string bizType = 5;
     */
    private void setBizTypeBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      bizType_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field number, then unknown fields, so unrecognised data read
     * earlier is sent on unchanged.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getFrom());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getTo());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, payload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, isStore_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getBizType());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means not computed yet. The cached size is only right while no field changes after the
      // first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getFrom());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getTo());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, isStore_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeStringSize(5, getBizType());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MIMCP2TMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MIMCP2TMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCP2TMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MIMCP2TMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCP2TMessage parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCP2TMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can share one stream.
     */
    public static MIMCP2TMessage parseDelimitedFrom(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCP2TMessage parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCP2TMessage parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCP2TMessage parseFrom(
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
     * Starts from an empty builder and merges prototype in. Absent fields in prototype stay
     * absent.
     */
    public static Builder newBuilder(MIMCP2TMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each mutator calls copyOnWrite before it touches instance, so messages built earlier from
     * this builder stay unchanged.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MIMCP2TMessage, Builder> implements
            MIMCP2TMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
       */
      @java.lang.Override
      public boolean hasFrom() {
        return instance.hasFrom();
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
       */
      @java.lang.Override
      public MIMCUser getFrom() {
        return instance.getFrom();
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
       */
      public Builder setFrom(MIMCUser value) {
        copyOnWrite();
        instance.setFrom(value);
        return this;
        }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
       */
      public Builder setFrom(
          MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setFrom(builderForValue);
        return this;
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
       */
      public Builder mergeFrom(MIMCUser value) {
        copyOnWrite();
        instance.mergeFrom(value);
        return this;
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
       */
      public Builder clearFrom() {  copyOnWrite();
        instance.clearFrom();
        return this;
      }

      /**
       * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
       */
      @java.lang.Override
      public boolean hasTo() {
        return instance.hasTo();
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
       */
      @java.lang.Override
      public MIMCGroup getTo() {
        return instance.getTo();
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
       */
      public Builder setTo(MIMCGroup value) {
        copyOnWrite();
        instance.setTo(value);
        return this;
        }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
       */
      public Builder setTo(
          MIMCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setTo(builderForValue);
        return this;
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
       */
      public Builder mergeTo(MIMCGroup value) {
        copyOnWrite();
        instance.mergeTo(value);
        return this;
      }
      /**
       * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
       */
      public Builder clearTo() {  copyOnWrite();
        instance.clearTo();
        return this;
      }

      /**
       * optional bytes payload = 3;
       */
      @java.lang.Override
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      /**
       * optional bytes payload = 3;
       */
      @java.lang.Override
      public ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * optional bytes payload = 3;
       */
      public Builder setPayload(ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * optional bytes payload = 3;
       */
      public Builder clearPayload() {  copyOnWrite();
        instance.clearPayload();
        return this;
      }

      /**
       * optional bool isStore = 4;
       */
      @java.lang.Override
      public boolean hasIsStore() {
        return instance.hasIsStore();
      }
      /**
       * optional bool isStore = 4;
       */
      @java.lang.Override
      public boolean getIsStore() {
        return instance.getIsStore();
      }
      /**
       * optional bool isStore = 4;
       */
      public Builder setIsStore(boolean value) {
        copyOnWrite();
        instance.setIsStore(value);
        return this;
      }
      /**
       * optional bool isStore = 4;
       */
      public Builder clearIsStore() {  copyOnWrite();
        instance.clearIsStore();
        return this;
      }

      /**
       * optional string bizType = 5;
       */
      @java.lang.Override
      public boolean hasBizType() {
        return instance.hasBizType();
      }
      /**
       * optional string bizType = 5;
       */
      @java.lang.Override
      public String getBizType() {
        return instance.getBizType();
      }
      /**
       * optional string bizType = 5;
       */
      @java.lang.Override
      public ByteString
          getBizTypeBytes() {
        return instance.getBizTypeBytes();
      }
      /**
       * optional string bizType = 5;
       */
      public Builder setBizType(
          String value) {
        copyOnWrite();
        instance.setBizType(value);
        return this;
      }
      /**
       * optional string bizType = 5;
       */
      public Builder clearBizType() {  copyOnWrite();
        instance.clearBizType();
        return this;
      }
      /**
       * optional string bizType = 5;
       */
      public Builder setBizTypeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBizTypeBytes(value);
        return this;
      }

    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
    MethodToInvoke method,
    Object arg0, Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MIMCP2TMessage();
      }
      // All fields are optional, so no check is needed. A non-null answer counts as initialized.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No repeated or map fields need freezing, so nothing is done here.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        MIMCP2TMessage other = (MIMCP2TMessage) arg1;
        from_ = visitor.visitMessage(from_, other.from_);
        to_ = visitor.visitMessage(to_, other.to_);
        payload_ = visitor.visitByteString(
            hasPayload(), payload_,
            other.hasPayload(), other.payload_);
        isStore_ = visitor.visitBoolean(
            hasIsStore(), isStore_,
            other.hasIsStore(), other.isStore_);
        bizType_ = visitor.visitString(
            hasBizType(), bizType_,
            other.hasBizType(), other.bizType_);
        // Only a merge copies presence bits. The result then marks every field set on either side;
        // other visitors leave bitField0_ as it is.
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is (field number << 3) | wire type. Zero means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
              done = true;
              break;
              default: {
                // Unknown tags are kept in unknownFields. A false return stops the loop early.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
              // Tag 10 = field 1 << 3 | 2 (length-delimited). A repeated occurrence is merged into
              // the earlier one instead of replacing it.
              case 10: {
                MIMCUser.Builder subBuilder = null;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                  subBuilder = from_.toBuilder();
                }
                // The new value is parsed on its own first, then merged into the builder made from
                // the old value, so later fields override earlier ones.
                from_ = input.readMessage(MIMCUser.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(from_);
                  from_ = subBuilder.buildPartial();
                }
                bitField0_ |= 0x00000001;
                break;
              }
              // Tag 18 = field 2 << 3 | 2. Same merge-on-repeat rule as from.
              case 18: {
                MIMCGroup.Builder subBuilder = null;
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                  subBuilder = to_.toBuilder();
                }
                to_ = input.readMessage(MIMCGroup.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(to_);
                  to_ = subBuilder.buildPartial();
                }
                bitField0_ |= 0x00000002;
                break;
              }
              // Tag 26 = field 3 << 3 | 2. For scalars and bytes, the last occurrence on the wire
              // wins.
              case 26: {
                bitField0_ |= 0x00000004;
                payload_ = input.readBytes();
                break;
              }
              // Tag 32 = field 4 << 3 | 0 (varint).
              case 32: {
                bitField0_ |= 0x00000008;
                isStore_ = input.readBool();
                break;
              }
              // Tag 42 = field 5 << 3 | 2. The string is decoded before the bit is set, so a
              // failed read leaves hasBizType false.
              case 42: {
                String s = input.readString();
                bitField0_ |= 0x00000010;
                bizType_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave as unchecked exceptions carrying this partly filled message. Fields
          // read before the failure stay set on it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O errors are wrapped the same way, so callers see a single exception type.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: PARSER is volatile, so a parser built under the lock is seen
        // fully built by other threads.
        if (PARSER == null) {    synchronized (MIMCP2TMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<MIMCP2TMessage>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
    }
    // Reached only for method values not handled above.
    throw new UnsupportedOperationException();
  }

    private static final MIMCP2TMessage DEFAULT_INSTANCE;
    static {
      // The default instance is built and frozen at class load. getDefaultInstance, parsing and
      // newBuilder all rely on it existing first.
      DEFAULT_INSTANCE = new MIMCP2TMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MIMCP2TMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MIMCP2TMessage> PARSER;

    public static Parser<MIMCP2TMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read view shared by the message and its Builder. Both answer these getters from the same field
   * state.
   */
  public interface MIMCP2TMessageOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    boolean hasFrom();
    /**
     * optional .com.xiaomi.mimc.proto.MIMCUser from = 1;
     */
    MIMCUser getFrom();

    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    boolean hasTo();
    /**
     * optional .com.xiaomi.mimc.proto.MIMCGroup to = 2;
     */
    MIMCGroup getTo();

    /**
     * optional bytes payload = 3;
     */
    boolean hasPayload();
    /**
     * optional bytes payload = 3;
     */
    ByteString getPayload();

    /**
     * optional bool isStore = 4;
     */
    boolean hasIsStore();
    /**
     * optional bool isStore = 4;
     */
    boolean getIsStore();

    /**
     * optional string bizType = 5;
     */
    boolean hasBizType();
    /**
     * optional string bizType = 5;
     */
    String getBizType();
    /**
     * optional string bizType = 5;
     */
    ByteString
        getBizTypeBytes();
  }
  public interface MIMCP2PMessageOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    boolean hasFrom();
    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    MIMCUser getFrom();

    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    boolean hasTo();
    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    MIMCUser getTo();

    /**
     * <code>optional bytes payload = 3;</code>
     */
    boolean hasPayload();
    /**
     * <code>optional bytes payload = 3;</code>
     */
    ByteString getPayload();

    /**
     * <code>optional bool isStore = 4;</code>
     */
    boolean hasIsStore();
    /**
     * <code>optional bool isStore = 4;</code>
     */
    boolean getIsStore();

    /**
     * <code>optional string bizType = 5;</code>
     */
    boolean hasBizType();
    /**
     * <code>optional string bizType = 5;</code>
     */
    String getBizType();
    /**
     * <code>optional string bizType = 5;</code>
     */
    ByteString
        getBizTypeBytes();
  }
  /**
   * Protobuf type {@code MIMCP2PMessage}
   */
  public static final class MIMCP2PMessage extends
      GeneratedMessageLite<
          MIMCP2PMessage, MIMCP2PMessage.Builder> implements
      MIMCP2PMessageOrBuilder {
    private MIMCP2PMessage() {
    }
    /**
     * Presence bits, one per field: 0x01 from, 0x02 to, 0x04 payload, 0x08 isStore, 0x10 bizType.
     * A field counts as set only by its bit, not by its value, so an explicit false or empty value
     * is still written.
     */
    private int bitField0_;
    public static final int FROM_FIELD_NUMBER = 1;
    private MIMCUser from_;
    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    public boolean hasFrom() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    public MIMCUser getFrom() {
      // A null from_ reads as the shared default user, so callers never get null; use hasFrom() to
      // tell unset from empty.
      return from_ == null ? MIMCUser.getDefaultInstance() : from_;
    }
    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    private void setFrom(MIMCUser value) {
      if (value == null) {
    throw new NullPointerException();
  }
  from_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    private void setFrom(
        MIMCUser.Builder builderForValue) {
      from_ = builderForValue.build();
      bitField0_ |= 0x00000001;
      }
    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    private void mergeFrom(MIMCUser value) {
      // A user already present is merged field by field with the new one; if none is present, the
      // new value simply replaces it.
      if (from_ != null &&
          from_ != MIMCUser.getDefaultInstance()) {
        from_ =
          MIMCUser.newBuilder(from_).mergeFrom(value).buildPartial();
      } else {
        from_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>optional .MIMCUser from = 1;</code>
     */
    private void clearFrom() {  from_ = null;
      // Clearing drops both the value and its bit, so the field is left out of the next writeTo.
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TO_FIELD_NUMBER = 2;
    private MIMCUser to_;
    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    public boolean hasTo() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    public MIMCUser getTo() {
      // A null to_ reads as the shared default user; hasTo() is the only test of presence.
      return to_ == null ? MIMCUser.getDefaultInstance() : to_;
    }
    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    private void setTo(MIMCUser value) {
      if (value == null) {
    throw new NullPointerException();
  }
  to_ = value;
      bitField0_ |= 0x00000002;
      }
    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    private void setTo(
        MIMCUser.Builder builderForValue) {
      to_ = builderForValue.build();
      bitField0_ |= 0x00000002;
      }
    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    private void mergeTo(MIMCUser value) {
      // The same merge rule as for from: combine with an existing non-default user, otherwise
      // replace.
      if (to_ != null &&
          to_ != MIMCUser.getDefaultInstance()) {
        to_ =
          MIMCUser.newBuilder(to_).mergeFrom(value).buildPartial();
      } else {
        to_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>optional .MIMCUser to = 2;</code>
     */
    private void clearTo() {  to_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private ByteString payload_ = ByteString.EMPTY;
    /**
     * <code>optional bytes payload = 3;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional bytes payload = 3;</code>
     */
    public ByteString getPayload() {
      return payload_;
    }
    /**
     * <code>optional bytes payload = 3;</code>
     */
    private void setPayload(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      payload_ = value;
    }
    /**
     * <code>optional bytes payload = 3;</code>
     */
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // This resets to the default instance's payload, which is ByteString.EMPTY.
      payload_ = getDefaultInstance().getPayload();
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
      // The value goes back to false together with the bit, so getIsStore() and hasIsStore() stay
      // in step.
      isStore_ = false;
    }

    public static final int BIZTYPE_FIELD_NUMBER = 5;
    private String bizType_ = "";
    /**
     * <code>optional string bizType = 5;</code>
     */
    public boolean hasBizType() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string bizType = 5;</code>
     */
    public String getBizType() {
      return bizType_;
    }
    /**
     * <code>optional string bizType = 5;</code>
     */
    public ByteString
        getBizTypeBytes() {
      // The string is encoded to UTF-8 anew on every call; the result is not cached.
      return ByteString.copyFromUtf8(bizType_);
    }
    /**
     * <code>optional string bizType = 5;</code>
     */
    private void setBizType(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      bizType_ = value;
    }
    /**
     * <code>optional string bizType = 5;</code>
     */
    private void clearBizType() {
      bitField0_ = (bitField0_ & ~0x00000010);
      bizType_ = getDefaultInstance().getBizType();
    }
    /**
     * <code>optional string bizType = 5;</code>
     */
    private void setBizTypeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      // Bytes are stored decoded as a UTF-8 string, and getBizTypeBytes() re-encodes them.
      bizType_ = value.toStringUtf8();
    }

    /**
     * Fields are written in field-number order and only when their bit is set. Unknown fields kept
     * from parsing go last, so they survive a parse and write round trip.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getFrom());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getTo());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, payload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, isStore_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getBizType());
      }
      unknownFields.writeTo(output);
    }

    /**
     * The size is cached after the first call, with -1 meaning not yet computed. Any change to
     * which fields writeTo emits must be mirrored here, or the cached length will not match the
     * bytes written.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getFrom());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getTo());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, payload_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, isStore_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeStringSize(5, getBizType());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MIMCP2PMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MIMCP2PMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCP2PMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MIMCP2PMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCP2PMessage parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCP2PMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCP2PMessage parseFrom(CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCP2PMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MIMCP2PMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCP2PMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A builder starts from the immutable default instance and copies it on its first change.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCP2PMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MIMCP2PMessage}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          MIMCP2PMessage, Builder> implements
        MIMCP2PMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional .MIMCUser from = 1;</code>
       */
      public boolean hasFrom() {
        return instance.hasFrom();
      }
      /**
       * <code>optional .MIMCUser from = 1;</code>
       */
      public MIMCUser getFrom() {
        return instance.getFrom();
      }
      /**
       * <code>optional .MIMCUser from = 1;</code>
       */
      public Builder setFrom(MIMCUser value) {
        // copyOnWrite() is called before every mutation so that a message already built from this
        // builder is never changed under its holder.
        copyOnWrite();
        instance.setFrom(value);
        return this;
        }
      /**
       * <code>optional .MIMCUser from = 1;</code>
       */
      public Builder setFrom(
          MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setFrom(builderForValue);
        return this;
      }
      /**
       * <code>optional .MIMCUser from = 1;</code>
       */

      public Builder mergeFrom(MIMCUser value) {
        copyOnWrite();
        instance.mergeFrom(value);
        return this;
      }
      /**
       * <code>optional .MIMCUser from = 1;</code>
       */
      public Builder clearFrom() {  copyOnWrite();
        instance.clearFrom();
        return this;
      }

      /**
       * <code>optional .MIMCUser to = 2;</code>
       */
      public boolean hasTo() {
        return instance.hasTo();
      }
      /**
       * <code>optional .MIMCUser to = 2;</code>
       */
      public MIMCUser getTo() {
        return instance.getTo();
      }
      /**
       * <code>optional .MIMCUser to = 2;</code>
       */
      public Builder setTo(MIMCUser value) {
        copyOnWrite();
        instance.setTo(value);
        return this;
        }
      /**
       * <code>optional .MIMCUser to = 2;</code>
       */
      public Builder setTo(
          MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setTo(builderForValue);
        return this;
      }
      /**
       * <code>optional .MIMCUser to = 2;</code>
       */

      public Builder mergeTo(MIMCUser value) {
        copyOnWrite();
        instance.mergeTo(value);
        return this;
      }
      /**
       * <code>optional .MIMCUser to = 2;</code>
       */
      public Builder clearTo() {  copyOnWrite();
        instance.clearTo();
        return this;
      }

      /**
       * <code>optional bytes payload = 3;</code>
       */
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public Builder setPayload(ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public Builder clearPayload() {  copyOnWrite();
        instance.clearPayload();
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
       * <code>optional string bizType = 5;</code>
       */
      public boolean hasBizType() {
        return instance.hasBizType();
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public String getBizType() {
        return instance.getBizType();
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public ByteString
          getBizTypeBytes() {
        return instance.getBizTypeBytes();
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public Builder setBizType(
          String value) {
        copyOnWrite();
        instance.setBizType(value);
        return this;
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public Builder clearBizType() {  copyOnWrite();
        instance.clearBizType();
        return this;
      }
      /**
       * <code>optional string bizType = 5;</code>
       */
      public Builder setBizTypeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBizTypeBytes(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single entry point used by the GeneratedMessageLite runtime; each MethodToInvoke case
      // serves one generic operation.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MIMCP2PMessage();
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
        // Visits every field against another instance. Presence bits are combined only when
        // merging, so other visitors leave this instance's bits as they were.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MIMCP2PMessage other = (MIMCP2PMessage) arg1;
          from_ = visitor.visitMessage(from_, other.from_);
          to_ = visitor.visitMessage(to_, other.to_);
          payload_ = visitor.visitByteString(
              hasPayload(), payload_,
              other.hasPayload(), other.payload_);
          isStore_ = visitor.visitBoolean(
              hasIsStore(), isStore_,
              other.hasIsStore(), other.isStore_);
          bizType_ = visitor.visitString(
              hasBizType(), bizType_,
              other.hasBizType(), other.bizType_);
          if (visitor == MergeFromVisitor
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
              // Each tag is (field number << 3) | wire type, and a tag of 0 means the input is
              // exhausted.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised fields are kept in unknownFields. A false return stops parsing at
                  // an end-group tag.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is 1 << 3 | 2: field 1 (from), length-delimited.
                case 10: {
                  // An already set user is merged with the one read from the stream.
                  MIMCUser.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = from_.toBuilder();
                  }
                  from_ = input.readMessage(MIMCUser.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(from_);
                    from_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                // Tag 18 is 2 << 3 | 2: field 2 (to). A repeated occurrence is merged into the
                // existing user instead of replacing it.
                case 18: {
                  MIMCUser.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = to_.toBuilder();
                  }
                  to_ = input.readMessage(MIMCUser.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(to_);
                    to_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                // Tag 26 is 3 << 3 | 2: field 3 (payload). For this scalar field the last
                // occurrence on the wire wins.
                case 26: {
                  bitField0_ |= 0x00000004;
                  payload_ = input.readBytes();
                  break;
                }
                // Tag 32 is 4 << 3 | 0: field 4 (isStore) as a varint.
                case 32: {
                  bitField0_ |= 0x00000008;
                  isStore_ = input.readBool();
                  break;
                }
                // Tag 42 is 5 << 3 | 2: field 5 (bizType).
                case 42: {
                  // The string is read before the bit is set, so a failed read leaves bizType's
                  // presence unchanged.
                  String s = input.readString();
                  bitField0_ |= 0x00000010;
                  bizType_ = s;
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The runtime's dynamicMethod cannot throw checked exceptions, so the error is
            // wrapped. The partly parsed message is attached for callers that want it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are turned into InvalidProtocolBufferException so callers see one
            // exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking builds the parser lazily at most once. It relies on PARSER
          // being volatile.
          if (PARSER == null) {    synchronized (MIMCP2PMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<MIMCP2PMessage>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final MIMCP2PMessage DEFAULT_INSTANCE;
    static {
      // The shared default instance is created and frozen in the static initialiser, before any
      // parseFrom or newBuilder call can reach it.
      DEFAULT_INSTANCE = new MIMCP2PMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MIMCP2PMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Must stay volatile for the double-checked creation in GET_PARSER to be correct.
     */
    private static volatile Parser<MIMCP2PMessage> PARSER;

    public static Parser<MIMCP2PMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
    /**
     * Read accessors for a packet acknowledgement; as with the packet, presence is reported apart
     * from the value.
     */
    public interface MIMCPacketAckOrBuilder extends
        MessageLiteOrBuilder {

        boolean hasPacketId();

        String getPacketId();

        ByteString
        getPacketIdBytes();

        boolean hasPackage();

        String getPackage();

        ByteString
        getPackageBytes();

        boolean hasTimestamp();

        long getTimestamp();

        boolean hasSequence();

        long getSequence();

        boolean hasCode();

        int getCode();

        boolean hasErrorMsg();

        String getErrorMsg();

        ByteString
        getErrorMsgBytes();

        boolean hasResource();

        String getResource();

        ByteString
        getResourceBytes();

        boolean hasUuid();

        long getUuid();

        boolean hasConvIndex();

        long getConvIndex();
    }
    /**
     * Acknowledgement message with nine optional fields. Whether each field is present is tracked
     * in bitField0_. The bit for a field is its field number minus one, so packetId (1) is bit 0
     * (value 1) and convIndex (9) is bit 8 (value 256).
     */
    public static final class MIMCPacketAck extends GeneratedMessageLite<MIMCPacketAck, MIMCPacketAck.Builder> implements MIMCPacketAckOrBuilder {
        /**
         * These numbers are part of the wire format, because the parse tags and the writeTo calls
         * are derived from them. Changing one makes this class unable to read data written with
         * the old number.
         */
        public static final int CODE_FIELD_NUMBER = 8;
        public static final int CONVINDEX_FIELD_NUMBER = 9;
        private static final MIMCPacketAck DEFAULT_INSTANCE = new MIMCPacketAck();
        public static final int ERRORMSG_FIELD_NUMBER = 7;
        public static final int PACKAGE_FIELD_NUMBER = 6;
        /**
         * This is volatile because GET_PARSER creates it lazily with double-checked locking.
         * Without volatile, another thread could see a partly built parser.
         */
        private static volatile Parser<MIMCPacketAck> PARSER = null;
        public static final int PACKETID_FIELD_NUMBER = 1;
        public static final int RESOURCE_FIELD_NUMBER = 3;
        public static final int SEQUENCE_FIELD_NUMBER = 4;
        public static final int TIMESTAMP_FIELD_NUMBER = 5;
        public static final int UUID_FIELD_NUMBER = 2;
        /**
         * This holds the presence bits. 1 is packetId, 2 is uuid, 4 is resource, 8 is sequence, 16
         * is timestamp, 32 is package, 64 is errorMsg, 128 is code and 256 is convIndex. A has-bit
         * stays set even when the stored value equals the default, so an explicit 0 or "" is still
         * written.
         */
        private int bitField0_;
        private int code_;
        private long convIndex_;
        private String errorMsg_;
        private String package_;
        private String packetId_;
        private String resource_;
        private long sequence_;
        private long timestamp_;
        private long uuid_;

        static {
            // The default instance is shared by every builder and parser as a prototype. It is
            // frozen here so that no one can mutate the shared copy.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Mutable front end for MIMCPacketAck. Every setter and clear method first calls
         * copyOnWrite, so a message already handed out by build() is not changed afterwards.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MIMCPacketAck, Builder> implements MIMCPacketAckOrBuilder {
            public Builder clearCode() {
                // The copy must come before the mutation. Otherwise the change would land on an
                // instance that may already be shared.
                copyOnWrite();
                this.instance.clearCode();
                return this;
            }

            public Builder clearConvIndex() {
                copyOnWrite();
                this.instance.clearConvIndex();
                return this;
            }

            public Builder clearErrorMsg() {
                copyOnWrite();
                this.instance.clearErrorMsg();
                return this;
            }

            public Builder clearPackage() {
                copyOnWrite();
                this.instance.clearPackage();
                return this;
            }

            public Builder clearPacketId() {
                copyOnWrite();
                this.instance.clearPacketId();
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                this.instance.clearResource();
                return this;
            }

            public Builder clearSequence() {
                copyOnWrite();
                this.instance.clearSequence();
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                this.instance.clearTimestamp();
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                this.instance.clearUuid();
                return this;
            }

            /**
             * These getters read the instance being built, so they reflect every setter called so
             * far.
             */
            @Override
            public int getCode() {
                return this.instance.getCode();
            }

            @Override
            public long getConvIndex() {
                return this.instance.getConvIndex();
            }

            @Override
            public String getErrorMsg() {
                return this.instance.getErrorMsg();
            }

            @Override
            public ByteString getErrorMsgBytes() {
                return this.instance.getErrorMsgBytes();
            }

            @Override
            public String getPackage() {
                return this.instance.getPackage();
            }

            @Override
            public ByteString getPackageBytes() {
                return this.instance.getPackageBytes();
            }

            @Override
            public String getPacketId() {
                return this.instance.getPacketId();
            }

            @Override
            public ByteString getPacketIdBytes() {
                return this.instance.getPacketIdBytes();
            }

            @Override
            public String getResource() {
                return this.instance.getResource();
            }

            @Override
            public ByteString getResourceBytes() {
                return this.instance.getResourceBytes();
            }

            @Override
            public long getSequence() {
                return this.instance.getSequence();
            }

            @Override
            public long getTimestamp() {
                return this.instance.getTimestamp();
            }

            @Override
            public long getUuid() {
                return this.instance.getUuid();
            }

            @Override
            public boolean hasCode() {
                return this.instance.hasCode();
            }

            @Override
            public boolean hasConvIndex() {
                return this.instance.hasConvIndex();
            }

            @Override
            public boolean hasErrorMsg() {
                return this.instance.hasErrorMsg();
            }

            @Override
            public boolean hasPackage() {
                return this.instance.hasPackage();
            }

            @Override
            public boolean hasPacketId() {
                return this.instance.hasPacketId();
            }

            @Override
            public boolean hasResource() {
                return this.instance.hasResource();
            }

            @Override
            public boolean hasSequence() {
                return this.instance.hasSequence();
            }

            @Override
            public boolean hasTimestamp() {
                return this.instance.hasTimestamp();
            }

            @Override
            public boolean hasUuid() {
                return this.instance.hasUuid();
            }

            public Builder setCode(int value) {
                // Ints and longs have no null case. Any value, including 0 or a negative number,
                // sets the has-bit.
                copyOnWrite();
                this.instance.setCode(value);
                return this;
            }

            public Builder setConvIndex(long value) {
                copyOnWrite();
                this.instance.setConvIndex(value);
                return this;
            }

            public Builder setErrorMsg(String value) {
                copyOnWrite();
                this.instance.setErrorMsg(value);
                return this;
            }

            public Builder setErrorMsgBytes(ByteString value) {
                copyOnWrite();
                this.instance.setErrorMsgBytes(value);
                return this;
            }

            public Builder setPackage(String value) {
                copyOnWrite();
                this.instance.setPackage(value);
                return this;
            }

            public Builder setPackageBytes(ByteString value) {
                copyOnWrite();
                this.instance.setPackageBytes(value);
                return this;
            }

            public Builder setPacketId(String value) {
                copyOnWrite();
                this.instance.setPacketId(value);
                return this;
            }

            public Builder setPacketIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setPacketIdBytes(value);
                return this;
            }

            public Builder setResource(String value) {
                copyOnWrite();
                this.instance.setResource(value);
                return this;
            }

            public Builder setResourceBytes(ByteString value) {
                copyOnWrite();
                this.instance.setResourceBytes(value);
                return this;
            }

            public Builder setSequence(long value) {
                copyOnWrite();
                this.instance.setSequence(value);
                return this;
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                this.instance.setTimestamp(value);
                return this;
            }

            public Builder setUuid(long value) {
                copyOnWrite();
                this.instance.setUuid(value);
                return this;
            }

            private Builder() {
                // Every builder starts from the immutable default. copyOnWrite replaces it before
                // the first change.
                super(MIMCPacketAck.DEFAULT_INSTANCE);
            }
        }

        /**
         * String fields start as "" rather than null, so the getters never return null for an
         * unset field.
         */
        private MIMCPacketAck() {
            this.packetId_ = "";
            this.resource_ = "";
            this.package_ = "";
            this.errorMsg_ = "";
        }

        private void clearCode() {
            // -129 is ~128. The AND clears only bit 7 (code) and leaves the other presence bits
            // untouched.
            this.bitField0_ &= -129;
            this.code_ = 0;
        }

        private void clearConvIndex() {
            // -257 is ~256 and clears bit 8 (convIndex). The same pattern is used below: -65
            // clears 64, -33 clears 32, -2 clears 1, -5 clears 4, -9 clears 8, -17 clears 16 and
            // -3 clears 2.
            this.bitField0_ &= -257;
            this.convIndex_ = 0;
        }

        private void clearErrorMsg() {
            this.bitField0_ &= -65;
            // Resetting to the default instance's value gives "", which keeps the field non-null.
            this.errorMsg_ = getDefaultInstance().getErrorMsg();
        }

        private void clearPackage() {
            this.bitField0_ &= -33;
            this.package_ = getDefaultInstance().getPackage();
        }

        private void clearPacketId() {
            this.bitField0_ &= -2;
            this.packetId_ = getDefaultInstance().getPacketId();
        }

        private void clearResource() {
            this.bitField0_ &= -5;
            this.resource_ = getDefaultInstance().getResource();
        }

        private void clearSequence() {
            this.bitField0_ &= -9;
            this.sequence_ = 0;
        }

        private void clearTimestamp() {
            this.bitField0_ &= -17;
            this.timestamp_ = 0;
        }

        private void clearUuid() {
            this.bitField0_ &= -3;
            this.uuid_ = 0;
        }

        public static MIMCPacketAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            // A new builder is seeded from the default instance, so it starts with all has-bits
            // clear.
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes. This allows several
         * messages to follow one another on one stream.
         */
        public static MIMCPacketAck parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCPacketAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<MIMCPacketAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setCode(int value) {
            this.bitField0_ |= 128;
            this.code_ = value;
        }

        private void setConvIndex(long value) {
            this.bitField0_ |= 256;
            this.convIndex_ = value;
        }

        private void setErrorMsg(String value) {
            // Null is rejected before the has-bit is set, so a failed call leaves the message
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 64;
            this.errorMsg_ = value;
        }

        private void setErrorMsgBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 64;
            // The bytes are decoded as UTF-8 here. Malformed sequences become replacement
            // characters, so the bytes read back by getErrorMsgBytes may differ from the bytes
            // passed in. The same applies to the other *Bytes setters.
            this.errorMsg_ = value.toStringUtf8();
        }

        private void setPackage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 32;
            this.package_ = value;
        }

        private void setPackageBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 32;
            this.package_ = value.toStringUtf8();
        }

        private void setPacketId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.packetId_ = value;
        }

        private void setPacketIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.packetId_ = value.toStringUtf8();
        }

        private void setResource(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.resource_ = value;
        }

        private void setResourceBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.resource_ = value.toStringUtf8();
        }

        private void setSequence(long value) {
            this.bitField0_ |= 8;
            this.sequence_ = value;
        }

        private void setTimestamp(long value) {
            this.bitField0_ |= 16;
            this.timestamp_ = value;
        }

        private void setUuid(long value) {
            this.bitField0_ |= 2;
            this.uuid_ = value;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // This is the single entry point the lite runtime calls for creation, merging, parsing
            // and parser lookup.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MIMCPacketAck();
                case IS_INITIALIZED:
                    // A non-null result means the message is initialized. No field is required, so
                    // every instance passes.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // There are no repeated or nested fields to freeze, so there is nothing to do
                    // here.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    MIMCPacketAck other = (MIMCPacketAck) arg1;
                    // The visitor decides each value from both sides' has-bits. Merging therefore
                    // takes a field from other only where other has that field set.
                    this.packetId_ = visitor.visitString(hasPacketId(), this.packetId_, other.hasPacketId(), other.packetId_);
                    this.uuid_ = visitor.visitLong(hasUuid(), this.uuid_, other.hasUuid(), other.uuid_);
                    this.resource_ = visitor.visitString(hasResource(), this.resource_, other.hasResource(), other.resource_);
                    this.sequence_ = visitor.visitLong(hasSequence(), this.sequence_, other.hasSequence(), other.sequence_);
                    this.timestamp_ = visitor.visitLong(hasTimestamp(), this.timestamp_, other.hasTimestamp(), other.timestamp_);
                    this.package_ = visitor.visitString(hasPackage(), this.package_, other.hasPackage(), other.package_);
                    this.errorMsg_ = visitor.visitString(hasErrorMsg(), this.errorMsg_, other.hasErrorMsg(), other.errorMsg_);
                    this.code_ = visitor.visitInt(hasCode(), this.code_, other.hasCode(), other.code_);
                    this.convIndex_ = visitor.visitLong(hasConvIndex(), this.convIndex_, other.hasConvIndex(), other.convIndex_);
                    // Presence bits are combined only for a merge. Other visitors, such as
                    // equality checks, must not change this instance.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A protobuf tag is (fieldNumber << 3) | wireType. A tag of 0 means
                            // the input has ended.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // 10 = (1 << 3) | 2, which is field 1 with a length-delimited
                                // string. If a field appears twice, the later value wins.
                                String s = input.readString();
                                this.bitField0_ |= 1;
                                this.packetId_ = s;
                            } else if (tag == 16) {
                                // 16 = (2 << 3) | 0, which is field 2 as a varint. The same rule
                                // gives 26 for field 3 (a string), and 32, 40, 64 and 72 for the
                                // varint fields 4, 5, 8 and 9.
                                this.bitField0_ |= 2;
                                this.uuid_ = input.readUInt64();
                            } else if (tag == 26) {
                                String s2 = input.readString();
                                this.bitField0_ |= 4;
                                this.resource_ = s2;
                            } else if (tag == 32) {
                                this.bitField0_ |= 8;
                                this.sequence_ = input.readInt64();
                            } else if (tag == 40) {
                                this.bitField0_ |= 16;
                                this.timestamp_ = input.readInt64();
                            } else if (tag == 50) {
                                String s3 = input.readString();
                                this.bitField0_ |= 32;
                                this.package_ = s3;
                            } else if (tag == 58) {
                                String s4 = input.readString();
                                this.bitField0_ |= 64;
                                this.errorMsg_ = s4;
                            } else if (tag == 64) {
                                this.bitField0_ |= 128;
                                this.code_ = input.readInt32();
                            } else if (tag == 72) {
                                this.bitField0_ |= 256;
                                this.convIndex_ = input.readInt64();
                            } else if (!parseUnknownField(tag, input)) {
                                // Unrecognized tags are kept in unknownFields. A false return, as
                                // at an end-group tag, stops parsing this message.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly parsed message is attached to the exception so that the
                            // caller can inspect what was read. The caller of dynamicMethod
                            // unwraps the RuntimeException again.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain I/O errors are converted to InvalidProtocolBufferException, so
                            // callers see a single error type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    // This falls through to the final return, which yields the shared default
                    // instance.
                    break;
                case GET_PARSER:
                    // The first check avoids locking once the parser exists. The second check
                    // stops two threads from both creating one.
                    if (PARSER == null) {
                        synchronized (MIMCPacketAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Both MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE end here. The return value of a
            // stream merge is not used as the message.
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public long getConvIndex() {
            return this.convIndex_;
        }

        @Override
        public String getErrorMsg() {
            return this.errorMsg_;
        }

        @Override
        public ByteString getErrorMsgBytes() {
            // Each call encodes the string again and returns a new ByteString. Callers on hot
            // paths may want to keep the result.
            return ByteString.copyFromUtf8(this.errorMsg_);
        }

        @Override
        public String getPackage() {
            return this.package_;
        }

        @Override
        public ByteString getPackageBytes() {
            return ByteString.copyFromUtf8(this.package_);
        }

        @Override
        public String getPacketId() {
            return this.packetId_;
        }

        @Override
        public ByteString getPacketIdBytes() {
            return ByteString.copyFromUtf8(this.packetId_);
        }

        @Override
        public String getResource() {
            return this.resource_;
        }

        @Override
        public ByteString getResourceBytes() {
            return ByteString.copyFromUtf8(this.resource_);
        }

        @Override
        public long getSequence() {
            return this.sequence_;
        }

        @Override
        public int getSerializedSize() {
            // The size is memoized, and -1 means it has not been computed yet. The cached value is
            // only correct as long as the fields do not change afterwards.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // This must test exactly the same bits as writeTo. If the two differ, the computed
            // size will not match the bytes written.
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeStringSize(1, getPacketId());
            }
            if ((this.bitField0_ & 2) == 2) {
                // uuid is a uint64. A negative long is treated as unsigned and needs the full 10
                // varint bytes plus 1 tag byte.
                size += CodedOutputStream.computeUInt64Size(2, this.uuid_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getResource());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(4, this.sequence_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeInt64Size(5, this.timestamp_);
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeStringSize(6, getPackage());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeStringSize(7, getErrorMsg());
            }
            if ((this.bitField0_ & 128) == 128) {
                // A negative int32 is sign-extended to 64 bits on the wire. For example, code = -1
                // costs 1 tag byte plus 10 value bytes, which is 11 bytes.
                size += CodedOutputStream.computeInt32Size(8, this.code_);
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeInt64Size(9, this.convIndex_);
            }
            // Unknown fields kept from parsing are counted too, so they survive a parse and
            // re-serialize round trip.
            int size2 = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override
        public long getTimestamp() {
            return this.timestamp_;
        }

        @Override
        public long getUuid() {
            return this.uuid_;
        }

        @Override
        public boolean hasCode() {
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public boolean hasConvIndex() {
            return (this.bitField0_ & 256) == 256;
        }

        @Override
        public boolean hasErrorMsg() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public boolean hasPackage() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public boolean hasPacketId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasResource() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public boolean hasSequence() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public boolean hasUuid() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field number order, and only when their has-bit is
            // set. Unset fields take no bytes.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, getPacketId());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeUInt64(2, this.uuid_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeString(3, getResource());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeInt64(4, this.sequence_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeInt64(5, this.timestamp_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeString(6, getPackage());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeString(7, getErrorMsg());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeInt32(8, this.code_);
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeInt64(9, this.convIndex_);
            }
            // Unknown fields go last, after all known fields, to match the size computed in
            // getSerializedSize.
            this.unknownFields.writeTo(output);
        }

        public static Builder newBuilder(MIMCPacketAck prototype) {
            // Only the fields set on the prototype are copied. The builder's fields that the
            // prototype does not set keep their defaults.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static MIMCPacketAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MIMCPacketAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCPacketAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCPacketAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }
  public interface MIMCPacketOrBuilder extends
      // @@protoc_insertion_point(interface_extends:MIMCPacket)
      com.google.protobuf.MessageLiteOrBuilder {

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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString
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
    com.google.protobuf.ByteString getPayload();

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
     * A batch of packets with an optional uuid, resource, maxSequence and push status. Instances
     * are immutable once built; all changes go through Builder.
     */
    public static final class MIMCPacketList extends
        GeneratedMessageLite<
            MIMCPacketList, MIMCPacketList.Builder> implements
        MIMCPacketListOrBuilder {
        // Use MIMCPacketList.newBuilder() to construct.
        private MIMCPacketList() {
            // Initial values for an empty message: an empty resource, the shared immutable empty
            // list, and status number 1. No presence bit is set.
            resource_ = "";
            packets_ = emptyProtobufList();
            status_ = 1;
        }
        private int bitField0_;
        public static final int UUID_FIELD_NUMBER = 1;
        private long uuid_;
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        public boolean hasUuid() {
            // Presence bits in bitField0_: 0x1 is uuid, 0x2 is resource, 0x4 is maxSequence and
            // 0x8 is status. The packets list has no bit.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        public long getUuid() {
            // uuid is an unsigned 64-bit field held in a signed long, so a value above
            // Long.MAX_VALUE reads as negative. For example, 2^64 - 1 comes back as -1.
            return uuid_;
        }
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        private void setUuid(long value) {
            bitField0_ |= 0x00000001;
            uuid_ = value;
        }
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        private void clearUuid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            uuid_ = 0L;
        }

        // optional string resource = 2;
        public static final int RESOURCE_FIELD_NUMBER = 2;
        private String resource_;
        /**
         * <code>optional string resource = 2;</code>
         */
        public boolean hasResource() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        public String getResource() {
            return resource_;
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        public ByteString
        getResourceBytes() {
            // A new ByteString is encoded from the string on every call, so callers that need the
            // bytes repeatedly should keep the result.
            return ByteString.copyFromUtf8(resource_);
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        private void setResource(
            String value) {
            // Null is refused here; clearResource is the way to drop the value.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            resource_ = value;
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        private void clearResource() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // The unset value is taken from the default instance, which the constructor
            // initialises to "".
            resource_ = getDefaultInstance().getResource();
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        private void setResourceBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            resource_ = value.toStringUtf8();
        }

        // optional int64 maxSequence = 3;
        public static final int MAXSEQUENCE_FIELD_NUMBER = 3;
        private long maxSequence_;
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        public boolean hasMaxSequence() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        public long getMaxSequence() {
            return maxSequence_;
        }
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        private void setMaxSequence(long value) {
            bitField0_ |= 0x00000004;
            maxSequence_ = value;
        }
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        private void clearMaxSequence() {
            bitField0_ = (bitField0_ & ~0x00000004);
            maxSequence_ = 0L;
        }

        // repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;
        public static final int PACKETS_FIELD_NUMBER = 4;
        private Internal.ProtobufList<MIMCPacket> packets_;
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public List<MIMCPacket> getPacketsList() {
            return packets_;
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public List<? extends MIMCPacketOrBuilder>
        getPacketsOrBuilderList() {
            return packets_;
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public int getPacketsCount() {
            return packets_.size();
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public MIMCPacket getPackets(int index) {
            return packets_.get(index);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public MIMCPacketOrBuilder getPacketsOrBuilder(
            int index) {
            return packets_.get(index);
        }
        /**
         * Ensures packets_ is a mutable list before any in-place change, copying it if it is the
         * frozen shared or built list.
         */
        private void ensurePacketsIsMutable() {
            if (!packets_.isModifiable()) {
                packets_ =
                    GeneratedMessageLite.mutableCopy(packets_);
            }
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void setPackets(
            int index, MIMCPacket value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePacketsIsMutable();
            packets_.set(index, value);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void setPackets(
            int index, MIMCPacket.Builder builderForValue) {
            ensurePacketsIsMutable();
            packets_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(MIMCPacket value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePacketsIsMutable();
            packets_.add(value);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(
            int index, MIMCPacket value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePacketsIsMutable();
            packets_.add(index, value);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(
            MIMCPacket.Builder builderForValue) {
            ensurePacketsIsMutable();
            packets_.add(builderForValue.build());
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(
            int index, MIMCPacket.Builder builderForValue) {
            ensurePacketsIsMutable();
            packets_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addAllPackets(
            Iterable<? extends MIMCPacket> values) {
            ensurePacketsIsMutable();
            AbstractMessageLite.addAll(
                values, packets_);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void clearPackets() {
            // This assigns the shared empty list instead of emptying the current one in place, so
            // any earlier reference to the old list keeps its contents.
            packets_ = emptyProtobufList();
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void removePackets(int index) {
            ensurePacketsIsMutable();
            packets_.remove(index);
        }

        // optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;
        public static final int STATUS_FIELD_NUMBER = 5;
        private int status_;
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        public boolean hasStatus() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        public MIMC_PUSH_STATUS getStatus() {
            // status_ holds the raw enum number. Any number without a matching constant is
            // reported as STATUS_NORMAL.
            MIMC_PUSH_STATUS result = MIMC_PUSH_STATUS.forNumber(status_);
            return result == null ? MIMC_PUSH_STATUS.STATUS_NORMAL : result;
        }
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        private void setStatus(MIMC_PUSH_STATUS value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            status_ = value.getNumber();
        }
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        private void clearStatus() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Restores 1, the same number the constructor starts with, so a cleared status and a
            // never-set status hold the same raw value.
            status_ = 1;
        }

        /**
         * Fields are written in field-number order and only when their presence bit is set. A
         * field left unset is omitted, even if its value is non-zero.
         */
        public void writeTo(CodedOutputStream output)
            throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, getResource());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, maxSequence_);
            }
            // Packets carry no presence bit: an empty list writes nothing, and each element is
            // written as its own field-4 entry in list order.
            for (int i = 0; i < packets_.size(); i++) {
                output.writeMessage(4, packets_.get(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeEnum(5, status_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // -1 means the size has not been worked out yet. The cached value stays correct only
            // because the setters are private and reached through a builder's copyOnWrite, so a
            // built message never changes afterwards.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeUInt64Size(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeStringSize(2, getResource());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                    .computeInt64Size(3, maxSequence_);
            }
            for (int i = 0; i < packets_.size(); i++) {
                size += CodedOutputStream
                    .computeMessageSize(4, packets_.get(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                    .computeEnumSize(5, status_);
            }
            // Unknown fields kept during parsing count toward the size, matching what writeTo
            // emits.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static MIMCPacketList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static MIMCPacketList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MIMCPacketList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static MIMCPacketList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MIMCPacketList parseFrom(InputStream input)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static MIMCPacketList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MIMCPacketList parseDelimitedFrom(InputStream input)
            throws IOException {
            // Reads one length-prefixed message, so several can be read one after another from the
            // same stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MIMCPacketList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MIMCPacketList parseFrom(
            CodedInputStream input)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static MIMCPacketList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the frozen default, so the builder's copy-on-write gives it a private
            // instance before the first change.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(MIMCPacketList prototype) {
            // Copies the prototype's set fields and packets onto a fresh builder; fields unset in
            // the prototype stay at their defaults.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code com.xiaomi.mimc.proto.MIMCPacketList}
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<
                MIMCPacketList, Builder> implements
            MIMCPacketListOrBuilder {
            // Construct using com.xiaomi.mimc.proto.Mimc.MIMCPacketList.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public boolean hasUuid() {
                return instance.hasUuid();
            }
            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public long getUuid() {
                return instance.getUuid();
            }
            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public Builder setUuid(long value) {
                // copyOnWrite makes sure the builder works on its own instance and not one already
                // handed out by build(), so a built message is never changed afterwards.
                copyOnWrite();
                instance.setUuid(value);
                return this;
            }
            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public Builder clearUuid() {
                copyOnWrite();
                instance.clearUuid();
                return this;
            }

            /**
             * <code>optional string resource = 2;</code>
             */
            public boolean hasResource() {
                return instance.hasResource();
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public String getResource() {
                return instance.getResource();
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public ByteString
            getResourceBytes() {
                return instance.getResourceBytes();
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public Builder setResource(
                String value) {
                copyOnWrite();
                instance.setResource(value);
                return this;
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public Builder clearResource() {
                copyOnWrite();
                instance.clearResource();
                return this;
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public Builder setResourceBytes(
                ByteString value) {
                copyOnWrite();
                instance.setResourceBytes(value);
                return this;
            }

            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public boolean hasMaxSequence() {
                return instance.hasMaxSequence();
            }
            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public long getMaxSequence() {
                return instance.getMaxSequence();
            }
            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public Builder setMaxSequence(long value) {
                copyOnWrite();
                instance.setMaxSequence(value);
                return this;
            }
            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public Builder clearMaxSequence() {
                copyOnWrite();
                instance.clearMaxSequence();
                return this;
            }

            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public List<MIMCPacket> getPacketsList() {
                // Wrapped read-only because the builder's own list may be mutable, and changes
                // must go through copyOnWrite.
                return Collections.unmodifiableList(
                    instance.getPacketsList());
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public int getPacketsCount() {
                return instance.getPacketsCount();
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public MIMCPacket getPackets(int index) {
                return instance.getPackets(index);
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder setPackets(
                int index, MIMCPacket value) {
                copyOnWrite();
                instance.setPackets(index, value);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder setPackets(
                int index, MIMCPacket.Builder builderForValue) {
                copyOnWrite();
                instance.setPackets(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(MIMCPacket value) {
                copyOnWrite();
                instance.addPackets(value);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(
                int index, MIMCPacket value) {
                copyOnWrite();
                instance.addPackets(index, value);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(
                MIMCPacket.Builder builderForValue) {
                copyOnWrite();
                instance.addPackets(builderForValue);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(
                int index, MIMCPacket.Builder builderForValue) {
                copyOnWrite();
                instance.addPackets(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addAllPackets(
                Iterable<? extends MIMCPacket> values) {
                copyOnWrite();
                instance.addAllPackets(values);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder clearPackets() {
                copyOnWrite();
                instance.clearPackets();
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder removePackets(int index) {
                copyOnWrite();
                instance.removePackets(index);
                return this;
            }

            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public boolean hasStatus() {
                return instance.hasStatus();
            }
            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public MIMC_PUSH_STATUS getStatus() {
                return instance.getStatus();
            }
            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public Builder setStatus(MIMC_PUSH_STATUS value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }
            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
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
                    return new MIMCPacketList();
                }
                case IS_INITIALIZED: {
                    // No field in this message is required, so a non-null result is always
                    // returned here.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the packets list so later writes through a builder must copy it
                    // first. The scalar and string fields need no freezing.
                    packets_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MIMCPacketList other = (MIMCPacketList) arg1;
                    uuid_ = visitor.visitLong(
                        hasUuid(), uuid_,
                        other.hasUuid(), other.uuid_);
                    resource_ = visitor.visitString(
                        hasResource(), resource_,
                        other.hasResource(), other.resource_);
                    maxSequence_ = visitor.visitLong(
                        hasMaxSequence(), maxSequence_,
                        other.hasMaxSequence(), other.maxSequence_);
                    packets_= visitor.visitList(packets_, other.packets_);
                    status_ = visitor.visitInt(
                        hasStatus(), status_,
                        other.hasStatus(), other.status_);
                    // Only a merge ORs in the other message's presence bits, so a field set on
                    // either side counts as present afterwards. Repeated packets are combined by
                    // visitList and have no bit.
                    if (visitor == MergeFromVisitor
                        .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 means the input is exhausted, and that ends this message.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // parseUnknownField returns false on an end-group tag, which
                                    // also ends this message; any other unrecognised tag is stored
                                    // in unknownFields and later written back out by writeTo.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tags are (field number << 3) | wire type: 8 is field 1 as a
                                // varint, 18 is field 2 length-delimited, 24 is field 3 varint, 34
                                // is field 4 length-delimited and 40 is field 5 varint. A field
                                // sent with any other wire type falls to the default branch and is
                                // kept as unknown.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    uuid_ = input.readUInt64();
                                    break;
                                }
                                case 18: {
                                    // The string is read before the bit is set, so a failed read
                                    // leaves hasResource unchanged.
                                    String s = input.readString();
                                    bitField0_ |= 0x00000002;
                                    resource_ = s;
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    maxSequence_ = input.readInt64();
                                    break;
                                }
                                case 34: {
                                    // A list that came from the default instance or from a
                                    // finished message is immutable, so it is copied on the first
                                    // packet; the rest of the packets then go into that copy.
                                    if (!packets_.isModifiable()) {
                                        packets_ =
                                            GeneratedMessageLite.mutableCopy(packets_);
                                    }
                                    packets_.add(
                                        input.readMessage(MIMCPacket.parser(), extensionRegistry));
                                    break;
                                }
                                case 40: {
                                    int rawValue = input.readEnum();
                                    // unknown enum values are kept as unknown fields
                                    if (MIMC_PUSH_STATUS.forNumber(rawValue) == null) {
                                        super.mergeVarintField(5, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000008;
                                        status_ = rawValue;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure paths attach this partly filled message and travel as an
                        // unchecked exception, because dynamicMethod declares no checked ones.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the parser. PARSER is volatile, so a thread that
                    // sees it non-null also sees a fully built parser.
                    if (PARSER == null) {    synchronized (MIMCPacketList.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<MIMCPacketList>(
                                    DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final MIMCPacketList DEFAULT_INSTANCE;
        static {
            // The shared default is frozen at class load. Every builder starts from it, and
            // because its list is immutable the first packet added always forces a copy.
            DEFAULT_INSTANCE = new MIMCPacketList();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MIMCPacketList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MIMCPacketList> PARSER;

        public static Parser<MIMCPacketList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    /**
     * Read accessors shared by MIMCPacketList and its builder.
     */
    public interface MIMCPacketListOrBuilder extends
        MessageLiteOrBuilder {

        // optional uint64 uuid = 1;
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        boolean hasUuid();

        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        long getUuid();

        // optional string resource = 2;
        /**
         * <code>optional string resource = 2;</code>
         */
        boolean hasResource();

        /**
         * <code>optional string resource = 2;</code>
         */
        String getResource();

        /**
         * <code>optional string resource = 2;</code>
         */
        ByteString
        getResourceBytes();

        // optional int64 maxSequence = 3;
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        boolean hasMaxSequence();

        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        long getMaxSequence();

        // repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        List<MIMCPacket>
        getPacketsList();
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        MIMCPacket getPackets(int index);
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        int getPacketsCount();

        // optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        boolean hasStatus();

        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        MIMC_PUSH_STATUS getStatus();
    }
  /**
   * Protobuf type {@code MIMCPacket}
   */
  public  static final class MIMCPacket extends
      com.google.protobuf.GeneratedMessageLite<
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
      payload_ = com.google.protobuf.ByteString.EMPTY;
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
    public com.google.protobuf.ByteString
        getPacketIdBytes() {
      // The string is encoded to UTF-8 again on every call, with no cached bytes kept.
      return com.google.protobuf.ByteString.copyFromUtf8(packetId_);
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
          com.google.protobuf.ByteString value) {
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
    public com.google.protobuf.ByteString
        getPackageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(package_);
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
          com.google.protobuf.ByteString value) {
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
    private com.google.protobuf.ByteString payload_;
    /**
     * <code>optional bytes payload = 5;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional bytes payload = 5;</code>
     */
    public com.google.protobuf.ByteString getPayload() {
      return payload_;
    }
    /**
     * <code>optional bytes payload = 5;</code>
     */
    private void setPayload(com.google.protobuf.ByteString value) {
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
    public void writeTo(com.google.protobuf.CodedOutputStream output)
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
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getPacketId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getPackage());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(4, type_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, payload_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(6, timestamp_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(7, conversation_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(8, convIndex_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static MIMCPacket parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCPacket parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCPacket parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MIMCPacket parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCPacket parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCPacket parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCPacket parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCPacket parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCPacket parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MIMCPacket parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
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
        com.google.protobuf.GeneratedMessageLite.Builder<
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
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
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
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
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
      public com.google.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>optional bytes payload = 5;</code>
       */
      public Builder setPayload(com.google.protobuf.ByteString value) {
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
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // This case has no return of its own. When the loop ends it falls through to
        // GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE, which is why "fallthrough" is
        // suppressed on this method.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors are wrapped in a
            // RuntimeException. The message parsed so far is attached. Plain IO errors are first
            // turned into InvalidProtocolBufferException so that both paths carry the same type.
            throw new java.lang.RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new java.lang.RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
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
    private static volatile com.google.protobuf.Parser<MIMCPacket> PARSER;

    public static com.google.protobuf.Parser<MIMCPacket> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * <pre>
   * 应用基础信息
   * </pre>
   *
   * Protobuf type {@code Mimc.Appinfo}
   */
  public  static final class Appinfo extends
      GeneratedMessageLite<
          Appinfo, Appinfo.Builder> implements
      AppinfoOrBuilder {
    /**
     * Shared empty message. Every parseFrom overload passes it as the prototype the parser starts
     * from, and each Builder begins from it, so it must never be mutated.
     */
    private static final Appinfo DEFAULT_INSTANCE;
    /**
     * Presence bits, one per field, where field number n uses bit 1 << (n - 1). For example, field
     * 1 (appId) is 0x00000001, field 9 (enableAntiSpam) is 1 << 8 = 0x00000100, and field 17
     * (enableContacts) is 1 << 16 = 0x00010000. All seventeen fields fit in the low 17 bits of
     * this int.
     */
    private int bitField0_;
    /**
     * Holds the raw 64 bits of the uint64 appId. Values above Long.MAX_VALUE read back as negative
     * Java longs, so order them with Long.compareUnsigned rather than < or >.
     */
    private long appId_;
    /**
     * <code>optional string msgCallbackUrl = 2;</code>
     */
    public boolean hasMsgCallbackUrl() {
      // Field 2 maps to 1 << 1. Each mask has exactly one bit, so comparing against the mask is a
      // single-bit test.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string offlineMsgCallbackUrl = 3;</code>
     */
    public boolean hasOfflineMsgCallbackUrl() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Unsigned like appId, with the same signed reading in Java.
     */
    private long uuidTTL_;
    /**
     * <pre>
     * 用户使用单次uuid的过期时间
     * </pre>
     *
     * <code>optional uint64 uuidTTL = 4;</code>
     */
    public boolean hasUuidTTL() {
      // Field 4 maps to 1 << 3 = 0x00000008.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     * 消息过滤规则
     * </pre>
     *
     * <code>optional string messageFilter = 6;</code>
     */
    public boolean hasMessageFilter() {
      // Field 6 maps to 1 << 5 = 0x00000020. Bit 0x00000010 belongs to field 5, context.
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    private boolean enableBlacklist_;
    /**
     * <pre>
     * 是否开启黑名单机制
     * </pre>
     *
     * <code>optional bool enableBlacklist = 7;</code>
     */
    public boolean hasEnableBlacklist() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    private long topicMemberCount_;
    /**
     * <pre>
     * 群成员最大数
     * </pre>
     *
     * <code>optional int64 topicMemberCount = 8;</code>
     */
    public boolean hasTopicMemberCount() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    private boolean enableAntiSpam_;
    private int msgStorageTime_;
    /**
     * <pre>
     * 消息存储时间
     * </pre>
     *
     * <code>optional int32 msgStorageTime = 10;</code>
     */
    public boolean hasMsgStorageTime() {
      // Field 10 maps to 1 << 9 = 0x00000200. Bit 0x00000100 is field 9, and 0x00000400 is field
      // 11.
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    private int contactExpireTime_;
    private int p2PMaxQps_;
    /**
     * <pre>
     * 单聊每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 P2PMaxQps = 12;</code>
     */
    public boolean hasP2PMaxQps() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    private int p2TMaxQps_;
    /**
     * <pre>
     * 群聊每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 P2TMaxQps = 13;</code>
     */
    public boolean hasP2TMaxQps() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    private int ucMaxQps_;
    /**
     * <pre>
     * 单用户每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 ucMaxQps = 14;</code>
     */
    public boolean hasUcMaxQps() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    /**
     * <pre>
     * 离线资源的回调地址
     * </pre>
     *
     * <code>optional string offlineResourceCallbackUrl = 15;</code>
     */
    public boolean hasOfflineResourceCallbackUrl() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    private int offlineMsgMaxCount_;
    /**
     * <pre>
     * 用户离线消息存储个数
     * </pre>
     *
     * <code>optional int32 offlineMsgMaxCount = 16;</code>
     */
    public boolean hasOfflineMsgMaxCount() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    private boolean enableContacts_;
    /**
     * <pre>
     * 是否开启联系人功能
     * </pre>
     *
     * <code>optional bool enableContacts = 17;</code>
     */
    public boolean hasEnableContacts() {
      // Field 17 maps to 1 << 16 = 0x00010000, the highest bit this class uses.
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    /**
     * Serializes only the fields whose presence bit is set, in ascending field-number order. An
     * unset field costs no bytes, so a message with no bits set and no unknown fields writes
     * nothing at all. Presence, not value, decides what is sent.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // The test is on the bit, not the value, so an appId explicitly set to 0 is still written,
      // while an unset appId is left out.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A Java long below zero is sent as its unsigned value, and any value of 2^63 or more
        // takes the full 10 varint bytes.
        output.writeUInt64(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Writes the getter's String as UTF-8 bytes behind a length prefix.
        output.writeString(2, getMsgCallbackUrl());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getOfflineMsgCallbackUrl());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        // Same unsigned 64-bit encoding as appId.
        output.writeUInt64(4, uuidTTL_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getContext());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getMessageFilter());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeBool(7, enableBlacklist_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        // int64 uses the same varint encoding as uint64, so a negative topicMemberCount takes 10
        // bytes. For example, -1 becomes nine 0xFF bytes followed by 0x01.
        output.writeInt64(8, topicMemberCount_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBool(9, enableAntiSpam_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        // int32 negatives are sign-extended to 64 bits before varint encoding, so -1 also takes 10
        // bytes here. Values from 0 to 127 take one byte, and 128 takes two.
        output.writeInt32(10, msgStorageTime_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeInt32(11, contactExpireTime_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeInt32(12, p2PMaxQps_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeInt32(13, p2TMaxQps_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeInt32(14, ucMaxQps_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeString(15, getOfflineResourceCallbackUrl());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeInt32(16, offlineMsgMaxCount_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        // Last known field, guarded by the highest presence bit in use, 0x00010000.
        output.writeBool(17, enableContacts_);
      }
      // Written after the known fields so that fields this class does not recognize, kept from
      // parsing, go back out unchanged. Without this line they would be dropped whenever a parsed
      // message is re-serialized.
      unknownFields.writeTo(output);
    }
    public static Appinfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Builds a new message from the bytes, using DEFAULT_INSTANCE as the prototype. Malformed or
      // truncated input throws InvalidProtocolBufferException instead of returning a partial
      // message.
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Same as the ByteString form but without an extension registry.
     */
    public static Appinfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Appinfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the end of the stream. When several messages share one stream, use
     * parseDelimitedFrom instead, or this call will read them all as a single message.
     */
    public static Appinfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Appinfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, leaving the stream at the
     * start of the next message. If the stream is already at its end, this returns null rather
     * than throwing.
     */
    public static Appinfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from the CodedInputStream's current position. The caller keeps ownership of the
     * stream and must close it.
     */
    public static Appinfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Appinfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Starts from DEFAULT_INSTANCE and merges in every field whose presence bit is set in
     * prototype. Fields unset in prototype stay unset, and later builder calls do not change
     * prototype.
     */
    public static Builder newBuilder(Appinfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final int APPID_FIELD_NUMBER = 1;

    public static final int MSGCALLBACKURL_FIELD_NUMBER = 2;

    public static final int OFFLINEMSGCALLBACKURL_FIELD_NUMBER = 3;

    public static final int UUIDTTL_FIELD_NUMBER = 4;

    public static final int CONTEXT_FIELD_NUMBER = 5;

    public static final int MESSAGEFILTER_FIELD_NUMBER = 6;

    public static final int ENABLEBLACKLIST_FIELD_NUMBER = 7;

    public static final int TOPICMEMBERCOUNT_FIELD_NUMBER = 8;

    public static final int ENABLEANTISPAM_FIELD_NUMBER = 9;

    public static final int MSGSTORAGETIME_FIELD_NUMBER = 10;

    public static final int CONTACTEXPIRETIME_FIELD_NUMBER = 11;

    public static final int P2PMAXQPS_FIELD_NUMBER = 12;

    public static final int P2TMAXQPS_FIELD_NUMBER = 13;

    public static final int UCMAXQPS_FIELD_NUMBER = 14;

    public static final int OFFLINERESOURCECALLBACKURL_FIELD_NUMBER = 15;

    public static final int OFFLINEMSGMAXCOUNT_FIELD_NUMBER = 16;

    public static final int ENABLECONTACTS_FIELD_NUMBER = 17;

        // -1: not yet computed, 0: not initialized, 1: initialized
        private byte memoizedIsInitialized;

    private static volatile com.google.protobuf.Parser<Appinfo> PARSER;

        private String msgCallbackUrl_;

        private String offlineMsgCallbackUrl_;

        private String context_;

        private String messageFilter_;

        private String offlineResourceCallbackUrl_;

        @Override
        public boolean hasAppId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public long getAppId() {
            return this.appId_;
        }

        private void setAppId(long value) {
            this.bitField0_ |= 1;
            this.appId_ = value;
        }

        private void clearAppId() {
            // -2 is ~1, so this clears only the appId bit and leaves every other presence bit
            // intact. Each clear method uses the complement of its own bit, e.g. -65537 is ~65536.
            this.bitField0_ &= -2;
            this.appId_ = 0L;
        }

        @Override
        public String getMsgCallbackUrl() {
            return this.msgCallbackUrl_;
        }

        @Override
        public ByteString getMsgCallbackUrlBytes() {
            // Encodes the string to UTF-8 afresh on every call; nothing is cached.
            return ByteString.copyFromUtf8(this.msgCallbackUrl_);
        }

        private void setMsgCallbackUrl(String value) {
            // A null value throws before the bit is touched, so the message is left exactly as it
            // was.
            if (value != null) {
                this.bitField0_ |= 2;
                this.msgCallbackUrl_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setMsgCallbackUrlBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.msgCallbackUrl_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearMsgCallbackUrl() {
            this.bitField0_ &= -3;
            // Resets to the default instance's value, which the constructor makes the empty
            // string, and marks the field absent.
            this.msgCallbackUrl_ = getDefaultInstance().getMsgCallbackUrl();
        }

        @Override
        public String getOfflineMsgCallbackUrl() {
            return this.offlineMsgCallbackUrl_;
        }

        @Override
        public ByteString getOfflineMsgCallbackUrlBytes() {
            return ByteString.copyFromUtf8(this.offlineMsgCallbackUrl_);
        }

        private void setOfflineMsgCallbackUrl(String value) {
            if (value != null) {
                this.bitField0_ |= 4;
                this.offlineMsgCallbackUrl_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setOfflineMsgCallbackUrlBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 4;
                this.offlineMsgCallbackUrl_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearOfflineMsgCallbackUrl() {
            this.bitField0_ &= -5;
            this.offlineMsgCallbackUrl_ = getDefaultInstance().getOfflineMsgCallbackUrl();
        }

        @Override
        public long getUuidTTL() {
            return this.uuidTTL_;
        }

        private void setUuidTTL(long value) {
            this.bitField0_ |= 8;
            this.uuidTTL_ = value;
        }

        private void clearUuidTTL() {
            this.bitField0_ &= -9;
            this.uuidTTL_ = 0L;
        }

        @Override
        public boolean hasContext() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public String getContext() {
            return this.context_;
        }

        @Override
        public ByteString getContextBytes() {
            return ByteString.copyFromUtf8(this.context_);
        }

        private void setContext(String value) {
            if (value != null) {
                this.bitField0_ |= 16;
                this.context_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setContextBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 16;
                this.context_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearContext() {
            this.bitField0_ &= -17;
            this.context_ = getDefaultInstance().getContext();
        }

        @Override
        public String getMessageFilter() {
            return this.messageFilter_;
        }

        @Override
        public ByteString getMessageFilterBytes() {
            return ByteString.copyFromUtf8(this.messageFilter_);
        }

        private void setMessageFilter(String value) {
            if (value != null) {
                this.bitField0_ |= 32;
                this.messageFilter_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setMessageFilterBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 32;
                this.messageFilter_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearMessageFilter() {
            this.bitField0_ &= -33;
            this.messageFilter_ = getDefaultInstance().getMessageFilter();
        }

        @Override
        public boolean getEnableBlacklist() {
            return this.enableBlacklist_;
        }

        private void setEnableBlacklist(boolean value) {
            this.bitField0_ |= 64;
            this.enableBlacklist_ = value;
        }

        private void clearEnableBlacklist() {
            this.bitField0_ &= -65;
            this.enableBlacklist_ = false;
        }

        @Override
        public long getTopicMemberCount() {
            return this.topicMemberCount_;
        }

        private void setTopicMemberCount(long value) {
            this.bitField0_ |= 128;
            this.topicMemberCount_ = value;
        }

        private void clearTopicMemberCount() {
            this.bitField0_ &= -129;
            this.topicMemberCount_ = 0L;
        }

        @Override
        public boolean hasEnableAntiSpam() {
            return (this.bitField0_ & 256) == 256;
        }

        @Override
        public boolean getEnableAntiSpam() {
            return this.enableAntiSpam_;
        }

        private void setEnableAntiSpam(boolean value) {
            this.bitField0_ |= 256;
            this.enableAntiSpam_ = value;
        }

        private void clearEnableAntiSpam() {
            this.bitField0_ &= -257;
            this.enableAntiSpam_ = false;
        }

        @Override
        public int getMsgStorageTime() {
            return this.msgStorageTime_;
        }

        private void setMsgStorageTime(int value) {
            this.bitField0_ |= 512;
            this.msgStorageTime_ = value;
        }

        private void clearMsgStorageTime() {
            this.bitField0_ &= -513;
            this.msgStorageTime_ = 0;
        }

        @Override
        public boolean hasContactExpireTime() {
            return (this.bitField0_ & 1024) == 1024;
        }

        @Override
        public int getContactExpireTime() {
            return this.contactExpireTime_;
        }

        private void setContactExpireTime(int value) {
            this.bitField0_ |= 1024;
            this.contactExpireTime_ = value;
        }

        private void clearContactExpireTime() {
            this.bitField0_ &= -1025;
            this.contactExpireTime_ = 0;
        }

        @Override
        public int getP2PMaxQps() {
            return this.p2PMaxQps_;
        }

        private void setP2PMaxQps(int value) {
            this.bitField0_ |= 2048;
            this.p2PMaxQps_ = value;
        }

        private void clearP2PMaxQps() {
            this.bitField0_ &= -2049;
            this.p2PMaxQps_ = 0;
        }

        @Override
        public int getP2TMaxQps() {
            return this.p2TMaxQps_;
        }

        private void setP2TMaxQps(int value) {
            this.bitField0_ |= 4096;
            this.p2TMaxQps_ = value;
        }

        private void clearP2TMaxQps() {
            this.bitField0_ &= -4097;
            this.p2TMaxQps_ = 0;
        }

        @Override
        public int getUcMaxQps() {
            return this.ucMaxQps_;
        }

        private void setUcMaxQps(int value) {
            this.bitField0_ |= 8192;
            this.ucMaxQps_ = value;
        }

        private void clearUcMaxQps() {
            this.bitField0_ &= -8193;
            this.ucMaxQps_ = 0;
        }

        @Override
        public String getOfflineResourceCallbackUrl() {
            return this.offlineResourceCallbackUrl_;
        }

        @Override
        public ByteString getOfflineResourceCallbackUrlBytes() {
            return ByteString.copyFromUtf8(this.offlineResourceCallbackUrl_);
        }

        private void setOfflineResourceCallbackUrl(String value) {
            if (value != null) {
                this.bitField0_ |= 16384;
                this.offlineResourceCallbackUrl_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setOfflineResourceCallbackUrlBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 16384;
                this.offlineResourceCallbackUrl_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearOfflineResourceCallbackUrl() {
            this.bitField0_ &= -16385;
            this.offlineResourceCallbackUrl_ = getDefaultInstance().getOfflineResourceCallbackUrl();
        }

        @Override
        public int getOfflineMsgMaxCount() {
            return this.offlineMsgMaxCount_;
        }

        private void setOfflineMsgMaxCount(int value) {
            this.bitField0_ |= 32768;
            this.offlineMsgMaxCount_ = value;
        }

        private void clearOfflineMsgMaxCount() {
            this.bitField0_ &= -32769;
            this.offlineMsgMaxCount_ = 0;
        }

        @Override
        public boolean getEnableContacts() {
            return this.enableContacts_;
        }

        private void setEnableContacts(boolean value) {
            this.bitField0_ |= 65536;
            this.enableContacts_ = value;
        }

        private void clearEnableContacts() {
            this.bitField0_ &= -65537;
            this.enableContacts_ = false;
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. After the first call the cached size is
            // returned as is, so it stays correct only if no field changes afterwards.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Only fields whose presence bit is set are counted, so a field explicitly set to 0,
            // false or "" still adds its tag and value.
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt64Size(1, this.appId_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getMsgCallbackUrl());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getOfflineMsgCallbackUrl());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeUInt64Size(4, this.uuidTTL_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeStringSize(5, getContext());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeStringSize(6, getMessageFilter());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBoolSize(7, this.enableBlacklist_);
            }
            if ((this.bitField0_ & 128) == 128) {
                // This is int64, not uint64 as for appId. A negative count is sign-extended and
                // takes ten bytes, the same as negative values in the int32 fields below.
                size += CodedOutputStream.computeInt64Size(8, this.topicMemberCount_);
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeBoolSize(9, this.enableAntiSpam_);
            }
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeInt32Size(10, this.msgStorageTime_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeInt32Size(11, this.contactExpireTime_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                size += CodedOutputStream.computeInt32Size(12, this.p2PMaxQps_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size += CodedOutputStream.computeInt32Size(13, this.p2TMaxQps_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                size += CodedOutputStream.computeInt32Size(14, this.ucMaxQps_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                size += CodedOutputStream.computeStringSize(15, getOfflineResourceCallbackUrl());
            }
            if ((this.bitField0_ & 32768) == 32768) {
                size += CodedOutputStream.computeInt32Size(16, this.offlineMsgMaxCount_);
            }
            if ((this.bitField0_ & 65536) == 65536) {
                size += CodedOutputStream.computeBoolSize(17, this.enableContacts_);
            }
            // Unknown fields kept from parsing count toward the size, so a re-serialized message
            // includes them.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public static Appinfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            // Parsing fails or yields an uninitialized result if appId is missing, since appId is
            // the only field the initialization check requires.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Appinfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Appinfo.Builder newBuilder() {
            // Builders start from the default instance, so every field begins absent, with strings
            // empty and numbers zero or false.
            return DEFAULT_INSTANCE.toBuilder();
        }

        private Appinfo() {
            // Strings start as "" rather than null, so getters, the byte accessors and the size
            // calculation never see null.
            this.msgCallbackUrl_ = "";
            this.offlineMsgCallbackUrl_ = "";
            this.context_ = "";
            this.messageFilter_ = "";
            this.offlineResourceCallbackUrl_ = "";
            this.memoizedIsInitialized = -1;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Appinfo();
                case MAKE_IMMUTABLE:
                    // Every field is a primitive or a String, so there is nothing more to freeze.
                    return null;
                case IS_INITIALIZED:
                    // The answer is encoded as a non-null DEFAULT_INSTANCE for "initialized" and
                    // null for "not initialized". The memoized byte is -1 until a result is
                    // stored.
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // appId is the only field checked, so a message lacking it is uninitialized
                    // whatever else is set. The result is cached only when the caller passes true.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (hasAppId()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    } else if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                        return null;
                    } else {
                        return null;
                    }
                case NEW_BUILDER:
                    return new Appinfo.Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Appinfo other = (Appinfo) arg1;
                    // When merging, a field keeps this message's value unless other has it set, in
                    // which case other's value replaces it.
                    this.appId_ = visitor.visitLong(hasAppId(), this.appId_, other.hasAppId(), other.appId_);
                    this.msgCallbackUrl_ = visitor.visitString(hasMsgCallbackUrl(), this.msgCallbackUrl_, other.hasMsgCallbackUrl(), other.msgCallbackUrl_);
                    this.offlineMsgCallbackUrl_ = visitor.visitString(hasOfflineMsgCallbackUrl(), this.offlineMsgCallbackUrl_, other.hasOfflineMsgCallbackUrl(), other.offlineMsgCallbackUrl_);
                    this.uuidTTL_ = visitor.visitLong(hasUuidTTL(), this.uuidTTL_, other.hasUuidTTL(), other.uuidTTL_);
                    this.context_ = visitor.visitString(hasContext(), this.context_, other.hasContext(), other.context_);
                    this.messageFilter_ = visitor.visitString(hasMessageFilter(), this.messageFilter_, other.hasMessageFilter(), other.messageFilter_);
                    this.enableBlacklist_ = visitor.visitBoolean(hasEnableBlacklist(), this.enableBlacklist_, other.hasEnableBlacklist(), other.enableBlacklist_);
                    this.topicMemberCount_ = visitor.visitLong(hasTopicMemberCount(), this.topicMemberCount_, other.hasTopicMemberCount(), other.topicMemberCount_);
                    this.enableAntiSpam_ = visitor.visitBoolean(hasEnableAntiSpam(), this.enableAntiSpam_, other.hasEnableAntiSpam(), other.enableAntiSpam_);
                    this.msgStorageTime_ = visitor.visitInt(hasMsgStorageTime(), this.msgStorageTime_, other.hasMsgStorageTime(), other.msgStorageTime_);
                    this.contactExpireTime_ = visitor.visitInt(hasContactExpireTime(), this.contactExpireTime_, other.hasContactExpireTime(), other.contactExpireTime_);
                    this.p2PMaxQps_ = visitor.visitInt(hasP2PMaxQps(), this.p2PMaxQps_, other.hasP2PMaxQps(), other.p2PMaxQps_);
                    this.p2TMaxQps_ = visitor.visitInt(hasP2TMaxQps(), this.p2TMaxQps_, other.hasP2TMaxQps(), other.p2TMaxQps_);
                    this.ucMaxQps_ = visitor.visitInt(hasUcMaxQps(), this.ucMaxQps_, other.hasUcMaxQps(), other.ucMaxQps_);
                    this.offlineResourceCallbackUrl_ = visitor.visitString(hasOfflineResourceCallbackUrl(), this.offlineResourceCallbackUrl_, other.hasOfflineResourceCallbackUrl(), other.offlineResourceCallbackUrl_);
                    this.offlineMsgMaxCount_ = visitor.visitInt(hasOfflineMsgMaxCount(), this.offlineMsgMaxCount_, other.hasOfflineMsgMaxCount(), other.offlineMsgMaxCount_);
                    this.enableContacts_ = visitor.visitBoolean(hasEnableContacts(), this.enableContacts_, other.hasEnableContacts(), other.enableContacts_);
                    // Presence bits are combined only when merging. Any other visitor leaves this
                    // message's bits as they were, even though the value fields above were
                    // visited.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number shifted left by three, ORed with the
                            // wire type. For example, 8 is field 1 as a varint (1 << 3 | 0), 18 is
                            // field 2 length-delimited (2 << 3 | 2), and 128 is field 16 as a
                            // varint (16 << 3). A tag of 0 means the input has ended.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // The presence bit is set together with the value. If a field
                                // appears more than once, each later occurrence overwrites the
                                // earlier one, so the last one wins.
                                this.bitField0_ |= 1;
                                this.appId_ = input.readUInt64();
                            } else if (tag == 18) {
                                String s = input.readString();
                                this.bitField0_ |= 2;
                                this.msgCallbackUrl_ = s;
                            } else if (tag == 26) {
                                String s2 = input.readString();
                                this.bitField0_ |= 4;
                                this.offlineMsgCallbackUrl_ = s2;
                            } else if (tag == 32) {
                                this.bitField0_ |= 8;
                                this.uuidTTL_ = input.readUInt64();
                            } else if (tag == 42) {
                                String s3 = input.readString();
                                this.bitField0_ |= 16;
                                this.context_ = s3;
                            } else if (tag == 50) {
                                String s4 = input.readString();
                                this.bitField0_ |= 32;
                                this.messageFilter_ = s4;
                            } else if (tag == 56) {
                                this.bitField0_ |= 64;
                                this.enableBlacklist_ = input.readBool();
                            } else if (tag == 64) {
                                this.bitField0_ |= 128;
                                this.topicMemberCount_ = input.readInt64();
                            } else if (tag == 72) {
                                this.bitField0_ |= 256;
                                this.enableAntiSpam_ = input.readBool();
                            } else if (tag == 80) {
                                this.bitField0_ |= 512;
                                this.msgStorageTime_ = input.readInt32();
                            } else if (tag == 88) {
                                this.bitField0_ |= 1024;
                                this.contactExpireTime_ = input.readInt32();
                            } else if (tag == 96) {
                                this.bitField0_ |= 2048;
                                this.p2PMaxQps_ = input.readInt32();
                            } else if (tag == 104) {
                                this.bitField0_ |= 4096;
                                this.p2TMaxQps_ = input.readInt32();
                            } else if (tag == 112) {
                                this.bitField0_ |= 8192;
                                this.ucMaxQps_ = input.readInt32();
                            } else if (tag == 122) {
                                String s5 = input.readString();
                                this.bitField0_ |= 16384;
                                this.offlineResourceCallbackUrl_ = s5;
                            } else if (tag == 128) {
                                this.bitField0_ |= 32768;
                                this.offlineMsgMaxCount_ = input.readInt32();
                            } else if (tag == 136) {
                                this.bitField0_ |= 65536;
                                this.enableContacts_ = input.readBool();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached to the exception so callers
                            // can see what was read before the failure. The unchecked wrapper is
                            // needed because this method declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // A plain I/O failure becomes the same protocol exception type, so
                            // callers only handle one kind of parse failure.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch; the method then returns DEFAULT_INSTANCE.
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. Because PARSER is volatile, a thread that reads it
                    // as non-null also sees a fully built parser, and the second check under the
                    // lock keeps a second parser from being built.
                    if (PARSER == null) {
                        synchronized (Appinfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // The default instance is built and frozen once at class load. Parsing, newBuilder and
            // the parser all start from it.
            Appinfo defaultInstance = new Appinfo();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static Appinfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Appinfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    /**
     * <pre>
     * 应用基础信息
     * </pre>
     *
     * Protobuf type {@code Mimc.Appinfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Appinfo, Builder> implements
        AppinfoOrBuilder {
      /**
       * Private, so builders come from the static factories. Starting from DEFAULT_INSTANCE means
       * every presence bit begins cleared.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public boolean hasAppId() {
        // Reads go straight to the current instance without copying, so hasX and getX on a builder
        // reflect every set and clear made so far.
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
        // copyOnWrite must run before any mutation. The builder's instance may still be shared
        // with DEFAULT_INSTANCE or with a message already returned by build, and writing without
        // copying first would change those as well.
        copyOnWrite();
        // Stores the raw 64 bits; on the wire they are treated as unsigned.
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>optional uint64 appId = 1;</code>
       */
      public Builder clearAppId() {
        // Clearing copies first for the same reason. Afterwards hasAppId is false and writeTo
        // leaves field 1 out.
        copyOnWrite();
        instance.clearAppId();
        return this;
      }

      /**
       * <code>optional string msgCallbackUrl = 2;</code>
       */
      public boolean hasMsgCallbackUrl() {
        return instance.hasMsgCallbackUrl();
      }
      /**
       * <code>optional string msgCallbackUrl = 2;</code>
       */
      public String getMsgCallbackUrl() {
        return instance.getMsgCallbackUrl();
      }
      /**
       * <code>optional string msgCallbackUrl = 2;</code>
       */
      public ByteString
          getMsgCallbackUrlBytes() {
        return instance.getMsgCallbackUrlBytes();
      }
      /**
       * <code>optional string msgCallbackUrl = 2;</code>
       */
      public Builder setMsgCallbackUrl(
          String value) {
        // Same copy-then-mutate order as setAppId.
        copyOnWrite();
        instance.setMsgCallbackUrl(value);
        return this;
      }
      /**
       * <code>optional string msgCallbackUrl = 2;</code>
       */
      public Builder clearMsgCallbackUrl() {
        copyOnWrite();
        instance.clearMsgCallbackUrl();
        return this;
      }
      /**
       * <code>optional string msgCallbackUrl = 2;</code>
       */
      public Builder setMsgCallbackUrlBytes(
          ByteString value) {
        // Sets the string field from its UTF-8 bytes rather than from a String, with the same
        // copy-first order.
        copyOnWrite();
        instance.setMsgCallbackUrlBytes(value);
        return this;
      }

      /**
       * <code>optional string offlineMsgCallbackUrl = 3;</code>
       */
      public boolean hasOfflineMsgCallbackUrl() {
        return instance.hasOfflineMsgCallbackUrl();
      }
      /**
       * <code>optional string offlineMsgCallbackUrl = 3;</code>
       */
      public String getOfflineMsgCallbackUrl() {
        return instance.getOfflineMsgCallbackUrl();
      }
      /**
       * <code>optional string offlineMsgCallbackUrl = 3;</code>
       */
      public ByteString
          getOfflineMsgCallbackUrlBytes() {
        return instance.getOfflineMsgCallbackUrlBytes();
      }
      /**
       * <code>optional string offlineMsgCallbackUrl = 3;</code>
       */
      public Builder setOfflineMsgCallbackUrl(
          String value) {
        copyOnWrite();
        instance.setOfflineMsgCallbackUrl(value);
        return this;
      }
      /**
       * <code>optional string offlineMsgCallbackUrl = 3;</code>
       */
      public Builder clearOfflineMsgCallbackUrl() {
        copyOnWrite();
        instance.clearOfflineMsgCallbackUrl();
        return this;
      }
      /**
       * <code>optional string offlineMsgCallbackUrl = 3;</code>
       */
      public Builder setOfflineMsgCallbackUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOfflineMsgCallbackUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 用户使用单次uuid的过期时间
       * </pre>
       *
       * <code>optional uint64 uuidTTL = 4;</code>
       */
      public boolean hasUuidTTL() {
        return instance.hasUuidTTL();
      }
      /**
       * <pre>
       * 用户使用单次uuid的过期时间
       * </pre>
       *
       * <code>optional uint64 uuidTTL = 4;</code>
       */
      public long getUuidTTL() {
        return instance.getUuidTTL();
      }
      /**
       * <pre>
       * 用户使用单次uuid的过期时间
       * </pre>
       *
       * <code>optional uint64 uuidTTL = 4;</code>
       */
      public Builder setUuidTTL(long value) {
        // Unsigned 64-bit like appId. A value above Long.MAX_VALUE has to be passed as the
        // matching negative long.
        copyOnWrite();
        instance.setUuidTTL(value);
        return this;
      }
      /**
       * <pre>
       * 用户使用单次uuid的过期时间
       * </pre>
       *
       * <code>optional uint64 uuidTTL = 4;</code>
       */
      public Builder clearUuidTTL() {
        copyOnWrite();
        instance.clearUuidTTL();
        return this;
      }

      /**
       * <code>optional string context = 5;</code>
       */
      public boolean hasContext() {
        return instance.hasContext();
      }
      /**
       * <code>optional string context = 5;</code>
       */
      public String getContext() {
        return instance.getContext();
      }
      /**
       * <code>optional string context = 5;</code>
       */
      public ByteString
          getContextBytes() {
        return instance.getContextBytes();
      }
      /**
       * <code>optional string context = 5;</code>
       */
      public Builder setContext(
          String value) {
        copyOnWrite();
        instance.setContext(value);
        return this;
      }
      /**
       * <code>optional string context = 5;</code>
       */
      public Builder clearContext() {
        copyOnWrite();
        instance.clearContext();
        return this;
      }
      /**
       * <code>optional string context = 5;</code>
       */
      public Builder setContextBytes(
          ByteString value) {
        copyOnWrite();
        instance.setContextBytes(value);
        return this;
      }

      /**
       * <pre>
       * 消息过滤规则
       * </pre>
       *
       * <code>optional string messageFilter = 6;</code>
       */
      public boolean hasMessageFilter() {
        return instance.hasMessageFilter();
      }
      /**
       * <pre>
       * 消息过滤规则
       * </pre>
       *
       * <code>optional string messageFilter = 6;</code>
       */
      public String getMessageFilter() {
        return instance.getMessageFilter();
      }
      /**
       * <pre>
       * 消息过滤规则
       * </pre>
       *
       * <code>optional string messageFilter = 6;</code>
       */
      public ByteString
          getMessageFilterBytes() {
        return instance.getMessageFilterBytes();
      }
      /**
       * <pre>
       * 消息过滤规则
       * </pre>
       *
       * <code>optional string messageFilter = 6;</code>
       */
      public Builder setMessageFilter(
          String value) {
        copyOnWrite();
        instance.setMessageFilter(value);
        return this;
      }
      /**
       * <pre>
       * 消息过滤规则
       * </pre>
       *
       * <code>optional string messageFilter = 6;</code>
       */
      public Builder clearMessageFilter() {
        copyOnWrite();
        instance.clearMessageFilter();
        return this;
      }
      /**
       * <pre>
       * 消息过滤规则
       * </pre>
       *
       * <code>optional string messageFilter = 6;</code>
       */
      public Builder setMessageFilterBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMessageFilterBytes(value);
        return this;
      }

      /**
       * <pre>
       * 是否开启黑名单机制
       * </pre>
       *
       * <code>optional bool enableBlacklist = 7;</code>
       */
      public boolean hasEnableBlacklist() {
        return instance.hasEnableBlacklist();
      }
      /**
       * <pre>
       * 是否开启黑名单机制
       * </pre>
       *
       * <code>optional bool enableBlacklist = 7;</code>
       */
      public boolean getEnableBlacklist() {
        return instance.getEnableBlacklist();
      }
      /**
       * <pre>
       * 是否开启黑名单机制
       * </pre>
       *
       * <code>optional bool enableBlacklist = 7;</code>
       */
      public Builder setEnableBlacklist(boolean value) {
        // To leave field 7 out of the output, use clearEnableBlacklist rather than
        // setEnableBlacklist(false). writeTo emits any field whose presence bit is on, even when
        // its value is false.
        copyOnWrite();
        instance.setEnableBlacklist(value);
        return this;
      }
      /**
       * <pre>
       * 是否开启黑名单机制
       * </pre>
       *
       * <code>optional bool enableBlacklist = 7;</code>
       */
      public Builder clearEnableBlacklist() {
        copyOnWrite();
        instance.clearEnableBlacklist();
        return this;
      }

      /**
       * <pre>
       * 群成员最大数
       * </pre>
       *
       * <code>optional int64 topicMemberCount = 8;</code>
       */
      public boolean hasTopicMemberCount() {
        return instance.hasTopicMemberCount();
      }
      /**
       * <pre>
       * 群成员最大数
       * </pre>
       *
       * <code>optional int64 topicMemberCount = 8;</code>
       */
      public long getTopicMemberCount() {
        return instance.getTopicMemberCount();
      }
      /**
       * <pre>
       * 群成员最大数
       * </pre>
       *
       * <code>optional int64 topicMemberCount = 8;</code>
       */
      public Builder setTopicMemberCount(long value) {
        // Signed 64-bit, so a negative count is representable here and costs 10 bytes when
        // written.
        copyOnWrite();
        instance.setTopicMemberCount(value);
        return this;
      }
      /**
       * <pre>
       * 群成员最大数
       * </pre>
       *
       * <code>optional int64 topicMemberCount = 8;</code>
       */
      public Builder clearTopicMemberCount() {
        copyOnWrite();
        instance.clearTopicMemberCount();
        return this;
      }

      /**
       * <pre>
       * 是否开启反垃圾功能
       * </pre>
       *
       * <code>optional bool enableAntiSpam = 9;</code>
       */
      public boolean hasEnableAntiSpam() {
        return instance.hasEnableAntiSpam();
      }
      /**
       * <pre>
       * 是否开启反垃圾功能
       * </pre>
       *
       * <code>optional bool enableAntiSpam = 9;</code>
       */
      public boolean getEnableAntiSpam() {
        return instance.getEnableAntiSpam();
      }
      /**
       * <pre>
       * 是否开启反垃圾功能
       * </pre>
       *
       * <code>optional bool enableAntiSpam = 9;</code>
       */
      public Builder setEnableAntiSpam(boolean value) {
        // As with enableBlacklist, false is a value that gets sent. Only clearing removes field 9
        // from the output.
        copyOnWrite();
        instance.setEnableAntiSpam(value);
        return this;
      }
      /**
       * <pre>
       * 是否开启反垃圾功能
       * </pre>
       *
       * <code>optional bool enableAntiSpam = 9;</code>
       */
      public Builder clearEnableAntiSpam() {
        copyOnWrite();
        instance.clearEnableAntiSpam();
        return this;
      }

      /**
       * <pre>
       * 消息存储时间
       * </pre>
       *
       * <code>optional int32 msgStorageTime = 10;</code>
       */
      public boolean hasMsgStorageTime() {
        return instance.hasMsgStorageTime();
      }
      /**
       * <pre>
       * 消息存储时间
       * </pre>
       *
       * <code>optional int32 msgStorageTime = 10;</code>
       */
      public int getMsgStorageTime() {
        return instance.getMsgStorageTime();
      }
      /**
       * <pre>
       * 消息存储时间
       * </pre>
       *
       * <code>optional int32 msgStorageTime = 10;</code>
       */
      public Builder setMsgStorageTime(int value) {
        // msgStorageTime is int32, so a negative value, if set, is sign-extended and costs 10
        // bytes on the wire.
        copyOnWrite();
        instance.setMsgStorageTime(value);
        return this;
      }
      /**
       * <pre>
       * 消息存储时间
       * </pre>
       *
       * <code>optional int32 msgStorageTime = 10;</code>
       */
      public Builder clearMsgStorageTime() {
        copyOnWrite();
        instance.clearMsgStorageTime();
        return this;
      }

      /**
       * <pre>
       * 好友申请过期时间
       * </pre>
       *
       * <code>optional int32 contactExpireTime = 11;</code>
       */
      public boolean hasContactExpireTime() {
        return instance.hasContactExpireTime();
      }
      /**
       * <pre>
       * 好友申请过期时间
       * </pre>
       *
       * <code>optional int32 contactExpireTime = 11;</code>
       */
      public int getContactExpireTime() {
        return instance.getContactExpireTime();
      }
      /**
       * <pre>
       * 好友申请过期时间
       * </pre>
       *
       * <code>optional int32 contactExpireTime = 11;</code>
       */
      public Builder setContactExpireTime(int value) {
        copyOnWrite();
        instance.setContactExpireTime(value);
        return this;
      }
      /**
       * <pre>
       * 好友申请过期时间
       * </pre>
       *
       * <code>optional int32 contactExpireTime = 11;</code>
       */
      public Builder clearContactExpireTime() {
        copyOnWrite();
        instance.clearContactExpireTime();
        return this;
      }

      /**
       * <pre>
       * 单聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2PMaxQps = 12;</code>
       */
      public boolean hasP2PMaxQps() {
        return instance.hasP2PMaxQps();
      }
      /**
       * <pre>
       * 单聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2PMaxQps = 12;</code>
       */
      public int getP2PMaxQps() {
        return instance.getP2PMaxQps();
      }
      /**
       * <pre>
       * 单聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2PMaxQps = 12;</code>
       */
      public Builder setP2PMaxQps(int value) {
        // P2PMaxQps, P2TMaxQps and ucMaxQps are separate int32 fields, 12 to 14, with bits
        // 0x00000800, 0x00001000 and 0x00002000. Setting one never affects the others.
        copyOnWrite();
        instance.setP2PMaxQps(value);
        return this;
      }
      /**
       * <pre>
       * 单聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2PMaxQps = 12;</code>
       */
      public Builder clearP2PMaxQps() {
        copyOnWrite();
        instance.clearP2PMaxQps();
        return this;
      }

      /**
       * <pre>
       * 群聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2TMaxQps = 13;</code>
       */
      public boolean hasP2TMaxQps() {
        return instance.hasP2TMaxQps();
      }
      /**
       * <pre>
       * 群聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2TMaxQps = 13;</code>
       */
      public int getP2TMaxQps() {
        return instance.getP2TMaxQps();
      }
      /**
       * <pre>
       * 群聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2TMaxQps = 13;</code>
       */
      public Builder setP2TMaxQps(int value) {
        copyOnWrite();
        instance.setP2TMaxQps(value);
        return this;
      }
      /**
       * <pre>
       * 群聊每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 P2TMaxQps = 13;</code>
       */
      public Builder clearP2TMaxQps() {
        copyOnWrite();
        instance.clearP2TMaxQps();
        return this;
      }

      /**
       * <pre>
       * 单用户每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 ucMaxQps = 14;</code>
       */
      public boolean hasUcMaxQps() {
        return instance.hasUcMaxQps();
      }
      /**
       * <pre>
       * 单用户每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 ucMaxQps = 14;</code>
       */
      public int getUcMaxQps() {
        return instance.getUcMaxQps();
      }
      /**
       * <pre>
       * 单用户每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 ucMaxQps = 14;</code>
       */
      public Builder setUcMaxQps(int value) {
        copyOnWrite();
        instance.setUcMaxQps(value);
        return this;
      }
      /**
       * <pre>
       * 单用户每秒发送的消息量
       * </pre>
       *
       * <code>optional int32 ucMaxQps = 14;</code>
       */
      public Builder clearUcMaxQps() {
        copyOnWrite();
        instance.clearUcMaxQps();
        return this;
      }

      /**
       * <pre>
       * 离线资源的回调地址
       * </pre>
       *
       * <code>optional string offlineResourceCallbackUrl = 15;</code>
       */
      public boolean hasOfflineResourceCallbackUrl() {
        return instance.hasOfflineResourceCallbackUrl();
      }
      /**
       * <pre>
       * 离线资源的回调地址
       * </pre>
       *
       * <code>optional string offlineResourceCallbackUrl = 15;</code>
       */
      public String getOfflineResourceCallbackUrl() {
        return instance.getOfflineResourceCallbackUrl();
      }
      /**
       * <pre>
       * 离线资源的回调地址
       * </pre>
       *
       * <code>optional string offlineResourceCallbackUrl = 15;</code>
       */
      public ByteString
          getOfflineResourceCallbackUrlBytes() {
        return instance.getOfflineResourceCallbackUrlBytes();
      }
      /**
       * <pre>
       * 离线资源的回调地址
       * </pre>
       *
       * <code>optional string offlineResourceCallbackUrl = 15;</code>
       */
      public Builder setOfflineResourceCallbackUrl(
          String value) {
        copyOnWrite();
        instance.setOfflineResourceCallbackUrl(value);
        return this;
      }
      /**
       * <pre>
       * 离线资源的回调地址
       * </pre>
       *
       * <code>optional string offlineResourceCallbackUrl = 15;</code>
       */
      public Builder clearOfflineResourceCallbackUrl() {
        copyOnWrite();
        instance.clearOfflineResourceCallbackUrl();
        return this;
      }
      /**
       * <pre>
       * 离线资源的回调地址
       * </pre>
       *
       * <code>optional string offlineResourceCallbackUrl = 15;</code>
       */
      public Builder setOfflineResourceCallbackUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOfflineResourceCallbackUrlBytes(value);
        return this;
      }

      /**
       * <pre>
       * 用户离线消息存储个数
       * </pre>
       *
       * <code>optional int32 offlineMsgMaxCount = 16;</code>
       */
      public boolean hasOfflineMsgMaxCount() {
        return instance.hasOfflineMsgMaxCount();
      }
      /**
       * <pre>
       * 用户离线消息存储个数
       * </pre>
       *
       * <code>optional int32 offlineMsgMaxCount = 16;</code>
       */
      public int getOfflineMsgMaxCount() {
        return instance.getOfflineMsgMaxCount();
      }
      /**
       * <pre>
       * 用户离线消息存储个数
       * </pre>
       *
       * <code>optional int32 offlineMsgMaxCount = 16;</code>
       */
      public Builder setOfflineMsgMaxCount(int value) {
        // int32, so the largest storable count is 2147483647.
        copyOnWrite();
        instance.setOfflineMsgMaxCount(value);
        return this;
      }
      /**
       * <pre>
       * 用户离线消息存储个数
       * </pre>
       *
       * <code>optional int32 offlineMsgMaxCount = 16;</code>
       */
      public Builder clearOfflineMsgMaxCount() {
        copyOnWrite();
        instance.clearOfflineMsgMaxCount();
        return this;
      }

      /**
       * <pre>
       * 是否开启联系人功能
       * </pre>
       *
       * <code>optional bool enableContacts = 17;</code>
       */
      public boolean hasEnableContacts() {
        return instance.hasEnableContacts();
      }
      /**
       * <pre>
       * 是否开启联系人功能
       * </pre>
       *
       * <code>optional bool enableContacts = 17;</code>
       */
      public boolean getEnableContacts() {
        return instance.getEnableContacts();
      }
      /**
       * <pre>
       * 是否开启联系人功能
       * </pre>
       *
       * <code>optional bool enableContacts = 17;</code>
       */
      public Builder setEnableContacts(boolean value) {
        // Uses bit 0x00010000. As with the other bool fields, false is still written once set.
        copyOnWrite();
        instance.setEnableContacts(value);
        return this;
      }
      /**
       * <pre>
       * 是否开启联系人功能
       * </pre>
       *
       * <code>optional bool enableContacts = 17;</code>
       */
      public Builder clearEnableContacts() {
        copyOnWrite();
        instance.clearEnableContacts();
        return this;
      }
    }
  }
  /**
   * Read-only view shared by the immutable Appinfo and its Builder, so code that only reads
   * settings can take either one. For every optional field, hasX is the only way to tell an
   * explicit 0, false or empty string apart from a field that was never set.
   */
  public interface AppinfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional uint64 appId = 1;</code>
     */
    boolean hasAppId();
    /**
     * <code>optional uint64 appId = 1;</code>
     */
    long getAppId();

    /**
     * <code>optional string msgCallbackUrl = 2;</code>
     */
    boolean hasMsgCallbackUrl();
    /**
     * <code>optional string msgCallbackUrl = 2;</code>
     */
    String getMsgCallbackUrl();
    /**
     * <code>optional string msgCallbackUrl = 2;</code>
     */
    ByteString
    getMsgCallbackUrlBytes();

    /**
     * <code>optional string offlineMsgCallbackUrl = 3;</code>
     */
    boolean hasOfflineMsgCallbackUrl();
    /**
     * <code>optional string offlineMsgCallbackUrl = 3;</code>
     */
    String getOfflineMsgCallbackUrl();
    /**
     * <code>optional string offlineMsgCallbackUrl = 3;</code>
     */
    ByteString
    getOfflineMsgCallbackUrlBytes();

    /**
     * <pre>
     * 用户使用单次uuid的过期时间
     * </pre>
     *
     * <code>optional uint64 uuidTTL = 4;</code>
     */
    boolean hasUuidTTL();
    /**
     * <pre>
     * 用户使用单次uuid的过期时间
     * </pre>
     *
     * <code>optional uint64 uuidTTL = 4;</code>
     */
    long getUuidTTL();

    /**
     * <code>optional string context = 5;</code>
     */
    boolean hasContext();
    /**
     * <code>optional string context = 5;</code>
     */
    String getContext();
    /**
     * <code>optional string context = 5;</code>
     */
    ByteString
    getContextBytes();

    /**
     * <pre>
     * 消息过滤规则
     * </pre>
     *
     * <code>optional string messageFilter = 6;</code>
     */
    boolean hasMessageFilter();
    /**
     * <pre>
     * 消息过滤规则
     * </pre>
     *
     * <code>optional string messageFilter = 6;</code>
     */
    String getMessageFilter();
    /**
     * <pre>
     * 消息过滤规则
     * </pre>
     *
     * <code>optional string messageFilter = 6;</code>
     */
    ByteString
    getMessageFilterBytes();

    /**
     * <pre>
     * 是否开启黑名单机制
     * </pre>
     *
     * <code>optional bool enableBlacklist = 7;</code>
     */
    boolean hasEnableBlacklist();
    /**
     * <pre>
     * 是否开启黑名单机制
     * </pre>
     *
     * <code>optional bool enableBlacklist = 7;</code>
     */
    boolean getEnableBlacklist();

    /**
     * <pre>
     * 群成员最大数
     * </pre>
     *
     * <code>optional int64 topicMemberCount = 8;</code>
     */
    boolean hasTopicMemberCount();
    /**
     * <pre>
     * 群成员最大数
     * </pre>
     *
     * <code>optional int64 topicMemberCount = 8;</code>
     */
    long getTopicMemberCount();

    /**
     * <pre>
     * 是否开启反垃圾功能
     * </pre>
     *
     * <code>optional bool enableAntiSpam = 9;</code>
     */
    boolean hasEnableAntiSpam();
    /**
     * <pre>
     * 是否开启反垃圾功能
     * </pre>
     *
     * <code>optional bool enableAntiSpam = 9;</code>
     */
    boolean getEnableAntiSpam();

    /**
     * <pre>
     * 消息存储时间
     * </pre>
     *
     * <code>optional int32 msgStorageTime = 10;</code>
     */
    boolean hasMsgStorageTime();
    /**
     * <pre>
     * 消息存储时间
     * </pre>
     *
     * <code>optional int32 msgStorageTime = 10;</code>
     */
    int getMsgStorageTime();

    /**
     * <pre>
     * 好友申请过期时间
     * </pre>
     *
     * <code>optional int32 contactExpireTime = 11;</code>
     */
    boolean hasContactExpireTime();
    /**
     * <pre>
     * 好友申请过期时间
     * </pre>
     *
     * <code>optional int32 contactExpireTime = 11;</code>
     */
    int getContactExpireTime();

    /**
     * <pre>
     * 单聊每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 P2PMaxQps = 12;</code>
     */
    boolean hasP2PMaxQps();
    /**
     * <pre>
     * 单聊每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 P2PMaxQps = 12;</code>
     */
    int getP2PMaxQps();

    /**
     * <pre>
     * 群聊每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 P2TMaxQps = 13;</code>
     */
    boolean hasP2TMaxQps();
    /**
     * <pre>
     * 群聊每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 P2TMaxQps = 13;</code>
     */
    int getP2TMaxQps();

    /**
     * <pre>
     * 单用户每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 ucMaxQps = 14;</code>
     */
    boolean hasUcMaxQps();
    /**
     * <pre>
     * 单用户每秒发送的消息量
     * </pre>
     *
     * <code>optional int32 ucMaxQps = 14;</code>
     */
    int getUcMaxQps();

    /**
     * <pre>
     * 离线资源的回调地址
     * </pre>
     *
     * <code>optional string offlineResourceCallbackUrl = 15;</code>
     */
    boolean hasOfflineResourceCallbackUrl();
    /**
     * <pre>
     * 离线资源的回调地址
     * </pre>
     *
     * <code>optional string offlineResourceCallbackUrl = 15;</code>
     */
    String getOfflineResourceCallbackUrl();
    /**
     * <pre>
     * 离线资源的回调地址
     * </pre>
     *
     * <code>optional string offlineResourceCallbackUrl = 15;</code>
     */
    ByteString
    getOfflineResourceCallbackUrlBytes();

    /**
     * <pre>
     * 用户离线消息存储个数
     * </pre>
     *
     * <code>optional int32 offlineMsgMaxCount = 16;</code>
     */
    boolean hasOfflineMsgMaxCount();
    /**
     * <pre>
     * 用户离线消息存储个数
     * </pre>
     *
     * <code>optional int32 offlineMsgMaxCount = 16;</code>
     */
    int getOfflineMsgMaxCount();

    /**
     * <pre>
     * 是否开启联系人功能
     * </pre>
     *
     * <code>optional bool enableContacts = 17;</code>
     */
    boolean hasEnableContacts();
    /**
     * <pre>
     * 是否开启联系人功能
     * </pre>
     *
     * <code>optional bool enableContacts = 17;</code>
     */
    boolean getEnableContacts();
  }
  public interface QueryAppinfoRequestOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>uint64 app_id = 1;</code>
     */
    boolean hasAppId();
    /**
     * <code>uint64 app_id = 1;</code>
     */
    long getAppId();

    /**
     * <code>optional string context = 2;</code>
     */
    boolean hasContext();
    /**
     * <code>optional string context = 2;</code>
     */
    String getContext();
    /**
     * <code>optional string context = 2;</code>
     */
    com.google.protobuf.ByteString
        getContextBytes();
  }
  public static final class QueryAppinfoRequest extends
      com.google.protobuf.GeneratedMessageLite<
          QueryAppinfoRequest, QueryAppinfoRequest.Builder> implements
      QueryAppinfoRequestOrBuilder {
    private QueryAppinfoRequest() {
      context_ = "";
    }
    /**
     * Bit 0x1 marks app_id as set and 0x2 marks context; writeTo and getSerializedSize go by these
     * bits, not by the values.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int APPID_FIELD_NUMBER = 1;
    private long appId_;
    /**
     * <code>uint64 app_id = 1;</code>
     */
    @Override
    public boolean hasAppId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>uint64 app_id = 1;</code>
     */
    @Override
    public long getAppId() {
      return appId_;
    }
    private void setAppId(long value) {
      // Setting app_id to 0 still marks it present, so an explicit zero is serialized.
      bitField0_ |= 0x00000001;
      appId_ = value;
    }
    private void clearAppId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      appId_ = 0L;
    }

    public static final int CONTEXT_FIELD_NUMBER = 2;
    private String context_;
    /**
     * <code>optional string context = 2;</code>
     */
    @Override
    public boolean hasContext() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string context = 2;</code>
     */
    @Override
    public String getContext() {
      return context_;
    }
    /**
     * <code>optional string context = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getContextBytes() {
      // Each call encodes the string again, so it returns a new ByteString every time.
      return com.google.protobuf.ByteString.copyFromUtf8(context_);
    }
    /**
     * <code>optional string context = 2;</code>
     */
    private void setContext(
        String value) {
      // The null check comes before the presence bit is set, so a null argument leaves the message
      // unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      context_ = value;
    }
    /**
     * <code>optional string context = 2;</code>
     */
    private void clearContext() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // This resets to the default instance's value, which the constructor sets to "".
      context_ = getDefaultInstance().getContext();
    }
    /**
     * <code>optional string context = 2;</code>
     */
    private void setContextBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      // The bytes are decoded as UTF-8 and stored as a String; getContextBytes encodes them back.
      context_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in field-number order, with unknown fields last.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getContext());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means the size has not been computed; once stored, later calls return it without
      // recounting.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: app_id 300 takes 1 tag byte plus 2 varint bytes, adding 3.
        size += CodedOutputStream
          .computeUInt64Size(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeStringSize(2, getContext());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static QueryAppinfoRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QueryAppinfoRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryAppinfoRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QueryAppinfoRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryAppinfoRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static QueryAppinfoRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryAppinfoRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix first, then only that many bytes as the message.
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryAppinfoRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryAppinfoRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static QueryAppinfoRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QueryAppinfoRequest prototype) {
      // Starts from the default instance and merges the prototype's set fields into it.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          QueryAppinfoRequest, Builder> implements
        QueryAppinfoRequestOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.QueryAppinfoRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>uint64 app_id = 1;</code>
       */
      @Override
      public boolean hasAppId() {
        return instance.hasAppId();
      }
      /**
       * <code>uint64 app_id = 1;</code>
       */
      @Override
      public long getAppId() {
        return instance.getAppId();
      }
      /**
       * <code>uint64 app_id = 1;</code>
       */
      public Builder setAppId(long value) {
        // copyOnWrite runs before every change so that messages already built from this builder
        // stay unchanged.
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>uint64 app_id = 1;</code>
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }

      /**
       * <code>optional string context = 2;</code>
       */
      @Override
      public boolean hasContext() {
        return instance.hasContext();
      }
      /**
       * <code>optional string context = 2;</code>
       */
      @Override
      public String getContext() {
        return instance.getContext();
      }
      /**
       * <code>optional string context = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getContextBytes() {
        return instance.getContextBytes();
      }
      /**
       * <code>optional string context = 2;</code>
       */
      public Builder setContext(
          String value) {
        copyOnWrite();
        instance.setContext(value);
        return this;
      }
      /**
       * <code>optional string context = 2;</code>
       */
      public Builder clearContext() {  copyOnWrite();
        instance.clearContext();
        return this;
      }
      /**
       * <code>optional string context = 2;</code>
       */
      public Builder setContextBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContextBytes(value);
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0,
        Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new QueryAppinfoRequest();
        }
        case IS_INITIALIZED: {
          // The byte is -1 for not yet checked, 0 for missing required fields and 1 for complete;
          // a non-null return means initialized.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // app_id is the only field this check requires; context may be absent.
          if (!hasAppId()) {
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
          QueryAppinfoRequest other = (QueryAppinfoRequest) arg1;
          appId_= visitor.visitLong(
              hasAppId(), appId_,
              other.hasAppId(), other.appId_);
          context_ = visitor.visitString(
              hasContext(), context_,
              other.hasContext(), other.context_);
          // Presence bits are combined only for a merge; other visitors must not change which
          // fields count as set.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // A zero tag means the input has ended, so the loop stops without error.
                case 0:
                  done = true;
                  break;
                default: {
                  // Any other tag is kept in unknownFields so writeTo can emit it again; a false
                  // return stops the loop early.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is (field 1 << 3) | wire type 0 (varint), so it carries app_id; tag 18
                // below is (2 << 3) | 2 (length-delimited) for context.
                case 8: {
                  bitField0_ |= 0x00000001;
                  appId_ = input.readUInt64();
                  break;
                }
                case 18: {
                  String s = input.readString();
                  // The presence bit is set only after readString succeeds, so a failed read
                  // leaves context unmarked.
                  bitField0_ |= 0x00000002;
                  context_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Errors are wrapped in RuntimeException and carry this partly filled message for the
            // caller.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
          // Falls through: a merge returns the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<QueryAppinfoRequest> parser = PARSER;
          // Double-checked locking on the volatile PARSER creates one parser even when threads
          // race.
          if (parser == null) {
            synchronized (QueryAppinfoRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<QueryAppinfoRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    }
      throw new UnsupportedOperationException();
    }

    private static final QueryAppinfoRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QueryAppinfoRequest();
      // The default instance is made immutable once at class load; builders and parsers start from
      // it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QueryAppinfoRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<QueryAppinfoRequest> PARSER;

    public static com.google.protobuf.Parser<QueryAppinfoRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read side shared by SmsNodeInfo and its Builder, so code can read either one without knowing
   * which it holds.
   */
  public interface SmsNodeInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>required string smsNodeName = 1;</code>
     * @return Whether the smsNodeName field is set.
     */
    boolean hasSmsNodeName();
    /**
     * <code>required string smsNodeName = 1;</code>
     * @return The smsNodeName.
     */
    String getSmsNodeName();
    /**
     * <code>required string smsNodeName = 1;</code>
     * @return The bytes for smsNodeName.
     */
    ByteString
        getSmsNodeNameBytes();

    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @return A list containing the uuids.
     */
    List<Long> getUuidsList();
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @return The count of uuids.
     */
    int getUuidsCount();
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @param index The index of the element to return.
     * @return The uuids at the given index.
     */
    long getUuids(int index);
  }
  /**
   * Protobuf type {@code MimcEmqMessage}
   */
  public  static final class MimcEmqMessage extends
      GeneratedMessageLite<
          MimcEmqMessage, MimcEmqMessage.Builder> implements
          MimcEmqMessageOrBuilder {
    /**
     * type_ starts at 1, not 0, and clearType restores the same 1. smsNodes starts as the shared
     * empty list.
     */
    private MimcEmqMessage() {
      type_ = 1;
      smsCluster_ = "";
      smsNodes_ = emptyProtobufList();
    }
    /**
     * Presence bits: 1 topicId, 2 packet, 4 type, 8 appId, 16 smsCluster. smsNodes has no bit,
     * since its size tells presence. For example, with only topicId and appId set the value is 1|8
     * = 9.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int TOPICID_FIELD_NUMBER = 1;
    private long topicId_;
    /**
     * <code>optional uint64 topicId = 1;</code>
     */
    public boolean hasTopicId() {
      return ((bitField0_ & 1) == 1);
    }
    /**
     * <code>optional uint64 topicId = 1;</code>
     */
    public long getTopicId() {
      return topicId_;
    }
    /**
     * <code>optional uint64 topicId = 1;</code>
     */
    private void setTopicId(long value) {
      bitField0_ |= 1;
      topicId_ = value;
    }
    /**
     * <code>optional uint64 topicId = 1;</code>
     */
    private void clearTopicId() {
      // Both the bit and the value are reset, so getTopicId() returns 0 again, not the old value.
      bitField0_ = (bitField0_ & ~1);
      topicId_ = 0L;
    }

    public static final int PACKET_FIELD_NUMBER = 2;
    private MIMCPacket packet_;
    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    public boolean hasPacket() {
      return ((bitField0_ & 2) == 2);
    }
    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    public MIMCPacket getPacket() {
      // Never returns null. When no packet is held, the MIMCPacket default instance is returned
      // and hasPacket() stays false.
      return packet_ == null ? MIMCPacket.getDefaultInstance() : packet_;
    }
    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    private void setPacket(MIMCPacket value) {
      // getClass() is used as a null check: a null value throws NullPointerException before any
      // field or bit changes.
      value.getClass();
      packet_ = value;
      bitField0_ |= 2;
    }
    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    private void setPacket(
        MIMCPacket.Builder builderForValue) {
      packet_ = builderForValue.build();
      bitField0_ |= 2;
    }
    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergePacket(MIMCPacket value) {
      // The reference comparison with the default instance is deliberate, hence the suppressed
      // warning. Only a real earlier packet is merged into; otherwise value replaces it outright.
      if (packet_ != null &&
          packet_ != MIMCPacket.getDefaultInstance()) {
        // In the merge, fields set in value override those already in packet_, and repeated fields
        // are appended.
        packet_ =
          MIMCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
      } else {
        packet_ = value;
      }
      bitField0_ |= 2;
    }
    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    private void clearPacket() {  packet_ = null;
      bitField0_ = (bitField0_ & ~2);
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    /**
     * <code>optional .MIMC_MSG_TYPE type = 3;</code>
     */
    public boolean hasType() {
      return ((bitField0_ & 4) == 4);
    }
    /**
     * <code>optional .MIMC_MSG_TYPE type = 3;</code>
     */
    public MIMC_MSG_TYPE getType() {
      MIMC_MSG_TYPE result = MIMC_MSG_TYPE.forNumber(type_);
      // Falls back to P2P_MESSAGE when type_ holds a number MIMC_MSG_TYPE does not know.
      return result == null ? MIMC_MSG_TYPE.P2P_MESSAGE : result;
    }
    /**
     * <code>optional .MIMC_MSG_TYPE type = 3;</code>
     */
    private void setType(MIMC_MSG_TYPE value) {
      value.getClass();
      bitField0_ |= 4;
      type_ = value.getNumber();
    }
    /**
     * <code>optional .MIMC_MSG_TYPE type = 3;</code>
     */
    private void clearType() {
      bitField0_ = (bitField0_ & ~4);
      type_ = 1;
    }

    public static final int APPID_FIELD_NUMBER = 4;
    private long appId_;
    /**
     * <code>optional uint64 appId = 4;</code>
     */
    public boolean hasAppId() {
      return ((bitField0_ & 8) == 8);
    }
    /**
     * <code>optional uint64 appId = 4;</code>
     */
    public long getAppId() {
      return appId_;
    }
    /**
     * <code>optional uint64 appId = 4;</code>
     */
    private void setAppId(long value) {
      bitField0_ |= 8;
      appId_ = value;
    }
    /**
     * <code>optional uint64 appId = 4;</code>
     */
    private void clearAppId() {
      bitField0_ = (bitField0_ & ~8);
      appId_ = 0L;
    }

    public static final int SMSCLUSTER_FIELD_NUMBER = 5;
    private java.lang.String smsCluster_;
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    public boolean hasSmsCluster() {
      return ((bitField0_ & 16) == 16);
    }
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    public java.lang.String getSmsCluster() {
      return smsCluster_;
    }
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    public ByteString
        getSmsClusterBytes() {
      // Encodes the string to UTF-8 on every call and returns a new ByteString each time.
      return ByteString.copyFromUtf8(smsCluster_);
    }
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    private void setSmsCluster(
        java.lang.String value) {
      value.getClass();
      bitField0_ |= 16;
      smsCluster_ = value;
    }
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    private void clearSmsCluster() {
      bitField0_ = (bitField0_ & ~16);
      // Resets to the default instance's value, the same one the constructor assigns.
      smsCluster_ = getDefaultInstance().getSmsCluster();
    }
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    private void setSmsClusterBytes(
        ByteString value) {
      value.getClass();
      bitField0_ |= 16;
      // The bytes are decoded as UTF-8 once here, and the String form is what gets stored.
      smsCluster_ = value.toStringUtf8();
    }

    public static final int SMSNODES_FIELD_NUMBER = 6;
    private Internal.ProtobufList<SmsNodeInfo> smsNodes_;
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    public List<SmsNodeInfo> getSmsNodesList() {
      // Returns the internal list itself. The Builder wraps it before handing it out.
      return smsNodes_;
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    public List<? extends SmsNodeInfoOrBuilder>
        getSmsNodesOrBuilderList() {
      return smsNodes_;
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    public int getSmsNodesCount() {
      return smsNodes_.size();
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    public SmsNodeInfo getSmsNodes(int index) {
      return smsNodes_.get(index);
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    public SmsNodeInfoOrBuilder getSmsNodesOrBuilder(
        int index) {
      return smsNodes_.get(index);
    }
    /**
     * Copy on first write: the list may be the shared empty list or one frozen by MAKE_IMMUTABLE.
     */
    private void ensureSmsNodesIsMutable() {
      Internal.ProtobufList<SmsNodeInfo> tmp = smsNodes_;
      if (!tmp.isModifiable()) {
        smsNodes_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void setSmsNodes(
        int index, SmsNodeInfo value) {
      value.getClass();
      ensureSmsNodesIsMutable();
      smsNodes_.set(index, value);
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void setSmsNodes(
        int index, SmsNodeInfo.Builder builderForValue) {
      ensureSmsNodesIsMutable();
      smsNodes_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void addSmsNodes(SmsNodeInfo value) {
      value.getClass();
      ensureSmsNodesIsMutable();
      smsNodes_.add(value);
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void addSmsNodes(
        int index, SmsNodeInfo value) {
      value.getClass();
      ensureSmsNodesIsMutable();
      smsNodes_.add(index, value);
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void addSmsNodes(
        SmsNodeInfo.Builder builderForValue) {
      ensureSmsNodesIsMutable();
      smsNodes_.add(builderForValue.build());
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void addSmsNodes(
        int index, SmsNodeInfo.Builder builderForValue) {
      ensureSmsNodesIsMutable();
      smsNodes_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void addAllSmsNodes(
        Iterable<? extends SmsNodeInfo> values) {
      ensureSmsNodesIsMutable();
      AbstractMessageLite.addAll(
          values, smsNodes_);
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void clearSmsNodes() {
      // Replaces the list instead of clearing it in place, so a list obtained earlier from
      // getSmsNodesList keeps its elements.
      smsNodes_ = emptyProtobufList();
    }
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    private void removeSmsNodes(int index) {
      ensureSmsNodesIsMutable();
      smsNodes_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields go out in ascending field number and only when their presence bit is set. A field
      // explicitly set to 0 is written, while an unset one is omitted. Keep this order and these
      // checks in step with getSerializedSize.
      if (((bitField0_ & 1) == 1)) {
        output.writeUInt64(1, topicId_);
      }
      if (((bitField0_ & 2) == 2)) {
        output.writeMessage(2, getPacket());
      }
      if (((bitField0_ & 4) == 4)) {
        output.writeEnum(3, type_);
      }
      if (((bitField0_ & 8) == 8)) {
        output.writeUInt64(4, appId_);
      }
      if (((bitField0_ & 16) == 16)) {
        output.writeString(5, getSmsCluster());
      }
      // Each node is written as its own field-6 record, in list order. An empty list writes
      // nothing.
      for (int i = 0; i < smsNodes_.size(); i++) {
        output.writeMessage(6, smsNodes_.get(i));
      }
      // Unknown fields go last, including any unrecognised type numbers kept during parsing.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The first result is cached in
      // memoizedSerializedSize.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 1) == 1)) {
        size += CodedOutputStream
          .computeUInt64Size(1, topicId_);
      }
      if (((bitField0_ & 2) == 2)) {
        size += CodedOutputStream
          .computeMessageSize(2, getPacket());
      }
      if (((bitField0_ & 4) == 4)) {
        size += CodedOutputStream
          .computeEnumSize(3, type_);
      }
      if (((bitField0_ & 8) == 8)) {
        size += CodedOutputStream
          .computeUInt64Size(4, appId_);
      }
      if (((bitField0_ & 16) == 16)) {
        size += CodedOutputStream
          .computeStringSize(5, getSmsCluster());
      }
      for (int i = 0; i < smsNodes_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(6, smsNodes_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload hands off to the default instance's parser, so the parsing rules
     * live in dynamicMethod.
     */
    public static MimcEmqMessage parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MimcEmqMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MimcEmqMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MimcEmqMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MimcEmqMessage parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MimcEmqMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes as the message.
     */
    public static MimcEmqMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MimcEmqMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MimcEmqMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MimcEmqMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the default instance. The prototype overload then merges the prototype's set
      // fields over it.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MimcEmqMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MimcEmqMessage}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          MimcEmqMessage, Builder> implements
        MimcEmqMessageOrBuilder {
      // Construct using Mimc.MimcEmqMessage.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>optional uint64 topicId = 1;</code>
       */
      public boolean hasTopicId() {
        return instance.hasTopicId();
      }
      /**
       * <code>optional uint64 topicId = 1;</code>
       */
      public long getTopicId() {
        return instance.getTopicId();
      }
      /**
       * <code>optional uint64 topicId = 1;</code>
       */
      public Builder setTopicId(long value) {
        // Every Builder setter calls copyOnWrite before touching instance, so a message already
        // returned by build() is not changed afterwards.
        copyOnWrite();
        instance.setTopicId(value);
        return this;
      }
      /**
       * <code>optional uint64 topicId = 1;</code>
       */
      public Builder clearTopicId() {
        copyOnWrite();
        instance.clearTopicId();
        return this;
      }

      /**
       * <code>optional .MIMCPacket packet = 2;</code>
       */
      public boolean hasPacket() {
        return instance.hasPacket();
      }
      /**
       * <code>optional .MIMCPacket packet = 2;</code>
       */
      public MIMCPacket getPacket() {
        return instance.getPacket();
      }
      /**
       * <code>optional .MIMCPacket packet = 2;</code>
       */
      public Builder setPacket(MIMCPacket value) {
        copyOnWrite();
        instance.setPacket(value);
        return this;
        }
      /**
       * <code>optional .MIMCPacket packet = 2;</code>
       */
      public Builder setPacket(
          MIMCPacket.Builder builderForValue) {
        copyOnWrite();
        instance.setPacket(builderForValue);
        return this;
      }
      /**
       * <code>optional .MIMCPacket packet = 2;</code>
       */
      public Builder mergePacket(MIMCPacket value) {
        copyOnWrite();
        instance.mergePacket(value);
        return this;
      }
      /**
       * <code>optional .MIMCPacket packet = 2;</code>
       */
      public Builder clearPacket() {  copyOnWrite();
        instance.clearPacket();
        return this;
      }

      /**
       * <code>optional .MIMC_MSG_TYPE type = 3;</code>
       */
      public boolean hasType() {
        return instance.hasType();
      }
      /**
       * <code>optional .MIMC_MSG_TYPE type = 3;</code>
       */
      public MIMC_MSG_TYPE getType() {
        return instance.getType();
      }
      /**
       * <code>optional .MIMC_MSG_TYPE type = 3;</code>
       */
      public Builder setType(MIMC_MSG_TYPE value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <code>optional .MIMC_MSG_TYPE type = 3;</code>
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <code>optional uint64 appId = 4;</code>
       */
      public boolean hasAppId() {
        return instance.hasAppId();
      }
      /**
       * <code>optional uint64 appId = 4;</code>
       */
      public long getAppId() {
        return instance.getAppId();
      }
      /**
       * <code>optional uint64 appId = 4;</code>
       */
      public Builder setAppId(long value) {
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>optional uint64 appId = 4;</code>
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }

      /**
       * <code>optional string smsCluster = 5;</code>
       */
      public boolean hasSmsCluster() {
        return instance.hasSmsCluster();
      }
      /**
       * <code>optional string smsCluster = 5;</code>
       */
      public java.lang.String getSmsCluster() {
        return instance.getSmsCluster();
      }
      /**
       * <code>optional string smsCluster = 5;</code>
       */
      public ByteString
          getSmsClusterBytes() {
        return instance.getSmsClusterBytes();
      }
      /**
       * <code>optional string smsCluster = 5;</code>
       */
      public Builder setSmsCluster(
          java.lang.String value) {
        copyOnWrite();
        instance.setSmsCluster(value);
        return this;
      }
      /**
       * <code>optional string smsCluster = 5;</code>
       */
      public Builder clearSmsCluster() {
        copyOnWrite();
        instance.clearSmsCluster();
        return this;
      }
      /**
       * <code>optional string smsCluster = 5;</code>
       */
      public Builder setSmsClusterBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSmsClusterBytes(value);
        return this;
      }

      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public List<SmsNodeInfo> getSmsNodesList() {
        // Wrapped because the builder's instance list can still change through later add or remove
        // calls.
        return Collections.unmodifiableList(
            instance.getSmsNodesList());
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public int getSmsNodesCount() {
        return instance.getSmsNodesCount();
      }/**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public SmsNodeInfo getSmsNodes(int index) {
        return instance.getSmsNodes(index);
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder setSmsNodes(
          int index, SmsNodeInfo value) {
        copyOnWrite();
        instance.setSmsNodes(index, value);
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder setSmsNodes(
          int index, SmsNodeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSmsNodes(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder addSmsNodes(SmsNodeInfo value) {
        copyOnWrite();
        instance.addSmsNodes(value);
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder addSmsNodes(
          int index, SmsNodeInfo value) {
        copyOnWrite();
        instance.addSmsNodes(index, value);
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder addSmsNodes(
          SmsNodeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSmsNodes(builderForValue);
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder addSmsNodes(
          int index, SmsNodeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.addSmsNodes(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder addAllSmsNodes(
          Iterable<? extends SmsNodeInfo> values) {
        copyOnWrite();
        instance.addAllSmsNodes(values);
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder clearSmsNodes() {
        copyOnWrite();
        instance.clearSmsNodes();
        return this;
      }
      /**
       * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
       */
      public Builder removeSmsNodes(int index) {
        copyOnWrite();
        instance.removeSmsNodes(index);
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MimcEmqMessage();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // memoizedIsInitialized is -1 for not yet checked, 0 for false and 1 for true. A
          // non-null return (DEFAULT_INSTANCE) means initialized and null means not.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // arg0 says whether the answer may be cached. With false, every call walks the list
          // again.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only the smsNodes elements are checked here. An empty list counts as initialized.
          for (int i = 0; i < getSmsNodesCount(); i++) {
            if (!getSmsNodes(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // After this, setters reach smsNodes_ only through ensureSmsNodesIsMutable, which copies
          // it first.
          smsNodes_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          MimcEmqMessage other = (MimcEmqMessage) arg1;
          // On merge, a scalar takes other's value when other has it set, packet is merged, and
          // the lists are concatenated.
          topicId_ = visitor.visitLong(
              hasTopicId(), topicId_,
              other.hasTopicId(), other.topicId_);
          packet_ = visitor.visitMessage(packet_, other.packet_);
          type_ = visitor.visitInt(
              hasType(), type_,
              other.hasType(), other.type_);
          appId_ = visitor.visitLong(
              hasAppId(), appId_,
              other.hasAppId(), other.appId_);
          smsCluster_ = visitor.visitString(
              hasSmsCluster(), smsCluster_,
              other.hasSmsCluster(), other.smsCluster_);
          smsNodes_= visitor.visitList(smsNodes_, other.smsNodes_);
          // Only a merge visitor ORs in the other message's presence bits. Other visitors leave
          // bitField0_ alone, so hasX() keeps reflecting this instance.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at end of input, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // False means an end-group tag was read, so this message's data ends here.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // A tag is fieldNumber << 3 | wireType. 8 is field 1 as a varint (1<<3|0); the
                // other cases are 18 = 2<<3|2, 24 = 3<<3|0, 32 = 4<<3|0, 42 = 5<<3|2 and 50 =
                // 6<<3|2.
                case 8: {
                  bitField0_ |= 1;
                  topicId_ = input.readUInt64();
                  break;
                }
                case 18: {
                  MIMCPacket.Builder subBuilder = null;
                  // A second packet record in the stream merges into the packet already read
                  // instead of replacing it. Scalar fields, by contrast, simply take the last
                  // value read.
                  if (((bitField0_ & 2) == 2)) {
                    subBuilder = packet_.toBuilder();
                  }
                  packet_ = input.readMessage(MIMCPacket.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(packet_);
                    packet_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 2;
                  break;
                }
                case 24: {
                  int rawValue = input.readEnum();
                  // An enum number unknown to MIMC_MSG_TYPE is kept as an unknown varint under
                  // field 3. type_ and its presence bit stay as they were, and the raw number is
                  // written back out through unknownFields.
                  if (MIMC_MSG_TYPE.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 4;
                    type_ = rawValue;
                  }
                  break;
                }
                case 32: {
                  bitField0_ |= 8;
                  appId_ = input.readUInt64();
                  break;
                }
                case 42: {
                  String s = input.readString();
                  bitField0_ |= 16;
                  smsCluster_ = s;
                  break;
                }
                case 50: {
                  // The list may still be the shared empty list or a frozen one, so it is copied
                  // before the first add.
                  Internal.ProtobufList<SmsNodeInfo> tmp = smsNodes_;
                  if (!tmp.isModifiable()) {
                    smsNodes_ =
                        GeneratedMessageLite.mutableCopy(tmp);
                  }
                  smsNodes_.add(
                      input.readMessage(SmsNodeInfo.parser(), extensionRegistry));
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Both failure paths are wrapped in a RuntimeException that carries this partly filled
            // message. An IOException is first turned into an InvalidProtocolBufferException so
            // callers see a single exception type.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Reached not only by GET_DEFAULT_INSTANCE: MERGE_FROM_STREAM has no break, so a stream
        // merge that finishes without an exception falls through here and also returns the default
        // instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. It relies on PARSER being volatile so the parser is created
          // once and published fully built.
          if (PARSER == null) {    synchronized (MimcEmqMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke not handled above ends here.
      throw new UnsupportedOperationException();
    }

    /**
     * Shared immutable instance. It backs parseFrom, newBuilder and the cleared value of
     * smsCluster.
     */
    private static final MimcEmqMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MimcEmqMessage();
      // Freezes the smsNodes list, so any later add first goes through a mutable copy.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MimcEmqMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MimcEmqMessage> PARSER;

    public static Parser<MimcEmqMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view shared by MimcEmqMessage and its Builder. Getters of unset fields return their
   * defaults, so check hasX() to tell unset from default.
   */
  public interface MimcEmqMessageOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional uint64 topicId = 1;</code>
     */
    boolean hasTopicId();
    /**
     * <code>optional uint64 topicId = 1;</code>
     */
    long getTopicId();

    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    boolean hasPacket();
    /**
     * <code>optional .MIMCPacket packet = 2;</code>
     */
    MIMCPacket getPacket();

    /**
     * <code>optional .MIMC_MSG_TYPE type = 3;</code>
     */
    boolean hasType();
    /**
     * <code>optional .MIMC_MSG_TYPE type = 3;</code>
     */
    MIMC_MSG_TYPE getType();

    /**
     * <code>optional uint64 appId = 4;</code>
     */
    boolean hasAppId();
    /**
     * <code>optional uint64 appId = 4;</code>
     */
    long getAppId();

    /**
     * <code>optional string smsCluster = 5;</code>
     */
    boolean hasSmsCluster();
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    String getSmsCluster();
    /**
     * <code>optional string smsCluster = 5;</code>
     */
    ByteString
        getSmsClusterBytes();

    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    List<SmsNodeInfo> 
        getSmsNodesList();
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    SmsNodeInfo getSmsNodes(int index);
    /**
     * <code>repeated .SmsNodeInfo smsNodes = 6;</code>
     */
    int getSmsNodesCount();
  }
  /**
   * Message with a required smsNodeName and repeated uint64 uuids. uint64 values are kept in a
   * signed long, so values above Long.MAX_VALUE read back as negative numbers.
   */
  public static final class SmsNodeInfo extends
      GeneratedMessageLite<
          SmsNodeInfo, SmsNodeInfo.Builder> implements
      SmsNodeInfoOrBuilder {
    private SmsNodeInfo() {
      smsNodeName_ = "";
      uuids_ = emptyLongList();
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int SMSNODENAME_FIELD_NUMBER = 1;
    private String smsNodeName_;
    /**
     * <code>required string smsNodeName = 1;</code>
     * @return Whether the smsNodeName field is set.
     */
    public boolean hasSmsNodeName() {
      // Bit 0 of bitField0_ records whether smsNodeName was set. An explicitly set "" still
      // reports true, while the untouched default does not.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string smsNodeName = 1;</code>
     * @return The smsNodeName.
     */
    public String getSmsNodeName() {
      return smsNodeName_;
    }
    /**
     * <code>required string smsNodeName = 1;</code>
     * @return The bytes for smsNodeName.
     */
    public ByteString
        getSmsNodeNameBytes() {
      // Encodes a new ByteString from the String on every call.
      return ByteString.copyFromUtf8(smsNodeName_);
    }
    /**
     * <code>required string smsNodeName = 1;</code>
     * @param value The smsNodeName to set.
     */
    private void setSmsNodeName(
        String value) {
      // Throws NullPointerException on a null value before the presence bit is touched, so a
      // rejected call leaves the message unchanged.
      value.getClass();
  bitField0_ |= 0x00000001;
      smsNodeName_ = value;
    }
    /**
     * <code>required string smsNodeName = 1;</code>
     */
    private void clearSmsNodeName() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Resets to the default instance's value, which the constructor makes "".
      smsNodeName_ = getDefaultInstance().getSmsNodeName();
    }
    /**
     * <code>required string smsNodeName = 1;</code>
     * @param value The bytes for smsNodeName to set.
     */
    private void setSmsNodeNameBytes(
        ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      smsNodeName_ = value.toStringUtf8();
    }

    public static final int UUIDS_FIELD_NUMBER = 2;
    private Internal.LongList uuids_;
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @return A list containing the uuids.
     */
    public List<Long>
        getUuidsList() {
      return uuids_;
    }
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @return The count of uuids.
     */
    public int getUuidsCount() {
      return uuids_.size();
    }
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @param index The index of the element to return.
     * @return The uuids at the given index.
     */
    public long getUuids(int index) {
      return uuids_.getLong(index);
    }
    /**
     * uuids_ may be the shared empty list or a list frozen by makeImmutable. It is copied before
     * the first write so other holders never see the change.
     */
    private void ensureUuidsIsMutable() {
      if (!uuids_.isModifiable()) {
        uuids_ =
            mutableCopy(uuids_);
       }
    }
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @param index The index to set the value at.
     * @param value The uuids to set.
     */
    private void setUuids(
        int index, long value) {
      ensureUuidsIsMutable();
      uuids_.setLong(index, value);
    }
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @param value The uuids to add.
     */
    private void addUuids(long value) {
      ensureUuidsIsMutable();
      uuids_.addLong(value);
    }
    /**
     * <code>repeated uint64 uuids = 2;</code>
     * @param values The uuids to add.
     */
    private void addAllUuids(
        Iterable<? extends Long> values) {
      ensureUuidsIsMutable();
      AbstractMessageLite.addAll(
          values, uuids_);
    }
    /**
     * <code>repeated uint64 uuids = 2;</code>
     */
    private void clearUuids() {
      // Replaces the list instead of emptying it, so a list still shared with an earlier message
      // is left intact.
      uuids_ = emptyLongList();
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getSmsNodeName());
      }
      // Writes uuids unpacked, with a tag before every element. The parser also accepts the packed
      // form.
      for (int i = 0; i < uuids_.size(); i++) {
        output.writeUInt64(2, uuids_.getLong(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Any other value is the cached size and is
      // returned as is.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Counts the tag, the length prefix and the UTF-8 bytes of the name.
        size += CodedOutputStream
          .computeStringSize(1, getSmsNodeName());
      }
      {
        int dataSize = 0;
        for (int i = 0; i < uuids_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(uuids_.getLong(i));
        }
        size += dataSize;
        // one tag byte per element
        size += 1 * getUuidsList().size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static SmsNodeInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SmsNodeInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SmsNodeInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SmsNodeInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SmsNodeInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SmsNodeInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SmsNodeInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SmsNodeInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SmsNodeInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SmsNodeInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Every builder starts from the frozen default instance and is copied on its first write.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SmsNodeInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SmsNodeInfo, Builder> implements
        SmsNodeInfoOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.SmsNodeInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>required string smsNodeName = 1;</code>
       * @return Whether the smsNodeName field is set.
       */
      @Override
      public boolean hasSmsNodeName() {
        return instance.hasSmsNodeName();
      }
      /**
       * <code>required string smsNodeName = 1;</code>
       * @return The smsNodeName.
       */
      @Override
      public String getSmsNodeName() {
        return instance.getSmsNodeName();
      }
      /**
       * <code>required string smsNodeName = 1;</code>
       * @return The bytes for smsNodeName.
       */
      @Override
      public ByteString
          getSmsNodeNameBytes() {
        return instance.getSmsNodeNameBytes();
      }
      /**
       * <code>required string smsNodeName = 1;</code>
       * @param value The smsNodeName to set.
       * @return This builder for chaining.
       */
      public Builder setSmsNodeName(
          String value) {
        // copyOnWrite runs before each mutation so a message already returned by build() is never
        // altered through this builder.
        copyOnWrite();
        instance.setSmsNodeName(value);
        return this;
      }
      /**
       * <code>required string smsNodeName = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearSmsNodeName() {
        copyOnWrite();
        instance.clearSmsNodeName();
        return this;
      }
      /**
       * <code>required string smsNodeName = 1;</code>
       * @param value The bytes for smsNodeName to set.
       * @return This builder for chaining.
       */
      public Builder setSmsNodeNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSmsNodeNameBytes(value);
        return this;
      }

      /**
       * <code>repeated uint64 uuids = 2;</code>
       * @return A list containing the uuids.
       */
      @Override
      public List<Long>
          getUuidsList() {
        // Read-only view, so callers cannot bypass copyOnWrite by editing the list.
        return Collections.unmodifiableList(
            instance.getUuidsList());
      }
      /**
       * <code>repeated uint64 uuids = 2;</code>
       * @return The count of uuids.
       */
      @Override
      public int getUuidsCount() {
        return instance.getUuidsCount();
      }
      /**
       * <code>repeated uint64 uuids = 2;</code>
       * @param index The index of the element to return.
       * @return The uuids at the given index.
       */
      @Override
      public long getUuids(int index) {
        return instance.getUuids(index);
      }
      /**
       * <code>repeated uint64 uuids = 2;</code>
       * @param index The index to set the value at.
       * @param value The uuids to set.
       * @return This builder for chaining.
       */
      public Builder setUuids(
          int index, long value) {
        copyOnWrite();
        instance.setUuids(index, value);
        return this;
      }
      /**
       * <code>repeated uint64 uuids = 2;</code>
       * @param value The uuids to add.
       * @return This builder for chaining.
       */
      public Builder addUuids(long value) {
        copyOnWrite();
        instance.addUuids(value);
        return this;
      }
      /**
       * <code>repeated uint64 uuids = 2;</code>
       * @param values The uuids to add.
       * @return This builder for chaining.
       */
      public Builder addAllUuids(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllUuids(values);
        return this;
      }
      /**
       * <code>repeated uint64 uuids = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearUuids() {
        copyOnWrite();
        instance.clearUuids();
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
          return new SmsNodeInfo();
        }
        case IS_INITIALIZED: {
          // -1 means unknown, 0 means a required field is missing, 1 means complete. The non-null
          // DEFAULT_INSTANCE signals "initialized" and null signals "not".
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // Only caches the answer when the caller asks for it.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // smsNodeName is required
          if (!hasSmsNodeName()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;

        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing. The String field is already immutable.
          uuids_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SmsNodeInfo other = (SmsNodeInfo) arg1;
          smsNodeName_ = visitor.visitString(
              hasSmsNodeName(), smsNodeName_,
              other.hasSmsNodeName(), other.smsNodeName_);
          // Repeated values from other are appended to this list by the merge visitor.
          uuids_ = visitor.visitLongList(uuids_, other.uuids_);
          // Presence bits are combined only when merging, so a field set in either message stays
          // set.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Tag 10 is field 1 length-delimited, 16 is field 2 as a single varint, and 18 is
              // field 2 packed. A tag of 0 marks end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField keeps unrecognised fields for re-serialization and returns
                  // false on an end-group tag, which ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  smsNodeName_ = s;
                  break;
                }
                case 16: {
                  if (!uuids_.isModifiable()) {
                    uuids_ =
                        mutableCopy(uuids_);
                  }
                  uuids_.addLong(input.readUInt64());
                  break;
                }
                case 18: {
                  // packed encoding
                  int length = input.readRawVarint32();
                  // The limit confines reads to the packed block, and popLimit restores the outer
                  // limit afterwards. For example, a length of 3 holding varints 1 and 300 adds
                  // two values.
                  int limit = input.pushLimit(length);
                  // An empty packed block does not force a copy of an immutable list.
                  if (!uuids_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    uuids_ =
                        mutableCopy(uuids_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    uuids_.addLong(input.readUInt64());
                  }
                  input.popLimit(limit);
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave as RuntimeException carrying the partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SmsNodeInfo> parser = PARSER;
          // Double-checked locking on the volatile PARSER, so the parser is created at most once
          // even under concurrent first calls.
          if (parser == null) {
            synchronized (SmsNodeInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SmsNodeInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
    }
      // Reached for any MethodToInvoke value not handled above.
      throw new UnsupportedOperationException();
    }

    private static final SmsNodeInfo DEFAULT_INSTANCE = new SmsNodeInfo();
    static {
      // Frozen in the static initializer before any caller can obtain it, because it is shared as
      // the template for every builder and parse.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SmsNodeInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SmsNodeInfo> PARSER;

    public static com.google.protobuf.Parser<SmsNodeInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface TransferTopicMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the packet field is set.
     */
    boolean hasPacket();
    /**
     * @return The packet.
     */
    MIMCPacket getPacket();

    /**
     * @return A list containing the uuidList.
     */
    List<Long> getUuidListList();
    /**
     * @return The count of uuidList.
     */
    int getUuidListCount();
    /**
     * @param index The index of the element to return.
     * @return The uuidList at the given index.
     */
    long getUuidList(int index);

    /**
     * @return Whether the type field is set.
     */
    boolean hasType();
    /**
     * @return The type.
     */
    MIMC_MSG_TYPE getType();

    /**
     * @return Whether the appId field is set.
     */
    boolean hasAppId();
    /**
     * @return The appId.
     */
    long getAppId();
  }
  public static final class TransferTopicMessage extends
      com.google.protobuf.GeneratedMessageLite<
          TransferTopicMessage, TransferTopicMessage.Builder> implements
      TransferTopicMessageOrBuilder {
    /**
     * Field 3 starts at enum number 1, and clearType puts it back to 1, so an unset type and a
     * cleared type read the same.
     */
    private TransferTopicMessage() {
      uuidList_ = emptyLongList();
      type_ = 1;
    }
    // Presence bits: 1 = packet, 2 = type, 4 = appId
    private int bitField0_;
    public static final int PACKET_FIELD_NUMBER = 1;
    private MIMCPacket packet_;
    @Override
    public boolean hasPacket() {
      return ((bitField0_ & 1) == 1);
    }
    @Override
    public MIMCPacket getPacket() {
      return packet_ == null ? MIMCPacket.getDefaultInstance() : packet_;
    }
    private void setPacket(MIMCPacket value) {
      // Fails with NullPointerException on a null value before anything is stored, so the presence
      // bit is never set for a null packet.
      value.getClass();
    packet_ = value;
      bitField0_ |= 1;
      }
    @SuppressWarnings("ReferenceEquality")
    private void mergePacket(MIMCPacket value) {
      // The identity check against the default instance is deliberate: merging into the shared
      // default would gain nothing, so the incoming packet is stored as it is.
      if (packet_ != null &&
          packet_ != MIMCPacket.getDefaultInstance()) {
        packet_ =
          MIMCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
      } else {
        packet_ = value;
      }
      bitField0_ |= 1;
    }
    private void setPacket(
        MIMCPacket.Builder builderForValue) {
      // build() is used here, not buildPartial(), so the builder's own completeness check runs
      // before the packet is stored.
      packet_ = builderForValue.build();
      bitField0_ |= 1;
    }
    private void clearPacket() {
      // A null packet reads back as MIMCPacket's default instance through getPacket, so callers
      // never see null.
      packet_ = null;
      bitField0_ = (bitField0_ & ~1);
    }

    public static final int UUIDLIST_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.LongList uuidList_;
    @Override
    public List<Long>
        getUuidListList() {
      // This is the internal list, which is immutable once the message is built; only the Builder
      // wraps it as unmodifiable.
      return uuidList_;
    }
    @Override
    public int getUuidListCount() {
      return uuidList_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The uuidList at the given index.
     */
    @Override
    public long getUuidList(int index) {
      return uuidList_.getLong(index);
    }
    /**
     * Copy-on-write: the list may be the shared empty list or one frozen by makeImmutable, so
     * every mutator copies it before the first change.
     */
    private void ensureUuidListIsMutable() {
      com.google.protobuf.Internal.LongList tmp = uuidList_;
      if (!tmp.isModifiable()) {
        uuidList_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The uuidList to set.
     */
    private void setUuidList(
        int index, long value) {
      ensureUuidListIsMutable();
      uuidList_.setLong(index, value);
    }
    /**
     * @param value The uuidList to add.
     */
    private void addUuidList(long value) {
      ensureUuidListIsMutable();
      uuidList_.addLong(value);
    }
    /**
     * @param values The uuidList to add.
     */
    private void addAllUuidList(
        Iterable<? extends Long> values) {
      ensureUuidListIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, uuidList_);
    }
    private void clearUuidList() {
      // The list is replaced, not cleared, because the current one may be shared or immutable.
      uuidList_ = emptyLongList();
    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    @Override
    public boolean hasType() {
      return ((bitField0_ & 2) == 2);
    }
    @Override
    public MIMC_MSG_TYPE getType() {
      MIMC_MSG_TYPE result = MIMC_MSG_TYPE.forNumber(type_);
      // Numbers with no MIMC_MSG_TYPE constant read as P2P_MESSAGE rather than null.
      return result == null ? MIMC_MSG_TYPE.P2P_MESSAGE : result;
    }
    private void setType(MIMC_MSG_TYPE value) {
      value.getClass();
    bitField0_ |= 2;
      type_ = value.getNumber();
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~2);
      type_ = 1;
    }

    public static final int APPID_FIELD_NUMBER = 4;
    private long appId_;
    @Override
    public boolean hasAppId() {
      return ((bitField0_ & 4) == 4);
    }
    @Override
    public long getAppId() {
      return appId_;
    }
    /**
     * hasAppId tells an explicit 0 apart from an unset appId, since both read back as 0.
     */
    private void setAppId(long value) {
      bitField0_ |= 4;
      appId_ = value;
    }
    private void clearAppId() {
      bitField0_ = (bitField0_ & ~4);
      appId_ = 0L;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 1) == 1)) {
        output.writeMessage(1, getPacket());
      }
      // Each id is written unpacked, as its own tag 16 and varint; the parser also accepts the
      // packed form, tag 18.
      for (int i = 0; i < uuidList_.size(); i++) {
        output.writeUInt64(2, uuidList_.getLong(i));
      }
      if (((bitField0_ & 2) == 2)) {
        output.writeEnum(3, type_);
      }
      if (((bitField0_ & 4) == 4)) {
        output.writeUInt64(4, appId_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed; the cached value holds only because a built message
      // is not changed afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 1) == 1)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getPacket());
      }
      {
        int dataSize = 0;
        for (int i = 0; i < uuidList_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(uuidList_.getLong(i));
        }
        size += dataSize;
        // Each unpacked element costs one tag byte, since (2 << 3) | 0 = 16 fits in one varint
        // byte. For ids [1, 300] that is 1 + 2 data bytes plus 2 tag bytes, 5 in all.
        size += 1 * getUuidListList().size();
      }
      if (((bitField0_ & 2) == 2)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(3, type_);
      }
      if (((bitField0_ & 4) == 4)) {
        size += com.google.protobuf.CodedOutputStream
          .computeUInt64Size(4, appId_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static TransferTopicMessage parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TransferTopicMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TransferTopicMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TransferTopicMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TransferTopicMessage parseFrom(java.io.InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TransferTopicMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TransferTopicMessage parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TransferTopicMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TransferTopicMessage parseFrom(com.google.protobuf.CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TransferTopicMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TransferTopicMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          TransferTopicMessage, Builder> implements
        TransferTopicMessageOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasPacket() {
        return instance.hasPacket();
      }
      @Override
      public MIMCPacket getPacket() {
        return instance.getPacket();
      }
      public Builder setPacket(MIMCPacket value) {
        // Every Builder mutator calls copyOnWrite first, so a message already built from this
        // builder keeps its values.
        copyOnWrite();
        instance.setPacket(value);
        return this;
        }
      public Builder setPacket(
          MIMCPacket.Builder builderForValue) {
        copyOnWrite();
        instance.setPacket(builderForValue);
        return this;
      }
      public Builder mergePacket(MIMCPacket value) {
        copyOnWrite();
        instance.mergePacket(value);
        return this;
      }
      public Builder clearPacket() {  copyOnWrite();
        instance.clearPacket();
        return this;
      }

      @Override
      public List<Long>
          getUuidListList() {
        return java.util.Collections.unmodifiableList(
            instance.getUuidListList());
      }
      @Override
      public int getUuidListCount() {
        return instance.getUuidListCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The uuidList at the given index.
       */
      @Override
      public long getUuidList(int index) {
        return instance.getUuidList(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The uuidList to set.
       */
      public Builder setUuidList(
          int index, long value) {
        copyOnWrite();
        instance.setUuidList(index, value);
        return this;
      }
      /**
       * @param value The uuidList to add.
       */
      public Builder addUuidList(long value) {
        copyOnWrite();
        instance.addUuidList(value);
        return this;
      }
      /**
       * @param values The uuidList to add.
       */
      public Builder addAllUuidList(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllUuidList(values);
        return this;
      }
      public Builder clearUuidList() {
        copyOnWrite();
        instance.clearUuidList();
        return this;
      }

      @Override
      public boolean hasType() {
        return instance.hasType();
      }
      @Override
      public MIMC_MSG_TYPE getType() {
        return instance.getType();
      }
      public Builder setType(MIMC_MSG_TYPE value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder clearType() {  copyOnWrite();
        instance.clearType();
        return this;
      }

      @Override
      public boolean hasAppId() {
        return instance.hasAppId();
      }
      @Override
      public long getAppId() {
        return instance.getAppId();
      }
      public Builder setAppId(long value) {
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      public Builder clearAppId() {  copyOnWrite();
        instance.clearAppId();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TransferTopicMessage();
        }
        case IS_INITIALIZED: {
          // A non-null result means initialized; there are no required-field checks, so this is
          // always non-null.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the id list needs freezing; the other fields change only through the Builder,
          // which copies first.
          uuidList_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          TransferTopicMessage other = (TransferTopicMessage) arg1;
          packet_ = visitor.visitMessage(packet_, other.packet_);
          uuidList_ = visitor.visitLongList(
              uuidList_, other.uuidList_);
          type_ = visitor.visitInt(hasType(), type_,
              other.hasType(), other.type_);
          appId_ = visitor.visitLong(hasAppId(), appId_,
              other.hasAppId(), other.appId_);
          // Presence bits are merged only for a merge; other visitors must leave this message's
          // state alone.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // Each tag is (field number << 3) | wire type, so 10 is field 1 length-delimited, 16
              // field 2 varint, 18 field 2 packed, 24 field 3 and 32 field 4, both varint. Tag 0
              // means end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  MIMCPacket.Builder subBuilder = null;
                  // A second occurrence of field 1 is merged into the packet read earlier instead
                  // of replacing it.
                  if (((bitField0_ & 1) == 1)) {
                    subBuilder = packet_.toBuilder();
                  }
                  packet_ = input.readMessage(MIMCPacket.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(packet_);
                    packet_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 1;
                  break;
                }
                case 16: {
                  if (!uuidList_.isModifiable()) {
                    uuidList_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(uuidList_);
                  }
                  uuidList_.addLong(
                      input.readUInt64());
                  break;
                }
                case 18: {
                  // packed uuidList
                  int length = input.readRawVarint32();
                  // The limit keeps the packed read inside its declared length, and popLimit
                  // restores the outer limit afterwards.
                  int limit = input.pushLimit(length);
                  // An empty packed run copies nothing, so a shared empty list stays shared.
                  if (!uuidList_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    uuidList_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(uuidList_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    uuidList_.addLong(input.readUInt64());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 24: {
                  int rawValue = input.readEnum();
                  // An unknown enum number goes to the unknown fields, so it is written back out
                  // unchanged and hasType stays false.
                  if (MIMC_MSG_TYPE.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 2;
                    type_ = rawValue;
                  }
                  break;
                }
                case 32: {
                  bitField0_ |= 4;
                  appId_ = input.readUInt64();
                  break;
                }
                default: {
                  // parseUnknownField returns false on an end-group tag, which ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped, with the
            // partly parsed message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // A finished stream merge falls through to here and returns the default instance.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER, so concurrent first calls create one
          // parser only.
          if (PARSER == null) {    synchronized (TransferTopicMessage.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final TransferTopicMessage DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TransferTopicMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static TransferTopicMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TransferTopicMessage> PARSER;

    public static com.google.protobuf.Parser<TransferTopicMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
    public interface TopicMessageOrBuilder extends MessageLiteOrBuilder {

        boolean hasTopicId();

        long getTopicId();

        boolean hasPacket();

        MIMCPacket getPacket();

        boolean hasUuid();

        long getUuid();

        boolean hasResource();

        String getResource();

        ByteString
        getResourceBytes();

        boolean hasIsSystemMsg();

        boolean getIsSystemMsg();
    }
    /**
     * Topic message: a required topic id and packet, plus optional uuid, resource and system flag.
     */
    public static final class TopicMessage extends
            GeneratedMessageLite<
                    TopicMessage, TopicMessage.Builder> implements
            TopicMessageOrBuilder {
        private static final TopicMessage DEFAULT_INSTANCE;

        static {
            // The shared default instance is frozen at class load; the parsers and every builder
            // start from it.
            DEFAULT_INSTANCE = new TopicMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<TopicMessage> PARSER;

        /**
         * Presence bits: 0x01 topicId, 0x02 packet, 0x04 uuid, 0x08 resource, 0x10 isSystemMsg.
         */
        private int bitField0_;
        public static final int TOPICID_FIELD_NUMBER = 1;
        private long topicId_;
        public static final int PACKET_FIELD_NUMBER = 2;
        private MIMCPacket packet_;
        public static final int UUID_FIELD_NUMBER = 3;
        private long uuid_;
        public static final int RESOURCE_FIELD_NUMBER = 4;
        private String resource_;
        public static final int ISSYSTEMMSG_FIELD_NUMBER = 5;
        private boolean isSystemMsg_;
        private TopicMessage() {
            resource_ = "";
        }

        public boolean hasTopicId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getTopicId() {
            return topicId_;
        }

        private void setTopicId(long value) {
            bitField0_ |= 0x00000001;
            topicId_ = value;
        }

        private void clearTopicId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            topicId_ = 0L;
        }

        public boolean hasPacket() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public MIMCPacket getPacket() {
            // Never returns null; an unset packet reads as the default packet.
            return packet_ == null ? MIMCPacket.getDefaultInstance() : packet_;
        }

        private void setPacket(MIMCPacket value) {
            // Throws NullPointerException for a null packet before any state changes.
            value.getClass();
            packet_ = value;
            bitField0_ |= 0x00000002;
        }

        private void setPacket(MIMCPacket.Builder builderForValue) {
            packet_ = builderForValue.build();
            bitField0_ |= 0x00000002;
        }

        private void mergePacket(MIMCPacket value) {
            // Only a real earlier packet is merged into; otherwise the given value is stored as
            // is.
            if (packet_ != null &&
                    packet_ != MIMCPacket.getDefaultInstance()) {
                packet_ =
                        MIMCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
            } else {
                packet_ = value;
            }
            bitField0_ |= 0x00000002;
        }

        private void clearPacket() {
            // Dropping the reference as well as the bit keeps getPacket returning the default
            // packet.
            packet_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public boolean hasUuid() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public long getUuid() {
            return uuid_;
        }

        private void setUuid(long value) {
            bitField0_ |= 0x00000004;
            uuid_ = value;
        }

        private void clearUuid() {
            bitField0_ = (bitField0_ & ~0x00000004);
            uuid_ = 0L;
        }

        public boolean hasResource() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public String getResource() {
            return resource_;
        }

        public ByteString
        getResourceBytes() {
            // Encodes a new UTF-8 ByteString on every call.
            return ByteString.copyFromUtf8(resource_);
        }

        private void setResource(
                String value) {
            // Throws NullPointerException for null before the presence bit is set, so a failed
            // call leaves the field unset.
            value.getClass();
            bitField0_ |= 0x00000008;
            resource_ = value;
        }

        private void clearResource() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Resets to the value the default instance holds, the same as a freshly constructed
            // message.
            resource_ = getDefaultInstance().getResource();
        }

        private void setResourceBytes(
                ByteString value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            // The bytes are decoded as UTF-8; malformed sequences are not rejected here.
            resource_ = value.toStringUtf8();
        }

        public boolean hasIsSystemMsg() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public boolean getIsSystemMsg() {
            return isSystemMsg_;
        }

        private void setIsSystemMsg(boolean value) {
            bitField0_ |= 0x00000010;
            isSystemMsg_ = value;
        }

        private void clearIsSystemMsg() {
            bitField0_ = (bitField0_ & ~0x00000010);
            isSystemMsg_ = false;
        }

        public static TopicMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static TopicMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static TopicMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TopicMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static TopicMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TopicMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static TopicMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TopicMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static TopicMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TopicMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TopicMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builders start as a copy of the default instance, so every field starts unset.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(TopicMessage prototype) {
            // Starts from the default instance and merges the prototype in, so its presence bits
            // carry over.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Parser<TopicMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TopicMessage, Builder> implements
                TopicMessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public boolean hasTopicId() {
                return instance.hasTopicId();
            }

            public long getTopicId() {
                return instance.getTopicId();
            }

            public Builder setTopicId(long value) {
                // copyOnWrite before each change keeps messages already built from this builder
                // unchanged.
                copyOnWrite();
                instance.setTopicId(value);
                return this;
            }

            public Builder clearTopicId() {
                copyOnWrite();
                instance.clearTopicId();
                return this;
            }

            public boolean hasPacket() {
                return instance.hasPacket();
            }

            public MIMCPacket getPacket() {
                return instance.getPacket();
            }

            public Builder setPacket(MIMCPacket value) {
                copyOnWrite();
                instance.setPacket(value);
                return this;
            }

            public Builder setPacket(
                    MIMCPacket.Builder builderForValue) {
                copyOnWrite();
                instance.setPacket(builderForValue);
                return this;
            }

            public Builder mergePacket(MIMCPacket value) {
                copyOnWrite();
                instance.mergePacket(value);
                return this;
            }

            public Builder clearPacket() {
                copyOnWrite();
                instance.clearPacket();
                return this;
            }

            public boolean hasUuid() {
                return instance.hasUuid();
            }

            public long getUuid() {
                return instance.getUuid();
            }

            public Builder setUuid(long value) {
                copyOnWrite();
                instance.setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                instance.clearUuid();
                return this;
            }

            public boolean hasResource() {
                return instance.hasResource();
            }

            public String getResource() {
                return instance.getResource();
            }

            public ByteString
            getResourceBytes() {
                return instance.getResourceBytes();
            }

            public Builder setResource(
                    String value) {
                copyOnWrite();
                instance.setResource(value);
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                instance.clearResource();
                return this;
            }

            public Builder setResourceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setResourceBytes(value);
                return this;
            }

            public boolean hasIsSystemMsg() {
                return instance.hasIsSystemMsg();
            }

            public boolean getIsSystemMsg() {
                return instance.getIsSystemMsg();
            }

            public Builder setIsSystemMsg(boolean value) {
                copyOnWrite();
                instance.setIsSystemMsg(value);
                return this;
            }

            public Builder clearIsSystemMsg() {
                copyOnWrite();
                instance.clearIsSystemMsg();
                return this;
            }
        }
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TopicMessage();
                }
                case IS_INITIALIZED: {
                    // A non-null return means initialized and null means not, so DEFAULT_INSTANCE
                    // here is only a marker, not a result value.
                    byte b = memoizedIsInitialized;
                    if (b == 1) return DEFAULT_INSTANCE;
                    if (b == 0) return null;
                    // Memo states are -1 unknown, 0 missing a required field and 1 complete; arg0
                    // decides whether this check may update the memo.
                    boolean shouldMemoize = (Boolean) arg0;
                    // topicId and packet are required
                    if (!hasTopicId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasPacket()) {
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
                case MAKE_IMMUTABLE: {
                    // Only scalar, string and message fields are held, so nothing needs freezing
                    // here.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    TopicMessage other = (TopicMessage) arg1;
                    topicId_ = visitor.visitLong(
                            hasTopicId(), topicId_,
                            other.hasTopicId(), other.topicId_);
                    // The packet has no presence flag passed here; the visitor works from the two
                    // references alone.
                    packet_ = visitor.visitMessage(packet_, other.packet_);
                    uuid_ = visitor.visitLong(
                            hasUuid(), uuid_,
                            other.hasUuid(), other.uuid_);
                    resource_ = visitor.visitString(
                            hasResource(), resource_,
                            other.hasResource(), other.resource_);
                    isSystemMsg_ = visitor.visitBoolean(
                            hasIsSystemMsg(), isSystemMsg_,
                            other.hasIsSystemMsg(), other.isSystemMsg_);
                    // Presence bits are ORed only for a merge, so after merging each field counts
                    // as present if either side had it.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input =
                            (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag is the field number shifted left three bits, ORed with the
                            // wire type; a tag of 0 means the input has ended.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognized fields are kept in unknownFields so they
                                    // survive a re-serialization; a false result, as on an
                                    // end-group tag, stops this message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0 = 8. Tags
                                // 24 and 40 follow the same rule for fields 3 and 5.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    // Unsigned 64-bit on the wire, held in a signed long, so
                                    // values above Long.MAX_VALUE read back negative.
                                    topicId_ = input.readUInt64();
                                    break;
                                }
                                // Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 |
                                // 2 = 18. Tag 34 is field 4 the same way.
                                case 18: {
                                    MIMCPacket.Builder subBuilder = null;
                                    // When the packet field occurs more than once in the input,
                                    // later occurrences are merged into the earlier one instead of
                                    // replacing it.
                                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                        subBuilder = packet_.toBuilder();
                                    }
                                    packet_ = input.readMessage(MIMCPacket.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(packet_);
                                        packet_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000002;
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    uuid_ = input.readUInt64();
                                    break;
                                }
                                case 34: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000008;
                                    resource_ = s;
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    isSystemMsg_ = input.readBool();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are wrapped in a RuntimeException that carries the partly
                        // filled message; the caller's parse helpers unwrap it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile so a thread outside the lock sees
                    // a fully built parser, and only one is created.
                    if (PARSER == null) {
                        synchronized (TopicMessage.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<TopicMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            // GET_DEFAULT_INSTANCE and a finished MERGE_FROM_STREAM both reach this return.
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public int getSerializedSize() {
            // The size is cached after the first call, with -1 meaning not yet computed; builders
            // mutate a fresh copy, so a built message keeps a valid cache.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Only fields whose presence bit is set are counted, matching exactly what writeTo
            // emits.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, topicId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, getPacket());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt64Size(3, uuid_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeStringSize(4, getResource());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBoolSize(5, isSystemMsg_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in field-number order, then unknown fields, and the byte count
            // must equal getSerializedSize.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, topicId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, getPacket());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(3, uuid_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeString(4, getResource());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBool(5, isSystemMsg_);
            }
            unknownFields.writeTo(output);
        }
    }
    public static final class PullMessageRequest extends
            GeneratedMessageLite<PullMessageRequest, PullMessageRequest.Builder> implements
            PullMessageRequestOrBuilder {
        /**
         * resource_ starts as "", so getResource never returns null even when the field is unset.
         */
        private PullMessageRequest() {
            resource_ = "";
        }

        private int bitField0_;
        public static final int UUID_FIELD_NUMBER = 1;
        private long uuid_;

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return Whether the uuid field is set.
         */
        @Override
        public boolean hasUuid() {
            // Each field has one presence bit in bitField0_: 0x1 for uuid, 0x2 for resource, 0x4
            // for appId.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return The uuid.
         */
        @Override
        public long getUuid() {
            return uuid_;
        }

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @param value The uuid to set.
         */
        private void setUuid(long value) {
            bitField0_ |= 0x00000001;
            uuid_ = value;
        }

        /**
         * <code>required uint64 uuid = 1;</code>
         */
        private void clearUuid() {
            // Clearing drops the presence bit and restores the zero default, so hasUuid turns
            // false and the field is left out of writeTo.
            bitField0_ = (bitField0_ & ~0x00000001);
            uuid_ = 0L;
        }

        public static final int RESOURCE_FIELD_NUMBER = 2;
        private String resource_;

        /**
         * <code>required string resource = 2;</code>
         *
         * @return Whether the resource field is set.
         */
        @Override
        public boolean hasResource() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The resource.
         */
        @Override
        public String getResource() {
            return resource_;
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The bytes for resource.
         */
        @Override
        public com.google.protobuf.ByteString
        getResourceBytes() {
            // The String is encoded as UTF-8 again on every call, giving a new ByteString each
            // time.
            return com.google.protobuf.ByteString.copyFromUtf8(resource_);
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @param value The resource to set.
         */
        private void setResource(
                String value) {
            // A null value is rejected before the presence bit is touched, so the message is left
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            resource_ = value;
        }

        /**
         * <code>required string resource = 2;</code>
         */
        private void clearResource() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Resets to the default instance's value, which is "".
            resource_ = getDefaultInstance().getResource();
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @param value The bytes for resource to set.
         */
        private void setResourceBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            // The bytes are stored decoded as UTF-8 text, not as the ByteString itself.
            resource_ = value.toStringUtf8();
        }

        public static final int APPID_FIELD_NUMBER = 3;
        private long appId_;

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return Whether the appId field is set.
         */
        @Override
        public boolean hasAppId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return The appId.
         */
        @Override
        public long getAppId() {
            return appId_;
        }

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @param value The appId to set.
         */
        private void setAppId(long value) {
            bitField0_ |= 0x00000004;
            appId_ = value;
        }

        /**
         * <code>optional uint64 appId = 3;</code>
         */
        private void clearAppId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            appId_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // uuid_ is a signed long sent as uint64. A negative value goes out as a large
                // unsigned number and takes the full 10 varint bytes.
                output.writeUInt64(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, getResource());
            }
            // appId is written only when it was set, even if it was set to 0.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(3, appId_);
            }
            // Unknown fields are written last, after the known fields, in field-number order.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size is not yet computed. The cached value stays right because setters
            // are private and Builder copies before it changes anything.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Example: uuid 300 and resource "ab", with no appId, take 1 tag byte + 2 varint
            // bytes, plus 1 tag byte + 1 length byte + 2 bytes of text, giving 7. Unknown fields
            // are added on top.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, getResource());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt64Size(3, appId_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static PullMessageRequest parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PullMessageRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PullMessageRequest parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PullMessageRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PullMessageRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PullMessageRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PullMessageRequest parseFrom(com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PullMessageRequest parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PullMessageRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PullMessageRequest parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Every builder starts from a copy of the empty default instance.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PullMessageRequest prototype) {
            // Starts from the empty default, then merges the prototype's set fields and unknown
            // fields.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder getters read through to the message under construction. Only the setters and
         * clearers change it, and each returns this for chaining.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<PullMessageRequest, Builder> implements
                PullMessageRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasUuid() {
                return instance.hasUuid();
            }

            @Override
            public long getUuid() {
                return instance.getUuid();
            }

            public Builder setUuid(long value) {
                // copyOnWrite gives the builder its own instance before any change, so messages
                // already built from it stay unchanged.
                copyOnWrite();
                instance.setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                instance.clearUuid();
                return this;
            }

            @Override
            public boolean hasResource() {
                return instance.hasResource();
            }

            @Override
            public String getResource() {
                return instance.getResource();
            }

            @Override
            public ByteString getResourceBytes() {
                return instance.getResourceBytes();
            }

            public Builder setResource(String value) {
                copyOnWrite();
                instance.setResource(value);
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                instance.clearResource();
                return this;
            }

            public Builder setResourceBytes(ByteString value) {
                copyOnWrite();
                instance.setResourceBytes(value);
                return this;
            }

            @Override
            public boolean hasAppId() {
                return instance.hasAppId();
            }

            @Override
            public long getAppId() {
                return instance.getAppId();
            }

            public Builder setAppId(long value) {
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }
        }

        // -1 = not yet computed, 0 = missing required fields, 1 = initialized
        private byte memoizedIsInitialized = -1;

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PullMessageRequest();
                }
                // A non-null return means initialized, a null return means a required field is
                // missing. The answer is cached in memoizedIsInitialized only when arg0 is true.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }

                    boolean shouldMemoize = ((Boolean) arg0);
                    // uuid and resource are required. appId is optional and is never checked here.
                    if (!(hasUuid())) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!(hasResource())) {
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
                // The fields are primitives and a String, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullMessageRequest other = (PullMessageRequest) arg1;
                    uuid_ = visitor.visitLong(
                            hasUuid(), uuid_,
                            other.hasUuid(), other.uuid_);
                    resource_ = visitor.visitString(
                            hasResource(), resource_,
                            other.hasResource(), other.resource_);
                    appId_ = visitor.visitLong(
                            hasAppId(), appId_,
                            other.hasAppId(), other.appId_);
                    // Presence bits are OR-ed in only for a merge. Other visitors compare or copy
                    // values but leave this message's presence flags as they are.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 means the input has ended, so the loop stops.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognised tags are kept in unknownFields, so writeTo
                                    // passes them on. A false return is an end-group tag, which
                                    // also ends this message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0. Tag 18
                                // below is field 2 as length-delimited, (2 << 3) | 2, and tag 24
                                // is field 3 as varint, (3 << 3) | 0.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    uuid_ = input.readUInt64();
                                    break;
                                }
                                case 18: {
                                    // The string is read into a local before the presence bit is
                                    // set, so a failed read leaves resource unmarked.
                                    String s = input.readString();
                                    bitField0_ |= 0x00000002;
                                    resource_ = s;
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    appId_ = input.readUInt64();
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors leave
                        // wrapped in a RuntimeException. The partly filled message is attached to
                        // the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation. PARSER is volatile, so a thread that sees it
                    // non-null sees a fully built parser.
                    if (PARSER == null) {
                        synchronized (PullMessageRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<PullMessageRequest>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
            }
            // Any method kind not handled above is not supported by this message.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty message. It is made immutable once at class load and used as the parse
         * prototype and the default value source.
         */
        private static final PullMessageRequest DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new PullMessageRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PullMessageRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<PullMessageRequest> PARSER;

        public static Parser<PullMessageRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface PullMessageRequestOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return Whether the uuid field is set.
         */
        boolean hasUuid();

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return The uuid.
         */
        long getUuid();

        /**
         * <code>required string resource = 2;</code>
         *
         * @return Whether the resource field is set.
         */
        boolean hasResource();

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The resource.
         */
        String getResource();

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The bytes for resource.
         */
        com.google.protobuf.ByteString
        getResourceBytes();

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return Whether the appId field is set.
         */
        boolean hasAppId();

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return The appId.
         */
        long getAppId();
    }
  public interface FilterResponseOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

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
    com.google.protobuf.ByteString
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
      com.google.protobuf.GeneratedMessageLite<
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
    public com.google.protobuf.ByteString
        getIdBytes() {
      // Only the String form is stored, so every call encodes a new UTF-8 ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(id_);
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
        com.google.protobuf.ByteString value) {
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
    public void writeTo(com.google.protobuf.CodedOutputStream output)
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
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, type_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(3, errorCode_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(4, isFilter_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static FilterResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FilterResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterResponse parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static FilterResponse parseFrom(byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FilterResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static FilterResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Each builder starts from the shared default, and copyOnWrite() clones it before the first
      // change.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FilterResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code FilterResponse}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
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
      public com.google.protobuf.ByteString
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
          com.google.protobuf.ByteString value) {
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
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
               .INSTANCE) {
            // Only a merge ORs in the other message's presence bits, so fields set there become
            // present here. Other visitors leave bitField0_ unchanged.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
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
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
            // RuntimeException. The partly merged message is attached to the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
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

    private static volatile com.google.protobuf.Parser<FilterResponse> PARSER;

    public static com.google.protobuf.Parser<FilterResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read access shared by FilterRequest and its Builder. Both fields are required for the message
   * to count as initialized.
   */
  public interface FilterRequestOrBuilder extends MessageLiteOrBuilder{

    /** <code>required string id = 1;</code> */
    boolean hasId();
    /** <code>required string id = 1;</code> */
    String getId();
    /** <code>required string id = 1;</code> */
    ByteString getIdBytes();

    /** <code>required MIMCPacket packet = 2;</code> */
    boolean hasPacket();
    /** <code>required MIMCPacket packet = 2;</code> */
    MIMCPacket getPacket();
  }
  /**
   * Each constant's number is its value on the wire. The *_VALUE constants must stay equal to the
   * numbers in the constructors so the two can be used in place of each other.
   */
  public enum UC_MSG_TYPE
      implements com.google.protobuf.Internal.EnumLite {
    PING(1),
    PONG(2),
    JOIN(3),
    JOIN_RESP(4),
    QUIT(5),
    QUIT_RESP(6),
    SEQ_ACK(7),
    MESSAGE(8),
    MESSAGE_LIST(9),
    DISMISS(10),
    QUERY_ONLINE_USERS(11),
    QUERY_ONLINE_USERS_RESP(12),
    ;

    public static final int PING_VALUE = 1;
    public static final int PONG_VALUE = 2;
    public static final int JOIN_VALUE = 3;
    public static final int JOIN_RESP_VALUE = 4;
    public static final int QUIT_VALUE = 5;
    public static final int QUIT_RESP_VALUE = 6;
    public static final int SEQ_ACK_VALUE = 7;
    public static final int MESSAGE_VALUE = 8;
    public static final int MESSAGE_LIST_VALUE = 9;
    public static final int DISMISS_VALUE = 10;
    public static final int QUERY_ONLINE_USERS_VALUE = 11;
    public static final int QUERY_ONLINE_USERS_RESP_VALUE = 12;

    public final int getNumber() {
      return value;
    }

    /**
     * Kept for callers that still use the int overload. It gives the same result as forNumber.
     */
    @Deprecated
    public static UC_MSG_TYPE valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers with no constant, including 0, return null rather than throwing. Callers must check
     * for null.
     */
    public static UC_MSG_TYPE forNumber(int value) {
      switch (value) {
        case 1: return PING;
        case 2: return PONG;
        case 3: return JOIN;
        case 4: return JOIN_RESP;
        case 5: return QUIT;
        case 6: return QUIT_RESP;
        case 7: return SEQ_ACK;
        case 8: return MESSAGE;
        case 9: return MESSAGE_LIST;
        case 10: return DISMISS;
        case 11: return QUERY_ONLINE_USERS;
        case 12: return QUERY_ONLINE_USERS_RESP;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<UC_MSG_TYPE>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * The protobuf-lite runtime uses this map to turn a wire number into a constant. It gives the
     * same null for unknown numbers as forNumber.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        UC_MSG_TYPE> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<UC_MSG_TYPE>() {
            public UC_MSG_TYPE findValueByNumber(int number) {
              return UC_MSG_TYPE.forNumber(number);
            }
          };

    private final int value;

    private UC_MSG_TYPE(int value) {
      this.value = value;
    }
  }
  /**
   * Protobuf enum {@code MIMC_PUSH_STATUS}
   */
  public enum MIMC_PUSH_STATUS
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>STATUS_NORMAL = 1;</code>
     */
    STATUS_NORMAL(1),
    /**
     * <code>STATUS_EXCEED_COUNT_LIMIT = 2;</code>
     */
    STATUS_EXCEED_COUNT_LIMIT(2),
    ;

    /**
     * <code>STATUS_NORMAL = 1;</code>
     */
    public static final int STATUS_NORMAL_VALUE = 1;
    /**
     * <code>STATUS_EXCEED_COUNT_LIMIT = 2;</code>
     */
    public static final int STATUS_EXCEED_COUNT_LIMIT_VALUE = 2;

    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static MIMC_PUSH_STATUS valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 1 and 2 are defined. Any other number, including 0, gives null.
     */
    public static MIMC_PUSH_STATUS forNumber(int value) {
      switch (value) {
        case 1: return STATUS_NORMAL;
        case 2: return STATUS_EXCEED_COUNT_LIMIT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<MIMC_PUSH_STATUS>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        MIMC_PUSH_STATUS> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<MIMC_PUSH_STATUS>() {
            public MIMC_PUSH_STATUS findValueByNumber(int number) {
              return MIMC_PUSH_STATUS.forNumber(number);
            }
          };

    private final int value;

    private MIMC_PUSH_STATUS(int value) {
      this.value = value;
    }
  }
  public enum MIMC_MSG_TYPE
      implements com.google.protobuf.Internal.EnumLite {
    P2P_MESSAGE(1),
    P2T_MESSAGE(2),
    SEQUENCE_ACK(3),
    PACKET_ACK(4),
    PULL(5),
    COMPOUND(6),
    RTS_SIGNAL(7),
    UC_PACKET(8),
    P2P_PUSH_MESSAGE(9),
    P2T_PUSH_MESSAGE(10),
    ONLINE_MESSAGE(11),
    ONLINE_MESSAGE_ACK(12),
    ;

    public static final int P2P_MESSAGE_VALUE = 1;
    public static final int P2T_MESSAGE_VALUE = 2;
    public static final int SEQUENCE_ACK_VALUE = 3;
    public static final int PACKET_ACK_VALUE = 4;
    public static final int PULL_VALUE = 5;
    public static final int COMPOUND_VALUE = 6;
    public static final int RTS_SIGNAL_VALUE = 7;
    public static final int UC_PACKET_VALUE = 8;
    public static final int P2P_PUSH_MESSAGE_VALUE = 9;
    public static final int P2T_PUSH_MESSAGE_VALUE = 10;
    public static final int ONLINE_MESSAGE_VALUE = 11;
    public static final int ONLINE_MESSAGE_ACK_VALUE = 12;

    public final int getNumber() {
      return value;
    }

    @Deprecated
    public static MIMC_MSG_TYPE valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers outside 1 to 12 give null.
     */
    public static MIMC_MSG_TYPE forNumber(int value) {
      switch (value) {
        case 1: return P2P_MESSAGE;
        case 2: return P2T_MESSAGE;
        case 3: return SEQUENCE_ACK;
        case 4: return PACKET_ACK;
        case 5: return PULL;
        case 6: return COMPOUND;
        case 7: return RTS_SIGNAL;
        case 8: return UC_PACKET;
        case 9: return P2P_PUSH_MESSAGE;
        case 10: return P2T_PUSH_MESSAGE;
        case 11: return ONLINE_MESSAGE;
        case 12: return ONLINE_MESSAGE_ACK;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<MIMC_MSG_TYPE>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        MIMC_MSG_TYPE> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<MIMC_MSG_TYPE>() {
            public MIMC_MSG_TYPE findValueByNumber(int number) {
              return MIMC_MSG_TYPE.forNumber(number);
            }
          };

    private final int value;

    private MIMC_MSG_TYPE(int value) {
      this.value = value;
    }

  }
  /**
   * Unlike the other enums here, numbering starts at 0. OK is 0, so forNumber(0) returns OK rather
   * than null.
   */
  public enum ErrorCode
      implements com.google.protobuf.Internal.EnumLite {
    OK(0),
    INTERNAL_ERROR(1),
    ;

    public static final int OK_VALUE = 0;
    public static final int INTERNAL_ERROR_VALUE = 1;

    public final int getNumber() {
      return value;
    }

    @Deprecated
    public static ErrorCode valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Values other than 0 and 1 give null.
     */
    public static ErrorCode forNumber(int value) {
      switch (value) {
        case 0: return OK;
        case 1: return INTERNAL_ERROR;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ErrorCode> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
            public ErrorCode findValueByNumber(int number) {
              return ErrorCode.forNumber(number);
            }
          };

    private final int value;

    private ErrorCode(int value) {
      this.value = value;
    }
  }
  /**
   * A request that pairs a string id with one MIMCPacket. Instances are immutable once built, and
   * all changes go through Builder.
   */
  public static final class FilterRequest extends
      GeneratedMessageLite<
          FilterRequest, FilterRequest.Builder> implements
      FilterRequestOrBuilder {
    /**
     * Starting id_ from a non-null value means getId never returns null, even when id was never
     * set.
     */
    private FilterRequest() {
      id_ = "";
    }
    /**
     * Bit 0 (0x1) records that id was set and bit 1 (0x2) records that packet was set. Presence is
     * tracked here, not by comparing values.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>required string id = 1;</code>
     */
    @Override
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string id = 1;</code>
     */
    @Override
    public String getId() {
      return id_;
    }
    /**
     * <code>required string id = 1;</code>
     */
    @Override
    public ByteString
        getIdBytes() {
      // The string is encoded again on every call. Each call returns a new ByteString.
      return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>required string id = 1;</code>
     */
    private void setId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * <code>required string id = 1;</code>
     */
    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // The has-bit is cleared and the value goes back to the default instance's value, so hasId
      // and getId agree.
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>required string id = 1;</code>
     */
    private void setIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // The stored form is always a String. Bytes are decoded as UTF-8 when set and encoded again
      // when read.
      id_ = value.toStringUtf8();
    }

    public static final int PACKET_FIELD_NUMBER = 2;
    private MIMCPacket packet_;
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    @Override
    public boolean hasPacket() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    @Override
    public MIMCPacket getPacket() {
      // getPacket never returns null. An unset packet reads as the immutable default MIMCPacket.
      return packet_ == null ? MIMCPacket.getDefaultInstance() : packet_;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void setPacket(MIMCPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      packet_ = value;

      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void setPacket(
        MIMCPacket.Builder builderForValue) {
      // build() throws if the nested builder is missing required fields. The has-bit is only set
      // after that call succeeds.
      packet_ = builderForValue.build();

      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void mergePacket(MIMCPacket value) {
      // An existing non-default packet is merged field by field with the new value. Otherwise the
      // new value is taken as it is.
      if (packet_ != null &&
          packet_ != MIMCPacket.getDefaultInstance()) {
        packet_ =
          MIMCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
      } else {
        packet_ = value;
      }

      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void clearPacket() {  packet_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in field-number order, then unknown fields. getSerializedSize must
      // count the same fields under the same has-bit checks, or the length prefixes will not
      // match.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getPacket());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means not yet computed. The cached size is only valid if the message does not change
      // after the first call, which holds for built instances.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getPacket());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static FilterRequest parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FilterRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FilterRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterRequest parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Every builder starts as a copy of the immutable default instance. newBuilder(prototype)
      // then merges the given message on top.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FilterRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code FilterRequest}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FilterRequest, Builder> implements
        FilterRequestOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.FilterRequest.newBuilder()
      private Builder() {
        // The builder wraps DEFAULT_INSTANCE until the first write. Reads before that return
        // default values.
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>required string id = 1;</code>
       */
      @Override
      public boolean hasId() {
        return instance.hasId();
      }
      /**
       * <code>required string id = 1;</code>
       */
      @Override
      public String getId() {
        return instance.getId();
      }
      /**
       * <code>required string id = 1;</code>
       */
      @Override
      public ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>required string id = 1;</code>
       */
      public Builder setId(
          String value) {
        // copyOnWrite runs before every change, so messages already returned by build() are not
        // changed by later setter calls.
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>required string id = 1;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>required string id = 1;</code>
       */
      public Builder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      @Override
      public boolean hasPacket() {
        return instance.hasPacket();
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      @Override
      public MIMCPacket getPacket() {
        return instance.getPacket();
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder setPacket(MIMCPacket value) {
        copyOnWrite();
        instance.setPacket(value);
        return this;
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder setPacket(
          MIMCPacket.Builder builderForValue) {
        copyOnWrite();
        instance.setPacket(builderForValue);
        return this;
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder mergePacket(MIMCPacket value) {
        copyOnWrite();
        instance.mergePacket(value);
        return this;
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder clearPacket() {  copyOnWrite();
        instance.clearPacket();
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
          return new FilterRequest();
        }
        // The result means yes or no: DEFAULT_INSTANCE for yes and null for no. The memo byte is
        // -1 when unknown, 0 when missing a required field, and 1 when complete. It is only stored
        // when arg0 says to memoize.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Both required fields must have their has-bits set. Only presence is checked here, not
          // the contents of packet.
          if (!hasId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPacket()) {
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
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          FilterRequest other = (FilterRequest) arg1;
          id_ = visitor.visitString(hasId(), id_, other.hasId(), other.id_);
          packet_ = visitor.visitMessage(packet_, other.packet_);
          // Has-bits are OR-ed only when merging, so a field set on either side counts as set
          // afterwards.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag packs the field number and wire type as (field << 3) | type. Tag 10 is field
              // 1 with type 2 (length-delimited) and tag 18 is field 2 with type 2. A tag of 0
              // means the input has ended.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Fields this message does not know are kept in unknownFields, so writeTo sends
                  // them back out. A false result ends the loop, which is how an end-group tag
                  // stops parsing.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  id_ = s;
                  break;
                }
                case 18: {
                  MIMCPacket.Builder subBuilder = null;
                  // If packet shows up more than once in the stream, the later copy is merged into
                  // the earlier one instead of replacing it. This is protobuf's rule for repeated
                  // singular message fields.
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = packet_.toBuilder();
                  }
                  packet_ = input.readMessage(MIMCPacket.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(packet_);
                    packet_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException because dynamicMethod cannot throw
            // checked exceptions. The partly filled message travels with the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // Falls through to return the default instance.
        }
        // MERGE_FROM_STREAM falls into this case after a normal parse. Its return value is not the
        // parsed data, because parsing fills this instance in place.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation. PARSER is volatile, so a thread that sees it non-null
          // also sees a fully built parser.
          if (PARSER == null) {    synchronized (FilterRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<FilterRequest>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final FilterRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new FilterRequest();
      // The shared default instance is frozen once here. It is what getPacket-style fallbacks and
      // every newBuilder start from.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static FilterRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FilterRequest> PARSER;

    public static Parser<FilterRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
