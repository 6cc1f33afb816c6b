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

/**
 * Outer holder for the message types. FeInfo is the only one here, and each type is a nested
 * class.
 */
public final class Mimc {

    public interface FeInfoOrBuilder extends
            MessageLiteOrBuilder {

        boolean hasFeSrcIp();
        String getFeSrcIp();
        ByteString getFeSrcIpBytes();

        boolean hasFeSrcPort();
        int getFeSrcPort();

        boolean hasFeThreadId();
        int getFeThreadId();

        boolean hasFeUcid();
        long getFeUcid();

        boolean hasFeSid();
        long getFeSid();

        boolean hasFeSeqno();
        long getFeSeqno();
    }

    /**
     * Message with six optional fields. Every field has a presence bit in bitField0_, so a field
     * explicitly set to 0 or "" is still serialized, while an unset one is not. Instances handed
     * out are meant to stay unchanged, and Builder copies before each mutation.
     */
    public  static final class FeInfo extends
            GeneratedMessageLite<
                    FeInfo, FeInfo.Builder> implements
            FeInfoOrBuilder {
        private FeInfo() {
            feSrcIp_ = "";
        }
        /**
         * Presence bits, one per field: field n uses bit n-1. For example, feSrcIp is 0x01 and
         * feSeqno is 0x20. Tag parsing, the has methods, sizing and writing all test the same
         * masks, so they must stay in step.
         */
        private int bitField0_;
        public static final int FE_SRC_IP_FIELD_NUMBER = 1;
        private String feSrcIp_;
        public boolean hasFeSrcIp() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public String getFeSrcIp() {
            return feSrcIp_;
        }
        public ByteString
        getFeSrcIpBytes() {
            // Builds a new ByteString from the UTF-8 encoding on every call. Nothing is cached.
            return ByteString.copyFromUtf8(feSrcIp_);
        }
        private void setFeSrcIp(
                String value) {
            // Rejecting null before touching bitField0_ means a failed call leaves the presence
            // bit unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            feSrcIp_ = value;
        }
        private void clearFeSrcIp() {
            bitField0_ = (bitField0_ & ~0x00000001);
            // Resets to the default instance's value, which is the empty string set in the private
            // constructor.
            feSrcIp_ = getDefaultInstance().getFeSrcIp();
        }
        private void setFeSrcIpBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            // Stored as a decoded String, so the original bytes are not kept.
            feSrcIp_ = value.toStringUtf8();
        }

        public static final int FE_SRC_PORT_FIELD_NUMBER = 2;
        private int feSrcPort_;
        public boolean hasFeSrcPort() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public int getFeSrcPort() {
            return feSrcPort_;
        }
        private void setFeSrcPort(int value) {
            bitField0_ |= 0x00000002;
            feSrcPort_ = value;
        }
        private void clearFeSrcPort() {
            bitField0_ = (bitField0_ & ~0x00000002);
            feSrcPort_ = 0;
        }

