/*
 * Holds a Wire protobuf message with a user's online state: an unsigned 64-bit uuid at tag 1, an
 * online flag at tag 2 and a logoff flag at tag 3, all optional. The builder gathers values. The
 * adapter turns a ProtoReader stream into a builder and then into an immutable instance, and
 * encodes instances back in tag order followed by any unknown fields kept from decoding. Getters
 * replace an absent field with its DEFAULT_ constant, while the has methods and equals keep
 * absence apart from false or 0.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;
import util.ToStringFormatter;

public final class UserOnlineStatus
        extends Message<UserOnlineStatus, UserOnlineStatus.UserOnlineStatusBuilder> {
    public static final ProtoAdapter<UserOnlineStatus> ADAPTER = new UserOnlineStatusAdapter();

    /**
     * These defaults only shape what the getters return; encode never writes them, so an unset
     * flag is simply missing on the wire.
     */
    public static final Boolean DEFAULT_IS_LOGOFF = Boolean.valueOf(false);

    public static final Boolean DEFAULT_IS_ONLINE = Boolean.valueOf(false);

    public static final Long DEFAULT_UUID = Long.valueOf(0L);

    public static final long serialVersionUID = 0L;

    /**
     * Null means absent; equals and hashCode treat null and false as different values.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
    public final Boolean isLogoff;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 2)
    public final Boolean isOnline;

    /**
     * The unsigned 64-bit value is held in a signed Long, so ids at or above 2^63 read back
     * negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 1)
    public final Long uuid;

    public UserOnlineStatus(Long uuid, Boolean isOnline, Boolean isLogoff) {
        this(uuid, isOnline, isLogoff, ByteString.EMPTY);
    }

    /**
     * The unknown field bytes given here are written after the known fields on encode and take
     * part in equals.
     */
    public UserOnlineStatus(Long uuid, Boolean isOnline, Boolean isLogoff, ByteString byteString) {
        super(ADAPTER, byteString);
        this.uuid = uuid;
        this.isOnline = isOnline;
        this.isLogoff = isLogoff;
    }

    /**
     * A parse failure surfaces as an unchecked throw of the original exception.
     */
    public static final UserOnlineStatus decode(byte[] bytes) {
        try {
            return ADAPTER.decode(bytes);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserOnlineStatus)) {
            return false;
        }
        UserOnlineStatus userOnlineStatus = (UserOnlineStatus) obj;
        // Internal.equals compares null-aware, so a field set on one side and unset on the other
        // makes the messages differ, even when it is set to its default.
        return unknownFields().equals(userOnlineStatus.unknownFields()) && Internal.equals(this.uuid, userOnlineStatus.uuid) && Internal.equals(this.isOnline, userOnlineStatus.isOnline) && Internal.equals(this.isLogoff, userOnlineStatus.isLogoff);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose real hash is 0 is recomputed on
        // each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = unknownFields().hashCode() * 37;
        Long uuid = this.uuid;
        // Each step multiplies by 37 before adding the next field, and null adds 0. Swapping the
        // two flag values shifts the sum by 36 times their hash difference, so the hash changes.
        int uuidHash = (hashCode + (uuid != null ? uuid.hashCode() : 0)) * 37;
        Boolean isOnline = this.isOnline;
        int onlineHash = (uuidHash + (isOnline != null ? isOnline.hashCode() : 0)) * 37;
        Boolean isLogoff = this.isLogoff;
        int result = onlineHash + (isLogoff != null ? isLogoff.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public Boolean getIsLogoff() {
        Boolean isLogoff = this.isLogoff;
        // An unset flag reads as false, the same as an explicit false; call hasIsLogoff to tell
        // them apart.
        return isLogoff == null ? DEFAULT_IS_LOGOFF : isLogoff;
    }

    public Boolean getIsOnline() {
        Boolean isOnline = this.isOnline;
        return isOnline == null ? DEFAULT_IS_ONLINE : isOnline;
    }

    public Long getUuid() {
        Long uuid = this.uuid;
        // An absent uuid reads as 0.
        return uuid == null ? DEFAULT_UUID : uuid;
    }

    public boolean hasIsLogoff() {
        return this.isLogoff != null;
    }

    public boolean hasIsOnline() {
        return this.isOnline != null;
    }

    public boolean hasUuid() {
        return this.uuid != null;
    }

    @Override
    public UserOnlineStatusBuilder newBuilder() {
        // The builder starts from this message's fields and unknown bytes, so one field can be
        // changed and the rest rebuilt unchanged.
        UserOnlineStatusBuilder userOnlineStatusBuilder = new UserOnlineStatusBuilder();
        userOnlineStatusBuilder.uuid = this.uuid;
        userOnlineStatusBuilder.isOnline = this.isOnline;
        userOnlineStatusBuilder.isLogoff = this.isLogoff;
        userOnlineStatusBuilder.addUnknownFields(unknownFields());
        return userOnlineStatusBuilder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only set fields are appended, each led by its own separator, before the buffer goes to
        // ToStringFormatter with the type prefix and brace.
        if (this.uuid != null) {
            sb.append(", uuid=");
            sb.append(this.uuid);
        }
        if (this.isOnline != null) {
            sb.append(", isOnline=");
            sb.append(this.isOnline);
        }
        if (this.isLogoff != null) {
            sb.append(", isLogoff=");
            sb.append(this.isLogoff);
        }
        return ToStringFormatter.format(sb, 0, 2, "UserOnlineStatus{", '}');
    }

    public byte[] toByteArray() {
        // Fields that are set are serialised in tag order, followed by the kept unknown bytes.
        return ADAPTER.encode(this);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * There is no validation: any field may stay null, and build copies the current values into a
     * new immutable message.
     */
    public static final class UserOnlineStatusBuilder
            extends com.squareup.wire.Message.Builder<UserOnlineStatus, UserOnlineStatusBuilder> {
        public Boolean isLogoff;

        public Boolean isOnline;

        public Long uuid;

        @Override
        public UserOnlineStatus build() {
            // The unknown fields collected during decoding go into the message, so they are
            // re-encoded later.
            return new UserOnlineStatus(this.uuid, this.isOnline, this.isLogoff, super.buildUnknownFields());
        }

        public UserOnlineStatusBuilder setIsLogoff(Boolean isLogoff) {
            this.isLogoff = isLogoff;
            return this;
        }

        public UserOnlineStatusBuilder setIsOnline(Boolean isOnline) {
            this.isOnline = isOnline;
            return this;
        }

        public UserOnlineStatusBuilder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }
    }

    public static final class UserOnlineStatusAdapter extends ProtoAdapter<UserOnlineStatus> {
        public UserOnlineStatusAdapter() {
            // With LENGTH_DELIMITED, a containing message writes this one as a length-prefixed
            // block.
            super(FieldEncoding.LENGTH_DELIMITED, UserOnlineStatus.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, UserOnlineStatus userOnlineStatus) {
            try {
                // encodeWithTag writes nothing for a null value, so unset fields stay off the wire
                // rather than being sent as 0 or false.
                ProtoAdapter.UINT64.encodeWithTag(protoWriter, 1, userOnlineStatus.uuid);
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, userOnlineStatus.isOnline);
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, userOnlineStatus.isLogoff);
                protoWriter.writeBytes(userOnlineStatus.unknownFields());
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public int encodedSize(UserOnlineStatus userOnlineStatus) {
            // For example, uuid 300 costs one key byte plus a 2-byte varint, and isOnline true
            // costs 2 bytes; with no logoff flag the total is 5 plus the unknown bytes.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, userOnlineStatus.uuid) + ProtoAdapter.BOOL.encodedSizeWithTag(2, userOnlineStatus.isOnline) + ProtoAdapter.BOOL.encodedSizeWithTag(3, userOnlineStatus.isLogoff) + userOnlineStatus.unknownFields().size();
        }

        @Override
        public UserOnlineStatus redact(UserOnlineStatus userOnlineStatus) {
            UserOnlineStatusBuilder newBuilder = userOnlineStatus.newBuilder();
            // Only the unknown bytes are removed; uuid and both flags pass through unchanged.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public UserOnlineStatus decode(ProtoReader protoReader) {
            try {
                UserOnlineStatusBuilder userOnlineStatusBuilder = new UserOnlineStatusBuilder();
                // The token must be handed to endMessage after the loop so the reader leaves this
                // nested message correctly.
                long beginMessage = protoReader.beginMessage();
                while (true) {
                    int nextTag = protoReader.nextTag();
                    // -1 marks the end of this message's bytes.
                    if (nextTag == -1) {
                        break;
                    } else if (nextTag == 1) {
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins.
                        userOnlineStatusBuilder.setUuid(ProtoAdapter.UINT64.decode(protoReader));
                    } else if (nextTag == 2) {
                        userOnlineStatusBuilder.setIsOnline(ProtoAdapter.BOOL.decode(protoReader));
                    } else if (nextTag != 3) {
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        userOnlineStatusBuilder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        userOnlineStatusBuilder.setIsLogoff(ProtoAdapter.BOOL.decode(protoReader));
                    }
                }
                protoReader.endMessage(beginMessage);
                return userOnlineStatusBuilder.build();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
