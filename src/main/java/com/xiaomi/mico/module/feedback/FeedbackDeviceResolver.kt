/*
 * Chooses the device a feedback report is filed against and builds masked log descriptions of
 * devices. resolveFeedbackMico checks sources in a fixed priority order, and every Result carries
 * a source label and a reason for logging. toSnapshot turns BindDeviceInfo into the plain
 * BindSnapshot that the resolver reads.
 */
package com.xiaomi.mico.module.feedback

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.bluetooth.BindDeviceInfo

object FeedbackDeviceResolver {

    data class BindSnapshot(
        val deviceId: String?,
        val name: String?,
        val miotDid: String?,
        val hardware: String?,
        val address: String?,
    )

    data class Result(
        val mico: Admin.Mico?,
        val source: String,
        val reason: String,
    )

    fun resolveFeedbackMico(
        isProvisioning: Boolean,
        isNearbyWakeup: Boolean,
        selectedMico: Admin.Mico?,
        bindCurrent: BindSnapshot?,
        provisioningCurrent: BindSnapshot?,
        firstBindDevice: BindSnapshot?,
        currentMico: Admin.Mico?,
    ): Result {
        /**
         * The selected device wins only outside provisioning. During provisioning this shortcut is
         * skipped even when nearby wakeup is set.
         */
        if (!isProvisioning && isNearbyWakeup && selectedMico != null) {
            return Result(selectedMico, "selectedNearWakeup", "keep selected mico for nearby wakeup")
        }
        if (isProvisioning) {
            // The list order is the priority: bindCurrent, then provisioningCurrent, then
            // firstBindDevice. The return inside forEach is non-local, so resolveFeedbackMico
            // exits at the first snapshot that converts, and currentMico is never consulted on
            // this path.
            listOf(
                "bindCurrent" to bindCurrent,
                "provisioningCurrent" to provisioningCurrent,
                "firstBindDevice" to firstBindDevice,
            ).forEach { (source, snapshot) ->
                val mico = snapshot?.toMico()
                if (mico != null) {
                    return Result(mico, source, "resolved from provisioning context")
                }
            }
            return Result(null, "none", "no provisioning feedback device")
        }
        if (!currentMico.isEmptyS12Mico()) {
            return Result(currentMico, "currentMico", "resolved from current mico")
        }
        return Result(null, "none", "no valid feedback device")
    }

    private fun BindSnapshot.toMico(): Admin.Mico? {
        // A snapshot counts only if it has a deviceId, hardware or name. One holding just miotDid
        // or address yields null, and the resolver moves on to the next source.
        if (deviceId.isNullOrEmpty() && hardware.isNullOrEmpty() && name.isNullOrEmpty()) {
            return null
        }
        // Null deviceId, hardware and address become empty strings, while name and miotDID stay
        // nullable.
        return Admin.Mico().also { mico ->
            mico.deviceID = deviceId ?: ""
            mico.name = name
            mico.miotDID = miotDid
            mico.hardware = hardware ?: ""
            mico.address = address ?: ""
        }
    }

    // An S12 entry without device id and serial number does not identify a usable device.
    private fun Admin.Mico?.isEmptyS12Mico(): Boolean {
        if (this == null) {
            return true
        }
        // Only S12 hardware is treated as empty. A Mico with other hardware and no device id or
        // serial number still passes and is returned.
        return deviceID.isNullOrEmpty() && serialNumber.isNullOrEmpty() && hardware.equals("S12", ignoreCase = true)
    }

    fun BindDeviceInfo?.toSnapshot(): BindSnapshot? {
        if (this == null) {
            return null
        }
        // miotDid is filled from productName, and hardware from the name of the hardware value.
        return BindSnapshot(
            deviceId = deviceId,
            name = name2,
            miotDid = productName,
            hardware = hardware?.name,
            address = address,
        )
    }

    fun Admin.Mico?.describeMico(): String {
        if (this == null) {
            return "null"
        }
        return "deviceId=${deviceID.maskValue()}, hardware=$hardware, sn=${serialNumber.maskValue()}, name=$name"
    }

    fun BindSnapshot?.describeSnapshot(): String {
        if (this == null) {
            return "null"
        }
        return "deviceId=${deviceId.maskValue()}, hardware=$hardware, miotDid=${miotDid.maskValue()}, name=$name, address=${address.maskValue()}"
    }

    private fun String?.maskValue(): String {
        if (this.isNullOrEmpty()) {
            return ""
        }
        // Example: null or "" gives "", "abcdef" (6 chars) gives "***", and "abcdefgh" gives
        // "abc***fgh".
        if (length <= 6) {
            return "***"
        }
        return "${take(3)}***${takeLast(3)}"
    }
}
