/*
 * Wraps a suspend server lookup of a device's location so it can be invoked like a function.
 */
package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.api.service.LbsSuspendService

internal class LocationFromServerRequest(
    private val service: LbsSuspendService,
    private val deviceId: String,
    private val appId: String,
) {

    suspend operator fun invoke(): Any? = service.getMicoLocation(deviceId, appId)
}
