/*
 * Immutable Wire protobuf request holding a required UINT64 uuid under tag 1 and a repeated list
 * of UINT64 mids under tag 2, plus the Adapter and Builder that encode, decode and assemble it.
 * Callers fill a Builder, whose build refuses a null uuid, and serialise the result with
 * toByteArray, which runs the Adapter's encode. Decoding walks the tags into a fresh Builder and
 * ends in that same build, so input without tag 1 fails to decode rather than yielding a null
 * uuid. Unrecognised tags are stored as unknown fields and written back after the known ones.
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

import java.util.List;

import okio.ByteString;

public final class MultiGetUidByMidC2sReq extends Message<MultiGetUidByMidC2sReq, MultiGetUidByMidC2sReq.Builder> {
    public static final ProtoAdapter<MultiGetUidByMidC2sReq> ADAPTER = new Adapter();
    public static final long serialVersionUID = 0L;
    public static final Long DEFAULT_UUID = 0L;
    /**
     * Values of 2^63 and above on the wire appear as negative Long values in Java; the same holds
     * for each element of mids.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long uuid;
    /**
     * encode writes each element as its own tag-2 record through asRepeated.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REPEATED, tag = 2)
    public final List<Long> mids;

    public MultiGetUidByMidC2sReq(Long uuid, List<Long> mids) {
        this(uuid, mids, ByteString.EMPTY);
    }

    public MultiGetUidByMidC2sReq(Long uuid, List<Long> mids, ByteString byteString) {
        super(ADAPTER, byteString);
        this.uuid = uuid;
        this.mids = Internal.immutableCopyOf("mids", mids);
    }

    @Override
    public final MultiGetUidByMidC2sReq.Builder newBuilder() {
        MultiGetUidByMidC2sReq.Builder builder = new MultiGetUidByMidC2sReq.Builder();
        builder.uuid = this.uuid;
        builder.mids = Internal.copyOf("mids", this.mids);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public byte[] toByteArray() {
        // Produces uuid, then every mid, then the unknown fields, in the order the Adapter's
        // encode writes them.
        return ADAPTER.encode(this);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof MultiGetUidByMidC2sReq) {
                MultiGetUidByMidC2sReq other = (MultiGetUidByMidC2sReq) object;
                // uuid is dereferenced directly, relying on it being non-null as Builder.build
                // requires.
                if (!unknownFields().equals(other.unknownFields()) || !this.uuid.equals(other.uuid) || !this.mids.equals(other.mids)) {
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
            // Example: unknown-field hash U, uuid 7 (whose Long hash is 7) and mids hash M give
            // (U*37+7)*37+M.
            result = ((unknownFields().hashCode() * 37 + this.uuid.hashCode()) * 37 + this.mids.hashCode());
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", uuid=");
        stringBuilder.append(this.uuid);
        // uuid is printed always, but mids only when the list has elements.
        if (!mids.isEmpty()) {
            stringBuilder.append(", mids=");
            stringBuilder.append(mids);
        }

        return ToStringFormatter.format(stringBuilder, 0, 2, "MultiGetUidByMidC2sReq{", '}');
    }

    public static final class Adapter extends ProtoAdapter<MultiGetUidByMidC2sReq> {

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MultiGetUidByMidC2sReq.class);
        }

        @Override
        public final void encode(ProtoWriter writer, MultiGetUidByMidC2sReq midUidUpdateReq) {
            try {
                // One UINT64 adapter serves both uuid and, through asRepeated, the mids list.
                ProtoAdapter<Long> PROTOADAPTER = ProtoAdapter.UINT64;
                PROTOADAPTER.encodeWithTag(writer, 1, midUidUpdateReq.uuid);
                PROTOADAPTER.asRepeated().encodeWithTag(writer, 2, midUidUpdateReq.mids);
                writer.writeBytes(midUidUpdateReq.unknownFields());
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final int encodedSize(MultiGetUidByMidC2sReq midUidUpdateReq) {
            ProtoAdapter<Long> PROTOADAPTER = ProtoAdapter.UINT64;
            // Must add up the same three parts that encode writes so length prefixes match the
            // bytes actually written.
            return PROTOADAPTER.encodedSizeWithTag(1, midUidUpdateReq.uuid) + PROTOADAPTER.asRepeated().encodedSizeWithTag(2, midUidUpdateReq.mids)
                    + midUidUpdateReq.unknownFields().size();
        }

        @Override
        public final MultiGetUidByMidC2sReq decode(ProtoReader reader) {
            try {
                MultiGetUidByMidC2sReq.Builder builder = new MultiGetUidByMidC2sReq.Builder();
                // The token from beginMessage is needed by endMessage to close this message's
                // bounds; nextTag returns -1 once those bounds are reached.
                long address = reader.beginMessage();
                while (true) {
                    int field = reader.nextTag();
                    if (field == -1) {
                        break;
                    }

                    if (field != 1) {
                        if (field != 2) {
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            // Any tag other than 1 or 2 is read with its wire encoding's raw
                            // adapter and kept as an unknown field.
                            builder.addUnknownField(field, encoding, encoding.rawProtoAdapter().decode(reader));
                        } else {
                            // Each tag-2 record adds one mid in arrival order; duplicates are kept
                            // as separate entries.
                            builder.mids.add(ProtoAdapter.UINT64.decode(reader));
                        }
                    } else {
                        // If tag 1 appears more than once, the last value read wins.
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
        public final MultiGetUidByMidC2sReq redact(MultiGetUidByMidC2sReq midUidUpdateReq) {
            // Only the unknown fields are dropped; uuid and mids are plain numbers with no nested
            // messages to redact, so they are kept.
            MultiGetUidByMidC2sReq.Builder builder = midUidUpdateReq.newBuilder();
            builder.clearUnknownFields();

            return builder.build();
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Builder extends Message.Builder<MultiGetUidByMidC2sReq, MultiGetUidByMidC2sReq.Builder> {
        public List<Long> mids;
        public Long uuid;

        public Builder() {
            // Mutable from the start so decode can append mids one at a time.
            this.mids = Internal.newMutableList();
        }

        public final MultiGetUidByMidC2sReq.Builder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }

        public final MultiGetUidByMidC2sReq.Builder setMids(List<Long> mids) {
            // Rejects null elements, then keeps the caller's list object itself rather than a
            // copy.
            Internal.checkElementsNotNull(mids);
            this.mids = mids;
            return this;
        }

        @Override
        public final MultiGetUidByMidC2sReq build() {
            // A missing uuid makes build throw the exception from Internal.missingRequiredFields;
            // inside decode, the catch passes it on to the caller unchanged.
            if (this.uuid == null) {
                throw Internal.missingRequiredFields(this.uuid, "uuid");
            } else {
                return new MultiGetUidByMidC2sReq(this.uuid, this.mids, super.buildUnknownFields());
            }
        }
    }
}
