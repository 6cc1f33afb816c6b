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
   * Read access to a group's appId and topicId, each with a presence check.
   */
  public interface MIMCGroupOrBuilder extends
          MessageLiteOrBuilder {

    boolean hasAppId();

    long getAppId();

    boolean hasTopicId();

    long getTopicId();
  }

  /**
   * Push message with an optional sender, a repeated list of group targets, a byte payload, a
   * store flag, a business type and a system flag.
   */
  public static final class P2TPushMesage extends
          GeneratedMessageLite<P2TPushMesage, P2TPushMesage.Builder> implements
          P2TPushMesageOrBuilder {
    /**
     * Starts every field at a non-null empty value so getters never return null for the list,
     * payload or bizType.
     */
    private P2TPushMesage() {
      to_ = emptyProtobufList();
      payload_ = ByteString.EMPTY;
      bizType_ = "";
    }

    private int bitField0_;
    public static final int FROM_FIELD_NUMBER = 1;
    private MIMCUser from_;

    @Override
    public boolean hasFrom() {
      // Presence bits: 0x1 sender, 0x2 payload, 0x4 isStore, 0x8 bizType, 0x10 isSystemMsg. The
      // target list has no bit; its presence is its size.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public MIMCUser getFrom() {
      // Never returns null; an unset sender reads as the default instance.
      return from_ == null ? MIMCUser.getDefaultInstance() : from_;
    }

    private void setFrom(MIMCUser value) {
      // Fails with NullPointerException on null before any field changes.
      value.getClass();
      from_ = value;
      bitField0_ |= 0x00000001;
    }

    private void setFrom(MIMCUser.Builder builderForValue) {
      from_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }

    @SuppressWarnings("ReferenceEquality")
    private void mergeFrom(MIMCUser value) {
      // Identity checks: an unset sender or the shared default is replaced outright, because
      // merging into the default would only rebuild a copy of the value.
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
      // Null together with the cleared bit marks the sender unset; getFrom then yields the default
      // instance.
      from_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int TO_FIELD_NUMBER = 2;
    private Internal.ProtobufList<MIMCGroup> to_;

    @Override
    public List<MIMCGroup> getToList() {
      return to_;
    }

    public List<? extends MIMCGroupOrBuilder>
    getToOrBuilderList() {
      return to_;
    }

    @Override
    public int getToCount() {
      return to_.size();
    }

    @Override
    public MIMCGroup getTo(int index) {
      return to_.get(index);
    }

    public MIMCGroupOrBuilder getToOrBuilder(
            int index) {
      return to_.get(index);
    }

    /**
     * The list may be the shared empty list or one frozen by MAKE_IMMUTABLE, so it is copied
     * before the first write; writing in place would change every instance sharing it.
     */
    private void ensureToIsMutable() {
      if (!to_.isModifiable()) {
        to_ =
                GeneratedMessageLite.mutableCopy(to_);
      }
    }

    private void setTo(
            int index, MIMCGroup value) {
      value.getClass();
      ensureToIsMutable();
      to_.set(index, value);
    }

    private void setTo(
            int index, MIMCGroup.Builder builderForValue) {
      ensureToIsMutable();
      to_.set(index, builderForValue.build());
    }

    private void addTo(MIMCGroup value) {
      value.getClass();
      ensureToIsMutable();
      to_.add(value);
    }

    private void addTo(
            int index, MIMCGroup value) {
      value.getClass();
      ensureToIsMutable();
      to_.add(index, value);
    }

    private void addTo(
            MIMCGroup.Builder builderForValue) {
      ensureToIsMutable();
      to_.add(builderForValue.build());
    }

    private void addTo(
            int index, MIMCGroup.Builder builderForValue) {
      ensureToIsMutable();
      to_.add(index, builderForValue.build());
    }

    private void addAllTo(
            Iterable<? extends MIMCGroup> values) {
      ensureToIsMutable();
      AbstractMessageLite.addAll(
              values, to_);
    }

    private void clearTo() {
      // Swaps in the shared empty list instead of clearing in place; the next add copies it.
      to_ = emptyProtobufList();
    }

    private void removeTo(int index) {
      ensureToIsMutable();
      to_.remove(index);
    }

    public static final int PAYLOAD_FIELD_NUMBER = 3;
    private ByteString payload_;

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    @Override
    public boolean hasPayload() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    @Override
    public ByteString getPayload() {
      return payload_;
    }

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    private void setPayload(ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      payload_ = value;
    }

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    private void clearPayload() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Restores the default instance's payload, ByteString.EMPTY, and clears the bit so the field
      // is not written.
      payload_ = getDefaultInstance().getPayload();
    }

    public static final int ISSTORE_FIELD_NUMBER = 4;
    private boolean isStore_;

    @Override
    public boolean hasIsStore() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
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
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    @Override
    public boolean hasBizType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    @Override
    public String getBizType() {
      return bizType_;
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    @Override
    public ByteString
    getBizTypeBytes() {
      // Encodes the string as UTF-8 again on each call; nothing is cached.
      return ByteString.copyFromUtf8(bizType_);
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    private void setBizType(
            String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      bizType_ = value;
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    private void clearBizType() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Resets to the default instance's value, the empty string, along with clearing the bit.
      bizType_ = getDefaultInstance().getBizType();
    }

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    private void setBizTypeBytes(
            ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      bizType_ = value.toStringUtf8();
    }

    public static final int ISSYSTEMMSG_FIELD_NUMBER = 6;
    private boolean isSystemMsg_;

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    @Override
    public boolean hasIsSystemMsg() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    @Override
    public boolean getIsSystemMsg() {
      return isSystemMsg_;
    }

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    private void setIsSystemMsg(boolean value) {
      bitField0_ |= 0x00000010;
      isSystemMsg_ = value;
    }

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    private void clearIsSystemMsg() {
      bitField0_ = (bitField0_ & ~0x00000010);
      isSystemMsg_ = false;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in field-number order, and only when their presence bit is set; the
      // targets are written once per element.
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
      // Unknown fields read earlier are written last, after all known fields.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means no size is cached yet. The cache is never cleared, so it holds only while the
      // message stays unchanged; Builder edits go through copyOnWrite first.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each field must be counted under exactly the same presence test that writeTo uses, or the
      // computed size will not match the written bytes. A present bool adds 2 bytes (tag and
      // value); a bizType of "abc" adds 5 (tag, length, 3 bytes).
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
        size += CodedOutputStream.computeStringSize(5, getBizType());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
                .computeBoolSize(6, isSystemMsg_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static P2TPushMesage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static P2TPushMesage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static P2TPushMesage parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static P2TPushMesage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static P2TPushMesage parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static P2TPushMesage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static P2TPushMesage parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static P2TPushMesage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static P2TPushMesage parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static P2TPushMesage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(P2TPushMesage prototype) {
      // Starts from an empty builder and merges the prototype into it, so presence bits carry over
      // from the prototype.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    P2TPushMesage, Builder> implements
            P2TPushMesageOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.P2TPushMesage.newBuilder()
      private Builder() {
        // The builder starts out pointing at the shared default; copyOnWrite gives it a private
        // instance before the first change.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasFrom() {
        return instance.hasFrom();
      }
      @Override
      public MIMCUser getFrom() {
        return instance.getFrom();
      }
      public Builder setFrom(MIMCUser value) {
        copyOnWrite();
        instance.setFrom(value);
        return this;
      }
      public Builder setFrom(
              MIMCUser.Builder builderForValue) {
        copyOnWrite();
        instance.setFrom(builderForValue);
        return this;
      }
      public Builder mergeFrom(MIMCUser value) {
        copyOnWrite();
        instance.mergeFrom(value);
        return this;
      }
      public Builder clearFrom() {  copyOnWrite();
        instance.clearFrom();
        return this;
      }

      @Override
      public List<MIMCGroup> getToList() {
        // Wrapped read-only so callers cannot change the list without going through copyOnWrite.
        return Collections.unmodifiableList(
                instance.getToList());
      }
      @Override
      public int getToCount() {
        return instance.getToCount();
      }
      @Override
      public MIMCGroup getTo(int index) {
        return instance.getTo(index);
      }
      public Builder setTo(
              int index, MIMCGroup value) {
        copyOnWrite();
        instance.setTo(index, value);
        return this;
      }
      public Builder setTo(
              int index, MIMCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setTo(index, builderForValue);
        return this;
      }
      public Builder addTo(MIMCGroup value) {
        copyOnWrite();
        instance.addTo(value);
        return this;
      }
      public Builder addTo(
              int index, MIMCGroup value) {
        copyOnWrite();
        instance.addTo(index, value);
        return this;
      }
      public Builder addTo(
              MIMCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addTo(builderForValue);
        return this;
      }
      public Builder addTo(
              int index, MIMCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addTo(index, builderForValue);
        return this;
      }
      public Builder addAllTo(
              Iterable<? extends MIMCGroup> values) {
        copyOnWrite();
        instance.addAllTo(values);
        return this;
      }
      public Builder clearTo() {  copyOnWrite();
        instance.clearTo();
        return this;
      }
      public Builder removeTo(int index) {
        copyOnWrite();
        instance.removeTo(index);
        return this;
      }

      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      @Override
      public boolean hasPayload() {
        return instance.hasPayload();
      }
      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      @Override
      public ByteString getPayload() {
        return instance.getPayload();
      }
      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      public Builder setPayload(ByteString value) {
        copyOnWrite();
        instance.setPayload(value);
        return this;
      }
      /**
       * <pre>
       * 负载extra 自定义扩展
       * </pre>
       */
      public Builder clearPayload() {  copyOnWrite();
        instance.clearPayload();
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

      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      @Override
      public boolean hasBizType() {
        return instance.hasBizType();
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      @Override
      public String getBizType() {
        return instance.getBizType();
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      @Override
      public ByteString
      getBizTypeBytes() {
        return instance.getBizTypeBytes();
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      public Builder setBizType(
              String value) {
        copyOnWrite();
        instance.setBizType(value);
        return this;
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      public Builder clearBizType() {  copyOnWrite();
        instance.clearBizType();
        return this;
      }
      /**
       * <pre>
       * 消息对应的业务类型
       * </pre>
       */
      public Builder setBizTypeBytes(
              ByteString value) {
        copyOnWrite();
        instance.setBizTypeBytes(value);
        return this;
      }

      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      @Override
      public boolean hasIsSystemMsg() {
        return instance.hasIsSystemMsg();
      }
      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      @Override
      public boolean getIsSystemMsg() {
        return instance.getIsSystemMsg();
      }
      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      public Builder setIsSystemMsg(boolean value) {
        copyOnWrite();
        instance.setIsSystemMsg(value);
        return this;
      }
      /**
       * <pre>
       * 是否为系统消息
       * </pre>
       */
      public Builder clearIsSystemMsg() {  copyOnWrite();
        instance.clearIsSystemMsg();
        return this;
      }

    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new P2TPushMesage();
        }
        // Any non-null result counts as initialized, so no field is checked and every instance
        // passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Freezes the list so a built message cannot grow; later writes must go through
        // ensureToIsMutable, which copies it.
        case MAKE_IMMUTABLE: {
          to_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          P2TPushMesage other = (P2TPushMesage) arg1;
          // The sender is visited without presence flags because an unset sender is held as null.
          from_ = visitor.visitMessage(from_, other.from_);
          to_ = visitor.visitList(to_, other.to_);
          payload_ = visitor.visitByteString(hasPayload(), payload_,
                  other.hasPayload(), other.payload_);
          isStore_ = visitor.visitBoolean(hasIsStore(), isStore_,
                  other.hasIsStore(), other.isStore_);
          bizType_ = visitor.visitString(hasBizType(), bizType_,
                  other.hasBizType(), other.bizType_);
          isSystemMsg_ = visitor.visitBoolean(hasIsSystemMsg(), isSystemMsg_,
                  other.hasIsSystemMsg(), other.isSystemMsg_);
          // Presence bits are combined only when merging; for other visitors the bits of this
          // instance stay as they are.
          if (visitor == MergeFromVisitor.INSTANCE) {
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
              switch (tag) {
                // A tag of 0 means the input ran out, which ends the loop normally.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); likewise 18, 26 and 42 are
                // fields 2, 3 and 5 length-delimited, and 32 and 48 are fields 4 and 6 as varints
                // (4 << 3 | 0 = 32).
                case 10: {
                  MIMCUser.Builder subBuilder = null;
                  // A repeated field 1 on the wire merges into the sender already read instead of
                  // replacing it, which matches how a singular message field is combined on merge.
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
                  if (!to_.isModifiable()) {
                    to_ =
                            GeneratedMessageLite.mutableCopy(to_);
                  }
                  to_.add(
                          input.readMessage(MIMCGroup.parser(), extensionRegistry));
                  break;
                }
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
                  // field 5 marked absent.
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
                default: {
                  // Unknown fields are kept so writeTo can emit them again; a false return (an
                  // end-group tag) stops parsing.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse failures are wrapped in a
              // RuntimeException; the partly filled message is attached so the fields read so far
              // are not lost.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                      new InvalidProtocolBufferException(
                              e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile field creates one parser per class on first
          // use.
          com.xiaomi.mimc.protobuf.Parser<P2TPushMesage> parser = PARSER;
          if (parser == null) {
            synchronized (P2TPushMesage.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                        parser = new DefaultInstanceBasedParser<P2TPushMesage>(
                                DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }


    /**
     * The shared default is frozen at class load, so its empty list can never be changed through
     * any instance that shares it.
     */
    private static final P2TPushMesage DEFAULT_INSTANCE = new P2TPushMesage();
    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static P2TPushMesage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<P2TPushMesage> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<P2TPushMesage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface P2TPushMesageOrBuilder extends
          MessageLiteOrBuilder {

    boolean hasFrom();
    MIMCUser getFrom();

    List<MIMCGroup>
    getToList();
    MIMCGroup getTo(int index);
    int getToCount();

    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    boolean hasPayload();
    /**
     * <pre>
     * 负载extra 自定义扩展
     * </pre>
     */
    ByteString getPayload();

    boolean hasIsStore();
    boolean getIsStore();

    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    boolean hasBizType();
    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    String getBizType();
    /**
     * <pre>
     * 消息对应的业务类型
     * </pre>
     */
    ByteString
    getBizTypeBytes();

    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    boolean hasIsSystemMsg();
    /**
     * <pre>
     * 是否为系统消息
     * </pre>
     */
    boolean getIsSystemMsg();
  }

}
