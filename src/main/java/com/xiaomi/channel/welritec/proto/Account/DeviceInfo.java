/*
 * Immutable Wire protobuf message describing a device with six optional fields: two uint32 numbers
 * at tags 1 and 5, and four strings at tags 2, 3, 4 and 6. Builder gathers the values, and build()
 * passes them with any unknown-field bytes to the constructor. The private adapter sizes, writes
 * and reads these tags in matching order. newBuilder turns a message back into a Builder so it can
 * be copied with changes. Unknown tags read from the wire are preserved and written back, and they
 * count in equality and hashing.
 */
package com.xiaomi.channel.welritec.proto.Account;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class DeviceInfo extends Message<DeviceInfo, DeviceInfo.Builder> {
    /**
     * Used by the constructor and for encoding this message alone or nested in another.
     */
    public static final ProtoAdapter ADAPTER = new DeviceInfo.DeviceInfoAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * Set to 0 in the static block; the integer getters return it when the field is absent.
     */
    public static final Integer DEFAULT_DEVICE_TYPE;
    public static final Integer DEFAULT_DEVICE_CATEGORY;
    /**
     * Each field is null when its tag was absent or never set; the adapter writes nothing for a
     * null field.
     */
    public final Integer deviceType;
    public final String deviceFactory;
    public final String deviceBrand;
    public final String deviceModel;
    public final Integer deviceCategory;
    public final String velvaVioDid;

    /**
     * unknownFields carries unrecognized bytes for re-encoding; pass an empty ByteString when
     * there are none.
     */
    public DeviceInfo(Integer deviceType, String deviceFactory, String deviceBrand, String deviceModel, Integer deviceCategory, String velvaVioDid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.deviceType = deviceType;
        this.deviceFactory = deviceFactory;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.deviceCategory = deviceCategory;
        this.velvaVioDid = velvaVioDid;
    }

    public String getDeviceBrand() {
        // Absent strings read as "" through their getters, while the field itself stays null, so
        // checking the field directly still tells absent apart from empty.
        return this.deviceBrand == null?"":this.deviceBrand;
    }

    public Integer getDeviceCategory() {
        // An absent category reads as 0, the same as an explicit 0, so a caller can only tell them
        // apart through the field.
        return this.deviceCategory == null?DEFAULT_DEVICE_CATEGORY:this.deviceCategory;
    }

    public String getDeviceFactory() {
        return this.deviceFactory == null?"":this.deviceFactory;
    }

    public boolean equals(Object object) {
        if(object == this) {
            return true;
        } else if(!(object instanceof DeviceInfo)) {
            return false;
        } else {
            DeviceInfo other = (DeviceInfo)object;
            // Null-safe field comparison plus a byte comparison of unknown fields: a message
            // decoded with an extra tag is not equal to one built without it.
            return this.unknownFields().equals(other.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.deviceType, other.deviceType) && com.squareup.wire.internal.Internal.equals(this.deviceFactory, other.deviceFactory) && com.squareup.wire.internal.Internal.equals(this.deviceBrand, other.deviceBrand) && com.squareup.wire.internal.Internal.equals(this.deviceModel, other.deviceModel) && com.squareup.wire.internal.Internal.equals(this.deviceCategory, other.deviceCategory) && com.squareup.wire.internal.Internal.equals(this.velvaVioDid, other.velvaVioDid);
        }
    }

    public String getDeviceModel() {
        // Null reads as "", like the other string getters.
        return this.deviceModel == null?"":this.deviceModel;
    }

    public Integer getDeviceType() {
        // Absent reads as DEFAULT_DEVICE_TYPE, which is 0.
        return this.deviceType == null?DEFAULT_DEVICE_TYPE:this.deviceType;
    }

    public int hashCode() {
        // Computed once and cached in the inherited hashCode slot. A stored 0 counts as not
        // computed, so a message whose hash is truly 0 recomputes it on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Multiplying by 37 before adding each field keeps the order significant, so swapping
            // two equal-typed values generally changes the hash.
            result = (result * 37 + (this.deviceType != null?this.deviceType.hashCode():0)) * 37 + (this.deviceFactory != null?this.deviceFactory.hashCode():0);
            result = result * 37 + (this.deviceBrand != null?this.deviceBrand.hashCode():0);
            result = result * 37 + (this.deviceModel != null?this.deviceModel.hashCode():0);
            result = result * 37 + (this.deviceCategory != null?this.deviceCategory.hashCode():0);
            result = result * 37 + (this.velvaVioDid != null?this.velvaVioDid.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Only non-null fields are printed. An empty string field still prints, as "deviceBrand=".
        StringBuilder builder = new StringBuilder();
        if(this.deviceType != null) {
            builder.append(", deviceType=");
            builder.append(this.deviceType);
        }

        if(this.deviceFactory != null) {
            builder.append(", deviceFactory=");
            builder.append(this.deviceFactory);
        }

        if(this.deviceBrand != null) {
            builder.append(", deviceBrand=");
            builder.append(this.deviceBrand);
        }

        if(this.deviceModel != null) {
            builder.append(", deviceModel=");
            builder.append(this.deviceModel);
        }

        if(this.deviceCategory != null) {
            builder.append(", deviceCategory=");
            builder.append(this.deviceCategory);
        }

        if(this.velvaVioDid != null) {
            builder.append(", velvaVioDid=");
            builder.append(this.velvaVioDid);
        }

        // Replacing the first two characters removes the leading ", " of the first field.
        // deviceType=2 with deviceModel="x" gives "DeviceInfo{deviceType=2, deviceModel=x}".
        return builder.replace(0, 2, "DeviceInfo{").append('}').toString();
    }

    static {
        // DEFAULT_DEVICE_CATEGORY reuses this same boxed 0.
        DEFAULT_DEVICE_TYPE = Integer.valueOf(0);
        DEFAULT_DEVICE_CATEGORY = DEFAULT_DEVICE_TYPE;
    }

    private static final class DeviceInfoAdapter extends ProtoAdapter<DeviceInfo> {
        public DeviceInfoAdapter() {
            // Declared length-delimited so that an enclosing message writes it as a
            // length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, DeviceInfo.class);
        }

        public int encodedSize(DeviceInfo value) {
            // Sums the same six tag and type pairs that encode writes, plus the raw unknown bytes.
            // Changing a tag or type in one place without the other corrupts nested output.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.deviceType) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.deviceFactory) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.deviceBrand) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.deviceModel) + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.deviceCategory) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.velvaVioDid) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
            // Known tags are written in ascending order 1 to 6, then the unknown bytes are written
            // verbatim.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.deviceType);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.deviceFactory);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.deviceBrand);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.deviceModel);
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.deviceCategory);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.velvaVioDid);
            writer.writeBytes(value.unknownFields());
        }

        public DeviceInfo decode(ProtoReader reader) throws IOException {
            DeviceInfo.Builder builder = new DeviceInfo.Builder();
            // The token from beginMessage must be handed back to endMessage when the tags run out.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 signals that this message's bytes are used up; the builder is then built with
                // whatever tags were seen.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.setDeviceType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        // Strings are decoded from their length-prefixed bytes; a repeated tag
                        // replaces the earlier value.
                        builder.setDeviceFactory(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setDeviceBrand(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setDeviceModel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setDeviceCategory(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.setVelvaVioDid(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // The wire encoding is peeked first so the matching raw adapter can
                        // consume exactly this field's bytes before it is stored as unknown.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
        @Override
        public DeviceInfo redact(DeviceInfo value) {
          // Keeps all six known fields and strips only the unknown ones.
          return value.newBuilder().clearUnknownFields().build();
        }
    }

    @Override
    public DeviceInfo.Builder newBuilder() {
      // Copies each field reference and the unknown bytes, so build() on the returned builder
      // yields a message equal to this one.
      DeviceInfo.Builder builder = new DeviceInfo.Builder();
      builder.deviceType = deviceType;
      builder.deviceFactory = deviceFactory;
      builder.deviceBrand = deviceBrand;
      builder.deviceModel = deviceModel;
      builder.deviceCategory = deviceCategory;
      builder.velvaVioDid = velvaVioDid;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Mutable holder with public fields and chaining setters; not for sharing across threads while
     * it is being changed.
     */
    public static final class Builder extends Message.Builder<DeviceInfo, DeviceInfo.Builder> {
        public Integer deviceType;
        public String deviceFactory;
        public String deviceBrand;
        public String deviceModel;
        public Integer deviceCategory;
        public String velvaVioDid;

        public Builder() {
        }

        public DeviceInfo.Builder setDeviceType(Integer deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public DeviceInfo.Builder setDeviceFactory(String deviceFactory) {
            this.deviceFactory = deviceFactory;
            return this;
        }

        public DeviceInfo.Builder setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
            return this;
        }

        public DeviceInfo.Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public DeviceInfo.Builder setDeviceCategory(Integer deviceCategory) {
            this.deviceCategory = deviceCategory;
            return this;
        }

        public DeviceInfo.Builder setVelvaVioDid(String velvaVioDid) {
            this.velvaVioDid = velvaVioDid;
            return this;
        }

        public DeviceInfo build() {
            // The unknown fields added through the inherited builder methods are packed into one
            // ByteString here.
            return new DeviceInfo(this.deviceType, this.deviceFactory, this.deviceBrand, this.deviceModel, this.deviceCategory, this.velvaVioDid, super.buildUnknownFields());
        }
    }
}
