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

/**
 * Outer holder for the message types of this protocol. It has no instance state of its own.
 */
public final class Mimc {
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
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SmsNodeInfo prototype) {
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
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
          com.xiaomi.mimc.protobuf.Parser<SmsNodeInfo> parser = PARSER;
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

    private static volatile com.xiaomi.mimc.protobuf.Parser<SmsNodeInfo> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<SmsNodeInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read side of a message whose has* methods report field presence. smsNodes is a repeated list
   * of SmsNodeInfo.
   */
  public interface MimcEmqMessageOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasType();
    MIMC_MSG_TYPE getType();

    boolean hasPacket();
    MIMCPacket getPacket();

    boolean hasTopicId();
    long getTopicId();

    boolean hasAppId();
    long getAppId();

    boolean hasSmsCluster();
    String getSmsCluster();
    ByteString
        getSmsClusterBytes();

    List<SmsNodeInfo> 
        getSmsNodesList();
    SmsNodeInfo getSmsNodes(int index);
    int getSmsNodesCount();
  }

}
