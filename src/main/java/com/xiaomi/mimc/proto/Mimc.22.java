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
 * Holder for the message types of this protocol; it has no state of its own.
 */
public final class Mimc {
    /**
     * Read-only view of an ack, implemented by both the message and its Builder, so callers can
     * read either one the same way.
     */
    public interface MIMCPacketAckOrBuilder extends MessageLiteOrBuilder {
        int getCode();

        long getConvIndex();

        String getErrorMsg();

        ByteString getErrorMsgBytes();

        String getPackage();

        ByteString getPackageBytes();

        String getPacketId();

        ByteString getPacketIdBytes();

        String getResource();

        ByteString getResourceBytes();

        long getSequence();

        long getTimestamp();

        long getUuid();

        boolean hasCode();

        boolean hasConvIndex();

        boolean hasErrorMsg();

        boolean hasPackage();

        boolean hasPacketId();

        boolean hasResource();

        boolean hasSequence();

        boolean hasTimestamp();

        boolean hasUuid();
    }

    /**
     * Acknowledgement message with nine optional fields. Whether each field is present is tracked
     * in bitField0_. The bit for a field is its field number minus one, so packetId (1) is bit 0
     * (value 1) and convIndex (9) is bit 8 (value 256).
     */
    public static final class MIMCPacketAck extends GeneratedMessageLite<MIMCPacketAck, MIMCPacketAck.Builder> implements MIMCPacketAckOrBuilder {
        /**
         * These numbers are part of the wire format, because the parse tags and the writeTo calls
         * are derived from them. Changing one makes this class unable to read data written with
         * the old number.
         */
        public static final int CODE_FIELD_NUMBER = 8;
        public static final int CONVINDEX_FIELD_NUMBER = 9;
        private static final MIMCPacketAck DEFAULT_INSTANCE = new MIMCPacketAck();
        public static final int ERRORMSG_FIELD_NUMBER = 7;
        public static final int PACKAGE_FIELD_NUMBER = 6;
        /**
         * This is volatile because GET_PARSER creates it lazily with double-checked locking.
         * Without volatile, another thread could see a partly built parser.
         */
        private static volatile Parser<MIMCPacketAck> PARSER = null;
        public static final int PACKETID_FIELD_NUMBER = 1;
        public static final int RESOURCE_FIELD_NUMBER = 3;
        public static final int SEQUENCE_FIELD_NUMBER = 4;
        public static final int TIMESTAMP_FIELD_NUMBER = 5;
        public static final int UUID_FIELD_NUMBER = 2;
        /**
         * This holds the presence bits. 1 is packetId, 2 is uuid, 4 is resource, 8 is sequence, 16
         * is timestamp, 32 is package, 64 is errorMsg, 128 is code and 256 is convIndex. A has-bit
         * stays set even when the stored value equals the default, so an explicit 0 or "" is still
         * written.
         */
        private int bitField0_;
        private int code_;
        private long convIndex_;
        private String errorMsg_;
        private String package_;
        private String packetId_;
        private String resource_;
        private long sequence_;
        private long timestamp_;
        private long uuid_;

        static {
            // The default instance is shared by every builder and parser as a prototype. It is
            // frozen here so that no one can mutate the shared copy.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Mutable front end for MIMCPacketAck. Every setter and clear method first calls
         * copyOnWrite, so a message already handed out by build() is not changed afterwards.
         */
        public static final class Builder extends com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<MIMCPacketAck, Builder> implements MIMCPacketAckOrBuilder {
            public Builder clearCode() {
                // The copy must come before the mutation. Otherwise the change would land on an
                // instance that may already be shared.
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearCode();
                return this;
            }

            public Builder clearConvIndex() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearConvIndex();
                return this;
            }

            public Builder clearErrorMsg() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearErrorMsg();
                return this;
            }

            public Builder clearPackage() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearPackage();
                return this;
            }

