/*
 * Carries the outcome of a synchronous call across a process boundary as a Parcelable: a success
 * holding a PacketData, or a failure holding a ResponseException. The two static factories build
 * each case, and writeToParcel and the Parcel constructor must handle the same fields in the same
 * order.
 */
package com.mi.drariro.ipc.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

public class SyncResponse implements Parcelable {
    private boolean success;
    private PacketData packetData;
    private ResponseException exception;

    public SyncResponse() {
    }

    /**
     * Builds a failed response whose packetData stays null, so callers should check isSuccess
     * before reading it.
     */
    public static SyncResponse fromError(ResponseException exception) {
        SyncResponse response = new SyncResponse();
        response.setSuccess(false);
        response.setException(exception);
        return response;
    }

    public static SyncResponse fromPacket(PacketData packetData) {
        SyncResponse response = new SyncResponse();
        response.setSuccess(true);
        response.setPacketData(packetData);
        return response;
    }

    public ResponseException getException() {
        return exception;
    }

    public PacketData getPacketData() {
        return packetData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setException(ResponseException exception) {
        this.exception = exception;
    }

    public void setPacketData(PacketData packetData) {
        this.packetData = packetData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as success byte, packet, exception, and the Parcel constructor reads them
        // back in exactly this order, so reordering one side corrupts the fields after it. A null
        // packet or exception is written as a null marker and reads back as null.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.packetData, flags);
        dest.writeParcelable(this.exception, flags);
    }

    protected SyncResponse(Parcel in) {
        // Any nonzero byte counts as true, matching the 1 or 0 written above.
        this.success = in.readByte() != 0;
        this.packetData = in.readParcelable(PacketData.class.getClassLoader());
        this.exception = in.readParcelable(ResponseException.class.getClassLoader());
    }

    public static final Creator<SyncResponse> CREATOR = new Creator<SyncResponse>() {
        @Override
        public SyncResponse createFromParcel(Parcel source) {
            return new SyncResponse(source);
        }

        @Override
        public SyncResponse[] newArray(int size) {
            return new SyncResponse[size];
        }
    };
}
