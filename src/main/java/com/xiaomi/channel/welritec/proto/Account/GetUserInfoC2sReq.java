/*
 * Immutable Wire protobuf request naming an asking user and a target user, both as unsigned 64-bit
 * varints. Its builder has chaining setters, and build copies the values and any unknown fields
 * into the message. The adapter sizes, encodes and decodes the message field by field.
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

/** Request for one user's info: the asking user (uuid, field 1) and the user asked about (targetUid, field 2). */
public final class GetUserInfoC2sReq extends Message<GetUserInfoC2sReq, GetUserInfoC2sReq.GetUserInfoC2sReqBuilder> {
    public static final ProtoAdapter ADAPTER = new GetUserInfoC2sReqAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Either id may be null when unset, and there are no defaulting getters, so callers read the
     * fields and check for null themselves.
     */
    public final Long uuid;
    public final Long targetUid;

    public GetUserInfoC2sReq(Long uuid, Long targetUid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uuid = uuid;
        this.targetUid = targetUid;
    }

    /**
     * Returns a builder holding this message's values and unknown fields, for building a changed
     * copy.
     */
    @Override
    public GetUserInfoC2sReqBuilder newBuilder() {
        GetUserInfoC2sReqBuilder builder = new GetUserInfoC2sReqBuilder();
        builder.uuid = uuid;
        builder.targetUid = targetUid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class GetUserInfoC2sReqBuilder extends Message.Builder<GetUserInfoC2sReq, GetUserInfoC2sReqBuilder> {
        public Long uuid;
        public Long targetUid;

        /**
         * Each setter returns the builder so calls chain, e.g. new
         * GetUserInfoC2sReqBuilder().setUuid(1L).setTargetUid(2L).build().
         */
        public GetUserInfoC2sReqBuilder setUuid(Long value) {
            this.uuid = value;
            return this;
        }

        public GetUserInfoC2sReqBuilder setTargetUid(Long value) {
            this.targetUid = value;
            return this;
        }

        @Override
        public GetUserInfoC2sReq build() {
            return new GetUserInfoC2sReq(uuid, targetUid, super.buildUnknownFields());
        }
    }

    private static final class GetUserInfoC2sReqAdapter extends ProtoAdapter {
        GetUserInfoC2sReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUserInfoC2sReq.class);
        }

        @Override
        public int encodedSize(Object value) {
            GetUserInfoC2sReq message = (GetUserInfoC2sReq) value;
            // UINT64 sizes each id as an unsigned varint plus a one-byte tag. So uuid 300 takes 1
            // + 2 = 3 bytes, and a negative Long, read as unsigned, takes 1 + 10 = 11.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, message.uuid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, message.targetUid) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            GetUserInfoC2sReq message = (GetUserInfoC2sReq) value;
            // Written in tag order, skipping null ids, with unknown fields appended unchanged;
            // this must stay in step with encodedSize.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, message.uuid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, message.targetUid);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public GetUserInfoC2sReq decode(ProtoReader reader) throws IOException {
            GetUserInfoC2sReqBuilder builder = new GetUserInfoC2sReqBuilder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1 at the end of this message, and then endMessage
            // closes what beginMessage opened.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.uuid = ProtoAdapter.UINT64.decode(reader);
                        break;
                    case 2:
                        // A repeated tag overwrites, so the last value on the wire wins.
                        builder.targetUid = ProtoAdapter.UINT64.decode(reader);
                        break;
                    default:
                        // Unrecognised tags are stored with their encoding, so a decode followed
                        // by a re-encode keeps them.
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
            // The copy keeps both ids and drops only the unknown fields.
            return ((GetUserInfoC2sReq) value).newBuilder().clearUnknownFields().build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserInfoC2sReq)) {
            return false;
        }
        GetUserInfoC2sReq o = (GetUserInfoC2sReq) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uuid, o.uuid)
                && Internal.equals(targetUid, o.targetUid);
    }

    @Override
    public int hashCode() {
        // Computed once and stored in the inherited hashCode field. Because 0 also means not
        // computed, a true 0 hash is recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
            result = result * 37 + (targetUid != null ? targetUid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uuid != null) builder.append(", uuid=").append(uuid);
        if (targetUid != null) builder.append(", targetUid=").append(targetUid);
        // The leading ", " of the first set field is replaced by the class name, so uuid 1 and
        // targetUid 2 give GetUserInfoC2sReq{uuid=1, targetUid=2}.
        return builder.replace(0, 2, "GetUserInfoC2sReq{").append('}').toString();
    }
}
