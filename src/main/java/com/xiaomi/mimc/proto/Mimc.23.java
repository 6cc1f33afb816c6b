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

public  final class Mimc {

    /**
     * Read accessors for a packet, shared by the message and its builder. Each has method reports
     * presence separately, since an unset field still returns a default value.
     */
    public interface MIMCPacketOrBuilder extends
        MessageLiteOrBuilder {

        boolean hasType();

        MIMC_MSG_TYPE getType();

        boolean hasPacketId();

        String getPacketId();

        ByteString
        getPacketIdBytes();

        boolean hasPackage();

        String getPackage();

        ByteString
        getPackageBytes();

        boolean hasSequence();

        long getSequence();

        boolean hasTimestamp();

        long getTimestamp();

        boolean hasPayload();

        ByteString getPayload();

        boolean hasConversation();

        boolean getConversation();

        boolean hasConvIndex();

        long getConvIndex();
    }
    /**
     * Read accessors for a packet acknowledgement; as with the packet, presence is reported apart
     * from the value.
     */
    public interface MIMCPacketAckOrBuilder extends
        MessageLiteOrBuilder {

        boolean hasPacketId();

        String getPacketId();

        ByteString
        getPacketIdBytes();

        boolean hasPackage();

        String getPackage();

        ByteString
        getPackageBytes();

        boolean hasTimestamp();

        long getTimestamp();

        boolean hasSequence();

        long getSequence();

        boolean hasCode();

        int getCode();

        boolean hasErrorMsg();

        String getErrorMsg();

        ByteString
        getErrorMsgBytes();

        boolean hasResource();

        String getResource();

        ByteString
        getResourceBytes();

        boolean hasUuid();

        long getUuid();

        boolean hasConvIndex();

        long getConvIndex();
    }
    /**
     * A batch of packets with an optional uuid, resource, maxSequence and push status. Instances
     * are immutable once built; all changes go through Builder.
     */
    public static final class MIMCPacketList extends
        GeneratedMessageLite<
            MIMCPacketList, MIMCPacketList.Builder> implements
        MIMCPacketListOrBuilder {
        // Use MIMCPacketList.newBuilder() to construct.
        private MIMCPacketList() {
            // Initial values for an empty message: an empty resource, the shared immutable empty
            // list, and status number 1. No presence bit is set.
            resource_ = "";
            packets_ = emptyProtobufList();
            status_ = 1;
        }
        private int bitField0_;
        public static final int UUID_FIELD_NUMBER = 1;
        private long uuid_;
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        public boolean hasUuid() {
            // Presence bits in bitField0_: 0x1 is uuid, 0x2 is resource, 0x4 is maxSequence and
            // 0x8 is status. The packets list has no bit.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        public long getUuid() {
            // uuid is an unsigned 64-bit field held in a signed long, so a value above
            // Long.MAX_VALUE reads as negative. For example, 2^64 - 1 comes back as -1.
            return uuid_;
        }
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        private void setUuid(long value) {
            bitField0_ |= 0x00000001;
            uuid_ = value;
        }
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        private void clearUuid() {
            bitField0_ = (bitField0_ & ~0x00000001);
            uuid_ = 0L;
        }

        // optional string resource = 2;
        public static final int RESOURCE_FIELD_NUMBER = 2;
        private String resource_;
        /**
         * <code>optional string resource = 2;</code>
         */
        public boolean hasResource() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        public String getResource() {
            return resource_;
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        public ByteString
        getResourceBytes() {
            // A new ByteString is encoded from the string on every call, so callers that need the
            // bytes repeatedly should keep the result.
            return ByteString.copyFromUtf8(resource_);
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        private void setResource(
            String value) {
            // Null is refused here; clearResource is the way to drop the value.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            resource_ = value;
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        private void clearResource() {
            bitField0_ = (bitField0_ & ~0x00000002);
            // The unset value is taken from the default instance, which the constructor
            // initialises to "".
            resource_ = getDefaultInstance().getResource();
        }
        /**
         * <code>optional string resource = 2;</code>
         */
        private void setResourceBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            resource_ = value.toStringUtf8();
        }

        // optional int64 maxSequence = 3;
        public static final int MAXSEQUENCE_FIELD_NUMBER = 3;
        private long maxSequence_;
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        public boolean hasMaxSequence() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        public long getMaxSequence() {
            return maxSequence_;
        }
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        private void setMaxSequence(long value) {
            bitField0_ |= 0x00000004;
            maxSequence_ = value;
        }
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        private void clearMaxSequence() {
            bitField0_ = (bitField0_ & ~0x00000004);
            maxSequence_ = 0L;
        }

        // repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;
        public static final int PACKETS_FIELD_NUMBER = 4;
        private Internal.ProtobufList<MIMCPacket> packets_;
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public List<MIMCPacket> getPacketsList() {
            return packets_;
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public List<? extends MIMCPacketOrBuilder>
        getPacketsOrBuilderList() {
            return packets_;
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public int getPacketsCount() {
            return packets_.size();
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public MIMCPacket getPackets(int index) {
            return packets_.get(index);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        public MIMCPacketOrBuilder getPacketsOrBuilder(
            int index) {
            return packets_.get(index);
        }
        /**
         * Ensures packets_ is a mutable list before any in-place change, copying it if it is the
         * frozen shared or built list.
         */
        private void ensurePacketsIsMutable() {
            if (!packets_.isModifiable()) {
                packets_ =
                    GeneratedMessageLite.mutableCopy(packets_);
            }
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void setPackets(
            int index, MIMCPacket value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePacketsIsMutable();
            packets_.set(index, value);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void setPackets(
            int index, MIMCPacket.Builder builderForValue) {
            ensurePacketsIsMutable();
            packets_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(MIMCPacket value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePacketsIsMutable();
            packets_.add(value);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(
            int index, MIMCPacket value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensurePacketsIsMutable();
            packets_.add(index, value);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(
            MIMCPacket.Builder builderForValue) {
            ensurePacketsIsMutable();
            packets_.add(builderForValue.build());
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addPackets(
            int index, MIMCPacket.Builder builderForValue) {
            ensurePacketsIsMutable();
            packets_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void addAllPackets(
            Iterable<? extends MIMCPacket> values) {
            ensurePacketsIsMutable();
            AbstractMessageLite.addAll(
                values, packets_);
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void clearPackets() {
            // This assigns the shared empty list instead of emptying the current one in place, so
            // any earlier reference to the old list keeps its contents.
            packets_ = emptyProtobufList();
        }
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        private void removePackets(int index) {
            ensurePacketsIsMutable();
            packets_.remove(index);
        }

        // optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;
        public static final int STATUS_FIELD_NUMBER = 5;
        private int status_;
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        public boolean hasStatus() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        public MIMC_PUSH_STATUS getStatus() {
            // status_ holds the raw enum number. Any number without a matching constant is
            // reported as STATUS_NORMAL.
            MIMC_PUSH_STATUS result = MIMC_PUSH_STATUS.forNumber(status_);
            return result == null ? MIMC_PUSH_STATUS.STATUS_NORMAL : result;
        }
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        private void setStatus(MIMC_PUSH_STATUS value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            status_ = value.getNumber();
        }
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        private void clearStatus() {
            bitField0_ = (bitField0_ & ~0x00000008);
            // Restores 1, the same number the constructor starts with, so a cleared status and a
            // never-set status hold the same raw value.
            status_ = 1;
        }

        /**
         * Fields are written in field-number order and only when their presence bit is set. A
         * field left unset is omitted, even if its value is non-zero.
         */
        public void writeTo(CodedOutputStream output)
            throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, uuid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeString(2, getResource());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeInt64(3, maxSequence_);
            }
            // Packets carry no presence bit: an empty list writes nothing, and each element is
            // written as its own field-4 entry in list order.
            for (int i = 0; i < packets_.size(); i++) {
                output.writeMessage(4, packets_.get(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeEnum(5, status_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // -1 means the size has not been worked out yet. The cached value stays correct only
            // because the setters are private and reached through a builder's copyOnWrite, so a
            // built message never changes afterwards.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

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
                    .computeInt64Size(3, maxSequence_);
            }
            for (int i = 0; i < packets_.size(); i++) {
                size += CodedOutputStream
                    .computeMessageSize(4, packets_.get(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                    .computeEnumSize(5, status_);
            }
            // Unknown fields kept during parsing count toward the size, matching what writeTo
            // emits.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static MIMCPacketList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static MIMCPacketList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MIMCPacketList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
        }
        public static MIMCPacketList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MIMCPacketList parseFrom(InputStream input)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static MIMCPacketList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MIMCPacketList parseDelimitedFrom(InputStream input)
            throws IOException {
            // Reads one length-prefixed message, so several can be read one after another from the
            // same stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MIMCPacketList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MIMCPacketList parseFrom(
            CodedInputStream input)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }
        public static MIMCPacketList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the frozen default, so the builder's copy-on-write gives it a private
            // instance before the first change.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(MIMCPacketList prototype) {
            // Copies the prototype's set fields and packets onto a fresh builder; fields unset in
            // the prototype stay at their defaults.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code com.xiaomi.mimc.proto.MIMCPacketList}
         */
        public static final class Builder extends
            GeneratedMessageLite.Builder<
                MIMCPacketList, Builder> implements
            MIMCPacketListOrBuilder {
            // Construct using com.xiaomi.mimc.proto.Mimc.MIMCPacketList.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public boolean hasUuid() {
                return instance.hasUuid();
            }
            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public long getUuid() {
                return instance.getUuid();
            }
            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public Builder setUuid(long value) {
                // copyOnWrite makes sure the builder works on its own instance and not one already
                // handed out by build(), so a built message is never changed afterwards.
                copyOnWrite();
                instance.setUuid(value);
                return this;
            }
            /**
             * <code>optional uint64 uuid = 1;</code>
             */
            public Builder clearUuid() {
                copyOnWrite();
                instance.clearUuid();
                return this;
            }

            /**
             * <code>optional string resource = 2;</code>
             */
            public boolean hasResource() {
                return instance.hasResource();
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public String getResource() {
                return instance.getResource();
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public ByteString
            getResourceBytes() {
                return instance.getResourceBytes();
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public Builder setResource(
                String value) {
                copyOnWrite();
                instance.setResource(value);
                return this;
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public Builder clearResource() {
                copyOnWrite();
                instance.clearResource();
                return this;
            }
            /**
             * <code>optional string resource = 2;</code>
             */
            public Builder setResourceBytes(
                ByteString value) {
                copyOnWrite();
                instance.setResourceBytes(value);
                return this;
            }

            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public boolean hasMaxSequence() {
                return instance.hasMaxSequence();
            }
            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public long getMaxSequence() {
                return instance.getMaxSequence();
            }
            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public Builder setMaxSequence(long value) {
                copyOnWrite();
                instance.setMaxSequence(value);
                return this;
            }
            /**
             * <code>optional int64 maxSequence = 3;</code>
             */
            public Builder clearMaxSequence() {
                copyOnWrite();
                instance.clearMaxSequence();
                return this;
            }

            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public List<MIMCPacket> getPacketsList() {
                // Wrapped read-only because the builder's own list may be mutable, and changes
                // must go through copyOnWrite.
                return Collections.unmodifiableList(
                    instance.getPacketsList());
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public int getPacketsCount() {
                return instance.getPacketsCount();
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public MIMCPacket getPackets(int index) {
                return instance.getPackets(index);
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder setPackets(
                int index, MIMCPacket value) {
                copyOnWrite();
                instance.setPackets(index, value);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder setPackets(
                int index, MIMCPacket.Builder builderForValue) {
                copyOnWrite();
                instance.setPackets(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(MIMCPacket value) {
                copyOnWrite();
                instance.addPackets(value);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(
                int index, MIMCPacket value) {
                copyOnWrite();
                instance.addPackets(index, value);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(
                MIMCPacket.Builder builderForValue) {
                copyOnWrite();
                instance.addPackets(builderForValue);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addPackets(
                int index, MIMCPacket.Builder builderForValue) {
                copyOnWrite();
                instance.addPackets(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder addAllPackets(
                Iterable<? extends MIMCPacket> values) {
                copyOnWrite();
                instance.addAllPackets(values);
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder clearPackets() {
                copyOnWrite();
                instance.clearPackets();
                return this;
            }
            /**
             * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
             */
            public Builder removePackets(int index) {
                copyOnWrite();
                instance.removePackets(index);
                return this;
            }

            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public boolean hasStatus() {
                return instance.hasStatus();
            }
            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public MIMC_PUSH_STATUS getStatus() {
                return instance.getStatus();
            }
            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public Builder setStatus(MIMC_PUSH_STATUS value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }
            /**
             * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
             */
            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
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
                    return new MIMCPacketList();
                }
                case IS_INITIALIZED: {
                    // No field in this message is required, so a non-null result is always
                    // returned here.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the packets list so later writes through a builder must copy it
                    // first. The scalar and string fields need no freezing.
                    packets_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    MIMCPacketList other = (MIMCPacketList) arg1;
                    uuid_ = visitor.visitLong(
                        hasUuid(), uuid_,
                        other.hasUuid(), other.uuid_);
                    resource_ = visitor.visitString(
                        hasResource(), resource_,
                        other.hasResource(), other.resource_);
                    maxSequence_ = visitor.visitLong(
                        hasMaxSequence(), maxSequence_,
                        other.hasMaxSequence(), other.maxSequence_);
                    packets_= visitor.visitList(packets_, other.packets_);
                    status_ = visitor.visitInt(
                        hasStatus(), status_,
                        other.hasStatus(), other.status_);
                    // Only a merge ORs in the other message's presence bits, so a field set on
                    // either side counts as present afterwards. Repeated packets are combined by
                    // visitList and have no bit.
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
                                // Tag 0 means the input is exhausted, and that ends this message.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // parseUnknownField returns false on an end-group tag, which
                                    // also ends this message; any other unrecognised tag is stored
                                    // in unknownFields and later written back out by writeTo.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tags are (field number << 3) | wire type: 8 is field 1 as a
                                // varint, 18 is field 2 length-delimited, 24 is field 3 varint, 34
                                // is field 4 length-delimited and 40 is field 5 varint. A field
                                // sent with any other wire type falls to the default branch and is
                                // kept as unknown.
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    uuid_ = input.readUInt64();
                                    break;
                                }
                                case 18: {
                                    // The string is read before the bit is set, so a failed read
                                    // leaves hasResource unchanged.
                                    String s = input.readString();
                                    bitField0_ |= 0x00000002;
                                    resource_ = s;
                                    break;
                                }
                                case 24: {
                                    bitField0_ |= 0x00000004;
                                    maxSequence_ = input.readInt64();
                                    break;
                                }
                                case 34: {
                                    // A list that came from the default instance or from a
                                    // finished message is immutable, so it is copied on the first
                                    // packet; the rest of the packets then go into that copy.
                                    if (!packets_.isModifiable()) {
                                        packets_ =
                                            GeneratedMessageLite.mutableCopy(packets_);
                                    }
                                    packets_.add(
                                        input.readMessage(MIMCPacket.parser(), extensionRegistry));
                                    break;
                                }
                                case 40: {
                                    int rawValue = input.readEnum();
                                    // unknown enum values are kept as unknown fields
                                    if (MIMC_PUSH_STATUS.forNumber(rawValue) == null) {
                                        super.mergeVarintField(5, rawValue);
                                    } else {
                                        bitField0_ |= 0x00000008;
                                        status_ = rawValue;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure paths attach this partly filled message and travel as an
                        // unchecked exception, because dynamicMethod declares no checked ones.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the parser. PARSER is volatile, so a thread that
                    // sees it non-null also sees a fully built parser.
                    if (PARSER == null) {    synchronized (MIMCPacketList.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<MIMCPacketList>(
                                    DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final MIMCPacketList DEFAULT_INSTANCE;
        static {
            // The shared default is frozen at class load. Every builder starts from it, and
            // because its list is immutable the first packet added always forces a copy.
            DEFAULT_INSTANCE = new MIMCPacketList();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MIMCPacketList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MIMCPacketList> PARSER;

        public static Parser<MIMCPacketList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read accessors shared by MIMCPacketList and its builder.
     */
    public interface MIMCPacketListOrBuilder extends
        MessageLiteOrBuilder {

        // optional uint64 uuid = 1;
        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        boolean hasUuid();

        /**
         * <code>optional uint64 uuid = 1;</code>
         */
        long getUuid();

        // optional string resource = 2;
        /**
         * <code>optional string resource = 2;</code>
         */
        boolean hasResource();

        /**
         * <code>optional string resource = 2;</code>
         */
        String getResource();

        /**
         * <code>optional string resource = 2;</code>
         */
        ByteString
        getResourceBytes();

        // optional int64 maxSequence = 3;
        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        boolean hasMaxSequence();

        /**
         * <code>optional int64 maxSequence = 3;</code>
         */
        long getMaxSequence();

        // repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        List<MIMCPacket>
        getPacketsList();
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        MIMCPacket getPackets(int index);
        /**
         * <code>repeated .com.xiaomi.mimc.proto.MIMCPacket packets = 4;</code>
         */
        int getPacketsCount();

        // optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;
        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        boolean hasStatus();

        /**
         * <code>optional .com.xiaomi.mimc.proto.MIMC_PUSH_STATUS status = 5;</code>
         */
        MIMC_PUSH_STATUS getStatus();
    }
}
