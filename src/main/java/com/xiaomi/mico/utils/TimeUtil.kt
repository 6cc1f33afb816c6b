/*
 * Records one network time reference. syncNetTime needs the privacy agreement and no earlier sync.
 * It requests the market base URL on the IO dispatcher and stores the response's Date header
 * together with elapsedRealtime. The checks run before launching and again under a lock on the
 * class, so overlapping calls send one request. SyncExceptionHandler only logs failures, and
 * baseNetTime then stays 0, so a later call tries again.
 */
package com.xiaomi.mico.utils

import logging.Logger3
import android.os.SystemClock
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.service.UrlConfig.BaseUrl
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TimeUtil {

    private val marketBaseUrl = ApiConstants.resolveUrl(BaseUrl.MARKET.productUrl)

    /**
     * 0 means not synced; any positive value blocks further syncs.
     */
    private var baseNetTime = 0L
    private var baseElapsedTime = 0L

    private fun canSyncNetTime(): Boolean {
        if (baseNetTime > 0) {
            Logger3.withTag("TimeUtil")
                .info("should not sync net time: network time already synced")
            return false
        }
        if (!UserPreference.isPrivacyAgreement()) {
            Logger3.withTag("TimeUtil")
                .info("should not sync net time: cta not agreed")
            return false
        }
        return true
    }

    fun syncNetTime() {
        if (!canSyncNetTime()) {
            return
        }
        CoroutineScopes.INSTANCE.mainScope.launchInScope(SyncExceptionHandler()) {
            withContext(Dispatchers.IO) {
            synchronized(TimeUtil::class.java) {
                if (!canSyncNetTime()) {
                    return@withContext
                }

                // Repeats the check inside the lock, because another coroutine may have finished a
                // sync after the first check passed.
                val marketUrl = URL(marketBaseUrl)
                (marketUrl.openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    // A connect or read longer than 5 s throws, and the exception handler logs it.
                    connectTimeout = 5000
                    readTimeout = 5000
                    doInput = true
                    doOutput = false
                    useCaches = false
                    connect()
                    // The pairing lets network time follow elapsed time: a base of 1,000,000 at
                    // elapsed 50,000 gives about 1,003,000 at elapsed 53,000.
                    baseElapsedTime = SystemClock.elapsedRealtime()
                    // HttpURLConnection.date is 0 when the response has no Date header, which
                    // leaves the state unsynced.
                    baseNetTime = date
                    disconnect()
                }

                Logger3.info(
                    "TimeUtil",
                    "syncNetTime success, " +
                            "baseLocalElapsedTime=$baseElapsedTime, " +
                            "baseNetTime=$baseNetTime, " +
                            "localTime=${System.currentTimeMillis()}"
                )
            }
            }
        }
    }

    private class SyncExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            Logger3.withTag("TimeUtil")
                .error("syncNetTime failed: ${exception.message}", exception)
        }
    }
}
