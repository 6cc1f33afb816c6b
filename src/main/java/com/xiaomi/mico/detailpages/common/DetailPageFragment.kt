/*
 * Base fragment for detail pages that works out the device id and device model for its subclasses.
 * getDeviceId reads the fragment arguments first, then the host DetailPageActivity's pageDeviceId,
 * and returns an empty string with an error log when neither has one. getMico uses the host
 * activity's mico when present. Otherwise it looks the device up through MicoFactory's manager
 * with the id from getDeviceId. Build the arguments with createArgs so the id is stored under the
 * key that getDeviceId reads.
 */
package com.xiaomi.mico.detailpages.common

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.BaseVMFragment
import com.xiaomi.mico.base.BaseViewModel
import app.upload.AppLogger

/**
 * 详情页 Fragment 基类
 * - 统一获取宿主 Activity、deviceId、mico 的入口
 * - 提供 createArgs 方法，统一传参与日志
 */
abstract class DetailPageFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVMFragment<VB, VM>() {
    companion object {
        /**
         * 创建参数 Bundle，含日志（日志中 deviceId 只保留末 6 位）
         */
        fun createArgs(deviceId: String): Bundle {
            // Only the last six characters of the id reach the log, so a full id never appears
            // there.
            AppLogger.instance.logInfo(
                "[DetailPages] DetailPageFragment: createArgs, deviceId=${
                    deviceId.takeLast(6)
                }"
            )
            return Bundle().apply {
                // This key must match the one read in getDeviceId, or the lookup falls through to
                // the host activity.
                putString("deviceId", deviceId)
            }
        }
    }

    /**
     * The safe cast gives null when the fragment is detached or hosted by any other activity, and
     * both getters then take their fallbacks.
     */
    private fun findDetailPageActivity(): DetailPageActivity<*, *>? = activity as? DetailPageActivity<*, *>

    /**
     * The fallback order decides which id wins: arguments are checked first, even when the host
     * activity carries a different pageDeviceId.
     */
    protected val deviceId: String
        get() = arguments?.getString("deviceId")
            ?: findDetailPageActivity()?.pageDeviceId
            ?: run {
                AppLogger.instance.logError("[DetailPages] DetailPageFragment: deviceId is empty")
                ""
            }

    protected val mico: Admin.Mico? get() {
        // The host's mico is returned without checking it against getDeviceId, so the activity's
        // model takes priority over the argument id.
        val hostMico = findDetailPageActivity()?.mico
        if (hostMico != null) return hostMico
        val deviceId = this.deviceId
        val result = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        // A missing device is only logged, and null is still returned, so callers must handle null
        // themselves.
        if (result == null) {
            AppLogger.instance.logError(
                "[DetailPages] DetailPageFragment: mico is null for deviceId=${
                    deviceId.takeLast(6)
                }"
            )
        }
        return result
    }
}
