/*
 * Wraps another CookieJar and, for device-scoped URLs, replaces the delegate's device cookies with
 * ones built from the current page device. Saving goes straight to the delegate, so only the
 * cookies sent on requests are changed.
 */
package com.xiaomi.mico.api

import app.diagnostics.LogChannels
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class DeviceScopedCookieJar(
    private val delegate: CookieJar,
) : CookieJar {

    /**
     * Builds one cookie per device field, in a fixed order, for the request host with path "/",
     * and marks each cookie secure on HTTPS.
     */
    private fun buildDeviceCookies(url: HttpUrl, snapshot: DeviceCookieSnapshot): List<Cookie> {
        return listOf(
            "deviceId" to snapshot.deviceId,
            "sn" to snapshot.sn,
            "hardware" to snapshot.hardware,
            "deviceSNProfile" to snapshot.deviceSNProfile,
            "isV3Protocol" to snapshot.isV3Protocol,
        ).map { (key, value) ->
            Cookie.Builder()
                .domain(url.host)
                .path("/")
                .apply { if (url.isHttps) secure() }
                .name(key)
                .value(value)
                .build()
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val delegateCookies = delegate.loadForRequest(url)
        val snapshot = DeviceCookieScope.resolveSnapshot(url)
        if (snapshot != null) {
            LogChannels.deviceLogger.log(
                "[DeviceCookieJar] ${url.host}${url.encodedPath}: scoped=${snapshot.deviceId} (sn=${snapshot.sn}, hardware=${snapshot.hardware})"
            )
            // Delegate cookies with any of the five device names are dropped first, so each device
            // name is sent once, with the scoped value.
            val filtered = delegateCookies.filterNot { it.name in DEVICE_COOKIE_KEYS }
            return filtered + buildDeviceCookies(url, snapshot)
        }

        val scopedDeviceId = DeviceCookieScope.resolveDeviceId(url) ?: return delegateCookies
        // For an id-only snapshot the full device is looked up by id; an exception or a null
        // result leaves the delegate cookies unchanged.
        val mico = runCatching { MicoFactory.getMicoManager().getMicoFromAllList(scopedDeviceId) }.getOrNull()
            ?: return delegateCookies

        val filtered = delegateCookies.filterNot { it.name in DEVICE_COOKIE_KEYS }
        return filtered + buildDeviceCookies(url, DeviceCookieSnapshot.of(mico))
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        delegate.saveFromResponse(url, cookies)
    }

    companion object {
        private val DEVICE_COOKIE_KEYS = setOf(
            "deviceId",
            "sn",
            "hardware",
            "deviceSNProfile",
            "isV3Protocol",
        )
    }

}
