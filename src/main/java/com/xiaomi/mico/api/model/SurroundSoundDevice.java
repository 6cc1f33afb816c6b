/*
 * Describes one surround-sound device and lets it pass between Android components as a Parcelable.
 * convert builds one from a multi-room member, and the parcel carries nine fields while the
 * transient flags stay behind.
 */
package com.xiaomi.mico.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SurroundSoundDevice implements Parcelable {

    public String deviceId;

    public String appId;

    public String nearbyStatus;

    public String onlineStatus;

    public int abilities;

    public int extras;

    public String resource;

    public String hardware;

    public String deviceName;

    /**
     * Transient fields are not written to the parcel, so a copy rebuilt by CREATOR has stereoJson
     * null and both flags false.
     */
    public transient String stereoJson;

    public transient boolean unKnownError;

    public transient boolean select;


    /**
     * Copies only id, resource, hardware, name and the error flag; appId, both statuses, abilities
     * and extras keep defaults, and select starts true.
     */
    public static SurroundSoundDevice convert(MultiRoomData.MultiRoomMember roomMember) {
        SurroundSoundDevice soundDevice = new SurroundSoundDevice();
        soundDevice.deviceId = roomMember.deviceId;
        soundDevice.resource = roomMember.resource;
        soundDevice.hardware = roomMember.hardWare;
        soundDevice.deviceName = roomMember.name;
        soundDevice.unKnownError = roomMember.unKnownError;
        soundDevice.select = true;
        return soundDevice;
    }


    /**
     * True only for the exact, case-sensitive value TURN_ON; nearbyStatus must be set, since
     * equals is called on it.
     */
    public boolean isOn() {
        if (nearbyStatus.equals("TURN_ON")) {
            return true;
        }
        return false;
    }


    /**
     * Reads in the same order writeToParcel writes, four strings, two ints, three strings;
     * changing either order alone shifts every later field.
     */
    protected SurroundSoundDevice(Parcel in) {
        deviceId = in.readString();
        appId = in.readString();
        nearbyStatus = in.readString();
        onlineStatus = in.readString();
        abilities = in.readInt();
        extras = in.readInt();
        resource = in.readString();
        hardware = in.readString();
        deviceName = in.readString();
    }

    public static final Creator<SurroundSoundDevice> CREATOR = new Creator<SurroundSoundDevice>() {
        @Override
        public SurroundSoundDevice createFromParcel(Parcel in) {
            return new SurroundSoundDevice(in);
        }

        @Override
        public SurroundSoundDevice[] newArray(int size) {
            return new SurroundSoundDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(appId);
        dest.writeString(nearbyStatus);
        dest.writeString(onlineStatus);
        dest.writeInt(abilities);
        dest.writeInt(extras);
        dest.writeString(resource);
        dest.writeString(hardware);
        dest.writeString(deviceName);
    }

    public SurroundSoundDevice() {
    }


}
