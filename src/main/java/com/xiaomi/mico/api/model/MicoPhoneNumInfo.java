/*
 * Wraps one phone number string so that it can pass through an Android Parcel. writeToParcel
 * writes that single string, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads it back in the same order.
 */
package com.xiaomi.mico.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MicoPhoneNumInfo implements Parcelable {

    public String number;

    public MicoPhoneNumInfo(String number) {
        this.number = number;
    }

    public static final Creator<MicoPhoneNumInfo> CREATOR = new Creator<MicoPhoneNumInfo>() {
        @Override
        public MicoPhoneNumInfo createFromParcel(Parcel source) {
            return new MicoPhoneNumInfo(source);
        }

        @Override
        public MicoPhoneNumInfo[] newArray(int size) {
            return new MicoPhoneNumInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null number is written as null and read back as null by readString.
        dest.writeString(this.number);
    }

    protected MicoPhoneNumInfo(Parcel in) {
        this.number = in.readString();
    }
}
