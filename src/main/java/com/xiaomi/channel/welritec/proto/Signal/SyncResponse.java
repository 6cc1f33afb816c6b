/*
 * Models a sync response with an optional unsigned error code, error text, unsigned message count,
 * unsigned 64-bit timestamp, engine string and float engine ratio, using the Wire protobuf
 * runtime. The nested builder collects the values, build() freezes them into an immutable message,
 * and the nested adapter turns messages into protobuf bytes and back using tags 1 to 6. Every
 * field is a nullable boxed value where null means absent. The has methods report presence, and
 * the get methods substitute zero or an empty string. Unrecognised tags read during decode are
 * kept as unknown-field bytes, take part in equality and hashing, and are written back after the
 * known fields.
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
import util.ToStringFormatter;

public final class SyncResponse extends Message<SyncResponse, SyncResponse.SyncResponseBuilder> {
    /**
     * This one shared adapter is used by decode(byte[]), and each constructor passes it to the
     * Message base class.
     */
    public static final ProtoAdapter<SyncResponse> ADAPTER = new SyncResponseAdapter();
    public static final String DEFAULT_ENGINE = "";
    /**
     * The numeric defaults here are what the matching getters return when a field is null.
     */
    public static final Float DEFAULT_ENGINERATIO = Float.valueOf(0.0f);
    public static final Integer DEFAULT_ERRORCODE = Integer.valueOf(0);
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_MSGCOUNT = Integer.valueOf(0);
    public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0);
    public static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically, but tag numbers decide wire order. encode writes tags 1
     * through 6 in turn, so engine (tag 5) goes out after timestamp.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String engine;
    /**
     * FLOAT is fixed 32-bit on the wire, so a set value always takes 4 value bytes whatever the
     * number.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#FLOAT", tag = 6)
    public final Float engineRatio;
    /**
     * Unsigned 32-bit held in a signed Integer, so a wire value above Integer.MAX_VALUE reads back
     * negative. msgCount behaves the same way.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer errorCode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String errorMsg;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 3)
    public final Integer msgCount;
    /**
     * Unsigned 64-bit held in a signed Long, so a wire value above Long.MAX_VALUE reads back
     * negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 4)
    public final Long timestamp;

    /**
     * A plain holder with no checks: any field may be left null, and build() can be called at any
     * point.
     */
    public static final class SyncResponseBuilder extends Message.Builder<SyncResponse, SyncResponseBuilder> {
        public String engine;
        public Float engineRatio;
        public Integer errorCode;
        public String errorMsg;
        public Integer msgCount;
        public Long timestamp;

        public SyncResponseBuilder errorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public SyncResponseBuilder errorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public SyncResponseBuilder msgCount(Integer msgCount) {
            this.msgCount = msgCount;
            return this;
        }

        public SyncResponseBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public SyncResponseBuilder engine(String engine) {
            this.engine = engine;
            return this;
        }

        public SyncResponseBuilder engineRatio(Float engineRatio) {
            this.engineRatio = engineRatio;
            return this;
        }

        @Override
        public SyncResponse build() {
            // buildUnknownFields carries over the unknown tags added during decode or copied in by
            // newBuilder.
            return new SyncResponse(this.errorCode, this.errorMsg, this.msgCount, this.timestamp, this.engine, this.engineRatio, super.buildUnknownFields());
        }
    }

    public SyncResponse(Integer errorCode, String errorMsg, Integer msgCount, Long timestamp, String engine, Float engineRatio) {
        // Construction from code, with no unknown fields.
        this(errorCode, errorMsg, msgCount, timestamp, engine, engineRatio, ByteString.EMPTY);
    }

    public SyncResponse(Integer errorCode, String errorMsg, Integer msgCount, Long timestamp, String engine, Float engineRatio, ByteString byteString) {
        super(ADAPTER, byteString);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.msgCount = msgCount;
        this.timestamp = timestamp;
        this.engine = engine;
        this.engineRatio = engineRatio;
    }

    public static final SyncResponse decode(byte[] bytes) {
        try {
            return ADAPTER.decode(bytes);
        } catch (Throwable throwable) {
            // rethrow never returns. The throw keyword only marks the path as ended for the
            // compiler, and the original exception, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    public boolean hasErrorCode() {
        return this.errorCode != null;
    }

    public boolean hasErrorMsg() {
        return this.errorMsg != null;
    }

    /**
     * The has methods tell absence from zero. A response without tag 3 gives hasMsgCount() false
     * while getMsgCount() gives 0.
     */
    public boolean hasMsgCount() {
        return this.msgCount != null;
    }

    public boolean hasTimestamp() {
        return this.timestamp != null;
    }

    public boolean hasEngine() {
        return this.engine != null;
    }

    public boolean hasEngineRatio() {
        return this.engineRatio != null;
    }

    public Integer getErrorCode() {
        return this.errorCode == null ? DEFAULT_ERRORCODE : this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg == null ? "" : this.errorMsg;
    }

    public Integer getMsgCount() {
        return this.msgCount == null ? DEFAULT_MSGCOUNT : this.msgCount;
    }

    /**
     * A missing timestamp reads as 0 here and cannot be told from a real 0 unless hasTimestamp()
     * is checked.
     */
    public Long getTimestamp() {
        return this.timestamp == null ? DEFAULT_TIMESTAMP : this.timestamp;
    }

    public String getEngine() {
        return this.engine == null ? "" : this.engine;
    }

    public Float getEngineRatio() {
        return this.engineRatio == null ? DEFAULT_ENGINERATIO : this.engineRatio;
    }

    @Override
    public SyncResponseBuilder newBuilder() {
        SyncResponseBuilder syncResponseBuilder = new SyncResponseBuilder();
        syncResponseBuilder.errorCode = this.errorCode;
        syncResponseBuilder.errorMsg = this.errorMsg;
        syncResponseBuilder.msgCount = this.msgCount;
        syncResponseBuilder.timestamp = this.timestamp;
        syncResponseBuilder.engine = this.engine;
        syncResponseBuilder.engineRatio = this.engineRatio;
        // Unknown fields are copied too, so a message rebuilt from this builder keeps them.
        syncResponseBuilder.addUnknownFields(unknownFields());
        return syncResponseBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SyncResponse)) {
            return false;
        }
        SyncResponse syncResponse = (SyncResponse) obj;
        // Compares the unknown fields as well as all six known fields, and a null field equals
        // only null.
        if (unknownFields().equals(syncResponse.unknownFields()) && Internal.equals(this.errorCode, syncResponse.errorCode) && Internal.equals(this.errorMsg, syncResponse.errorMsg) && Internal.equals(this.msgCount, syncResponse.msgCount) && Internal.equals(this.timestamp, syncResponse.timestamp) && Internal.equals(this.engine, syncResponse.engine) && Internal.equals(this.engineRatio, syncResponse.engineRatio)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is cached in the Message base-class field, where 0 means not computed yet. A
        // true hash of 0 is therefore recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode;
        int i2 = 0;
        // The two locals take turns as accumulator. The net result is
        // ((((((u*37+a)*37+b)*37+c)*37+d)*37+e)*37+f), where u is the unknown-field hash, a to f
        // are the hashes of errorCode, errorMsg, msgCount, timestamp, engine and engineRatio, and
        // each null counts as 0. Example: with only msgCount set, to 2, the result is u*37^6 +
        // 2*37^4, wrapping on int overflow.
        int hashCode2 = ((unknownFields().hashCode() * 37) + (this.errorCode != null ? this.errorCode.hashCode() : 0)) * 37;
        if (this.errorMsg != null) {
            hashCode = this.errorMsg.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode2 = (hashCode2 + hashCode) * 37;
        if (this.msgCount != null) {
            hashCode = this.msgCount.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (hashCode2 + hashCode) * 37;
        if (this.timestamp != null) {
            hashCode2 = this.timestamp.hashCode();
        } else {
            hashCode2 = 0;
        }
        hashCode2 = (hashCode + hashCode2) * 37;
        if (this.engine != null) {
            hashCode = this.engine.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (hashCode2 + hashCode) * 37;
        if (this.engineRatio != null) {
            // i2 starts at 0, so a null engineRatio adds nothing to the last step.
            i2 = this.engineRatio.hashCode();
        }
        hashCode += i2;
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each field is written only when non-null, so a field explicitly set to zero still
        // appears.
        if (this.errorCode != null) {
            stringBuilder.append(", errorCode=");
            stringBuilder.append(this.errorCode);
        }
        if (this.errorMsg != null) {
            stringBuilder.append(", errorMsg=");
            stringBuilder.append(this.errorMsg);
        }
        if (this.msgCount != null) {
            stringBuilder.append(", msgCount=");
            stringBuilder.append(this.msgCount);
        }
        if (this.timestamp != null) {
            stringBuilder.append(", timestamp=");
            stringBuilder.append(this.timestamp);
        }
        if (this.engine != null) {
            stringBuilder.append(", engine=");
            stringBuilder.append(this.engine);
        }
        if (this.engineRatio != null) {
            stringBuilder.append(", engineRatio=");
            stringBuilder.append(this.engineRatio);
        }
        return ToStringFormatter.format(stringBuilder, 0, 2, "SyncResponse{", '}');
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class SyncResponseAdapter extends ProtoAdapter<SyncResponse> {
        public SyncResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SyncResponse.class);
        }

        @Override
        public void encode(ProtoWriter writer, SyncResponse response) {
            try {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, response.errorCode);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, response.errorMsg);
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, response.msgCount);
                // UINT64 goes out as a varint, so small timestamps take few bytes. A null field of
                // any type writes nothing.
                ProtoAdapter.UINT64.encodeWithTag(writer, 4, response.timestamp);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, response.engine);
                ProtoAdapter.FLOAT.encodeWithTag(writer, 6, response.engineRatio);
                // Unknown fields follow the known ones, exactly as captured during decode.
                writer.writeBytes(response.unknownFields());
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @Override
        public int encodedSize(SyncResponse response) {
            // Must add up exactly what encode writes. Example: errorCode 300 costs 1 tag byte plus
            // 2 varint bytes, 3 bytes in all. engineRatio 0.5 costs 1 tag byte plus 4 fixed bytes,
            // 5 bytes in all. A null field costs 0.
            int size = ProtoAdapter.UINT32.encodedSizeWithTag(1, response.errorCode);
            size = ProtoAdapter.STRING.encodedSizeWithTag(2, response.errorMsg) + size;
            size = ProtoAdapter.UINT32.encodedSizeWithTag(3, response.msgCount) + size;
            size = ProtoAdapter.UINT64.encodedSizeWithTag(4, response.timestamp) + size;
            size = ProtoAdapter.STRING.encodedSizeWithTag(5, response.engine) + size;
            size = ProtoAdapter.FLOAT.encodedSizeWithTag(6, response.engineRatio) + size;
            return response.unknownFields().size() + size;
        }

        @Override
        public SyncResponse redact(SyncResponse response) {
            // No field here is handled for redaction, so the copy keeps all six values and only
            // drops the unknown fields.
            SyncResponseBuilder builder = response.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public SyncResponse decode(ProtoReader reader) {
            try {
                SyncResponseBuilder builder = new SyncResponseBuilder();
                long token = reader.beginMessage();
                while (true) {
                    // -1 marks the end of this message's bytes.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        break;
                    }
                    switch (tag) {
                        case 1:
                            // A repeated tag overwrites the earlier value, so for every known tag
                            // the last occurrence wins.
                            builder.errorCode(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 2:
                            builder.errorMsg(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.msgCount(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 4:
                            builder.timestamp(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 5:
                            builder.engine(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 6:
                            builder.engineRatio(ProtoAdapter.FLOAT.decode(reader));
                            break;
                        default:
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            // Unrecognised tags are read raw according to their wire encoding and
                            // stored, so encode writes them out again.
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                }
                // Closes the scope that beginMessage opened, and the token must be the one
                // beginMessage returned.
                reader.endMessage(token);
                return builder.build();
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is unchecked and erased, so the compiler accepts it and the original object
            // is thrown as is at run time.
            throw (T) thrown;
        }
    }
}
