package com.xiaomi.mico.mqtt

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import logging.ErrorLog

/**
 * Answer to the periodic miio sub_dev request that keeps a screenless speaker reporting its
 * properties over MQTT. Neither outcome changes the polling: the next run repeats the request.
 */
internal class DeviceSubscribeListener(@Suppress("UNUSED_PARAMETER") subscriber: MQTTMicoSubscriber) :
    ApiRequest.Listener<Any> {
    private val logger = ErrorLog.tag("MQTT#DeviceSubscribe").build()

    override fun onSuccess(result: Any?) {
        logger.info("sub_dev ok")
    }

    override fun onFailure(error: ApiError?) {
        logger.warn("sub_dev failed: $error")
    }
}