            public Builder clearPacketId() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearPacketId();
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearResource();
                return this;
            }

            public Builder clearSequence() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearSequence();
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearTimestamp();
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).clearUuid();
                return this;
            }

            /**
             * These getters read the instance being built, so they reflect every setter called so
             * far.
             */
            @Override
            public int getCode() {
                return ((MIMCPacketAck) this.instance).getCode();
            }

            @Override
            public long getConvIndex() {
                return ((MIMCPacketAck) this.instance).getConvIndex();
            }

            @Override
            public String getErrorMsg() {
                return ((MIMCPacketAck) this.instance).getErrorMsg();
            }

            @Override
            public ByteString getErrorMsgBytes() {
                return ((MIMCPacketAck) this.instance).getErrorMsgBytes();
            }

            @Override
            public String getPackage() {
                return ((MIMCPacketAck) this.instance).getPackage();
            }

            @Override
            public ByteString getPackageBytes() {
                return ((MIMCPacketAck) this.instance).getPackageBytes();
            }

            @Override
            public String getPacketId() {
                return ((MIMCPacketAck) this.instance).getPacketId();
            }

            @Override
            public ByteString getPacketIdBytes() {
                return ((MIMCPacketAck) this.instance).getPacketIdBytes();
            }

            @Override
            public String getResource() {
                return ((MIMCPacketAck) this.instance).getResource();
            }

            @Override
            public ByteString getResourceBytes() {
                return ((MIMCPacketAck) this.instance).getResourceBytes();
            }

            @Override
            public long getSequence() {
                return ((MIMCPacketAck) this.instance).getSequence();
            }

            @Override
            public long getTimestamp() {
                return ((MIMCPacketAck) this.instance).getTimestamp();
            }

            @Override
            public long getUuid() {
                return ((MIMCPacketAck) this.instance).getUuid();
            }

            @Override
            public boolean hasCode() {
                return ((MIMCPacketAck) this.instance).hasCode();
            }

            @Override
            public boolean hasConvIndex() {
                return ((MIMCPacketAck) this.instance).hasConvIndex();
            }

            @Override
            public boolean hasErrorMsg() {
                return ((MIMCPacketAck) this.instance).hasErrorMsg();
            }

            @Override
            public boolean hasPackage() {
                return ((MIMCPacketAck) this.instance).hasPackage();
            }

            @Override
            public boolean hasPacketId() {
                return ((MIMCPacketAck) this.instance).hasPacketId();
            }

            @Override
            public boolean hasResource() {
                return ((MIMCPacketAck) this.instance).hasResource();
            }

            @Override
            public boolean hasSequence() {
                return ((MIMCPacketAck) this.instance).hasSequence();
            }

            @Override
            public boolean hasTimestamp() {
                return ((MIMCPacketAck) this.instance).hasTimestamp();
            }

            @Override
            public boolean hasUuid() {
                return ((MIMCPacketAck) this.instance).hasUuid();
            }

            public Builder setCode(int value) {
                // Ints and longs have no null case. Any value, including 0 or a negative number,
                // sets the has-bit.
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setCode(value);
                return this;
            }

            public Builder setConvIndex(long value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setConvIndex(value);
                return this;
            }

            public Builder setErrorMsg(String value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setErrorMsg(value);
                return this;
            }

            public Builder setErrorMsgBytes(ByteString value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setErrorMsgBytes(value);
                return this;
            }

            public Builder setPackage(String value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setPackage(value);
                return this;
            }

            public Builder setPackageBytes(ByteString value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setPackageBytes(value);
                return this;
            }

            public Builder setPacketId(String value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setPacketId(value);
                return this;
            }

            public Builder setPacketIdBytes(ByteString value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setPacketIdBytes(value);
                return this;
            }

            public Builder setResource(String value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setResource(value);
                return this;
            }

            public Builder setResourceBytes(ByteString value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setResourceBytes(value);
                return this;
            }

            public Builder setSequence(long value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setSequence(value);
                return this;
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setTimestamp(value);
                return this;
            }

            public Builder setUuid(long value) {
                copyOnWrite();
                ((MIMCPacketAck) this.instance).setUuid(value);
                return this;
            }

            private Builder() {
                // Every builder starts from the immutable default. copyOnWrite replaces it before
                // the first change.
                super(MIMCPacketAck.DEFAULT_INSTANCE);
            }
        }

        /**
         * String fields start as "" rather than null, so the getters never return null for an
         * unset field.
         */
        private MIMCPacketAck() {
            this.packetId_ = "";
            this.resource_ = "";
            this.package_ = "";
            this.errorMsg_ = "";
        }

        private void clearCode() {
            // -129 is ~128. The AND clears only bit 7 (code) and leaves the other presence bits
            // untouched.
            this.bitField0_ &= -129;
            this.code_ = 0;
        }

        private void clearConvIndex() {
            // -257 is ~256 and clears bit 8 (convIndex). The same pattern is used below: -65
            // clears 64, -33 clears 32, -2 clears 1, -5 clears 4, -9 clears 8, -17 clears 16 and
            // -3 clears 2.
            this.bitField0_ &= -257;
            this.convIndex_ = 0;
        }

        private void clearErrorMsg() {
            this.bitField0_ &= -65;
            // Resetting to the default instance's value gives "", which keeps the field non-null.
            this.errorMsg_ = getDefaultInstance().getErrorMsg();
        }

        private void clearPackage() {
            this.bitField0_ &= -33;
            this.package_ = getDefaultInstance().getPackage();
        }

        private void clearPacketId() {
            this.bitField0_ &= -2;
            this.packetId_ = getDefaultInstance().getPacketId();
        }

        private void clearResource() {
            this.bitField0_ &= -5;
            this.resource_ = getDefaultInstance().getResource();
        }

        private void clearSequence() {
            this.bitField0_ &= -9;
            this.sequence_ = 0;
        }

        private void clearTimestamp() {
            this.bitField0_ &= -17;
            this.timestamp_ = 0;
        }

        private void clearUuid() {
            this.bitField0_ &= -3;
            this.uuid_ = 0;
        }

        public static MIMCPacketAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            // A new builder is seeded from the default instance, so it starts with all has-bits
            // clear.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes. This allows several
         * messages to follow one another on one stream.
         */
        public static MIMCPacketAck parseDelimitedFrom(InputStream input) throws IOException {
            return (MIMCPacketAck) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCPacketAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<MIMCPacketAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setCode(int value) {
            this.bitField0_ |= 128;
            this.code_ = value;
        }

        private void setConvIndex(long value) {
            this.bitField0_ |= 256;
            this.convIndex_ = value;
        }

        private void setErrorMsg(String value) {
            // Null is rejected before the has-bit is set, so a failed call leaves the message
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 64;
            this.errorMsg_ = value;
        }

        private void setErrorMsgBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 64;
            // The bytes are decoded as UTF-8 here. Malformed sequences become replacement
            // characters, so the bytes read back by getErrorMsgBytes may differ from the bytes
            // passed in. The same applies to the other *Bytes setters.
            this.errorMsg_ = value.toStringUtf8();
        }

        private void setPackage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 32;
            this.package_ = value;
        }

        private void setPackageBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 32;
            this.package_ = value.toStringUtf8();
        }

        private void setPacketId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.packetId_ = value;
        }

        private void setPacketIdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.packetId_ = value.toStringUtf8();
        }

        private void setResource(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.resource_ = value;
        }

        private void setResourceBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.resource_ = value.toStringUtf8();
        }

        private void setSequence(long value) {
            this.bitField0_ |= 8;
            this.sequence_ = value;
        }

        private void setTimestamp(long value) {
            this.bitField0_ |= 16;
            this.timestamp_ = value;
        }

        private void setUuid(long value) {
            this.bitField0_ |= 2;
            this.uuid_ = value;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            // This is the single entry point the lite runtime calls for creation, merging, parsing
            // and parser lookup.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MIMCPacketAck();
                case IS_INITIALIZED:
                    // A non-null result means the message is initialized. No field is required, so
                    // every instance passes.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // There are no repeated or nested fields to freeze, so there is nothing to do
                    // here.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    MIMCPacketAck other = (MIMCPacketAck) arg1;
                    // The visitor decides each value from both sides' has-bits. Merging therefore
                    // takes a field from other only where other has that field set.
                    this.packetId_ = visitor.visitString(hasPacketId(), this.packetId_, other.hasPacketId(), other.packetId_);
                    this.uuid_ = visitor.visitLong(hasUuid(), this.uuid_, other.hasUuid(), other.uuid_);
                    this.resource_ = visitor.visitString(hasResource(), this.resource_, other.hasResource(), other.resource_);
                    this.sequence_ = visitor.visitLong(hasSequence(), this.sequence_, other.hasSequence(), other.sequence_);
                    this.timestamp_ = visitor.visitLong(hasTimestamp(), this.timestamp_, other.hasTimestamp(), other.timestamp_);
                    this.package_ = visitor.visitString(hasPackage(), this.package_, other.hasPackage(), other.package_);
                    this.errorMsg_ = visitor.visitString(hasErrorMsg(), this.errorMsg_, other.hasErrorMsg(), other.errorMsg_);
                    this.code_ = visitor.visitInt(hasCode(), this.code_, other.hasCode(), other.code_);
                    this.convIndex_ = visitor.visitLong(hasConvIndex(), this.convIndex_, other.hasConvIndex(), other.convIndex_);
                    // Presence bits are combined only for a merge. Other visitors, such as
                    // equality checks, must not change this instance.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A protobuf tag is (fieldNumber << 3) | wireType. A tag of 0 means
                            // the input has ended.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // 10 = (1 << 3) | 2, which is field 1 with a length-delimited
                                // string. If a field appears twice, the later value wins.
                                String s = input.readString();
                                this.bitField0_ |= 1;
                                this.packetId_ = s;
                            } else if (tag == 16) {
                                // 16 = (2 << 3) | 0, which is field 2 as a varint. The same rule
                                // gives 26 for field 3 (a string), and 32, 40, 64 and 72 for the
                                // varint fields 4, 5, 8 and 9.
                                this.bitField0_ |= 2;
                                this.uuid_ = input.readUInt64();
                            } else if (tag == 26) {
                                String s2 = input.readString();
                                this.bitField0_ |= 4;
                                this.resource_ = s2;
                            } else if (tag == 32) {
                                this.bitField0_ |= 8;
                                this.sequence_ = input.readInt64();
                            } else if (tag == 40) {
                                this.bitField0_ |= 16;
                                this.timestamp_ = input.readInt64();
                            } else if (tag == 50) {
                                String s3 = input.readString();
                                this.bitField0_ |= 32;
                                this.package_ = s3;
                            } else if (tag == 58) {
                                String s4 = input.readString();
                                this.bitField0_ |= 64;
                                this.errorMsg_ = s4;
                            } else if (tag == 64) {
                                this.bitField0_ |= 128;
                                this.code_ = input.readInt32();
                            } else if (tag == 72) {
                                this.bitField0_ |= 256;
                                this.convIndex_ = input.readInt64();
                            } else if (!parseUnknownField(tag, input)) {
                                // Unrecognized tags are kept in unknownFields. A false return, as
                                // at an end-group tag, stops parsing this message.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly parsed message is attached to the exception so that the
                            // caller can inspect what was read. The caller of dynamicMethod
                            // unwraps the RuntimeException again.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain I/O errors are converted to InvalidProtocolBufferException, so
                            // callers see a single error type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    // This falls through to the final return, which yields the shared default
                    // instance.
                    break;
                case GET_PARSER:
                    // The first check avoids locking once the parser exists. The second check
                    // stops two threads from both creating one.
                    if (PARSER == null) {
                        synchronized (MIMCPacketAck.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // Both MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE end here. The return value of a
            // stream merge is not used as the message.
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public long getConvIndex() {
            return this.convIndex_;
        }

        @Override
        public String getErrorMsg() {
            return this.errorMsg_;
        }

        @Override
        public ByteString getErrorMsgBytes() {
            // Each call encodes the string again and returns a new ByteString. Callers on hot
            // paths may want to keep the result.
            return ByteString.copyFromUtf8(this.errorMsg_);
        }

        @Override
        public String getPackage() {
            return this.package_;
        }

        @Override
        public ByteString getPackageBytes() {
            return ByteString.copyFromUtf8(this.package_);
        }

        @Override
        public String getPacketId() {
            return this.packetId_;
        }

        @Override
        public ByteString getPacketIdBytes() {
            return ByteString.copyFromUtf8(this.packetId_);
        }

        @Override
        public String getResource() {
            return this.resource_;
        }

        @Override
        public ByteString getResourceBytes() {
            return ByteString.copyFromUtf8(this.resource_);
        }

        @Override
        public long getSequence() {
            return this.sequence_;
        }

        @Override
        public int getSerializedSize() {
            // The size is memoized, and -1 means it has not been computed yet. The cached value is
            // only correct as long as the fields do not change afterwards.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // This must test exactly the same bits as writeTo. If the two differ, the computed
            // size will not match the bytes written.
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeStringSize(1, getPacketId());
            }
            if ((this.bitField0_ & 2) == 2) {
                // uuid is a uint64. A negative long is treated as unsigned and needs the full 10
                // varint bytes plus 1 tag byte.
                size += CodedOutputStream.computeUInt64Size(2, this.uuid_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getResource());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(4, this.sequence_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeInt64Size(5, this.timestamp_);
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeStringSize(6, getPackage());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeStringSize(7, getErrorMsg());
            }
            if ((this.bitField0_ & 128) == 128) {
                // A negative int32 is sign-extended to 64 bits on the wire. For example, code = -1
                // costs 1 tag byte plus 10 value bytes, which is 11 bytes.
                size += CodedOutputStream.computeInt32Size(8, this.code_);
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeInt64Size(9, this.convIndex_);
            }
            // Unknown fields kept from parsing are counted too, so they survive a parse and
            // re-serialize round trip.
            int size2 = size + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size2;
            return size2;
        }

        @Override
        public long getTimestamp() {
            return this.timestamp_;
        }

        @Override
        public long getUuid() {
            return this.uuid_;
        }

        @Override
        public boolean hasCode() {
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public boolean hasConvIndex() {
            return (this.bitField0_ & 256) == 256;
        }

        @Override
        public boolean hasErrorMsg() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public boolean hasPackage() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public boolean hasPacketId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public boolean hasResource() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public boolean hasSequence() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public boolean hasTimestamp() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public boolean hasUuid() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field number order, and only when their has-bit is
            // set. Unset fields take no bytes.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, getPacketId());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeUInt64(2, this.uuid_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeString(3, getResource());
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeInt64(4, this.sequence_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeInt64(5, this.timestamp_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeString(6, getPackage());
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeString(7, getErrorMsg());
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeInt32(8, this.code_);
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeInt64(9, this.convIndex_);
            }
            // Unknown fields go last, after all known fields, to match the size computed in
            // getSerializedSize.
            this.unknownFields.writeTo(output);
        }

        public static Builder newBuilder(MIMCPacketAck prototype) {
            // Only the fields set on the prototype are copied. The builder's fields that the
            // prototype does not set keep their defaults.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static MIMCPacketAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MIMCPacketAck) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MIMCPacketAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(InputStream input) throws IOException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCPacketAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCPacketAck parseFrom(CodedInputStream input) throws IOException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCPacketAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MIMCPacketAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
    }
}
