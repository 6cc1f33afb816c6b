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
 * Holder for the request and response messages of an id request. Both message types keep a
 * presence bit for each field, and parsing fails to initialize until both required fields are
 * present.
 */
public final class Mimc {
    /**
     * Read accessors shared by the message and its builder. The has methods report presence,
     * separate from the value.
     */
    public interface GenerateIdRequestOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        boolean hasRequestId();

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        long getRequestId();

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        boolean hasBussinessType();

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        int getBussinessType();
    }

    /**
     * Protobuf type {@code GenerateIdRequest}
     */
    public  static final class GenerateIdRequest extends
            GeneratedMessageLite<
                    GenerateIdRequest, GenerateIdRequest.Builder> implements
            GenerateIdRequestOrBuilder {
        /**
         * Fields start at 0 with no presence bits set, which is the state the default instance
         * keeps.
         */
        private GenerateIdRequest() {
            requestId_ = 0L;
            bussinessType_ = 0;
        }

        /**
         * Presence bits: 0x1 is requestId and 0x2 is bussinessType. A new field needs the next
         * free bit, 0x4.
         */
        private int bitField0_;
        public static final int REQUESTID_FIELD_NUMBER = 1;
        /**
         * Held as a signed long. A uint64 above Long.MAX_VALUE reads back negative, so 2^64 - 1
         * arrives as -1.
         */
        private long requestId_;

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public boolean hasRequestId() {
            // Use this, not a zero check on the getter, to tell an unset field from one set to 0.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public long getRequestId() {
            return requestId_;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void setRequestId(long value) {
            // Setting the bit here is what makes writeTo and the required-field check count the
            // field.
            bitField0_ |= 0x00000001;
            requestId_ = value;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void clearRequestId() {
            // The bit and the value are reset together, so afterwards has returns false and the
            // getter returns 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            requestId_ = 0L;
        }

        public static final int BUSSINESSTYPE_FIELD_NUMBER = 2;
        private int bussinessType_;

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        public boolean hasBussinessType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        public int getBussinessType() {
            return bussinessType_;
        }

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        private void setBussinessType(int value) {
            bitField0_ |= 0x00000002;
            bussinessType_ = value;
        }

        /**
         * <code>required int32 bussinessType = 2;</code>
         */
        private void clearBussinessType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            bussinessType_ = 0;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Only fields whose presence bit is set are written, so a field cleared back to 0 is
            // left out entirely and a field explicitly set to 0 is still written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, bussinessType_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 marks the size as not yet computed. After the first call the cached value is
            // returned as is, so the instance must not change once its size has been read.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Worked size: requestId 300 costs 1 tag byte plus 2 varint bytes, so 3 bytes.
                size += CodedOutputStream.computeUInt64Size(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // A negative int32 is sign-extended to 10 varint bytes, so bussinessType -1 costs
                // 1 + 10 = 11 bytes.
                size += CodedOutputStream.computeInt32Size(2, bussinessType_);
            }
            // This must add the same pieces writeTo emits, or length-prefixed output will not
            // match the bytes written.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static GenerateIdRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateIdRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can share one stream.
         */
        public static GenerateIdRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateIdRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Every builder starts from a copy of the immutable default, with both fields unset.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GenerateIdRequest prototype) {
            // The prototype's set fields and presence bits are merged onto a fresh copy. The
            // prototype itself is not changed.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code GenerateIdRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GenerateIdRequest, Builder> implements
                GenerateIdRequestOrBuilder {
            // Construct using com.xiaomi.mimc.proto.Mimc.GenerateIdRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public boolean hasRequestId() {
                return instance.hasRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public long getRequestId() {
                return instance.getRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder setRequestId(long value) {
                // copyOnWrite copies the shared instance before the first change, so the default
                // instance and messages already built are left untouched.
                copyOnWrite();
                instance.setRequestId(value);
                return this;
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder clearRequestId() {
                copyOnWrite();
                instance.clearRequestId();
                return this;
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public boolean hasBussinessType() {
                return instance.hasBussinessType();
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public int getBussinessType() {
                return instance.getBussinessType();
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public Builder setBussinessType(int value) {
                copyOnWrite();
                instance.setBussinessType(value);
                return this;
            }

            /**
             * <code>required int32 bussinessType = 2;</code>
             */
            public Builder clearBussinessType() {
                copyOnWrite();
                instance.clearBussinessType();
                return this;
            }
        }

        private byte memoizedIsInitialized = -1;

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GenerateIdRequest();
                }
                case IS_INITIALIZED: {
                    // -1 means not yet checked, 0 means a required field was missing, 1 means both
                    // were present. A non-null return means initialized; DEFAULT_INSTANCE is only
                    // a non-null marker here.
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // A caller can ask without caching, so a check on a message that may still
                    // change does not leave a stale answer.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // Both fields are required, so a message with only one of them set fails here,
                    // even when that value is 0.
                    if (!hasRequestId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasBussinessType()) {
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
                // Only scalar fields exist here, so there is nothing to freeze and null is enough.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    GenerateIdRequest other = (GenerateIdRequest) arg1;
                    requestId_ = visitor.visitLong(hasRequestId(), requestId_,
                            other.hasRequestId(), other.requestId_);
                    bussinessType_ = visitor.visitInt(hasBussinessType(), bussinessType_,
                            other.hasBussinessType(), other.bussinessType_);
                    // Only a merge copies presence bits. A field set in other becomes present
                    // here, while a field set only here stays present. Other visitors compare or
                    // hash and must leave the bits alone.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which is the normal
                                // way out of the loop.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are kept in unknownFields and written back by
                                    // writeTo. A false return, such as an end-group tag, stops
                                    // parsing without an error.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. A
                                // change to the field number or type of requestId changes this
                                // tag, and the old tag then lands in the default branch as an
                                // unknown field.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    requestId_ = input.readUInt64();
                                    break;
                                }
                                // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. The default
                                // branch sits above this case, but Java only takes default when no
                                // case matches, so order in the switch has no effect.
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    bussinessType_ = input.readInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The fields read before the failure stay on this instance and travel with
                        // the exception as the unfinished message, so a caller can inspect a
                        // partial read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are turned into the same protobuf exception type, so
                        // callers only need to handle one parse failure type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    // Falls through to return the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and the lock makes only one get
                    // created.
                    if (PARSER == null) {               synchronized (GenerateIdRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached only for a method kind not handled above.
            throw new UnsupportedOperationException();
        }

        private static final GenerateIdRequest DEFAULT_INSTANCE;
        static {
            // The shared default has no fields set and is made immutable before any parser or
            // builder uses it.
            DEFAULT_INSTANCE = new GenerateIdRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GenerateIdRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.xiaomi.mimc.protobuf.Parser<GenerateIdRequest> PARSER;

        public static com.xiaomi.mimc.protobuf.Parser<GenerateIdRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GenerateIdResponseOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        boolean hasRequestId();

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        long getRequestId();

        /**
         * <code>required uint64 id = 2;</code>
         */
        boolean hasId();

        /**
         * <code>required uint64 id = 2;</code>
         */
        long getId();
    }

    /**
     * Protobuf type {@code GenerateIdResponse}
     */
    public  static final class GenerateIdResponse extends
            GeneratedMessageLite<
                    GenerateIdResponse, GenerateIdResponse.Builder> implements
            GenerateIdResponseOrBuilder {
        private GenerateIdResponse() {
            requestId_ = 0L;
            id_ = 0L;
        }

        /**
         * Presence bits: 0x1 is requestId and 0x2 is id.
         */
        private int bitField0_;
        public static final int REQUESTID_FIELD_NUMBER = 1;
        private long requestId_;

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public boolean hasRequestId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        public long getRequestId() {
            return requestId_;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void setRequestId(long value) {
            bitField0_ |= 0x00000001;
            requestId_ = value;
        }

        /**
         * <code>required uint64 requestId = 1;</code>
         */
        private void clearRequestId() {
            bitField0_ = (bitField0_ & ~0x00000001);
            requestId_ = 0L;
        }

        public static final int ID_FIELD_NUMBER = 2;
        /**
         * Same rule as requestId: an id above Long.MAX_VALUE reads back as a negative long.
         */
        private long id_;

        /**
         * <code>required uint64 id = 2;</code>
         */
        public boolean hasId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required uint64 id = 2;</code>
         */
        public long getId() {
            return id_;
        }

        /**
         * <code>required uint64 id = 2;</code>
         */
        private void setId(long value) {
            bitField0_ |= 0x00000002;
            id_ = value;
        }

        /**
         * <code>required uint64 id = 2;</code>
         */
        private void clearId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            id_ = 0L;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt64(2, id_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first call. With both fields set to 300 the size is 3 + 3 = 6 bytes
            // plus any unknown fields.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt64Size(1, requestId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt64Size(2, id_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static GenerateIdResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static GenerateIdResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GenerateIdResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateIdResponse parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GenerateIdResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GenerateIdResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GenerateIdResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GenerateIdResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code GenerateIdResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GenerateIdResponse, Builder> implements
                GenerateIdResponseOrBuilder {
            // Construct using com.xiaomi.mimc.proto.Mimc.GenerateIdResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public boolean hasRequestId() {
                return instance.hasRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public long getRequestId() {
                return instance.getRequestId();
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder setRequestId(long value) {
                // Copies the shared instance before the first change so built messages stay
                // unchanged.
                copyOnWrite();
                instance.setRequestId(value);
                return this;
            }

            /**
             * <code>required uint64 requestId = 1;</code>
             */
            public Builder clearRequestId() {
                copyOnWrite();
                instance.clearRequestId();
                return this;
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public boolean hasId() {
                return instance.hasId();
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public long getId() {
                return instance.getId();
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public Builder setId(long value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            /**
             * <code>required uint64 id = 2;</code>
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }
        }

        private byte memoizedIsInitialized = -1;

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GenerateIdResponse();
                }
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    // Same memo as the request: -1 unchecked, 0 missing a required field, 1 both
                    // requestId and id present.
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!hasRequestId()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (!hasId()) {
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
                    GenerateIdResponse other = (GenerateIdResponse) arg1;
                    requestId_ = visitor.visitLong(hasRequestId(), requestId_,
                            other.hasRequestId(), other.requestId_);
                    id_ = visitor.visitLong(hasId(), id_,
                            other.hasId(), other.id_);
                    // Only a merge copies presence bits, so a field set in either message stays
                    // present afterwards.
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 as a varint, and tag 16 below is field 2 as a
                                // varint. Both fields here are uint64 and are read into signed
                                // longs.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    requestId_ = input.readUInt64();
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    id_ = input.readUInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    // Falls through to return the default instance.
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked creation as the request parser, relying on PARSER being
                    // volatile.
                    if (PARSER == null) {               synchronized (GenerateIdResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final GenerateIdResponse DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GenerateIdResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static GenerateIdResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.xiaomi.mimc.protobuf.Parser<GenerateIdResponse> PARSER;

        public static com.xiaomi.mimc.protobuf.Parser<GenerateIdResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
