/*
 * Immutable Wire protobuf request naming an asking user and a list of target users, all as
 * unsigned 64-bit varints. The list is copied on the way into the message and again on the way
 * into a builder, so neither side can change the other's list. The adapter writes each list
 * element as its own tag-2 entry. On decoding, it appends one element for each tag-2 entry it
 * meets.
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

/** Request for several users' info: the asking user (uuid, field 1) and the users asked about (targetUid, field 2, repeated). */
public final class MultiGetUserInfoC2sReq extends Message<MultiGetUserInfoC2sReq, MultiGetUserInfoC2sReq.MultiGetUserInfoC2sReqBuilder> {
    public static final ProtoAdapter ADAPTER = new MultiGetUserInfoC2sReqAdapter();
    private static final long serialVersionUID = 0L;
    public final Long uuid;
    /**
     * Holds an immutable copy, so adding to the builder's list after build leaves the message
     * unchanged.
     */
    public final List<Long> targetUid;

    public MultiGetUserInfoC2sReq(Long uuid, List<Long> targetUid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uuid = uuid;
        this.targetUid = Internal.immutableCopyOf("targetUid", targetUid);
    }

    @Override
    public MultiGetUserInfoC2sReqBuilder newBuilder() {
        MultiGetUserInfoC2sReqBuilder builder = new MultiGetUserInfoC2sReqBuilder();
        builder.uuid = uuid;
        // A mutable copy, so the builder may add or remove ids without touching this message's
        // list.
        builder.targetUid = Internal.copyOf("targetUid", targetUid);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class MultiGetUserInfoC2sReqBuilder extends Message.Builder<MultiGetUserInfoC2sReq, MultiGetUserInfoC2sReqBuilder> {
        public Long uuid;
        /**
         * Starts as an empty list, so decode can append to it directly and an unset list builds as
         * empty.
         */
        public List<Long> targetUid = new ArrayList<>();

        public MultiGetUserInfoC2sReqBuilder setUuid(Long value) {
            this.uuid = value;
            return this;
        }

        /**
         * Replaces the builder's list with the given list itself; build copies it later.
         */
        public MultiGetUserInfoC2sReqBuilder setTargetUid(List value) {
            this.targetUid = value;
            return this;
        }

        @Override
        public MultiGetUserInfoC2sReq build() {
            return new MultiGetUserInfoC2sReq(uuid, targetUid, super.buildUnknownFields());
        }
    }

    private static final class MultiGetUserInfoC2sReqAdapter extends ProtoAdapter {
        MultiGetUserInfoC2sReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MultiGetUserInfoC2sReq.class);
        }

        @Override
        public int encodedSize(Object value) {
            MultiGetUserInfoC2sReq message = (MultiGetUserInfoC2sReq) value;
            // Repeated UINT64 costs one tag byte plus the varint for each element. So targetUid
            // [5, 300] takes (1 + 1) + (1 + 2) = 5 bytes, and an empty list adds 0.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, message.uuid) + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, message.targetUid) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            MultiGetUserInfoC2sReq message = (MultiGetUserInfoC2sReq) value;
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, message.uuid);
            // Elements are written in list order, each under its own tag 2, rather than packed
            // into one length-delimited block.
            ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, message.targetUid);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public MultiGetUserInfoC2sReq decode(ProtoReader reader) throws IOException {
            MultiGetUserInfoC2sReqBuilder builder = new MultiGetUserInfoC2sReqBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.uuid = ProtoAdapter.UINT64.decode(reader);
                        break;
                    case 2:
                        // Appends instead of overwriting, so ids keep their wire order and
                        // duplicates stay: two tag-2 entries of 5 give [5, 5].
                        builder.targetUid.add(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // endMessage closes the bounds that beginMessage opened, and build then makes the
            // immutable copy of the collected list.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Object redact(Object value) {
            // Keeps uuid and the whole list, dropping only the unknown fields.
            return ((MultiGetUserInfoC2sReq) value).newBuilder().clearUnknownFields().build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MultiGetUserInfoC2sReq)) {
            return false;
        }
        MultiGetUserInfoC2sReq o = (MultiGetUserInfoC2sReq) other;
        // Lists are compared element by element in order, so [1, 2] and [2, 1] differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uuid, o.uuid)
                && Internal.equals(targetUid, o.targetUid);
    }

    @Override
    public int hashCode() {
        // The list's hash depends on its elements and their order. The result is cached in the
        // inherited hashCode field, where 0 means not yet computed.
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
        // An empty list still prints: with only uuid 7 set, the builder's empty list yields
        // MultiGetUserInfoC2sReq{uuid=7, targetUid=[]}.
        if (targetUid != null) builder.append(", targetUid=").append(targetUid);
        return builder.replace(0, 2, "MultiGetUserInfoC2sReq{").append('}').toString();
    }
}
