/*
 * Holds a protobuf message with two optional fields: an unsigned 32-bit type on tag 1 and raw
 * bytes ext on tag 2. The nested Builder assembles it, and the nested Adapter, published as
 * ADAPTER, turns it to and from bytes. Decoding fills a Builder tag by tag, keeps any tags it does
 * not know as unknown fields, and then builds the immutable message. Encoding writes tag 1, then
 * tag 2, then those unknown fields. An absent field stays null, and the two getters map null to a
 * default.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class ExtCustom extends Message<ExtCustom, ExtCustom.Builder> {
  public static final ProtoAdapter ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  public static final ByteString DEFAULT_EXT = ByteString.EMPTY;

  public final Integer type;

  public final ByteString ext;

  public ExtCustom(Integer type, ByteString ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.ext = ext;
  }

  /**
   * The ext field itself keeps null, so a message with no ext and one with an empty ext still
   * differ in toString and equals, even though this getter returns the same value for both.
   */
  public ByteString getExt() {
    if (ext != null) {
        return ext;
    }
    return ByteString.EMPTY;
  }

  public Integer getType() {
    if (type != null) {
        return type;
    }
    return DEFAULT_TYPE;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtCustom)) return false;
    ExtCustom o = (ExtCustom) other;
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(type, o.type)
        && com.squareup.wire.internal.Internal.equals(ext, o.ext);
  }

  @Override
  public int hashCode() {
    // A zero in hashCode means the hash has not been computed yet. A hash that really works out to 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in by multiplying by 37 and adding its hash, and int overflow simply
      // wraps. For type=5 and no ext the result is (U*37+5)*37, where U is the unknown-fields
      // hash.
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (ext != null ? ext.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (ext != null) builder.append(", ext=").append(ext);
    // Every appended part begins with a two-character separator, so replacing characters 0 to 2
    // swaps the first ", " for the class prefix: type=5 with no ext gives "ExtCustom{type=5}".
    // With both fields null the builder is empty, replace clamps the end to the length, and the
    // result is "ExtCustom{}".
    return builder.replace(0, 2, "ExtCustom{").append('}').toString();
  }

  @Override
  public ExtCustom.Builder newBuilder() {
    ExtCustom.Builder builder = new ExtCustom.Builder();
    builder.type = type;
    builder.ext = ext;
    // Unknown fields are copied as well, so a message rebuilt from this builder still re-encodes
    // the tags this class does not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ExtCustom, Builder> {
    public Integer type;

    public ByteString ext;

    public Builder() {
    }

    public Builder setType(Integer type) {
      this.type = type;
      return this;
    }

    public Builder setExt(ByteString ext) {
      this.ext = ext;
      return this;
    }

    @Override
    public ExtCustom build() {
      return new ExtCustom(type, ext, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ExtCustom.class);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeFields(writer, (ExtCustom) value);
    }

    @Override
    public int encodedSize(Object value) {
      return encodedFieldsSize((ExtCustom) value);
    }

    @Override
    public ExtCustom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage after the loop has read up to the
      // -1 end marker; together they bound this message inside the reader.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
              builder.setType(ProtoAdapter.UINT32.decode(reader));
              break;
          case 2:
              builder.setExt(ProtoAdapter.BYTES.decode(reader));
              break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognized tag is read with the raw adapter for its wire encoding and kept on
            // the builder, so it ends up in unknownFields and encodeFields writes it back out.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    public void encodeFields(ProtoWriter writer, ExtCustom value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    public int encodedFieldsSize(ExtCustom value) {
      // With type=5 and a 3-byte ext the size is 2 bytes for tag 1 (key byte and one varint byte)
      // plus 5 for tag 2 (key byte, length byte and 3 data bytes), 7 in all before unknown fields.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.ext)
          + value.unknownFields().size();
    }
    @Override
    public Object redact(Object value) {
      // Redaction keeps type and ext and drops only the unknown fields.
      return ((ExtCustom) value).newBuilder().clearUnknownFields().build();
    }
  }
}
