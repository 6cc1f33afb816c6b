/*
 * Sets the same address as the location of every given device, with one concurrent request per
 * device, and returns one result per device. Each request runs as an async child of
 * coroutineScope, so the function returns only once all of them finish, and awaitAll keeps the
 * results in input order.
 */
package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.safeApiCall
import com.xiaomi.mico.api.service.LbsSuspendService
import app.diagnostics.LogChannels
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 逐设备并发调用 setMicoLocation。
 */
internal suspend fun uploadMicoLocation(
    validDevices: List<Triple<String, String, Admin.Mico>>,
    service: LbsSuspendService,
    address: ThirdPartyResponse.TrafficAddress,
): List<ApiResult<MicoLocation>> = coroutineScope {
    // Only the device ID and app ID of each triple are used.
    validDevices.map { (deviceId, appId, _) ->
        async {
            val result = safeApiCall {
                // Null city, district and name are sent as empty strings.
                service.setMicoLocation(
                    deviceId,
                    appId,
                    "",
                    address.city ?: "",
                    address.district ?: "",
                    address.lat,
                    address.lng,
                    address.name ?: "",
                    "",
                )
            }
            if (result is ApiResult.Success) {
                LogChannels.deviceLogger.d("setMicoLocation success: deviceId=$deviceId")
            }
            // Errors are logged with their code and message, then returned just like successes.
            if (result is ApiResult.Error) {
                LogChannels.deviceLogger.e("setMicoLocation failed: deviceId=$deviceId, ${result.code}, ${result.message}")
            }
            result
        }
    }.awaitAll()
}
