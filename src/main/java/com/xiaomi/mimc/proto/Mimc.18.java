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

public final class Mimc {

/**
 * Protobuf type {@code MIMCOnlineMessageAck}
 */
public  static final class MIMCOnlineMessageAck extends
        GeneratedMessageLite<
        MIMCOnlineMessageAck, MIMCOnlineMessageAck.Builder> implements
        MIMCOnlineMessageAckOrBuilder {
    /**
     * Strings start as "" rather than null, so getters never return null. Because the default
     * instance is built here, the clear methods also reset a field to "".
     */
    private MIMCOnlineMessageAck() {
        packetId_ = "";
        resource_ = "";
        errorMsg_ = "";
    }
    /**
     * One has-bit per field: 0x01 PacketId, 0x02 uuid, 0x04 resource, 0x08 code, 0x10 errorMsg. A
     * field counts as present only by its bit, so an explicitly set "" or 0 is still present.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int PACKETID_FIELD_NUMBER = 1;
    private String packetId_;
    /**
     * <code>required string PacketId = 1;</code>
     */
    @java.lang.Override
    public boolean hasPacketId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    @java.lang.Override
    public String getPacketId() {
        return packetId_;
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    @java.lang.Override
    public ByteString
    getPacketIdBytes() {
        // A new ByteString is encoded on every call; hold on to the result when reading it
        // repeatedly.
        return ByteString.copyFromUtf8(packetId_);
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    private void setPacketId(
            String value) {
        // Null is rejected before the has-bit changes, so a failed call leaves the message as it
        // was.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        packetId_ = value;
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    private void clearPacketId() {
        // Clearing drops the has-bit, so writeTo skips the field and a required field will again
        // fail the initialization check.
        bitField0_ = (bitField0_ & ~0x00000001);
        packetId_ = getDefaultInstance().getPacketId();
    }
    /**
     * <code>required string PacketId = 1;</code>
     */
    private void setPacketIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        packetId_ = value.toStringUtf8();
    }

    public static final int UUID_FIELD_NUMBER = 2;
    private long uuid_;
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    @java.lang.Override
    public boolean hasUuid() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    @java.lang.Override
    public long getUuid() {
        return uuid_;
    }
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    private void setUuid(long value) {
        bitField0_ |= 0x00000002;
        uuid_ = value;
    }
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    private void clearUuid() {
        bitField0_ = (bitField0_ & ~0x00000002);
        uuid_ = 0L;
    }

    public static final int RESOURCE_FIELD_NUMBER = 3;
    private String resource_;
    /**
     * <code>optional string resource = 3;</code>
     */
    @java.lang.Override
    public boolean hasResource() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    @java.lang.Override
    public String getResource() {
        return resource_;
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    @java.lang.Override
    public ByteString
    getResourceBytes() {
        return ByteString.copyFromUtf8(resource_);
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    private void setResource(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        resource_ = value;
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    private void clearResource() {
        bitField0_ = (bitField0_ & ~0x00000004);
        resource_ = getDefaultInstance().getResource();
    }
    /**
     * <code>optional string resource = 3;</code>
     */
    private void setResourceBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        resource_ = value.toStringUtf8();
    }

    public static final int CODE_FIELD_NUMBER = 4;
    private int code_;
    /**
     * <code>required int32 code = 4;</code>
     */
    @java.lang.Override
    public boolean hasCode() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required int32 code = 4;</code>
     */
    @java.lang.Override
    public int getCode() {
        return code_;
    }
    /**
     * <code>required int32 code = 4;</code>
     */
    private void setCode(int value) {
        bitField0_ |= 0x00000008;
        code_ = value;
    }
    /**
     * <code>required int32 code = 4;</code>
     */
    private void clearCode() {
        bitField0_ = (bitField0_ & ~0x00000008);
        code_ = 0;
    }

    public static final int ERRORMSG_FIELD_NUMBER = 5;
    private String errorMsg_;
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    @java.lang.Override
    public boolean hasErrorMsg() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    @java.lang.Override
    public String getErrorMsg() {
        return errorMsg_;
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    @java.lang.Override
    public ByteString
    getErrorMsgBytes() {
        return ByteString.copyFromUtf8(errorMsg_);
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    private void setErrorMsg(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        errorMsg_ = value;
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    private void clearErrorMsg() {
        bitField0_ = (bitField0_ & ~0x00000010);
        errorMsg_ = getDefaultInstance().getErrorMsg();
    }
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    private void setErrorMsgBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        errorMsg_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, and only those whose has-bit is set.
        // getSerializedSize must include exactly the same fields or the size will not match the
        // bytes written.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeString(1, getPacketId());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // uuid is an unsigned 64-bit field held in a Java long. Values above Long.MAX_VALUE
            // read back as negative, but their bits are written unchanged.
            output.writeUInt64(2, uuid_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeString(3, getResource());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            // Under the standard encoding a negative int32 is sign-extended, so a negative code
            // takes 10 bytes plus the tag. For example, code = -1 adds 11 bytes to the size.
            output.writeInt32(4, code_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeString(5, getErrorMsg());
        }
        // Unknown fields go after the known ones, so data from fields this class does not define
        // passes through unchanged.
        unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 means not yet computed. The cached size is reused on every later call, so it must
        // only be taken once the message can no longer change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeStringSize(1, getPacketId());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeUInt64Size(2, uuid_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeStringSize(3, getResource());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(4, code_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeStringSize(5, getErrorMsg());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static MIMCOnlineMessageAck parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Parsing through GeneratedMessageLite checks the required fields, so input missing
        // PacketId or code is rejected with InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MIMCOnlineMessageAck parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCOnlineMessageAck parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MIMCOnlineMessageAck parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MIMCOnlineMessageAck parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MIMCOnlineMessageAck parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then that many bytes. Returns null when the stream is
     * already at its end.
     */
    public static MIMCOnlineMessageAck parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MIMCOnlineMessageAck parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MIMCOnlineMessageAck parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MIMCOnlineMessageAck parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MIMCOnlineMessageAck prototype) {
        // Starts from an empty builder and merges the prototype's set fields into it; the
        // prototype itself is not changed.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MIMCOnlineMessageAck}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
            MIMCOnlineMessageAck, Builder> implements
            MIMCOnlineMessageAckOrBuilder {
        // Construct using Mimc.MIMCOnlineMessageAck.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>required string PacketId = 1;</code>
         */
        @java.lang.Override
        public boolean hasPacketId() {
            return instance.hasPacketId();
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        @java.lang.Override
        public String getPacketId() {
            return instance.getPacketId();
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        @java.lang.Override
        public ByteString
        getPacketIdBytes() {
            return instance.getPacketIdBytes();
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        public Builder setPacketId(
                String value) {
            // copyOnWrite runs before every change so that a message already built from this
            // builder is never altered. The private setters on the message are reached only
            // through these builder methods.
            copyOnWrite();
            instance.setPacketId(value);
            return this;
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        public Builder clearPacketId() {
            copyOnWrite();
            instance.clearPacketId();
            return this;
        }
        /**
         * <code>required string PacketId = 1;</code>
         */
        public Builder setPacketIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPacketIdBytes(value);
            return this;
        }

        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        @java.lang.Override
        public boolean hasUuid() {
            return instance.hasUuid();
        }
        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        @java.lang.Override
        public long getUuid() {
            return instance.getUuid();
        }
        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        public Builder setUuid(long value) {
            copyOnWrite();
            instance.setUuid(value);
            return this;
        }
        /**
         * <code>optional uint64 uuid = 2;</code>
         */
        public Builder clearUuid() {
            copyOnWrite();
            instance.clearUuid();
            return this;
        }

        /**
         * <code>optional string resource = 3;</code>
         */
        @java.lang.Override
        public boolean hasResource() {
            return instance.hasResource();
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        @java.lang.Override
        public String getResource() {
            return instance.getResource();
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        @java.lang.Override
        public ByteString
        getResourceBytes() {
            return instance.getResourceBytes();
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        public Builder setResource(
                String value) {
            copyOnWrite();
            instance.setResource(value);
            return this;
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        public Builder clearResource() {
            copyOnWrite();
            instance.clearResource();
            return this;
        }
        /**
         * <code>optional string resource = 3;</code>
         */
        public Builder setResourceBytes(
                ByteString value) {
            copyOnWrite();
            instance.setResourceBytes(value);
            return this;
        }

        /**
         * <code>required int32 code = 4;</code>
         */
        @java.lang.Override
        public boolean hasCode() {
            return instance.hasCode();
        }
        /**
         * <code>required int32 code = 4;</code>
         */
        @java.lang.Override
        public int getCode() {
            return instance.getCode();
        }
        /**
         * <code>required int32 code = 4;</code>
         */
        public Builder setCode(int value) {
            copyOnWrite();
            instance.setCode(value);
            return this;
        }
        /**
         * <code>required int32 code = 4;</code>
         */
        public Builder clearCode() {
            copyOnWrite();
            instance.clearCode();
            return this;
        }

        /**
         * <code>optional string errorMsg = 5;</code>
         */
        @java.lang.Override
        public boolean hasErrorMsg() {
            return instance.hasErrorMsg();
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        @java.lang.Override
        public String getErrorMsg() {
            return instance.getErrorMsg();
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        @java.lang.Override
        public ByteString
        getErrorMsgBytes() {
            return instance.getErrorMsgBytes();
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        public Builder setErrorMsg(
                String value) {
            copyOnWrite();
            instance.setErrorMsg(value);
            return this;
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        public Builder clearErrorMsg() {
            copyOnWrite();
            instance.clearErrorMsg();
            return this;
        }
        /**
         * <code>optional string errorMsg = 5;</code>
         */
        public Builder setErrorMsgBytes(
                ByteString value) {
            copyOnWrite();
            instance.setErrorMsgBytes(value);
            return this;
        }
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MIMCOnlineMessageAck();
            }
            case IS_INITIALIZED: {
                // memoizedIsInitialized is -1 when not yet checked, 0 when a required field is
                // missing and 1 when both are present. A non-null return means initialized and
                // null means not.
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return DEFAULT_INSTANCE;
                if (isInitialized == 0) return null;

                // arg0 decides whether the result is cached. The cached verdict is only valid
                // while the fields cannot change, since nothing here resets it.
                boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                // PacketId and code are the only required fields; uuid, resource and errorMsg
                // never affect this check.
                if (!hasPacketId()) {
                    if (shouldMemoize) {
                        memoizedIsInitialized = 0;
                    }
                    return null;
                }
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
            // There are no repeated or nested fields to freeze, so making this message immutable
            // has nothing to do.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                MIMCOnlineMessageAck other = (MIMCOnlineMessageAck) arg1;
                packetId_ = visitor.visitString(
                        hasPacketId(), packetId_,
                        other.hasPacketId(), other.packetId_);
                uuid_ = visitor.visitLong(
                        hasUuid(), uuid_,
                        other.hasUuid(), other.uuid_);
                resource_ = visitor.visitString(
                        hasResource(), resource_,
                        other.hasResource(), other.resource_);
                code_ = visitor.visitInt(
                        hasCode(), code_,
                        other.hasCode(), other.code_);
                errorMsg_ = visitor.visitString(
                        hasErrorMsg(), errorMsg_,
                        other.hasErrorMsg(), other.errorMsg_);
                // Has-bits are OR-ed in only for a merge, so a field set in either message stays
                // set. Other visitors compare or hash values and must leave this message's bits
                // alone.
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
                        // Each tag is (field number << 3) | wire type: 10 = 1<<3|2, 16 = 2<<3|0,
                        // 26 = 3<<3|2, 32 = 4<<3|0, 42 = 5<<3|2. A known field sent with a
                        // different wire type gets a different tag and falls to the default
                        // branch.
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // The string is read before its has-bit is set, so a failed read
                                // leaves the bit unchanged.
                                String s = input.readString();
                                bitField0_ |= 0x00000001;
                                packetId_ = s;
                                break;
                            }
                            case 16: {
                                bitField0_ |= 0x00000002;
                                uuid_ = input.readUInt64();
                                break;
                            }
                            case 26: {
                                String s = input.readString();
                                bitField0_ |= 0x00000004;
                                resource_ = s;
                                break;
                            }
                            case 32: {
                                bitField0_ |= 0x00000008;
                                code_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                String s = input.readString();
                                bitField0_ |= 0x00000010;
                                errorMsg_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are kept so writeTo can emit them again. A false
                                // result means an end-group tag was read, which also stops this
                                // message.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse failures leave this method as a RuntimeException wrapping
                    // InvalidProtocolBufferException. The partly filled message is attached so
                    // callers can see the fields read before the error.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors are first turned into InvalidProtocolBufferException,
                    // keeping the message text, so callers only ever get one kind of wrapped
                    // exception.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation of the shared parser. PARSER is volatile, so other
                // threads see a fully built parser or null, never a half-built one.
                if (PARSER == null) {    synchronized (MIMCOnlineMessageAck.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }


    private static final MIMCOnlineMessageAck DEFAULT_INSTANCE;
    static {
        // The default instance is made immutable at class load. It is what parsers, builders and
        // getDefaultInstance start from, so it must never be changed.
        DEFAULT_INSTANCE = new MIMCOnlineMessageAck();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MIMCOnlineMessageAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MIMCOnlineMessageAck> PARSER;

    public static Parser<MIMCOnlineMessageAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}


/**
 * Read access shared by the message and its Builder, so code can read fields from either one.
 */
public interface MIMCOnlineMessageAckOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>required string PacketId = 1;</code>
     */
    boolean hasPacketId();
    /**
     * <code>required string PacketId = 1;</code>
     */
    String getPacketId();
    /**
     * <code>required string PacketId = 1;</code>
     */
    ByteString
    getPacketIdBytes();

    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    boolean hasUuid();
    /**
     * <code>optional uint64 uuid = 2;</code>
     */
    long getUuid();

    /**
     * <code>optional string resource = 3;</code>
     */
    boolean hasResource();
    /**
     * <code>optional string resource = 3;</code>
     */
    String getResource();
    /**
     * <code>optional string resource = 3;</code>
     */
    ByteString
    getResourceBytes();

    /**
     * <code>required int32 code = 4;</code>
     */
    boolean hasCode();
    /**
     * <code>required int32 code = 4;</code>
     */
    int getCode();

    /**
     * <code>optional string errorMsg = 5;</code>
     */
    boolean hasErrorMsg();
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    String getErrorMsg();
    /**
     * <code>optional string errorMsg = 5;</code>
     */
    ByteString
    getErrorMsgBytes();
}

}
