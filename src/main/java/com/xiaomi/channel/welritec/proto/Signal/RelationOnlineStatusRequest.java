/*
 * Protobuf message naming a requesting fromVuid and a list of vuids, with a builder and the Wire
 * adapter that serializes it. The builder collects vuids in a mutable list, and build hands that
 * list to the constructor, which passes it through Internal.immutableCopyOf. ADAPTER writes
 * fromVuid as tag 1 and each list element as its own tag 2 entry. Decoding starts from a fresh
 * builder and appends one element per tag 2 it meets, so the list keeps the order the elements had
 * on the wire.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class RelationOnlineStatusRequest extends Message<RelationOnlineStatusRequest, RelationOnlineStatusRequest.RelationOnlineStatusRequestBuilder> {
    public static final long serialVersionUID = 0L;
    public static final ProtoAdapter<RelationOnlineStatusRequest> ADAPTER = new RelationOnlineStatusRequestAdapter();
    /**
     * Set to 0 in the static block at the end of the class.
     */
    public static final Long DEFAULT_FROM_VUID;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long fromVuid;
    /**
     * Repeated uint64 field; decoding appends, so duplicates on the wire become duplicate list
     * entries.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REPEATED
    )
    public final List<Long> vuids;

    public RelationOnlineStatusRequest(Long fromVuid, List<Long> vuids) {
        this(fromVuid, vuids, ByteString.EMPTY);
    }

    public RelationOnlineStatusRequest(Long fromVuid, List<Long> vuids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromVuid = fromVuid;
        // Unlike fromVuid, the list goes through Internal.immutableCopyOf before it is stored.
        this.vuids = Internal.immutableCopyOf("vuids", vuids);
    }

    @Override
    public RelationOnlineStatusRequestBuilder newBuilder() {
        RelationOnlineStatusRequestBuilder builder = new RelationOnlineStatusRequestBuilder();
        builder.fromVuid = this.fromVuid;
        builder.vuids = Internal.copyOf("vuids", this.vuids);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof RelationOnlineStatusRequest)) {
            return false;
        } else {
            RelationOnlineStatusRequest o = (RelationOnlineStatusRequest)other;
            // The list is compared with List.equals, so the same vuids in a different order make
            // the messages unequal.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.fromVuid, o.fromVuid)?false:this.vuids.equals(o.vuids));
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.fromVuid != null?this.fromVuid.hashCode():0);
            // The list's hash depends on element order, matching equals.
            result = result * 37 + this.vuids.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.fromVuid != null) {
            builder.append(", fromVuid=");
            builder.append(this.fromVuid);
        }

        // A null fromVuid and an empty vuids list are both left out, so a request with only
        // fromVuid 5 prints RelationOnlineStatusRequest{fromVuid=5}.
        if(!this.vuids.isEmpty()) {
            builder.append(", vuids=");
            builder.append(this.vuids);
        }

        return builder.replace(0, 2, "RelationOnlineStatusRequest{").append('}').toString();
    }

    static {
        DEFAULT_FROM_VUID = Long.valueOf(0L);
    }

    public static final class RelationOnlineStatusRequestBuilder extends com.squareup.wire.Message.Builder<RelationOnlineStatusRequest, RelationOnlineStatusRequestBuilder> {
        public Long fromVuid;
        public List<Long> vuids;

        public RelationOnlineStatusRequestBuilder() {
            // Starts with a mutable list so decode can append elements with add, without calling
            // setVuids.
            this.vuids = Internal.newMutableList();
        }

        public RelationOnlineStatusRequestBuilder setFromVuid(Long fromVuid) {
            this.fromVuid = fromVuid;
            return this;
        }

        public RelationOnlineStatusRequestBuilder setVuids(List<Long> vuids) {
            // Rejects a list with null elements, then keeps the caller's list reference itself, so
            // later changes by the caller show up at build time.
            Internal.checkElementsNotNull(vuids);
            this.vuids = vuids;
            return this;
        }

        @Override
        public RelationOnlineStatusRequest build() {
            return new RelationOnlineStatusRequest(this.fromVuid, this.vuids, super.buildUnknownFields());
        }
    }

    public static final class RelationOnlineStatusRequestAdapter extends ProtoAdapter<RelationOnlineStatusRequest> {
        public RelationOnlineStatusRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RelationOnlineStatusRequest.class);
        }

        @Override
        public int encodedSize(RelationOnlineStatusRequest value) {
            // asRepeated sizes each element with its own tag 2, matching the unpacked form encode
            // writes; the sum must equal the bytes encode produces.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.fromVuid) + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, value.vuids) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RelationOnlineStatusRequest value) {
            try {
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.fromVuid);
                // Each vuid is written as a separate tag 2 varint in list order; an empty list
                // writes nothing.
                ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, value.vuids);
                writer.writeBytes(value.unknownFields());
            } catch(Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public RelationOnlineStatusRequest decode(ProtoReader reader) {
            try {
                RelationOnlineStatusRequestBuilder builder = new RelationOnlineStatusRequestBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    while((tag = reader.nextTag()) != -1) {
                        switch(tag) {
                            case 1:
                                // A repeated tag 1 overwrites the earlier fromVuid, so the last
                                // one wins.
                                builder.setFromVuid(UINT64.decode(reader));
                                break;
                            case 2:
                                // Appends directly to the list the builder created in its
                                // constructor, so three tag 2 entries carrying 4, 4 and 9 decode
                                // to [4, 4, 9].
                                builder.vuids.add(UINT64.decode(reader));
                                break;
                            default:
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                // Unrecognized tags are retained raw, so encode writes them back.
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    }

                    reader.endMessage(token);
                    return builder.build();
                }
            } catch(Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public RelationOnlineStatusRequest redact(RelationOnlineStatusRequest value) {
            RelationOnlineStatusRequestBuilder builder = value.newBuilder();
            // Keeps fromVuid and every vuid; only the retained unknown fields are removed.
            builder.clearUnknownFields();
            return builder.build();
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