        public static final int FE_THREAD_ID_FIELD_NUMBER = 3;
        private int feThreadId_;
        public boolean hasFeThreadId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        public int getFeThreadId() {
            return feThreadId_;
        }
        private void setFeThreadId(int value) {
            bitField0_ |= 0x00000004;
            feThreadId_ = value;
        }
        private void clearFeThreadId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            feThreadId_ = 0;
        }

        public static final int FE_UCID_FIELD_NUMBER = 4;
        private long feUcid_;
        public boolean hasFeUcid() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public long getFeUcid() {
            return feUcid_;
        }
        private void setFeUcid(long value) {
            bitField0_ |= 0x00000008;
            feUcid_ = value;
        }
        private void clearFeUcid() {
            bitField0_ = (bitField0_ & ~0x00000008);
            feUcid_ = 0L;
        }

        public static final int FE_SID_FIELD_NUMBER = 5;
        private long feSid_;
        public boolean hasFeSid() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public long getFeSid() {
            return feSid_;
        }
        private void setFeSid(long value) {
            bitField0_ |= 0x00000010;
            feSid_ = value;
        }
        private void clearFeSid() {
            bitField0_ = (bitField0_ & ~0x00000010);
            feSid_ = 0L;
        }

        public static final int FE_SEQNO_FIELD_NUMBER = 6;
        private long feSeqno_;
        public boolean hasFeSeqno() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public long getFeSeqno() {
            return feSeqno_;
        }
        private void setFeSeqno(long value) {
            bitField0_ |= 0x00000020;
            feSeqno_ = value;
        }
        private void clearFeSeqno() {
            bitField0_ = (bitField0_ & ~0x00000020);
            feSeqno_ = 0L;
        }

        public static FeInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FeInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FeInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static FeInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static FeInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FeInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first, so several messages can share one stream.
         */
        public static FeInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static FeInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static FeInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static FeInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override
        public int getSerializedSize() {
            // The size is cached after the first call, and -1 means it has not been computed yet.
            // Nothing here clears the cache, so it is only valid once the fields stop changing.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeStringSize(1, getFeSrcIp());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Encoded as an int32 varint. A port of 8080 takes 1 tag byte and 2 value bytes, 3
                // in all. A negative value is sign-extended and takes 10 value bytes.
                size += CodedOutputStream.computeInt32Size(2, feSrcPort_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeInt32Size(3, feThreadId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Encoded as uint64, so a negative Java long is written as its unsigned bit
                // pattern in 10 bytes.
                size += CodedOutputStream.computeUInt64Size(4, feUcid_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeUInt64Size(5, feSid_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream.computeUInt64Size(6, feSeqno_);
            }
            // Unknown fields kept from parsing are counted, and writeTo re-emits them after the
            // known fields.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Must write exactly the fields, types and order that getSerializedSize counts, or the
         * precomputed size will not match the bytes written.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeString(1, getFeSrcIp());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, feSrcPort_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, feThreadId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt64(4, feUcid_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt64(5, feSid_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeUInt64(6, feSeqno_);
            }
            unknownFields.writeTo(output);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FeInfo prototype) {
            // Only fields whose presence bit is set in prototype are copied onto the empty
            // default.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        FeInfo, Builder> implements
                FeInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasFeSrcIp() {
                return instance.hasFeSrcIp();
            }
            public String getFeSrcIp() {
                return instance.getFeSrcIp();
            }
            public ByteString
            getFeSrcIpBytes() {
                return instance.getFeSrcIpBytes();
            }
            public Builder setFeSrcIp(
                    String value) {
                // Copies the shared instance before the write, so DEFAULT_INSTANCE and any message
                // already built are not altered.
                copyOnWrite();
                instance.setFeSrcIp(value);
                return this;
            }
            public Builder clearFeSrcIp() {
                copyOnWrite();
                instance.clearFeSrcIp();
                return this;
            }
            public Builder setFeSrcIpBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFeSrcIpBytes(value);
                return this;
            }

            public boolean hasFeSrcPort() {
                return instance.hasFeSrcPort();
            }
            public int getFeSrcPort() {
                return instance.getFeSrcPort();
            }
            public Builder setFeSrcPort(int value) {
                copyOnWrite();
                instance.setFeSrcPort(value);
                return this;
            }
            public Builder clearFeSrcPort() {
                copyOnWrite();
                instance.clearFeSrcPort();
                return this;
            }

            public boolean hasFeThreadId() {
                return instance.hasFeThreadId();
            }
            public int getFeThreadId() {
                return instance.getFeThreadId();
            }
            public Builder setFeThreadId(int value) {
                copyOnWrite();
                instance.setFeThreadId(value);
                return this;
            }
            public Builder clearFeThreadId() {
                copyOnWrite();
                instance.clearFeThreadId();
                return this;
            }

            public boolean hasFeUcid() {
                return instance.hasFeUcid();
            }
            public long getFeUcid() {
                return instance.getFeUcid();
            }
            public Builder setFeUcid(long value) {
                copyOnWrite();
                instance.setFeUcid(value);
                return this;
            }
            public Builder clearFeUcid() {
                copyOnWrite();
                instance.clearFeUcid();
                return this;
            }

            public boolean hasFeSid() {
                return instance.hasFeSid();
            }
            public long getFeSid() {
                return instance.getFeSid();
            }
            public Builder setFeSid(long value) {
                copyOnWrite();
                instance.setFeSid(value);
                return this;
            }
            public Builder clearFeSid() {
                copyOnWrite();
                instance.clearFeSid();
                return this;
            }

            public boolean hasFeSeqno() {
                return instance.hasFeSeqno();
            }
            public long getFeSeqno() {
                return instance.getFeSeqno();
            }
            public Builder setFeSeqno(long value) {
                copyOnWrite();
                instance.setFeSeqno(value);
                return this;
            }
            public Builder clearFeSeqno() {
                copyOnWrite();
                instance.clearFeSeqno();
                return this;
            }
        }
        /**
         * Single entry point the lite runtime dispatches through for construction, merging,
         * parsing and parser lookup.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FeInfo();
                }
                case IS_INITIALIZED: {
                    // There are no required fields, so there is nothing to check, and a non-null
                    // result is always returned.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no repeated or map fields to freeze, so there is nothing to do.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    FeInfo other = (FeInfo) arg1;
                    // For each field, the visitor receives this message's and the other message's
                    // presence and value, and returns the value to keep.
                    feSrcIp_ = visitor.visitString(hasFeSrcIp(), feSrcIp_,
                            other.hasFeSrcIp(), other.feSrcIp_);
                    feSrcPort_ = visitor.visitInt(hasFeSrcPort(), feSrcPort_,
                            other.hasFeSrcPort(), other.feSrcPort_);
                    feThreadId_ = visitor.visitInt(hasFeThreadId(), feThreadId_,
                            other.hasFeThreadId(), other.feThreadId_);
                    feUcid_ = visitor.visitLong(hasFeUcid(), feUcid_,
                            other.hasFeUcid(), other.feUcid_);
                    feSid_ = visitor.visitLong(hasFeSid(), feSid_,
                            other.hasFeSid(), other.feSid_);
                    feSeqno_ = visitor.visitLong(hasFeSeqno(), feSeqno_,
                            other.hasFeSeqno(), other.feSeqno_);
                    // Presence bits are combined only when merging. Other visitors leave
                    // bitField0_ unchanged.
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
                            // A tag is (field number << 3) | wire type. For example, 10 = field 1
                            // with wire type 2 (length-delimited), and 16, 24, 32, 40 and 48 =
                            // fields 2 to 6 with wire type 0 (varint). A tag with the wrong wire
                            // type falls to default and is kept as unknown.
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 marks the end of input.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // parseUnknownField stores the field so it survives
                                    // re-serialization. It returns false on an end-group tag,
                                    // which ends this message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // A later occurrence of the same field overwrites the earlier one,
                                // so the last value wins.
                                case 10: {
                                    String s = input.readString();
                                    bitField0_ |= 0x00000001;
                                    feSrcIp_ = s;
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    feSrcPort_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    feThreadId_ = input.readInt32();
                                    break;
                                }
                                case 32: {
                                    bitField0_ |= 0x00000008;
                                    feUcid_ = input.readUInt64();
                                    break;
                                }
                                case 40: {
                                    bitField0_ |= 0x00000010;
                                    feSid_ = input.readUInt64();
                                    break;
                                }
                                case 48: {
                                    bitField0_ |= 0x00000020;
                                    feSeqno_ = input.readUInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors travel
                        // wrapped in RuntimeException. The partly filled message is attached to
                        // the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are converted into the protocol exception type first,
                        // so callers unwrap only one kind.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // A successful parse falls through to here from MERGE_FROM_STREAM. The parsed data
                // lives in this, not in the returned default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation on a volatile field, so only one parser is kept even
                    // when several threads ask at once.
                    if (PARSER == null) {    synchronized (FeInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<FeInfo>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached only for method kinds this message does not handle.
            throw new UnsupportedOperationException();
        }


        private static final FeInfo DEFAULT_INSTANCE;
        static {
            // Built once and frozen. It is the starting point for every Builder and the source of
            // clear defaults, so it must never be mutated.
            DEFAULT_INSTANCE = new FeInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static FeInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<FeInfo> PARSER;

        public static Parser<FeInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
