/*
 * Holds a three-field protobuf request as an immutable Wire message and converts it to and from
 * wire bytes: an unsigned 64-bit number under tag 1 and two strings under tags 2 and 3. Values are
 * staged on the mutable Builder and frozen by build(), and newBuilder() goes back the other way
 * for edits. The nested adapter does all serialization. toByteArray() calls ADAPTER, which writes
 * the known fields in tag order and then any preserved unknown bytes. On decode the adapter
 * collects unrecognized tags, so they survive a round trip.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;
import util.ToStringFormatter;

public final class MiSsoLoginC2sReq extends Message<MiSsoLoginC2sReq, MiSsoLoginC2sReq.Builder> {
    /**
     * Single shared adapter instance; every constructor passes it to the Message superclass, and
     * toByteArray() encodes through it.
     */
    public static final ProtoAdapter<MiSsoLoginC2sReq> ADAPTER = new ProtoAdapter_MiSsoLoginC2sReq();
    public static final Long DEFAULT_MID = 0L;
    public static final String DEFAULT_MISERVICETOKEN = "";
    public static final String DEFAULT_SID = "";
    public static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1)
    public final Long mid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String miServiceToken;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String sid;

    public MiSsoLoginC2sReq(Long mid, String miServiceToken, String sid) {
        // Convenience form that starts with no preserved unknown fields.
        this(mid, miServiceToken, sid, ByteString.EMPTY);
    }

    public MiSsoLoginC2sReq(Long mid, String miServiceToken, String sid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mid = mid;
        this.miServiceToken = miServiceToken;
        this.sid = sid;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MiSsoLoginC2sReq)) {
            return false;
        }
        MiSsoLoginC2sReq o = (MiSsoLoginC2sReq) other;
        // Two messages that differ only in preserved unknown fields compare unequal. Field checks
        // are null-aware, so two null mids match.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.mid, o.mid) && Internal.equals(this.miServiceToken, o.miServiceToken) && Internal.equals(this.sid, o.sid)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // message whose computed hash is 0 is recomputed on each call and gets the same value,
        // because all inputs are final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        // Folds each field in with multiplier 37, a null counting as 0. For example, with
        // unknown-field hash h, mid 5 and both strings null, the result is ((h*37+5)*37+0)*37+0.
        result = result * 37 + (this.mid != null ? this.mid.hashCode() : 0);
        result = result * 37 + (this.miServiceToken != null ? this.miServiceToken.hashCode() : 0);
        result = result * 37 + (this.sid != null ? this.sid.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mid = this.mid;
        builder.miServiceToken = this.miServiceToken;
        builder.sid = this.sid;
        // Unknown fields carry over as well, so a message rebuilt from this builder re-encodes
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.mid != null) {
            builder.append(", mid=");
            builder.append(this.mid);
        }
        if (this.miServiceToken != null) {
            builder.append(", miServiceToken=");
            builder.append(this.miServiceToken);
        }
        if (this.sid != null) {
            builder.append(", sid=");
            builder.append(this.sid);
        }
        // Each non-null field is appended with a leading comma separator and null ones are left
        // out; the assembled text goes to ToStringFormatter with the class-name prefix and closing
        // brace.
        return ToStringFormatter.format(builder, 0, 2, "MiSsoLoginC2sReq{", '}');
    }

    /**
     * Mutable staging area for a message. Setters return this for chaining and accept null to
     * clear a field. Each build() call makes a new immutable message from the current values.
     */
    public static final class Builder extends Message.Builder<MiSsoLoginC2sReq, Builder> {
        public Long mid;
        public String miServiceToken;
        public String sid;

        public Builder setMid(Long mid) {
            this.mid = mid;
            return this;
        }

        public Builder setMiServiceToken(String token) {
            this.miServiceToken = token;
            return this;
        }

        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        @Override
        public MiSsoLoginC2sReq build() {
            return new MiSsoLoginC2sReq(this.mid, this.miServiceToken, this.sid, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_MiSsoLoginC2sReq extends ProtoAdapter<MiSsoLoginC2sReq> {
        public ProtoAdapter_MiSsoLoginC2sReq() {
            super(FieldEncoding.LENGTH_DELIMITED, MiSsoLoginC2sReq.class);
        }

        @Override
        public int encodedSize(MiSsoLoginC2sReq value) {
            // Null fields add 0 bytes because Wire skips null values. Example: mid 300 costs 1 tag
            // byte plus a 2-byte varint, 3 in all, and sid "ab" costs 1 tag byte, 1 length byte
            // and 2 data bytes, 4 in all.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.mid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.miServiceToken)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MiSsoLoginC2sReq value) {
            try {
                // Known fields go out in tag order and null ones are skipped. Unknown bytes
                // captured at decode are appended afterward, matching the last term of
                // encodedSize.
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.mid);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.miServiceToken);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sid);
                writer.writeBytes(value.unknownFields());
            } catch (Throwable undeclared) {
                // rethrow is inferred to throw an unchecked type, so the original Throwable, an
                // IOException included, propagates unchanged without a throws clause.
                throw rethrow(undeclared);
            }
        }

        @Override
        public MiSsoLoginC2sReq decode(ProtoReader reader) {
            try {
                Builder builder = new Builder();
                // beginMessage returns a token that must be handed back to endMessage once nextTag
                // reports -1, the end of this message's bytes.
                long token = reader.beginMessage();
                while (true) {
                    int nextTag = reader.nextTag();
                    if (nextTag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    } else if (nextTag == 1) {
                        // A tag that appears more than once overwrites the earlier value, so the
                        // last occurrence wins.
                        builder.setMid(ProtoAdapter.UINT64.decode(reader));
                    } else if (nextTag == 2) {
                        builder.setMiServiceToken(ProtoAdapter.STRING.decode(reader));
                    } else if (nextTag != 3) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        builder.setSid(ProtoAdapter.STRING.decode(reader));
                    }
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @Override
        public MiSsoLoginC2sReq redact(MiSsoLoginC2sReq value) {
            // The copy keeps all three declared fields and drops only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
