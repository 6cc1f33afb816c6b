package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import util.ToStringFormatter;

import java.io.IOException;

import okio.ByteString;

public final class MidUidPair extends Message<MidUidPair, MidUidPair.MidUidPairBuilder> {
    public static final ProtoAdapter<MidUidPair> ADAPTER;
    /**
     * Both defaults are 0 and are what getMid and getUid return when the field is absent.
     */
    public static final Long DEFAULT_MID;
    public static final Long DEFAULT_UID;
    public static final long serialVersionUID = 0;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long mid;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uid;

    /** 解码字节数组 */
    public static final MidUidPair decode(byte[] bytes) {
        try {
            // Decoding failures, including the checked IOException, are rethrown as is without
            // being wrapped.
            return ADAPTER.decode(bytes);
        } catch (Throwable throwable) { throw rethrow(throwable); }
    }

    public MidUidPair(Long mid, Long uid) {
        this(mid, uid, ByteString.EMPTY);
    }

    /**
     * Accepts null for either id, meaning the field is unset and will not be encoded.
     */
    public MidUidPair(Long mid, Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mid = mid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof MidUidPair)) {
            return false;
        } else {
            MidUidPair pair = (MidUidPair)other;
            // Null-aware on both ids and also compares unknown bytes, so pairs that differ only in
            // unknown fields are unequal.
            boolean isEquals = this.unknownFields().equals(pair.unknownFields()) && Internal.equals(this.mid, pair.mid) && Internal.equals(this.uid, pair.uid);
            return !isEquals ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash has not been computed yet, so a result that is itself 0 is
        // recomputed each time.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            Long mid = this.mid;
            int midHash;
            if(mid != null) {
                midHash = mid.hashCode();
            } else {
                midHash = 0;
            }

            int uidHash;
            if(this.uid != null) {
                uidHash = this.uid.hashCode();
            } else {
                uidHash = 0;
            }

            // With unknown-field hash h, mid 2 and uid 1 this gives (37h + 2) * 37 + 1 = 1369h +
            // 75.
            this.hashCode = (result * 37 + midHash) * 37 + uidHash;
            result = this.hashCode;
        }

        return result;
    }

    @Override
    public MidUidPair.MidUidPairBuilder newBuilder() {
        MidUidPair.MidUidPairBuilder builder = new MidUidPair.MidUidPairBuilder();
        builder.mid = this.mid;
        builder.uid = this.uid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Unset reads as 0 here, so hasMid is needed to tell absence from an explicit 0.
     */
    public Long getMid() {
        Long mid = this.mid;
        if(mid == null) {
            mid = DEFAULT_MID;
        }

        return mid;
    }

    public Long getUid() {
        Long uid = this.uid;
        if(uid == null) {
            uid = DEFAULT_UID;
        }

        return uid;
    }

    public boolean hasMid() {
        boolean result;
        if(this.mid != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public boolean hasUid() {
        boolean result;
        if(this.uid != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /** 序列化 */
    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only present ids are appended, each behind ", ", and ToStringFormatter wraps the result
        // in the class prefix and closing brace.
        if(this.mid != null) {
            builder.append(", mid=");
            builder.append(this.mid);
        }

        if(this.uid != null) {
            builder.append(", uid=");
            builder.append(this.uid);
        }

        return ToStringFormatter.format(builder, 0, 2, "MidUidPair{", '}');
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the inferred T lets checked exceptions pass through callers that declare
        // none.
        throw (T) thrown;
    }

    public static final class MidUidPairAdapter extends ProtoAdapter<MidUidPair> {
        public MidUidPairAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MidUidPair.class);
        }

        @Override
        public int encodedSize(MidUidPair pair) {
            // Null ids are not written and add 0 bytes; mid 300 adds 3 (one key byte, two varint
            // bytes) and uid 5 adds 2, 5 in all plus the unknown bytes. The sum must match encode,
            // as it becomes the length prefix when nested.
            int midSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, pair.mid);
            int uidSize = ProtoAdapter.UINT64.encodedSizeWithTag(2, pair.uid);
            return midSize + uidSize + pair.unknownFields().size();
        }

        @Override
        public MidUidPair decode(ProtoReader reader) throws IOException {
            MidUidPair.MidUidPairBuilder builder = new MidUidPair.MidUidPairBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 from nextTag signals the end of this message's bytes.
                if(tag == -1) {
                    break;
                }
                if(tag != 1) {
                    if(tag != 2) {
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        // Tags other than 1 and 2 are kept raw with their wire encoding so they
                        // survive a decode and re-encode round trip.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Duplicate tags overwrite, so the last uid seen wins; the same holds for
                        // mid.
                        builder.setUid(ProtoAdapter.UINT64.decode(reader));
                    }
                } else {
                    builder.setMid(ProtoAdapter.UINT64.decode(reader));
                }
            }

            // Pairs with beginMessage's token to close the nested read.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, MidUidPair pair) throws IOException {
            // Unset ids are skipped, and unknown bytes always go last, after the known fields.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, pair.mid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, pair.uid);
            writer.writeBytes(pair.unknownFields());
        }

        @Override
        public MidUidPair redact(MidUidPair pair) {
            // No field is redacted, so the ids stay and only the unknown fields are cleared.
            MidUidPair.MidUidPairBuilder builder = pair.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class MidUidPairBuilder extends Message.Builder<MidUidPair, MidUidPair.MidUidPairBuilder> {
        public Long mid;
        public Long uid;

        /** 设置入参值 */
        public MidUidPair.MidUidPairBuilder setMid(Long mid) {
            this.mid = mid;
            return this;
        }

        /** 设置入参值 */
        public MidUidPair.MidUidPairBuilder setUid(Long uid) {
            this.uid = uid;
            return this;
        }

        /** 构造类 */
        @Override
        public MidUidPair build() {
            return new MidUidPair(this.mid, this.uid, super.buildUnknownFields());
        }
    }

    static {
        ADAPTER = new MidUidPair.MidUidPairAdapter();
        DEFAULT_MID = Long.valueOf(0L);
        DEFAULT_UID = Long.valueOf(0L);
    }
}
