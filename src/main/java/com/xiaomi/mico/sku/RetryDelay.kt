package com.xiaomi.mico.sku

import logging.Logger3
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

/**
 * Logs the failure, waits one second and always asks for another attempt.
 */
class RetryDelay : suspend (Throwable) -> Boolean {

    override suspend fun invoke(throwable: Throwable): Boolean {
        Logger3.tag("SKUViewModel").warn("nativePay#queryOrder#retry caught: " + throwable.message)
        val unit: DurationUnit = DurationUnit.SECONDS
        val duration: Duration = 1.toDuration(unit)
        // Fixed one-second pause per attempt. Returning true unconditionally means retrying never
        // stops by itself.
        delay(duration)
        return true
    }
}
