/*
 * Describes one room's state as a protobuf message: a 64-bit roomId, two unsigned 32-bit user
 * counts and an engine string. The nested Wire adapter decodes by filling a Builder tag by tag and
 * building an immutable instance. It encodes by reading the final fields, and unrecognised tags
 * are carried through as unknownFields. newBuilder copies an instance back for edits. No getters
 * apply the DEFAULT constants here, so readers see null for any field the sender left out.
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

public final class RoomStatus extends Message<RoomStatus, RoomStatus.Builder> {
    public static final ProtoAdapter<RoomStatus> ADAPTER = new RoomStatusAdapter();

    public static final Integer DEFAULT_CONNECTED_USER_COUNT = 0;

    public static final Integer DEFAULT_CONNECTING_USER_COUNT = 0;

    public static final Long DEFAULT_ROOM_ID = 0L;

    private static final long serialVersionUID = 0L;

    public final Integer connectedUserCount;

    public final Integer connectingUserCount;

    public final String engine;

    public final Long roomId;

    /**
     * Arguments follow tag order 1 to 4. connectingUserCount and connectedUserCount are both
     * Integer, so swapping them in build or in a caller still compiles but exchanges the counts.
     */
    public RoomStatus(Long roomId, Integer connectingUserCount, Integer connectedUserCount, String engine, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.connectingUserCount = connectingUserCount;
        this.connectedUserCount = connectedUserCount;
        this.engine = engine;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoomStatus)) {
            return false;
        }
        RoomStatus o = (RoomStatus) other;
        // Internal.equals compares null-safely, and the unknown fields must match as well.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.roomId, o.roomId) && Internal.equals(this.connectingUserCount, o.connectingUserCount) && Internal.equals(this.connectedUserCount, o.connectedUserCount) && Internal.equals(this.engine, o.engine);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 is treated as not yet computed, so a message that hashes to exactly
        // 0 recomputes it every time.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Builds the hash field by field, multiplying by 37 before each addition and using 0 for
        // null; int overflow simply wraps. For example, with unknown hash U, roomId=7, counts 2
        // and 3, and engine null, the value is (((U*37+7)*37+2)*37+3)*37+0.
        int i = ((unknownFields().hashCode() * 37) + (this.roomId != null ? this.roomId.hashCode() : 0)) * 37;
        Integer num = this.connectingUserCount;
        // i2 stays 0 unless engine is set, which gives a null engine the same 0 contribution as
        // the other null fields.
        int i2 = 0;
        int hashCode2 = (i + (num != null ? num.hashCode() : 0)) * 37;
        Integer num2 = this.connectedUserCount;
        int hashCode3 = (hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 37;
        String str = this.engine;
        if (str != null) {
            i2 = str.hashCode();
        }
        int i3 = hashCode3 + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only non-null fields are printed. An all-null message prints RoomStatus{}, because
        // replace on an empty builder clamps its end to 0 and just inserts the prefix.
        if (this.roomId != null) {
            sb.append(", roomId=");
            sb.append(this.roomId);
        }
        if (this.connectingUserCount != null) {
            sb.append(", connectingUserCount=");
            sb.append(this.connectingUserCount);
        }
        if (this.connectedUserCount != null) {
            sb.append(", connectedUserCount=");
            sb.append(this.connectedUserCount);
        }
        if (this.engine != null) {
            sb.append(", engine=");
            sb.append(this.engine);
        }
        StringBuilder replace = sb.replace(0, 2, "RoomStatus{");
        replace.append('}');
        return replace.toString();
    }

    @Override
    public RoomStatus.Builder newBuilder() {
      RoomStatus.Builder builder = new RoomStatus.Builder();
      // Copies every field, including the unknown bytes, so calling build on the untouched copy
      // yields an equal message.
      builder.connectedUserCount = connectedUserCount;
      builder.connectingUserCount = connectingUserCount;
      builder.engine = engine;
      builder.roomId = roomId;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<RoomStatus, Builder> {
        public Integer connectedUserCount;

        public Integer connectingUserCount;

        public String engine;

        public Long roomId;

        public RoomStatus build() {
            return new RoomStatus(this.roomId, this.connectingUserCount, this.connectedUserCount, this.engine, super.buildUnknownFields());
        }

        public Builder setConnectedUserCount(Integer connectedUserCount) {
            this.connectedUserCount = connectedUserCount;
            return this;
        }

        public Builder setConnectingUserCount(Integer connectingUserCount) {
            this.connectingUserCount = connectingUserCount;
            return this;
        }

        public Builder setEngine(String engine) {
            this.engine = engine;
            return this;
        }

        public Builder setRoomId(Long roomId) {
            this.roomId = roomId;
            return this;
        }
    }

    private static final class RoomStatusAdapter extends ProtoAdapter<RoomStatus> {
        public RoomStatusAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomStatus.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, RoomStatus value) throws IOException {
            encodeBody(writer, value);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(RoomStatus value) {
            return encodedBodySize(value);
        }

        public void encodeBody(ProtoWriter writer, RoomStatus value) throws IOException {
            // encodeWithTag skips null fields, so only set fields take bytes. The unknown fields
            // follow the known ones.
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.roomId);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.connectingUserCount);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.connectedUserCount);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.engine);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Must stay in step with encodeBody, because the sum is the length prefix used when
         * RoomStatus is nested inside another message.
         */
        public int encodedBodySize(RoomStatus value) {
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.roomId) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.connectingUserCount) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.connectedUserCount) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.engine) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public RoomStatus decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // -1 marks the end of the message. Fields may arrive in any order, and a repeated
                // tag keeps the last value.
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (nextTag == 1) {
                    builder.setRoomId(ProtoAdapter.UINT64.decode(reader));
                } else if (nextTag == 2) {
                    builder.setConnectingUserCount(ProtoAdapter.UINT32.decode(reader));
                } else if (nextTag == 3) {
                    builder.setConnectedUserCount(ProtoAdapter.UINT32.decode(reader));
                } else if (nextTag != 4) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setEngine(ProtoAdapter.STRING.decode(reader));
                }
            }
        }
        @Override
        public RoomStatus redact(RoomStatus value) {
          // Drops only the unknown fields; the four named fields are copied unchanged.
          return value.newBuilder().clearUnknownFields().build();
        }
    }
}
