/*
 * Holds two optional double values, agora and tencent, as an immutable Wire protobuf message, with
 * unknown fields kept as raw bytes. The getters report 0.0 for a missing value, while equals,
 * hashCode, toString and the adapter use the raw fields, where null means absent. The adapter
 * decodes tags 1 and 2 as fixed 64-bit doubles through the builder and writes them back in the
 * same order, followed by the unknown bytes.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class EngineChoiceParam
        extends Message<EngineChoiceParam, EngineChoiceParam.EngineChoiceParamBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter ADAPTER = new EngineChoiceParamAdapter();
    public static final Double DEFAULT_AGORA = 0.0;
    /**
     * Points to the same Double as DEFAULT_AGORA, so both defaults are 0.0.
     */
    public static final Double DEFAULT_TENCENT = DEFAULT_AGORA;

    public final Double agora;

    public final Double tencent;

    public EngineChoiceParam(Double agora, Double tencent, ByteString b) {
        super(ADAPTER, b);
        this.agora = agora;
        this.tencent = tencent;
    }

    /**
     * A null field returns 0.0, so an explicit 0.0 and an absent value cannot be told apart
     * through this getter.
     */
    public Double getAgora() {
        return this.agora == null ? DEFAULT_AGORA : this.agora;
    }


    public Double getTencent() {
        return this.tencent == null ? DEFAULT_TENCENT : this.tencent;
    }


    /**
     * Double.equals compares bit patterns, so two NaN values count as equal, while 0.0 and -0.0 do
     * not.
     */
    @Override
    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof EngineChoiceParam)) {
            return false;
        }
        EngineChoiceParam other = (EngineChoiceParam) paramObject;
        return unknownFields().equals(other.unknownFields()) && Internal
                .equals(this.agora, other.agora) && Internal.equals(this.tencent, other.tencent);
    }


    /**
     * Mixes the unknown bytes, then agora, then tencent, multiplying by 37 before each step and
     * adding 0 for null.
     */
    @Override
    public int hashCode() {
        // 哈希值计算一次后缓存
        int result = this.hashCode;
        // A cached value of 0 means "not computed", so a hash that really is 0 is recomputed each
        // time.
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        result = result * 37 + (this.agora != null ? this.agora.hashCode() : 0);
        result = result * 37 + (this.tencent != null ? this.tencent.hashCode() : 0);
        this.hashCode = result;
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.agora != null) {
            sb.append(", agora=").append(this.agora);
        }
        if (this.tencent != null) {
            sb.append(", tencent=").append(this.tencent);
        }
        // With only tencent=0.5 set, ", tencent=0.5" becomes "EngineChoiceParam{tencent=0.5}";
        // with neither set, the empty buffer yields "EngineChoiceParam{}".
        return sb.replace(0, 2, "EngineChoiceParam{").append('}').toString();
    }

        @Override
        public EngineChoiceParam.EngineChoiceParamBuilder newBuilder() {
          // Copies both values and the unknown bytes into a new builder, leaving this message
          // unchanged.
          EngineChoiceParam.EngineChoiceParamBuilder builder = new EngineChoiceParam.EngineChoiceParamBuilder();
          builder.agora = agora;
          builder.tencent = tencent;
          builder.addUnknownFields(unknownFields());
          return builder;
        }

    /**
     * Setters accept null, which leaves a value absent, and return the builder for chaining.
     */
    public static final class EngineChoiceParamBuilder
            extends Message.Builder<EngineChoiceParam, EngineChoiceParam.EngineChoiceParamBuilder> {
        public Double agora;

        public Double tencent;

        public EngineChoiceParam build() {
            return new EngineChoiceParam(this.agora, this.tencent, super.buildUnknownFields());
        }

        public EngineChoiceParamBuilder setAgora(Double agora) {
            this.agora = agora;
            return this;
        }


        public EngineChoiceParamBuilder setTencent(Double tencent) {
            this.tencent = tencent;
            return this;
        }
    }

    /**
     * LENGTH_DELIMITED makes this message carry a length prefix when nested inside another.
     */
    private static final class EngineChoiceParamAdapter
            extends ProtoAdapter {
        public EngineChoiceParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, EngineChoiceParam.class);
        }


        @Override
        public int encodedSize(Object value) {
            return encodedSize((EngineChoiceParam) value);
        }


        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encode(writer, (EngineChoiceParam) value);
        }


        @Override
        public EngineChoiceParam decode(ProtoReader reader)
                throws IOException {
            EngineChoiceParam.EngineChoiceParamBuilder builder = new EngineChoiceParam.EngineChoiceParamBuilder();
            long token = reader.beginMessage();


            int tag;
            // A repeated tag calls the setter again, so the last value wins; any tag other than 1
            // or 2 is kept as unknown bytes.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setAgora(ProtoAdapter.DOUBLE.decode(reader));
                        break;

                    case 2:
                        builder.setTencent(ProtoAdapter.DOUBLE.decode(reader));
                        break;

                    default:
                        // 保留未知字段
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter()
                                .decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }


        /**
         * Each present double is written as a one-byte key (9 for tag 1, 17 for tag 2) and 8 value
         * bytes; null values are skipped.
         */
        public void encode(ProtoWriter writer, EngineChoiceParam value)
                throws IOException {
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.agora);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.tencent);


            writer.writeBytes(value.unknownFields());
        }


        /**
         * Must match encode byte for byte: with agora=0.5 and tencent null the result is 9, and
         * with both set it is 18, plus any unknown bytes.
         */
        public int encodedSize(EngineChoiceParam value) {
            return ProtoAdapter.DOUBLE
                    .encodedSizeWithTag(1, value.agora) + ProtoAdapter.DOUBLE
                    .encodedSizeWithTag(2, value.tencent) + value.unknownFields()
                    .size();
        }
            /**
             * Returns a copy without the unknown bytes; agora and tencent are kept as they are.
             */
            @Override
            public Object redact(Object value) {
              return ((EngineChoiceParam) value).newBuilder().clearUnknownFields().build();
            }
    }
}
