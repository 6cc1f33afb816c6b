package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the UCJoin request and UCJoinResp reply messages and their builders. Each message records
 * field presence in bitField0_, one bit per field.
 */
public final class Mimc {

  /**
   * Protobuf type {@code UCJoin}
   */
  public static final class UCJoin extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          UCJoin, UCJoin.Builder> implements
      UCJoinOrBuilder {
    private UCJoin() {
    }
    /**
     * Bit 0x1 marks group as present.
     */
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public UCGroup getGroup() {
      // This never returns null. An unset or cleared group reads as UCGroup's default instance, so
      // use hasGroup to tell absent from empty.
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(UCGroup value) {
      // getClass() throws NullPointerException on null, so a null group is rejected before any
      // state changes.
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(
        UCGroup.Builder builderForValue) {
    // build() rather than buildPartial() is used, so the builder's content is checked for required
    // fields here.
    group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeGroup(UCGroup value) {
    // Reference comparison with the default instance is deliberate. Only a group that already
    // holds its own data is merged field by field, and otherwise value replaces it outright.
    // buildPartial lets the merge succeed even if required fields of the result are still missing.
    if (group_ != null &&
        group_ != UCGroup.getDefaultInstance()) {
      group_ =
        com.xiaomi.mimc.proto.Mimc.UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
    } else {
      group_ = value;
    }
      bitField0_ |= 0x00000001;
    }
    /**
     * Clearing sets the field back to null, so getGroup falls back to the default instance again.
     */
    private void clearGroup() {    group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A field is written only when its has-bit is set. Unknown fields read earlier follow, so a
      // parse and write round trip keeps them.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed. The cached value assumes the fields no longer
      // change. This holds because the Builder copies the instance before each mutation.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCJoin parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoin parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoin parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoin parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoin parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoin parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoin parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCJoin parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoin parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoin parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCJoin prototype) {
      // This starts from the default and merges prototype into it, so prototype itself is not
      // changed.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    private byte memoizedIsInitialized = -1;
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCJoin();
        }
        // The answer is given through the return value. DEFAULT_INSTANCE means every required
        // field is present, and null means one is missing. memoizedIsInitialized caches this as 1
        // or 0, and -1 means not yet checked.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          // The result is cached only when arg0 is true. Otherwise it is recomputed on the next
          // call.
          boolean shouldMemoize = ((Boolean) arg0);
          // Only the presence of group is checked here, not the fields inside it.
          if (!hasGroup()) {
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
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCJoin other = (UCJoin) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          // Has-bits are OR-ed only for the merge visitor, so after a merge every field set on
          // either side counts as present. Other visitors leave the bits as they are.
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
          try {
            boolean done = false;
            while (!done) {
              final int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 when the input is exhausted, which ends the message.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited message. If
                // group was already read, the new occurrence is merged into the earlier one rather
                // than replacing it, so a group split across several records ends up combined.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                default: {
                  // parseUnknownField keeps unrecognised fields so that writeTo can emit them
                  // again. It returns false on an end-group tag, which also ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // Parse errors escape as an unchecked RuntimeException that carries this partly filled
            // message, so what was read before the failure is not lost.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is converted into InvalidProtocolBufferException so both kinds
            // of failure leave in the same form.
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own. Once its loop ends, control falls into this
        // case, so a finished parse also returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // This is double-checked locking. PARSER is volatile, so readers outside the lock see a
          // fully built parser. The second null test inside the lock keeps two threads from each
          // creating one.
          if (PARSER == null) {    synchronized (UCJoin.class) {
              if (PARSER == null) {
                PARSER =
                    new com.xiaomi.mimc.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<UCJoin>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke value not handled above ends here.
      throw new UnsupportedOperationException();
    }


    private static final UCJoin DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCJoin();
      // The shared default instance is frozen at class load. Every Builder starts from it, and
      // parsing uses it as the template.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCJoin getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<UCJoin> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<UCJoin> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Protobuf type {@code UCJoin}
     */
    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          UCJoin, Builder> implements
        UCJoinOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCJoin.newBuilder()
      private Builder() {
        // The builder's working instance starts as DEFAULT_INSTANCE and is copied on the first
        // write.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(UCGroup value) {
        // copyOnWrite runs before every mutation, so messages already built from this Builder do
        // not change.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder clearGroup() { copyOnWrite();
        instance.clearGroup();
        return this;
      }
    }

  }
  public interface UCJoinOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required UCGroup group = 1;</code>
     */
    boolean hasGroup();
    /**
     * <code>required UCGroup group = 1;</code>
     */
    UCGroup getGroup();
  }
  /**
   * Protobuf type {@code UCJoinResp}
   */
  public static final class UCJoinResp extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          UCJoinResp, UCJoinResp.Builder> implements
      UCJoinRespOrBuilder {
    private UCJoinResp() {
      // message_ starts non-null so getMessage never returns null, even if message was never set.
      message_ = "";
    }
    /**
     * Presence bits are 0x1 for group, 0x2 for code and 0x4 for message.
     */
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @Override
    public UCGroup getGroup() {
      // This is non-null even when group is unset. hasGroup is the only presence test.
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(UCGroup value) {
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    private void setGroup(
        UCGroup.Builder builderForValue) {
    group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>required UCGroup group = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeGroup(UCGroup value) {
    // Same rule as in UCJoin: merge into an existing non-default group, otherwise take value as it
    // is.
    if (group_ != null &&
        group_ != UCGroup.getDefaultInstance()) {
      group_ =
        com.xiaomi.mimc.proto.Mimc.UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
    } else {
      group_ = value;
    }
      bitField0_ |= 0x00000001;
    }
    private void clearGroup() {    group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * <code>required int32 code = 2;</code>
     */
    @Override
    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required int32 code = 2;</code>
     */
    @Override
    public int getCode() {
      return code_;
    }
    /**
     * <code>required int32 code = 2;</code>
     */
    private void setCode(int value) {
      // code_ has no null state. hasCode, not a zero value, tells whether it was set.
      bitField0_ |= 0x00000002;
      code_ = value;
    }
    private void clearCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // The value returns to 0 together with the cleared bit, so getCode and hasCode agree with a
      // fresh message.
      code_ = 0;
    }

    public static final int MESSAGE_FIELD_NUMBER = 3;
    private String message_;
    /**
     * <code>optional string message = 3;</code>
     */
    @Override
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string message = 3;</code>
     */
    @Override
    public String getMessage() {
      return message_;
    }
    /**
     * <code>optional string message = 3;</code>
     */
    @Override
    public com.xiaomi.mimc.protobuf.ByteString
        getMessageBytes() {
      // message_ is encoded as UTF-8 on every call, and nothing is cached.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(message_);
    }
    /**
     * <code>optional string message = 3;</code>
     */
    private void setMessage(
        String value) {
      // A null string is rejected here before the has-bit is touched.
      value.getClass();
    bitField0_ |= 0x00000004;
      message_ = value;
    }
    private void clearMessage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // This restores the default instance's value, so message_ stays non-null after clearing.
      message_ = getDefaultInstance().getMessage();
    }
    /**
     * <code>optional string message = 3;</code>
     */
    private void setMessageBytes(
        com.xiaomi.mimc.protobuf.ByteString value) {
      // A null ByteString is rejected before message_ or the has-bit changes. The bytes are
      // decoded as UTF-8.
      value.getClass();
      message_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields go out in field-number order, each only if its has-bit is set, followed by
      // preserved unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      // A code explicitly set to 0 is still written, because the has-bit, not the value, decides.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getMessage());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      // Example: code 5 takes 2 bytes (1 tag, 1 varint). A negative code is sign-extended and
      // takes 11 bytes (1 tag, 10 varint).
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, code_);
      }
      // Example: message "ok" takes 4 bytes: 1 tag, 1 length and 2 UTF-8 bytes.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getMessage());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCJoinResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoinResp parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoinResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCJoinResp parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCJoinResp parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoinResp parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoinResp parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCJoinResp parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCJoinResp parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCJoinResp parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCJoinResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    private byte memoizedIsInitialized = -1;
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCJoinResp();
        }
        // The return value carries the answer: DEFAULT_INSTANCE when initialized and null when
        // not. It is cached as 1 or 0, and -1 means unchecked.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }

          boolean shouldMemoize = ((Boolean) arg0);
          if (!hasGroup()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // code is also required, so a UCJoinResp with group but no code is not initialized.
          // message is optional and never checked.
          if (!hasCode()) {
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
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCJoinResp other = (UCJoinResp) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          code_ = visitor.visitInt(hasCode(), code_,
              other.hasCode(), other.code_);
          message_ = visitor.visitString(
              hasMessage(), message_,
              other.hasMessage(), other.message_);
          // As in UCJoin, presence bits combine only when merging, so a field set on either side
          // stays marked present.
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
          try {
            boolean done = false;
            while (!done) {
              final int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, a length-delimited message. A repeated occurrence is merged
                // into the group already read, not substituted for it.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint. A later occurrence
                // overwrites an earlier code.
                case 16: {
                  bitField0_ |= 0x00000002;
                  code_ = input.readInt32();
                  break;
                }
                // Tag 26 is field 3 with wire type 2 (3 << 3 | 2). The string is read before the
                // has-bit is set, so a failed read leaves hasMessage unchanged.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  message_ = s;
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM falls through into this case after its loop ends, so a completed parse
        // returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The double-checked lazy creation relies on PARSER being volatile.
          if (PARSER == null) {    synchronized (UCJoinResp.class) {
              if (PARSER == null) {
                PARSER =
                    new com.xiaomi.mimc.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<UCJoinResp>(
                        DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final UCJoinResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCJoinResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCJoinResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<UCJoinResp> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<UCJoinResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Protobuf type {@code UCJoinResp}
     */
    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          UCJoinResp, Builder> implements
        UCJoinRespOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCJoinResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      @Override
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(UCGroup value) {
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
        }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      public Builder clearGroup() { copyOnWrite();
        instance.clearGroup();
        return this;
      }

      /**
       * <code>required int32 code = 2;</code>
       */
      @Override
      public boolean hasCode() {
        return instance.hasCode();
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      @Override
      public int getCode() {
        return instance.getCode();
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder setCode(int value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * <code>required int32 code = 2;</code>
       */
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      /**
       * <code>optional string message = 3;</code>
       */
      @Override
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      @Override
      public String getMessage() {
        return instance.getMessage();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      @Override
      public com.xiaomi.mimc.protobuf.ByteString
          getMessageBytes() {
        return instance.getMessageBytes();
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder setMessage(
          String value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      /**
       * <code>optional string message = 3;</code>
       */
      public Builder setMessageBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMessageBytes(value);
        return this;
      }
    }

  }
  public interface UCJoinRespOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    /**
     * <code>required UCGroup group = 1;</code>
     */
    boolean hasGroup();
    /**
     * <code>required UCGroup group = 1;</code>
     */
    UCGroup getGroup();

    /**
     * <code>required int32 code = 2;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 2;</code>
     */
    int getCode();

    /**
     * <code>optional string message = 3;</code>
     */
    boolean hasMessage();
    /**
     * <code>optional string message = 3;</code>
     */
    String getMessage();
    /**
     * <code>optional string message = 3;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getMessageBytes();
  }
}
