/*
 * Holds a Wire protobuf message with one unsigned 32-bit return code at tag 1. A builder creates
 * or copies the message, and an adapter encodes, sizes, redacts and decodes it. Decoding fills a
 * fresh builder tag by tag until the reader reports the end, keeps any unrecognised field as raw
 * unknown bytes, then builds an immutable instance. Encoding writes tag 1 and then replays those
 * unknown bytes, so unrecognised data survives a decode and re-encode round trip. To change a
 * message, call newBuilder, a setter and build.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import okio.ByteString;
import util.ToStringFormatter;

public final class UpdateUserSettingC2sRsp
        extends Message<UpdateUserSettingC2sRsp, UpdateUserSettingC2sRsp.UpdateUserSettingC2sRspBuilder> {
    /**
     * Every constructor passes this adapter to the superclass, and decode uses it.
     */
    public static final ProtoAdapter<UpdateUserSettingC2sRsp> ADAPTER = new UpdateUserSettingC2sRspAdapter();

    /**
     * Only getRetCode reports this value when retCode is unset; encode never writes it to the
     * wire.
     */
    public static final Integer DEFAULT_RETCODE = 0;

    public static final long serialVersionUID = 0L;

    /**
     * Null means absent: encode then writes nothing for tag 1, and encodedSize counts 0 for it.
     * UINT32 is held in a signed Integer, so codes at or above 2^31 read back negative.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer retCode;

    /**
     * Starts with empty unknown fields, so the result equals a built message that has the same
     * code and no extra data.
     */
    public UpdateUserSettingC2sRsp(Integer retCode) {
        this(retCode, ByteString.EMPTY);
    }

    public UpdateUserSettingC2sRsp(Integer retCode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.retCode = retCode;
    }

    /**
     * An IOException from malformed input is rethrown unchecked through sneakyThrow, so callers
     * see it without a throws clause.
     */
    public static final UpdateUserSettingC2sRsp decode(byte[] bytes) {
        try {
            return ADAPTER.decode(bytes);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpdateUserSettingC2sRsp)) {
            return false;
        }
        UpdateUserSettingC2sRsp updateUserSettingC2sRsp = (UpdateUserSettingC2sRsp) obj;
        // retCode is compared null-aware, so an unset code equals only another unset code.
        return unknownFields().equals(updateUserSettingC2sRsp.unknownFields()) && (this.retCode == null ? updateUserSettingC2sRsp.retCode == null : this.retCode.equals(updateUserSettingC2sRsp.retCode));
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash has not been computed yet; a message whose hash really is 0 is
        // recomputed on each call and gets the same result.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // An unset retCode adds 0.
        int hashCode = (unknownFields().hashCode() * 37) + (this.retCode != null ? this.retCode.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public Integer getRetCode() {
        Integer retCode = this.retCode;
        // An unset code reads as 0, the same as an explicit 0, so use hasRetCode when absence
        // matters.
        return retCode == null ? DEFAULT_RETCODE : retCode;
    }

    public boolean hasRetCode() {
        return this.retCode != null;
    }

    @Override
    public UpdateUserSettingC2sRspBuilder newBuilder() {
        // The builder gets copies of the references to retCode and the unknown fields, so editing
        // the builder leaves this message unchanged.
        UpdateUserSettingC2sRspBuilder updateUserSettingC2sRspBuilder = new UpdateUserSettingC2sRspBuilder();
        updateUserSettingC2sRspBuilder.retCode = this.retCode;
        updateUserSettingC2sRspBuilder.addUnknownFields(unknownFields());
        return updateUserSettingC2sRspBuilder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The entry carries its own leading separator and is appended even when retCode is null,
        // which prints retCode=null.
        sb.append(", retCode=");
        sb.append(this.retCode);
        return ToStringFormatter.format(sb, 0, 2, "UpdateUserSettingC2sRsp{", '}');
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A mutable holder with no checks: retCode may stay null, and build snapshots the current
     * state into a new message.
     */
    public static final class UpdateUserSettingC2sRspBuilder
            extends com.squareup.wire.Message.Builder<UpdateUserSettingC2sRsp, UpdateUserSettingC2sRspBuilder> {
        public Integer retCode;

        @Override
        public UpdateUserSettingC2sRsp build() {
            return new UpdateUserSettingC2sRsp(this.retCode, super.buildUnknownFields());
        }

        public UpdateUserSettingC2sRspBuilder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }
    }

    public static final class UpdateUserSettingC2sRspAdapter extends ProtoAdapter<UpdateUserSettingC2sRsp> {
        public UpdateUserSettingC2sRspAdapter() {
            // With LENGTH_DELIMITED, an enclosing message writes this one as a length-prefixed
            // block.
            super(FieldEncoding.LENGTH_DELIMITED, UpdateUserSettingC2sRsp.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, UpdateUserSettingC2sRsp updateUserSettingC2sRsp) {
            try {
                ProtoAdapter.UINT32.encodeWithTag(protoWriter, 1, updateUserSettingC2sRsp.retCode);
                // The unknown bytes are written after the known field, so fields a decode did not
                // recognise are kept when the message is sent on.
                protoWriter.writeBytes(updateUserSettingC2sRsp.unknownFields());
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public int encodedSize(UpdateUserSettingC2sRsp updateUserSettingC2sRsp) {
            // For retCode 5 this is one key byte plus one varint byte, 2 in total, plus the raw
            // unknown byte count.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, updateUserSettingC2sRsp.retCode) + updateUserSettingC2sRsp.unknownFields().size();
        }

        @Override
        public UpdateUserSettingC2sRsp redact(UpdateUserSettingC2sRsp updateUserSettingC2sRsp) {
            UpdateUserSettingC2sRspBuilder newBuilder = updateUserSettingC2sRsp.newBuilder();
            // Only the unknown fields are dropped; retCode is kept as it was.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public UpdateUserSettingC2sRsp decode(ProtoReader protoReader) {
            try {
                UpdateUserSettingC2sRspBuilder updateUserSettingC2sRspBuilder = new UpdateUserSettingC2sRspBuilder();
                // The token must go back to endMessage after the loop so the reader leaves this
                // message's bounds correctly.
                long beginMessage = protoReader.beginMessage();
                while (true) {
                    int nextTag = protoReader.nextTag();
                    if (nextTag == -1) {
                        break;
                    } else if (nextTag != 1) {
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // stored rather than skipped.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        updateUserSettingC2sRspBuilder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        // If tag 1 appears more than once, each later value overwrites the earlier
                        // one, so the last wins.
                        updateUserSettingC2sRspBuilder.setRetCode(ProtoAdapter.UINT32.decode(protoReader));
                    }
                }
                protoReader.endMessage(beginMessage);
                return updateUserSettingC2sRspBuilder.build();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
