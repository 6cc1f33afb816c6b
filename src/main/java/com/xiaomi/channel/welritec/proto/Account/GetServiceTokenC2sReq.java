/*
 * Defines an immutable Wire protobuf message that carries a pass token string as field 1 and a
 * uuid encoded as uint64 as field 2, along with its builder and binary adapter. Callers fill a
 * builder and call build. The adapter writes the known fields in tag order and then appends any
 * unknown bytes, and it decodes by reading tags back into a fresh builder. newBuilder copies an
 * instance back into a builder, and redact relies on that copy to drop unknown fields.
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

public final class GetServiceTokenC2sReq extends Message<GetServiceTokenC2sReq, GetServiceTokenC2sReq.GetServiceTokenC2sReqBuilder> {
    /**
     * One adapter instance serves every message; the constructor hands it to the superclass so
     * Message can encode through it.
     */
    public static final ProtoAdapter ADAPTER = new GetServiceTokenC2sReqAdapter();
    public static final Long DEFAULT_UUID = 0L;
    private static final long serialVersionUID = 0L;
    public final String passToken;
    public final Long uuid;

    @Override
    public GetServiceTokenC2sReq.GetServiceTokenC2sReqBuilder newBuilder() {
      // Copies both fields and the unknown bytes, so calling build() on an untouched copy yields
      // an equal message.
      GetServiceTokenC2sReq.GetServiceTokenC2sReqBuilder builder = new GetServiceTokenC2sReq.GetServiceTokenC2sReqBuilder();
      builder.passToken = passToken;
      builder.uuid = uuid;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class GetServiceTokenC2sReqBuilder extends Message.Builder<GetServiceTokenC2sReq, GetServiceTokenC2sReqBuilder> {
        public String passToken;
        public Long uuid;

        public GetServiceTokenC2sReq build() {
            // No validation happens here, so either field may stay null; a null field is skipped
            // when encoding.
            return new GetServiceTokenC2sReq(this.passToken, this.uuid, super.buildUnknownFields());
        }

        public GetServiceTokenC2sReqBuilder setPassToken(String passToken) {
            this.passToken = passToken;
            return this;
        }

        public GetServiceTokenC2sReqBuilder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }
    }

    private static final class GetServiceTokenC2sReqAdapter extends ProtoAdapter {
        public GetServiceTokenC2sReqAdapter() {
            // Length-delimited encoding lets this message be nested as a field inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, GetServiceTokenC2sReq.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            writeFields(writer, (GetServiceTokenC2sReq) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return computeEncodedSize((GetServiceTokenC2sReq) obj);
        }

        public int computeEncodedSize(GetServiceTokenC2sReq getServiceTokenC2sReq) {
            // Must match writeFields byte for byte, and a null field contributes zero. Unknown
            // bytes count at their raw length because they are written verbatim.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, getServiceTokenC2sReq.passToken) + ProtoAdapter.UINT64.encodedSizeWithTag(2, getServiceTokenC2sReq.uuid) + getServiceTokenC2sReq.unknownFields().size();
        }

        @Override
        public GetServiceTokenC2sReq decode(ProtoReader reader) throws IOException {
            GetServiceTokenC2sReqBuilder getServiceTokenC2sReqBuilder = new GetServiceTokenC2sReqBuilder();
            // endMessage needs the token returned here to close the message bounds, so the loop
            // must consume every field in between.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of the message. If a tag appears twice, its setter
                // runs again and the last value wins.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    switch (tag) {
                        case 2:
                            getServiceTokenC2sReqBuilder.setUuid(ProtoAdapter.UINT64.decode(reader));
                            break;
                        default:
                            // unknown tag: keep its raw value
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            // Keeping unrecognised fields means a message decoded and re-encoded
                            // here still carries fields this class does not define.
                            getServiceTokenC2sReqBuilder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    getServiceTokenC2sReqBuilder.setPassToken(ProtoAdapter.STRING.decode(reader));
                }
            }
            reader.endMessage(token);
            return getServiceTokenC2sReqBuilder.build();
        }

        public void writeFields(ProtoWriter writer, GetServiceTokenC2sReq getServiceTokenC2sReq) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, getServiceTokenC2sReq.passToken);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, getServiceTokenC2sReq.uuid);
            // Unknown bytes go after the known fields, in the same order computeEncodedSize counts
            // them.
            writer.writeBytes(getServiceTokenC2sReq.unknownFields());
        }
        @Override
        public Object redact(Object value) {
          // Only the unknown fields are removed; passToken and uuid are kept unchanged.
          return ((GetServiceTokenC2sReq) value).newBuilder().clearUnknownFields().build();
        }
    }

    public GetServiceTokenC2sReq(String passToken, Long uuid, ByteString byteString) {
        super(ADAPTER, byteString);
        this.passToken = passToken;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetServiceTokenC2sReq)) {
            return false;
        }
        GetServiceTokenC2sReq getServiceTokenC2sReq = (GetServiceTokenC2sReq) obj;
        // Two messages with the same known fields but different unknown bytes compare unequal;
        // Internal.equals treats two nulls as equal.
        return unknownFields().equals(getServiceTokenC2sReq.unknownFields())
                && Internal.equals(passToken, getServiceTokenC2sReq.passToken)
                && Internal.equals(uuid, getServiceTokenC2sReq.uuid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, where 0 means not yet computed. A hash that
        // genuinely comes out as 0 is therefore recomputed on each call. Because the fields are
        // final, a cached value stays valid.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (passToken != null ? passToken.hashCode() : 0);
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (passToken != null) builder.append(", passToken=").append(passToken);
        if (uuid != null) builder.append(", uuid=").append(uuid);
        // Each appended part begins with ", ", and replacing the first two characters turns ",
        // uuid=5" into "GetServiceTokenC2sReq{uuid=5}". With no fields set the buffer is empty,
        // replace clamps its end, and the result is "GetServiceTokenC2sReq{}".
        return builder.replace(0, 2, "GetServiceTokenC2sReq{").append('}').toString();
    }
}
