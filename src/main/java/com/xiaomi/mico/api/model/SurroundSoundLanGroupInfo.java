/*
 * Lets a surround sound group travel between Android components as a Parcel. writeToParcel
 * flattens a LanGroup, and CREATOR rebuilds it through the protected parcel constructor, which
 * must read the fields back in the same order they were written.
 */
package com.xiaomi.mico.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Surround sound groups of a TV and its speakers on one local network.
 */
public class SurroundSoundLanGroupInfo {

    public static class LanGroup implements Parcelable {
        public List<SurroundSoundDevice> devices;
        public int lanId;
        public List<TvSurroundSound.Members> members;
        public int numOf09B;
        public int numOfTv;

        public LanGroup() {
        }

        /**
         * Reads in the exact order writeToParcel writes: devices, lanId, members, numOf09B,
         * numOfTv. Swapping any step would put the list data into the int fields.
         */
        protected LanGroup(Parcel in) {
            devices = in.createTypedArrayList(SurroundSoundDevice.CREATOR);
            lanId = in.readInt();
            members = in.createTypedArrayList(TvSurroundSound.Members.CREATOR);
            numOf09B = in.readInt();
            numOfTv = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null list is written as a marker, so createTypedArrayList gives null back rather
            // than an empty list.
            dest.writeTypedList(devices);
            dest.writeInt(lanId);
            dest.writeTypedList(members);
            dest.writeInt(numOf09B);
            dest.writeInt(numOfTv);
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android's Parcel looks this field up by name to rebuild groups and arrays of groups.
         */
        public static final Creator<LanGroup> CREATOR = new Creator<LanGroup>() {
            @Override
            public LanGroup createFromParcel(Parcel in) {
                return new LanGroup(in);
            }

            @Override
            public LanGroup[] newArray(int size) {
                return new LanGroup[size];
            }
        };
    }
}
