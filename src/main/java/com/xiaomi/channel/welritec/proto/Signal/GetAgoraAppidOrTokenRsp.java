/*
 * Holds a protobuf response message with an unsigned 32-bit ret on tag 1 and two strings, token on
 * tag 2 and sdkappid on tag 3. The nested Builder assembles it, and the nested Adapter, held in
 * ADAPTER, reads and writes it. Decoding moves each tag from the reader into a Builder and then
 * builds the immutable message. encodeFields and encodedFieldsSize cover the same tags in the same
 * order and then add the unknown fields kept from decoding. getRet and getSdkappid turn a missing
 * field into 0 or an empty string, while the public fields stay null when absent.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetAgoraAppidOrTokenRsp extends Message<GetAgoraAppidOrTokenRsp, GetAgoraAppidOrTokenRsp.Builder> {
  public static final ProtoAdapter ADAPTER = new Adapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RET = 0;

  public final Integer ret;

  public final String token;

  public final String sdkappid;

  public GetAgoraAppidOrTokenRsp(Integer ret, String token, String sdkappid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    this.token = token;
    this.sdkappid = sdkappid;
  }

  /**
   * A null ret means tag 1 was absent or never set. Returning DEFAULT_RET lets callers test the
   * result code without a null check.
   */
  public Integer getRet() {
    if (ret != null) {
        return ret;
    }
    return DEFAULT_RET;
  }

  public String getSdkappid() {
    if (sdkappid != null) {
        return sdkappid;
    }
    return "";
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAgoraAppidOrTokenRsp)) return false;
    GetAgoraAppidOrTokenRsp o = (GetAgoraAppidOrTokenRsp) other;
    // Unknown fields are compared first and count toward equality, so responses that differ only
    // in unread tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(ret, o.ret)
        && com.squareup.wire.internal.Internal.equals(token, o.token)
        && com.squareup.wire.internal.Internal.equals(sdkappid, o.sdkappid);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result. For ret=1 with token and sdkappid null the
    // value is ((U*37+1)*37)*37, U being the unknown-fields hash, and overflow wraps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ret != null ? ret.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (sdkappid != null ? sdkappid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ret != null) builder.append(", ret=").append(ret);
    if (token != null) builder.append(", token=").append(token);
    if (sdkappid != null) builder.append(", sdkappid=").append(sdkappid);
    // Each part starts with ", ", which the replace turns into the prefix. ret=0 with sdkappid "a"
    // and no token gives the prefix followed by "ret=0, sdkappid=a}"; with all fields null it
    // gives the prefix followed by "}".
    return builder.replace(0, 2, "GetAgoraAppidOrTokenRsp{").append('}').toString();
  }

  @Override
  public GetAgoraAppidOrTokenRsp.Builder newBuilder() {
    GetAgoraAppidOrTokenRsp.Builder builder = new GetAgoraAppidOrTokenRsp.Builder();
    builder.ret = ret;
    builder.token = token;
    builder.sdkappid = sdkappid;
    builder.addUnknownFields(unknownFields());
    // Unknown fields travel with the builder, so a copy made through it still encodes tags this
    // class does not read.
    return builder;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<GetAgoraAppidOrTokenRsp, Builder> {
    public Integer ret;

    public String token;

    public String sdkappid;

    public Builder() {
    }

    public Builder setRet(Integer ret) {
      this.ret = ret;
      return this;
    }

    public Builder setToken(String token) {
      this.token = token;
      return this;
    }

    public Builder setSdkappid(String sdkappid) {
      this.sdkappid = sdkappid;
      return this;
    }

    @Override
    public GetAgoraAppidOrTokenRsp build() {
      return new GetAgoraAppidOrTokenRsp(ret, token, sdkappid, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter {
    public Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAgoraAppidOrTokenRsp.class);
    }

    @Override
    public void encode(ProtoWriter writer, Object value) throws IOException {
      encodeFields(writer, (GetAgoraAppidOrTokenRsp) value);
    }

    @Override
    public int encodedSize(Object value) {
      return encodedFieldsSize((GetAgoraAppidOrTokenRsp) value);
    }

    @Override
    public GetAgoraAppidOrTokenRsp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local token is the reader's nesting handle for beginMessage and endMessage, not the
      // token field of the message; the two must be kept apart when editing this method.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
              builder.setRet(ProtoAdapter.UINT32.decode(reader));
              break;
          case 2:
              builder.setToken(ProtoAdapter.STRING.decode(reader));
              break;
          case 3:
              builder.setSdkappid(ProtoAdapter.STRING.decode(reader));
              break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognized tags are decoded with the raw adapter for their wire encoding and kept,
            // so they survive into unknownFields.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * This must match decode and encodedFieldsSize tag for tag. Tags 2 and 3 share the adapter STRING.
     */
    public void encodeFields(ProtoWriter writer, GetAgoraAppidOrTokenRsp value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.ret);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdkappid);
      writer.writeBytes(value.unknownFields());
    }

    public int encodedFieldsSize(GetAgoraAppidOrTokenRsp value) {
      // A token of "abc" adds 5 bytes: key byte, one length byte and three UTF-8 bytes. ret=1 adds
      // 2 more, giving 7 before sdkappid and unknown fields.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.ret)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdkappid)
          + value.unknownFields().size();
    }
    @Override
    public Object redact(Object value) {
      // Redaction keeps ret, token and sdkappid and strips only the unknown fields.
      return ((GetAgoraAppidOrTokenRsp) value).newBuilder().clearUnknownFields().build();
    }
  }
}
