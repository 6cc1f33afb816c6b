/*
 * Holds the reply to a device login as an immutable Wire protobuf message: a return code, a uuid,
 * three strings, a login status and two flags, plus unknown fields as raw bytes. The getters turn
 * a null field into a default of 0, false or the empty string. equals, hashCode, toString and the
 * adapter work on the raw fields, which may be null. The adapter decodes tags 1 to 5 and 9 to 11
 * through the builder and keeps every other tag as unknown bytes. It writes the same tags back in
 * ascending order, followed by those bytes.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class DeviceLoginC2sRsp
        extends Message<DeviceLoginC2sRsp, DeviceLoginC2sRsp.DeviceLoginC2sRspBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * One adapter shared by every instance; it is passed to the superclass and also used by redact
     * through newBuilder.
     */
    public static final ProtoAdapter ADAPTER = new DeviceLoginC2sRspAdapter();

    public static final Integer DEFAULT_RET_CODE = Integer.valueOf(0);

    public static final Long DEFAULT_UUID = Long.valueOf(0L);


    /**
     * Points to the same Integer as DEFAULT_RET_CODE, so both defaults are 0.
     */
    public static final Integer DEFAULT_LOGIN_STATUS = DEFAULT_RET_CODE;

    public static final Boolean DEFAULT_HAS_INNER_AVATAR = Boolean.valueOf(false);

    /**
     * Points to the same Boolean as DEFAULT_HAS_INNER_AVATAR, so both flags default to false.
     */
    public static final Boolean DEFAULT_HAS_INNER_NICKNAME = DEFAULT_HAS_INNER_AVATAR;

    /**
     * Sent as an unsigned 32-bit varint under tag 1 but held in a signed Integer, so a wire value
     * of 2^31 or more reads back negative.
     */
    public final Integer retCode;

    /**
     * UUID
     */
    public final Long uuid;

    public final String serviceToken;

    public final String securityKey;

    public final String passToken;

    /**
     * 登陆状态
     */
    public final Integer loginStatus;

    /**
     * 是否有账号头像
     */
    public final Boolean hasInnerAvatar;

    /**
     * 是否有账号昵称
     */
    public final Boolean hasInnerNickname;

    /**
     * The last argument carries the unknown fields as raw bytes; they are appended unchanged after
     * the known fields when the message is encoded again.
     */
    public DeviceLoginC2sRsp(Integer retCode, Long uuid, String serviceToken, String securityKey,
                             String passToken, Integer loginStatus, Boolean hasInnerAvatar,
                             Boolean hasInnerNickname, ByteString b) {
        super(ADAPTER, b);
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
     * Returns false when the flag was absent, so callers cannot tell an absent flag from an
     * explicit false through this getter; the raw field can.
     */
    public Boolean getHasInnerAvatar() {
        return this.hasInnerAvatar == null ? DEFAULT_HAS_INNER_AVATAR : this.hasInnerAvatar;
    }


    public Boolean getHasInnerNickname() {
        return this.hasInnerNickname == null ? DEFAULT_HAS_INNER_NICKNAME : this.hasInnerNickname;
    }


    /**
     * Returns "" for an absent value; getServiceToken and getSecurityKey follow the same rule.
     */
    public String getPassToken() {
        return this.passToken == null ? "" : this.passToken;
    }


    /**
     * Compares the raw fields, not the getters: a message with retCode null and one with retCode 0
     * are unequal, although getRetCode returns 0 for both.
     */
    @Override
    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof DeviceLoginC2sRsp)) {
            return false;
        }
        DeviceLoginC2sRsp other = (DeviceLoginC2sRsp) paramObject;
        return unknownFields().equals(other.unknownFields()) && Internal.equals(this.retCode, other.retCode) && Internal
                .equals(this.uuid, other.uuid) && Internal
                .equals(this.serviceToken, other.serviceToken) && Internal
                .equals(this.securityKey, other.securityKey) && Internal
                .equals(this.passToken, other.passToken) && Internal
                .equals(this.loginStatus, other.loginStatus) && Internal
                .equals(this.hasInnerAvatar, other.hasInnerAvatar) && Internal
                .equals(this.hasInnerNickname, other.hasInnerNickname);
    }


    /**
     * Falls back to 0 only when the field is null; a decoded 0 and an absent code look the same
     * here.
     */
    public Integer getRetCode() {
        return this.retCode == null ? DEFAULT_RET_CODE : this.retCode;
    }


    public String getSecurityKey() {
        return this.securityKey == null ? "" : this.securityKey;
    }


    /**
     * Mixes the unknown bytes and then the eight fields in declaration order, multiplying by 37
     * before each step and adding 0 for null.
     */
    @Override
    public int hashCode() {
        // 哈希值计算一次后缓存
        int result = this.hashCode;
        // A cached 0 is treated as "not computed", so a message whose hash really is 0 is
        // recomputed on every call.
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
        result =
                result * 37 + (this.hasInnerNickname != null ? this.hasInnerNickname.hashCode() : 0);
        this.hashCode = result;
        return result;
    }


    public String getServiceToken() {
        return this.serviceToken == null ? "" : this.serviceToken;
    }


    /**
     * Gives 0 when uuid is absent. A uuid sent above Long.MAX_VALUE comes back negative, because
     * the unsigned wire value is stored in a signed Long.
     */
    public Long getUuid() {
        return this.uuid == null ? DEFAULT_UUID : this.uuid;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // retCode is appended even when null, printing "retCode=null", so the buffer always starts
        // with ", " and the replace below always cuts exactly that prefix.
        sb.append(", retCode=").append(this.retCode);
        if (this.uuid != null) {
            sb.append(", uuid=").append(this.uuid);
        }
        if (this.serviceToken != null) {
            sb.append(", serviceToken=").append(this.serviceToken);
        }
        if (this.securityKey != null) {
            sb.append(", securityKey=").append(this.securityKey);
        }
        if (this.passToken != null) {
            sb.append(", passToken=").append(this.passToken);
        }
        if (this.loginStatus != null) {
            sb.append(", loginStatus=").append(this.loginStatus);
        }
        if (this.hasInnerAvatar != null) {
            sb.append(", hasInnerAvatar=").append(this.hasInnerAvatar);
        }
        if (this.hasInnerNickname != null) {
            sb.append(", hasInnerNickname=").append(this.hasInnerNickname);
        }
        // With retCode=0 and uuid=5 set, ", retCode=0, uuid=5" becomes
        // "DeviceLoginC2sRsp{retCode=0, uuid=5}".
        return sb.replace(0, 2, "DeviceLoginC2sRsp{").append('}').toString();
    }

        /**
         * Copies all eight fields and the unknown bytes into a fresh builder; changes to the
         * builder do not reach this message.
         */
        @Override
        public DeviceLoginC2sRsp.DeviceLoginC2sRspBuilder newBuilder() {
          DeviceLoginC2sRsp.DeviceLoginC2sRspBuilder builder = new DeviceLoginC2sRsp.DeviceLoginC2sRspBuilder();
          builder.retCode = retCode;
          builder.uuid = uuid;
          builder.serviceToken = serviceToken;
          builder.securityKey = securityKey;
          builder.passToken = passToken;
          builder.loginStatus = loginStatus;
          builder.hasInnerAvatar = hasInnerAvatar;
          builder.hasInnerNickname = hasInnerNickname;
          builder.addUnknownFields(unknownFields());
          return builder;
        }

    /**
     * Mutable holder with public fields; setters accept null without checks and return the
     * builder, so calls can be chained before build().
     */
    public static final class DeviceLoginC2sRspBuilder
            extends Message.Builder<DeviceLoginC2sRsp, DeviceLoginC2sRsp.DeviceLoginC2sRspBuilder> {

        public Integer retCode;

        public Long uuid;

        public String serviceToken;

        public String securityKey;

        public String passToken;

        public Integer loginStatus;

        public Boolean hasInnerAvatar;

        public Boolean hasInnerNickname;

        /**
         * Arguments are passed in the constructor's order, and the unknown fields gathered by the
         * builder become the message's raw bytes.
         */
        public DeviceLoginC2sRsp build() {
            return new DeviceLoginC2sRsp(this.retCode, this.uuid, this.serviceToken,
                    this.securityKey, this.passToken, this.loginStatus, this.hasInnerAvatar,
                    this.hasInnerNickname, super.buildUnknownFields());
        }

        public DeviceLoginC2sRspBuilder setRetCode(Integer retCode) {
            this.retCode = retCode;
            return this;
        }


        public DeviceLoginC2sRspBuilder setUuid(Long uuid) {
            this.uuid = uuid;
            return this;
        }

        public DeviceLoginC2sRspBuilder setServiceToken(String serviceToken) {
            this.serviceToken = serviceToken;
            return this;
        }

        public DeviceLoginC2sRspBuilder setSecurityKey(String securityKey) {
            this.securityKey = securityKey;
            return this;
        }

        public DeviceLoginC2sRspBuilder setPassToken(String passToken) {
            this.passToken = passToken;
            return this;
        }

        public DeviceLoginC2sRspBuilder setLoginStatus(Integer loginStatus) {
            this.loginStatus = loginStatus;
            return this;
        }

        public DeviceLoginC2sRspBuilder setHasInnerAvatar(Boolean hasInnerAvatar) {
            this.hasInnerAvatar = hasInnerAvatar;
            return this;
        }

        public DeviceLoginC2sRspBuilder setHasInnerNickname(Boolean hasInnerNickname) {
            this.hasInnerNickname = hasInnerNickname;
            return this;
        }
    }

    /**
     * LENGTH_DELIMITED means the message is written with a length prefix when nested inside
     * another message.
     */
    private static final class DeviceLoginC2sRspAdapter
            extends ProtoAdapter {
        public DeviceLoginC2sRspAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DeviceLoginC2sRsp.class);
        }


        /**
         * These untyped overrides only cast and forward to the typed overloads; any other class
         * throws ClassCastException.
         */
        @Override
        public int encodedSize(Object value) {
            return encodedSize((DeviceLoginC2sRsp) value);
        }


        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encode(writer, (DeviceLoginC2sRsp) value);
        }


        @Override
        public DeviceLoginC2sRsp decode(ProtoReader reader)
                throws IOException {
            DeviceLoginC2sRsp.DeviceLoginC2sRspBuilder builder = new DeviceLoginC2sRsp.DeviceLoginC2sRspBuilder();
            // The token must be handed to endMessage after the loop; nextTag returns -1 once this
            // message's bytes are consumed.
            long token = reader.beginMessage();


            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // A repeated tag calls the setter again, so the last occurrence wins.
                switch (tag) {
                    case 1:
                        builder.setRetCode(ProtoAdapter.UINT32.decode(reader));
                        break;

                    case 2:
                        builder.setUuid(ProtoAdapter.UINT64.decode(reader));
                        break;

                    case 3:
                        builder.setServiceToken(ProtoAdapter.STRING
                                .decode(reader));
                        break;

                    case 4:
                        builder.setSecurityKey(ProtoAdapter.STRING
                                .decode(reader));
                        break;

                    case 5:
                        builder.setPassToken(ProtoAdapter.STRING
                                .decode(reader));
                        break;

                    // Tags 6 to 8 have no case here, so like any other unlisted tag they fall
                    // through to the default branch and are kept as unknown bytes.
                    case 9:
                        builder.setLoginStatus(ProtoAdapter.UINT32
                                .decode(reader));
                        break;

                    // BOOL reads a varint; a flag that is absent stays null in the builder instead
                    // of becoming false.
                    case 10:
                        builder.setHasInnerAvatar(ProtoAdapter.BOOL
                                .decode(reader));
                        break;

                    case 11:
                        builder.setHasInnerNickname(ProtoAdapter.BOOL
                                .decode(reader));
                        break;

                    default:
                        // 保留未知字段
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter()
                                .decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }


        public void encode(ProtoWriter writer, DeviceLoginC2sRsp value)
                throws IOException {
            // Only null fields are skipped, so a retCode set to 0 still costs 2 bytes: the key
            // byte 0x08 and a one-byte varint.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.retCode);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.uuid);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.serviceToken);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.securityKey);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.passToken);
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.loginStatus);
            // Field 10 as a varint has key byte 80, so a present flag takes 2 bytes.
            ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.hasInnerAvatar);
            ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.hasInnerNickname);
            writer.writeBytes(value.unknownFields());
        }


        /**
         * Must equal the bytes encode writes, or the length prefix of an enclosing message will be
         * wrong. With loginStatus=1 and hasInnerAvatar=true only, the sum is 2 + 2 = 4.
         */
        public int encodedSize(DeviceLoginC2sRsp value) {
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.retCode)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.uuid) + ProtoAdapter.STRING
                    .encodedSizeWithTag(3, value.serviceToken) + ProtoAdapter.STRING
                    .encodedSizeWithTag(4, value.securityKey) + ProtoAdapter.STRING
                    .encodedSizeWithTag(5, value.passToken) + ProtoAdapter.UINT32
                    .encodedSizeWithTag(9, value.loginStatus) + ProtoAdapter.BOOL
                    .encodedSizeWithTag(10, value.hasInnerAvatar) + ProtoAdapter.BOOL
                    .encodedSizeWithTag(11, value.hasInnerNickname) + value.unknownFields()
                    .size();
        }
            /**
             * Clears only the unknown bytes; all eight known fields, including the three strings,
             * keep their values in the copy.
             */
            @Override
            public Object redact(Object value) {
              return ((DeviceLoginC2sRsp) value).newBuilder().clearUnknownFields().build();
            }
    }
}
