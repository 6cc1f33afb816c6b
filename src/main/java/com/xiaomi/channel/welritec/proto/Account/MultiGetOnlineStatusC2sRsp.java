/*
 * Immutable Wire protobuf response holding a UINT32 return code under tag 1 and a repeated list of
 * UserOnlineStatus entries under tag 2, together with its own ProtoAdapter and Builder. Bytes
 * enter through parseFrom, which hands them to the nested Adapter; its decode fills a fresh
 * Builder tag by tag and calls build, which passes the code, the list and any unrecognised fields
 * to the three-argument constructor. newBuilder carries a message's state back into a Builder, and
 * the Adapter writes the known fields and then the stored unknown bytes. equals and hashCode both
 * include the unknown fields, so messages that differ only in unrecognised data are not equal.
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

public final class MultiGetOnlineStatusC2sRsp extends Message<MultiGetOnlineStatusC2sRsp, MultiGetOnlineStatusC2sRsp.Builder> {
    /**
     * Shared adapter instance, also handed to the Message superclass in the constructor, so
     * encoding and decoding of this type go through it.
     */
    public static final ProtoAdapter<MultiGetOnlineStatusC2sRsp> ADAPTER = new Adapter();
    public static final long serialVersionUID = 0L;
    /**
     * Value getRetCode reports when retCode is null.
     */
    public static final Integer DEFAULT_RET_CODE = 0;
    /**
     * Unsigned 32-bit on the wire but held in a signed Integer, so codes above 2147483647 read
     * back as negative numbers.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer retCode;
    @WireField(adapter = "com.xiaomi.channel.welritec.proto.Account.UserOnlineStatus#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<UserOnlineStatus> list;

    /**
     * Form for messages built in code: it supplies no unknown fields.
     */
    public MultiGetOnlineStatusC2sRsp(Integer retCode, List<UserOnlineStatus> list) {
        this(retCode, list, ByteString.EMPTY);
    }

    public MultiGetOnlineStatusC2sRsp(Integer retCode, List<UserOnlineStatus> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.retCode = retCode;
        this.list = Internal.immutableCopyOf("list", list);
    }

    @Override
    public final MultiGetOnlineStatusC2sRsp.Builder newBuilder() {
        MultiGetOnlineStatusC2sRsp.Builder builder = new MultiGetOnlineStatusC2sRsp.Builder();
        builder.retCode = this.retCode;
        builder.list = Internal.copyOf("list", this.list);
        // Carrying the unknown fields over means calling build() right after newBuilder() gives a
        // message equal to this one, since equals compares them too.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof MultiGetOnlineStatusC2sRsp) {
                MultiGetOnlineStatusC2sRsp other = (MultiGetOnlineStatusC2sRsp) object;
                // retCode may be null, so it is compared through Internal.equals.
                if (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.retCode, other.retCode) || !this.list.equals(other.list)) {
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
        // hashCode is a cache field inherited from Message; 0 means not yet computed, so a message
        // whose hash really is 0 recomputes it on each call.
        int result = this.hashCode;
        if (result == 0) {
            // Example: with unknown-field hash U, retCode 3 and list hash L the result is
            // (U*37+3)*37+L; a null retCode contributes 0.
            result = ((unknownFields().hashCode() * 37 + (this.retCode != null ? this.retCode.hashCode() : 0)) * 37 + this.list.hashCode());
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", retCode=");
        stringBuilder.append(this.retCode);
        // retCode is printed even when null, but list only when it has elements.
        if (!list.isEmpty()) {
            stringBuilder.append(", list=");
            stringBuilder.append(list);
        }

        return ToStringFormatter.format(stringBuilder, 0, 2, "MultiGetOnlineStatusC2sRsp{", '}');
    }

    /**
     * Decode errors, including IOException from ADAPTER.decode, reach the caller unchecked through
     * sneakyThrow, although the signature declares none.
     */
    public static MultiGetOnlineStatusC2sRsp parseFrom(byte[] buf) {
        try {
            return ADAPTER.decode(buf);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public List<UserOnlineStatus> getList() {
        // Falls back to a new empty list only when list is null; otherwise the message's own field
        // is returned.
        return this.list == null ? new ArrayList<>() : this.list;
    }

    public boolean hasList() {
        return this.list != null;
    }

    public Integer getRetCode() {
        // Reports 0 for an absent code, so hasRetCode is the way to tell an absent code from an
        // explicit 0.
        return this.retCode == null ? DEFAULT_RET_CODE : this.retCode;
    }

    public boolean hasRetCode() {
        return this.retCode != null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Adapter extends ProtoAdapter<MultiGetOnlineStatusC2sRsp> {

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MultiGetOnlineStatusC2sRsp.class);
        }

        @Override
        public final void encode(ProtoWriter writer, MultiGetOnlineStatusC2sRsp StatusRsp) {
            try {
                // Written in tag order: retCode, then one tag-2 record per list element, then the
                // preserved unknown bytes.
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, StatusRsp.retCode);
                UserOnlineStatus.ADAPTER.asRepeated().encodeWithTag(writer, 2, StatusRsp.list);
                writer.writeBytes(StatusRsp.unknownFields());
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final int encodedSize(MultiGetOnlineStatusC2sRsp StatusRsp) {

            // Must add up the same three parts that encode writes, or a length prefix computed
            // from it would not match the bytes written.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, StatusRsp.retCode) + UserOnlineStatus.ADAPTER.asRepeated().encodedSizeWithTag(2, StatusRsp.list)
                    + StatusRsp.unknownFields().size();
        }

        @Override
        public final MultiGetOnlineStatusC2sRsp decode(ProtoReader reader) {
            try {
                MultiGetOnlineStatusC2sRsp.Builder builder = new MultiGetOnlineStatusC2sRsp.Builder();

                // The token from beginMessage has to be passed back to endMessage so the reader
                // can close this message's bounds.
                long address = reader.beginMessage();
                while (true) {
                    int field = reader.nextTag();
                    // nextTag returns -1 at the end of this message's bytes, which ends the loop.
                    if (field == -1) {
                        break;
                    }

                    if (field != 1) {
                        if (field != 2) {
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            // Unrecognised tags are read with their wire encoding's raw adapter
                            // and kept, so encoding the message again writes them back.
                            builder.addUnknownField(field, encoding, encoding.rawProtoAdapter().decode(reader));
                        } else {
                            // Each tag-2 record appends one element, so entries accumulate in
                            // arrival order.
                            builder.list.add(UserOnlineStatus.ADAPTER.decode(reader));
                        }
                    } else {
                        // If tag 1 occurs more than once, the last value read wins.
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
        public final MultiGetOnlineStatusC2sRsp redact(MultiGetOnlineStatusC2sRsp StatusRsp) {
            MultiGetOnlineStatusC2sRsp.Builder builder = StatusRsp.newBuilder();
            // Each nested entry is redacted through UserOnlineStatus.ADAPTER and the unknown
            // fields are dropped; retCode is kept unchanged.
            Internal.redactElements(builder.list, UserOnlineStatus.ADAPTER);
            builder.clearUnknownFields();

            return builder.build();
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Builder extends Message.Builder<MultiGetOnlineStatusC2sRsp, MultiGetOnlineStatusC2sRsp.Builder> {
        /**
         * Starts as a mutable list so decode can append to it directly.
         */
        public List<UserOnlineStatus> list;
        public Integer retCode;

        public Builder() {
            this.list = Internal.newMutableList();
        }

        public final MultiGetOnlineStatusC2sRsp.Builder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }

        /**
         * Rejects null elements, then keeps the caller's list object itself, so changes the caller
         * makes to it before build are seen.
         */
        public final MultiGetOnlineStatusC2sRsp.Builder setList(List<UserOnlineStatus> list) {
            Internal.checkElementsNotNull(list);
            this.list = list;
            return this;
        }

        @Override
        public final MultiGetOnlineStatusC2sRsp build() {
            // retCode is passed on as it stands, possibly null, in which case getRetCode reports
            // DEFAULT_RET_CODE.
            return new MultiGetOnlineStatusC2sRsp(this.retCode, this.list, super.buildUnknownFields());
        }
    }
}
