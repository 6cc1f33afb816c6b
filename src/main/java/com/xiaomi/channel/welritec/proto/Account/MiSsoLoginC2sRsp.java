/*
 * Holds a response as an immutable Wire protobuf message with eight fields: an unsigned 32-bit
 * code under tag 1, an unsigned 64-bit id under tag 2, three strings under tags 3 to 5, an
 * unsigned 32-bit value under tag 9 and two booleans under tags 10 and 11. Bytes become a message
 * through the static decode(byte[]), which runs the adapter's tag loop into a Builder and then
 * calls build(). Encoding reverses that path, writing the known fields in tag order and then any
 * preserved unknown bytes. Readers test presence with the has methods, which check for null, or
 * read through the get methods, which substitute a default when a field is absent.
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

public final class MiSsoLoginC2sRsp extends Message<MiSsoLoginC2sRsp, MiSsoLoginC2sRsp.Builder> {
    public static final ProtoAdapter<MiSsoLoginC2sRsp> ADAPTER = new ProtoAdapter_MiSsoLoginC2sRsp();
    /**
     * Defaults returned by the get methods when the matching field is null; encode writes the
     * stored fields, not these constants.
     */
    public static final Boolean DEFAULT_HASINNERAVATAR = false;
    public static final Boolean DEFAULT_HASINNERNICKNAME = false;
    public static final Integer DEFAULT_LOGINSTATUS = 0;
    public static final String DEFAULT_PASSTOKEN = "";
    public static final Integer DEFAULT_RETCODE = 0;
    public static final String DEFAULT_SECURITYKEY = "";
    public static final String DEFAULT_SERVICETOKEN = "";
    public static final Long DEFAULT_UUID = 0L;
    public static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 10)
    public final Boolean hasInnerAvatar;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 11)
    public final Boolean hasInnerNickname;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 9)
    public final Integer loginStatus;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String passToken;
    /**
     * The equals and hashCode methods handle a null retCode. build() does not require it to be
     * non-null, and getRetCode() and hasRetCode() also handle null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer retCode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String securityKey;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String serviceToken;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    public final Long uuid;

    /**
     * Arguments map by position onto the full constructor, with no unknown fields: status becomes
     * retCode, id becomes uuid, srvToken becomes serviceToken, sKey becomes securityKey, pToken
     * becomes passToken, and hasAvatar and hasNickname become hasInnerAvatar and hasInnerNickname.
     */
    public MiSsoLoginC2sRsp(Integer status, Long id, String srvToken, String sKey, String pToken, Integer loginStatus, Boolean hasAvatar, Boolean hasNickname) {
        this(status, id, srvToken, sKey, pToken, loginStatus, hasAvatar, hasNickname, ByteString.EMPTY);
    }

    public MiSsoLoginC2sRsp(Integer retCode, Long uuid, String serviceToken, String securityKey, String passToken, Integer loginStatus, Boolean hasInnerAvatar, Boolean hasInnerNickname, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.retCode = retCode;
        this.uuid = uuid;
        this.serviceToken = serviceToken;
        this.securityKey = securityKey;
        this.passToken = passToken;
        this.loginStatus = loginStatus;
        this.hasInnerAvatar = hasInnerAvatar;
        this.hasInnerNickname = hasInnerNickname;
    }

    /**
     * Parses a complete byte array through ADAPTER. An IOException from malformed or truncated
     * input, or any other failure, is rethrown unchanged as an undeclared exception rather than
     * wrapped.
     */
    public static final MiSsoLoginC2sRsp decode(byte[] bytes) {
        try {
            return ADAPTER.decode(bytes);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MiSsoLoginC2sRsp)) {
            return false;
        }
        MiSsoLoginC2sRsp o = (MiSsoLoginC2sRsp) other;
        // Unknown fields and all eight declared fields must match. Each comparison is null-aware,
        // so a null field equals only another null.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.retCode, o.retCode) && Internal.equals(this.uuid, o.uuid) && Internal.equals(this.serviceToken, o.serviceToken) && Internal.equals(this.securityKey, o.securityKey) && Internal.equals(this.passToken, o.passToken) && Internal.equals(this.loginStatus, o.loginStatus) && Internal.equals(this.hasInnerAvatar, o.hasInnerAvatar) && Internal.equals(this.hasInnerNickname, o.hasInnerNickname)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed. The fold
        // multiplies by 37 per field with null counting as 0, so a null hasInnerAvatar and a false
        // one hash differently, since Boolean.FALSE hashes to 1237.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        result = result * 37 + (this.retCode != null ? this.retCode.hashCode() : 0);
        result = result * 37 + (this.uuid != null ? this.uuid.hashCode() : 0);
        result = result * 37 + (this.serviceToken != null ? this.serviceToken.hashCode() : 0);
        result = result * 37 + (this.securityKey != null ? this.securityKey.hashCode() : 0);
        result = result * 37 + (this.passToken != null ? this.passToken.hashCode() : 0);
        result = result * 37 + (this.loginStatus != null ? this.loginStatus.hashCode() : 0);
        result = result * 37 + (this.hasInnerAvatar != null ? this.hasInnerAvatar.hashCode() : 0);
        result = result * 37 + (this.hasInnerNickname != null ? this.hasInnerNickname.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    /**
     * Presence checks test only for null, so a field decoded with an explicit zero value, such as
     * retCode 0, still reports as present.
     */
    public boolean hasPassToken() {
        return this.passToken != null;
    }

    public boolean hasRetCode() {
        return this.retCode != null;
    }

    public boolean hasSecurityKey() {
        return this.securityKey != null;
    }

    public boolean hasServiceToken() {
        return this.serviceToken != null;
    }

    public boolean hasUuid() {
        return this.uuid != null;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.retCode = this.retCode;
        builder.uuid = this.uuid;
        builder.serviceToken = this.serviceToken;
        builder.securityKey = this.securityKey;
        builder.passToken = this.passToken;
        builder.loginStatus = this.loginStatus;
        builder.hasInnerAvatar = this.hasInnerAvatar;
        builder.hasInnerNickname = this.hasInnerNickname;
        // Unknown fields carry over, so the edited message re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // retCode is printed even when null, appearing as the text null. Every other field is
        // printed only when set.
        builder.append(", retCode=");
        builder.append(this.retCode);
        if (this.uuid != null) {
            builder.append(", uuid=");
            builder.append(this.uuid);
        }
        if (this.serviceToken != null) {
            builder.append(", serviceToken=");
            builder.append(this.serviceToken);
        }
        if (this.securityKey != null) {
            builder.append(", securityKey=");
            builder.append(this.securityKey);
        }
        if (this.passToken != null) {
            builder.append(", passToken=");
            builder.append(this.passToken);
        }
        if (this.loginStatus != null) {
            builder.append(", loginStatus=");
            builder.append(this.loginStatus);
        }
        if (this.hasInnerAvatar != null) {
            builder.append(", hasInnerAvatar=");
            builder.append(this.hasInnerAvatar);
        }
        if (this.hasInnerNickname != null) {
            builder.append(", hasInnerNickname=");
            builder.append(this.hasInnerNickname);
        }
        return ToStringFormatter.format(builder, 0, 2, "MiSsoLoginC2sRsp{", '}');
    }

    /**
     * Each getter returns the stored value when present and the class default when the field is
     * null, so callers never see null. For example, bytes lacking tag 9 give getLoginStatus() 0
     * while hasLoginStatus() is false.
     */
    public Boolean getHasInnerAvatar() {
        if (this.hasInnerAvatar == null) {
            return DEFAULT_HASINNERAVATAR;
        }
        return this.hasInnerAvatar;
    }

    public Boolean getHasInnerNickname() {
        if (this.hasInnerNickname == null) {
            return DEFAULT_HASINNERNICKNAME;
        }
        return this.hasInnerNickname;
    }

    public Integer getLoginStatus() {
        if (this.loginStatus == null) {
            return DEFAULT_LOGINSTATUS;
        }
        return this.loginStatus;
    }

    public String getPassToken() {
        if (this.passToken == null) {
            return "";
        }
        return this.passToken;
    }

    public Integer getRetCode() {
        if (this.retCode == null) {
            return DEFAULT_RETCODE;
        }
        return this.retCode;
    }

    public String getSecurityKey() {
        if (this.securityKey == null) {
            return "";
        }
        return this.securityKey;
    }

    public String getServiceToken() {
        if (this.serviceToken == null) {
            return "";
        }
        return this.serviceToken;
    }

    public Long getUuid() {
        if (this.uuid == null) {
            return DEFAULT_UUID;
        }
        return this.uuid;
    }

    public boolean hasInnerAvatar() {
        return this.hasInnerAvatar != null;
    }

    public boolean hasInnerNickname() {
        return this.hasInnerNickname != null;
    }

    public boolean hasLoginStatus() {
        return this.loginStatus != null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...), so the compiler
        // sees that branch end.
        throw (T) thrown;
    }

    /**
     * Mutable staging area. Setters accept null to clear a field and return this for chaining.
     * Each build() copies the current values into a new immutable message.
     */
    public static final class Builder extends Message.Builder<MiSsoLoginC2sRsp, Builder> {
        public Boolean hasInnerAvatar;
        public Boolean hasInnerNickname;
        public Integer loginStatus;
        public String passToken;
        public Integer retCode;
        public String securityKey;
        public String serviceToken;
        public Long uuid;

        public Builder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }

        public Builder setUuid(Long id) {
            this.uuid = id;
            return this;
        }

        public Builder setServiceToken(String token) {
            this.serviceToken = token;
            return this;
        }

        public Builder setSecurityKey(String key) {
            this.securityKey = key;
            return this;
        }

        public Builder setPassToken(String token) {
            this.passToken = token;
            return this;
        }

        public Builder setLoginStatus(Integer loginStatus) {
            this.loginStatus = loginStatus;
            return this;
        }

        public Builder setHasInnerAvatar(Boolean hasInnerAvatar) {
            this.hasInnerAvatar = hasInnerAvatar;
            return this;
        }

        public Builder setHasInnerNickname(Boolean hasInnerNickname) {
            this.hasInnerNickname = hasInnerNickname;
            return this;
        }

        @Override
        public MiSsoLoginC2sRsp build() {
            // The argument order must follow the full constructor's parameter list. The builder
            // fields are declared alphabetically, so lining up against them instead would put
            // values in the wrong fields.
            return new MiSsoLoginC2sRsp(this.retCode, this.uuid, this.serviceToken, this.securityKey, this.passToken, this.loginStatus, this.hasInnerAvatar, this.hasInnerNickname, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_MiSsoLoginC2sRsp extends ProtoAdapter<MiSsoLoginC2sRsp> {
        public ProtoAdapter_MiSsoLoginC2sRsp() {
            super(FieldEncoding.LENGTH_DELIMITED, MiSsoLoginC2sRsp.class);
        }

        @Override
        public int encodedSize(MiSsoLoginC2sRsp value) {
            // Sums each field's tagged size, null fields adding 0. Tags 1 to 11 each fit in a
            // one-byte key, so retCode 0 costs 2 bytes, uuid 200 costs 1 + 2 = 3 bytes and
            // hasInnerAvatar true costs 2 bytes.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.retCode)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uuid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.serviceToken)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.securityKey)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.passToken)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.loginStatus)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.hasInnerAvatar)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.hasInnerNickname)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MiSsoLoginC2sRsp value) {
            try {
                // Fields are written in ascending tag order and nulls are skipped, a null retCode
                // included. Unknown bytes follow last, matching the final term of encodedSize.
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.retCode);
                ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uuid);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.serviceToken);
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.securityKey);
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.passToken);
                ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.loginStatus);
                ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.hasInnerAvatar);
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.hasInnerNickname);
                writer.writeBytes(value.unknownFields());
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @Override
        public MiSsoLoginC2sRsp decode(ProtoReader reader) {
            try {
                Builder builder = new Builder();
                // The token from beginMessage must be passed back to endMessage when nextTag
                // returns -1 at the end of this message.
                long token = reader.beginMessage();
                while (true) {
                    int nextTag = reader.nextTag();
                    if (nextTag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }
                    // The outer switch handles tags 1 to 5 and the inner one tags 9 to 11. Tags 6,
                    // 7 and 8, and anything above 11, reach the inner default and are kept as
                    // unknown fields. A repeated tag overwrites the earlier value.
                    switch (nextTag) {
                        case 1:
                            builder.setRetCode(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 2:
                            builder.setUuid(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 3:
                            builder.setServiceToken(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.setSecurityKey(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setPassToken(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            switch (nextTag) {
                                case 9:
                                    builder.setLoginStatus(ProtoAdapter.UINT32.decode(reader));
                                    break;
                                case 10:
                                    builder.setHasInnerAvatar(ProtoAdapter.BOOL.decode(reader));
                                    break;
                                case 11:
                                    builder.setHasInnerNickname(ProtoAdapter.BOOL.decode(reader));
                                    break;
                                default:
                                    // The wire type is peeked before reading, so the raw value is
                                    // decoded with the matching adapter and stored with its tag.
                                    // encode then writes it back after the known fields.
                                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                    break;
                            }
                    }
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @Override
        public MiSsoLoginC2sRsp redact(MiSsoLoginC2sRsp value) {
            // The copy keeps every declared field, the token strings included, and clears only the
            // unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
