/*
 * Pairs a possibly null device id with a boolean status from polling.
 */
package com.xiaomi.mico.application

internal data class DeviceBooleanPollingResult(
    val deviceId: String?,
    val status: Boolean
)
