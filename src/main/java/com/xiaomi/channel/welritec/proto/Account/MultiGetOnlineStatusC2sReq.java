package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import util.ToStringFormatter;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class MultiGetOnlineStatusC2sReq extends Message<MultiGetOnlineStatusC2sReq, MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder> {
    public static final ProtoAdapter<MultiGetOnlineStatusC2sReq> ADAPTER;
    public static final Long DEFAULT_UUID;
    public static final long serialVersionUID = 0;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REPEATED
    )
    public final List<Long> targetUids;
    /**
     * REQUIRED: build refuses to create a request without it.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        label = WireField.Label.REQUIRED
    )
    public final Long uuid;

    public MultiGetOnlineStatusC2sReq(Long uuid, List<Long> targetUids) {
        this(uuid, targetUids, ByteString.EMPTY);
    }

    public MultiGetOnlineStatusC2sReq(Long uuid, List<Long> targetUids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uuid = uuid;
        // Stored as an unmodifiable copy, so later edits to the passed list or to a builder's list
        // do not reach this request.
        this.targetUids = Internal.immutableCopyOf("targetUids", targetUids);
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof MultiGetOnlineStatusC2sReq)) {
            return false;
        } else {
            MultiGetOnlineStatusC2sReq req = (MultiGetOnlineStatusC2sReq)other;
            // uuid.equals is called directly, so this holds only for requests whose uuid is set,
            // as build ensures.
            if(!this.unknownFields().equals(req.unknownFields()) || !this.uuid.equals(req.uuid) || !this.targetUids.equals(req.targetUids)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Cached in the base class's hashCode field; with unknown-field hash h, uuid 4 and
            // list hash L it is (37h + 4) * 37 + L = 1369h + 148 + L.
            this.hashCode = (result * 37 + this.uuid.hashCode()) * 37 + this.targetUids.hashCode();
            int computed = this.hashCode;
            return computed;
        } else {
            return result;
        }
    }

    @Override
    public MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder newBuilder() {
        MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder builder = new MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder();
        builder.uuid = this.uuid;
        // A mutable copy, so the builder can append ids without touching this request's frozen
        // list.
        builder.targetUids = Internal.copyOf("targetUids", this.targetUids);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /** 序列化 */
    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // uuid is printed unconditionally as the required field; targetUids appears only when
        // non-empty.
        builder.append(", uuid=");
        builder.append(this.uuid);
        if(!this.targetUids.isEmpty()) {
            builder.append(", targetUids=");
            builder.append(this.targetUids);
        }

        return ToStringFormatter.format(builder, 0, 2, "MultiGetOnlineStatusC2sReq{", '}');
    }

    public static final class MultiGetOnlineStatusC2sReqAdapter extends ProtoAdapter<MultiGetOnlineStatusC2sReq> {
        public MultiGetOnlineStatusC2sReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MultiGetOnlineStatusC2sReq.class);
        }

        @Override
        public int encodedSize(MultiGetOnlineStatusC2sReq req) {
            int uuidSize = ProtoAdapter.UINT64.encodedSizeWithTag(1, req.uuid);
            // Each element is sized with its own tag key; targets [1, 300] under tag 2 take 2 + 3
            // = 5 bytes. An empty list adds nothing.
            int targetUidsSize = ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, req.targetUids);
            return uuidSize + targetUidsSize + req.unknownFields().size();
        }

        @Override
        public MultiGetOnlineStatusC2sReq decode(ProtoReader reader) throws IOException {
            MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder builder = new MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 means this message's bytes are exhausted.
                if(tag == -1) {
                    break;
                }
                if(tag != 1) {
                    if(tag != 2) {
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        // Unrecognized tags are preserved raw so re-encoding writes them back
                        // after the known fields.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Each tag-2 record appends one id, keeping duplicates and wire order.
                        builder.targetUids.add(ProtoAdapter.UINT64.decode(reader));
                    }
                } else {
                    // Repeated tag-1 values overwrite, so the last uuid wins.
                    builder.setUuid(ProtoAdapter.UINT64.decode(reader));
                }
            }

            // Closes the nested read opened by beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, MultiGetOnlineStatusC2sReq req) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, req.uuid);
            ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, req.targetUids);
            writer.writeBytes(req.unknownFields());
        }

        @Override
        public MultiGetOnlineStatusC2sReq redact(MultiGetOnlineStatusC2sReq req) {
            MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder builder = req.newBuilder();
            // Nothing is redacted; uuid and targetUids stay and only unknown fields are cleared.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class MultiGetOnlineStatusC2sReqBuilder extends Message.Builder<MultiGetOnlineStatusC2sReq, MultiGetOnlineStatusC2sReqBuilder> {
        public List<Long> targetUids;
        public Long uuid;

        public MultiGetOnlineStatusC2sReqBuilder() {
            // Mutable from the start so decode can append ids one at a time.
            this.targetUids = Internal.newMutableList();
        }

        public MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder setTargetUids(List<Long> targetUids) {
            // Rejects null elements; the list itself is kept uncopied until build.
            Internal.checkElementsNotNull(targetUids);
            this.targetUids = targetUids;
            return this;
        }

        public MultiGetOnlineStatusC2sReq.MultiGetOnlineStatusC2sReqBuilder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public MultiGetOnlineStatusC2sReq build() {
            // Enforces the required field: a missing uuid throws the exception from
            // Internal.missingRequiredFields instead of building, and this also fires during
            // decode when tag 1 never appears.
            if(this.uuid == null) {
                throw Internal.missingRequiredFields(this.uuid, "uuid");
            } else {
                return new MultiGetOnlineStatusC2sReq(this.uuid, this.targetUids, super.buildUnknownFields());
            }
        }
    }

    static {
        ADAPTER = new MultiGetOnlineStatusC2sReqAdapter();
        DEFAULT_UUID = Long.valueOf(0L);
    }
}
