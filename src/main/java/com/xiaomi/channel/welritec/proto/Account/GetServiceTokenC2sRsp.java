/*
 * Immutable Wire protobuf message answering a service-token request, plus a builder to make or
 * copy it and an adapter that sizes, writes and reads its four fields by tag. Decoding fills a
 * fresh builder tag by tag and then builds. Encoding writes the fields in tag order and then any
 * unknown fields kept from decoding. The getters turn an unset field into 0 or an empty string,
 * while the public fields keep null.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/** Answer with a new service token: the result code (retCode, field 1, 0 on success), the service token (field 2), its security key (field 3) and the pass token to keep (field 4). */
public final class GetServiceTokenC2sRsp extends Message<GetServiceTokenC2sRsp, GetServiceTokenC2sRsp.GetServiceTokenC2sRspBuilder> {
    public static final ProtoAdapter ADAPTER = new GetServiceTokenC2sRspAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Each field stays null when it is absent on the wire or unset in the builder, and that is how
     * absence is told apart from 0 or an empty string.
     */
    public final Integer retCode;
    public final String serviceToken;
    public final String securityKey;
    public final String passToken;

    public GetServiceTokenC2sRsp(Integer retCode, String serviceToken, String securityKey, String passToken, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.retCode = retCode;
        this.serviceToken = serviceToken;
        this.securityKey = securityKey;
        this.passToken = passToken;
    }

    /**
     * An absent retCode reads as 0 here, the same as an explicit 0; test the field for null to
     * tell the two apart.
     */
    public int getRetCode() {
        return retCode == null ? 0 : retCode;
    }

    public String getServiceToken() {
        return serviceToken == null ? "" : serviceToken;
    }

    public String getSecurityKey() {
        return securityKey == null ? "" : securityKey;
    }

    public String getPassToken() {
        return passToken == null ? "" : passToken;
    }

    /**
     * Copies the fields and unknown fields into a new builder, so an altered copy can be built
     * while this instance stays as it is.
     */
    @Override
    public GetServiceTokenC2sRspBuilder newBuilder() {
        GetServiceTokenC2sRspBuilder builder = new GetServiceTokenC2sRspBuilder();
        builder.retCode = retCode;
        builder.serviceToken = serviceToken;
        builder.securityKey = securityKey;
        builder.passToken = passToken;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * There are no setters: assign the public fields directly, then call build, which also
     * attaches any unknown fields added to the builder.
     */
    public static final class GetServiceTokenC2sRspBuilder extends Message.Builder<GetServiceTokenC2sRsp, GetServiceTokenC2sRspBuilder> {
        public Integer retCode;
        public String serviceToken;
        public String securityKey;
        public String passToken;

        @Override
        public GetServiceTokenC2sRsp build() {
            return new GetServiceTokenC2sRsp(retCode, serviceToken, securityKey, passToken, super.buildUnknownFields());
        }
    }

    private static final class GetServiceTokenC2sRspAdapter extends ProtoAdapter {
        GetServiceTokenC2sRspAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetServiceTokenC2sRsp.class);
        }

        @Override
        public int encodedSize(Object value) {
            GetServiceTokenC2sRsp message = (GetServiceTokenC2sRsp) value;
            // Must count the same fields, tags and adapters as encode, or a length prefix taken
            // from it would not match the bytes written. A null field adds 0 and a set one adds
            // tag plus value, so retCode 0 costs 2 bytes and serviceToken "abc" costs 1 + 1 + 3 =
            // 5.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, message.retCode) + ProtoAdapter.STRING.encodedSizeWithTag(2, message.serviceToken) + ProtoAdapter.STRING.encodedSizeWithTag(3, message.securityKey) + ProtoAdapter.STRING.encodedSizeWithTag(4, message.passToken) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            GetServiceTokenC2sRsp message = (GetServiceTokenC2sRsp) value;
            // Null fields are skipped, while 0 and empty strings are still written.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, message.retCode);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, message.serviceToken);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, message.securityKey);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, message.passToken);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public GetServiceTokenC2sRsp decode(ProtoReader reader) throws IOException {
            GetServiceTokenC2sRspBuilder builder = new GetServiceTokenC2sRspBuilder();
            // The token pairs with endMessage, and nextTag returns -1 once this message's bytes
            // are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag repeats, the later value overwrites the earlier one.
                        builder.retCode = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        builder.serviceToken = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.securityKey = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.passToken = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unknown tags are kept raw with their wire encoding, so re-encoding
                        // writes them back.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Object redact(Object value) {
            return ((GetServiceTokenC2sRsp) value).newBuilder().clearUnknownFields().build();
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
        // Unknown fields count too, so messages with equal known fields but different extra tags
        // are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(retCode, o.retCode)
                && Internal.equals(serviceToken, o.serviceToken)
                && Internal.equals(securityKey, o.securityKey)
                && Internal.equals(passToken, o.passToken);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a hash that
        // really is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (retCode != null ? retCode.hashCode() : 0);
            result = result * 37 + (serviceToken != null ? serviceToken.hashCode() : 0);
            result = result * 37 + (securityKey != null ? securityKey.hashCode() : 0);
            result = result * 37 + (passToken != null ? passToken.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (retCode != null) builder.append(", retCode=").append(retCode);
        if (serviceToken != null) builder.append(", serviceToken=").append(serviceToken);
        if (securityKey != null) builder.append(", securityKey=").append(securityKey);
        if (passToken != null) builder.append(", passToken=").append(passToken);
        // Each set field adds a leading ", " that this replace swaps for the class name. With
        // retCode 0 and serviceToken "abc" the result is GetServiceTokenC2sRsp{retCode=0,
        // serviceToken=abc}. With nothing set, replace clamps to the empty buffer and gives
        // GetServiceTokenC2sRsp{}.
        return builder.replace(0, 2, "GetServiceTokenC2sRsp{").append('}').toString();
    }
}
