/*
 * Resolves, once per instance, which device a device-scoped page works on, and caches the id and
 * device for later reads. Callers enter through the activity form, which reads the deviceId extra,
 * or the page form with an explicit id; both run DeviceResolver through OnceCache, so only the
 * first attempt does work. On failure it logs a warning and shows a not-found toast when a context
 * is given.
 */
package com.xiaomi.mico.base.device

import android.app.Activity
import android.content.Context
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin.Mico
import com.xiaomi.mico.common.util.ToastUtil
import app.diagnostics.LogChannels
import app.res2.StringResources

internal class DevicePageDelegate {
    /**
     * Shared by both entry points: after the first run, later calls return the cached Boolean and
     * ignore new arguments, even a different device id.
     */
    private val resolveGuard = OnceCache()
    private var resolvedMico: Mico? = null
    /**
     * Stays empty until resolution runs; a missing id also leaves it empty.
     */
    private var resolvedDeviceId: String = ""

    val mico: Mico? get() = resolvedMico

    val deviceId: String get() = resolvedDeviceId

    fun resolveMico(activity: Activity): Mico? {
        tryResolveActivity(activity)
        return resolvedMico
    }

    fun resolveMico(
        deviceId: String?,
        pageName: String,
        context: Context?,
    ): Mico? {
        tryResolvePage(deviceId, pageName, context)
        return resolvedMico
    }

    fun resolveDeviceId(activity: Activity): String {
        tryResolveActivity(activity)
        return resolvedDeviceId
    }

    fun resolveDeviceId(
        deviceId: String?,
        pageName: String,
        context: Context?,
    ): String {
        tryResolvePage(deviceId, pageName, context)
        return resolvedDeviceId
    }

    fun tryResolveActivity(activity: Activity): Boolean = resolveGuard.runOnce {
        val deviceId = activity.intent?.getStringExtra("deviceId")
        resolve(deviceId, activity.javaClass.simpleName, activity)
    }

    fun tryResolvePage(
        deviceId: String?,
        pageName: String,
        context: Context?,
    ): Boolean = resolveGuard.runOnce {
        resolve(deviceId, pageName, context)
    }

    private fun resolve(
        deviceId: String?,
        pageName: String,
        context: Context?,
    ): Boolean {
        // With requireDeviceId true and no fallback, a null or blank id ends as MISSING_DEVICE_ID
        // before any lookup.
        val resolution = DeviceResolver.resolve(
            requestedDeviceId = deviceId,
            fallbackDeviceId = null,
            requireDeviceId = true,
            findDevice = MicoFactory.getMicoManager()::getMicoFromAllList,
        )
        resolvedDeviceId = resolution.deviceId
        // Both fields are written even on failure, so a DEVICE_NOT_FOUND result keeps the
        // requested id with a null device.
        resolvedMico = resolution.device as Mico?

        if (resolution.isResolved) {
            LogChannels.deviceLogger.info(
                """[DeviceScopedPage] $pageName: resolved
                    |deviceId=$resolvedDeviceId
                    |deviceName=${resolvedMico?.name.orEmpty()}
                    |deviceHardware=${resolvedMico?.hardware.orEmpty()}
                """.trimMargin().trim().toString(),
            )
            return true
        }

        LogChannels.deviceLogger.warn(
            "[DeviceScopedPage] $pageName: route validation failed " +
                "error=${resolution.error}, deviceId=$resolvedDeviceId",
        )

        context?.let { ToastUtil.showToastResIdWithContext(it, StringResources.device_scoped_current_device_not_found) }
        return false
    }

    companion object
}
