/*
 * Outcome of one ad load attempt, passed to SplashAdCallback.onFailed with its timing and failure
 * details.
 */
package com.xiaomi.mico.ad.splash

data class AdLoadResult(
    val isSuccess: Boolean,
    val durationMs: Long,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val failType: AdFailType = AdFailType.UNKNOWN
)
