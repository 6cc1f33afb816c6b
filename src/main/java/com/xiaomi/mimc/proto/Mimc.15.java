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

    public interface MIMCUserOrBuilder extends MessageLiteOrBuilder {
        boolean hasAppId();

        long getAppId();

        boolean hasAppAccount();

        String getAppAccount();

        ByteString getAppAccountBytes();

        boolean hasUuid();

        long getUuid();

        boolean hasResource();

        String getResource();

        ByteString getResourceBytes();
    }

    /**
     * A message with four optional fields, each tracked for presence apart from its value.
     * Instances are changed only through Builder.
     */
    public static final class MIMCUser extends GeneratedMessageLite<MIMCUser, Builder> implements MIMCUserOrBuilder {
        private static final MIMCUser DEFAULT_INSTANCE = new MIMCUser();
        public static final int APPACCOUNT_FIELD_NUMBER = 2;
        public static final int APPID_FIELD_NUMBER = 1;
        private static volatile Parser<MIMCUser> PARSER;
        public static final int RESOURCE_FIELD_NUMBER = 4;
        public static final int UUID_FIELD_NUMBER = 3;
        private String appAccount_;
        private long appId_;
        /**
         * Presence bits: 1 is appId, 2 is appAccount, 4 is uuid and 8 is resource. The clear
         * methods mask with the complement, so -2 is ~1, -3 is ~2, -5 is ~4 and -9 is ~8.
         */
        private int bitField0_;
        private String resource_;
        private long uuid_;

        /**
         * The strings start as "" rather than null, so the getters never return null for an unset
         * field.
         */
        private MIMCUser() {
            this.appAccount_ = "";
            this.resource_ = "";
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasAppId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public long getAppId() {
            return this.appId_;
        }

        private void setAppId(long value) {
            this.bitField0_ |= 1;
            this.appId_ = value;
        }

        private void clearAppId() {
            this.bitField0_ &= -2;
            this.appId_ = 0;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasAppAccount() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public String getAppAccount() {
            return this.appAccount_;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public ByteString getAppAccountBytes() {
            // Each call encodes the string to UTF-8 afresh and returns a new ByteString.
            return ByteString.copyFromUtf8(this.appAccount_);
        }

        private void setAppAccount(String value) {
            // getClass() throws NullPointerException on a null value before the presence bit is
            // touched, so a failed set leaves the message as it was.
            value.getClass();
            this.bitField0_ |= 2;
            this.appAccount_ = value;
        }

        /**
         * A null ByteString throws before any state changes, the same as the String setter.
         */
        private void setAppAccountBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.appAccount_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearAppAccount() {
            this.bitField0_ &= -3;
            // This resets to the default instance's value, which is "" because the default comes
            // from the same constructor.
            this.appAccount_ = getDefaultInstance().getAppAccount();
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasUuid() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public long getUuid() {
            return this.uuid_;
        }

        private void setUuid(long value) {
            this.bitField0_ |= 4;
            this.uuid_ = value;
        }

        private void clearUuid() {
            this.bitField0_ &= -5;
            this.uuid_ = 0;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public boolean hasResource() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public String getResource() {
            return this.resource_;
        }

        @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
        public ByteString getResourceBytes() {
            return ByteString.copyFromUtf8(this.resource_);
        }

        private void setResource(String value) {
            value.getClass();
            this.bitField0_ |= 8;
            this.resource_ = value;
        }

        private void setResourceBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 8;
                this.resource_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearResource() {
            this.bitField0_ &= -9;
            this.resource_ = getDefaultInstance().getResource();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending number order and only when their presence bit is
            // set. An unset field costs no bytes, even though its getter returns 0 or "".
            if ((this.bitField0_ & 1) == 1) {
                // uint64 treats the long as unsigned. A negative appId encodes as a ten-byte
                // varint and reads back as the same negative long.
                output.writeUInt64(1, this.appId_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, getAppAccount());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeUInt64(3, this.uuid_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeString(4, getResource());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size is not computed yet. The cached value holds only because a message
            // is not changed after it is built; every setter is private and reached through the
            // Builder, which copies before writing.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // This must add up exactly what writeTo emits, field by field, or any length prefix
            // taken from it will be wrong.
            int size2 = 0;
            if ((this.bitField0_ & 1) == 1) {
                size2 = 0 + CodedOutputStream.computeUInt64Size(1, this.appId_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size2 += CodedOutputStream.computeStringSize(2, getAppAccount());
            }
            if ((this.bitField0_ & 4) == 4) {
                size2 += CodedOutputStream.computeUInt64Size(3, this.uuid_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size2 += CodedOutputStream.computeStringSize(4, getResource());
            }
            int serializedSize = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        public static MIMCUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MIMCUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MIMCUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MIMCUser parseFrom(InputStream input) throws IOException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCUser parseDelimitedFrom(InputStream input) throws IOException {
            return (MIMCUser) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MIMCUser) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MIMCUser parseFrom(CodedInputStream input) throws IOException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MIMCUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (MIMCUser) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MIMCUser prototype) {
            // This starts from the empty default and merges the prototype, so only the fields set
            // in the prototype become set in the builder.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static MIMCUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MIMCUser> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MIMCUser, Builder> implements MIMCUserOrBuilder {
            private Builder() {
                super(MIMCUser.DEFAULT_INSTANCE);
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasAppId() {
                return ((MIMCUser) this.instance).hasAppId();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public long getAppId() {
                return ((MIMCUser) this.instance).getAppId();
            }

            public Builder setAppId(long value) {
                // copyOnWrite runs before every change, so a message already returned by build()
                // is not altered by later setter calls on this builder.
                copyOnWrite();
                ((MIMCUser) this.instance).setAppId(value);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                ((MIMCUser) this.instance).clearAppId();
                return this;
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasAppAccount() {
                return ((MIMCUser) this.instance).hasAppAccount();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public String getAppAccount() {
                return ((MIMCUser) this.instance).getAppAccount();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public ByteString getAppAccountBytes() {
                return ((MIMCUser) this.instance).getAppAccountBytes();
            }

            public Builder setAppAccount(String value) {
                copyOnWrite();
                ((MIMCUser) this.instance).setAppAccount(value);
                return this;
            }

            public Builder setAppAccountBytes(ByteString value) {
                copyOnWrite();
                ((MIMCUser) this.instance).setAppAccountBytes(value);
                return this;
            }

            public Builder clearAppAccount() {
                copyOnWrite();
                ((MIMCUser) this.instance).clearAppAccount();
                return this;
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasUuid() {
                return ((MIMCUser) this.instance).hasUuid();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public long getUuid() {
                return ((MIMCUser) this.instance).getUuid();
            }

            public Builder setUuid(long value) {
                copyOnWrite();
                ((MIMCUser) this.instance).setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                ((MIMCUser) this.instance).clearUuid();
                return this;
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public boolean hasResource() {
                return ((MIMCUser) this.instance).hasResource();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public String getResource() {
                return ((MIMCUser) this.instance).getResource();
            }

            @Override // com.xiaomi.mimc.proto.Mimc.MIMCUserOrBuilder
            public ByteString getResourceBytes() {
                return ((MIMCUser) this.instance).getResourceBytes();
            }

            public Builder setResource(String value) {
                copyOnWrite();
                ((MIMCUser) this.instance).setResource(value);
                return this;
            }

            public Builder setResourceBytes(ByteString value) {
                copyOnWrite();
                ((MIMCUser) this.instance).setResourceBytes(value);
                return this;
            }

            public Builder clearResource() {
                copyOnWrite();
                ((MIMCUser) this.instance).clearResource();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MIMCUser();
                // A non-null result reports the message as initialized. No field here is required,
                // so this check always passes.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    MIMCUser other = (MIMCUser) arg1;
                    this.appId_ = visitor.visitLong(hasAppId(), this.appId_, other.hasAppId(), other.appId_);
                    this.appAccount_ = visitor.visitString(hasAppAccount(), this.appAccount_, other.hasAppAccount(), other.appAccount_);
                    this.uuid_ = visitor.visitLong(hasUuid(), this.uuid_, other.hasUuid(), other.uuid_);
                    this.resource_ = visitor.visitString(hasResource(), this.resource_, other.hasResource(), other.resource_);
                    // Only a merge ORs in the presence bits, so a field set in other also becomes
                    // set here. Other visitors leave the bits as they are.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 marks the end of input. A tag that parseUnknownField declines
                            // also ends the loop.
                            if (tag != 0) {
                                // Each tag packs the field number and the wire type as (number <<
                                // 3) | type. 8 is field 1 as a varint (1 << 3 | 0), 18 is field 2
                                // length-delimited (2 << 3 | 2), 24 is field 3 varint and 34 is
                                // field 4 length-delimited. Renumbering or retyping a field means
                                // changing the tag here and the number passed in writeTo and
                                // getSerializedSize together.
                                if (tag == 8) {
                                    this.bitField0_ |= 1;
                                    this.appId_ = input.readUInt64();
                                    continue;
                                }
                                if (tag == 18) {
                                    String value = input.readString();
                                    this.bitField0_ |= 2;
                                    this.appAccount_ = value;
                                    continue;
                                }
                                if (tag == 24) {
                                    this.bitField0_ |= 4;
                                    this.uuid_ = input.readUInt64();
                                    continue;
                                }
                                if (tag == 34) {
                                    String value = input.readString();
                                    this.bitField0_ |= 8;
                                    this.resource_ = value;
                                    continue;
                                }
                                // Unrecognised fields are kept in unknownFields and written back
                                // by writeTo, so a message passes through without losing fields
                                // this class does not know.
                                if (parseUnknownField(tag, input)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message goes with the exception, so a caller can
                            // see what was read before the failure. Parse errors leave this
                            // dispatch method wrapped in RuntimeException.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and at most one parser is stored.
                    if (PARSER == null) {
                        synchronized (MIMCUser.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // The shared default instance is frozen once at class load. newBuilder, the clear
            // methods and every parseFrom start from it, so it must never change.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
