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
 * Holder for the generated message types of this protocol; it has no state of its own.
 */
public final class Mimc {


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
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCP2PMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
                    subBuilder = (MIMCUser.Builder) from_.toBuilder();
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
                    subBuilder = (MIMCUser.Builder) to_.toBuilder();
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


}
