/*
 * Holds a request with a required uint64 uid under tag 1, a repeated uint64 list targetUids under
 * tag 2, and preserved unknown fields. The Builder collects targets either through setTargetUids()
 * or, when decoding, by appending each tag-2 value. build() rejects a null uid, and the message
 * keeps an immutable copy of the list. encode() and encodedSize() handle uid, the list and the
 * unknown bytes in the same order. newBuilder() copies everything back into a Builder with a
 * mutable list.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetEngineC2sReq extends Message<GetEngineC2sReq, GetEngineC2sReq.Builder> {
    public static final ProtoAdapter ADAPTER = new ProtoAdapter2();
    public static final Long DEFAULT_UID = Long.valueOf(0);
    private static final long serialVersionUID = 0;
    public final List<Long> targetUids;
    public final Long uid;

    @Override
    public GetEngineC2sReq.Builder newBuilder() {
      GetEngineC2sReq.Builder builder = new GetEngineC2sReq.Builder();
      // Copying the list means edits to the builder cannot change this message.
      builder.targetUids = Internal.copyOf("targetUids", targetUids);
      builder.uid = uid;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<GetEngineC2sReq, Builder> {
        /**
         * Starts empty, so a request without targets carries an empty list.
         */
        public List<Long> targetUids = Internal.newMutableList();
        public Long uid;

        public GetEngineC2sReq build() {
            if (this.uid != null) {
                return new GetEngineC2sReq(this.uid, this.targetUids, super.buildUnknownFields());
            }
            // uid is required. A null uid throws through Internal.missingRequiredFields naming
            // uid, which also makes decode() fail on input that lacks tag 1.
            throw Internal.missingRequiredFields(this.uid, "uid");
        }

        /**
         * Internal.checkElementsNotNull throws if the list or any of its elements is null. The
         * list is stored by reference, so the caller's later changes show up until build() copies
         * it.
         */
        public Builder setTargetUids(List<Long> targetUids) {
            Internal.checkElementsNotNull(targetUids);
            this.targetUids = targetUids;
            return this;
        }

        public Builder setUid(Long uid) {
            this.uid = uid;
            return this;
        }
    }

    private static final class ProtoAdapter2 extends ProtoAdapter {
        public ProtoAdapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, GetEngineC2sReq.class);
        }

        @Override
        public GetEngineC2sReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    if (tag != 2) {
                        // Unknown tag: keep its raw value
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Each tag-2 value is appended in input order, so duplicate ids are kept.
                        builder.targetUids.add(ProtoAdapter.UINT64.decode(reader));
                    }
                } else {
                    // A repeated tag 1 overwrites the earlier uid.
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                }
            }
            reader.endMessage(token);
            // Throws from build() if no tag 1 was read.
            return builder.build();
        }

        public int encodedSize(GetEngineC2sReq getEngineC2sReq) {
            // The list goes through ProtoAdapter.UINT64.asRepeated() under tag 2 both here and in encode().
            // Changing one without the other makes the size disagree with the bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, getEngineC2sReq.uid) + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, getEngineC2sReq.targetUids) + getEngineC2sReq.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            // Casts the raw argument to the typed overload. Any other type fails with
            // ClassCastException.
            encode(writer, (GetEngineC2sReq) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return encodedSize((GetEngineC2sReq) obj);
        }

        public void encode(ProtoWriter writer, GetEngineC2sReq getEngineC2sReq) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, getEngineC2sReq.uid);
            // With Wire, each element is written as its own tag-2 record in list order, and an
            // empty list writes nothing.
            ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, getEngineC2sReq.targetUids);
            writer.writeBytes(getEngineC2sReq.unknownFields());
        }
        @Override
        public Object redact(Object value) {
          // Goes through build(), so the required uid stays. targetUids is kept, and only the
          // unknown fields are dropped.
          return ((GetEngineC2sReq) value).newBuilder().clearUnknownFields().build();
        }
    }

    /**
     * There is no null check on uid here; only Builder.build() enforces it. The list is stored as
     * an immutable copy.
     */
    public GetEngineC2sReq(Long uid, List<Long> targetUids, ByteString byteString) {
        super(ADAPTER, byteString);
        this.uid = uid;
        this.targetUids = Internal.immutableCopyOf("targetUids", targetUids);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetEngineC2sReq)) {
            return false;
        }
        GetEngineC2sReq getEngineC2sReq = (GetEngineC2sReq) obj;
        // Calls uid.equals directly, relying on uid being set as build() ensures. targetUids must
        // match element by element and in order.
        if (unknownFields().equals(getEngineC2sReq.unknownFields()) && this.uid.equals(getEngineC2sReq.uid) && this.targetUids.equals(getEngineC2sReq.targetUids)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Formula: (unknownFields().hashCode()*37 + uid hash)*37 + targetUids hash. The result is cached in hashCode,
        // and 0 means not yet computed.
        int hashCode = (((unknownFields().hashCode() * 37) + this.uid.hashCode()) * 37) + this.targetUids.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // uid is always printed, and targetUids only when the list is non-empty. For example, uid
        // 7 with targets [8, 9] gives "GetEngineC2sReq{uid=7, targetUids=[8, 9]}".
        stringBuilder.append(", uid=");
        stringBuilder.append(this.uid);
        if (!this.targetUids.isEmpty()) {
            stringBuilder.append(", targetUids=");
            stringBuilder.append(this.targetUids);
        }
        StringBuilder replace = stringBuilder.replace(0, 2, "GetEngineC2sReq{");
        replace.append('}');
        return replace.toString();
    }
}
