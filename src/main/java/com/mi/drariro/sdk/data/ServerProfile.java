/*
 * Holds the address of a server: server IP and port, an optional proxy IP and port, a protocol
 * code and a server type. It can be written to and rebuilt from an Android Parcel. Instances are
 * plain mutable holders. The Parcel constructor and writeToParcel must handle the six fields in
 * the same order. equals, hashCode and newProfile each cover all six fields, so a copy compares
 * equal to its source.
 */
package com.mi.drariro.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * 服务器信息类
 */
@SuppressWarnings("unused")
public class ServerProfile implements Parcelable {
    
    /**
     * A source-retention marker with no members. It is dropped at compile time and only documents
     * which ints hold a protocol code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Protocol {
    
    }
    
    /**
     * A source-retention marker with no members, used only to label server-type ints in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServerType {
    
    }
    
    private String     mServerIp;
    private int        mServerPort;
    /**
     * The proxy fields are set only through the setters, newProfile or a Parcel. Neither address
     * constructor touches them, so otherwise they stay null and 0.
     */
    private String     mProxyIp;
    private int        mProxyPort;
    @Protocol
    private int        mProtocol;
    @ServerType
    private int        mServerType;
    
    /**
     * Leaves every field at its Java default: null strings and zero ints.
     */
    public ServerProfile() {
    }
    
    /**
     * 长链服务器信息构造函数
     */
    public ServerProfile(String serverIp, int serverPort) {
        this.mServerIp = serverIp;
        this.mServerPort = serverPort;
        // Defaults protocol to 1 and server type to 0; the proxy fields stay unset.
        this.mProtocol = 1;
        this.mServerType = 0;
    }
    
    /**
     * 长短连统一构造函数
     */
    public ServerProfile(String serverIp, int serverPort, @Protocol int protocol, @ServerType int serverType) {
        mServerIp = serverIp;
        mServerPort = serverPort;
        mProtocol = protocol;
        mServerType = serverType;
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts and corrupts every later field.
     */
    public ServerProfile(Parcel in) {
        mServerIp = in.readString();
        mServerPort = in.readInt();
        mProxyIp = in.readString();
        mProxyPort = in.readInt();
        mProtocol = in.readInt();
        mServerType = in.readInt();
    }
    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
    
    /**
     * Required by the Parcelable contract; the platform looks up this static field to rebuild
     * instances from a Parcel.
     */
    public static final Creator<ServerProfile> CREATOR = new Creator<ServerProfile>() {
        @Override
        public ServerProfile createFromParcel(Parcel in) {
            return new ServerProfile(in);
        }
        
        @Override
        public ServerProfile[] newArray(int size) {
            return new ServerProfile[size];
        }
    };
    
    public int getProtocol() {
        return mProtocol;
    }
    
    public String getProxyIp() {
        return mProxyIp;
    }
    
    public int getProxyPort() {
        return mProxyPort;
    }
    
    public String getServerIp() {
        return mServerIp;
    }
    
    public int getServerPort() {
        return mServerPort;
    }
    
    @ServerType
    public int getServerType() {
        return mServerType;
    }
    
    public void setProtocol(@Protocol int protocol) {
        this.mProtocol = protocol;
    }
    
    public void setProxyIp(String proxyIp) {
        this.mProxyIp = proxyIp;
    }
    
    public void setProxyPort(int proxyPort) {
        this.mProxyPort = proxyPort;
    }
    
    public void setServerIp(String serverIp) {
        this.mServerIp = serverIp;
    }
    
    public void setServerPort(int serverPort) {
        this.mServerPort = serverPort;
    }
    
    public void setServerType(@ServerType int serverType) {
        this.mServerType = serverType;
    }
    
    /**
     * Copies all six fields into a new instance, so the copy equals this one, but later setter
     * calls on either do not affect the other.
     */
    public ServerProfile newProfile() {
        ServerProfile newProfile = new ServerProfile(mServerIp,mServerPort,mProtocol,mServerType);
        newProfile.mProxyIp = this.mProxyIp;
        newProfile.mProxyPort = this.mProxyPort;
        return newProfile;
    }
    
    @Override
    public String toString() {
        return "ServerProfile{" +
                "mServerIp='" + mServerIp + '\'' +
                ", mServerPort=" + mServerPort +
                ", mProxyIp='" + mProxyIp + '\'' +
                ", mProxyPort=" + mProxyPort +
                ", mProtocol=" + mProtocol +
                ", mServerType=" + mServerType +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match rather than instanceof, so an instance of a subclass never
        // equals a plain ServerProfile.
        if (o == null || getClass() != o.getClass()) return false;
        ServerProfile that = (ServerProfile) o;
        return mServerPort == that.mServerPort &&
                mProxyPort == that.mProxyPort &&
                mProtocol == that.mProtocol &&
                mServerType == that.mServerType &&
                Objects.equals(mServerIp, that.mServerIp) &&
                Objects.equals(mProxyIp, that.mProxyIp);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal profiles produce equal hash
        // codes.
        return Objects.hash(mServerIp, mServerPort, mProxyIp, mProxyPort, mProtocol, mServerType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor: server IP, server port, proxy IP, proxy
        // port, protocol, server type.
        dest.writeString(mServerIp);
        dest.writeInt(mServerPort);
        dest.writeString(mProxyIp);
        dest.writeInt(mProxyPort);
        dest.writeInt(mProtocol);
        dest.writeInt(mServerType);
    }
}
