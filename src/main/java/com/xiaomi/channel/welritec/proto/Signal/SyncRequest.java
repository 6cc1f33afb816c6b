/*
 * Defines a protobuf message with three optional numeric fields: uint64 at tags 1 and 3, uint32 at
 * tag 2. It has an immutable message class, a mutable builder and a private Wire adapter that
 * converts between them and wire bytes. Decoding fills a fresh builder tag by tag, then build()
 * hands the collected values and unknown field bytes to the constructor. Encoding runs the other
 * way, with writeFields and sizeOfFields walking the same three tags in the same order. Tags this
 * class does not know survive a round trip, because they are kept as raw bytes and appended after
 * the known fields.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class SyncRequest extends Message<SyncRequest, SyncRequest.SyncRequestBuilder> {
    public static final ProtoAdapter<SyncRequest> ADAPTER = new SyncRequestAdapter();
    public static final Long DEFAULT_FROM_VUID = 0L;
    public static final Integer DEFAULT_SYNC_TYPE = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Null means the field was absent on the wire or never set, and the adapter writes nothing for
     * a null field.
     */
    public final Long fromVuid;
    public final Integer syncType;
    public final Long timestamp;

    public SyncRequest(Long fromVuid, Integer syncType, Long timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromVuid = fromVuid;
        this.syncType = syncType;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SyncRequest)) {
            return false;
        }
        SyncRequest o = (SyncRequest) other;
        // Unknown fields take part in the comparison, so two messages with equal known values but
        // different preserved extra bytes are not equal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.fromVuid, o.fromVuid) || !Internal.equals(this.syncType, o.syncType) || !Internal.equals(this.timestamp, o.timestamp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, which is valid because every field
        // is final. A computed hash of 0 looks the same as "not yet computed", so such a message
        // recomputes on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Starts from the unknown fields' hash, then for each field in tag order multiplies by 37
        // and adds that field's hash, with null counting as 0.
        int result = (((((unknownFields().hashCode() * 37) + (this.fromVuid != null ? this.fromVuid.hashCode() : 0)) * 37) + (this.syncType != null ? this.syncType.hashCode() : 0)) * 37) + (this.timestamp != null ? this.timestamp.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.fromVuid != null) {
            builder.append(", fromVuid=");
            builder.append(this.fromVuid);
        }
        if (this.syncType != null) {
            builder.append(", syncType=");
            builder.append(this.syncType);
        }
        if (this.timestamp != null) {
            builder.append(", timestamp=");
            builder.append(this.timestamp);
        }
        // Every appended part begins with ", ", so replacing the first two characters supplies the
        // prefix. For example, only syncType=2 gives "SyncRequest{syncType=2}", and with nothing
        // set the empty builder becomes "SyncRequest{}".
        return builder.replace(0, 2, "SyncRequest{").append('}').toString();
    }

    @Override
    public SyncRequest.SyncRequestBuilder newBuilder() {
      SyncRequest.SyncRequestBuilder builder = new SyncRequest.SyncRequestBuilder();
      builder.fromVuid = fromVuid;
      builder.syncType = syncType;
      builder.timestamp = timestamp;
      // Carrying the unknown fields over lets a message rebuilt from this builder write them back
      // out.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class SyncRequestBuilder extends Message.Builder<SyncRequest, SyncRequestBuilder> {
        public Long fromVuid;
        public Integer syncType;
        public Long timestamp;

        public SyncRequest build() {
            return new SyncRequest(this.fromVuid, this.syncType, this.timestamp, super.buildUnknownFields());
        }

        public SyncRequestBuilder setFromVuid(Long fromVuid) {
            this.fromVuid = fromVuid;
            return this;
        }

        public SyncRequestBuilder setSyncType(Integer syncType) {
            this.syncType = syncType;
            return this;
        }

        public SyncRequestBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }

    private static final class SyncRequestAdapter extends ProtoAdapter {
        public SyncRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SyncRequest.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            writeFields(writer, (SyncRequest) value);
        }

        @Override
        public int encodedSize(Object value) {
            return sizeOfFields((SyncRequest) value);
        }

        @Override
        public SyncRequest decode(ProtoReader reader) throws IOException {
            SyncRequestBuilder builder = new SyncRequestBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up, which ends the loop.
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            // A repeated tag simply overwrites the earlier value, so the last
                            // occurrence on the wire wins.
                            builder.setFromVuid(UINT64.decode(reader));
                            break;
                        case 2:
                            builder.setSyncType(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 3:
                            builder.setTimestamp(UINT64.decode(reader));
                            break;
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Any other tag is read raw with the encoding it declares and kept as
                            // an unknown field rather than skipped.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // endMessage with the token from beginMessage closes this message's scope in
                    // the reader before the builder is turned into a message.
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        public void writeFields(ProtoWriter writer, SyncRequest value) throws IOException {
            // encodeWithTag writes nothing for a null value, so unset fields cost no bytes.
            UINT64.encodeWithTag(writer, 1, value.fromVuid);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.syncType);
            UINT64.encodeWithTag(writer, 3, value.timestamp);
            writer.writeBytes(value.unknownFields());
        }

        public int sizeOfFields(SyncRequest value) {
            // This must stay in step with writeFields tag for tag, because the size serves as the
            // length prefix when this message is nested. For example, only fromVuid=300 gives one
            // key byte (0x08) plus two varint bytes (0xAC 0x02), so 3 bytes.
            return UINT64.encodedSizeWithTag(1, value.fromVuid) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.syncType) + UINT64.encodedSizeWithTag(3, value.timestamp) + value.unknownFields().size();
        }
        @Override
        public Object redact(Object value) {
          // Redaction here only drops unknown fields; all three known values are kept as they are.
          return ((SyncRequest) value).newBuilder().clearUnknownFields().build();
        }
    }
}
