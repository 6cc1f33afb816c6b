/*
 * Lets a candidate device's identity, place, role, radio channel, signal strength, current flag
 * and state travel in an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order, because Parcel values carry no names.
 */
package com.xiaomi.mico.wireless.model

import android.os.Parcel
import android.os.Parcelable

data class SelectMasterDeviceInfo(
    val deviceId: String,
    val deviceName: String,
    val homeAndRoom: String,
    val role: String?,
    val channel: Int,
    val rssi: Int,
    val isCurrent: Boolean,
    val state: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The three non-null strings go first; role and state may be written as null.
        dest.writeString(deviceId)
        dest.writeString(deviceName)
        dest.writeString(homeAndRoom)
        dest.writeString(role)
        dest.writeInt(channel)
        dest.writeInt(rssi)
        // Stored as 1 or 0; reading treats any non-zero value as true.
        dest.writeInt(if (isCurrent) 1 else 0)
        dest.writeString(state)
    }

    companion object CREATOR : Parcelable.Creator<SelectMasterDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): SelectMasterDeviceInfo {
            // Reads in write order; the !! calls throw if one of the first three strings was null.
            return SelectMasterDeviceInfo(
                deviceId = parcel.readString()!!,
                deviceName = parcel.readString()!!,
                homeAndRoom = parcel.readString()!!,
                role = parcel.readString(),
                channel = parcel.readInt(),
                rssi = parcel.readInt(),
                isCurrent = parcel.readInt() != 0,
                state = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SelectMasterDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
