/*
 * Wire protobuf message that pairs one optional unsigned 64-bit mid (tag 1) with a repeated list
 * of MidBindUidItem entries (tag 2). Incoming bytes go to the nested adapter, which reads tags
 * into a builder; build then passes the fields and any unread tags to the constructor, which
 * freezes the list. toByteArray runs the same adapter the other way, writing mid, then each item
 * as a length-prefixed nested message, then the kept unknown bytes.
 */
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
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public final class MidBindUidInfo extends Message<MidBindUidInfo, MidBindUidInfo.MidBindUidInfoBuilder> {
    /**
     * Shared codec set in the static block; decode, toByteArray and every constructor go through
     * it.
     */
    public static final ProtoAdapter<MidBindUidInfo> ADAPTER;
    public static final Long DEFAULT_MID;
    public static final long serialVersionUID = 0;
    /**
     * Each tag-2 record on the wire becomes one element, kept in arrival order.
     */
    @WireField(
        tag = 2,
        adapter = "com.xiaomi.channel.welritec.proto.Account.MidBindUidItem#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<MidBindUidItem> items;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long mid;

    /** 解码字节数组 */
    public static final MidBindUidInfo decode(byte[] bytes) {
        // ADAPTER.decode declares IOException; rethrow lets it escape unwrapped without a throws
        // clause, so malformed input surfaces as the raw exception.
        try {
            return ADAPTER.decode(bytes);
        } catch (Throwable throwable) { throw rethrow(throwable); }
    }

    public MidBindUidInfo(Long mid, List<MidBindUidItem> items) {
        this(mid, items, ByteString.EMPTY);
    }

    public MidBindUidInfo(Long mid, List<MidBindUidItem> items, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mid = mid;
        // Copies the given list into an unmodifiable one, so later changes to the argument or to a
        // builder's list do not reach this message.
        this.items = Internal.immutableCopyOf("items", items);
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof MidBindUidInfo)) {
            return false;
        } else {
            MidBindUidInfo info = (MidBindUidInfo)other;
            // Equal only when unknown fields, mid (null-aware) and the item lists all match, the
            // lists compared element by element in order.
            return !this.unknownFields().equals(info.unknownFields()) || !Internal.equals(this.mid, info.mid) || !this.items.equals(info.items) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The base Message caches the hash in hashCode, with 0 meaning not yet computed, so a real
        // hash of 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode() * 37;
            Long mid = this.mid;
            int midHash;
            if(mid != null) {
                midHash = mid.hashCode();
            } else {
                midHash = 0;
            }

            // With unknown-field hash h, mid 3 and item-list hash L this gives (37h + 3) * 37 + L
            // = 1369h + 111 + L.
            this.hashCode = (result + midHash) * 37 + this.items.hashCode();
            result = this.hashCode;
        }

        return result;
    }

    @Override
    public MidBindUidInfo.MidBindUidInfoBuilder newBuilder() {
        MidBindUidInfo.MidBindUidInfoBuilder builder = new MidBindUidInfo.MidBindUidInfoBuilder();
        builder.mid = this.mid;
        // A fresh mutable copy, so edits through the builder leave this message's frozen list
        // untouched.
        builder.items = Internal.copyOf("items", this.items);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public List<MidBindUidItem> getItems() {
        List<MidBindUidItem> items = this.items;
        if(items == null) {
            items = new ArrayList<>();
        }

        return items;
    }

    /**
     * Returns 0 for an unset mid; hasMid tells unset apart from an explicit 0.
     */
    public Long getMid() {
        Long mid = this.mid;
        if(mid == null) {
            mid = DEFAULT_MID;
        }

        return mid;
    }

    public boolean hasItems() {
        boolean result;
        if(this.items != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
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

    /** 序列化 */
    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    /** 返回字符串 */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.mid != null) {
            builder.append(", mid=");
            builder.append(this.mid);
        }

        // Each field is added with a leading ", " and skipped when unset or empty;
        // ToStringFormatter receives the prefix and closing brace to wrap them.
        if(!this.items.isEmpty()) {
            builder.append(", items=");
            builder.append(this.items);
        }

        return ToStringFormatter.format(builder, 0, 2, "MidBindUidInfo{", '}');
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts any checked
        // exception here; the RuntimeException return type only lets callers write throw
        // rethrow(...), as the method never returns.
        throw (T) thrown;
    }

    public static final class MidBindUidInfoAdapter extends ProtoAdapter<MidBindUidInfo> {
        public MidBindUidInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MidBindUidInfo.class);
        }

        @Override
        public int encodedSize(MidBindUidInfo value) {
            // A null mid adds 0 bytes because it is not written; mid 300 adds 3, one key byte for
            // tag 1 plus two varint bytes. The total must equal what encode writes, since an
            // enclosing message uses it as the length prefix.
            int midSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, value.mid);
            int itemsSize = MidBindUidItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.items);

            return midSize + itemsSize + value.unknownFields().size();
        }

        @Override
        public MidBindUidInfo decode(ProtoReader reader) throws IOException {
            MidBindUidInfo.MidBindUidInfoBuilder builder = new MidBindUidInfo.MidBindUidInfoBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    break;
                }
                if(tag != 1) {
                    if(tag != 2) {
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        // Tags other than 1 and 2 are kept with their wire encoding, so
                        // re-encoding writes them back after the known fields.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Each tag-2 record appends one decoded item, which needs the builder's
                        // list to start out mutable.
                        builder.items.add(MidBindUidItem.ADAPTER.decode(reader));
                    }
                } else {
                    // If tag 1 appears more than once, the last value wins.
                    builder.setMid(ProtoAdapter.UINT64.decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, MidBindUidInfo value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.mid);
            MidBindUidItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.items);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MidBindUidInfo redact(MidBindUidInfo value) {
            MidBindUidInfo.MidBindUidInfoBuilder builder = value.newBuilder();
            // Replaces every item with its redacted form and drops unknown fields; mid is kept as
            // it is.
            Internal.redactElements(builder.items, MidBindUidItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class MidBindUidInfoBuilder extends Message.Builder<MidBindUidInfo, MidBindUidInfoBuilder> {
        public List<MidBindUidItem> items;
        public Long mid;

        public MidBindUidInfoBuilder() {
            // Starts with a mutable list so decode can append items one at a time.
            this.items = Internal.newMutableList();
        }

        /** 设置入参值 */
        public MidBindUidInfo.MidBindUidInfoBuilder setItems(List<MidBindUidItem> items) {
            // Rejects null elements; the list itself is stored uncopied until build freezes it.
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        /** 设置入参值 */
        public MidBindUidInfo.MidBindUidInfoBuilder setMid(Long mid) {
            this.mid = mid;
            return this;
        }

        /** 构造类 */
        @Override
        public MidBindUidInfo build() {
            return new MidBindUidInfo(this.mid, this.items, super.buildUnknownFields());
        }
    }

    static {
        ADAPTER = new MidBindUidInfo.MidBindUidInfoAdapter();
        DEFAULT_MID = Long.valueOf(0L);
    }
}
