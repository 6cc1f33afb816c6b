package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The answer to GetServiceTokenC2sReq: a return code (0 on success) and the account's new tokens and key.
 */
public final class GetServiceTokenC2sRsp extends Message<GetServiceTokenC2sRsp, GetServiceTokenC2sRsp.Builder> {
    public static final ProtoAdapter ADAPTER = new GetServiceTokenC2sRspAdapter();
    private static final long serialVersionUID = 0L;
    public final Integer retCode;
    public final String passToken;
    public final String serviceToken;
    public final String securityKey;

    public GetServiceTokenC2sRsp(Integer retCode, String passToken, String serviceToken, String securityKey, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.retCode = retCode;
        this.passToken = passToken;
        this.serviceToken = serviceToken;
        this.securityKey = securityKey;
    }

    public Integer getRetCode() {
        return retCode;
    }

    public String getPassToken() {
        return passToken;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.retCode = retCode;
        builder.passToken = passToken;
        builder.serviceToken = serviceToken;
        builder.securityKey = securityKey;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GetServiceTokenC2sRsp, Builder> {
        public Integer retCode;
        public String passToken;
        public String serviceToken;
        public String securityKey;

        public Builder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }

        public Builder setPassToken(String passToken) {
            this.passToken = passToken;
            return this;
        }

        public Builder setServiceToken(String serviceToken) {
            this.serviceToken = serviceToken;
            return this;
        }

        public Builder setSecurityKey(String securityKey) {
            this.securityKey = securityKey;
            return this;
        }

        @Override
        public GetServiceTokenC2sRsp build() {
            return new GetServiceTokenC2sRsp(retCode, passToken, serviceToken, securityKey, super.buildUnknownFields());
        }
    }

    private static final class GetServiceTokenC2sRspAdapter extends ProtoAdapter<GetServiceTokenC2sRsp> {
        GetServiceTokenC2sRspAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetServiceTokenC2sRsp.class);
        }

        @Override
        public int encodedSize(GetServiceTokenC2sRsp value) {
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.retCode)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.passToken)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.serviceToken)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.securityKey)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetServiceTokenC2sRsp value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.retCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.passToken);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.serviceToken);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.securityKey);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetServiceTokenC2sRsp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setRetCode((Integer) ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setPassToken((String) ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setServiceToken((String) ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setSecurityKey((String) ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetServiceTokenC2sRsp redact(GetServiceTokenC2sRsp value) {
            return value.newBuilder().clearUnknownFields().build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetServiceTokenC2sRsp)) {
            return false;
        }
        GetServiceTokenC2sRsp o = (GetServiceTokenC2sRsp) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(retCode, o.retCode)
                && Internal.equals(passToken, o.passToken)
                && Internal.equals(serviceToken, o.serviceToken)
                && Internal.equals(securityKey, o.securityKey);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (retCode != null ? retCode.hashCode() : 0);
            result = result * 37 + (passToken != null ? passToken.hashCode() : 0);
            result = result * 37 + (serviceToken != null ? serviceToken.hashCode() : 0);
            result = result * 37 + (securityKey != null ? securityKey.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (retCode != null) builder.append(", retCode=").append(retCode);
        if (passToken != null) builder.append(", passToken=").append(passToken);
        if (serviceToken != null) builder.append(", serviceToken=").append(serviceToken);
        if (securityKey != null) builder.append(", securityKey=").append(securityKey);
        return builder.replace(0, 2, "GetServiceTokenC2sRsp{").append('}').toString();
    }
}
