package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder class that groups the Mimc protocol message types under one name.
 */
public final class Mimc {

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
    private static final Appinfo DEFAULT_INSTANCE = new Appinfo();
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
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
}
