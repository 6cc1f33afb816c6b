/*
 * Holds one stat record as an immutable protobuf message with nine optional fields, tags 1–9, plus
 * any unknown fields read from the wire. Instances are made through Builder, and newBuilder copies
 * them back into one. ADAPTER turns them to and from bytes: decode fills a Builder tag by tag and
 * then calls build, while encode writes the non-null fields in tag order followed by the raw
 * unknown bytes. A null field means unset; it is skipped when encoding and in toString and hashes
 * as 0. equals and hashCode cover the unknown fields as well as the named ones.
 */
package com.xiaomi.channel.welritec.proto.Stat;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class ScribeStatRequest extends Message<ScribeStatRequest, ScribeStatRequest.Builder>
{
    public static final ProtoAdapter<ScribeStatRequest> ADAPTER;
    /**
     * The constructor and Builder never substitute these defaults, so an unset field stays null on
     * the message.
     */
    public static final ActionType DEFAULT_ACTIONTYPE;
    public static final Integer DEFAULT_AVTYPE;
    public static final Integer DEFAULT_ENGINETYPE;
    public static final Long DEFAULT_ROOMID;
    public static final Long DEFAULT_SCRIBETS;
    public static final Long DEFAULT_SESSIONID;
    public static final Integer DEFAULT_RESOLUTION;
    public static final Long DEFAULT_VUID;
    private static final long serialVersionUID = 0L;
    /**
     * Tag 8. A wire number with no matching constant leaves this null and is kept in unknownFields
     * instead.
     */
    public final ActionType actionType;
    /**
     * avType, resolution and engineType go on the wire as UINT32 (tags 5, 6 and 9).
     */
    public final Integer avType;
    public final String device;
    public final Integer engineType;
    /**
     * The Long fields (tags 1–4) go on the wire as UINT64 varints, so any Long, negative included,
     * decodes back to the same bit pattern.
     */
    public final Long roomid;
    public final Long scribeTs;
    public final Long sessionid;
    public final Integer resolution;
    public final Long vuid;

    static {
        ADAPTER = new ScribeStatRequestAdapter();
        // Each default after this one reads the value assigned just before it, so all four Long
        // defaults end up 0L and the three Integer defaults 0. Moving a line above the one it
        // reads would leave that default null.
        DEFAULT_VUID = 0L;
        DEFAULT_ROOMID = ScribeStatRequest.DEFAULT_VUID;
        DEFAULT_SESSIONID = ScribeStatRequest.DEFAULT_ROOMID;
        DEFAULT_SCRIBETS = ScribeStatRequest.DEFAULT_SESSIONID;
        DEFAULT_AVTYPE = 0;
        DEFAULT_RESOLUTION = ScribeStatRequest.DEFAULT_AVTYPE;
        DEFAULT_ACTIONTYPE = ActionType.UNDEFINE;
        DEFAULT_ENGINETYPE = ScribeStatRequest.DEFAULT_RESOLUTION;
    }

    /**
     * Stores every argument as given, with no copy and no default substitution. byteString holds
     * the encoded unknown fields and is handed to Message, which returns it from unknownFields().
     */
    public ScribeStatRequest(final Long vuid, final Long roomid, final Long sessionid, final Long scribeTs, final Integer avType, final Integer resolution, final String device, final ActionType actionType, final Integer engineType, final ByteString byteString) {
        super(ScribeStatRequest.ADAPTER, byteString);
        this.vuid = vuid;
        this.roomid = roomid;
        this.sessionid = sessionid;
        this.scribeTs = scribeTs;
        this.avType = avType;
        this.resolution = resolution;
        this.device = device;
        this.actionType = actionType;
        this.engineType = engineType;
    }

    /**
     * Two requests are equal only when their unknown-field bytes match and every named field
     * matches. Internal.equals counts two nulls as equal, so a field unset on both sides does not
     * break equality.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScribeStatRequest)) {
            return false;
        }
        final ScribeStatRequest scribeStatRequest = (ScribeStatRequest)o;
        return this.unknownFields().equals(scribeStatRequest.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.vuid, scribeStatRequest.vuid) && com.squareup.wire.internal.Internal.equals(this.roomid, scribeStatRequest.roomid) && com.squareup.wire.internal.Internal.equals(this.sessionid, scribeStatRequest.sessionid) && com.squareup.wire.internal.Internal.equals(this.scribeTs, scribeStatRequest.scribeTs) && com.squareup.wire.internal.Internal.equals(this.avType, scribeStatRequest.avType) && com.squareup.wire.internal.Internal.equals(this.resolution, scribeStatRequest.resolution) && com.squareup.wire.internal.Internal.equals(this.device, scribeStatRequest.device) && com.squareup.wire.internal.Internal.equals(this.actionType, scribeStatRequest.actionType) && com.squareup.wire.internal.Internal.equals(this.engineType, scribeStatRequest.engineType);
    }

    /**
     * Caches the result in Message's hashCode field, where 0 means not yet computed, so a hash
     * that really comes out 0 is recomputed on each call. Folding starts from the unknown-field
     * hash and, in tag order, multiplies by 37 before adding each field's hash.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            final int hashCode = this.unknownFields().hashCode();
            final Long vuid = this.vuid;
            int hashCode2;
            if (vuid != null) {
                hashCode2 = vuid.hashCode();
            }
            else {
                hashCode2 = 0;
            }
            final Long roomid = this.roomid;
            int hashCode3;
            if (roomid != null) {
                hashCode3 = roomid.hashCode();
            }
            else {
                hashCode3 = 0;
            }
            final Long sessionid = this.sessionid;
            int hashCode4;
            if (sessionid != null) {
                hashCode4 = sessionid.hashCode();
            }
            else {
                hashCode4 = 0;
            }
            final Long scribeTs = this.scribeTs;
            int hashCode5;
            if (scribeTs != null) {
                hashCode5 = scribeTs.hashCode();
            }
            else {
                hashCode5 = 0;
            }
            final Integer avType = this.avType;
            int hashCode6;
            if (avType != null) {
                hashCode6 = avType.hashCode();
            }
            else {
                hashCode6 = 0;
            }
            final Integer resolution = this.resolution;
            int hashCode7;
            if (resolution != null) {
                hashCode7 = resolution.hashCode();
            }
            else {
                hashCode7 = 0;
            }
            final String device = this.device;
            int hashCode8;
            if (device != null) {
                hashCode8 = device.hashCode();
            }
            else {
                hashCode8 = 0;
            }
            final ActionType actionType = this.actionType;
            int hashCode9;
            if (actionType != null) {
                hashCode9 = actionType.hashCode();
            }
            else {
                hashCode9 = 0;
            }
            final Integer engineType = this.engineType;
            int hashCode10;
            if (engineType != null) {
                hashCode10 = engineType.hashCode();
            }
            else {
                hashCode10 = 0;
            }
            // Example with only vuid set: every later term is 0, so the result is (u*37 +
            // vuid.hashCode()) * 37^8, where u is the unknown-field hash. Any overflow wraps as
            // int arithmetic.
            result = ((((((((hashCode * 37 + hashCode2) * 37 + hashCode3) * 37 + hashCode4) * 37 + hashCode5) * 37 + hashCode6) * 37 + hashCode7) * 37 + hashCode8) * 37 + hashCode9) * 37 + hashCode10;
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Each set field is appended with a leading ", " and replace(0, 2, ...) swaps the first
     * separator for the class name. With nothing set the builder is empty and replace just
     * inserts, giving ScribeStatRequest{}; with only vuid 5 it gives ScribeStatRequest{vuid=5}.
     * Unknown fields are never printed.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.vuid != null) {
            sb.append(", vuid=");
            sb.append(this.vuid);
        }
        if (this.roomid != null) {
            sb.append(", roomid=");
            sb.append(this.roomid);
        }
        if (this.sessionid != null) {
            sb.append(", sessionid=");
            sb.append(this.sessionid);
        }
        if (this.scribeTs != null) {
            sb.append(", scribeTs=");
            sb.append(this.scribeTs);
        }
        if (this.avType != null) {
            sb.append(", avType=");
            sb.append(this.avType);
        }
        if (this.resolution != null) {
            sb.append(", resolution=");
            sb.append(this.resolution);
        }
        if (this.device != null) {
            sb.append(", device=");
            sb.append(this.device);
        }
        if (this.actionType != null) {
            sb.append(", actionType=");
            sb.append(this.actionType);
        }
        if (this.engineType != null) {
            sb.append(", engineType=");
            sb.append(this.engineType);
        }
        return sb.replace(0, 2, "ScribeStatRequest{").append('}').toString();
    }

/**
 * Copies every field and the unknown-field bytes into a fresh Builder, so calling build() on it
 * unchanged gives a request equal to this one. redact depends on this copy.
 */
@Override
public ScribeStatRequest.Builder newBuilder() {
  ScribeStatRequest.Builder builder = new ScribeStatRequest.Builder();
  builder.actionType = actionType;
  builder.avType = avType;
  builder.device = device;
  builder.engineType = engineType;
  builder.roomid = roomid;
  builder.scribeTs = scribeTs;
  builder.sessionid = sessionid;
  builder.resolution = resolution;
  builder.vuid = vuid;
  builder.addUnknownFields(unknownFields());
  return builder;
}

    /**
     * Mutable mirror of the message. Setters return this for chaining and accept null to unset a
     * field. Nothing is validated, so build() succeeds with any mix of set and unset fields.
     */
    public static final class Builder extends Message.Builder<ScribeStatRequest, Builder>
    {
        public ActionType actionType;
        public Integer avType;
        public String device;
        public Integer engineType;
        public Long roomid;
        public Long scribeTs;
        public Long sessionid;
        public Integer resolution;
        public Long vuid;

        @Override
        public ScribeStatRequest build() {
            // buildUnknownFields collects whatever addUnknownField stored during decode, so
            // unknown tags and unrecognised enum values reach the built message.
            return new ScribeStatRequest(this.vuid, this.roomid, this.sessionid, this.scribeTs, this.avType, this.resolution, this.device, this.actionType, this.engineType, super.buildUnknownFields());
        }

        public Builder setActionType(final ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setAvType(final Integer avType) {
            this.avType = avType;
            return this;
        }

        public Builder setDevice(final String device) {
            this.device = device;
            return this;
        }

        public Builder setEngineType(final Integer engineType) {
            this.engineType = engineType;
            return this;
        }

        public Builder setResolution(final Integer resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setRoomId(final Long roomid) {
            this.roomid = roomid;
            return this;
        }

        public Builder setScribeTs(final Long scribeTs) {
            this.scribeTs = scribeTs;
            return this;
        }

        public Builder setSessionId(final Long sessionid) {
            this.sessionid = sessionid;
            return this;
        }

        public Builder setVuid(final Long vuid) {
            this.vuid = vuid;
            return this;
        }
    }

    private static final class ScribeStatRequestAdapter extends ProtoAdapter<ScribeStatRequest>
    {
        public ScribeStatRequestAdapter() {
            // LENGTH_DELIMITED because an encoded message is carried as a length-prefixed byte run
            // when nested or framed.
            super(FieldEncoding.LENGTH_DELIMITED, ScribeStatRequest.class);
        }

        @Override
        public ScribeStatRequest decode(final ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            final long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1: {
                        builder.setVuid(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    }
                    case 2: {
                        builder.setRoomId(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    }
                    case 3: {
                        builder.setSessionId(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    }
                    case 4: {
                        builder.setScribeTs(ProtoAdapter.UINT64.decode(reader));
                        continue;
                    }
                    case 5: {
                        builder.setAvType(ProtoAdapter.UINT32.decode(reader));
                        continue;
                    }
                    case 6: {
                        builder.setResolution(ProtoAdapter.UINT32.decode(reader));
                        continue;
                    }
                    case 7: {
                        builder.setDevice(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    // Example: action number 9 on the wire makes ActionType.fromValue return null
                    // and the adapter throw. Tag 8 with value 9 is then stored as an unknown
                    // varint, actionType stays null, and encoding the message still emits the 9.
                    case 8: {
                        try {
                            builder.setActionType(ActionType.ADAPTER.decode(reader));
                        }
                        catch (ProtoAdapter.EnumConstantNotFoundException ex) {
                            // unknown enum values are kept as unknown fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)ex.value);
                        }
                        continue;
                    }
                    case 9: {
                        builder.setEngineType(ProtoAdapter.UINT32.decode(reader));
                        continue;
                    }
                    default: {
                        // Unrecognised tags keep their raw value under their own wire encoding, so
                        // writeFields writes them back out and computeSize counts them.
                        final FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            // Closes the scope that beginMessage opened; the two calls must be paired with the
            // same token.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(final ProtoWriter writer, final ScribeStatRequest scribeStatRequest) throws IOException {
            // Delegates to writeFields, whose output must match computeSize exactly.
            writeFields(writer, scribeStatRequest);
        }

        @Override
        public int encodedSize(final ScribeStatRequest scribeStatRequest) {
            // The size reported here is what an enclosing writer uses as the length prefix, so it
            // has to agree byte for byte with writeFields.
            return this.computeSize(scribeStatRequest);
        }

        public int computeSize(final ScribeStatRequest scribeStatRequest) {
            // encodedSizeWithTag returns 0 for a null value, so unset fields add nothing; only the
            // raw unknown bytes are counted as stored.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, scribeStatRequest.vuid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, scribeStatRequest.roomid) + ProtoAdapter.UINT64.encodedSizeWithTag(3, scribeStatRequest.sessionid) + ProtoAdapter.UINT64.encodedSizeWithTag(4, scribeStatRequest.scribeTs) + ProtoAdapter.UINT32.encodedSizeWithTag(5, scribeStatRequest.avType) + ProtoAdapter.UINT32.encodedSizeWithTag(6, scribeStatRequest.resolution) + ProtoAdapter.STRING.encodedSizeWithTag(7, scribeStatRequest.device) + ActionType.ADAPTER.encodedSizeWithTag(8, scribeStatRequest.actionType) + ProtoAdapter.UINT32.encodedSizeWithTag(9, scribeStatRequest.engineType) + scribeStatRequest.unknownFields().size();
        }

        /**
         * Writes tags 1 to 9 in order and lets encodeWithTag skip nulls, then appends the
         * unknown-field bytes verbatim. Unknown tags therefore come after the known ones even if
         * they were interleaved in the input.
         */
        public void writeFields(final ProtoWriter writer, final ScribeStatRequest scribeStatRequest) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, scribeStatRequest.vuid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, scribeStatRequest.roomid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, scribeStatRequest.sessionid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 4, scribeStatRequest.scribeTs);
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, scribeStatRequest.avType);
            ProtoAdapter.UINT32.encodeWithTag(writer, 6, scribeStatRequest.resolution);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, scribeStatRequest.device);
            ActionType.ADAPTER.encodeWithTag(writer, 8, scribeStatRequest.actionType);
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, scribeStatRequest.engineType);
            writer.writeBytes(scribeStatRequest.unknownFields());
        }
    @Override
    public ScribeStatRequest redact(ScribeStatRequest value) {
      return value.newBuilder().clearUnknownFields().build();
    }
    }
}
