/*
 * Wraps a Wi-Fi scan result with band, enterprise, saved and supported flags; from() derives the
 * first two from the raw result.
 */
package com.xiaomi.mico.provisioning.model

import android.net.wifi.ScanResult
import com.xiaomi.mico.common.util.WifiUtils

data class WifiScanItem(
    val scanResult: ScanResult,
    val is5GHz: Boolean,
    val isEnterpriseWifi: Boolean,
    var isSaved: Boolean = false,
    var isSupported: Boolean = true
) {
    /**
     * Quotes are stripped, and a null result becomes an empty string.
     */
    val ssid: String get() = WifiUtils.stripQuotes(scanResult.SSID) ?: ""
    val needPassword: Boolean
        get() = WifiUtils.isSecured(scanResult.capabilities)
    val level: Int get() = scanResult.level

    companion object {
        fun from(scanResult: ScanResult): WifiScanItem {
            return WifiScanItem(
                scanResult = scanResult,
                is5GHz = scanResult.frequency > 4900,
                isEnterpriseWifi = WifiUtils.isEap(scanResult.capabilities)
            )
        }
    }
}
