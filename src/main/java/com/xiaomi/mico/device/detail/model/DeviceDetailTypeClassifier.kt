/*
 * Chooses a DeviceDetailType for one device from its uppercased hardware ID, the dongle and
 * subwoofer checks, the API hardware type and group membership, then logs the inputs and the
 * result. Branches are tried in order and the first match wins.
 */
package com.xiaomi.mico.device.detail.model

import app.upload.AppLogger
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.repo.DeviceCardTypeClassifier
import java.util.Locale

object DeviceDetailTypeClassifier {

    private val LEGACY_MODELS = setOf("K03A", "S6")
    private val OH1_MODELS = setOf("OH1M", "OH1P")
    private val SOUND1_MODELS = setOf("L17A", "L16A")

    fun classify(mico: Admin.Mico, groupInfos: List<Admin.DeviceGroupInfo>): DeviceDetailType {
        val hw = mico.hardware?.uppercase(Locale.ROOT).orEmpty()
        // True when some group names this device as master. An empty list gives false, so an
        // ungrouped screenless speaker ends up SMART_SCREENLESS.
        val isGroupMaster = groupInfos.isNotEmpty() && groupInfos.any { it.masterDeviceID == mico.deviceID }

        return when {
            // LEGACY is tested before the dongle check, so K03A or S6 is always LEGACY.
            hw in LEGACY_MODELS -> DeviceDetailType.LEGACY
            DeviceCardTypeClassifier.isDongle(mico) -> DeviceDetailType.DONGLE
            // A subwoofer gets its own page only when it is in no group. A grouped subwoofer falls
            // through to the hardware and screen checks below.
            DeviceCardTypeClassifier.isSubwoofer(mico) && !DeviceCardTypeClassifier.isInAnyGroup(mico.deviceID, groupInfos) -> DeviceDetailType.SUBWOOFER
            hw in OH1_MODELS -> DeviceDetailType.OH1M_OH1P
            hw in SOUND1_MODELS -> DeviceDetailType.L17A_L16A
            // Screen detection comes from the API-provided hardware type;
            // screenless speakers fall through to the branches below.
            mico.hardwareType?.hasScreen() == true -> DeviceDetailType.SCREEN_SPEAKER
            isGroupMaster -> DeviceDetailType.SCREENLESS_COMBO
            else -> DeviceDetailType.SMART_SCREENLESS
        }.also {
            AppLogger.logger.info("DeviceDetailType classify: hw=$hw, deviceId=${mico.deviceID}, isGroupMaster=$isGroupMaster, type=$it")
        }
    }
}
