/*
 * Holds a protobuf request message with a single unsigned 64-bit uid on tag 1. The nested Builder
 * assembles it, and the nested Adapter, held in ADAPTER, reads and writes it. decode reads tags
 * into a Builder until the reader reports the end, keeping unrecognized tags as unknown fields.
 * encodeFields writes uid and then those unknown fields back out. A missing uid stays null, and
 * DEFAULT_UID holds its 0 default.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetTencentyunTokenReq extends Message<GetTencentyunTokenReq, GetTencentyunTokenReq.Builder> {
  public static final ProtoAdapter ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_UID = 0L;

  /**
   * Java's Long is signed, so a uint64 uid at or above 2^63 arrives as a negative Long.
   */
  public final Long uid;

  public GetTencentyunTokenReq(Long uid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTencentyunTokenReq)) return false;
    GetTencentyunTokenReq o = (GetTencentyunTokenReq) other;
    // Equality covers the unknown fields as well as uid, so an extra unread tag makes two
    // otherwise equal requests differ.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(uid, o.uid);
  }

  @Override
  public int hashCode() {
    // A zero in hashCode means not yet computed. A hash that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // For uid=2, Long.hashCode gives 2, so the result is U*37+2, where U is the unknown-fields
      // hash.
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    // The replace swaps the leading ", " for the prefix, giving the prefix plus "uid=2}" for
    // uid=2. With uid null the builder is empty, replace clamps to length 0, and the output is the
    // prefix plus "}".
    return builder.replace(0, 2, "GetTencentyunTokenReq{").append('}').toString();
  }

  @Override
  public GetTencentyunTokenReq.Builder newBuilder() {
    GetTencentyunTokenReq.Builder builder = new GetTencentyunTokenReq.Builder();
    builder.uid = uid;
    // Unknown fields are copied too, so a message rebuilt from this builder still writes the tags
    // decode kept.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetTencentyunTokenReq, Builder> {
    public Long uid;

    public Builder() {
    }

    public Builder setUid(Long uid) {
      this.uid = uid;
      return this;
    }

    @Override
    public GetTencentyunTokenReq build() {
      return new GetTencentyunTokenReq(uid, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, GetTencentyunTokenReq.class);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeFields(writer, (GetTencentyunTokenReq) value);
    }

    @Override
    public int encodedSize(Object value) {
      return encodedFieldsSize((GetTencentyunTokenReq) value);
    }

    @Override
    public GetTencentyunTokenReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This token must be handed back to endMessage after the loop ends at -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
              builder.setUid(ProtoAdapter.UINT64.decode(reader));
              break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Tags other than 1 are read with the raw adapter for their wire encoding and kept on
            // the builder.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * This must use the same adapter, UINT64, as decode and encodedFieldsSize.
     */
    public void encodeFields(ProtoWriter writer, GetTencentyunTokenReq value) throws IOException {
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
      writer.writeBytes(value.unknownFields());
    }

    public int encodedFieldsSize(GetTencentyunTokenReq value) {
      // uid=1 takes 2 bytes, one key byte and one varint byte, and uid=300 takes 3, before the
      // unknown-field bytes are added.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid)
          + value.unknownFields().size();
    }
    @Override
    public Object redact(Object value) {
      // Redaction keeps uid and drops only the unknown fields.
      return ((GetTencentyunTokenReq) value).newBuilder().clearUnknownFields().build();
    }
  }
}
