/*
 * Holds a protobuf message with an optional uint64 uid under tag 1 and an optional uint32
 * supportEngine under tag 2, plus any unknown fields kept as raw bytes. ProtoAdapter2 decodes
 * bytes into a Builder and builds the immutable message from it. Its encode() and encodedSize()
 * walk the same fields in the same order, so a writer can size a message before writing it.
 * newBuilder() copies the fields and the unknown bytes back into a Builder, and redact() uses it
 * to drop the unknown fields. Either field may be null: getSupportEngine() substitutes 0, and
 * equals, hashCode and toString each handle null explicitly.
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

public final class EngineItemInfo extends Message<EngineItemInfo, EngineItemInfo.Builder> {
    /**
     * The one adapter instance, handed to the Message superclass by the constructor and used by
     * other messages that nest this one. For example, GetEngineC2sRsp decodes its tag-2 list
     * through it.
     */
    public static final ProtoAdapter ADAPTER = new ProtoAdapter2();
    /**
     * Returned by getSupportEngine() when supportEngine was absent from the message.
     */
    public static final Integer DEFAULT_SUPPORT_ENGINE = 0;
    public static final Long DEFAULT_UID = 0L;
    private static final long serialVersionUID = 0;
    public final Integer supportEngine;
    public final Long uid;

    /**
     * Neither field is checked, so a message with both fields null is valid. byteString carries
     * the unknown fields, which encode() writes back unchanged.
     */
    public EngineItemInfo(Long uid, Integer supportEngine, ByteString byteString) {
        super(ADAPTER, byteString);
        this.uid = uid;
        this.supportEngine = supportEngine;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EngineItemInfo)) {
            return false;
        }
        EngineItemInfo engineItemInfo = (EngineItemInfo) obj;
        // Both fields are compared null-aware through Internal.equals. Two messages with equal
        // fields but different unknown-field bytes are not equal.
        if (!unknownFields().equals(engineItemInfo.unknownFields()) || !Internal.equals(this.uid, engineItemInfo.uid) || !Internal.equals(this.supportEngine, engineItemInfo.supportEngine)) {
            return false;
        }
        return true;
    }

    /**
     * Gives 0 instead of null, so a caller cannot tell an absent field from an explicit 0.
     */
    public Integer getSupportEngine() {
        if (this.supportEngine == null) {
            return DEFAULT_SUPPORT_ENGINE;
        }
        return this.supportEngine;
    }

    @Override
    public int hashCode() {
        // The result is stored in hashCode and reused. A 0 there means not yet computed, so a hash that
        // really is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i == 0) {
            int hashCode = unknownFields().hashCode() * 37;
            int i2 = 0;
            // A null field contributes 0. The formula is (unknownFields().hashCode()*37 + uid hash)*37 +
            // supportEngine hash.
            int hashCode2 = (hashCode + (this.uid != null ? this.uid.hashCode() : 0)) * 37;
            if (this.supportEngine != null) {
                i2 = this.supportEngine.hashCode();
            }
            i = hashCode2 + i2;
            this.hashCode = i;
        }
        return i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Null fields are left out, and every part starts with ", " so the first two characters
        // can be swapped for the prefix below. For example, uid 5 alone gives ", uid=5", which
        // becomes "EngineItemInfo{uid=5}". With both fields null the builder is empty, and
        // replace(0, 2, ...) just inserts the prefix, giving "EngineItemInfo{}".
        if (this.uid != null) {
            stringBuilder.append(", uid=");
            stringBuilder.append(this.uid);
        }
        if (this.supportEngine != null) {
            stringBuilder.append(", supportEngine=");
            stringBuilder.append(this.supportEngine);
        }
        StringBuilder replace = stringBuilder.replace(0, 2, "EngineItemInfo{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter2 extends ProtoAdapter {
        public ProtoAdapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, EngineItemInfo.class);
        }

        @Override
        public EngineItemInfo decode(ProtoReader reader) throws IOException {
            // Builder fields start null, so a field missing from the input stays null in the
            // result rather than taking a default.
            Builder builder = new Builder();
            // The token from beginMessage() must be handed back to endMessage() once the loop ends. endMessage() is reached
            // only after nextTag() returns -1.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    if (tag != 2) {
                        // Unknown tag: keep its raw value
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        // A repeated tag 2 overwrites the earlier value, so the last one read
                        // wins.
                        builder.setSupportEngine(ProtoAdapter.UINT32.decode(reader));
                    }
                } else {
                    builder.setUid(ProtoAdapter.UINT64.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * With Wire, a null field adds nothing to the size, just as encodeWithTag writes nothing
         * for it.
         */
        public int encodedSize(EngineItemInfo engineItemInfo) {
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, engineItemInfo.uid) + ProtoAdapter.UINT32.encodedSizeWithTag(2, engineItemInfo.supportEngine) + engineItemInfo.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            // Bridges the raw ProtoAdapter signature to the typed overload. An argument of another
            // type fails with ClassCastException.
            encode(writer, (EngineItemInfo) obj);
        }

        @Override
        public int encodedSize(Object obj) {
            return encodedSize((EngineItemInfo) obj);
        }

        /**
         * Writes tag 1, then tag 2, then the unknown-field bytes. Keep this in step with encodedSize().
         */
        public void encode(ProtoWriter writer, EngineItemInfo engineItemInfo) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, engineItemInfo.uid);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, engineItemInfo.supportEngine);
            writer.writeBytes(engineItemInfo.unknownFields());
        }
        @Override
        public Object redact(Object value) {
          // Keeps uid and supportEngine as they are and strips only the unknown fields.
          return ((EngineItemInfo) value).newBuilder().clearUnknownFields().build();
        }
    }

    @Override
    public EngineItemInfo.Builder newBuilder() {
      EngineItemInfo.Builder builder = new EngineItemInfo.Builder();
      // Unknown fields are copied too, so newBuilder().build() gives back an equal message.
      builder.supportEngine = supportEngine;
      builder.uid = uid;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<EngineItemInfo, Builder> {
        public Integer supportEngine;
        public Long uid;

        /**
         * No field is required, so build() never throws for missing values.
         */
        public EngineItemInfo build() {
            return new EngineItemInfo(this.uid, this.supportEngine, super.buildUnknownFields());
        }

        public Builder setSupportEngine(Integer supportEngine) {
            this.supportEngine = supportEngine;
            return this;
        }

        public Builder setUid(Long uid) {
            this.uid = uid;
            return this;
        }
    }
}
