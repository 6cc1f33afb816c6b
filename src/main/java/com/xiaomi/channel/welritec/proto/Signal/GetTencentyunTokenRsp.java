/*
 * Holds a protobuf message of two unsigned 32-bit values, ret and appId, and a string st, and
 * converts it through the nested Wire adapter. Decoding fills a Builder tag by tag and builds an
 * immutable instance. Encoding reads the final fields directly, and newBuilder copies an instance
 * back for edits. The getters replace a null field with its DEFAULT constant or an empty string.
 * Unrecognised tags survive a decode-encode round trip as unknownFields, which also count in
 * equals and hashCode.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GetTencentyunTokenRsp extends Message<GetTencentyunTokenRsp, GetTencentyunTokenRsp.Builder> {
    public static final ProtoAdapter<GetTencentyunTokenRsp> ADAPTER = new GetTencentyunTokenRspAdapter();

    public static final Integer DEFAULT_APP_ID = 0;

    public static final Integer DEFAULT_RET = 0;

    private static final long serialVersionUID = 0L;

    public final Integer appId;

    public final Integer ret;

    public final String st;

    /**
     * Returns 0 for an absent appId, so through this getter an unset field and an explicit 0 look
     * the same.
     */
    public Integer getAppId() {
        Integer num = this.appId;
        return num == null ? DEFAULT_APP_ID : num;
    }

    public Integer getRet() {
        Integer num = this.ret;
        return num == null ? DEFAULT_RET : num;
    }

    public String getSt() {
        String str = this.st;
        return str == null ? "" : str;
    }

    /**
     * Argument order follows tags 1, 2, 3. Because ret and appId are both Integer, swapping them
     * in build would still compile but would exchange the two values.
     */
    public GetTencentyunTokenRsp(Integer ret, String st, Integer appId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
        this.st = st;
        this.appId = appId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetTencentyunTokenRsp)) {
            return false;
        }
        GetTencentyunTokenRsp o = (GetTencentyunTokenRsp) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.ret, o.ret) && Internal.equals(this.st, o.st) && Internal.equals(this.appId, o.appId);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that truly comes out as 0 is recomputed on each call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. For
        // example, with unknown-field hash U, ret=1, st=null and appId=2, the result is
        // ((U*37+1)*37+0)*37+2.
        int i = ((unknownFields().hashCode() * 37) + (this.ret != null ? this.ret.hashCode() : 0)) * 37;
        String str = this.st;
        int hashCode2 = (i + (str != null ? str.hashCode() : 0)) * 37;
        Integer num = this.appId;
        int hashCode3 = hashCode2 + (num != null ? num.hashCode() : 0);
        this.hashCode = hashCode3;
        return hashCode3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.ret != null) {
            sb.append(", ret=");
            sb.append(this.ret);
        }
        if (this.st != null) {
            sb.append(", st=");
            sb.append(this.st);
        }
        if (this.appId != null) {
            sb.append(", appId=");
            sb.append(this.appId);
        }
        // Swaps the leading ", " of the first printed field for the class prefix. When every field
        // is null the builder is empty, replace clamps its end to 0, and the output is
        // GetTencentyunTokenRsp{}.
        StringBuilder replace = sb.replace(0, 2, "GetTencentyunTokenRsp{");
        replace.append('}');
        return replace.toString();
    }

    @Override
    public GetTencentyunTokenRsp.Builder newBuilder() {
      GetTencentyunTokenRsp.Builder builder = new GetTencentyunTokenRsp.Builder();
      builder.appId = appId;
      builder.ret = ret;
      builder.st = st;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<GetTencentyunTokenRsp, Builder> {
        public Integer appId;

        public Integer ret;

        public String st;

        public GetTencentyunTokenRsp build() {
            return new GetTencentyunTokenRsp(this.ret, this.st, this.appId, super.buildUnknownFields());
        }

        public Builder setAppId(Integer appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRet(Integer ret) {
            this.ret = ret;
            return this;
        }

        public Builder setSt(String st) {
            this.st = st;
            return this;
        }
    }

    private static final class GetTencentyunTokenRspAdapter extends ProtoAdapter<GetTencentyunTokenRsp> {
        public GetTencentyunTokenRspAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetTencentyunTokenRsp.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, GetTencentyunTokenRsp value) throws IOException {
            encodeBody(writer, value);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(GetTencentyunTokenRsp value) {
            return encodedBodySize(value);
        }

        public void encodeBody(ProtoWriter writer, GetTencentyunTokenRsp value) throws IOException {
            // encodeWithTag writes nothing for a null value, so unset fields take no bytes.
            // Unknown fields follow as raw bytes.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.ret);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.st);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.appId);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must count exactly what encodeBody writes, because this size becomes the length prefix
         * when the message is nested.
         */
        public int encodedBodySize(GetTencentyunTokenRsp value) {
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.ret) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.st) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.appId) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public GetTencentyunTokenRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // -1 ends the message. A repeated tag overwrites the earlier value through its
                // setter.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.setRet(ProtoAdapter.UINT32.decode(reader));
                } else if (nextTag == 2) {
                    builder.setSt(ProtoAdapter.STRING.decode(reader));
                } else if (nextTag != 3) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setAppId(ProtoAdapter.UINT32.decode(reader));
                }
            }
        }
        @Override
        public GetTencentyunTokenRsp redact(GetTencentyunTokenRsp value) {
          // Drops only the unknown fields; ret, st and appId are copied unchanged.
          return value.newBuilder().clearUnknownFields().build();
        }
    }
}
