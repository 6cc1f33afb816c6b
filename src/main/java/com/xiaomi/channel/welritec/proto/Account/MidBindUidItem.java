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

public final class MidBindUidItem extends Message<MidBindUidItem, MidBindUidItem.MidBindUidItemBuilder> {
    public static final ProtoAdapter<MidBindUidItem> ADAPTER;
    /**
     * Both defaults are 0 and are only what the getters return for unset fields; they are never
     * written to the wire.
     */
    public static final Long DEFAULT_BIND_TS;
    public static final Long DEFAULT_UUID;
    public static final long serialVersionUID = 0;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long bindTs;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long uuid;

    /** 解码字节数组 */
    public static final MidBindUidItem decode(byte[] bytes) {
        try {
            // Malformed bytes raise IOException, passed through rethrow so no throws clause is
            // needed.
            return ADAPTER.decode(bytes);
        } catch (Throwable throwable) { throw rethrow(throwable); }
    }

    public MidBindUidItem(Long uuid, Long bindTs) {
        this(uuid, bindTs, ByteString.EMPTY);
    }

    /**
     * No checks here; either field may be null, which means unset and not written.
     */
    public MidBindUidItem(Long uuid, Long bindTs, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uuid = uuid;
        this.bindTs = bindTs;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof MidBindUidItem)) {
            return false;
        }

        MidBindUidItem item = (MidBindUidItem)other;
        // Null-aware comparison of both fields plus the unknown bytes; two items differing only in
        // unknown fields are not equal.
        boolean isEquals = this.unknownFields().equals(item.unknownFields()) && Internal.equals(this.uuid, item.uuid) && Internal.equals(this.bindTs, item.bindTs);
        return !isEquals ? false : true;

    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a hash that truly comes out as 0 is recomputed on
        // each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            Long uuid = this.uuid;
            int uuidHash;
            if(uuid != null) {
                uuidHash = uuid.hashCode();
            } else {
                uuidHash = 0;
            }

            int bindTsHash;
            if(this.bindTs != null) {
                bindTsHash = this.bindTs.hashCode();
            } else {
                bindTsHash = 0;
            }

            // With unknown-field hash h, uuid 5 and bindTs 7 this gives (37h + 5) * 37 + 7 = 1369h
            // + 192.
            result = (result * 37 + uuidHash) * 37 + bindTsHash;
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public MidBindUidItem.MidBindUidItemBuilder newBuilder() {
        MidBindUidItem.MidBindUidItemBuilder builder = new MidBindUidItem.MidBindUidItemBuilder();
        builder.uuid = this.uuid;
        builder.bindTs = this.bindTs;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Returns 0 when unset; hasBindTs is the way to tell an absent value from a real 0.
     */
    public Long getBindTs() {
        Long bindTs = this.bindTs;
        if(bindTs == null) {
            bindTs = DEFAULT_BIND_TS;
        }

        return bindTs;
    }

    public Long getUuid() {
        Long uuid = this.uuid;
        if(uuid == null) {
            uuid = DEFAULT_UUID;
        }

        return uuid;
    }

    public boolean hasBindTs() {
        boolean result;
        if(this.bindTs != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public boolean hasUuid() {
        boolean result;
        if(this.uuid != null) {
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

    /** 返回字符串 */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Unset fields are left out of the text; each present one gets a leading ", " before
        // ToStringFormatter wraps them.
        if(this.uuid != null) {
            builder.append(", uuid=");
            builder.append(this.uuid);
        }

        if(this.bindTs != null) {
            builder.append(", bindTs=");
            builder.append(this.bindTs);
        }

        return ToStringFormatter.format(builder, 0, 2, "MidBindUidItem{", '}');
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without being declared.
        throw (T) thrown;
    }

    public static final class MidBindUidItemAdapter extends ProtoAdapter<MidBindUidItem> {
        public MidBindUidItemAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MidBindUidItem.class);
        }

        @Override
        public int encodedSize(MidBindUidItem item) {
            // An unset field counts 0 bytes; uuid 1 counts 2 (key plus one varint byte), and
            // bindTs 2^35 counts 7, since its 36 bits need six 7-bit varint groups.
            int uuidSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, item.uuid);
            int bindTsSize = ProtoAdapter.UINT64.encodedSizeWithTag(2, item.bindTs);
            return uuidSize + bindTsSize + item.unknownFields().size();
        }

        @Override
        public MidBindUidItem decode(ProtoReader reader) throws IOException {
            MidBindUidItem.MidBindUidItemBuilder builder = new MidBindUidItem.MidBindUidItemBuilder();
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 once this message's bytes are consumed, ending the loop.
                int tag = reader.nextTag();
                if(tag == -1) {
                    break;
                }
                if(tag != 1) {
                    if(tag != 2) {
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        // Unrecognized tags are stored raw with their encoding so that re-encoding
                        // keeps them.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        // A repeated tag overwrites the earlier value, so the last one wins.
                        builder.setBindTs(ProtoAdapter.UINT64.decode(reader));
                    }
                } else {
                    builder.setUuid(ProtoAdapter.UINT64.decode(reader));
                }
            }

            // Closes the scope opened by beginMessage using its token.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, MidBindUidItem item) throws IOException {
            // Null fields are skipped, so an item with only uuid set writes tag 1 alone.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, item.uuid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, item.bindTs);
            writer.writeBytes(item.unknownFields());
        }

        @Override
        public MidBindUidItem redact(MidBindUidItem item) {
            // No field is marked redacted, so redaction only drops unknown fields and keeps uuid
            // and bindTs.
            MidBindUidItem.MidBindUidItemBuilder builder = item.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class MidBindUidItemBuilder extends Message.Builder<MidBindUidItem, MidBindUidItemBuilder> {
        public Long bindTs;
        public Long uuid;

        /** 设置入参值 */
        public MidBindUidItem.MidBindUidItemBuilder setBindTs(Long bindTs) {
            this.bindTs = bindTs;
            return this;
        }

        /** 设置入参值 */
        public MidBindUidItem.MidBindUidItemBuilder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }

        /** 构造类 */
        @Override
        public MidBindUidItem build() {
            // buildUnknownFields collects everything added through addUnknownField during decode
            // or copied in by newBuilder.
            return new MidBindUidItem(this.uuid, this.bindTs, super.buildUnknownFields());
        }
    }

    static {
        ADAPTER = new MidBindUidItem.MidBindUidItemAdapter();
        DEFAULT_UUID = Long.valueOf(0L);
        DEFAULT_BIND_TS = Long.valueOf(0L);
    }
}
