/*
 * Parcelable.Creator that rebuilds AuthCallBackInfo through its Parcel constructor; newArray
 * returns an array of nulls of the given size.
 */
package com.xiaomi.smarthome.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthCallBackInfoCreator implements Parcelable.Creator<AuthCallBackInfo> {
    AuthCallBackInfoCreator() {
    }

    @Override 
    public AuthCallBackInfo createFromParcel(Parcel in) {
        return new AuthCallBackInfo(in);
    }

    @Override 
    public AuthCallBackInfo[] newArray(int size) {
        return new AuthCallBackInfo[size];
    }
}
