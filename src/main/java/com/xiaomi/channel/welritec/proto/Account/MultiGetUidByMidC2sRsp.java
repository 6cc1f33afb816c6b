/*
 * Immutable Wire protobuf response carrying a UINT32 return code under tag 1 and a repeated list
 * of MidUidPair entries under tag 2, each pair decoded and encoded through MidUidPair.ADAPTER.
 * parseFrom hands raw bytes to the nested Adapter, whose decode collects fields into a Builder and
 * finishes with build, passing code, pairs and any unrecognised fields to the three-argument
 * constructor. newBuilder reverses that, putting a message's state back into a Builder for
 * editing. The getters substitute 0 or an empty list for null values, while the has methods report
 * whether a field is actually set.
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

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public final class MultiGetUidByMidC2sRsp extends Message<MultiGetUidByMidC2sRsp, MultiGetUidByMidC2sRsp.Builder> {
    /**
     * Shared adapter instance, also given to the Message superclass in the constructor, through
     * which all encoding and decoding of this type runs.
     */
    public static final ProtoAdapter<MultiGetUidByMidC2sRsp> ADAPTER = new Adapter();
    public static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_RET_CODE = 0;
    /**
     * Unsigned 32-bit on the wire but kept in a signed Integer, so codes above 2147483647 show up
     * as negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer retCode;
    @WireField(adapter = "com.xiaomi.channel.welritec.proto.Account.MidUidPair#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<MidUidPair> pairs;

    /**
     * For messages made in code: no unknown fields are attached.
     */
    public MultiGetUidByMidC2sRsp(Integer retCode, List<MidUidPair> pairs) {
        this(retCode, pairs, ByteString.EMPTY);
    }

    public MultiGetUidByMidC2sRsp(Integer retCode, List<MidUidPair> pairs, ByteString byteString) {
        super(ADAPTER, byteString);
        this.retCode = retCode;
        this.pairs = Internal.immutableCopyOf("pairs", pairs);
    }

    @Override
    public final MultiGetUidByMidC2sRsp.Builder newBuilder() {
        MultiGetUidByMidC2sRsp.Builder builder = new MultiGetUidByMidC2sRsp.Builder();
        builder.retCode = this.retCode;
        builder.pairs = Internal.copyOf("pairs", this.pairs);
        // Unknown fields travel with the builder, so a message rebuilt without edits equals the
        // original under equals.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof MultiGetUidByMidC2sRsp) {
                MultiGetUidByMidC2sRsp other = (MultiGetUidByMidC2sRsp) object;
                // retCode can be null, so it goes through Internal.equals; pairs are compared
                // element by element by List.equals.
                if (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.retCode, other.retCode) || !this.pairs.equals(other.pairs)) {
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
        // Cached in the hashCode field from Message; a stored 0 is treated as not computed, so a
        // true hash of 0 is recomputed every time.
        int result = this.hashCode;
        if (result == 0) {
            // Example: unknown-field hash U, retCode 0 and pairs hash P give (U*37+0)*37+P, the
            // same as with a null retCode, since null also contributes 0.
            result = ((unknownFields().hashCode() * 37 + (this.retCode != null ? this.retCode.hashCode() : 0)) * 37 + this.pairs.hashCode());
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", retCode=");
        stringBuilder.append(this.retCode);
        // pairs are printed only when at least one is present; retCode is printed even if null.
        if (!pairs.isEmpty()) {
            stringBuilder.append(", pairs=");
            stringBuilder.append(pairs);
        }

        return ToStringFormatter.format(stringBuilder, 0, 2, "MultiGetUidByMidC2sRsp{", '}');
    }

    /**
     * Failures from ADAPTER.decode, IOException included, are rethrown unchecked through
     * sneakyThrow, so callers receive them despite the undeclared signature.
     */
    public static MultiGetUidByMidC2sRsp parseFrom(byte[] buf) {
        try {
            return ADAPTER.decode(buf);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public List<MidUidPair> getPairs() {
        // Returns a new empty list only when pairs is null; otherwise the message's own list is
        // returned.
        return this.pairs == null ? new ArrayList<>() : this.pairs;
    }

    public boolean hasPairs() {
        return this.pairs != null;
    }

    public Integer getRetCode() {
        // An absent code reads as 0, the same as an explicit 0; hasRetCode tells them apart.
        return this.retCode == null ? DEFAULT_RET_CODE : this.retCode;
    }

    public boolean hasRetCode() {
        return this.retCode != null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Adapter extends ProtoAdapter<MultiGetUidByMidC2sRsp> {

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MultiGetUidByMidC2sRsp.class);
        }

        @Override
        public final void encode(ProtoWriter writer, MultiGetUidByMidC2sRsp midUidRsp) {
            try {
                // Written in tag order: retCode, then one tag-2 record per pair, then unknown
                // bytes exactly as stored.
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, midUidRsp.retCode);
                MidUidPair.ADAPTER.asRepeated().encodeWithTag(writer, 2, midUidRsp.pairs);
                writer.writeBytes(midUidRsp.unknownFields());
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final int encodedSize(MultiGetUidByMidC2sRsp midUidRsp) {

            // Has to equal the byte count encode produces, since it is used to size the length
            // prefix of this message.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, midUidRsp.retCode) + MidUidPair.ADAPTER.asRepeated().encodedSizeWithTag(2, midUidRsp.pairs)
                    + midUidRsp.unknownFields().size();
        }

        @Override
        public final MultiGetUidByMidC2sRsp decode(ProtoReader reader) {
            try {
                MultiGetUidByMidC2sRsp.Builder builder = new MultiGetUidByMidC2sRsp.Builder();

                // beginMessage returns a token that endMessage needs to close this message's
                // bounds; nextTag gives -1 when those bounds are reached.
                long address = reader.beginMessage();
                while (true) {
                    int field = reader.nextTag();
                    if (field == -1) {
                        break;
                    }

                    if (field != 1) {
                        if (field != 2) {
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            // Tags other than 1 and 2 are read with the raw adapter for their wire
                            // encoding and stored, so they survive a later encode.
                            builder.addUnknownField(field, encoding, encoding.rawProtoAdapter().decode(reader));
                        } else {
                            // Every tag-2 record appends one pair, keeping arrival order and any
                            // duplicates.
                            builder.pairs.add(MidUidPair.ADAPTER.decode(reader));
                        }
                    } else {
                        // A repeated tag 1 overwrites the earlier value, so the last one wins.
                        builder.setRetCode(ProtoAdapter.UINT32.decode(reader));
                    }
                }
                reader.endMessage(address);
                return builder.build();
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final MultiGetUidByMidC2sRsp redact(MultiGetUidByMidC2sRsp midUidRsp) {
            MultiGetUidByMidC2sRsp.Builder builder = midUidRsp.newBuilder();
            // Pairs are redacted one by one through MidUidPair.ADAPTER and unknown fields are
            // cleared; retCode stays as it was.
            Internal.redactElements(builder.pairs, MidUidPair.ADAPTER);
            builder.clearUnknownFields();

            return builder.build();
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Builder extends Message.Builder<MultiGetUidByMidC2sRsp, MultiGetUidByMidC2sRsp.Builder> {
        public List<MidUidPair> pairs;
        public Integer retCode;

        public Builder() {
            // Mutable so decode can add pairs as they are read.
            this.pairs = Internal.newMutableList();
        }

        public final MultiGetUidByMidC2sRsp.Builder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }

        public final MultiGetUidByMidC2sRsp.Builder setPairs(List<MidUidPair> pairs) {
            // Null elements are rejected; the caller's list object itself is then kept, not
            // copied.
            Internal.checkElementsNotNull(pairs);
            this.pairs = pairs;
            return this;
        }

        @Override
        public final MultiGetUidByMidC2sRsp build() {
            // retCode goes through unchecked and may be null; getRetCode then reports
            // DEFAULT_RET_CODE.
            return new MultiGetUidByMidC2sRsp(this.retCode, this.pairs, super.buildUnknownFields());
        }
    }
}
