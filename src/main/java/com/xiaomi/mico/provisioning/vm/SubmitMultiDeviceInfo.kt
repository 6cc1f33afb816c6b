/*
 * Launches one child job per edited device, which renames it and also moves it when both a target
 * home and a target room are given. The function then waits for every job to end.
 */
package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.api.device.IMicoManager
import com.xiaomi.mico.provisioning.model.DeviceNameItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun CoroutineScope.submitMultiDeviceInfo(
    editDevices: List<DeviceNameItem>,
    model: DeviceInfoViewModel,
    micoManager: IMicoManager,
    targetHomeId: String?,
    targetRoomId: String?
) {
    val jobs = mutableListOf<Job>()
    for (item in editDevices) {
        // Items without a device id are skipped without any error.
        val deviceId = item.deviceInfo.deviceId ?: continue
        val editName = item.editName
        jobs.add(launch {
            callRenameDevice(model, micoManager, deviceId, editName)
            val homeId = targetHomeId
            val roomId = targetRoomId
            if (homeId != null && roomId != null) {
                callSetDeviceRoomDirect(model, deviceId, homeId, roomId)
            }
        })
    }
    // Joining keeps the caller suspended until all renames and moves have finished.
    jobs.forEach { it.join() }
}
