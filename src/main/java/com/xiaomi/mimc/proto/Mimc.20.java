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
 * Holder for the lite message types of this proto file; it only nests them and has no state of its
 * own.
 */
public final class Mimc {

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
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from an empty builder and merges prototype in. Absent fields in prototype stay
     * absent.
     */
    public static Builder newBuilder(MIMCP2TMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
                  subBuilder = (MIMCUser.Builder) from_.toBuilder();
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
                  subBuilder = (MIMCGroup.Builder) to_.toBuilder();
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

}
