/*
 * Holds a request message with two required uint64 fields, uid under tag 1 and mid under tag 2,
 * plus preserved unknown fields. Builder.build() refuses to create a message while either field is
 * null. Instances made through build() or ProtoAdapter2.decode() therefore have both set, and
 * equals, hashCode and toString rely on that by using the fields directly. The adapter's
 * encodedSize() and encode() cover the same fields in the same order. newBuilder() copies a
 * message back into a Builder, and redact() does the same while dropping the unknown fields.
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

public final class GetBindUidByMidC2sReq extends Message<GetBindUidByMidC2sReq, GetBindUidByMidC2sReq.Builder> {
    public static final ProtoAdapter ADAPTER = new ProtoAdapter2();
    public static final Long DEFAULT_MID = Long.valueOf(0);
    public static final Long DEFAULT_UID = Long.valueOf(0);
    private static final long serialVersionUID = 0;
    public final Long mid;
    public final Long uid;

    @Override
    public GetBindUidByMidC2sReq.Builder newBuilder() {
      GetBindUidByMidC2sReq.Builder builder = new GetBindUidByMidC2sReq.Builder();
      // Copying both ids and the unknown fields lets a caller change one field and rebuild without
      // losing the rest.
      builder.mid = mid;
      builder.uid = uid;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<GetBindUidByMidC2sReq, Builder> {
        public Long mid;
        public Long uid;

        public GetBindUidByMidC2sReq build() {
            // A missing field throws through Internal.missingRequiredFields, which names each
            // field that is null. For example, with only mid set, the error names uid. Decoding
            // input that lacks tag 1 or tag 2 therefore fails here.
            if (this.uid == null || this.mid == null) {
                throw Internal.missingRequiredFields(this.uid, "uid", this.mid, "mid");
            }
            // The argument order is uid then mid, matching the constructor rather than the order
            // the fields are declared in.
            return new GetBindUidByMidC2sReq(this.uid, this.mid, super.buildUnknownFields());
        }

        public Builder setMid(Long mid) {
            this.mid = mid;
            return this;
        }

        public Builder setUid(Long uid) {
            this.uid = uid;
            return this;
        }
    }

    private static final class ProtoAdapter2 extends ProtoAdapter {
        public ProtoAdapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, GetBindUidByMidC2sReq.class);
        }

        @Override
        public GetBindUidByMidC2sReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // A repeated tag overwrites the earlier value rather than failing. The token from
                // the token of beginMessage() goes back to endMessage() only after nextTag() gives -1.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    if (tag != 2) {
                        // Unknown tag: keep its raw value
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Tag 2 maps to mid and tag 1 to uid. Swapping these branches would
                        // silently exchange the two ids.
                        builder.setMid(ProtoAdapter.UINT64.decode(reader));
                    }
                } else {
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                }
            }
            reader.endMessage(token);
            // The required-field check runs here, so a partial message surfaces as an exception
            // from decode().
            return builder.build();
        }

        /**
         * Must sum the same parts encode() writes, under tags 1 and 2 plus the unknown-field bytes.
         */
        public int encodedSize(GetBindUidByMidC2sReq getBindUidByMidC2sReq) {
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, getBindUidByMidC2sReq.uid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, getBindUidByMidC2sReq.mid) + getBindUidByMidC2sReq.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            // Casts the raw argument to the typed overload. Any other type fails with
            // ClassCastException.
            encode(writer, (GetBindUidByMidC2sReq) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return encodedSize((GetBindUidByMidC2sReq) obj);
        }

        public void encode(ProtoWriter writer, GetBindUidByMidC2sReq getBindUidByMidC2sReq) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, getBindUidByMidC2sReq.uid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, getBindUidByMidC2sReq.mid);
            writer.writeBytes(getBindUidByMidC2sReq.unknownFields());
        }
        @Override
        public Object redact(Object value) {
          // Goes through build(), so redaction still needs both ids. They are kept, and only the
          // unknown fields are removed.
          return ((GetBindUidByMidC2sReq) value).newBuilder().clearUnknownFields().build();
        }
    }

    /**
     * The constructor does no null check of its own; the required-field check lives only in
     * Builder.build().
     */
    public GetBindUidByMidC2sReq(Long uid, Long mid, ByteString byteString) {
        super(ADAPTER, byteString);
        this.uid = uid;
        this.mid = mid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetBindUidByMidC2sReq)) {
            return false;
        }
        GetBindUidByMidC2sReq getBindUidByMidC2sReq = (GetBindUidByMidC2sReq) obj;
        // Calls uid.equals and mid.equals directly, relying on both being non-null as build()
        // ensures.
        if (unknownFields().equals(getBindUidByMidC2sReq.unknownFields()) && this.uid.equals(getBindUidByMidC2sReq.uid) && this.mid.equals(getBindUidByMidC2sReq.mid)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is kept in hashCode after the first call. A 0 there means not yet computed.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // With unknown-field hash h, uid 1 and mid 2, this gives (h*37 + 1)*37 + 2, since
        // Long.hashCode of a small positive value is that value.
        int hashCode = ((unknownFields().hashCode() * 37) + this.uid.hashCode()) * 37;
        int hashCode2 = this.mid.hashCode();
        this.hashCode = hashCode + hashCode2;
        return this.hashCode;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Both fields are always printed because they are required. The leading ", " is replaced
        // by the prefix, so uid 1 and mid 2 give "GetBindUidByMidC2sReq{uid=1, mid=2}".
        stringBuilder.append(", uid=");
        stringBuilder.append(this.uid);
        stringBuilder.append(", mid=");
        stringBuilder.append(this.mid);
        StringBuilder replace = stringBuilder.replace(0, 2, "GetBindUidByMidC2sReq{");
        replace.append('}');
        return replace.toString();
    }
}
