package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the message types only and keeps no state of its own.
 */
public final class Mimc {

  /**
   * Read accessors for MIMCUser. Each has* method tells an unset field apart from one set to its
   * default value.
   */
  public interface MIMCUserOrBuilder extends com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    boolean hasAppId();

    long getAppId();

    boolean hasAppAccount();

    String getAppAccount();

    com.xiaomi.mimc.protobuf.ByteString
        getAppAccountBytes();

    boolean hasUuid();

    long getUuid();

    boolean hasResource();

    String getResource();

    com.xiaomi.mimc.protobuf.ByteString
        getResourceBytes();
  }

  /**
   * Read accessors shared by P2PPushMesage and its Builder. getFrom never returns null.
   */
  public interface P2PPushMesageOrBuilder extends
          com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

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
    com.xiaomi.mimc.protobuf.ByteString getPayload();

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
    com.xiaomi.mimc.protobuf.ByteString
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
          com.xiaomi.mimc.protobuf.GeneratedMessageLite<
                  P2PPushMesage, P2PPushMesage.Builder> implements
          P2PPushMesageOrBuilder {
    /**
     * Values of an unset message: empty list, empty payload, false flags and empty bizType, with
     * from_ left null.
     */
    private P2PPushMesage() {
      to_ = emptyProtobufList();
      payload_ = com.xiaomi.mimc.protobuf.ByteString.EMPTY;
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
    private com.xiaomi.mimc.protobuf.Internal.ProtobufList<MIMCUser> to_;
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
                com.xiaomi.mimc.protobuf.GeneratedMessageLite.mutableCopy(to_);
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
      com.xiaomi.mimc.protobuf.AbstractMessageLite.addAll(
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
    private com.xiaomi.mimc.protobuf.ByteString payload_;
    /**
     * <code>optional bytes payload = 3;</code>
     */
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bytes payload = 3;</code>
     */
    public com.xiaomi.mimc.protobuf.ByteString getPayload() {
      return payload_;
    }
    private void setPayload(com.xiaomi.mimc.protobuf.ByteString value) {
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
    public com.xiaomi.mimc.protobuf.ByteString
        getBizTypeBytes() {
      // Encodes on every call, building a new ByteString from the UTF-8 bytes each time.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(bizType_);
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
            com.xiaomi.mimc.protobuf.ByteString value) {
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
            com.xiaomi.mimc.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static P2PPushMesage parseFrom(
            com.xiaomi.mimc.protobuf.CodedInputStream input,
            com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the default instance, so every field begins unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(P2PPushMesage prototype) {
      // Copies onto an empty builder only the fields present in prototype, together with all its
      // to elements.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code P2PPushMesage}
     */
    public static final class Builder extends
            com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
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
      public com.xiaomi.mimc.protobuf.ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <code>optional bytes payload = 3;</code>
       */
      public Builder setPayload(com.xiaomi.mimc.protobuf.ByteString value) {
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
      public com.xiaomi.mimc.protobuf.ByteString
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
              com.xiaomi.mimc.protobuf.ByteString value) {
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
            com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
          from_ = (MIMCUser) visitor.visitMessage(from_, other.from_);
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
          com.xiaomi.mimc.protobuf.CodedInputStream input =
                  (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
                  (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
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
                            com.xiaomi.mimc.protobuf.GeneratedMessageLite.mutableCopy(to_);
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

    private static volatile com.xiaomi.mimc.protobuf.Parser<P2PPushMesage> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<P2PPushMesage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
