/*
 * Stand-in for the phone-number SDK's account certification (com.xiaomi.phonenum, not served; its
 * service can't be had): the parcel handed to that service.
 */
package com.xiaomi.phonenum.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountCertification implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
