/*
 * Protobuf message carrying a single Status value, with a builder to assemble it and a Wire
 * adapter that converts it to and from bytes. Encoding goes through ADAPTER, which writes tag 1
 * and then any unknown fields kept from an earlier decode. Decoding fills a fresh StatusAckBuilder
 * tag by tag and then calls build. Instances are immutable apart from the hash code the base class
 * caches, and newBuilder copies state back into a builder for edits.
 */
package com.xiaomi.channel.welritec.proto.NearField;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import okio.ByteString;

public final class StatusAck extends Message<StatusAck, StatusAck.StatusAckBuilder> {
    public static final long serialVersionUID = 0L;
    public static final ProtoAdapter<StatusAck> ADAPTER = new StatusAckAdapter();
    public static final Status DEFAULT_STATUS;
    @WireField(
            tag = 1,
            adapter = "com.xiaomi.channel.welritec.proto.NearField.Status#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final Status status;

    public StatusAck(Status status) {
        this(status, ByteString.EMPTY);
    }

    public StatusAck(Status status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
    }

    /**
     * A missing status reads as IDLE through StatusDefaults; use hasStatus to tell an absent field
     * from an explicit IDLE.
     */
    public Status getStatus() {
        return this.status == null ? (new Status.StatusDefaults()).defaultValue() : this.status;
    }

    public boolean hasStatus() {
        return this.status != null;
    }

    @Override
    public StatusAckBuilder newBuilder() {
        StatusAckBuilder builder = new StatusAckBuilder();
        builder.status = this.status;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof StatusAck)) {
            return false;
        } else {
            StatusAck o = (StatusAck)other;
            // Unknown fields are compared first, so two acks with the same status but different
            // retained unknown bytes are not equal.
            return !this.unknownFields().equals(o.unknownFields())?false:(this.status == null ? o.status == null : this.status.equals(o.status));
        }
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so a result that happens to be 0 is
        // recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Checked exceptions from Wire, such as an IOException on truncated bytes, pass through
     * sneakyThrow undeclared.
     */
    public static final StatusAck decode(byte[] data) {
        try {
            return ADAPTER.decode(data);
        } catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", status=");
        builder.append(this.status);
        // The first two characters ", " are replaced with the prefix, so IDLE prints as
        // StatusAck{status=IDLE}; a null status prints as status=null.
        return builder.replace(0, 2, "StatusAck{").append('}').toString();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        DEFAULT_STATUS = Status.IDLE;
    }

    public static final class StatusAckBuilder extends com.squareup.wire.Message.Builder<StatusAck, StatusAckBuilder> {
        public Status status;

        public StatusAckBuilder() {
        }

        public StatusAckBuilder setStatus(Status status) {
            this.status = status;
            return this;
        }

        @Override
        public StatusAck build() {
            return new StatusAck(this.status, super.buildUnknownFields());
        }
    }

    public static final class StatusAckAdapter extends ProtoAdapter<StatusAck> {
        public StatusAckAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, StatusAck.class);
        }

        @Override
        public int encodedSize(StatusAck value) {
            // Must match what encode writes; Wire counts a null status as zero bytes, since
            // encodeWithTag then writes nothing.
            return Status.ADAPTER.encodedSizeWithTag(1, value.status) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StatusAck value) {
            try {
                Status.ADAPTER.encodeWithTag(writer, 1, value.status);
                writer.writeBytes(value.unknownFields());
            } catch(Throwable thrown) {
                throw StatusAck.sneakyThrow(thrown);
            }
        }

        @Override
        public StatusAck decode(ProtoReader reader) {
            try {
                StatusAckBuilder builder = new StatusAckBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    // nextTag returns -1 at the end of this message; the outer loop runs only
                    // once.
                    while((tag = reader.nextTag()) != -1) {
                        if(tag != 1) {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            // Any other tag is read raw with its own wire encoding and kept for
                            // re-encoding.
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        } else {
                            try {
                                builder.setStatus(Status.ADAPTER.decode(reader));
                            } catch(ProtoAdapter.EnumConstantNotFoundException exception) {
                                // A tag 1 number with no Status constant, such as 7, is kept as an
                                // unknown varint so it survives re-encoding. The status stays
                                // null, so getStatus reports IDLE.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long)exception.value);
                            }
                        }
                    }

                    reader.endMessage(token);
                    return builder.build();
                }
            } catch(Throwable thrown) {
                throw StatusAck.sneakyThrow(thrown);
            }
        }

        @Override
        public StatusAck redact(StatusAck value) {
            // Redaction keeps the status and drops only the retained unknown fields.
            StatusAckBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
