/*
 * Holds a protobuf request message with an unsigned 64-bit uid on tag 1, an unsigned 32-bit type
 * on tag 2 and an unsigned 64-bit roomid on tag 3. The nested Builder assembles it, and the nested
 * Adapter, published as ADAPTER, reads and writes it. decode fills a Builder from the reader and
 * builds an immutable message. encodeFields and encodedFieldsSize walk the same three tags in the
 * same order and then append any unknown fields carried over from decoding. Absent fields stay
 * null, and the DEFAULT_ constants hold their zero values.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetAgoraAppidOrTokenReq extends Message<GetAgoraAppidOrTokenReq, GetAgoraAppidOrTokenReq.Builder> {
  public static final ProtoAdapter ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_UID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * This reuses the Long held by DEFAULT_UID, so both defaults are the same 0L object. DEFAULT_UID
   * must be initialised first, which declaration order ensures here.
   */
  public static final Long DEFAULT_ROOMID = DEFAULT_UID;

  /**
   * Java's Long is signed, so a uint64 uid at or above 2^63 reads back as a negative Long; roomid
   * behaves the same way.
   */
  public final Long uid;

  public final Integer type;

  public final Long roomid;

  public GetAgoraAppidOrTokenReq(Long uid, Integer type, Long roomid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.type = type;
    this.roomid = roomid;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAgoraAppidOrTokenReq)) return false;
    GetAgoraAppidOrTokenReq o = (GetAgoraAppidOrTokenReq) other;
    // Unknown fields take part in equality, so two requests with the same uid, type and roomid but
    // different unread tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(uid, o.uid)
        && com.squareup.wire.internal.Internal.equals(type, o.type)
        && com.squareup.wire.internal.Internal.equals(roomid, o.roomid);
  }

  @Override
  public int hashCode() {
    // A zero in hashCode means not yet computed. A hash that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (roomid != null ? roomid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (type != null) builder.append(", type=").append(type);
    if (roomid != null) builder.append(", roomid=").append(roomid);
    // The leading ", " of the first appended part is replaced by the prefix. For uid=7 and
    // roomid=9 with no type, the output is the prefix followed by "uid=7, roomid=9}".
    return builder.replace(0, 2, "GetAgoraAppidOrTokenReq{").append('}').toString();
  }

  @Override
  public GetAgoraAppidOrTokenReq.Builder newBuilder() {
    GetAgoraAppidOrTokenReq.Builder builder = new GetAgoraAppidOrTokenReq.Builder();
    builder.uid = uid;
    builder.type = type;
    builder.roomid = roomid;
    // Carrying the unknown fields into the builder means an edited copy still encodes every tag
    // the original was decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetAgoraAppidOrTokenReq, Builder> {
    public Long uid;

    public Integer type;

    public Long roomid;

    public Builder() {
    }

    public Builder setUid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder setType(Integer type) {
      this.type = type;
      return this;
    }

    public Builder setRoomid(Long roomid) {
      this.roomid = roomid;
      return this;
    }

    @Override
    public GetAgoraAppidOrTokenReq build() {
      // buildUnknownFields gathers every unknown field added during decode or copied in by
      // newBuilder into the one ByteString the constructor keeps.
      return new GetAgoraAppidOrTokenReq(uid, type, roomid, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAgoraAppidOrTokenReq.class);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeFields(writer, (GetAgoraAppidOrTokenReq) value);
    }

    @Override
    public int encodedSize(Object value) {
      return encodedFieldsSize((GetAgoraAppidOrTokenReq) value);
    }

    @Override
    public GetAgoraAppidOrTokenReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This token must reach endMessage once nextTag has returned -1, or the reader cannot close
      // this message.
      long token = reader.beginMessage();
      // Tags 1 and 3 use the same adapter, UINT64, as in encodeFields, and tag 2 uses UINT32. The adapter
      // for each tag must match on both sides. A repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
              builder.setUid(ProtoAdapter.UINT64.decode(reader));
              break;
          case 2:
              builder.setType(ProtoAdapter.UINT32.decode(reader));
              break;
          case 3:
              builder.setRoomid(ProtoAdapter.UINT64.decode(reader));
              break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is read with the raw adapter for its wire encoding and stored on the
            // builder, so it passes through unchanged.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    public void encodeFields(ProtoWriter writer, GetAgoraAppidOrTokenReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.type);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomid);
      writer.writeBytes(value.unknownFields());
    }

    public int encodedFieldsSize(GetAgoraAppidOrTokenReq value) {
      // For uid=300 tag 1 costs 3 bytes: one key byte plus a two-byte varint, since 300 needs nine
      // bits. type=1 adds 2 more.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid)
          + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.type)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomid)
          + value.unknownFields().size();
    }
    @Override
    public Object redact(Object value) {
      // Redaction keeps all three fields and drops only the unknown fields.
      return ((GetAgoraAppidOrTokenReq) value).newBuilder().clearUnknownFields().build();
    }
  }
}
