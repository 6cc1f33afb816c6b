/*
 * Carries a device model's description across Android Parcels. writeToParcel writes the fields in
 * a fixed sequence, and the Parcel constructor reads them back in that same sequence, because a
 * Parcel stores no field names. CREATOR is the hook Android uses to call that constructor and to
 * size arrays. Any field that is added, removed or moved must change at the same position in both
 * methods. Otherwise every later value is read from the wrong offset.
 */
package com.smarthome.core.modelconfig;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Callers can change the public fields directly, while the private ones are set only by the Parcel
 * constructor.
 */
public class PluginDeviceInfo implements Parcelable {
    public boolean enabled;
    public int state;
    private String deviceId;
    public int deviceType;
    private int modelType;
    private String modelName;
    private String iconUrl;
    private String description;
    private String brand;
    private String firmwareVersion;
    private String macAddress;
    private String bindUrl;
    private String pluginVersion;
    private int minAppVersion;
    private int maxAppVersion;
    private String pluginPackage;
    private int pluginVersionCode;
    private int supportFlags;
    private int connectType;
    private int protocolType;
    private int pageType;
    private int pairType;
    public int resetType;
    public int sortOrder;
    public int subCategory;
    public int groupId;
    public List subDevices;
    public int capability;
    public int flags;
    public List bindKeys;
    public boolean supportOta;
    private int otaStatus;
    public List tags;
    public int orderIndex;
    public int priority;
    public int level;
    public byte gatewayType;
    public int sceneType;
    private long lastUpdateTime;
    private List childModels;
    private int parentId;
    public String extraInfo;
    public int hostType;

    /**
     * Protected, so code outside the package and its subclasses builds instances through CREATOR.
     * Values are read in writeToParcel's order.
     */
    protected PluginDeviceInfo(Parcel parcel) {
        // These defaults are overwritten near the end of the constructor, when state and enabled
        // are read from the parcel.
        this.enabled = true;
        this.state = 0;
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.modelType = parcel.readInt();
        this.modelName = parcel.readString();
        this.iconUrl = parcel.readString();
        this.description = parcel.readString();
        this.brand = parcel.readString();
        this.firmwareVersion = parcel.readString();
        this.macAddress = parcel.readString();
        this.bindUrl = parcel.readString();
        this.pluginVersion = parcel.readString();
        this.minAppVersion = parcel.readInt();
        this.maxAppVersion = parcel.readInt();
        this.pluginPackage = parcel.readString();
        this.pluginVersionCode = parcel.readInt();
        this.supportFlags = parcel.readInt();
        this.connectType = parcel.readInt();
        this.protocolType = parcel.readInt();
        this.pageType = parcel.readInt();
        this.pairType = parcel.readInt();
        this.resetType = parcel.readInt();
        this.sortOrder = parcel.readInt();
        this.subCategory = parcel.readInt();
        this.groupId = parcel.readInt();
        // readArrayList returns an untyped list whose elements are whatever writeList wrote for
        // subDevices, resolved with the system class loader.
        this.subDevices = parcel.readArrayList(ClassLoader.getSystemClassLoader());
        this.capability = parcel.readInt();
        this.flags = parcel.readInt();
        this.bindKeys = parcel.readArrayList(ClassLoader.getSystemClassLoader());
        this.supportOta = parcel.readInt() != 0;
        this.otaStatus = parcel.readInt();
        this.tags = parcel.readArrayList(ClassLoader.getSystemClassLoader());
        this.orderIndex = parcel.readInt();
        this.priority = parcel.readInt();
        this.level = parcel.readInt();
        // Reads one byte, matching the writeByte of gatewayType.
        this.gatewayType = parcel.readByte();
        this.sceneType = parcel.readInt();
        // Reads eight bytes, matching writeLong. Reading it as an int would shift every field
        // after it.
        this.lastUpdateTime = parcel.readLong();
        this.childModels = parcel.readArrayList(ClassLoader.getSystemClassLoader());
        this.parentId = parcel.readInt();
        this.extraInfo = parcel.readString();
        this.state = parcel.readInt();
        this.hostType = parcel.readInt();
        // Only the exact value 1 gives true; 0 or any other number gives false.
        this.enabled = parcel.readInt() == 1;
    }

    /**
     * 0 declares that the parceled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags parameter shadows the field of the same name, which is why the field is written
     * through this.flags.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(deviceId);
        out.writeInt(deviceType);
        out.writeInt(modelType);
        out.writeString(modelName);
        out.writeString(iconUrl);
        out.writeString(description);
        out.writeString(brand);
        out.writeString(firmwareVersion);
        out.writeString(macAddress);
        out.writeString(bindUrl);
        out.writeString(pluginVersion);
        out.writeInt(minAppVersion);
        out.writeInt(maxAppVersion);
        out.writeString(pluginPackage);
        out.writeInt(pluginVersionCode);
        out.writeInt(supportFlags);
        out.writeInt(connectType);
        out.writeInt(protocolType);
        out.writeInt(pageType);
        out.writeInt(pairType);
        out.writeInt(resetType);
        out.writeInt(sortOrder);
        out.writeInt(subCategory);
        out.writeInt(groupId);
        out.writeList(subDevices);
        out.writeInt(capability);
        out.writeInt(this.flags);
        out.writeList(bindKeys);
        out.writeByte((byte) (supportOta ? 1 : 0));
        out.writeInt(otaStatus);
        out.writeList(tags);
        out.writeInt(orderIndex);
        out.writeInt(priority);
        out.writeInt(level);
        out.writeByte(gatewayType);
        out.writeInt(sceneType);
        out.writeLong(lastUpdateTime);
        out.writeList(childModels);
        out.writeInt(parentId);
        out.writeString(extraInfo);
        out.writeInt(state);
        out.writeInt(hostType);
        // Encoded as 1 or 0 to match the == 1 test when reading.
        out.writeInt(enabled ? 1 : 0);
    }

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PluginDeviceInfo> CREATOR = new Parcelable.Creator<PluginDeviceInfo>() {
        @Override
        public PluginDeviceInfo createFromParcel(Parcel parcel) {
            return new PluginDeviceInfo(parcel);
        }

        @Override
        public PluginDeviceInfo[] newArray(int size) {
            return new PluginDeviceInfo[size];
        }
    };
}
