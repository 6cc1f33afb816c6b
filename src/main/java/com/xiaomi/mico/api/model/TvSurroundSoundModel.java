/*
 * Decides, from a list of LAN groups, whether a home setup can build TV surround sound out of a
 * T646 TV and L09B speakers, and carries that list across a Parcel. Both checks look up each
 * device id through MicoManager and classify the result with isTv or the L09B model name.
 * getTvEnvironment keeps every group holding at least one TV or L09B speaker and writes the counts
 * back into the shared LanGroup objects. supportSurroundSound asks for a group of at least
 * MIN_DEVICE_NUM devices with one TV and two L09B speakers. Only lanGroups travels through the
 * Parcel.
 */
package com.xiaomi.mico.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持环境要求
 * 1组网环境
 * 2要求有一台以上小米电视
 * 3组网环境总数量 >=3台设备（电视+音箱）
 */
public class TvSurroundSoundModel implements Parcelable {

    public List<SurroundSoundLanGroupInfo.LanGroup> lanGroups;
    /**
     * Smallest group size that supportSurroundSound will examine; getTvEnvironment does not use
     * it.
     */
    public static final int MIN_DEVICE_NUM = 3;

    public static final Creator<TvSurroundSoundModel> CREATOR = new Creator<TvSurroundSoundModel>() {
        @Override
        public TvSurroundSoundModel createFromParcel(Parcel in) {
            return new TvSurroundSoundModel(in);
        }

        @Override
        public TvSurroundSoundModel[] newArray(int size) {
            return new TvSurroundSoundModel[size];
        }
    };

    public TvSurroundSoundModel(List<SurroundSoundLanGroupInfo.LanGroup> lanGroups) {
        this.lanGroups = lanGroups;
    }

    /**
     * Builds an Environment whose hasTv covers all groups and whose list holds one ValidLanGroup
     * per group with a TV or an L09B speaker; an empty lanGroups gives an empty Environment with
     * hasTv false.
     */
    public Environment getTvEnvironment() {
        if (ContainerUtil.isEmpty(lanGroups)) {
            return new Environment();
        }
        ArrayList<TvSurroundSoundModel.ValidLanGroup> validLanGroups = new ArrayList<>();

        boolean hasTv = false;
        for (SurroundSoundLanGroupInfo.LanGroup lanGroup : lanGroups) {
            List<SurroundSoundDevice> devices = lanGroup.devices;
            int numOfTv = 0;
            int numOf09B = 0;

            List<SurroundSoundDevice> tvList = new ArrayList<>();
            List<SurroundSoundDevice> speakerList = new ArrayList<>();

            for (SurroundSoundDevice device : devices) {
                Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(device.deviceId);
                // A device unknown to MicoManager is never counted as a speaker here, but isTv
                // counts it as a TV, so each device lands in at most one of the two lists.
                if (mico != null && mico.getHardwareType().getName().equals("L09B")) {
                    speakerList.add(device);
                    numOf09B++;
                }
                if (isTv(mico)) {
                    tvList.add(device);
                    numOfTv++;
                    hasTv = true;
                }
            }

            // These counts are stored on the caller's LanGroup objects, so calling this method
            // updates lanGroups in place.
            lanGroup.numOf09B = numOf09B;
            lanGroup.numOfTv = numOfTv;

            // Groups with neither kind are dropped; for example a group holding one L09B and one
            // other speaker is kept with numOf09B 1 and an empty tvList.
            if (numOfTv > 0 || numOf09B > 0) {
                TvSurroundSoundModel.ValidLanGroup validLanGroup = new ValidLanGroup(tvList, speakerList, numOf09B, lanGroup.lanId, lanGroup);
                validLanGroups.add(validLanGroup);
            }
        }

        return new Environment(validLanGroups, hasTv);
    }

    /**
     * True for the T646 model and also for a null mico, so a device id that MicoManager cannot
     * resolve is treated as a TV.
     */
    public boolean isTv(Admin.Mico mico) {
        return (mico == null || mico.getHardwareType().getName().equals("T646"));
    }

