package com.mi.drariro.sdk.exception;

import android.os.Parcel;
import android.os.Parcelable;

import com.mi.drariro.core.exception.CoreException;

/**
 * Stand-in for the drariro link SDK's failed-request exception: the SDK's error code and message,
 * passed across processes as a Parcelable.
 */
public class ResponseException extends CoreException implements Parcelable {
    public ResponseException(int errorCode, String message) {
        super(errorCode, message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getErrorCode());
        dest.writeString(getMessage());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseException> CREATOR = new Creator<ResponseException>() {
        @Override
        public ResponseException createFromParcel(Parcel in) {
            return new ResponseException(in.readInt(), in.readString());
        }

        @Override
        public ResponseException[] newArray(int size) {
            return new ResponseException[size];
        }
    };
}
