/*
 * Assembles a framed, multi-line report of app version, phone brand and model, Android version,
 * ROM type, login state and optionally one speaker. The report is written as a single info entry
 * to the device logger. reportCurrentDevice takes the currently selected speaker ID and passes it
 * to reportDeviceInfo, which looks that ID up in the manager's full speaker list.
 */
package com.xiaomi.mico.application

import android.os.Build
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.util.RomUtils
import app.diagnostics.LogChannels

/*
 * 设备信息上报工具
 * 将手机、App、用户及音箱信息输出到设备日志
 */

/**
 * 获取 ROM 类型
 */
private fun getRomType(): String {
    // Checks run in this order and the first true one wins. If none match, the name from RomUtils
    // is used unless it is empty or "unknown", and then the result is "Android".
    return when {
        RomUtils.isMiui() -> "MIUI"
        RomUtils.isEmui() -> "EMUI"
        RomUtils.isOppo() -> "OPPO"
        RomUtils.isVivo() -> "VIVO"
        RomUtils.isFlyme() -> "FLYME"
        RomUtils.isSmartisan() -> "SMARTISAN"
        RomUtils.isQiku() -> "QIKU"
        else -> RomUtils.getRomName()?.takeIf { it.isNotEmpty() && it != "unknown" } ?: "Android"
    }
}

/**
 * 上报当前设备信息（使用当前选中的设备）
 */
fun reportCurrentDevice() {
    val currentDeviceId = MicoFactory.getMicoManager().getCurrentMicoID()
    reportDeviceInfo(currentDeviceId)
}

/**
 * 上报指定设备信息
 *
 * @param deviceId 设备ID
 */
fun reportDeviceInfo(deviceId: String) {
    // A blank ID becomes null, so no lookup is attempted and the speaker lines are left out.
    val actualDeviceId = if (deviceId.isBlank()) null else deviceId

    // 获取设备信息
    val targetMico = actualDeviceId?.let {
        MicoFactory.getMicoManager().getMicoFromAllList(it)
    }

    // 系统版本
    val systemVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

    // 构建报告
    val report = buildString {
        appendLine("==================== 设备信息 ====================")
        // The version text is a fixed literal and is not read from the installed package.
        appendLine("App版本: 3.0.2 (3000002)")
        appendLine("手机品牌: ${Build.BRAND}")
        appendLine("手机型号: ${Build.MODEL}")
        appendLine("系统版本: $systemVersion")
        appendLine("ROM类型: ${getRomType()}")
        // A null or blank user ID is shown as the not-logged-in text.
        appendLine("用户ID: ${LoginManager.getInstance().userId?.takeIf { !it.isBlank() } ?: "未登录"}")

        // When the lookup finds nothing, only the three speaker lines are dropped, and both frame
        // lines still appear.
        if (targetMico != null) {
            appendLine("目标音箱: ${targetMico.deviceID}")
            appendLine("音箱名称: ${targetMico.name}")
            appendLine("硬件型号: ${targetMico.hardware}")
        }

        appendLine("==================================================")
    }

    LogChannels.deviceLogger.info(report)
}
