package com.xiaomi.mimc.proto;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the message types of this protocol. This class only groups them and has no state of its
 * own.
 */
public final class Mimc {

    /**
     * Application settings message with seventeen optional fields numbered 1 to 17. Field presence
     * is tracked in bitField0_, and only appId is needed for the message to count as initialized.
     */
    public static final class Appinfo extends GeneratedMessageLite<Appinfo, Appinfo.Builder>
            implements AppinfoOrBuilder {
        private static volatile Parser<Appinfo> PARSER;
        private static final Appinfo DEFAULT_INSTANCE;
        /**
         * Bit n-1 records whether field n was set or parsed. For example, field 1 (appId) uses 1
         * and field 17 (enableContacts) uses 65536. Getters return the stored value whether or not
         * the bit is set.
         */
        private int bitField0_;
        private long appId_;
        private String msgCallbackUrl_;
        private String offlineMsgCallbackUrl_;
        private long uuidTTL_;
        private String context_;
        private String messageFilter_;
        private boolean enableBlacklist_;
        private long topicMemberCount_;
        private boolean enableAntiSpam_;
        private int msgStorageTime_;
        private int contactExpireTime_;
        private int p2PMaxQps_;
        private int p2TMaxQps_;
        private int ucMaxQps_;
        private String offlineResourceCallbackUrl_;
        private int offlineMsgMaxCount_;
        private boolean enableContacts_;
        // -1: not yet computed, 0: not initialized, 1: initialized
        private byte memoizedIsInitialized;

        @Override
        public boolean hasAppId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public long getAppId() {
            return this.appId_;
        }

        private void setAppId(long value) {
            this.bitField0_ |= 1;
            this.appId_ = value;
        }

        private void clearAppId() {
            // -2 is ~1, so this clears only the appId bit and leaves every other presence bit
            // intact. Each clear method uses the complement of its own bit, e.g. -65537 is ~65536.
            this.bitField0_ &= -2;
            this.appId_ = 0L;
        }

        @Override
        public String getMsgCallbackUrl() {
            return this.msgCallbackUrl_;
        }

        @Override
        public ByteString getMsgCallbackUrlBytes() {
            // Encodes the string to UTF-8 afresh on every call; nothing is cached.
            return ByteString.copyFromUtf8(this.msgCallbackUrl_);
        }

        private void setMsgCallbackUrl(String value) {
            // A null value throws before the bit is touched, so the message is left exactly as it
            // was.
            if (value != null) {
                this.bitField0_ |= 2;
                this.msgCallbackUrl_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setMsgCallbackUrlBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.msgCallbackUrl_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearMsgCallbackUrl() {
            this.bitField0_ &= -3;
            // Resets to the default instance's value, which the constructor makes the empty
            // string, and marks the field absent.
            this.msgCallbackUrl_ = getDefaultInstance().getMsgCallbackUrl();
        }

        @Override
        public String getOfflineMsgCallbackUrl() {
            return this.offlineMsgCallbackUrl_;
        }

        @Override
        public ByteString getOfflineMsgCallbackUrlBytes() {
            return ByteString.copyFromUtf8(this.offlineMsgCallbackUrl_);
        }

        private void setOfflineMsgCallbackUrl(String value) {
            if (value != null) {
                this.bitField0_ |= 4;
                this.offlineMsgCallbackUrl_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setOfflineMsgCallbackUrlBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 4;
                this.offlineMsgCallbackUrl_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearOfflineMsgCallbackUrl() {
            this.bitField0_ &= -5;
            this.offlineMsgCallbackUrl_ = getDefaultInstance().getOfflineMsgCallbackUrl();
        }

        @Override
        public long getUuidTTL() {
            return this.uuidTTL_;
        }

        private void setUuidTTL(long value) {
            this.bitField0_ |= 8;
            this.uuidTTL_ = value;
        }

        private void clearUuidTTL() {
            this.bitField0_ &= -9;
            this.uuidTTL_ = 0L;
        }

        @Override
        public boolean hasContext() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public String getContext() {
            return this.context_;
        }

        @Override
        public ByteString getContextBytes() {
            return ByteString.copyFromUtf8(this.context_);
        }

        private void setContext(String value) {
            if (value != null) {
                this.bitField0_ |= 16;
                this.context_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setContextBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 16;
                this.context_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearContext() {
            this.bitField0_ &= -17;
            this.context_ = getDefaultInstance().getContext();
        }

        @Override
        public String getMessageFilter() {
            return this.messageFilter_;
        }

        @Override
        public ByteString getMessageFilterBytes() {
            return ByteString.copyFromUtf8(this.messageFilter_);
        }

        private void setMessageFilter(String value) {
            if (value != null) {
                this.bitField0_ |= 32;
                this.messageFilter_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setMessageFilterBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 32;
                this.messageFilter_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearMessageFilter() {
            this.bitField0_ &= -33;
            this.messageFilter_ = getDefaultInstance().getMessageFilter();
        }

        @Override
        public boolean getEnableBlacklist() {
            return this.enableBlacklist_;
        }

        private void setEnableBlacklist(boolean value) {
            this.bitField0_ |= 64;
            this.enableBlacklist_ = value;
        }

        private void clearEnableBlacklist() {
            this.bitField0_ &= -65;
            this.enableBlacklist_ = false;
        }

        @Override
        public long getTopicMemberCount() {
            return this.topicMemberCount_;
        }

        private void setTopicMemberCount(long value) {
            this.bitField0_ |= 128;
            this.topicMemberCount_ = value;
        }

        private void clearTopicMemberCount() {
            this.bitField0_ &= -129;
            this.topicMemberCount_ = 0L;
        }

        @Override
        public boolean hasEnableAntiSpam() {
            return (this.bitField0_ & 256) == 256;
        }

        @Override
        public boolean getEnableAntiSpam() {
            return this.enableAntiSpam_;
        }

        private void setEnableAntiSpam(boolean value) {
            this.bitField0_ |= 256;
            this.enableAntiSpam_ = value;
        }

        private void clearEnableAntiSpam() {
            this.bitField0_ &= -257;
            this.enableAntiSpam_ = false;
        }

        @Override
        public int getMsgStorageTime() {
            return this.msgStorageTime_;
        }

        private void setMsgStorageTime(int value) {
            this.bitField0_ |= 512;
            this.msgStorageTime_ = value;
        }

        private void clearMsgStorageTime() {
            this.bitField0_ &= -513;
            this.msgStorageTime_ = 0;
        }

        @Override
        public boolean hasContactExpireTime() {
            return (this.bitField0_ & 1024) == 1024;
        }

        @Override
        public int getContactExpireTime() {
            return this.contactExpireTime_;
        }

        private void setContactExpireTime(int value) {
            this.bitField0_ |= 1024;
            this.contactExpireTime_ = value;
        }

        private void clearContactExpireTime() {
            this.bitField0_ &= -1025;
            this.contactExpireTime_ = 0;
        }

        @Override
        public int getP2PMaxQps() {
            return this.p2PMaxQps_;
        }

        private void setP2PMaxQps(int value) {
            this.bitField0_ |= 2048;
            this.p2PMaxQps_ = value;
        }

        private void clearP2PMaxQps() {
            this.bitField0_ &= -2049;
            this.p2PMaxQps_ = 0;
        }

        @Override
        public int getP2TMaxQps() {
            return this.p2TMaxQps_;
        }

        private void setP2TMaxQps(int value) {
            this.bitField0_ |= 4096;
            this.p2TMaxQps_ = value;
        }

        private void clearP2TMaxQps() {
            this.bitField0_ &= -4097;
            this.p2TMaxQps_ = 0;
        }

        @Override
        public int getUcMaxQps() {
            return this.ucMaxQps_;
        }

        private void setUcMaxQps(int value) {
            this.bitField0_ |= 8192;
            this.ucMaxQps_ = value;
        }

        private void clearUcMaxQps() {
            this.bitField0_ &= -8193;
            this.ucMaxQps_ = 0;
        }

        @Override
        public String getOfflineResourceCallbackUrl() {
            return this.offlineResourceCallbackUrl_;
        }

        @Override
        public ByteString getOfflineResourceCallbackUrlBytes() {
            return ByteString.copyFromUtf8(this.offlineResourceCallbackUrl_);
        }

        private void setOfflineResourceCallbackUrl(String value) {
            if (value != null) {
                this.bitField0_ |= 16384;
                this.offlineResourceCallbackUrl_ = value;
            } else {
                throw new NullPointerException();
            }
        }

        private void setOfflineResourceCallbackUrlBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 16384;
                this.offlineResourceCallbackUrl_ = value.toStringUtf8();
            } else {
                throw new NullPointerException();
            }
        }

        private void clearOfflineResourceCallbackUrl() {
            this.bitField0_ &= -16385;
            this.offlineResourceCallbackUrl_ = getDefaultInstance().getOfflineResourceCallbackUrl();
        }

        @Override
        public int getOfflineMsgMaxCount() {
            return this.offlineMsgMaxCount_;
        }

        private void setOfflineMsgMaxCount(int value) {
            this.bitField0_ |= 32768;
            this.offlineMsgMaxCount_ = value;
        }

        private void clearOfflineMsgMaxCount() {
            this.bitField0_ &= -32769;
            this.offlineMsgMaxCount_ = 0;
        }

        @Override
        public boolean getEnableContacts() {
            return this.enableContacts_;
        }

        private void setEnableContacts(boolean value) {
            this.bitField0_ |= 65536;
            this.enableContacts_ = value;
        }

        private void clearEnableContacts() {
            this.bitField0_ &= -65537;
            this.enableContacts_ = false;
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. After the first call the cached size is
            // returned as is, so it stays correct only if no field changes afterwards.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Only fields whose presence bit is set are counted, so a field explicitly set to 0,
            // false or "" still adds its tag and value.
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeUInt64Size(1, this.appId_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getMsgCallbackUrl());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getOfflineMsgCallbackUrl());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeUInt64Size(4, this.uuidTTL_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeStringSize(5, getContext());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeStringSize(6, getMessageFilter());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBoolSize(7, this.enableBlacklist_);
            }
            if ((this.bitField0_ & 128) == 128) {
                // This is int64, not uint64 as for appId. A negative count is sign-extended and
                // takes ten bytes, the same as negative values in the int32 fields below.
                size += CodedOutputStream.computeInt64Size(8, this.topicMemberCount_);
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeBoolSize(9, this.enableAntiSpam_);
            }
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeInt32Size(10, this.msgStorageTime_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeInt32Size(11, this.contactExpireTime_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                size += CodedOutputStream.computeInt32Size(12, this.p2PMaxQps_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size += CodedOutputStream.computeInt32Size(13, this.p2TMaxQps_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                size += CodedOutputStream.computeInt32Size(14, this.ucMaxQps_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                size += CodedOutputStream.computeStringSize(15, getOfflineResourceCallbackUrl());
            }
            if ((this.bitField0_ & 32768) == 32768) {
                size += CodedOutputStream.computeInt32Size(16, this.offlineMsgMaxCount_);
            }
            if ((this.bitField0_ & 65536) == 65536) {
                size += CodedOutputStream.computeBoolSize(17, this.enableContacts_);
            }
            // Unknown fields kept from parsing count toward the size, so a re-serialized message
            // includes them.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public static Appinfo parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            // Parsing fails or yields an uninitialized result if appId is missing, since appId is
            // the only field the initialization check requires.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Appinfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Appinfo.Builder newBuilder() {
            // Builders start from the default instance, so every field begins absent, with strings
            // empty and numbers zero or false.
            return DEFAULT_INSTANCE.toBuilder();
        }

        private Appinfo() {
            // Strings start as "" rather than null, so getters, the byte accessors and the size
            // calculation never see null.
            this.msgCallbackUrl_ = "";
            this.offlineMsgCallbackUrl_ = "";
            this.context_ = "";
            this.messageFilter_ = "";
            this.offlineResourceCallbackUrl_ = "";
            this.memoizedIsInitialized = -1;
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Appinfo();
                case MAKE_IMMUTABLE:
                    // Every field is a primitive or a String, so there is nothing more to freeze.
                    return null;
                case IS_INITIALIZED:
                    // The answer is encoded as a non-null DEFAULT_INSTANCE for "initialized" and
                    // null for "not initialized". The memoized byte is -1 until a result is
                    // stored.
                    byte isInitialized = this.memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // appId is the only field checked, so a message lacking it is uninitialized
                    // whatever else is set. The result is cached only when the caller passes true.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (hasAppId()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    } else if (shouldMemoize) {
                        this.memoizedIsInitialized = 0;
                        return null;
                    } else {
                        return null;
                    }
                case NEW_BUILDER:
                    return new Appinfo.Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Appinfo other = (Appinfo) arg1;
                    // When merging, a field keeps this message's value unless other has it set, in
                    // which case other's value replaces it.
                    this.appId_ = visitor.visitLong(hasAppId(), this.appId_, other.hasAppId(), other.appId_);
                    this.msgCallbackUrl_ = visitor.visitString(hasMsgCallbackUrl(), this.msgCallbackUrl_, other.hasMsgCallbackUrl(), other.msgCallbackUrl_);
                    this.offlineMsgCallbackUrl_ = visitor.visitString(hasOfflineMsgCallbackUrl(), this.offlineMsgCallbackUrl_, other.hasOfflineMsgCallbackUrl(), other.offlineMsgCallbackUrl_);
                    this.uuidTTL_ = visitor.visitLong(hasUuidTTL(), this.uuidTTL_, other.hasUuidTTL(), other.uuidTTL_);
                    this.context_ = visitor.visitString(hasContext(), this.context_, other.hasContext(), other.context_);
                    this.messageFilter_ = visitor.visitString(hasMessageFilter(), this.messageFilter_, other.hasMessageFilter(), other.messageFilter_);
                    this.enableBlacklist_ = visitor.visitBoolean(hasEnableBlacklist(), this.enableBlacklist_, other.hasEnableBlacklist(), other.enableBlacklist_);
                    this.topicMemberCount_ = visitor.visitLong(hasTopicMemberCount(), this.topicMemberCount_, other.hasTopicMemberCount(), other.topicMemberCount_);
                    this.enableAntiSpam_ = visitor.visitBoolean(hasEnableAntiSpam(), this.enableAntiSpam_, other.hasEnableAntiSpam(), other.enableAntiSpam_);
                    this.msgStorageTime_ = visitor.visitInt(hasMsgStorageTime(), this.msgStorageTime_, other.hasMsgStorageTime(), other.msgStorageTime_);
                    this.contactExpireTime_ = visitor.visitInt(hasContactExpireTime(), this.contactExpireTime_, other.hasContactExpireTime(), other.contactExpireTime_);
                    this.p2PMaxQps_ = visitor.visitInt(hasP2PMaxQps(), this.p2PMaxQps_, other.hasP2PMaxQps(), other.p2PMaxQps_);
                    this.p2TMaxQps_ = visitor.visitInt(hasP2TMaxQps(), this.p2TMaxQps_, other.hasP2TMaxQps(), other.p2TMaxQps_);
                    this.ucMaxQps_ = visitor.visitInt(hasUcMaxQps(), this.ucMaxQps_, other.hasUcMaxQps(), other.ucMaxQps_);
                    this.offlineResourceCallbackUrl_ = visitor.visitString(hasOfflineResourceCallbackUrl(), this.offlineResourceCallbackUrl_, other.hasOfflineResourceCallbackUrl(), other.offlineResourceCallbackUrl_);
                    this.offlineMsgMaxCount_ = visitor.visitInt(hasOfflineMsgMaxCount(), this.offlineMsgMaxCount_, other.hasOfflineMsgMaxCount(), other.offlineMsgMaxCount_);
                    this.enableContacts_ = visitor.visitBoolean(hasEnableContacts(), this.enableContacts_, other.hasEnableContacts(), other.enableContacts_);
                    // Presence bits are combined only when merging. Any other visitor leaves this
                    // message's bits as they were, even though the value fields above were
                    // visited.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number shifted left by three, ORed with the
                            // wire type. For example, 8 is field 1 as a varint (1 << 3 | 0), 18 is
                            // field 2 length-delimited (2 << 3 | 2), and 128 is field 16 as a
                            // varint (16 << 3). A tag of 0 means the input has ended.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // The presence bit is set together with the value. If a field
                                // appears more than once, each later occurrence overwrites the
                                // earlier one, so the last one wins.
                                this.bitField0_ |= 1;
                                this.appId_ = input.readUInt64();
                            } else if (tag == 18) {
                                String s = input.readString();
                                this.bitField0_ |= 2;
                                this.msgCallbackUrl_ = s;
                            } else if (tag == 26) {
                                String s2 = input.readString();
                                this.bitField0_ |= 4;
                                this.offlineMsgCallbackUrl_ = s2;
                            } else if (tag == 32) {
                                this.bitField0_ |= 8;
                                this.uuidTTL_ = input.readUInt64();
                            } else if (tag == 42) {
                                String s3 = input.readString();
                                this.bitField0_ |= 16;
                                this.context_ = s3;
                            } else if (tag == 50) {
                                String s4 = input.readString();
                                this.bitField0_ |= 32;
                                this.messageFilter_ = s4;
                            } else if (tag == 56) {
                                this.bitField0_ |= 64;
                                this.enableBlacklist_ = input.readBool();
                            } else if (tag == 64) {
                                this.bitField0_ |= 128;
                                this.topicMemberCount_ = input.readInt64();
                            } else if (tag == 72) {
                                this.bitField0_ |= 256;
                                this.enableAntiSpam_ = input.readBool();
                            } else if (tag == 80) {
                                this.bitField0_ |= 512;
                                this.msgStorageTime_ = input.readInt32();
                            } else if (tag == 88) {
                                this.bitField0_ |= 1024;
                                this.contactExpireTime_ = input.readInt32();
                            } else if (tag == 96) {
                                this.bitField0_ |= 2048;
                                this.p2PMaxQps_ = input.readInt32();
                            } else if (tag == 104) {
                                this.bitField0_ |= 4096;
                                this.p2TMaxQps_ = input.readInt32();
                            } else if (tag == 112) {
                                this.bitField0_ |= 8192;
                                this.ucMaxQps_ = input.readInt32();
                            } else if (tag == 122) {
                                String s5 = input.readString();
                                this.bitField0_ |= 16384;
                                this.offlineResourceCallbackUrl_ = s5;
                            } else if (tag == 128) {
                                this.bitField0_ |= 32768;
                                this.offlineMsgMaxCount_ = input.readInt32();
                            } else if (tag == 136) {
                                this.bitField0_ |= 65536;
                                this.enableContacts_ = input.readBool();
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached to the exception so callers
                            // can see what was read before the failure. The unchecked wrapper is
                            // needed because this method declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // A plain I/O failure becomes the same protocol exception type, so
                            // callers only handle one kind of parse failure.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch; the method then returns DEFAULT_INSTANCE.
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking. Because PARSER is volatile, a thread that reads it
                    // as non-null also sees a fully built parser, and the second check under the
                    // lock keeps a second parser from being built.
                    if (PARSER == null) {
                        synchronized (Appinfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // The default instance is built and frozen once at class load. Parsing, newBuilder and
            // the parser all start from it.
            Appinfo defaultInstance = new Appinfo();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static Appinfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Appinfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
