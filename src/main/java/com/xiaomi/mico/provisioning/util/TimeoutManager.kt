/*
 * Runs three independent coroutine timers in the given scope: a 90 s overall provisioning limit
 * and 60 s waits for the Wi-Fi response and the encrypted key notifications. Each start method
 * cancels that timer's previous job first, so a second call restarts the full wait instead of
 * adding a second timer. When a timer elapses it logs and passes the matching error string id to
 * onTimeout. Callers must cancel a timer once the event it guards arrives, or onTimeout still
 * fires.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.provisioning.ProvisioningStringIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLog

class TimeoutManager(
    private val scope: CoroutineScope,
    private val onTimeout: suspend (Int) -> Unit,
) {

    private var globalTimeoutJob: Job? = null
    private var wifiResponseJob: Job? = null
    private var encryptedKeyJob: Job? = null

    fun startGlobalTimeout() {
        // Because the old job is cancelled first, a timer started at 0 s and restarted at 80 s
        // fires at 170 s, not at 90 s.
        cancelGlobalTimeout()
        globalTimeoutJob = scope.launch {
            delay(PROVISIONING_TIMEOUT_MS)
            AppLog.error("Provisioning global timeout with ${PROVISIONING_TIMEOUT_MS}ms")
            // onTimeout runs inside this timer's coroutine, so cancelling the timer while the
            // callback is suspended cancels the callback too.
            onTimeout(ProvisioningStringIds.provisioning_error_timeout)
        }
    }

    fun startWifiResponseTimeout() {
        cancelWifiResponseTimeout()
        wifiResponseJob = scope.launch {
            delay(WIFI_RESPONSE_TIMEOUT_MS)
            AppLog.error("Wait wifi response notify data timeout with ${WIFI_RESPONSE_TIMEOUT_MS}ms")
            onTimeout(ProvisioningStringIds.provisioning_error_wifi_response_timeout)
        }
    }

    fun startEncryptedKeyTimeout() {
        cancelEncryptedKeyTimeout()
        encryptedKeyJob = scope.launch {
            delay(ENCRYPTED_KEY_TIMEOUT_MS)
            AppLog.error("Wait encrypted key notify data timeout with ${ENCRYPTED_KEY_TIMEOUT_MS}ms")
            onTimeout(ProvisioningStringIds.provisioning_error_encrypted_key_timeout)
        }
    }

    fun cancelGlobalTimeout() {
        globalTimeoutJob?.cancel()
        globalTimeoutJob = null
    }

    fun cancelWifiResponseTimeout() {
        wifiResponseJob?.cancel()
        wifiResponseJob = null
    }

    fun cancelEncryptedKeyTimeout() {
        encryptedKeyJob?.cancel()
        encryptedKeyJob = null
    }

    fun cancelAll() {
        cancelWifiResponseTimeout()
        cancelEncryptedKeyTimeout()
        cancelGlobalTimeout()
    }

    private companion object {
        const val PROVISIONING_TIMEOUT_MS = 90000L
        const val WIFI_RESPONSE_TIMEOUT_MS = 60000L
        const val ENCRYPTED_KEY_TIMEOUT_MS = 60000L
    }
}
