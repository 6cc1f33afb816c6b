/*
 * Applies one device's edits: renames the first device in the list, then assigns it to a room,
 * returning the room call's result.
 */
package com.xiaomi.mico.provisioning.vm

import android.content.Context
import com.xiaomi.mico.api.device.IMicoManager
import app.diagnostics.LogChannels

private suspend fun DeviceInfoViewModel.submitSingleDeviceInfo(
    appContext: Context,
    miotManager: IMicoManager,
    homeId: String?,
    roomId: String?,
): Boolean {
    val context = appContext.applicationContext
    // first() throws on an empty list.
    val info = deviceItemsStateOf.value.first()
    val deviceId = info.deviceInfo.deviceId
    val editName = info.editName

    if (deviceId.isNullOrEmpty()) {
        LogChannels.deviceLogger.w("submitSingleDeviceInfo skip device with empty deviceId, name=$editName")
        return false
    }

    callRenameDevice(miotManager, deviceId, editName)

    // Without both IDs, false is returned with no room call, though the rename above has already
    // run.
    return if (!homeId.isNullOrEmpty() && !roomId.isNullOrEmpty()) {
        callSetDeviceRoomWithVerification(
            context = context,
            deviceId = deviceId,
            homeId = homeId,
            roomId = roomId,
        )
    } else {
        false
    }
}
