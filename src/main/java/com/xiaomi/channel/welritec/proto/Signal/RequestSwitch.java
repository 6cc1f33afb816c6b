package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Message carrying uid on tag 1, toUid on tag 2 and type on tag 3.
 */
public final class RequestSwitch extends Message<RequestSwitch, RequestSwitch.Builder> {
    public static final ProtoAdapter<RequestSwitch> ADAPTER = new RequestSwitchAdapter();

    public static final Long DEFAULT_TO_UID = 0L;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Long DEFAULT_UID = 0L;

    private static final long serialVersionUID = 0L;

    public final Long toUid;

    public final Integer type;

    public final Long uid;

    public Integer getType() {
        Integer num = this.type;
        return num == null ? DEFAULT_TYPE : num;
    }

    public Long getUid() {
        Long l = this.uid;
        return l == null ? DEFAULT_UID : l;
    }

    /**
     * uid and toUid are both Long and sit next to each other, so passing them in the wrong order
     * compiles and silently swaps them.
     */
    public RequestSwitch(Long uid, Long toUid, Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.toUid = toUid;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RequestSwitch)) {
            return false;
        }
        RequestSwitch o = (RequestSwitch) other;
        return b().equals(o.b()) && this.uid.equals(o.uid) && this.toUid.equals(o.toUid) && this.type.equals(o.type);
    }

    @Override
    public int hashCode() {
        // A stored hash of zero is treated as not yet computed and is recalculated.
        int hashCode = this.d;
        if (hashCode != 0) {
            return hashCode;
        }
        // Same 37-multiplier scheme as the other messages. Starting from 0 with uid=1, toUid=2,
        // type=3, this gives ((1*37+2)*37)+3 = 1446. Overflow wraps.
        int result = (((((b().hashCode() * 37) + this.uid.hashCode()) * 37) + this.toUid.hashCode()) * 37) + this.type.hashCode();
        this.d = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // All three fields are always appended, so an unset one prints as "null". The leading ", "
        // is then replaced by the prefix, giving for example "RequestSwitch{uid=1, toUid=2,
        // type=0}".
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", toUid=");
        sb.append(this.toUid);
        sb.append(", type=");
        sb.append(this.type);
        StringBuilder replace = sb.replace(0, 2, "RequestSwitch{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<RequestSwitch, Builder> {
        public Long toUid;

        public Integer type;

        public Long uid;

        public RequestSwitch build() {
            return new RequestSwitch(this.uid, this.toUid, this.type, super.b());
        }

        public Builder setToUid(Long toUid) {
            this.toUid = toUid;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setUid(Long uid) {
            this.uid = uid;
            return this;
        }
    }

    private static final class RequestSwitchAdapter extends ProtoAdapter<RequestSwitch> {
        public RequestSwitchAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RequestSwitch.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void g(ProtoWriter writer, RequestSwitch value) {
            encodeBody(writer, value);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int j(RequestSwitch value) {
            return encodedBodySize(value);
        }

        /**
         * Writes fields in tag order. encodedBodySize must cover the same fields and tags so the
         * length matches the body.
         */
        public void encodeBody(ProtoWriter writer, RequestSwitch value) {
            ProtoAdapter.k.i(writer, 1, value.uid);
            ProtoAdapter.k.i(writer, 2, value.toUid);
            ProtoAdapter.f.i(writer, 3, value.type);
            writer.k(value.b());
        }

        public int encodedBodySize(RequestSwitch value) {
            return ProtoAdapter.k.k(1, value.uid) + ProtoAdapter.k.k(2, value.toUid) + ProtoAdapter.f.k(3, value.type) + value.b().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public RequestSwitch d(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.c();
            while (true) {
                // A tag of -1 ends the message. A repeated tag keeps its last value.
                int nextTag = reader.f();
                if (nextTag == -1) {
                    reader.d(token);
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.setUid(ProtoAdapter.k.d(reader));
                } else if (nextTag == 2) {
                    builder.setToUid(ProtoAdapter.k.d(reader));
                } else if (nextTag != 3) {
                    FieldEncoding fieldEncoding = reader.g();
                    builder.a(nextTag, fieldEncoding, fieldEncoding.a().d(reader));
                } else {
                    builder.setType(ProtoAdapter.f.d(reader));
                }
            }
        }
    }

    /**
     * Decodes a whole byte array as one RequestSwitch through ADAPTER.
     */
    public static final RequestSwitch decode(byte[] bytes) throws IOException {
        return ADAPTER.e(bytes);
    }
}
