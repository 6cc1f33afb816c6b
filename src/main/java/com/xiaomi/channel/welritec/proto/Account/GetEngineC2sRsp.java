/*
 * Holds a response with an optional uint32 retCode under tag 1, a repeated list of EngineItemInfo
 * messages under tag 2, an optional nested EngineChoiceParam under tag 3, and preserved unknown
 * fields. ProtoAdapter2.decode() routes each tag to the Builder, appending items and handing
 * nested parsing to EngineItemInfo.ADAPTER and EngineChoiceParam.ADAPTER. build() then passes
 * everything to the constructor, which freezes the list into an immutable copy. encode() and
 * encodedSize() walk the three tags in the same order so that sizes and bytes agree. The getters
 * replace null with 0, a new empty list or a newly built EngineChoiceParam.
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

public final class GetEngineC2sRsp extends Message<GetEngineC2sRsp, GetEngineC2sRsp.Builder> {
    public static final ProtoAdapter ADAPTER = new ProtoAdapter2();
    public static final Integer DEFAULT_RET_CODE = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * Each element is a full EngineItemInfo, whose own uid and supportEngine may be null.
     */
    public final List<EngineItemInfo> items;
    /**
     * Null when tag 3 was absent. getParams() then builds a new default object on every call.
     */
    public final EngineChoiceParam params;
    public final Integer retCode;

    @Override
    public GetEngineC2sRsp.Builder newBuilder() {
      GetEngineC2sRsp.Builder builder = new GetEngineC2sRsp.Builder();
      // The list is copied so builder edits cannot change this message. params is shared by
      // reference.
      builder.items = Internal.copyOf("items", items);
      builder.params = params;
      builder.retCode = retCode;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<GetEngineC2sRsp, Builder> {
        public List<EngineItemInfo> items = Internal.newMutableList();
        public EngineChoiceParam params;
        public Integer retCode;

        public GetEngineC2sRsp build() {
            // No field is required, so build() never throws here. Note that the constructor takes
            // retCode, items, params in that order.
            return new GetEngineC2sRsp(this.retCode, this.items, this.params, super.buildUnknownFields());
        }

        public Builder setParams(EngineChoiceParam engineChoiceParam) {
            this.params = engineChoiceParam;
            return this;
        }

        public Builder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }
    }

    private static final class ProtoAdapter2 extends ProtoAdapter {
        public ProtoAdapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, GetEngineC2sRsp.class);
        }

        @Override
        public GetEngineC2sRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends only when nextTag() returns -1. The token from beginMessage() must then go back to endMessage()
            // before build().
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    if (tag != 2) {
                        if (tag != 3) {
                            // Unknown tag: keep its raw value
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        } else {
                            // A repeated tag 3 replaces the earlier params rather than merging
                            // with it.
                            builder.setParams((EngineChoiceParam) EngineChoiceParam.ADAPTER.decode(reader));
                        }
                    } else {
                        // Each tag-2 entry becomes one EngineItemInfo, appended in input order.
                        builder.items.add((EngineItemInfo) EngineItemInfo.ADAPTER.decode(reader));
                    }
                } else {
                    // The last tag-1 value read wins.
                    builder.setRetCode(ProtoAdapter.UINT32.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public int encodedSize(GetEngineC2sRsp getEngineC2sRsp) {
            // Must match encode() part for part: tag 1, the list under tag 2, tag 3, then the unknown-field
            // bytes.
            return (ProtoAdapter.UINT32.encodedSizeWithTag(1, getEngineC2sRsp.retCode) + EngineItemInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, getEngineC2sRsp.items)) + EngineChoiceParam.ADAPTER.encodedSizeWithTag(3, getEngineC2sRsp.params) + getEngineC2sRsp.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            // Casts the raw argument to the typed overload. Any other type fails with
            // ClassCastException.
            encode(writer, (GetEngineC2sRsp) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return encodedSize((GetEngineC2sRsp) obj);
        }

        /**
         * The write order is tag 1, tag 2, tag 3, then the unknown-field bytes. Keep it in step with
         * encodedSize().
         */
        public void encode(ProtoWriter writer, GetEngineC2sRsp getEngineC2sRsp) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, getEngineC2sRsp.retCode);
            EngineItemInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, getEngineC2sRsp.items);
            // With Wire, a null params writes nothing for tag 3, matching its zero contribution in
            // encodedSize().
            EngineChoiceParam.ADAPTER.encodeWithTag(writer, 3, getEngineC2sRsp.params);
            writer.writeBytes(getEngineC2sRsp.unknownFields());
        }
        @Override
        public Object redact(Object value) {
          // Only this message's unknown fields are dropped. items and params are kept as they are,
          // including their own unknown fields.
          return ((GetEngineC2sRsp) value).newBuilder().clearUnknownFields().build();
        }
    }

    public GetEngineC2sRsp(Integer retCode, List<EngineItemInfo> items, EngineChoiceParam engineChoiceParam, ByteString byteString) {
        super(ADAPTER, byteString);
        this.retCode = retCode;
        // Stores an immutable copy, so the builder's list can change afterwards without affecting
        // this message.
        this.items = Internal.immutableCopyOf("items", items);
        this.params = engineChoiceParam;
    }

    /**
     * Returns the stored immutable list itself, not a copy.
     */
    public List<EngineItemInfo> getItems() {
        if (this.items == null) {
            return new ArrayList<>();
        }
        return this.items;
    }

    /**
     * Builds a new EngineChoiceParam through EngineChoiceParamBuilder each time params is null, so
     * two calls return different objects.
     */
    public EngineChoiceParam getParams() {
        if (this.params == null) {
            return new EngineChoiceParam.EngineChoiceParamBuilder().build();
        }
        return this.params;
    }

    /**
     * Returns 0 for an absent code, so it cannot be told apart from an explicit 0.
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
        if (!(obj instanceof GetEngineC2sRsp)) {
            return false;
        }
        GetEngineC2sRsp getEngineC2sRsp = (GetEngineC2sRsp) obj;
        // All four parts must match. retCode and params are compared null-aware, and items with
        // List.equals, so order counts.
        if (!unknownFields().equals(getEngineC2sRsp.unknownFields()) || !Internal.equals(this.retCode, getEngineC2sRsp.retCode) || !this.items.equals(getEngineC2sRsp.items) || !Internal.equals(this.params, getEngineC2sRsp.params)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            // A null params contributes 0. Formula: ((unknownFields() hash*37 + retCode hash)*37 + items
            // hash)*37 + params hash. The result is cached in hashCode, and 0 means not yet computed.
            int hashCode = ((((unknownFields().hashCode() * 37) + (this.retCode != null ? this.retCode.hashCode() : 0)) * 37) + this.items.hashCode()) * 37;
            i = this.params != null ? this.params.hashCode() : 0;
            i = hashCode + i;
            this.hashCode = i;
        }
        return i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // retCode is printed even when null, and items and params only when present. For example,
        // retCode 0 with one item of uid 5 and supportEngine 1 and no params gives
        // "GetEngineC2sRsp{retCode=0, items=[EngineItemInfo{uid=5, supportEngine=1}]}".
        stringBuilder.append(", retCode=");
        stringBuilder.append(this.retCode);
        if (!this.items.isEmpty()) {
            stringBuilder.append(", items=");
            stringBuilder.append(this.items);
        }
        if (this.params != null) {
            stringBuilder.append(", params=");
            stringBuilder.append(this.params);
        }
        StringBuilder replace = stringBuilder.replace(0, 2, "GetEngineC2sRsp{");
        replace.append('}');
        return replace.toString();
    }
}
