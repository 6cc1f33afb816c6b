/*
 * Carries a protobuf message of two unsigned 64-bit ids, uid and toUid, and a 32-bit type, with a
 * Builder for assembly and a Wire adapter for the wire format. The static decode(byte[]) hands the
 * bytes to the adapter, whose loop fills a Builder per tag and builds the immutable instance.
 * Encoding reads the final fields directly. Unrecognised tags are kept as unknownFields, written
 * back on encode and counted in equals and hashCode.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class RequestSwitch extends Message<RequestSwitch, RequestSwitch.Builder> {
    public static final ProtoAdapter<RequestSwitch> ADAPTER = new RequestSwitchAdapter();

    public static final Long DEFAULT_TO_UID = 0L;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Long DEFAULT_UID = 0L;

    private static final long serialVersionUID = 0L;

    public final Long toUid;

    public final Integer type;

    public final Long uid;

    /**
     * getType and getUid return 0 for an absent field, so through them a zero value and a missing
     * one look the same.
     */
    public Integer getType() {
        Integer num = this.type;
        return num == null ? DEFAULT_TYPE : num;
    }

    public Long getUid() {
        Long l = this.uid;
        return l == null ? DEFAULT_UID : l;
    }

    /**
     * Argument order follows tags 1, 2, 3. Because uid and toUid are both Long, a swapped argument
     * in build compiles but exchanges the two ids.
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
        // Fields are compared null-safely, so a null matches only another null, and the unknown
        // bytes must match as well.
        return unknownFields().equals(o.unknownFields())
                && (this.uid == null ? o.uid == null : this.uid.equals(o.uid))
                && (this.toUid == null ? o.toUid == null : this.toUid.equals(o.toUid))
                && (this.type == null ? o.type == null : this.type.equals(o.type));
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose hash is exactly 0 recomputes it on
        // every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // For example, with unknown-field hash U, uid=5, toUid=null and type=1, this gives
        // ((U*37+5)*37+0)*37+1, since a small non-negative Long hashes to its own value.
        int result = (((((unknownFields().hashCode() * 37) + (this.uid != null ? this.uid.hashCode() : 0)) * 37) + (this.toUid != null ? this.toUid.hashCode() : 0)) * 37) + (this.type != null ? this.type.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Every field is written even when null and then shows as "null". replace swaps the
        // leading ", " for the prefix, giving for example RequestSwitch{uid=5, toUid=null,
        // type=1}.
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

    @Override
    public RequestSwitch.Builder newBuilder() {
      RequestSwitch.Builder builder = new RequestSwitch.Builder();
      builder.toUid = toUid;
      builder.type = type;
      builder.uid = uid;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<RequestSwitch, Builder> {
        public Long toUid;

        public Integer type;

        public Long uid;

        public RequestSwitch build() {
            return new RequestSwitch(this.uid, this.toUid, this.type, super.buildUnknownFields());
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
        public void encode(ProtoWriter writer, RequestSwitch value) throws IOException {
            encodeBody(writer, value);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(RequestSwitch value) {
            return encodedBodySize(value);
        }

        public void encodeBody(ProtoWriter writer, RequestSwitch value) throws IOException {
            // UINT64 carries all 64 bits in a Long. A null id writes nothing, so unset fields cost
            // no bytes.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.toUid);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.type);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must match encodeBody field for field, because this total is the length prefix when the
         * message is nested.
         */
        public int encodedBodySize(RequestSwitch value) {
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.toUid) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.type) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public RequestSwitch decode(ProtoReader reader) throws IOException {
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
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                } else if (nextTag == 2) {
                    builder.setToUid(ProtoAdapter.UINT64.decode(reader));
                } else if (nextTag != 3) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setType(ProtoAdapter.UINT32.decode(reader));
                }
            }
        }
        @Override
        public RequestSwitch redact(RequestSwitch value) {
          // Keeps uid, toUid and type and drops only the unknown fields.
          return value.newBuilder().clearUnknownFields().build();
        }
    }

    /**
     * Decodes a whole byte array as one RequestSwitch. Malformed or truncated input surfaces as an
     * IOException from the adapter.
     */
    public static final RequestSwitch decode(byte[] bytes) throws IOException {
        return ADAPTER.decode(bytes);
    }
}
