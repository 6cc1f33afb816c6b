package com.xiaomi.mimc.proto;

import java.io.IOException;
import java.util.List;

public final class Mimc {

  public interface TransferTopicMessageOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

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
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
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
    private com.xiaomi.mimc.protobuf.Internal.LongList uuidList_;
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
      com.xiaomi.mimc.protobuf.Internal.LongList tmp = uuidList_;
      if (!tmp.isModifiable()) {
        uuidList_ =
            com.xiaomi.mimc.protobuf.GeneratedMessageLite.mutableCopy(tmp);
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
      com.xiaomi.mimc.protobuf.AbstractMessageLite.addAll(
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
    public void writeTo(com.xiaomi.mimc.protobuf.CodedOutputStream output)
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
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeMessageSize(1, getPacket());
      }
      {
        int dataSize = 0;
        for (int i = 0; i < uuidList_.size(); i++) {
          dataSize += com.xiaomi.mimc.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(uuidList_.getLong(i));
        }
        size += dataSize;
        // Each unpacked element costs one tag byte, since (2 << 3) | 0 = 16 fits in one varint
        // byte. For ids [1, 300] that is 1 + 2 data bytes plus 2 tag bytes, 5 in all.
        size += 1 * getUuidListList().size();
      }
      if (((bitField0_ & 2) == 2)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeEnumSize(3, type_);
      }
      if (((bitField0_ & 4) == 4)) {
        size += com.xiaomi.mimc.protobuf.CodedOutputStream
          .computeUInt64Size(4, appId_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static TransferTopicMessage parseFrom(com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TransferTopicMessage parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TransferTopicMessage parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static TransferTopicMessage parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TransferTopicMessage parseFrom(java.io.InputStream input)
        throws IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TransferTopicMessage parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TransferTopicMessage parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TransferTopicMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TransferTopicMessage parseFrom(com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static TransferTopicMessage parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TransferTopicMessage prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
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
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.MethodToInvoke method,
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
          if (visitor == com.xiaomi.mimc.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input = (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry = (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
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
                    uuidList_ = com.xiaomi.mimc.protobuf.GeneratedMessageLite.mutableCopy(uuidList_);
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
                    uuidList_ = com.xiaomi.mimc.protobuf.GeneratedMessageLite.mutableCopy(uuidList_);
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
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod cannot throw checked exceptions, so parse errors are wrapped, with the
            // partly parsed message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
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

    private static volatile com.xiaomi.mimc.protobuf.Parser<TransferTopicMessage> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<TransferTopicMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
