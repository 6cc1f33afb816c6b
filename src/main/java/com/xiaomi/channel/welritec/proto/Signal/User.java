/*
 * Defines a protobuf message with five optional fields: an AccountType enum at tag 1, strings at
 * tags 2 and 5, a uint64 at tag 3 and a uint32 at tag 4. Decoding in the private adapter fills a
 * builder tag by tag, and build() hands the values plus unknown field bytes to the constructor.
 * writeFields and sizeOfFields encode the fields in tag order. Three getters substitute defaults
 * for absent fields, while the public fields keep null. An enum number that AccountType's adapter
 * cannot map is kept as a raw unknown field rather than lost.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class User extends Message<User, User.UserBuilder> {
    public static final ProtoAdapter<User> ADAPTER = new UserAdapter();
    public static final AccountType DEFAULT_ACCOUNT_TYPE = AccountType.UNDEFINE;
    public static final Integer DEFAULT_CONN_STATUS = 0;
    public static final Long DEFAULT_VUID = 0L;
    private static final long serialVersionUID = 0;
    public final String accountId;
    public final AccountType accountType;
    public final Integer connStatus;
    public final String phoneNum;
    public final Long vuid;

    /**
     * Parameter order follows tag numbers 1 to 5 rather than field declaration order, and build()
     * passes its values in exactly this order.
     */
    public User(AccountType accountType, String accountId, Long vuid, Integer connStatus, String phoneNum, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.accountType = accountType;
        this.accountId = accountId;
        this.vuid = vuid;
        this.connStatus = connStatus;
        this.phoneNum = phoneNum;
    }

    /**
     * Returns an empty string instead of null, so callers of the getter cannot tell an absent
     * accountId from an empty one; the raw field still can.
     */
    public String getAccountId() {
        String str = this.accountId;
        return str == null ? "" : str;
    }

    /**
     * Like getVuid below, this falls back to the 0 default when absent, so an explicit 0 and a
     * missing value look the same through the getter.
     */
    public Integer getConnStatus() {
        Integer num = this.connStatus;
        return num == null ? DEFAULT_CONN_STATUS : num;
    }

    public Long getVuid() {
        Long l = this.vuid;
        return l == null ? DEFAULT_VUID : l;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof User)) {
            return false;
        }
        User o = (User) other;
        // Unknown fields are compared too, so an unmappable account type number kept from decoding
        // makes two otherwise equal messages differ.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.accountType, o.accountType) || !Internal.equals(this.accountId, o.accountId) || !Internal.equals(this.vuid, o.vuid) || !Internal.equals(this.connStatus, o.connStatus) || !Internal.equals(this.phoneNum, o.phoneNum)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is cached because all fields are final; a computed hash of 0 is recomputed on
        // each call, since 0 marks "not cached".
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // The chain runs over unknown fields, then the fields in tag order, multiplying by 37 at
        // each step and counting null as 0.
        int result = (((((((((unknownFields().hashCode() * 37) + (this.accountType != null ? this.accountType.hashCode() : 0)) * 37) + (this.accountId != null ? this.accountId.hashCode() : 0)) * 37) + (this.vuid != null ? this.vuid.hashCode() : 0)) * 37) + (this.connStatus != null ? this.connStatus.hashCode() : 0)) * 37) + (this.phoneNum != null ? this.phoneNum.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.accountType != null) {
            builder.append(", accountType=");
            builder.append(this.accountType);
        }
        if (this.accountId != null) {
            builder.append(", accountId=");
            builder.append(this.accountId);
        }
        if (this.vuid != null) {
            builder.append(", vuid=");
            builder.append(this.vuid);
        }
        if (this.connStatus != null) {
            builder.append(", connStatus=");
            builder.append(this.connStatus);
        }
        if (this.phoneNum != null) {
            builder.append(", phoneNum=");
            builder.append(this.phoneNum);
        }
        // Each part starts with ", ", which the replace turns into the "User{" prefix. For
        // example, vuid=5 with connStatus=1 gives "User{vuid=5, connStatus=1}".
        return builder.replace(0, 2, "User{").append('}').toString();
    }

    @Override
    public User.UserBuilder newBuilder() {
      User.UserBuilder builder = new User.UserBuilder();
      // The values are shared by reference, but the message's fields are final, so reassigning
      // builder fields cannot change this message.
      builder.accountId = accountId;
      builder.accountType = accountType;
      builder.connStatus = connStatus;
      builder.phoneNum = phoneNum;
      builder.vuid = vuid;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class UserBuilder extends Message.Builder<User, UserBuilder> {
        public String accountId;
        public AccountType accountType;
        public Integer connStatus;
        public String phoneNum;
        public Long vuid;

        public User build() {
            return new User(this.accountType, this.accountId, this.vuid, this.connStatus, this.phoneNum, super.buildUnknownFields());
        }

        public UserBuilder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public UserBuilder setAccountType(AccountType accountType) {
            this.accountType = accountType;
            return this;
        }

        public UserBuilder setConnStatus(Integer connStatus) {
            this.connStatus = connStatus;
            return this;
        }

        public UserBuilder setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public UserBuilder setVuid(Long vuid) {
            this.vuid = vuid;
            return this;
        }
    }

    private static final class UserAdapter extends ProtoAdapter {
        public UserAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, User.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            writeFields(writer, (User) value);
        }

        @Override
        public int encodedSize(Object value) {
            return sizeOfFields((User) value);
        }

        @Override
        public User decode(ProtoReader reader) throws IOException {
            UserBuilder builder = new UserBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            try {
                                // AccountType's adapter throws EnumConstantNotFoundException for a
                                // number that has no matching constant.
                                builder.setAccountType((AccountType) AccountType.ADAPTER.decode(reader));
                                break;
                            } catch (EnumConstantNotFoundException e) {
                                // The unmapped number is stored under tag 1 as a varint, so
                                // accountType keeps its earlier value (null if none) and the
                                // number is written back on encode. For example, 99 becomes
                                // unknown field (1, VARINT, 99).
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            builder.setAccountId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            // A uint64 above Long.MAX_VALUE arrives here as a negative Long.
                            builder.setVuid(UINT64.decode(reader));
                            break;
                        case 4:
                            builder.setConnStatus(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 5:
                            builder.setPhoneNum(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Every tag other than 1 to 5 is read raw with its declared encoding
                            // and preserved as an unknown field.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // Closes this message's reader scope with the token from beginMessage before
                    // building.
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        public void writeFields(ProtoWriter writer, User value) throws IOException {
            // Null fields write nothing. Unknown fields are appended after tag 5, so an unmapped
            // account type read at tag 1 is written after all the known fields.
            AccountType.ADAPTER.encodeWithTag(writer, 1, value.accountType);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.accountId);
            UINT64.encodeWithTag(writer, 3, value.vuid);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.connStatus);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.phoneNum);
            writer.writeBytes(value.unknownFields());
        }

        public int sizeOfFields(User value) {
            // This must mirror writeFields tag for tag, since it is the length prefix when nested.
            // For example, accountId "abc" alone costs key 0x12, one length byte and three data
            // bytes, so 5 bytes.
            return AccountType.ADAPTER.encodedSizeWithTag(1, value.accountType) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.accountId) + UINT64.encodedSizeWithTag(3, value.vuid) + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.connStatus) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.phoneNum) + value.unknownFields().size();
        }
        @Override
        public Object redact(Object value) {
          // Only the unknown fields are dropped; every known field, phoneNum included, is kept
          // unchanged.
          return ((User) value).newBuilder().clearUnknownFields().build();
        }
    }
}
