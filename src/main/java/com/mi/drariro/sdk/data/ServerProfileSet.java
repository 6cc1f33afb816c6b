/*
 * Holds an ordered list of link servers that can be sent between processes as a Parcelable,
 * written and read back as a typed list of ServerProfile. The list itself is never handed out,
 * because getAll returns a copy.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A list of link servers that the link keeps in its cache (the servers of a handshake, the backups). */
public class ServerProfileSet implements Parcelable {
    private final List<ServerProfile> profiles;

    public ServerProfileSet(List<ServerProfile> profiles) {
        // A null list becomes an empty one and any other list is copied, so later changes to the
        // caller's list don't reach the set.
        this.profiles = profiles == null ? new ArrayList<ServerProfile>() : new ArrayList<>(profiles);
    }

    protected ServerProfileSet(Parcel in) {
        profiles = in.createTypedArrayList(ServerProfile.CREATOR);
    }

    public boolean isEmpty() {
        return profiles.isEmpty();
    }

    public List<ServerProfile> getAll() {
        return new ArrayList<>(profiles);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(profiles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServerProfileSet> CREATOR = new Creator<ServerProfileSet>() {
        @Override
        public ServerProfileSet createFromParcel(Parcel in) {
            return new ServerProfileSet(in);
        }

        @Override
        public ServerProfileSet[] newArray(int size) {
            return new ServerProfileSet[size];
        }
    };
}
