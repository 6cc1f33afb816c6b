/*
 * Holds the current page's device as one process-wide snapshot and tells each request URL which
 * device data to attach as cookies. The setters replace or clear the snapshot. The resolvers
 * return data only when DeviceScopedEndpoints matches the URL.
 */
package com.xiaomi.mico.api

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.model.Admin
import okhttp3.HttpUrl

object DeviceCookieScope {

    /**
     * Volatile so a snapshot set on one thread is seen by request threads; each reader copies it
     * into a local once, so its checks and its result use the same value.
     */
    @Volatile
    private var currentSnapshot: DeviceCookieSnapshot? = null

    /**
     * 设置当前页面设备：[mico] 非空且 [Admin.Mico.deviceID] 非空时，以 [DeviceCookieSnapshot.of] 生成快照并记录；
     * 否则走 [clearCurrentPageDevice]。
     */
    @JvmStatic
    fun setCurrentPageDevice(mico: Admin.Mico?) {
        if (mico == null || mico.deviceID.isNullOrEmpty()) {
            clearCurrentPageDevice()
            return
        }
        currentSnapshot = DeviceCookieSnapshot.of(mico)
        LogChannels.deviceLogger.log(
            "[DeviceCookieScope] set page device: deviceId=${mico.deviceID}, hardware=${mico.hardware}"
        )
    }

    /**
     * 当前存在页面设备快照且 [url] 命中 page-device 作用域时，返回快照中的 deviceId，否则返回 null。
     */
    fun resolveDeviceId(url: HttpUrl): String? {
        val snapshot = currentSnapshot?.deviceId ?: return null
        return snapshot.takeIf { DeviceScopedEndpoints.matches(url) }
    }

    fun resolveSnapshot(url: HttpUrl): DeviceCookieSnapshot? {
        val snapshot = currentSnapshot ?: return null
        // An empty sn marks an id-only snapshot from the String overload, or a device with no
        // serial number; returning null makes DeviceScopedCookieJar look the device up by deviceId
        // instead.
        if (snapshot.sn.isEmpty()) return null
        return snapshot.takeIf { DeviceScopedEndpoints.matches(url) }
    }

    @JvmStatic
    fun setCurrentPageDevice(deviceId: String?) {
        if (deviceId.isNullOrEmpty()) {
            clearCurrentPageDevice()
            return
        }

        // Keeps the current snapshot when its deviceId equals the new one, so its full fields
        // survive; otherwise stores an id-only snapshot whose other fields are empty strings.
        currentSnapshot = currentSnapshot?.takeIf { snapshot ->
            snapshot.deviceId == deviceId
        } ?: DeviceCookieSnapshot(
            deviceId = deviceId,
            sn = "",
            hardware = "",
            deviceSNProfile = "",
            isV3Protocol = "",
        )
    }

    @JvmStatic
    fun clearCurrentPageDevice() {
        currentSnapshot = null
    }

}
