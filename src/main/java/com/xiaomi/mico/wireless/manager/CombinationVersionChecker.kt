/*
 * Decides whether a set of devices can be combined as they are or must be upgraded first. check
 * removes duplicate devices, then asks queryUpgrade whether any of them has an upgrade pending;
 * queryUpgrade wraps an Rx update-info request in a cancellable coroutine. Versions are compared
 * only when an upgrade is pending. Devices of the same hardware type must share one ROM version,
 * and surround mode also requires one common version across all devices. Every failure except
 * cancellation, including a failed or timed-out request, yields NoUpgrade, so combination
 * continues.
 */
package com.xiaomi.mico.wireless.manager

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.AppInfo
import com.xiaomi.mico.wireless.WirelessApiHelper
import com.xiaomi.mico.wireless.mvi.CombinationMode
import app.diagnostics.LogChannels
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Subscription

object CombinationVersionChecker {
    // 有可用升级时，校验同硬件的 ROM 版本以及环绕模式下的通用版本是否一致；出错时放行
    suspend fun check(context: Context, miceList: List<Admin.Mico>, mode: CombinationMode): VersionCheckResult {
        // Keeps the first entry per deviceID, so [A, A, B] is checked as [A, B].
        val checkedMiceList = miceList.distinctBy { it.deviceID }
        if (checkedMiceList.isEmpty()) return VersionCheckResult.NoUpgrade
        try {
            if (!queryUpgrade(context, checkedMiceList)) {
                LogChannels.wirelessLogger.info("[CombinationVersionChecker] check passed: no upgrade available")
                return VersionCheckResult.NoUpgrade
            }
            // groupBy keeps first-seen order, so the first mismatching group is returned. For
            // example, two devices of one hardware type at ROM codes 100 and 101 give two distinct
            // values and fail, while a one-device group never can.
            val mismatchedHardwareMice = checkedMiceList
                .groupBy { mico -> mico.hardwareType.name }
                .values
                .firstOrNull { mices -> mices.map { mico -> MicoDeviceUtils.getRomVersionCode(mico) }.distinct().size > 1 }
            if (mismatchedHardwareMice != null) {
                LogChannels.wirelessLogger.warn("[CombinationVersionChecker] check failed: same hardware ROM version mismatch")
                return VersionCheckResult.UpgradeRequired(mismatchedHardwareMice)
            }
            if (isSurround(mode)) {
                // Compared across all devices regardless of hardware type, and the whole list is
                // returned on mismatch.
                val commonVersionList = checkedMiceList.map { mico -> MicoDeviceUtils.getCommonVersionCode(mico) }
                if (commonVersionList.distinct().size > 1) {
                    LogChannels.wirelessLogger.warn("[CombinationVersionChecker] check failed: common version mismatch")
                    return VersionCheckResult.UpgradeRequired(checkedMiceList)
                }
            }
            LogChannels.wirelessLogger.info("[CombinationVersionChecker] check passed: combination versions matched")
            return VersionCheckResult.NoUpgrade
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a pass by
            // the catch below.
            throw e
        } catch (e: Exception) {
            LogChannels.wirelessLogger.error(
                "[CombinationVersionChecker] check failed unexpectedly, continue combination",
                e,
            )
            return VersionCheckResult.NoUpgrade
        }
    }

    // 查询设备是否有可用升级，请求失败时视为无升级
    private suspend fun queryUpgrade(context: Context, checkedMiceList: List<Admin.Mico>): Boolean =
        suspendCancellableCoroutine { continuation ->
            val packageInfo = try {
                // Falls back to "0" when the package lookup throws.
                PackageInfoCompat.getLongVersionCode(
                    context.packageManager.getPackageInfo(context.packageName, 0),
                ).toString()
            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("[CombinationVersionChecker] get package info failed", e)
                "0"
            }
            val appVersionName = AppInfo.getVersionName(context)
            val userId = MicoFactory.getLoginManager().userId
            val region = context.resources.configuration.locales.get(0).toString()
            val deviceIds = checkedMiceList.map { mico -> mico.deviceID }
            var subscription: Subscription? = null
            // Cancelling the waiting coroutine unsubscribes the pending request.
            continuation.invokeOnCancellation { subscription?.unsubscribe() }
            // A null version name or user ID throws here, and check catches that and returns
            // NoUpgrade.
            subscription = WirelessApiHelper
                .fetchUpdateInfo(appVersionName!!, packageInfo, userId!!, region, deviceIds)
                .timeout(10L, TimeUnit.SECONDS)
                .subscribe(
                    { response ->
                        val targetDeviceIds = deviceIds.toSet()
                        // True only if a returned entry flags needUpgrade for one of the requested
                        // IDs; a null response or data counts as no upgrade.
                        val hasUpgrade = response?.data?.deviceInfo.orEmpty()
                            .any { deviceInfo ->
                                deviceInfo.needUpgrade && targetDeviceIds.contains(deviceInfo.deviceId)
                            }
                        // A timeout after 10 seconds goes to the error callback below instead,
                        // resuming with false.
                        LogChannels.wirelessLogger.info("[CombinationVersionChecker] Legacy OTA check completed: hasUpgrade=$hasUpgrade")
                        // The isActive guard keeps a late callback from resuming a continuation
                        // that was already cancelled.
                        if (continuation.isActive) continuation.resume(hasUpgrade)
                    },
                    { throwable ->
                        LogChannels.wirelessLogger.error(
                            "[CombinationVersionChecker] Legacy OTA check failed, continue combination",
                            throwable,
                        )
                        if (continuation.isActive) continuation.resume(false)
                    },
                )
        }
}
