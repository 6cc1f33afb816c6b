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

public final class Mimc {

    public interface TopicMessageOrBuilder extends MessageLiteOrBuilder {

        boolean hasTopicId();

        long getTopicId();

        boolean hasPacket();

        MIMCPacket getPacket();

        boolean hasUuid();

        long getUuid();

        boolean hasResource();

        String getResource();

        ByteString
        getResourceBytes();

        boolean hasIsSystemMsg();

        boolean getIsSystemMsg();
    }

    /**
     * Topic message: a required topic id and packet, plus optional uuid, resource and system flag.
     */
    public static final class TopicMessage extends
            GeneratedMessageLite<
                    TopicMessage, TopicMessage.Builder> implements
            TopicMessageOrBuilder {
        private static final TopicMessage DEFAULT_INSTANCE;

        static {
            // The shared default instance is frozen at class load; the parsers and every builder
            // start from it.
            DEFAULT_INSTANCE = new TopicMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<TopicMessage> PARSER;

        /**
         * Presence bits: 0x01 topicId, 0x02 packet, 0x04 uuid, 0x08 resource, 0x10 isSystemMsg.
         */
        private int bitField0_;
        public static final int TOPICID_FIELD_NUMBER = 1;
        private long topicId_;
        public static final int PACKET_FIELD_NUMBER = 2;
        private MIMCPacket packet_;
        public static final int UUID_FIELD_NUMBER = 3;
        private long uuid_;
        public static final int RESOURCE_FIELD_NUMBER = 4;
        private String resource_;
        public static final int ISSYSTEMMSG_FIELD_NUMBER = 5;
        private boolean isSystemMsg_;
        private TopicMessage() {
            resource_ = "";
        }

        public boolean hasTopicId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getTopicId() {
            return topicId_;
        }

        private void setTopicId(long value) {
            bitField0_ |= 0x00000001;
            topicId_ = value;
        }

        private void clearTopicId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            topicId_ = 0L;
        }

        public boolean hasPacket() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public MIMCPacket getPacket() {
            // Never returns null; an unset packet reads as the default packet.
            return packet_ == null ? MIMCPacket.getDefaultInstance() : packet_;
        }

        private void setPacket(MIMCPacket value) {
            // Throws NullPointerException for a null packet before any state changes.
            value.getClass();
            packet_ = value;
            bitField0_ |= 0x00000002;
        }

        private void setPacket(MIMCPacket.Builder builderForValue) {
            packet_ = builderForValue.build();
            bitField0_ |= 0x00000002;
        }

        private void mergePacket(MIMCPacket value) {
            // Only a real earlier packet is merged into; otherwise the given value is stored as
            // is.
            if (packet_ != null &&
                    packet_ != MIMCPacket.getDefaultInstance()) {
                packet_ =
                        MIMCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
            } else {
                packet_ = value;
            }
            bitField0_ |= 0x00000002;
        }

        private void clearPacket() {
            // Dropping the reference as well as the bit keeps getPacket returning the default
            // packet.
            packet_ = null;
            bitField0_ = (bitField0_ & ~0x00000002);
        }

        public boolean hasUuid() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public long getUuid() {
            return uuid_;
        }

        private void setUuid(long value) {
            bitField0_ |= 0x00000004;
            uuid_ = value;
        }

        private void clearUuid() {
            bitField0_ = (bitField0_ & ~0x00000004);
            uuid_ = 0L;
        }

        public boolean hasResource() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public String getResource() {
            return resource_;
        }

        public ByteString
        getResourceBytes() {
            // Encodes a new UTF-8 ByteString on every call.
            return ByteString.copyFromUtf8(resource_);
        }

        private void setResource(
                String value) {
            // Throws NullPointerException for null before the presence bit is set, so a failed
            // call leaves the field unset.
            value.getClass();
            bitField0_ |= 0x00000008;
            resource_ = value;
        }

        private void clearResource() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Resets to the value the default instance holds, the same as a freshly constructed
            // message.
            resource_ = getDefaultInstance().getResource();
        }

        private void setResourceBytes(
                ByteString value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            // The bytes are decoded as UTF-8; malformed sequences are not rejected here.
            resource_ = value.toStringUtf8();
        }

        public boolean hasIsSystemMsg() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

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

