/*
 * Protobuf message pairing a vuid with a score, both optional, plus its builder and the Wire
 * adapter that serializes it. A message is built either directly or through
 * RelationOnlineStatusBuilder. ADAPTER encodes it as tag 1 (uint64) and tag 2 (uint32), followed
 * by any retained unknown fields, and decodes it back by reading tags into a fresh builder. Absent
 * fields stay null in the public fields, while the getters substitute the defaults set in the
 * static block.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class RelationOnlineStatus extends Message<RelationOnlineStatus, RelationOnlineStatus.RelationOnlineStatusBuilder> {
    public static final long serialVersionUID = 0L;
    public static final ProtoAdapter<RelationOnlineStatus> ADAPTER = new RelationOnlineStatusAdapter();
    /**
     * Both defaults are 0 and are filled in by the static initializer near the end of the class.
     */
    public static final Long DEFAULT_VUID;
    public static final Integer DEFAULT_SCORE;
    /**
     * Values above Long.MAX_VALUE from the uint64 encoding appear negative in this Long.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long vuid;
    /**
     * Declared uint32 on the wire but held in a signed Java Integer, so a wire value of 4294967295
     * reads back as -1.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer score;

    public RelationOnlineStatus(Long vuid, Integer score) {
        this(vuid, score, ByteString.EMPTY);
    }

    public RelationOnlineStatus(Long vuid, Integer score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vuid = vuid;
        this.score = score;
    }

    /**
     * Returns 0 when unset; hasVuid distinguishes that from an explicit 0.
     */
    public Long getVuid() {
        return this.vuid == null?DEFAULT_VUID:this.vuid;
    }

    public boolean hasVuid() {
        return this.vuid != null;
    }

    /**
     * Same fallback rule as getVuid: null becomes DEFAULT_SCORE, which is 0.
     */
    public Integer getScore() {
        return this.score == null?DEFAULT_SCORE:this.score;
    }

    public boolean hasScore() {
        return this.score != null;
    }

    @Override
    public RelationOnlineStatusBuilder newBuilder() {
        // Copies both fields and the retained unknown bytes, so calling build on an unchanged
        // builder gives an equal message.
        RelationOnlineStatusBuilder builder = new RelationOnlineStatusBuilder();
        builder.vuid = this.vuid;
        builder.score = this.score;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof RelationOnlineStatus)) {
            return false;
        } else {
            RelationOnlineStatus o = (RelationOnlineStatus)other;
            // After the unknown fields, each field is compared with the null-safe Internal.equals,
            // so two messages with vuid null and equal scores match.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.vuid, o.vuid)?false:Internal.equals(this.score, o.score));
        }
    }

    @Override
    public int hashCode() {
        // A computed hash of 0 looks the same as not cached and is recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.vuid != null?this.vuid.hashCode():0);
            result = result * 37 + (this.score != null?this.score.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final RelationOnlineStatus decode(byte[] data) {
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
        // Null fields are left out of the string: vuid 9 with no score gives
        // RelationOnlineStatus{vuid=9}, and neither field gives RelationOnlineStatus{}.
        if(this.vuid != null) {
            builder.append(", vuid=");
            builder.append(this.vuid);
        }

        if(this.score != null) {
            builder.append(", score=");
            builder.append(this.score);
        }

        // On an empty builder, replace still works because StringBuilder clamps the end index to
        // the length.
        return builder.replace(0, 2, "RelationOnlineStatus{").append('}').toString();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        DEFAULT_VUID = Long.valueOf(0L);
        DEFAULT_SCORE = Integer.valueOf(0);
    }

    public static final class RelationOnlineStatusBuilder extends com.squareup.wire.Message.Builder<RelationOnlineStatus, RelationOnlineStatusBuilder> {
        public Long vuid;
        public Integer score;

        public RelationOnlineStatusBuilder() {
        }

        public RelationOnlineStatusBuilder setVuid(Long vuid) {
            this.vuid = vuid;
            return this;
        }

        public RelationOnlineStatusBuilder setScore(Integer score) {
            this.score = score;
            return this;
        }

        @Override
        public RelationOnlineStatus build() {
            return new RelationOnlineStatus(this.vuid, this.score, super.buildUnknownFields());
        }
    }

    public static final class RelationOnlineStatusAdapter extends ProtoAdapter<RelationOnlineStatus> {
        public RelationOnlineStatusAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RelationOnlineStatus.class);
        }

        @Override
        public int encodedSize(RelationOnlineStatus value) {
            // Must add up to exactly what encode writes; a new field needs a term here and a write
            // there.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.vuid) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.score) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RelationOnlineStatus value) {
            try {
                // Fields are written in tag order, and encodeWithTag skips null fields, so an
                // empty message encodes to just its unknown bytes.
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.vuid);
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.score);
                writer.writeBytes(value.unknownFields());
            } catch(Throwable thrown) {
                throw RelationOnlineStatus.sneakyThrow(thrown);
            }
        }

        @Override
        public RelationOnlineStatus decode(ProtoReader reader) {
            try {
                RelationOnlineStatusBuilder builder = new RelationOnlineStatusBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    // Reads tags until -1 marks the end of this message; a repeated tag overwrites
                    // the earlier value, so the last vuid or score wins.
                    while((tag = reader.nextTag()) != -1) {
                        switch(tag) {
                            case 1:
                                builder.setVuid(UINT64.decode(reader));
                                break;
                            case 2:
                                builder.setScore(UINT32.decode(reader));
                                break;
                            default:
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                // Unrecognized tags are read with their own wire encoding and
                                // retained so that re-encoding keeps them.
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }

                    reader.endMessage(token);
                    return builder.build();
                }
            } catch(Throwable thrown) {
                throw RelationOnlineStatus.sneakyThrow(thrown);
            }
        }

        @Override
        public RelationOnlineStatus redact(RelationOnlineStatus value) {
            // Drops only the retained unknown fields; vuid and score are kept as they are.
            RelationOnlineStatusBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
