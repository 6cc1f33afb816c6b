package com.xiaomi.mimc.proto;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;
import com.xiaomi.mimc.protobuf.Parser;

public final class Mimc
{
    /**
     * Message UCSequenceAck with a required UCGroup (field 1) and a required int64 sequence (field
     * 2). Presence is tracked in bitField0_, bit 0x1 for group and 0x2 for sequence, independent
     * of the stored values.
     */
    public static final class UCSequenceAck extends GeneratedMessageLite<UCSequenceAck, UCSequenceAck.Builder> implements UCSequenceAckOrBuilder
    {
      private UCSequenceAck() {}
      private int bitField0_;
      private byte memoizedIsInitialized = -1;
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
        // Never returns null. An unset or cleared group reads as the UCGroup default instance, so
        // use hasGroup to test presence.
        return group_ == null ? UCGroup.getDefaultInstance() : group_;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(UCGroup value) {
        if (value == null) {
          throw new NullPointerException();
        }
        group_ = value;
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(
          UCGroup.Builder builderForValue) {
        // build() rejects a builder whose required fields are missing, unlike mergeGroup, which
        // keeps a partial result.
        group_ = builderForValue.build();
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void mergeGroup(UCGroup value) {
        // Merging into a null or default group just adopts value. Otherwise the fields of value
        // are layered over the current group.
        if (group_ != null &&
            group_ != UCGroup.getDefaultInstance()) {
          group_ =
            UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
        } else {
          group_ = value;
        }
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void clearGroup() {  group_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
      }

      public static final int SEQUENCE_FIELD_NUMBER = 2;
      private long sequence_;
      /**
       * <code>required int64 sequence = 2;</code>
       */
      @Override
      public boolean hasSequence() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required int64 sequence = 2;</code>
       */
      @Override
      public long getSequence() {
        return sequence_;
      }
      /**
       * <code>required int64 sequence = 2;</code>
       */
      private void setSequence(long value) {
        bitField0_ |= 0x00000002;
        sequence_ = value;
      }
      /**
       * <code>required int64 sequence = 2;</code>
       */
      private void clearSequence() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Reset to 0 so a cleared message serializes and compares like one that never had
        // sequence.
        sequence_ = 0L;
      }

      public static UCSequenceAck parseFrom(
              java.io.InputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCSequenceAck parseFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static UCSequenceAck parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static UCSequenceAck parseDelimitedFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws java.io.IOException {
        // Only fields whose has-bit is set are written, in field-number order, then unknown
        // fields. getSerializedSize must follow the same rule or length prefixes will disagree
        // with the bytes.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeMessage(1, getGroup());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Example: sequence 1 costs one tag byte plus one varint byte, so 2 bytes.
          output.writeInt64(2, sequence_);
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // -1 means not yet computed. The cached size stays valid because every setter is private
        // and is reached only through a Builder that copies the instance first.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Counts the tag, the length prefix and the UCGroup body.
          size += CodedOutputStream
            .computeMessageSize(1, getGroup());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeInt64Size(2, sequence_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static UCSequenceAck parseFrom(
              CodedInputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCSequenceAck parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Starts from the immutable default instance. The builder copies it before the first
        // change, so the default is never altered.
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(UCSequenceAck prototype) {
        // The prototype's set fields and unknown fields are merged into a fresh builder, and the
        // prototype itself is untouched.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code UCSequenceAck}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            UCSequenceAck, Builder>
          implements
          UCSequenceAckOrBuilder {
        // Construct using Mimc.UCSequenceAck.newBuilder()
        private Builder() {
          // Builders begin sharing DEFAULT_INSTANCE, and each mutator calls copyOnWrite before
          // touching instance.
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
          // copyOnWrite must come first. Otherwise the change would land on a shared instance or
          // on a message already returned by build.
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
        public Builder clearGroup() {  copyOnWrite();
          instance.clearGroup();
          return this;
        }

        /**
         * <code>required int64 sequence = 2;</code>
         */
        @Override
        public boolean hasSequence() {
          return instance.hasSequence();
        }
        /**
         * <code>required int64 sequence = 2;</code>
         */
        @Override
        public long getSequence() {
          return instance.getSequence();
        }
        /**
         * <code>required int64 sequence = 2;</code>
         */
        public Builder setSequence(long value) {
          copyOnWrite();
          instance.setSequence(value);
          return this;
        }
        /**
         * <code>required int64 sequence = 2;</code>
         */
        public Builder clearSequence() {  copyOnWrite();
          instance.clearSequence();
          return this;
        }
      }
      @Override
      protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new UCSequenceAck();
          }
          // Returns DEFAULT_INSTANCE for "initialized" and null for "not". The memo byte is -1
          // until checked, then 0 or 1, and is written only when the caller asks for memoization.
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // Both required fields must have their has-bit set. A group set to an empty
                // UCGroup still counts as present.
                if (!hasGroup()) {
                  if (shouldMemoize) memoizedIsInitialized = 0;
                  return null;
                }
                if (!hasSequence()) {
                  if (shouldMemoize) memoizedIsInitialized = 0;
                  return null;
                }
            if (shouldMemoize) memoizedIsInitialized = 1;
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          // Only a merge visitor ORs in the other message's has-bits. Other visitors, such as
          // equality checks, compare values and leave bits unchanged.
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            UCSequenceAck other = (UCSequenceAck) arg1;
            group_ = visitor.visitMessage(group_, other.group_);
            // sequence is compared with its has-flags because 0 is both the default and a legal
            // value.
            sequence_ = visitor.visitLong(hasSequence(), sequence_,
                other.hasSequence(), other.sequence_);
            if (visitor == MergeFromVisitor
                .INSTANCE) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          // After a successful read this case falls into GET_DEFAULT_INSTANCE, so its return value
          // is the default instance, not the parsed message.
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry =
                (ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  // readTag returns 0 at end of input, which ends the loop normally.
                  case 0:
                    done = true;
                    break;
                  // Unrecognised tags are kept in unknownFields so writeTo re-emits them. A false
                  // return marks an end-group tag and stops this message.
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-delimited UCGroup.
                  // If group was already set, the new bytes are merged into it rather than
                  // replacing it, so a repeated field 1 in one stream accumulates.
                  case 10: {
                    UCGroup.Builder subBuilder = null;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                      subBuilder = (UCGroup.Builder) group_.toBuilder();
                    }
                    group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(group_);
                      group_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00000001;
                    break;
                  }
                  // Tag 16 is field 2 with wire type 0 (2 << 3 | 0): a varint. A negative sequence
                  // takes 10 bytes on the wire, 300 takes 2.
                  case 16: {

                    bitField0_ |= 0x00000002;
                    sequence_ = input.readInt64();
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Errors carry this partly filled message as the unfinished message, so callers can
              // inspect what was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Plain I/O errors are rewrapped as InvalidProtocolBufferException so callers see
              // one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
            // falls through: returns the default instance
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          // Double-checked lazy creation. PARSER is volatile so a parser published by one thread
          // is seen fully built by others.
          case GET_PARSER: {
            Parser<UCSequenceAck> parser = PARSER;
            if (parser == null) {
              synchronized (UCSequenceAck.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser =
                          new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
      }
        // Reached only for a MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
      }

      public static UCSequenceAck parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCSequenceAck parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static UCSequenceAck parseFrom(ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCSequenceAck parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      private static final UCSequenceAck DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new UCSequenceAck();
        // Made immutable at class load, so the default instance every builder starts from cannot
        // change afterwards.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static UCSequenceAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<UCSequenceAck> PARSER;

      public static Parser<UCSequenceAck> parser() {
        // Goes through GET_PARSER, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Read access shared by UCSequenceAck and its Builder.
     */
    public interface UCSequenceAckOrBuilder extends MessageLiteOrBuilder
    {
      UCGroup getGroup();

      long getSequence();

      boolean hasGroup();

      boolean hasSequence();
    }

    /**
     * Protobuf type {@code UCDismiss}
     */
    public static final class UCDismiss extends
        GeneratedMessageLite<
          UCDismiss, UCDismiss.Builder> implements
        UCDismissOrBuilder {
      private UCDismiss() {}
      private int bitField0_;
      private byte memoizedIsInitialized = -1;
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
        // Never returns null. An unset group reads as the UCGroup default instance.
        return group_ == null ? UCGroup.getDefaultInstance() : group_;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(UCGroup value) {
        if (value == null) {
          throw new NullPointerException();
        }
        group_ = value;
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void setGroup(
          UCGroup.Builder builderForValue) {
        // build() rejects an incomplete UCGroup builder at this point.
        group_ = builderForValue.build();
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void mergeGroup(UCGroup value) {
        // A null or default group is replaced outright. Otherwise value is merged over it.
        if (group_ != null &&
            group_ != UCGroup.getDefaultInstance()) {
          group_ =
            UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
        } else {
          group_ = value;
        }
        bitField0_ |= 0x00000001;
      }
      /**
       * <code>required UCGroup group = 1;</code>
       */
      private void clearGroup() {  group_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
      }

      public static UCDismiss parseFrom(
              java.io.InputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCDismiss parseFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static UCDismiss parseDelimitedFrom(java.io.InputStream input)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static UCDismiss parseDelimitedFrom(
              java.io.InputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws java.io.IOException {
        // The group is written only when its bit is set, then unknown fields, matching
        // getSerializedSize.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeMessage(1, getGroup());
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // -1 means not yet computed. Private setters reached only after copyOnWrite keep the
        // cached value valid.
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

      public static UCDismiss parseFrom(
              CodedInputStream input) throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
      }
      public static UCDismiss parseFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static UCDismiss parseFrom(
              byte[] data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCDismiss parseFrom(
              byte[] data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static UCDismiss parseFrom(ByteString data)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
      }
      public static UCDismiss parseFrom(
              ByteString data,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(UCDismiss prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Protobuf type {@code UCDismiss}
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            UCDismiss, Builder>
          implements
          UCDismissOrBuilder {
        // Construct using Mimc.UCDismiss.newBuilder()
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
        public Builder clearGroup() {  copyOnWrite();
          instance.clearGroup();
          return this;
        }
      }
      @Override
      protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new UCDismiss();
          }
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // group is the only required field, so its has-bit alone decides initialization.
                if (!hasGroup()) {
                  if (shouldMemoize) memoizedIsInitialized = 0;
                  return null;
                }
            if (shouldMemoize) memoizedIsInitialized = 1;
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
            UCDismiss other = (UCDismiss) arg1;
            group_ = visitor.visitMessage(group_, other.group_);
            // Has-bits are ORed in only when merging, not when comparing.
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
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Any tag other than 10, including a tag 16 sequence, is kept in unknownFields
                  // and written back out.
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 10 is field 1, length-delimited. A second occurrence merges into the
                  // first.
                  case 10: {
                    UCGroup.Builder subBuilder = null;
                    if (((bitField0_ & 0x00000001) == 0x00000001)) {
                      subBuilder = (UCGroup.Builder) group_.toBuilder();
                    }
                    group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(group_);
                      group_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00000001;
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly read message is attached to the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
            // falls through: returns the default instance
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked lazy parser creation on a volatile field.
            Parser<UCDismiss> parser = PARSER;
            if (parser == null) {
              synchronized (UCDismiss.class) {
                parser = PARSER;
                if (parser == null) {
                  PARSER =
                      parser =
                          new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
      }
        throw new UnsupportedOperationException();
      }

      private static final UCDismiss DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new UCDismiss();
        // Frozen at class load so builders can share it until they copy.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static UCDismiss getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<UCDismiss> PARSER;

      public static Parser<UCDismiss> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public interface UCDismissOrBuilder extends MessageLiteOrBuilder
    {
      UCGroup getGroup();

      boolean hasGroup();
    }
}
