/*
 * Queries each battery device at the same time for its charge level and, unless it is RTOS, its DC
 * charging status, then collects the successful results into a map keyed by device ID.
 */
package com.xiaomi.mico.device.repo

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 并行查询所有电池设备的电量与充电状态
 * @param batteryDevices 电池设备列表
 * @return deviceId -> BatteryInfo，失败设备不在 Map 中
 */
// 电池设备查询: power.get_capacity + power.get_dc_status（非 RTOS）
internal suspend fun fetchBatteryInfos(batteryDevices: List<Admin.Mico>): Map<String, BatteryInfo> = coroutineScope {
    // Each device gets its own async inside this coroutineScope, so the function returns only
    // after every query finishes; a failed capacity query becomes null and is left out.
    batteryDevices.map { device ->
        async {
            val capacityResult = suspendUbus(device.deviceID, "power", "get_capacity", emptyMap(), PowerCapacity::class.java)
            if (capacityResult !is ApiResult.Success) {
                LogChannels.deviceLogger.warn("DeviceRepo fetchBattery failed: deviceId=${device.deviceID}")
                return@async null
            }
            // RTOS 设备不查询充电状态
            val isCharging = if (device.hardwareType?.isRTos == true) {
                false
            } else {
                val dcStatus = suspendUbus(device.deviceID, "power", "get_dc_status", emptyMap(), PowerDcStatus::class.java)
                // A failed status query counts as not charging rather than dropping the device;
                // only dc_status 1 means charging.
                dcStatus is ApiResult.Success && dcStatus.data.dc_status == 1
            }

            val info = BatteryInfo(capacityResult.data.capacity, isCharging)
            device.deviceID to info
        }
    }.awaitAll().filterNotNull().toMap()
}
