package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.model.DeviceListResponseV3
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

/**
 * Listener for the V3 device list that disbands an existing old combination
 */
class DeviceListV3Listener internal constructor(
    private val continuation: CancellableContinuation<Boolean>,
    private val targetDeviceIds: Set<String>,
    private val model: CombinationFlowViewModel
) : ApiRequest.Listener<DeviceListResponseV3> {
    /**
     * Every path resumes the continuation exactly once. The result is false only when deleting the
     * old group fails; every other outcome, including a failed list call, resumes with true.
     */
    public override fun onSuccess(response: DeviceListResponseV3) {
        // Find the first group that contains any of the target devices
        val oldGroup = (response.groupInfo?.filterNotNull() ?: emptyList())
            .firstOrNull { g ->
                g.wirelessDeviceList?.filterNotNull()
                    ?.any { wd -> targetDeviceIds.contains(wd.deviceId) } == true
            }
        // Only the first group holding a target device is examined. Target devices in any later
        // group are not checked here.
        if (oldGroup != null) {
            // Check if this group contains extension devices (soundChannel == 0)
            val hasExtensionDevice = oldGroup.wirelessDeviceList?.filterNotNull()
                ?.any { wd ->
                    (wd.soundChannel?.let { it.toIntOrNull() } ?: -1) == 0
                } == true

            // Check if none of the group's wireless devices is in targetDeviceIds
            val hasNoOriginalDevices = oldGroup.wirelessDeviceList?.filterNotNull()
                ?.none { wd -> targetDeviceIds.contains(wd.deviceId) } ?: true

            LogChannels.wirelessLogger.debug(
                "checkAndDisbandOldCombination: group=" + oldGroup.getGroupId()
                        + ", hasExtension=" + hasExtensionDevice
                        + ", isAllNew=" + hasNoOriginalDevices
            )

            // Case1 Scene1: All new devices, no extension device -> skip disbanding (performance optimization)
            if (hasNoOriginalDevices && !hasExtensionDevice) {
                LogChannels.wirelessLogger.debug("Case1-Scene1: All new devices without extension, skip disbanding (performance optimization)")
                continuation.resumeWith(Result.success(true))
                // Return so the no-group resume at the end does not run a second time, because a
                // continuation can be resumed only once.
                return
            }

            // Otherwise: case1-Scene2 (has extension) or case2 (contains original devices) -> must disband
            val reason = if (hasExtensionDevice) "has extension device"
            else if (!hasNoOriginalDevices) "contains original devices"
            else "unknown"
            LogChannels.wirelessLogger.debug("Case1-Scene2 or Case2: Need to disband old group first (" + reason + ")")

            // Disband the old group
            MicoApiHelper.delWirelessGroup(oldGroup.getGroupId(), object : ApiRequest.Listener<List<String>> {
                public override fun onSuccess(result: List<String>?) {
                    LogChannels.wirelessLogger.info("checkAndDisbandOldCombination: disband success")
                    // waitForDevicesCombinationReady suspends, so it runs in viewModelScope. The
                    // continuation resumes with true only after it returns.
                    model.viewModelScope.launch {
                        // Disband success, proceed
                        model.waitForDevicesCombinationReady(targetDeviceIds)
                        continuation.resumeWith(Result.success(true))
                    }
                }

                public override fun onFailure(error: ApiError?) {
                    LogChannels.wirelessLogger.error(
                        "checkAndDisbandOldCombination: disband failed - "
                                + (if (error != null) error.getCode() else "null") + ", "
                                + (if (error != null) error.getMessage() else "null")
                    )
                    // The old group is still in place here, so the caller gets false instead of
                    // proceeding.
                    continuation.resumeWith(Result.success(false))
                }
            })

            // The delete callback owns the resume from here. Falling through would resume the
            // continuation twice.
            return
        }

        LogChannels.wirelessLogger.info("checkAndDisbandOldCombination: devices not in any group, proceed")
        // No old group, proceed
        continuation.resumeWith(Result.success(true))
    }

    /**
     * A failed list lookup is treated like finding no group. Disbanding is skipped and the flow
     * proceeds with true.
     */
    public override fun onFailure(error: ApiError?) {
        LogChannels.wirelessLogger.error(
            "checkAndDisbandOldCombination: getDeviceListV3 failed - "
                    + (if (error != null) error.getCode() else "null") + ", "
                    + (if (error != null) error.getMessage() else "null")
        )
        // Failed to get device list, continue anyway
        continuation.resumeWith(Result.success(true))
    }
}
