/*
 * Carries a Mi account login across Android parcels: a user id, a pass token, a system-account
 * flag and a list of service token entries. writeToParcel writes the four fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order, so the
 * two must change together. toString joins every field into one debug string.
 */
package com.xiaomi.mico.store.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.mico.api.velvavio.MiServiceTokenInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginMiAccount implements Parcelable {
    private String userId;
    private String passToken;
    private boolean isSystemAccount;
    private List<MiServiceTokenInfo> serviceTokenList = new ArrayList<>();

    @Override
    public String toString() {
        return "LoginMiAccount{" +
                "userId='" + userId + '\'' +
                ", passToken='" + passToken + '\'' +
                ", isSystemAccount=" + isSystemAccount +
                ", mServiceTokenList=" + serviceTokenList +
                '}';
    }

    protected LoginMiAccount(Parcel in) {
        userId = in.readString();
        passToken = in.readString();
        // The flag travels as a single byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isSystemAccount = in.readByte() != 0;
        // Replaces the empty default list with one rebuilt from the parcel through
        // MiServiceTokenInfo's CREATOR, matching writeTypedList below.
        serviceTokenList = in.createTypedArrayList(MiServiceTokenInfo.CREATOR);
    }

    public static final Creator<LoginMiAccount> CREATOR = new Creator<LoginMiAccount>() {
        @Override
        public LoginMiAccount createFromParcel(Parcel in) {
            return new LoginMiAccount(in);
        }

        @Override
        public LoginMiAccount[] newArray(int size) {
            return new LoginMiAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(passToken);
        dest.writeByte((byte) (isSystemAccount ? 1 : 0));
        dest.writeTypedList(serviceTokenList);
    }
}
