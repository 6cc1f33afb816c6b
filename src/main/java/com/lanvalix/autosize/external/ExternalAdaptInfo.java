/*
 * Holds two screen-adaptation settings, a base-on-width flag and a size in dp, and carries them
 * across Android process or component boundaries through Parcel. The only constructor rebuilds an
 * instance from a Parcel, and writeToParcel writes the same fields in the same order.
 */
package com.lanvalix.autosize.external;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalAdaptInfo implements Parcelable {
    private boolean isBaseOnWidth;

    private float sizeInDp;

    public float getSizeInDp() {
        return sizeInDp;
    }

    public boolean isBaseOnWidth() {
        return isBaseOnWidth;
    }

    /**
     * Reads in the order writeToParcel writes: the flag as one byte, where any non-zero value
     * means true, then the float.
     */
    protected ExternalAdaptInfo(Parcel in) {
        isBaseOnWidth = in.readByte() != 0;
        sizeInDp = in.readFloat();
    }

    @Override
    public String toString() {
        return "ExternalAdaptInfo{" +
                "isBaseOnWidth=" + isBaseOnWidth +
                ", sizeInDp=" + sizeInDp +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as 1 or 0 because it is written with writeByte; keep this order in
        // step with the constructor.
        dest.writeByte((byte) (isBaseOnWidth ? 1 : 0));
        dest.writeFloat(sizeInDp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExternalAdaptInfo> CREATOR = new Creator<ExternalAdaptInfo>() {
        @Override
        public ExternalAdaptInfo createFromParcel(Parcel in) {
            return new ExternalAdaptInfo(in);
        }

        @Override
        public ExternalAdaptInfo[] newArray(int size) {
            return new ExternalAdaptInfo[size];
        }
    };
}
