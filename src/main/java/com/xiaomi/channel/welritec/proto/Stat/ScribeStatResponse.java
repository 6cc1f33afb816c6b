/*
 * Carries the reply to a stat request as a protobuf message with one optional field, code (tag 1,
 * UINT32), plus any unknown fields. ADAPTER decodes tag 1 into code and keeps every other tag as
 * an unknown field; it encodes code followed by the unknown bytes. Builder and newBuilder convert
 * between the immutable message and its mutable form, and getCode reads code with 0 in place of
 * null.
 */
package com.xiaomi.channel.welritec.proto.Stat;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class ScribeStatResponse extends Message<ScribeStatResponse, ScribeStatResponse.Builder>
{
    public static final ProtoAdapter<ScribeStatResponse> ADAPTER;
    /**
     * Only getCode applies this default; the code field itself stays null when unset.
     */
    public static final Integer DEFAULT_CODE;
    private static final long serialVersionUID = 0L;
    public final Integer code;

    static {
        ADAPTER = new ScribeStatResponseAdapter();
        DEFAULT_CODE = 0;
    }

    /**
     * Keeps code as given, null meaning unset, and passes the unknown-field bytes to Message.
     */
    public ScribeStatResponse(final Integer code, final ByteString byteString) {
        super(ScribeStatResponse.ADAPTER, byteString);
        this.code = code;
    }

    /**
     * Returns code, or DEFAULT_CODE (0) when it is null. The result therefore cannot tell an
     * absent code from an explicit 0; reading the field directly can.
     */
    public Integer getCode() {
        Integer default_CODE;
        if (this.code == null) {
            default_CODE = ScribeStatResponse.DEFAULT_CODE;
        }
        else {
            default_CODE = this.code;
        }
        return default_CODE;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScribeStatResponse)) {
            return false;
        }
        final ScribeStatResponse scribeStatResponse = (ScribeStatResponse)o;
        return this.unknownFields().equals(scribeStatResponse.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.code, scribeStatResponse.code);
    }

    /**
     * Cached the same way as in the request, with 0 meaning not yet computed. The result is u*37
     * plus the code's hash, where u is the unknown-field hash; with code 3 that gives u*37 + 3,
     * because an Integer hashes to its own value.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            final int hashCode = this.unknownFields().hashCode();
            final Integer code = this.code;
            int hashCode2;
            if (code != null) {
                hashCode2 = code.hashCode();
            }
            else {
                hashCode2 = 0;
            }
            result = hashCode * 37 + hashCode2;
            this.hashCode = result;
        }
        return result;
    }

    /**
     * A null code gives ScribeStatResponse{}, because replace on an empty builder only inserts;
     * code 200 gives ScribeStatResponse{code=200}.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.code != null) {
            sb.append(", code=");
            sb.append(this.code);
        }
        return sb.replace(0, 2, "ScribeStatResponse{").append('}').toString();
    }

/**
 * Copies code and the unknown-field bytes, so building the result unchanged gives an equal
 * response. redact depends on this copy.
 */
@Override
public ScribeStatResponse.Builder newBuilder() {
  ScribeStatResponse.Builder builder = new ScribeStatResponse.Builder();
  builder.code = code;
  builder.addUnknownFields(unknownFields());
  return builder;
}

    public static final class Builder extends Message.Builder<ScribeStatResponse, Builder>
    {
        /**
         * Null leaves code unset in the built message.
         */
        public Integer code;

        @Override
        public ScribeStatResponse build() {
            return new ScribeStatResponse(this.code, super.buildUnknownFields());
        }

        public Builder setCode(final Integer code) {
            this.code = code;
            return this;
        }
    }

    private static final class ScribeStatResponseAdapter extends ProtoAdapter<ScribeStatResponse>
    {
        public ScribeStatResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ScribeStatResponse.class);
        }

        @Override
        public ScribeStatResponse decode(final ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            final long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                if (tag != 1) {
                    final FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
                else {
                    builder.setCode(ProtoAdapter.UINT32.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(final ProtoWriter writer, final ScribeStatResponse scribeStatResponse) throws IOException {
            writeFields(writer, scribeStatResponse);
        }

        @Override
        public int encodedSize(final ScribeStatResponse scribeStatResponse) {
            return this.computeSize(scribeStatResponse);
        }

        public int computeSize(final ScribeStatResponse scribeStatResponse) {
            // A null code contributes 0, so an empty response's size is just its unknown-field
            // byte count.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, scribeStatResponse.code) + scribeStatResponse.unknownFields().size();
        }

        public void writeFields(final ProtoWriter writer, final ScribeStatResponse scribeStatResponse) throws IOException {
            // Skipped when code is null; the unknown bytes always follow, copied as stored.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, scribeStatResponse.code);
            writer.writeBytes(scribeStatResponse.unknownFields());
        }
    @Override
    public ScribeStatResponse redact(ScribeStatResponse value) {
      return value.newBuilder().clearUnknownFields().build();
    }
    }
}
