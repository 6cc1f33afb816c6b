/*
 * Immutable Wire protobuf answer carrying a result code and a nested UserInfo message, which the
 * adapter hands to UserInfo.ADAPTER for sizing, writing and reading. Decoding fills a builder tag
 * by tag and builds at the end. Encoding writes the two fields in tag order and then any kept
 * unknown fields.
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

/** Answer with one user's info: the result code (retCode, field 1, 0 on success) and the user (userInfo, field 2). */
public final class GetUserInfoC2sRsp extends Message<GetUserInfoC2sRsp, GetUserInfoC2sRsp.GetUserInfoC2sRspBuilder> {
    public static final ProtoAdapter ADAPTER = new GetUserInfoC2sRspAdapter();
    private static final long serialVersionUID = 0L;
    public final Integer retCode;
    /**
     * Null when field 2 was absent or never set.
     */
    public final UserInfo userInfo;

    public GetUserInfoC2sRsp(Integer retCode, UserInfo userInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.retCode = retCode;
        this.userInfo = userInfo;
    }

    /**
     * Turns an absent retCode into 0, so it reads the same as an explicit 0.
     */
    public int getRetCode() {
        return retCode == null ? 0 : retCode;
    }

    /**
     * Unlike getRetCode, this has no default: it returns null when no user was sent, so callers
     * must check.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public GetUserInfoC2sRspBuilder newBuilder() {
        GetUserInfoC2sRspBuilder builder = new GetUserInfoC2sRspBuilder();
        builder.retCode = retCode;
        builder.userInfo = userInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * The builder has no setters; assign its public fields directly before calling build.
     */
    public static final class GetUserInfoC2sRspBuilder extends Message.Builder<GetUserInfoC2sRsp, GetUserInfoC2sRspBuilder> {
        public Integer retCode;
        public UserInfo userInfo;

        @Override
        public GetUserInfoC2sRsp build() {
            return new GetUserInfoC2sRsp(retCode, userInfo, super.buildUnknownFields());
        }
    }

    private static final class GetUserInfoC2sRspAdapter extends ProtoAdapter {
        GetUserInfoC2sRspAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUserInfoC2sRsp.class);
        }

        @Override
        public int encodedSize(Object value) {
            GetUserInfoC2sRsp message = (GetUserInfoC2sRsp) value;
            // The nested user costs its tag, a length prefix and UserInfo.ADAPTER's own size, and
            // a null user adds nothing. Keep these terms matched with encode.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, message.retCode) + UserInfo.ADAPTER.encodedSizeWithTag(2, message.userInfo) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            GetUserInfoC2sRsp message = (GetUserInfoC2sRsp) value;
            ProtoAdapter.INT32.encodeWithTag(writer, 1, message.retCode);
            // Written as a length-delimited nested message under tag 2, and skipped when null.
            UserInfo.ADAPTER.encodeWithTag(writer, 2, message.userInfo);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public GetUserInfoC2sRsp decode(ProtoReader reader) throws IOException {
            GetUserInfoC2sRspBuilder builder = new GetUserInfoC2sRspBuilder();
            // beginMessage and endMessage bracket this message's bytes, and nextTag gives -1 once
            // they are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.retCode = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        // If tag 2 appears twice, the second user replaces the first instead of
                        // being merged with it.
                        builder.userInfo = (UserInfo) UserInfo.ADAPTER.decode(reader);
                        break;
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        // Unknown tags are kept raw, so re-encoding reproduces them after the
                        // known fields.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Object redact(Object value) {
            // Returns a copy with both fields and no unknown fields; the nested user is taken as
            // it is.
            return ((GetUserInfoC2sRsp) value).newBuilder().clearUnknownFields().build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserInfoC2sRsp)) {
            return false;
        }
        GetUserInfoC2sRsp o = (GetUserInfoC2sRsp) other;
        // After the unknown fields, the user is compared through UserInfo's own equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(retCode, o.retCode)
                && Internal.equals(userInfo, o.userInfo);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed; the user adds its
        // own hashCode.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (retCode != null ? retCode.hashCode() : 0);
            result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (retCode != null) builder.append(", retCode=").append(retCode);
        if (userInfo != null) builder.append(", userInfo=").append(userInfo);
        // Each set field adds a ", " prefix that replace turns into the class name. So retCode 0
        // alone gives GetUserInfoC2sRsp{retCode=0}, and nothing set gives GetUserInfoC2sRsp{}.
        return builder.replace(0, 2, "GetUserInfoC2sRsp{").append('}').toString();
    }
}
