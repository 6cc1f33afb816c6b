/*
 * Immutable Wire protobuf request carrying only a required UINT64 uuid under tag 1, with the
 * Adapter and Builder that serialise and assemble it. A caller sets the uuid on a Builder, whose
 * build throws when it is null, and turns the message into bytes with toByteArray. The Adapter's
 * decode reads tag 1 into a fresh Builder, keeps every other tag as unknown fields, and ends in
 * that same build, so input lacking tag 1 fails to decode.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import util.ToStringFormatter;

import okio.ByteString;

public final class UpdateHbTimeC2sReq extends Message<UpdateHbTimeC2sReq, UpdateHbTimeC2sReq.Builder> {
    public static final ProtoAdapter<UpdateHbTimeC2sReq> ADAPTER = new Adapter();
    public static final long serialVersionUID = 0L;
    public static final Long DEFAULT_UUID = 0L;
    /**
     * Unsigned 64-bit on the wire but held in a signed Long, so values of 2^63 and above appear
     * negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long uuid;

    public UpdateHbTimeC2sReq(Long uuid) {
        this(uuid, ByteString.EMPTY);
    }

    /**
     * Used by build; byteString holds unrecognised fields collected during decode, written back
     * after uuid.
     */
    public UpdateHbTimeC2sReq(Long uuid, ByteString byteString) {
        super(ADAPTER, byteString);
        this.uuid = uuid;
    }

    @Override
    public final UpdateHbTimeC2sReq.Builder newBuilder() {
        UpdateHbTimeC2sReq.Builder builder = new UpdateHbTimeC2sReq.Builder();
        builder.uuid = this.uuid;
        // Copying the unknown fields keeps a message rebuilt without edits equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof UpdateHbTimeC2sReq) {
                UpdateHbTimeC2sReq other = (UpdateHbTimeC2sReq) object;
                // uuid is dereferenced directly, relying on Builder.build having rejected null.
                if (!unknownFields().equals(other.unknownFields()) || !this.uuid.equals(other.uuid)) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Long hashes fold high and low halves with XOR, so uuid 4294967297 hashes like uuid
            // 0: both give U*37+0 for unknown-field hash U.
            result = (unknownFields().hashCode() * 37 + this.uuid.hashCode());
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", uuid=");
        stringBuilder.append(this.uuid);

        // Only uuid is printed; unknown fields are left out.
        return ToStringFormatter.format(stringBuilder, 0, 2, "UpdateHbTimeC2sReq{", '}');
    }

    public static final class Adapter extends ProtoAdapter<UpdateHbTimeC2sReq> {

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateHbTimeC2sReq.class);
        }

        @Override
        public final void encode(ProtoWriter writer, UpdateHbTimeC2sReq updateHbTimeC2sReq) {
            try {
                // uuid goes first under tag 1, then the stored unknown bytes unchanged.
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, updateHbTimeC2sReq.uuid);
                writer.writeBytes(updateHbTimeC2sReq.unknownFields());
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final int encodedSize(UpdateHbTimeC2sReq updateHbTimeC2sReq) {

            // Must match the bytes encode writes, since it sizes this message's length prefix.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, updateHbTimeC2sReq.uuid) + updateHbTimeC2sReq.unknownFields().size();
        }

        @Override
        public final UpdateHbTimeC2sReq decode(ProtoReader reader) {
            try {
                UpdateHbTimeC2sReq.Builder builder = new UpdateHbTimeC2sReq.Builder();

                // The token from beginMessage must reach endMessage to close this message's
                // bounds; nextTag returns -1 at that end.
                long address = reader.beginMessage();
                while (true) {
                    int field = reader.nextTag();
                    if (field == -1) {
                        break;
                    }
                    if (field != 1) {
                        // Every tag other than 1 is read with its wire encoding's raw adapter and
                        // stored as an unknown field.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(field, encoding, encoding.rawProtoAdapter().decode(reader));
                    } else {
                        // If tag 1 repeats, the last value read replaces earlier ones.
                        builder.setUuid(ProtoAdapter.UINT64.decode(reader));
                    }
                }
                reader.endMessage(address);
                return builder.build();
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final UpdateHbTimeC2sReq redact(UpdateHbTimeC2sReq updateHbTimeC2sReq) {
            // Only unknown fields are removed; uuid is kept unchanged.
            UpdateHbTimeC2sReq.Builder builder = updateHbTimeC2sReq.newBuilder();
            builder.clearUnknownFields();

            return builder.build();
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Builder extends Message.Builder<UpdateHbTimeC2sReq, UpdateHbTimeC2sReq.Builder> {
        /**
         * Starts null; no default is applied, so build fails unless setUuid or decode has filled
         * it.
         */
        public Long uuid;

        public final UpdateHbTimeC2sReq.Builder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public final UpdateHbTimeC2sReq build() {
            // A null uuid makes build throw the exception from Internal.missingRequiredFields,
            // which decode's catch rethrows to its caller unchanged.
            if (this.uuid == null) {
                throw Internal.missingRequiredFields(this.uuid, "uuid");
            } else {
                return new UpdateHbTimeC2sReq(this.uuid, super.buildUnknownFields());
            }
        }
    }
}
