package com.xiaomi.mimc.proto;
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

/**
 * Protobuf-lite container for the MIMC message types. Each message tracks optional-field presence
 * in bitField0_.
 */
public final class Mimc {

  public interface UCGroupOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasAppId();
    long getAppId();

    boolean hasTopicId();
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

    @Override
    public boolean hasIsStore() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public boolean getIsStore() {
      return isStore_;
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

    public static Builder newBuilder(Mimc.UCPushMessage prototype) {
      // Starts from the default instance and merges in every set field of the prototype.
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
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
                    subBuilder = (Mimc.MIMCUser.Builder) user_.toBuilder();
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
}
