/*
 * Holds a response with an optional uint32 retCode under tag 1, a repeated list of
 * BindAccountDetailItem messages under tag 2, and preserved unknown fields. Decoding appends each
 * tag-2 entry to the Builder's mutable list through BindAccountDetailItem.ADAPTER. build() then
 * hands that list to the constructor, which stores an immutable copy. encode() and encodedSize()
 * cover retCode, the list and the unknown bytes in the same order. newBuilder() gives back a fresh
 * copy of the list, and getRetCode() turns a missing code into 0.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public final class GetBindUidByMidC2sRsp extends Message<GetBindUidByMidC2sRsp, GetBindUidByMidC2sRsp.Builder> {
    public static final ProtoAdapter ADAPTER = new ProtoAdapter2();
    public static final Integer DEFAULT_RET_CODE = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * The Builder starts with an empty list, so a response with no tag-2 entries has an empty
     * list, not a null one.
     */
    public final List<BindAccountDetailItem> items;
    public final Integer retCode;

    @Override
    public GetBindUidByMidC2sRsp.Builder newBuilder() {
      GetBindUidByMidC2sRsp.Builder builder = new GetBindUidByMidC2sRsp.Builder();
      // Copying the list means later edits to the builder leave this message unchanged.
      builder.items = Internal.copyOf("items", items);
      builder.retCode = retCode;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<GetBindUidByMidC2sRsp, Builder> {
        /**
         * Callers fill this public list directly, as decode() does with add().
         */
        public List<BindAccountDetailItem> items = Internal.newMutableList();
        public Integer retCode;

        /**
         * retCode is not required, so build() never throws for a null value here.
         */
        public GetBindUidByMidC2sRsp build() {
            return new GetBindUidByMidC2sRsp(this.retCode, this.items, super.buildUnknownFields());
        }

        public Builder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }
    }

    private static final class ProtoAdapter2 extends ProtoAdapter {
        public ProtoAdapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, GetBindUidByMidC2sRsp.class);
        }

        @Override
        public GetBindUidByMidC2sRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    if (tag != 2) {
                        // Unknown tag: keep its raw value
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Each tag-2 occurrence is one nested item, appended in input order.
                        // Repeated tags accumulate rather than overwrite.
                        builder.items.add((BindAccountDetailItem) BindAccountDetailItem.ADAPTER.decode(reader));
                    }
                } else {
                    // A repeated tag 1 overwrites the earlier value, so the last one wins.
                    builder.setRetCode(ProtoAdapter.UINT32.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public int encodedSize(GetBindUidByMidC2sRsp getBindUidByMidC2sRsp) {
            // Items are sized and written through BindAccountDetailItem.ADAPTER.asRepeated() under tag 2 in
            // both this method and encode(). The two must stay identical or the size is wrong.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, getBindUidByMidC2sRsp.retCode) + BindAccountDetailItem.ADAPTER.asRepeated().encodedSizeWithTag(2, getBindUidByMidC2sRsp.items) + getBindUidByMidC2sRsp.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            // Casts the raw argument to the typed overload. Any other type fails with
            // ClassCastException.
            encode(writer, (GetBindUidByMidC2sRsp) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return encodedSize((GetBindUidByMidC2sRsp) obj);
        }

        public void encode(ProtoWriter writer, GetBindUidByMidC2sRsp getBindUidByMidC2sRsp) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, getBindUidByMidC2sRsp.retCode);
            // With Wire, each element is written as its own tag-2 record, and an empty list writes
            // nothing.
            BindAccountDetailItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, getBindUidByMidC2sRsp.items);
            writer.writeBytes(getBindUidByMidC2sRsp.unknownFields());
        }
        @Override
        public Object redact(Object value) {
          // Only this message's unknown fields are dropped. retCode and the items, including any
          // unknown fields inside them, are kept as they are.
          return ((GetBindUidByMidC2sRsp) value).newBuilder().clearUnknownFields().build();
        }
    }

    public GetBindUidByMidC2sRsp(Integer retCode, List<BindAccountDetailItem> items, ByteString byteString) {
        super(ADAPTER, byteString);
        this.retCode = retCode;
        // Stores an immutable copy, so later changes to the builder's list do not reach this
        // message.
        this.items = Internal.immutableCopyOf("items", items);
    }

    /**
     * Returns the stored list itself, not a copy. Because it is immutable, a caller that wants to
     * add items must copy it first.
     */
    public List<BindAccountDetailItem> getItems() {
        if (this.items == null) {
            return new ArrayList<>();
        }
        return this.items;
    }

    /**
     * Returns 0 for an absent code, so an absent code and an explicit 0 look the same to callers.
     */
    public Integer getRetCode() {
        if (this.retCode == null) {
            return DEFAULT_RET_CODE;
        }
        return this.retCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetBindUidByMidC2sRsp)) {
            return false;
        }
        GetBindUidByMidC2sRsp getBindUidByMidC2sRsp = (GetBindUidByMidC2sRsp) obj;
        // retCode is compared null-aware. items is compared with List.equals, so both order and
        // element equality matter.
        if (unknownFields().equals(getBindUidByMidC2sRsp.unknownFields()) && Internal.equals(this.retCode, getBindUidByMidC2sRsp.retCode) && this.items.equals(getBindUidByMidC2sRsp.items)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Formula: (unknownFields().hashCode()*37 + retCode hash)*37 + items hash. The result is cached in hashCode,
        // and 0 means not yet computed.
        i = (((unknownFields().hashCode() * 37) + (this.retCode != null ? this.retCode.hashCode() : 0)) * 37) + this.items.hashCode();
        this.hashCode = i;
        return i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // retCode is printed even when null, as "retCode=null", while an empty items list is left
        // out. For example, retCode 0 with no items gives "GetBindUidByMidC2sRsp{retCode=0}".
        stringBuilder.append(", retCode=");
        stringBuilder.append(this.retCode);
        if (!this.items.isEmpty()) {
            stringBuilder.append(", items=");
            stringBuilder.append(this.items);
        }
        StringBuilder replace = stringBuilder.replace(0, 2, "GetBindUidByMidC2sRsp{");
        replace.append('}');
        return replace.toString();
    }
}
