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
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RelationAuth prototype) {
      // Only fields marked present in the prototype are copied into the new builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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

}
