/*
 * Models a response that carries an optional unsigned error code, an optional error text and a
 * repeated list of RelationOnlineStatus entries, using the Wire protobuf runtime. The nested
 * builder collects the values and build() freezes them into an immutable message. The nested
 * adapter turns messages into protobuf bytes and back, and its encode, encodedSize and decode must
 * agree on tags 1 to 3. Tags the decoder does not recognise are kept as unknown-field bytes. Those
 * bytes take part in equality and hashing and are written back out on encode, so a message passes
 * through this code without losing data.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;
import util.ToStringFormatter;

public final class RelationOnlineStatusResponse extends Message<RelationOnlineStatusResponse, RelationOnlineStatusResponse.RelationOnlineStatusResponseBuilder> {
    /**
     * This one shared adapter is used by decode(byte[]), and the constructor hands it to the
     * Message base class.
     */
    public static final ProtoAdapter<RelationOnlineStatusResponse> ADAPTER = new RelationOnlineStatusResponseAdapter();
    public static final Integer DEFAULT_ERRORCODE = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final long serialVersionUID = 0;
    /**
     * Tag 1 is unsigned 32-bit but is held in a signed Integer, so a wire value above
     * Integer.MAX_VALUE reads back as negative. Null means the tag was absent.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer errorCode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String errorMsg;
    /**
     * Repeated tag 3: each occurrence on the wire adds one element, in arrival order.
     */
    @WireField(adapter = "com.xiaomi.channel.welritec.proto.Signal.RelationOnlineStatus#ADAPTER", label = WireField.Label.REPEATED, tag = 3)
    public final List<RelationOnlineStatus> status;

    public static final class RelationOnlineStatusResponseBuilder extends Message.Builder<RelationOnlineStatusResponse, RelationOnlineStatusResponseBuilder> {
        public Integer errorCode;
        public String errorMsg;
        /**
         * Starts as an empty mutable list so the decoder can append to it directly without first
         * calling status(...).
         */
        public List<RelationOnlineStatus> status = Internal.newMutableList();

        public RelationOnlineStatusResponseBuilder errorCode(Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public RelationOnlineStatusResponseBuilder errorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        /**
         * Checks that no element is null, then stores the caller's own list rather than a copy.
         * Changes made to that list before build() are therefore seen.
         */
        public RelationOnlineStatusResponseBuilder status(List<RelationOnlineStatus> status) {
            Internal.checkElementsNotNull(status);
            this.status = status;
            return this;
        }

        @Override
        public RelationOnlineStatusResponse build() {
            // buildUnknownFields gathers the unknown tags added during decode or copied in by
            // newBuilder, so they survive into the message.
            return new RelationOnlineStatusResponse(this.errorCode, this.errorMsg, this.status, super.buildUnknownFields());
        }
    }

    /**
     * Construction from code, with no unknown fields.
     */
    public RelationOnlineStatusResponse(Integer errorCode, String errorMsg, List<RelationOnlineStatus> status) {
        this(errorCode, errorMsg, status, ByteString.EMPTY);
    }

    public RelationOnlineStatusResponse(Integer errorCode, String errorMsg, List<RelationOnlineStatus> status, ByteString byteString) {
        super(ADAPTER, byteString);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        // The message keeps its own unmodifiable copy of the list, so later edits to the builder's
        // list do not reach it.
        this.status = Internal.immutableCopyOf("status", status);
    }

    public static final RelationOnlineStatusResponse decode(byte[] bytes) {
        try {
            return ADAPTER.decode(bytes);
        } catch (Throwable throwable) {
            // rethrow never returns. The throw in front only tells the compiler this path ends,
            // and the original exception, checked or not, reaches the caller unchanged.
            throw rethrow(throwable);
        }
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RelationOnlineStatusResponse)) {
            return false;
        }
        RelationOnlineStatusResponse relationOnlineStatusResponse = (RelationOnlineStatusResponse) obj;
        // Unknown fields take part, so two responses with the same known fields but different
        // unrecognised bytes are not equal. A null field equals only null.
        if (unknownFields().equals(relationOnlineStatusResponse.unknownFields()) && Internal.equals(this.errorCode, relationOnlineStatusResponse.errorCode) && Internal.equals(this.errorMsg, relationOnlineStatusResponse.errorMsg) && this.status.equals(relationOnlineStatusResponse.status)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is cached in the Message base-class field, where 0 means not yet computed. A
        // hash that really works out to 0 is therefore recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode;
        int hashCode2 = ((unknownFields().hashCode() * 37) + (this.errorCode != null ? this.errorCode.hashCode() : 0)) * 37;
        if (this.errorMsg != null) {
            hashCode = this.errorMsg.hashCode();
        } else {
            hashCode = 0;
        }
        // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
        // Example: with unknown-field hash u, errorCode 5, errorMsg null and an empty status list
        // (list hash 1), the result is ((u*37 + 5)*37 + 0)*37 + 1.
        hashCode = ((hashCode2 + hashCode) * 37) + this.status.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    public boolean hasErrorCode() {
        return this.errorCode != null;
    }

    public boolean hasErrorMsg() {
        return this.errorMsg != null;
    }

    public boolean hasStatus() {
        return this.status != null;
    }

    /**
     * The has/get pairs let callers tell absence from zero. A response without tag 1 gives
     * hasErrorCode() false but getErrorCode() 0.
     */
    public Integer getErrorCode() {
        return this.errorCode == null ? DEFAULT_ERRORCODE : this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg == null ? "" : this.errorMsg;
    }

    public List<RelationOnlineStatus> getStatus() {
        // The fallback is a fresh mutable list on each call, not a shared one.
        return this.status == null ? new ArrayList<>() : this.status;
    }

    @Override
    public RelationOnlineStatusResponseBuilder newBuilder() {
        RelationOnlineStatusResponseBuilder relationOnlineStatusResponseBuilder = new RelationOnlineStatusResponseBuilder();
        relationOnlineStatusResponseBuilder.errorCode = this.errorCode;
        relationOnlineStatusResponseBuilder.errorMsg = this.errorMsg;
        // The builder gets its own mutable copy, so adding to it leaves this immutable message
        // untouched.
        relationOnlineStatusResponseBuilder.status = Internal.copyOf("status", this.status);
        relationOnlineStatusResponseBuilder.addUnknownFields(unknownFields());
        return relationOnlineStatusResponseBuilder;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.errorCode != null) {
            stringBuilder.append(", errorCode=");
            stringBuilder.append(this.errorCode);
        }
        if (this.errorMsg != null) {
            stringBuilder.append(", errorMsg=");
            stringBuilder.append(this.errorMsg);
        }
        // Null scalars and an empty status list are left out of the text.
        if (!this.status.isEmpty()) {
            stringBuilder.append(", status=");
            stringBuilder.append(this.status);
        }
        return ToStringFormatter.format(stringBuilder, 0, 2, "RelationOnlineStatusResponse{", '}');
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the compiler accepts it and the original object is
        // thrown as is at run time.
        throw (T) thrown;
    }

    public static final class RelationOnlineStatusResponseAdapter extends ProtoAdapter<RelationOnlineStatusResponse> {
        public RelationOnlineStatusResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RelationOnlineStatusResponse.class);
        }

        @Override
        public void encode(ProtoWriter writer, RelationOnlineStatusResponse response) {
            try {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, response.errorCode);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, response.errorMsg);
                // asRepeated writes one tag-3 record per element, and an empty list writes
                // nothing.
                RelationOnlineStatus.ADAPTER.asRepeated().encodeWithTag(writer, 3, response.status);
                // Unknown fields go last, after the known tags, exactly as they were captured when
                // decoding.
                writer.writeBytes(response.unknownFields());
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @Override
        public int encodedSize(RelationOnlineStatusResponse response) {
            // Must count exactly the bytes encode writes, field by field. Example: errorCode 300
            // costs 1 tag byte plus a 2-byte varint, 3 bytes in all, and a null field adds 0.
            int size = ProtoAdapter.UINT32.encodedSizeWithTag(1, response.errorCode);
            size = ProtoAdapter.STRING.encodedSizeWithTag(2, response.errorMsg) + size;
            size = RelationOnlineStatus.ADAPTER.asRepeated().encodedSizeWithTag(3, response.status) + size;
            return response.unknownFields().size() + size;
        }

        @Override
        public RelationOnlineStatusResponse redact(RelationOnlineStatusResponse response) {
            // Each status element is redacted by its own adapter and unknown fields are dropped.
            // errorCode and errorMsg are kept unchanged.
            RelationOnlineStatusResponseBuilder builder = response.newBuilder();
            Internal.redactElements(builder.status, RelationOnlineStatus.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public RelationOnlineStatusResponse decode(ProtoReader reader) {
            try {
                RelationOnlineStatusResponseBuilder builder = new RelationOnlineStatusResponseBuilder();
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    // nextTag yields -1 once this message's bytes are used up.
                    if (tag == -1) {
                        break;
                    }
                    switch (tag) {
                        case 1:
                            // If tag 1 or 2 appears more than once the last value wins, while tag
                            // 3 accumulates.
                            builder.errorCode(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 2:
                            builder.errorMsg(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.status.add(RelationOnlineStatus.ADAPTER.decode(reader));
                            break;
                        default:
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            // Unrecognised tags are read raw according to their wire encoding and
                            // stored, so re-encoding keeps them.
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
            throw (T) thrown;
        }
    }
}
