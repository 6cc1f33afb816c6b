/*
 * Holds a device login request as an immutable Wire protobuf message: a nested device info
 * message, a numeric mid and four strings, plus any unknown fields kept as raw bytes. The nested
 * builder collects values, build() turns them into a message, and newBuilder() copies a message
 * back into a builder. The private adapter decodes wire bytes by passing each tag's value to the
 * builder. It encodes with the same tag numbers 1 to 6, followed by the unknown bytes. Any field
 * may be null; a null field is neither written nor counted in the size.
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

public final class DeviceLoginC2sReq
        extends Message<DeviceLoginC2sReq, DeviceLoginC2sReq.DeviceLoginC2sReqBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * One adapter shared by every instance and handed to the superclass; encoding, decoding,
     * sizing and redaction of this message all go through it.
     */
    public static final ProtoAdapter ADAPTER = new DeviceLoginC2sReqAdapter();

    public static final Long DEFAULT_MID = Long.valueOf(0L);

    /**
     * 设备信息
     */
    public final DeviceInfo deviceInfo;

    /**
     * Sent as an unsigned 64-bit varint under tag 2 but held in a signed Long, so a wire value
     * above Long.MAX_VALUE reads back as a negative number.
     */
    public final Long mid;

    /**
     * 服务令牌
     */
    public final String miServiceToken;

    public final String lid;

    public final String sid;

    /**
     * 包名
     */
    public final String packageName;

    /**
     * The last argument is the unknown fields as raw bytes; they are written out again unchanged,
     * after the known fields, when the message is re-encoded.
     */
    public DeviceLoginC2sReq(DeviceInfo deviceInfo, Long mid, String miServiceToken, String lid,
                             String sid, String packageName, ByteString b) {
        super(ADAPTER, b);
        this.deviceInfo = deviceInfo;
        this.mid = mid;
        this.miServiceToken = miServiceToken;
        this.lid = lid;
        this.sid = sid;
        this.packageName = packageName;
    }


    /**
     * Equality needs matching unknown bytes and all six fields; Internal.equals counts two nulls
     * as equal, while a null field never equals a set one.
     */
    @Override
    public boolean equals(Object paramObject) {
        if (paramObject == this) {
            return true;
        }
        if (!(paramObject instanceof DeviceLoginC2sReq)) {
            return false;
        }
        DeviceLoginC2sReq other = (DeviceLoginC2sReq) paramObject;
        return unknownFields().equals(other.unknownFields()) && Internal
                .equals(this.deviceInfo, other.deviceInfo) && Internal
                .equals(this.mid, other.mid) && Internal
                .equals(this.miServiceToken, other.miServiceToken) && Internal
                .equals(this.lid, other.lid) && Internal.equals(this.sid, other.sid) && Internal
                .equals(this.packageName, other.packageName);
    }


    /**
     * Mixes the unknown bytes and then each field in a fixed order, multiplying by 37 before each
     * step and adding 0 for a null field, so reordering the steps changes every hash.
     */
    @Override
    public int hashCode() {
        // 哈希值计算一次后缓存
        int result = this.hashCode;
        // Zero doubles as "not computed yet", so a message whose hash really comes out as 0 is
        // recomputed on every call.
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        result = result * 37 + (this.deviceInfo != null ? this.deviceInfo
                .hashCode() : 0);
        result = result * 37 + (this.mid != null ? this.mid.hashCode() : 0);
        result = result * 37 + (this.miServiceToken != null ? this.miServiceToken.hashCode() : 0);
        result = result * 37 + (this.lid != null ? this.lid.hashCode() : 0);
        result = result * 37 + (this.sid != null ? this.sid.hashCode() : 0);
        result = result * 37 + (this.packageName != null ? this.packageName.hashCode() : 0);
        this.hashCode = result;
        return result;
    }


    /**
     * Each present field is added with a leading ", ", then the first two characters are replaced
     * by the class name and brace. With only mid=7 set, ", mid=7" becomes
     * "DeviceLoginC2sReq{mid=7}"; with nothing set, replace clamps its end on the empty buffer and
     * gives "DeviceLoginC2sReq{}".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.deviceInfo != null) {
            sb.append(", deviceInfo=").append(this.deviceInfo);
        }
        if (this.mid != null) {
            sb.append(", mid=").append(this.mid);
        }
        if (this.miServiceToken != null) {
            sb.append(", miServiceToken=").append(this.miServiceToken);
        }
        if (this.lid != null) {
            sb.append(", lid=").append(this.lid);
        }
        if (this.sid != null) {
            sb.append(", sid=").append(this.sid);
        }
        if (this.packageName != null) {
            sb.append(", packageName=").append(this.packageName);
        }
        return sb.replace(0, 2, "DeviceLoginC2sReq{").append('}').toString();
    }

        /**
         * Copies every field and the unknown bytes into a fresh builder, so later edits to the
         * builder leave this message untouched.
         */
        @Override
        public DeviceLoginC2sReq.DeviceLoginC2sReqBuilder newBuilder() {
          DeviceLoginC2sReq.DeviceLoginC2sReqBuilder builder = new DeviceLoginC2sReq.DeviceLoginC2sReqBuilder();
          builder.deviceInfo = deviceInfo;
          builder.mid = mid;
          builder.miServiceToken = miServiceToken;
          builder.lid = lid;
          builder.sid = sid;
          builder.packageName = packageName;
          builder.addUnknownFields(unknownFields());
          return builder;
        }

    /**
     * Mutable holder with public fields; setters do no checks, accept null and return the builder
     * for chaining, and build() works with any subset of fields set.
     */
    public static final class DeviceLoginC2sReqBuilder
            extends Message.Builder<DeviceLoginC2sReq, DeviceLoginC2sReq.DeviceLoginC2sReqBuilder> {
        public DeviceInfo deviceInfo;

        public Long mid;

        public String miServiceToken;

        public String lid;

        public String sid;

        public String packageName;

        /**
         * buildUnknownFields packs the unknown fields added during decoding, or copied in by
         * newBuilder, into the bytes the new message carries.
         */
        public DeviceLoginC2sReq build() {
            return new DeviceLoginC2sReq(this.deviceInfo, this.mid, this.miServiceToken, this.lid,
                    this.sid, this.packageName, super.buildUnknownFields());
        }

        public DeviceLoginC2sReqBuilder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }


        public DeviceLoginC2sReqBuilder setLid(String lid) {
            this.lid = lid;
            return this;
        }

        public DeviceLoginC2sReqBuilder setMiServiceToken(String miServiceToken) {
            this.miServiceToken = miServiceToken;
            return this;
        }

        public DeviceLoginC2sReqBuilder setMid(Long mid) {
            this.mid = mid;
            return this;
        }

        public DeviceLoginC2sReqBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public DeviceLoginC2sReqBuilder setSid(String sid) {
            this.sid = sid;
            return this;
        }

    }

    /**
     * LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
     * length prefix followed by these bytes.
     */
    private static final class DeviceLoginC2sReqAdapter
            extends ProtoAdapter {
        public DeviceLoginC2sReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DeviceLoginC2sReq.class);
        }

        /**
         * The untyped overrides only cast and forward to the typed overloads below; passing any
         * other class throws ClassCastException.
         */
        @Override
        public int encodedSize(Object value) {
            return encodedSize((DeviceLoginC2sReq) value);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encode(writer, (DeviceLoginC2sReq) value);
        }


        @Override
        public DeviceLoginC2sReq decode(ProtoReader reader)
                throws IOException {
            DeviceLoginC2sReq.DeviceLoginC2sReqBuilder builder = new DeviceLoginC2sReq.DeviceLoginC2sReqBuilder();
            // The token from beginMessage must be handed to endMessage once the loop ends; nextTag
            // returns -1 when this message's bytes are used up.
            long token = reader.beginMessage();


            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // Each case calls a setter, so if a tag appears twice the later value overwrites
                // the earlier one.
                switch (tag) {
                    case 1:
                        builder.setDeviceInfo((DeviceInfo) DeviceInfo.ADAPTER.decode(reader));
                        break;

                    case 2:
                        builder.setMid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 3:
                        builder.setMiServiceToken(ProtoAdapter.STRING
                                .decode(reader));
                        break;
                    case 4:
                        builder.setLid(ProtoAdapter.STRING
                                .decode(reader));
                        break;

                    case 5:
                        builder.setSid(ProtoAdapter.STRING
                                .decode(reader));
                        break;

                    case 6:
                        builder.setPackageName(ProtoAdapter.STRING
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


        /**
         * Writes tags 1 to 6 in ascending order, then the raw unknown bytes. encodeWithTag writes
         * nothing for null. For mid=300 it writes the key byte 0x10 and then a two-byte varint, 3
         * bytes in all.
         */
        public void encode(ProtoWriter writer, DeviceLoginC2sReq value)
                throws IOException {
            DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.deviceInfo);
            ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.mid);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.miServiceToken);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sid);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.packageName);


            writer.writeBytes(value.unknownFields());
        }


        /**
         * Must add up to exactly what encode writes, so any field added there needs the same tag
         * and adapter here. A lid of "ab" counts 1 key byte, 1 length byte and 2 data bytes, which
         * is 4; null fields count 0.
         */
        public int encodedSize(DeviceLoginC2sReq value) {
            return DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.deviceInfo) + ProtoAdapter.UINT64
                    .encodedSizeWithTag(2, value.mid) + ProtoAdapter.STRING
                    .encodedSizeWithTag(3, value.miServiceToken) + ProtoAdapter.STRING
                    .encodedSizeWithTag(4, value.lid) + ProtoAdapter.STRING
                    .encodedSizeWithTag(5, value.sid) + ProtoAdapter.STRING
                    .encodedSizeWithTag(6, value.packageName) + value.unknownFields()
                    .size();
        }
            /**
             * Rebuilds the message with its unknown bytes cleared; all six known fields keep their
             * values.
             */
            @Override
            public Object redact(Object value) {
              return ((DeviceLoginC2sReq) value).newBuilder().clearUnknownFields().build();
            }
    }
}
