/*
 * Holds a Wire protobuf message that pairs an unsigned 64-bit uuid, labelled required at tag 1,
 * with an optional isInvitedToGroupDirectly flag at tag 2. The adapter decodes a ProtoReader
 * stream into a builder, keeping unrecognised tags as unknown bytes, and the builder produces the
 * immutable message. Encoding writes both known tags and then the unknown bytes, so data from a
 * newer sender passes through unchanged. Getters fall back to 0 and false, while the has methods
 * report whether a field was actually present.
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

public final class UserSetting
        extends Message<UserSetting, UserSetting.UserSettingBuilder> {
    /**
     * The constructors hand this adapter to the superclass, and the static decode and toByteArray
     * use it.
     */
    public static final ProtoAdapter<UserSetting> ADAPTER = new UserSettingAdapter();

    /**
     * This value is returned by the getter for an unset flag and is never encoded.
     */
    public static final Boolean DEFAULT_IS_INVITED_TO_GROUP_DIRECTLY = Boolean.valueOf(false);

    public static final Long DEFAULT_UUID = Long.valueOf(0L);

    public static final long serialVersionUID = 0L;

    /**
     * Null means absent: encode omits tag 2, and the getter reports false.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 2)
    public final Boolean isInvitedToGroupDirectly;

    /**
     * equals and hashCode treat a null uuid as unset rather than as 0. Being
     * unsigned 64-bit in a signed Long, values at or above 2^63 read back negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long uuid;

    /**
     * Uses no unknown fields, so the message holds only the two known fields.
     */
    public UserSetting(Long uuid, Boolean isInvitedToGroupDirectly) {
        this(uuid, isInvitedToGroupDirectly, ByteString.EMPTY);
    }

    public UserSetting(Long uuid, Boolean isInvitedToGroupDirectly, ByteString byteString) {
        super(ADAPTER, byteString);
        this.uuid = uuid;
        this.isInvitedToGroupDirectly = isInvitedToGroupDirectly;
    }

    /**
     * Decoding errors escape unchecked through sneakyThrow.
     */
    public static final UserSetting decode(byte[] bytes) {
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
        if (!(obj instanceof UserSetting)) {
            return false;
        }
        UserSetting userSetting = (UserSetting) obj;
        // uuid and the flag are compared null-aware, so unset differs from 0 and from false.
        return unknownFields().equals(userSetting.unknownFields()) && Internal.equals(this.uuid, userSetting.uuid) && Internal.equals(this.isInvitedToGroupDirectly, userSetting.isInvitedToGroupDirectly);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a hash that truly is 0 is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // With unknown-field hash U, uuid 7 and flag true, this is (U*37+7)*37+1231 in wrapping
        // 32-bit arithmetic, because Long 7 hashes to 7 and Boolean true to 1231.
        int hashCode = ((((unknownFields().hashCode() * 37) + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37) + (this.isInvitedToGroupDirectly != null ? this.isInvitedToGroupDirectly.hashCode() : 0));
        this.hashCode = hashCode;
        return hashCode;
    }

    public Boolean getIsInvitedToGroupDirectly() {
        Boolean isInvitedToGroupDirectly = this.isInvitedToGroupDirectly;
        // Absent reads as false, the same as an explicit false, so check
        // hasIsInvitedToGroupDirectly when the difference matters.
        return isInvitedToGroupDirectly == null ? DEFAULT_IS_INVITED_TO_GROUP_DIRECTLY : isInvitedToGroupDirectly;
    }

    public Long getUuid() {
        Long uuid = this.uuid;
        // Absent reads as 0.
        return uuid == null ? DEFAULT_UUID : uuid;
    }

    public boolean hasIsInvitedToGroupDirectly() {
        return this.isInvitedToGroupDirectly != null;
    }

    public boolean hasUuid() {
        return this.uuid != null;
    }

    @Override
    public UserSetting.UserSettingBuilder newBuilder() {
        // The builder starts from the same uuid, flag and unknown bytes, so changing one field and
        // calling build keeps the rest.
        UserSetting.UserSettingBuilder builder = new UserSetting.UserSettingBuilder();
        builder.uuid = this.uuid;
        builder.isInvitedToGroupDirectly = this.isInvitedToGroupDirectly;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // uuid is appended even when null, printing uuid=null, while the flag is appended only
        // when set.
        sb.append(", uuid=");
        sb.append(this.uuid);
        if (this.isInvitedToGroupDirectly != null) {
            sb.append(", isInvitedToGroupDirectly=");
            sb.append(this.isInvitedToGroupDirectly);
        }
        return ToStringFormatter.format(sb, 0, 2, "UserSetting{", '}');
    }

    public byte[] toByteArray() {
        // Known fields are written in tag order, then the unknown bytes.
        return ADAPTER.encode(this);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The builder does no checks, so either field may be null when build is called.
     */
    public static final class UserSettingBuilder
            extends com.squareup.wire.Message.Builder<UserSetting, UserSetting.UserSettingBuilder> {

        public Boolean isInvitedToGroupDirectly;

        public Long uuid;

        @Override
        public UserSetting build() {
            // The builder's unknown fields go into the message, so they are written again on
            // encode.
            return new UserSetting(this.uuid, this.isInvitedToGroupDirectly, super.buildUnknownFields());
        }

        public UserSetting.UserSettingBuilder setIsInvitedToGroupDirectly(Boolean isInvitedToGroupDirectly) {
            this.isInvitedToGroupDirectly = isInvitedToGroupDirectly;
            return this;
        }

        public UserSetting.UserSettingBuilder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }
    }

    public static final class UserSettingAdapter extends ProtoAdapter<UserSetting> {
        public UserSettingAdapter() {
            // With LENGTH_DELIMITED, a parent message writes this one as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, UserSetting.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, UserSetting userSetting) {
            try {
                // Null fields are skipped, so a false flag is written but an absent one is not.
                ProtoAdapter.UINT64.encodeWithTag(protoWriter, 1, userSetting.uuid);
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, userSetting.isInvitedToGroupDirectly);
                protoWriter.writeBytes(userSetting.unknownFields());
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public int encodedSize(UserSetting userSetting) {
            // For example, uuid 1 with flag false gives 2 bytes for tag 1 and 2 for tag 2, 4 in
            // total, plus the unknown byte count.
            return ProtoAdapter.UINT64.encodedSizeWithTag(1, userSetting.uuid) + ProtoAdapter.BOOL.encodedSizeWithTag(2, userSetting.isInvitedToGroupDirectly) + userSetting.unknownFields().size();
        }

        @Override
        public UserSetting redact(UserSetting userSetting) {
            UserSetting.UserSettingBuilder builder = userSetting.newBuilder();
            // Only unknown fields are dropped; uuid and the flag stay as they were.
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public UserSetting decode(ProtoReader protoReader) {
            try {
                UserSetting.UserSettingBuilder userSettingBuilder = new UserSetting.UserSettingBuilder();
                // This token is passed to endMessage after the loop so the reader exits this
                // message's bounds.
                long beginMessage = protoReader.beginMessage();
                while (true) {
                    int nextTag = protoReader.nextTag();
                    if (nextTag == -1) {
                        break;
                    } else if (nextTag == 1) {
                        // A repeated tag 1 overwrites the earlier value.
                        userSettingBuilder.setUuid(ProtoAdapter.UINT64.decode(protoReader));
                    } else if (nextTag != 2) {
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        userSettingBuilder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        userSettingBuilder.setIsInvitedToGroupDirectly(ProtoAdapter.BOOL.decode(protoReader));
                    }
                }
                protoReader.endMessage(beginMessage);
                return userSettingBuilder.build();
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
