/*
 * Represents Wi-Fi networks so they can be listed and passed between Android components. WifiInfo
 * holds a count and a list of SsidInfo entries. ScanResultProxy exposes either an Android
 * ScanResult or an SsidInfo through one set of accessors: it checks the ScanResult first, falls
 * back to the SsidInfo, and returns fixed defaults when neither is set. Password and EAP checks
 * are passed to WifiUtils as a capability text. Both nested types write their fields to a Parcel
 * in a fixed order, and their Parcel constructors read them back in that order.
 */
package com.xiaomi.mico.api.model;

import R8.DrawableIds;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.mico.common.util.WifiUtils;

import java.util.List;

public class WifiInfo {
    private List<SsidInfo> list;
    /**
     * Stored apart from the list, so nothing here keeps it equal to the list size.
     */
    private int num;

    public List<SsidInfo> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public void setList(List<SsidInfo> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public static class SsidInfo implements Parcelable {
        private String ssid;
        public boolean hotspot;
        /**
         * Capability text given to WifiUtils for the password and EAP checks; it is parceled but
         * has no setter in this class.
         */
        private String flag;
        private int freq;
        private int level;

        public int getLevel() {
            return level;
        }

        public String getSsid() {
            return ssid;
        }

        public boolean hasPassword() {
            return WifiUtils.isSecured(flag);
        }

        public boolean is5GHz() {
            return is5GHz(freq);
        }

        /**
         * Both bounds are exclusive: 5180 gives true, while 2412, and exactly 4900 or 5900, give
         * false.
         */
        public static boolean is5GHz(int frequencyMhz) {
            return frequencyMhz > 4900 && frequencyMhz < 5900;
        }

        public boolean isEnterpriseWifi() {
            return WifiUtils.isEap(flag);
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ssid);
            dest.writeString(this.flag);
            dest.writeInt(this.freq);
            dest.writeInt(this.level);
            // The boolean goes out as one byte, 1 or 0; the Parcel constructor reads the fields
            // back in exactly this order, so the two must change together.
            dest.writeByte(hotspot ? (byte) 1 : (byte) 0);
        }

        protected SsidInfo(Parcel in) {
            this.ssid = in.readString();
            this.flag = in.readString();
            this.freq = in.readInt();
            this.level = in.readInt();
            this.hotspot = in.readByte() != 0;
        }

        public static final Creator<SsidInfo> CREATOR = new Creator<SsidInfo>() {
            @Override
            public SsidInfo createFromParcel(Parcel source) {
                return new SsidInfo(source);
            }

            @Override
            public SsidInfo[] newArray(int size) {
                return new SsidInfo[size];
            }
        };
    }

    /**
     * When both sources are set, every getter prefers the ScanResult; only the Parcel constructor
     * can produce that state, since each public constructor sets a single source.
     */
    public static class ScanResultProxy implements Parcelable {
        private ScanResult scanResult;
        private SsidInfo ssidInfo;
        /**
         * These flags are only carried through parceling; no method in this class reads them.
         */
        public boolean is5GHeader;
        public boolean is2GHeader;

        public int getLevel() {
            if (scanResult != null) {
                return scanResult.level;
            } else if (ssidInfo != null) {
                return ssidInfo.getLevel();
            } else {
                return 0;
            }
        }

        /**
         * Maps the signal level to one of three icons: -75 picks grey2, -65 picks grey1, and -60
         * or stronger picks grey0; an empty proxy reports level 0 and so also gets grey0.
         */
        public int getLevelIcon() {
            int level = getLevel();
            if (level < -70) {
                return DrawableIds.icon_wifi_grey2;
            } else if (level < -60) {
                return DrawableIds.icon_wifi_grey1;
            } else {
                return DrawableIds.icon_wifi_grey0;
            }
        }

        public String getSSID() {
            if (this.scanResult != null) {
                return this.scanResult.SSID;
            } else if (ssidInfo != null) {
                return ssidInfo.getSsid();
            } else {
                return "";
            }
        }

        /**
         * Equality is by SSID text, so a ScanResult-backed proxy and an SsidInfo-backed proxy with
         * the same SSID are equal, as is any object whose toString gives that SSID, such as the
         * SSID string itself; otherwise it falls back to identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj != null && toString().equals(obj.toString())) {
                return true;
            }
            return super.equals(obj);
        }

        /**
         * Hashes the same text that equals compares, so equal proxies land in the same hash
         * bucket.
         */
        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        public boolean hasPassword() {
            if (this.scanResult != null) {
                return WifiUtils.isSecured(this.scanResult.capabilities);
            } else if (ssidInfo != null) {
                return ssidInfo.hasPassword();
            } else {
                // An empty proxy reports that a password is needed.
                return true;
            }
        }

        public boolean is5GHz() {
            if (this.scanResult != null) {
                return SsidInfo.is5GHz(this.scanResult.frequency);
            } else if (ssidInfo != null) {
                return ssidInfo.is5GHz();
            } else {
                return false;
            }
        }

        public boolean isEap() {
            if (this.scanResult != null) {
                return WifiUtils.isEap(this.scanResult.capabilities);
            } else if (ssidInfo != null) {
                return ssidInfo.isEnterpriseWifi();
            } else {
                return false;
            }
        }

        public boolean isEmpty() {
            return this.scanResult == null && ssidInfo == null;
        }

        public boolean isHotspot() {
            // Only SsidInfo carries a hotspot flag, so a proxy backed by a ScanResult is never a
            // hotspot.
            return this.ssidInfo != null && ssidInfo.hotspot;
        }

        @Override
        public String toString() {
            if (this.scanResult != null) {
                return this.scanResult.SSID;
            } else if (ssidInfo != null) {
                return ssidInfo.getSsid();
            } else {
                return "";
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // An unset source is written as a null parcelable, so the reader restores only the
            // source that was set.
            dest.writeParcelable(this.scanResult, flags);
            dest.writeParcelable(this.ssidInfo, flags);
            dest.writeByte(is5GHeader ? (byte) 1 : (byte) 0);
            dest.writeByte(is2GHeader ? (byte) 1 : (byte) 0);
        }

        public ScanResultProxy() {
        }

        public ScanResultProxy(SsidInfo ssidInfo) {
            this.ssidInfo = ssidInfo;
        }

        public ScanResultProxy(ScanResult scanResult) {
            this.scanResult = scanResult;
        }

        protected ScanResultProxy(Parcel in) {
            this.scanResult = in.readParcelable(ScanResult.class.getClassLoader());
            this.ssidInfo = in.readParcelable(SsidInfo.class.getClassLoader());
            this.is5GHeader = in.readByte() != 0;
            this.is2GHeader = in.readByte() != 0;
        }

        public static final Creator<ScanResultProxy> CREATOR = new Creator<ScanResultProxy>() {
            @Override
            public ScanResultProxy createFromParcel(Parcel source) {
                return new ScanResultProxy(source);
            }

            @Override
            public ScanResultProxy[] newArray(int size) {
                return new ScanResultProxy[size];
            }
        };
    }
}
