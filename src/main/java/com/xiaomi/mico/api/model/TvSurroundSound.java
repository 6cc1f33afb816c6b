/*
 * Describes one user's surround-sound setup as groups of member devices, each member tied to a
 * channel, and lets the whole tree travel between Android components as a Parcel. TvSurroundSound
 * writes its groups, each Groups writes its members, and each Members writes its Device, so
 * parceling the root serializes the full nesting. Every class reads its fields in the same order
 * it writes them. Each class also carries boolean set* flags that are parceled as single bytes
 * after the values.
 */
package com.xiaomi.mico.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.mico.api.MicoFactory;

import java.util.ArrayList;
import java.util.List;

public class TvSurroundSound implements Parcelable {
    public List<Groups> groups;
    public long userId;
    public boolean setGroups, setUserId;

    /**
     * Reads in the order writeToParcel writes: userId, the groups list, then the two flags;
     * reordering either side shifts every later field.
     */
    protected TvSurroundSound(Parcel in) {
        userId = in.readLong();
        // A groups list written as null comes back as null here, not as an empty list.
        groups = in.createTypedArrayList(Groups.CREATOR);
        setGroups = in.readByte() != 0;
        setUserId = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeTypedList(groups);
        dest.writeByte((byte) (setGroups ? 1 : 0));
        dest.writeByte((byte) (setUserId ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<TvSurroundSound> CREATOR = new Creator<TvSurroundSound>() {
        @Override
        public TvSurroundSound createFromParcel(Parcel in) {
            return new TvSurroundSound(in);
        }

        @Override
        public TvSurroundSound[] newArray(int size) {
            return new TvSurroundSound[size];
        }
    };


    public static class Groups implements Parcelable {
        /**
         * Defaults for a Groups built with the no-arg constructor: groupId -1, groupSwitch 1 and
         * an empty members list.
         */
        public long groupId = -1;
        public int groupSwitch = 1;
        public String groupName;
        public List<Members> members = new ArrayList<>();
        public String server;
        public String playType;

        public boolean setGroupId, setGroupName, setMembers, setServer;

        public Groups() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(groupId);
            dest.writeInt(groupSwitch);
            dest.writeString(groupName);
            dest.writeTypedList(members);
            dest.writeString(server);
            dest.writeString(playType);
            dest.writeByte((byte) (setGroupId ? 1 : 0));
            dest.writeByte((byte) (setGroupName ? 1 : 0));
            dest.writeByte((byte) (setMembers ? 1 : 0));
            dest.writeByte((byte) (setServer ? 1 : 0));
        }

        /**
         * Mirrors writeToParcel field for field. The members list is rebuilt through
         * Members.CREATOR, so a null list that was written is restored as null rather than the
         * empty default.
         */
        protected Groups(Parcel in) {
            groupId = in.readLong();
            groupSwitch = in.readInt();
            groupName = in.readString();
            members = in.createTypedArrayList(Members.CREATOR);
            server = in.readString();
            playType = in.readString();
            setGroupId = in.readByte() != 0;
            setGroupName = in.readByte() != 0;
            setMembers = in.readByte() != 0;
            setServer = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Groups> CREATOR = new Creator<Groups>() {
            @Override
            public Groups createFromParcel(Parcel in) {
                return new Groups(in);
            }

            @Override
            public Groups[] newArray(int size) {
                return new Groups[size];
            }
        };
    }

    public static class Members implements Parcelable {
        /**
         * Channel codes stored in channel: 10 for left, 11 for right, -1 for the TV. Any other
         * value makes all three checks below return false.
         */
        public static final int CHANNEL_LEFT = 10;
        public static final int CHANNEL_RIGHT = 11;
        public static final int CHANNEL_TV = -1;

        public Device device;
        public int channel;
        public boolean setDevice, setChannel;

        public Members() {

        }

        public boolean isLeftDevice() {
            return channel == CHANNEL_LEFT;
        }

        public boolean isRightDevice() {
            return channel == CHANNEL_RIGHT;
        }

        public boolean isTv() {
            return channel == CHANNEL_TV;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the Device's class name, which is why the reader passes
            // Device's class loader to readParcelable; a null device is written as null and read
            // back as null.
            dest.writeParcelable(device, flags);
            dest.writeInt(channel);
            dest.writeByte((byte) (setDevice ? 1 : 0));
            dest.writeByte((byte) (setChannel ? 1 : 0));
        }

        protected Members(Parcel in) {
            // Must stay first to match writeToParcel, since the channel int and the flags follow
            // the device.
            device = in.readParcelable(Device.class.getClassLoader());
            channel = in.readInt();
            setDevice = in.readByte() != 0;
            setChannel = in.readByte() != 0;
        }

        public static final Creator<Members> CREATOR = new Creator<Members>() {
            @Override
            public Members createFromParcel(Parcel in) {
                return new Members(in);
            }

            @Override
            public Members[] newArray(int size) {
                return new Members[size];
            }
        };
    }

    public static class Device implements Parcelable {
        public String appId;
        public String deviceId;
        public String resource;
        public long userId;
        public int uuid;
        public boolean setAppId, setDeviceId, setResource, setUserId, setUuid;

        /**
         * Copies appId, deviceId and resource from the given SurroundSoundDevice and takes userId
         * from the logged-in user's id parsed as a long. It throws NumberFormatException if that
         * id is null or not numeric. uuid stays 0 and every set* flag stays false.
         */
        public Device(SurroundSoundDevice device) {
            this.appId = device.appId;
            this.deviceId = device.deviceId;
            this.resource = device.resource;
            this.userId = Long.parseLong(MicoFactory.getLoginManager().getUserId());
            this.appId = device.appId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appId);
            dest.writeString(deviceId);
            dest.writeString(resource);
            dest.writeLong(userId);
            dest.writeInt(uuid);
            dest.writeByte((byte) (setAppId ? 1 : 0));
            dest.writeByte((byte) (setDeviceId ? 1 : 0));
            dest.writeByte((byte) (setResource ? 1 : 0));
            dest.writeByte((byte) (setUserId ? 1 : 0));
            dest.writeByte((byte) (setUuid ? 1 : 0));
        }

        /**
         * Reads the five values and then the five flags in the order writeToParcel emits them; any
         * change to one side must be made to the other.
         */
        protected Device(Parcel in) {
            appId = in.readString();
            deviceId = in.readString();
            resource = in.readString();
            userId = in.readLong();
            uuid = in.readInt();
            setAppId = in.readByte() != 0;
            setDeviceId = in.readByte() != 0;
            setResource = in.readByte() != 0;
            setUserId = in.readByte() != 0;
            setUuid = in.readByte() != 0;
        }

        public static final Creator<Device> CREATOR = new Creator<Device>() {
            @Override
            public Device createFromParcel(Parcel in) {
                return new Device(in);
            }

            @Override
            public Device[] newArray(int size) {
                return new Device[size];
            }
        };
    }

}
