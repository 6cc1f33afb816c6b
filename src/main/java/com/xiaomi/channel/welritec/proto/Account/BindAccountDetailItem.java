/*
 * Immutable Wire protobuf message with five optional fields: two uint64 values, two booleans and a
 * nested UserInfo. Builder collects values and build() freezes them. The private adapter writes
 * tags 1 to 5 and reads them back through a Builder, and newBuilder copies a message back into a
 * Builder for edits. Tags the adapter does not know are kept as unknown fields, so decoding and
 * re-encoding does not drop them, and they take part in equals and hashCode.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class BindAccountDetailItem extends Message<BindAccountDetailItem, BindAccountDetailItem.Builder> {
    /**
     * Shared by the constructor, by encoding and by any message that embeds this one.
     */
    public static final ProtoAdapter ADAPTER = new BindAccountDetailItem.BindAccountDetailItemAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Filled in the static block; a getter falls back to its default when the field was absent on
     * the wire.
     */
    public static final Long DEFAULT_UUID;
    public static final Long DEFAULT_BIND_TS;
    public static final Boolean DEFAULT_IS_ONLINE;
    public static final Boolean DEFAULT_IS_LOGOFF;
    /**
     * A null field means the tag was absent; the adapter writes nothing for null and decode leaves
     * it null.
     */
    public final Long uuid;
    public final Long bindTs;
    public final Boolean isOnline;
    public final UserInfo userInfo;
    public final Boolean isLogoff;

    /**
     * unknownFields holds the raw bytes of unrecognized tags so that encode can write them back
     * unchanged.
     */
    public BindAccountDetailItem(Long uuid, Long bindTs, Boolean isOnline, UserInfo userInfo, Boolean isLogoff, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uuid = uuid;
        this.bindTs = bindTs;
        this.isOnline = isOnline;
        this.userInfo = userInfo;
        this.isLogoff = isLogoff;
    }

    public Boolean getIsLogoff() {
        return this.isLogoff == null?DEFAULT_IS_LOGOFF:this.isLogoff;
    }

    public Boolean getIsOnline() {
        return this.isOnline == null?DEFAULT_IS_ONLINE:this.isOnline;
    }

    /**
     * When absent, a new empty UserInfo is built on every call, so two calls return distinct
     * objects. Compare results with equals, not ==.
     */
    public UserInfo getUserInfo() {
        return this.userInfo == null?(new UserInfo.Builder()).build():this.userInfo;
    }

    public boolean equals(Object object) {
        if(object == this) {
            return true;
        } else if(!(object instanceof BindAccountDetailItem)) {
            return false;
        } else {
            BindAccountDetailItem other = (BindAccountDetailItem)object;
            // Unknown fields are compared too, so two items with identical known fields but
            // different extra tags are not equal.
            return this.unknownFields().equals(other.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.uuid, other.uuid) && com.squareup.wire.internal.Internal.equals(this.bindTs, other.bindTs) && com.squareup.wire.internal.Internal.equals(this.isOnline, other.isOnline) && com.squareup.wire.internal.Internal.equals(this.userInfo, other.userInfo) && com.squareup.wire.internal.Internal.equals(this.isLogoff, other.isLogoff);
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
        // Fields are mixed in the same order equals checks them, using 0 for null.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = (result * 37 + (this.uuid != null?this.uuid.hashCode():0)) * 37 + (this.bindTs != null?this.bindTs.hashCode():0);
            result = result * 37 + (this.isOnline != null?this.isOnline.hashCode():0);
            result = result * 37 + (this.userInfo != null?this.userInfo.hashCode():0);
            result = result * 37 + (this.isLogoff != null?this.isLogoff.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each present field is prefixed with ", ", and the final replace swaps the first two
     * characters for the class name. uuid=5 alone gives "BindAccountDetailItem{uuid=5}", and no
     * fields give "BindAccountDetailItem{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.uuid != null) {
            builder.append(", uuid=");
            builder.append(this.uuid);
        }

        if(this.bindTs != null) {
            builder.append(", bindTs=");
            builder.append(this.bindTs);
        }

        if(this.isOnline != null) {
            builder.append(", isOnline=");
            builder.append(this.isOnline);
        }

        if(this.userInfo != null) {
            builder.append(", userInfo=");
            builder.append(this.userInfo);
        }

        if(this.isLogoff != null) {
            builder.append(", isLogoff=");
            builder.append(this.isLogoff);
        }

        return builder.replace(0, 2, "BindAccountDetailItem{").append('}').toString();
    }

    static {
        // The defaults are 0 for both longs and false for both booleans; each pair shares one
        // boxed instance.
        DEFAULT_UUID = 0L;
        DEFAULT_BIND_TS = DEFAULT_UUID;
        DEFAULT_IS_ONLINE = Boolean.valueOf(false);
        DEFAULT_IS_LOGOFF = DEFAULT_IS_ONLINE;
    }

    private static final class BindAccountDetailItemAdapter extends ProtoAdapter<BindAccountDetailItem> {
        public BindAccountDetailItemAdapter() {
            // LENGTH_DELIMITED because the message is written as a length-prefixed byte block when
            // nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, BindAccountDetailItem.class);
        }

        public int encodedSize(BindAccountDetailItem value) {
            // Must cover the same tags and types as encode, or the length prefix written for an
            // embedded message will not match its bytes. Null fields add 0.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uuid) + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.bindTs) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isOnline) + UserInfo.ADAPTER.encodedSizeWithTag(4, value.userInfo) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isLogoff) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, BindAccountDetailItem value) throws IOException {
            ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uuid);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.bindTs);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isOnline);
            UserInfo.ADAPTER.encodeWithTag(writer, 4, value.userInfo);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isLogoff);
            // Unknown bytes go last, after tags 1 to 5, exactly as they were received.
            writer.writeBytes(value.unknownFields());
        }

        public BindAccountDetailItem decode(ProtoReader reader) throws IOException {
            BindAccountDetailItem.Builder builder = new BindAccountDetailItem.Builder();
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 at the end of this message's bytes, which ends the loop.
                int tag = reader.nextTag();
                if(tag == -1) {
                    // Closes the scope opened by beginMessage, which lets the reader resume the
                    // enclosing message correctly.
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.setUuid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        // A tag that appears twice overwrites the earlier value in the builder, so
                        // the last one on the wire wins.
                        builder.setBindTs(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.setIsOnline(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 4:
                        builder.setUserInfo((UserInfo)UserInfo.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setIsLogoff(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Reads the value with a raw adapter chosen by its wire encoding and keeps
                        // it, so an unrecognized tag survives re-encoding.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
        @Override
        public BindAccountDetailItem redact(BindAccountDetailItem value) {
          // Only unknown fields are dropped; all five known fields are kept as they are.
          return value.newBuilder().clearUnknownFields().build();
        }
    }

    @Override
    public BindAccountDetailItem.Builder newBuilder() {
      BindAccountDetailItem.Builder builder = new BindAccountDetailItem.Builder();
      // References are copied as they are, and the unknown fields are re-added, so build() on the
      // result gives an equal message.
      builder.uuid = uuid;
      builder.bindTs = bindTs;
      builder.isOnline = isOnline;
      builder.userInfo = userInfo;
      builder.isLogoff = isLogoff;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Mutable and not synchronized. Fields may be set directly or through the chaining setters,
     * and build() can be called more than once.
     */
    public static final class Builder extends Message.Builder<BindAccountDetailItem, BindAccountDetailItem.Builder> {
        public Long uuid;
        public Long bindTs;
        public Boolean isOnline;
        public UserInfo userInfo;
        public Boolean isLogoff;

        public Builder() {
        }

        public BindAccountDetailItem.Builder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }

        public BindAccountDetailItem.Builder setBindTs(Long bindTs) {
            this.bindTs = bindTs;
            return this;
        }

        public BindAccountDetailItem.Builder setIsOnline(Boolean isOnline) {
            this.isOnline = isOnline;
            return this;
        }

        public BindAccountDetailItem.Builder setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public BindAccountDetailItem.Builder setIsLogoff(Boolean isLogoff) {
            this.isLogoff = isLogoff;
            return this;
        }

        public BindAccountDetailItem build() {
            // Takes a snapshot, so changing the builder afterwards does not affect the built
            // message.
            return new BindAccountDetailItem(this.uuid, this.bindTs, this.isOnline, this.userInfo, this.isLogoff, super.buildUnknownFields());
        }
    }
}