    /**
     * Returns true as soon as any group reaches one TV and two L09B speakers; groups with fewer
     * than MIN_DEVICE_NUM devices are skipped without looking up their devices.
     */
    public boolean supportSurroundSound() {
        if (ContainerUtil.isEmpty(lanGroups)) {
            return false;
        }
        for (SurroundSoundLanGroupInfo.LanGroup lanGroup : lanGroups) {
            List<SurroundSoundDevice> devices = lanGroup.devices;
            int deviceCount = ContainerUtil.getSize(devices);
            if (deviceCount < MIN_DEVICE_NUM) {
                continue;
            }

            int numOfTv = 0;
            int numOf09B = 0;

            for (SurroundSoundDevice device : devices) {
                Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(device.deviceId);
                if (mico != null && mico.getHardwareType().getName().equals("L09B")) {
                    numOf09B++;
                }
                if (isTv(mico)) {
                    numOfTv++;
                }

                // Checked after each device, so the scan stops early: T646, L09B, L09B reaches 1
                // and 2 on the third device and returns true, whereas T646, L09B plus two other
                // models ends at 1 and 1 and the next group is tried.
                if (numOfTv >= 1 && numOf09B >= 2) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Result of getTvEnvironment; the no-argument constructor leaves an empty list and hasTv
     * false.
     */
    public static class Environment {
        public boolean hasTv;
        public ArrayList<ValidLanGroup> validLanGroups = new ArrayList<>();

        public Environment() {
        }

        public Environment(ArrayList<ValidLanGroup> validLanGroups, boolean hasTv) {
            this.validLanGroups = validLanGroups;
            this.hasTv = hasTv;
        }
    }

    public static class ValidLanGroup implements Parcelable {
        public static final Creator<ValidLanGroup> CREATOR = new Creator<ValidLanGroup>() {
            @Override
            public ValidLanGroup createFromParcel(Parcel in) {
                return new ValidLanGroup(in);
            }

            @Override
            public ValidLanGroup[] newArray(int size) {
                return new ValidLanGroup[size];
            }
        };

        public SurroundSoundLanGroupInfo.LanGroup lanGroup;
        public List<SurroundSoundDevice> tvList;
        public List<SurroundSoundDevice> speakerList;
        public int numOf09B;
        public int lanId;

        public ValidLanGroup(List<SurroundSoundDevice> tvList, List<SurroundSoundDevice> speakerList, int numOf09B, int lanId, SurroundSoundLanGroupInfo.LanGroup lanGroup) {
            this.tvList = tvList;
            this.speakerList = speakerList;
            this.numOf09B = numOf09B;
            this.lanId = lanId;
            this.lanGroup = lanGroup;
        }

        /**
         * Returns a new list, empty when the input is empty, that keeps speakers which are online
         * and also those MicoManager cannot resolve.
         */
        public static List<SurroundSoundDevice> getOnLineSpeaker(List<SurroundSoundDevice> speaker) {
            List<SurroundSoundDevice> onlineSpeaker = new ArrayList<>();

            if (ContainerUtil.isNotEmpty(speaker)) {
                for (final SurroundSoundDevice device : speaker) {
                    String deviceId = device.deviceId;
                    Admin.Mico mico = MicoManager.getInstance().getMicoByDeviceId(deviceId);

                    if (mico == null || mico.isOnline()) {
                        onlineSpeaker.add(device);
                    }
                }
            }

            return onlineSpeaker;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor below, or
            // the lists and integers would be read back into the wrong fields.
            dest.writeTypedList(this.tvList);
            dest.writeTypedList(this.speakerList);
            dest.writeParcelable(this.lanGroup, flags);
            dest.writeInt(this.numOf09B);
            dest.writeInt(this.lanId);
        }

        protected ValidLanGroup(Parcel in) {
            this.tvList = in.createTypedArrayList(SurroundSoundDevice.CREATOR);
            this.speakerList = in.createTypedArrayList(SurroundSoundDevice.CREATOR);
            this.lanGroup = in.readParcelable(SurroundSoundLanGroupInfo.LanGroup.class.getClassLoader());
            this.numOf09B = in.readInt();
            this.lanId = in.readInt();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Environment and ValidLanGroup results are not stored, so a receiver must call
        // getTvEnvironment again.
        dest.writeTypedList(this.lanGroups);
    }

    protected TvSurroundSoundModel(Parcel in) {
        this.lanGroups = in.createTypedArrayList(SurroundSoundLanGroupInfo.LanGroup.CREATOR);

    }
}
