package com.xiaomi.mimc.proto;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Mimc {
    public static final class PullMessageRequest extends
            GeneratedMessageLite<PullMessageRequest, PullMessageRequest.Builder> implements
            PullMessageRequestOrBuilder {
        /**
         * resource_ starts as "", so getResource never returns null even when the field is unset.
         */
        private PullMessageRequest() {
            resource_ = "";
        }

        private int bitField0_;
        public static final int UUID_FIELD_NUMBER = 1;
        private long uuid_;

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return Whether the uuid field is set.
         */
        @Override
        public boolean hasUuid() {
            // Each field has one presence bit in bitField0_: 0x1 for uuid, 0x2 for resource, 0x4
            // for appId.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return The uuid.
         */
        @Override
        public long getUuid() {
            return uuid_;
        }

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @param value The uuid to set.
         */
        private void setUuid(long value) {
            bitField0_ |= 0x00000001;
            uuid_ = value;
        }

        /**
         * <code>required uint64 uuid = 1;</code>
         */
        private void clearUuid() {
            // Clearing drops the presence bit and restores the zero default, so hasUuid turns
            // false and the field is left out of writeTo.
            bitField0_ = (bitField0_ & ~0x00000001);
            uuid_ = 0L;
        }

        public static final int RESOURCE_FIELD_NUMBER = 2;
        private String resource_;

        /**
         * <code>required string resource = 2;</code>
         *
         * @return Whether the resource field is set.
         */
        @Override
        public boolean hasResource() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The resource.
         */
        @Override
        public String getResource() {
            return resource_;
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The bytes for resource.
         */
        @Override
        public com.xiaomi.mimc.protobuf.ByteString
        getResourceBytes() {
            // The String is encoded as UTF-8 again on every call, giving a new ByteString each
            // time.
            return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(resource_);
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @param value The resource to set.
         */
        private void setResource(
                String value) {
            // A null value is rejected before the presence bit is touched, so the message is left
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            resource_ = value;
        }

        /**
         * <code>required string resource = 2;</code>
         */
        private void clearResource() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // Resets to the default instance's value, which is "".
            resource_ = getDefaultInstance().getResource();
        }

        /**
         * <code>required string resource = 2;</code>
         *
         * @param value The bytes for resource to set.
         */
        private void setResourceBytes(
                com.xiaomi.mimc.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            // The bytes are stored decoded as UTF-8 text, not as the ByteString itself.
            resource_ = value.toStringUtf8();
        }

        public static final int APPID_FIELD_NUMBER = 3;
        private long appId_;

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return Whether the appId field is set.
         */
        @Override
        public boolean hasAppId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return The appId.
         */
        @Override
        public long getAppId() {
            return appId_;
        }

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @param value The appId to set.
         */
        private void setAppId(long value) {
            bitField0_ |= 0x00000004;
            appId_ = value;
        }

        /**
         * <code>optional uint64 appId = 3;</code>
         */
        private void clearAppId() {
            bitField0_ = (bitField0_ & ~0x00000004);
            appId_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // uuid_ is a signed long sent as uint64. A negative value goes out as a large
                // unsigned number and takes the full 10 varint bytes.
                output.writeUInt64(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, getResource());
            }
            // appId is written only when it was set, even if it was set to 0.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(3, appId_);
            }
            // Unknown fields are written last, after the known fields, in field-number order.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size is not yet computed. The cached value stays right because setters
            // are private and Builder copies before it changes anything.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Example: uuid 300 and resource "ab", with no appId, take 1 tag byte + 2 varint
            // bytes, plus 1 tag byte + 1 length byte + 2 bytes of text, giving 7. Unknown fields
            // are added on top.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeStringSize(2, getResource());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt64Size(3, appId_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static PullMessageRequest parseFrom(
                com.xiaomi.mimc.protobuf.ByteString data)
                throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PullMessageRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PullMessageRequest parseFrom(byte[] data)
                throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static PullMessageRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PullMessageRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PullMessageRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PullMessageRequest parseFrom(com.xiaomi.mimc.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static PullMessageRequest parseFrom(
                com.xiaomi.mimc.protobuf.CodedInputStream input,
                com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PullMessageRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PullMessageRequest parseDelimitedFrom(
                java.io.InputStream input,
                com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Every builder starts from a copy of the empty default instance.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PullMessageRequest prototype) {
            // Starts from the empty default, then merges the prototype's set fields and unknown
            // fields.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Builder getters read through to the message under construction. Only the setters and
         * clearers change it, and each returns this for chaining.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<PullMessageRequest, Builder> implements
                PullMessageRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasUuid() {
                return instance.hasUuid();
            }

            @Override
            public long getUuid() {
                return instance.getUuid();
            }

            public Builder setUuid(long value) {
                // copyOnWrite gives the builder its own instance before any change, so messages
                // already built from it stay unchanged.
                copyOnWrite();
                instance.setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                instance.clearUuid();
                return this;
            }

            @Override
            public boolean hasResource() {
                return instance.hasResource();
            }

            @Override
            public String getResource() {
                return instance.getResource();
            }

            @Override
            public ByteString getResourceBytes() {
                return instance.getResourceBytes();
            }

            public Builder setResource(String value) {
                copyOnWrite();
                instance.setResource(value);
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                instance.clearResource();
                return this;
            }

            public Builder setResourceBytes(ByteString value) {
                copyOnWrite();
                instance.setResourceBytes(value);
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

            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }
        }

        // -1 = not yet computed, 0 = missing required fields, 1 = initialized
        private byte memoizedIsInitialized = -1;

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PullMessageRequest();
                }
                // A non-null return means initialized, a null return means a required field is
                // missing. The answer is cached in memoizedIsInitialized only when arg0 is true.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }

                    boolean shouldMemoize = ((Boolean) arg0);
                    // uuid and resource are required. appId is optional and is never checked here.
                    if (!(hasUuid())) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!(hasResource())) {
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
                // The fields are primitives and a String, so there is nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PullMessageRequest other = (PullMessageRequest) arg1;
                    uuid_ = visitor.visitLong(
                            hasUuid(), uuid_,
                            other.hasUuid(), other.uuid_);
                    resource_ = visitor.visitString(
                            hasResource(), resource_,
                            other.hasResource(), other.resource_);
                    appId_ = visitor.visitLong(
                            hasAppId(), appId_,
                            other.hasAppId(), other.appId_);
                    // Presence bits are OR-ed in only for a merge. Other visitors compare or copy
                    // values but leave this message's presence flags as they are.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.xiaomi.mimc.protobuf.CodedInputStream input = (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
                    com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 means the input has ended, so the loop stops.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unrecognised tags are kept in unknownFields, so writeTo
                                    // passes them on. A false return is an end-group tag, which
                                    // also ends this message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0. Tag 18
                                // below is field 2 as length-delimited, (2 << 3) | 2, and tag 24
                                // is field 3 as varint, (3 << 3) | 0.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    uuid_ = input.readUInt64();
                                    break;
                                }
                                case 18: {
                                    // The string is read into a local before the presence bit is
                                    // set, so a failed read leaves resource unmarked.
                                    String s = input.readString();
                                    bitField0_ |= 0x00000002;
                                    resource_ = s;
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    appId_ = input.readUInt64();
                                    break;
                                }
                            }
                        }
                    } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors leave
                        // wrapped in a RuntimeException. The partly filled message is attached to
                        // the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation. PARSER is volatile, so a thread that sees it
                    // non-null sees a fully built parser.
                    if (PARSER == null) {
                        synchronized (PullMessageRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<PullMessageRequest>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
            }
            // Any method kind not handled above is not supported by this message.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty message. It is made immutable once at class load and used as the parse
         * prototype and the default value source.
         */
        private static final PullMessageRequest DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new PullMessageRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PullMessageRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<PullMessageRequest> PARSER;

        public static Parser<PullMessageRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface PullMessageRequestOrBuilder extends
            com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return Whether the uuid field is set.
         */
        boolean hasUuid();

        /**
         * <code>required uint64 uuid = 1;</code>
         *
         * @return The uuid.
         */
        long getUuid();

        /**
         * <code>required string resource = 2;</code>
         *
         * @return Whether the resource field is set.
         */
        boolean hasResource();

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The resource.
         */
        String getResource();

        /**
         * <code>required string resource = 2;</code>
         *
         * @return The bytes for resource.
         */
        com.xiaomi.mimc.protobuf.ByteString
        getResourceBytes();

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return Whether the appId field is set.
         */
        boolean hasAppId();

        /**
         * <code>optional uint64 appId = 3;</code>
         *
         * @return The appId.
         */
        long getAppId();
    }
}
