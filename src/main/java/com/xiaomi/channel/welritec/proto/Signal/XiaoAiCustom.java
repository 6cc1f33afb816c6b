/*
 * Defines a protobuf message holding a uint32 at tag 1 and a repeated nested OffLinePush message
 * at tag 2. OffLinePush carries uint64 values at tags 1, 2 and 4 and a string at tag 3. Each
 * message type has an immutable class, a builder and a private adapter: decoding fills a builder
 * tag by tag, build() passes the values and unknown bytes to the constructor, and writeFields and
 * sizeOfFields encode in tag order. The outer adapter hands each tag-2 record to OffLinePush's
 * adapter, which reads one entry inside its own length-delimited scope. The builder's list
 * collects these entries in arrival order. The constructor stores an immutable copy of that list
 * and newBuilder returns a mutable copy, so messages stay fixed while builders can still be
 * edited.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class XiaoAiCustom extends Message<XiaoAiCustom, XiaoAiCustom.XiaoAiCustomBuilder> {
    public static final ProtoAdapter<XiaoAiCustom> ADAPTER = new XiaoAiCustomAdapter();
    public static final Integer DEFAULT_TYPE = 0;
    private static final long serialVersionUID = 0;
    /**
     * Holds no entries as an empty list, which is why toString tests isEmpty rather than null.
     */
    public final List<XiaoAiCustom.OffLinePush> push;
    public final Integer type;

    public XiaoAiCustom(Integer type, List<XiaoAiCustom.OffLinePush> push, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        // immutableCopyOf detaches the stored list from the builder's list, so adding to the
        // builder after build() leaves this message unchanged.
        this.push = Internal.immutableCopyOf("push", push);
    }

    /**
     * Decodes a whole byte array as one top-level message through ADAPTER, throwing IOException on
     * malformed input.
     */
    public static final XiaoAiCustom decode(byte[] bytes) throws IOException {
        return ADAPTER.decode(bytes);
    }

    /**
     * Falls back to the 0 default when type is absent, so an explicit 0 and a missing value look
     * the same here.
     */
    public Integer getType() {
        Integer num = this.type;
        return num == null ? DEFAULT_TYPE : num;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof XiaoAiCustom)) {
            return false;
        }
        XiaoAiCustom o = (XiaoAiCustom) other;
        // push uses list equality, element by element in order, so the same entries in a different
        // order make the messages unequal.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.type, o.type) || !this.push.equals(o.push)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field; a result of 0 is recomputed each call,
        // because 0 means "not cached".
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // push is added without a null check, since it holds a list rather than null.
        int result = (((unknownFields().hashCode() * 37) + (this.type != null ? this.type.hashCode() : 0)) * 37) + this.push.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }
        // An empty push list is left out. For example, type=3 with no entries prints
        // "XiaoAiCustom{type=3}".
        if (!this.push.isEmpty()) {
            builder.append(", push=");
            builder.append(this.push);
        }
        return builder.replace(0, 2, "XiaoAiCustom{").append('}').toString();
    }

    @Override
    public XiaoAiCustom.XiaoAiCustomBuilder newBuilder() {
      XiaoAiCustom.XiaoAiCustomBuilder builder = new XiaoAiCustom.XiaoAiCustomBuilder();
      // copyOf hands the builder a mutable list, so decode-style add() calls on the builder work
      // and never touch this message's immutable list.
      builder.push = Internal.copyOf("push", push);
      builder.type = type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class XiaoAiCustomBuilder extends Message.Builder<XiaoAiCustom, XiaoAiCustomBuilder> {
        /**
         * Starts as an empty mutable list so that decode can append to it directly without a
         * setter.
         */
        public List<XiaoAiCustom.OffLinePush> push = Internal.newMutableList();
        public Integer type;

        public XiaoAiCustomBuilder setPush(List<XiaoAiCustom.OffLinePush> push) {
            // Every element is checked for null up front, but the list itself is kept by
            // reference. A caller's changes to it before build() therefore show up in the built
            // message.
            Internal.checkElementsNotNull(push);
            this.push = push;
            return this;
        }

        public XiaoAiCustom build() {
            // Each build passes the current list through the constructor's copy, so two builds
            // from one builder give messages with independent lists.
            return new XiaoAiCustom(this.type, this.push, super.buildUnknownFields());
        }

        public XiaoAiCustomBuilder setType(Integer type) {
            this.type = type;
            return this;
        }
    }

    private static final class XiaoAiCustomAdapter extends ProtoAdapter {
        public XiaoAiCustomAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, XiaoAiCustom.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            writeFields(writer, (XiaoAiCustom) value);
        }

        @Override
        public int encodedSize(Object value) {
            return sizeOfFields((XiaoAiCustom) value);
        }

        @Override
        public XiaoAiCustom decode(ProtoReader reader) throws IOException {
            XiaoAiCustomBuilder builder = new XiaoAiCustomBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // Tag 1 is handled first, and any tag other than 2 goes to unknown fields;
                    // only tag 2 reaches the final branch.
                    if (tag == 1) {
                        builder.setType(ProtoAdapter.UINT32.decode(reader));
                    } else if (tag != 2) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Each tag-2 record appends one entry, so three such records give a list
                        // of three in wire order, whereas a repeated tag 1 overwrites.
                        builder.push.add(XiaoAiCustom.OffLinePush.ADAPTER.decode(reader));
                    }
                } else {
                    // Closes this message's reader scope with the token from beginMessage before
                    // building.
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        public void writeFields(ProtoWriter writer, XiaoAiCustom value) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
            // asRepeated writes each entry as its own tag-2 length-delimited record, in list
            // order; an empty list writes nothing.
            XiaoAiCustom.OffLinePush.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.push);
            writer.writeBytes(value.unknownFields());
        }

        public int sizeOfFields(XiaoAiCustom value) {
            // This must mirror writeFields. For the repeated part it counts, per entry, a key
            // byte, a length prefix and the entry body.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type) + XiaoAiCustom.OffLinePush.ADAPTER.asRepeated().encodedSizeWithTag(2, value.push) + value.unknownFields().size();
        }
        @Override
        public Object redact(Object value) {
          // Only the outer unknown fields are dropped; push entries are kept as they are,
          // including their own unknown fields.
          return ((XiaoAiCustom) value).newBuilder().clearUnknownFields().build();
        }
    }

    public static final class OffLinePush extends Message<XiaoAiCustom.OffLinePush, XiaoAiCustom.OffLinePush.OffLinePushBuilder> {
        public static final ProtoAdapter<XiaoAiCustom.OffLinePush> ADAPTER = new OffLinePushAdapter();
        public static final Long DEFAULT_ID = 0L;
        /**
         * DEFAULT_MI_ID and DEFAULT_CLIENT_ID are chained from DEFAULT_ID, so all three equal 0L
         * and would change together.
         */
        public static final Long DEFAULT_MI_ID = DEFAULT_ID;
        public static final Long DEFAULT_CLIENT_ID = DEFAULT_MI_ID;
        private static final long serialVersionUID = 0;
        public final Long clientId;
        public final Long miId;
        public final String regId;
        public final Long vuid;

        /**
         * Parameter order miId, clientId, regId, vuid follows tags 1 to 4 rather than field
         * declaration order, and build() passes values in this order.
         */
        public OffLinePush(Long miId, Long clientId, String regId, Long vuid, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.miId = miId;
            this.clientId = clientId;
            this.regId = regId;
            this.vuid = vuid;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof XiaoAiCustom.OffLinePush)) {
                return false;
            }
            XiaoAiCustom.OffLinePush o = (XiaoAiCustom.OffLinePush) other;
            // Unknown fields count in the comparison alongside the four known fields.
            if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.miId, o.miId) || !Internal.equals(this.clientId, o.clientId) || !Internal.equals(this.regId, o.regId) || !Internal.equals(this.vuid, o.vuid)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.hashCode;
            if (i != 0) {
                return i;
            }
            // Starts from the unknown fields' hash and folds in the fields in tag order with
            // factor 37, counting null as 0.
            int result = (((((((unknownFields().hashCode() * 37) + (this.miId != null ? this.miId.hashCode() : 0)) * 37) + (this.clientId != null ? this.clientId.hashCode() : 0)) * 37) + (this.regId != null ? this.regId.hashCode() : 0)) * 37) + (this.vuid != null ? this.vuid.hashCode() : 0);
            this.hashCode = result;
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (this.miId != null) {
                builder.append(", miId=");
                builder.append(this.miId);
            }
            if (this.clientId != null) {
                builder.append(", clientId=");
                builder.append(this.clientId);
            }
            if (this.regId != null) {
                builder.append(", regId=");
                builder.append(this.regId);
            }
            if (this.vuid != null) {
                builder.append(", vuid=");
                builder.append(this.vuid);
            }
            // Replacing the leading ", " yields, for example, "OffLinePush{miId=7, vuid=9}" when
            // only those two are set.
            return builder.replace(0, 2, "OffLinePush{").append('}').toString();
        }

        @Override
        public XiaoAiCustom.OffLinePush.OffLinePushBuilder newBuilder() {
          XiaoAiCustom.OffLinePush.OffLinePushBuilder builder = new XiaoAiCustom.OffLinePush.OffLinePushBuilder();
          // Values are shared by reference; the entry's fields are final, so builder reassignments
          // cannot alter it.
          builder.clientId = clientId;
          builder.miId = miId;
          builder.regId = regId;
          builder.vuid = vuid;
          builder.addUnknownFields(unknownFields());
          return builder;
        }

        public static final class OffLinePushBuilder extends Message.Builder<XiaoAiCustom.OffLinePush, OffLinePushBuilder> {
            public Long clientId;
            public Long miId;
            public String regId;
            public Long vuid;

            /**
             * Hands the values to the constructor in tag order together with the unknown bytes
             * gathered by the builder.
             */
            public XiaoAiCustom.OffLinePush build() {
                return new XiaoAiCustom.OffLinePush(this.miId, this.clientId, this.regId, this.vuid, super.buildUnknownFields());
            }

            public OffLinePushBuilder setClientId(Long clientId) {
                this.clientId = clientId;
                return this;
            }

            public OffLinePushBuilder setMiId(Long miId) {
                this.miId = miId;
                return this;
            }

            public OffLinePushBuilder setRegId(String regId) {
                this.regId = regId;
                return this;
            }

            public OffLinePushBuilder setVuid(Long vuid) {
                this.vuid = vuid;
                return this;
            }
        }

        private static final class OffLinePushAdapter extends ProtoAdapter {
            public OffLinePushAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, XiaoAiCustom.OffLinePush.class);
            }

            @Override
            public void encode(ProtoWriter writer, Object value) throws IOException {
                writeFields(writer, (XiaoAiCustom.OffLinePush) value);
            }

            @Override
            public int encodedSize(Object value) {
                return sizeOfFields((XiaoAiCustom.OffLinePush) value);
            }

            @Override
            public XiaoAiCustom.OffLinePush decode(ProtoReader reader) throws IOException {
                OffLinePushBuilder builder = new OffLinePushBuilder();
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag != -1) {
                        if (tag == 1) {
                            builder.setMiId(UINT64.decode(reader));
                        } else if (tag == 2) {
                            builder.setClientId(UINT64.decode(reader));
                        } else if (tag == 3) {
                            builder.setRegId(ProtoAdapter.STRING.decode(reader));
                        } else if (tag != 4) {
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        } else {
                            builder.setVuid(UINT64.decode(reader));
                        }
                    } else {
                        // endMessage returns the reader to the outer message's scope, so the outer
                        // loop resumes after this entry.
                        reader.endMessage(token);
                        return builder.build();
                    }
                }
            }

            public void writeFields(ProtoWriter writer, XiaoAiCustom.OffLinePush value) throws IOException {
                // Null fields write nothing, and unknown bytes follow the four known fields.
                UINT64.encodeWithTag(writer, 1, value.miId);
                UINT64.encodeWithTag(writer, 2, value.clientId);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.regId);
                UINT64.encodeWithTag(writer, 4, value.vuid);
                writer.writeBytes(value.unknownFields());
            }

            public int sizeOfFields(XiaoAiCustom.OffLinePush value) {
                // The outer repeated adapter uses this size as each entry's length prefix, so a
                // mismatch with writeFields would corrupt the outer stream. For example, miId=7
                // and vuid=9 give 2+2=4 body bytes, and with key 0x12 and length byte 0x04 the
                // outer record is 6 bytes.
                return UINT64.encodedSizeWithTag(1, value.miId) + UINT64.encodedSizeWithTag(2, value.clientId) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.regId) + UINT64.encodedSizeWithTag(4, value.vuid) + value.unknownFields().size();
            }
            @Override
            public Object redact(Object value) {
              // Only this entry's unknown fields are removed; miId, clientId, regId and vuid are
              // kept.
              return ((XiaoAiCustom.OffLinePush) value).newBuilder().clearUnknownFields().build();
            }
        }
    }
}
