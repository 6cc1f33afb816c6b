/*
 * Keeps only the devices whose Mico passes a combinability check. One CombinableCheckCoroutine
 * runs per Mico, concurrently in the caller's scope, and all of them are awaited. Successful
 * results are matched back to the input by deviceID, so the input order is kept. Cancellation is
 * rethrown, but any other exception returns the list unfiltered.
 */
package com.xiaomi.mico.wireless.vm

import device.DeviceItem
import app.diagnostics.LogChannels
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.filterCombinableDevices(
    devices: List<DeviceItem>,
    model: CombinationFlowViewModel
): List<DeviceItem> {
    // Returns early so that no async work is launched for an empty list.
    if (devices.isEmpty()) return emptyList()

    // 提取设备的 Mico 信息
    val micosToCheck = devices.mapNotNull { it.mico }
    // Items whose mico is null are not checked, so this count can be smaller than devices.size.
    LogChannels.wirelessLogger.debug("filterCombinableDevices: checking ${micosToCheck.size} devices")

    // 并行检查所有设备是否可组合
    val checks = micosToCheck.map { mico ->
        async { CombinableCheckCoroutine(model, mico).check() }
    }

    try {
        // If any check throws, awaitAll throws and control goes to a catch block below; a check
        // that returns a failed Result is simply dropped by getOrNull.
        val allResults = checks.awaitAll()
        // 只保留成功的（可组合的）结果
        val combinableResults = allResults.mapNotNull { it.getOrNull() }

        LogChannels.wirelessLogger.debug(
            """
                filterCombinableDevices: result summary:
                - Total devices checked: ${micosToCheck.size}
                - Combinable devices: ${combinableResults.size}
                - Filtered out (not combinable): ${micosToCheck.size - combinableResults.size}
                - Combinable device IDs: ${combinableResults.map { it.deviceID }}
            """.trimIndent()
        )

        // 根据可组合设备的 deviceID 返回原始 DeviceItem
        return devices.filter { item ->
            combinableResults.any { mico -> mico.deviceID == item.mico?.deviceID }
        }
    } catch (e: CancellationException) {
        // 被取消时记录日志并重新抛出
        LogChannels.wirelessLogger.error("filterCombinableDevices cancelled: ${e.message}")
        // Cancellation is rethrown so the caller stops.
        throw e
    } catch (e: Exception) {
        // Falling back to the full list means an error leads to no filtering rather than an empty
        // selection.
        LogChannels.wirelessLogger.exception("filterCombinableDevices error", e)
        LogChannels.wirelessLogger.warn("filterCombinableDevices: error occurred, returning all devices as fallback")
        // 在错误情况下，返回所有设备作为回退
        return devices
    }
}
