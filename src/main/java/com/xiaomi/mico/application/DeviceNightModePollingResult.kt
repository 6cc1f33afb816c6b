/*
 * Pairs a device ID with its night mode snapshot, and either one may be null.
 */
package com.xiaomi.mico.application

internal data class DeviceNightModePollingResult(
    val deviceId: String?,
    val status: NightModeLogSnapshot?
)
