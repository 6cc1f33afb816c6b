package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.AbstractMessageLite;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.Internal;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;
import com.xiaomi.mimc.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class Mimc {

  /**
   * Read access to SmsNodeInfo shared by the message and its builder. uuids is a repeated field
   * read by index in the range 0 to getUuidsCount() - 1.
   */
  public interface SmsNodeInfoOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasSmsNodeName();

    java.lang.String getSmsNodeName();

    ByteString
        getSmsNodeNameBytes();

    java.util.List<java.lang.Long> getUuidsList();

    int getUuidsCount();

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
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MimcEmqMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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

}