        public static TopicMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static TopicMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static TopicMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TopicMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static TopicMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static TopicMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static TopicMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TopicMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static TopicMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static TopicMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static TopicMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Builders start as a copy of the default instance, so every field starts unset.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(TopicMessage prototype) {
            // Starts from the default instance and merges the prototype in, so its presence bits
            // carry over.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Parser<TopicMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        TopicMessage, Builder> implements
                TopicMessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasTopicId() {
                return instance.hasTopicId();
            }

            public long getTopicId() {
                return instance.getTopicId();
            }

            public Builder setTopicId(long value) {
                // copyOnWrite before each change keeps messages already built from this builder
                // unchanged.
                copyOnWrite();
                instance.setTopicId(value);
                return this;
            }

            public Builder clearTopicId() {
                copyOnWrite();
                instance.clearTopicId();
                return this;
            }

            public boolean hasPacket() {
                return instance.hasPacket();
            }

            public MIMCPacket getPacket() {
                return instance.getPacket();
            }

            public Builder setPacket(MIMCPacket value) {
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

            public Builder clearPacket() {
                copyOnWrite();
                instance.clearPacket();
                return this;
            }

            public boolean hasUuid() {
                return instance.hasUuid();
            }

            public long getUuid() {
                return instance.getUuid();
            }

            public Builder setUuid(long value) {
                copyOnWrite();
                instance.setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                instance.clearUuid();
                return this;
            }

            public boolean hasResource() {
                return instance.hasResource();
            }

            public String getResource() {
                return instance.getResource();
            }

            public ByteString
            getResourceBytes() {
                return instance.getResourceBytes();
            }

            public Builder setResource(
                    String value) {
                copyOnWrite();
                instance.setResource(value);
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                instance.clearResource();
                return this;
            }

            public Builder setResourceBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setResourceBytes(value);
                return this;
            }

            public boolean hasIsSystemMsg() {
                return instance.hasIsSystemMsg();
            }

            public boolean getIsSystemMsg() {
                return instance.getIsSystemMsg();
            }

            public Builder setIsSystemMsg(boolean value) {
                copyOnWrite();
                instance.setIsSystemMsg(value);
                return this;
            }

            public Builder clearIsSystemMsg() {
                copyOnWrite();
                instance.clearIsSystemMsg();
                return this;
            }
        }
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TopicMessage();
                }
                case IS_INITIALIZED: {
                    // A non-null return means initialized and null means not, so DEFAULT_INSTANCE
                    // here is only a marker, not a result value.
                    byte b = memoizedIsInitialized;
                    if (b == 1) return DEFAULT_INSTANCE;
                    if (b == 0) return null;
                    // Memo states are -1 unknown, 0 missing a required field and 1 complete; arg0
                    // decides whether this check may update the memo.
                    boolean shouldMemoize = (Boolean) arg0;
                    // topicId and packet are required
                    if (!hasTopicId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasPacket()) {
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
                    // Only scalar, string and message fields are held, so nothing needs freezing
                    // here.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    TopicMessage other = (TopicMessage) arg1;
                    topicId_ = visitor.visitLong(
                            hasTopicId(), topicId_,
                            other.hasTopicId(), other.topicId_);
                    // The packet has no presence flag passed here; the visitor works from the two
                    // references alone.
                    packet_ = visitor.visitMessage(packet_, other.packet_);
                    uuid_ = visitor.visitLong(
                            hasUuid(), uuid_,
                            other.hasUuid(), other.uuid_);
                    resource_ = visitor.visitString(
                            hasResource(), resource_,
                            other.hasResource(), other.resource_);
                    isSystemMsg_ = visitor.visitBoolean(
                            hasIsSystemMsg(), isSystemMsg_,
                            other.hasIsSystemMsg(), other.isSystemMsg_);
                    // Presence bits are ORed only for a merge, so after merging each field counts
                    // as present if either side had it.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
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
                            // A tag is the field number shifted left three bits, ORed with the
                            // wire type; a tag of 0 means the input has ended.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognized fields are kept in unknownFields so they
                                    // survive a re-serialization; a false result, as on an
                                    // end-group tag, stops this message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0 = 8. Tags
                                // 24 and 40 follow the same rule for fields 3 and 5.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    // Unsigned 64-bit on the wire, held in a signed long, so
                                    // values above Long.MAX_VALUE read back negative.
                                    topicId_ = input.readUInt64();
                                    break;
                                }
                                // Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 |
                                // 2 = 18. Tag 34 is field 4 the same way.
                                case 18: {
                                    MIMCPacket.Builder subBuilder = null;
                                    // When the packet field occurs more than once in the input,
                                    // later occurrences are merged into the earlier one instead of
                                    // replacing it.
                                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                        subBuilder = packet_.toBuilder();
                                    }
                                    packet_ = input.readMessage(MIMCPacket.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(packet_);
                                        packet_ = subBuilder.buildPartial();
                                    }
                                    bitField0_ |= 0x00000002;
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    uuid_ = input.readUInt64();
                                    break;
                                }
                                case 34: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000008;
                                    resource_ = s;
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    isSystemMsg_ = input.readBool();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures are wrapped in a RuntimeException that carries the partly
                        // filled message; the caller's parse helpers unwrap it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile so a thread outside the lock sees
                    // a fully built parser, and only one is created.
                    if (PARSER == null) {
                        synchronized (TopicMessage.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<TopicMessage>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            // GET_DEFAULT_INSTANCE and a finished MERGE_FROM_STREAM both reach this return.
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public int getSerializedSize() {
            // The size is cached after the first call, with -1 meaning not yet computed; builders
            // mutate a fresh copy, so a built message keeps a valid cache.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Only fields whose presence bit is set are counted, matching exactly what writeTo
            // emits.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, topicId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, getPacket());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt64Size(3, uuid_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeStringSize(4, getResource());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBoolSize(5, isSystemMsg_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in field-number order, then unknown fields, and the byte count
            // must equal getSerializedSize.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, topicId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, getPacket());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(3, uuid_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeString(4, getResource());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBool(5, isSystemMsg_);
            }
            unknownFields.writeTo(output);
        }
    }
}
