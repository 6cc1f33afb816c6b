package com.xiaomi.mico.api.velvavio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account's token for one smart-home service: the service id and its domain, the token, the
 * security key that signs requests, the account's user id and the clock offset to the server.
 * Parcelable, as a signed-in account (store.account.LoginMiAccount) carries a list of them.
 */
public class MiServiceTokenInfo implements Parcelable {
    public String sid;
    public String domain;
    public String serviceToken;
    public String ssecurity;
    public String cUserId;
    public long timeDiff;

    public MiServiceTokenInfo() {
    }

    protected MiServiceTokenInfo(Parcel in) {
        sid = in.readString();
        domain = in.readString();
        serviceToken = in.readString();
        ssecurity = in.readString();
        cUserId = in.readString();
        timeDiff = in.readLong();
    }

    public static final Creator<MiServiceTokenInfo> CREATOR = new Creator<MiServiceTokenInfo>() {
        @Override
        public MiServiceTokenInfo createFromParcel(Parcel in) {
            return new MiServiceTokenInfo(in);
        }

        @Override
        public MiServiceTokenInfo[] newArray(int size) {
            return new MiServiceTokenInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(domain);
        dest.writeString(serviceToken);
        dest.writeString(ssecurity);
        dest.writeString(cUserId);
        dest.writeLong(timeDiff);
    }
}
