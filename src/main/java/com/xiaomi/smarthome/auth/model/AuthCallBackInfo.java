package com.xiaomi.smarthome.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.smarthome.authlib.AuthCallBack;

public class AuthCallBackInfo implements Parcelable {
    public static final Parcelable.Creator<AuthCallBackInfo> CREATOR = new AuthCallBackInfoCreator();

    public AuthCallBack mAuthCallBack;

    public AuthCallBackInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flag 1 precedes the binder, and the reading constructor takes a binder only after
        // seeing exactly this value. With no callback, only the flag 0 is written.
        if (this.mAuthCallBack != null) {
            out.writeInt(1);
            out.writeStrongBinder(this.mAuthCallBack.asBinder());
        } else {
            out.writeInt(0);
        }
    }

    protected AuthCallBackInfo(Parcel in) {
        if (in.readInt() == 1) {
            this.mAuthCallBack = AuthCallBack.Stub.asInterface(in.readStrongBinder());
        }
    }
}
