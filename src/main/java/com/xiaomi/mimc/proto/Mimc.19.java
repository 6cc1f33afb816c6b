package com.xiaomi.mimc.proto;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class Mimc {

  public interface MIMCSequenceAckOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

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
    com.xiaomi.mimc.protobuf.ByteString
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
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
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
    public com.xiaomi.mimc.protobuf.ByteString
        getResourceBytes() {
      // A new UTF-8 ByteString is encoded on every call, because only the String form is stored.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(resource_);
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
        com.xiaomi.mimc.protobuf.ByteString value) {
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
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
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
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeUInt64Size(1, uuid_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeStringSize(2, getResource());
      }
      // A negative int64 is sign-extended, so it always takes ten varint bytes plus its tag.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeInt64Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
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
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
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
      public com.xiaomi.mimc.protobuf.ByteString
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
          com.xiaomi.mimc.protobuf.ByteString value) {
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
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
            } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so parse errors leave it wrapped in
              // a RuntimeException. The partly filled message is attached to the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Plain I/O errors are first turned into InvalidProtocolBufferException, so callers
              // see a single error type with the unfinished message attached.
              throw new RuntimeException(
                  new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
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

    private static volatile com.xiaomi.mimc.protobuf.Parser<MIMCSequenceAck> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<MIMCSequenceAck> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
