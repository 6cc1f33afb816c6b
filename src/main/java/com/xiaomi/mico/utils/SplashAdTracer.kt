package com.xiaomi.mico.utils

import android.os.SystemClock
import logging.Logger3

/** Logs how long after the app's start a splash ad was shown and dismissed. */
object SplashAdTracer {
    @Volatile
    private var appStartTime = 0L

    /** [elapsedRealtime] is the process start, as SystemClock.elapsedRealtime(). */
    @JvmStatic
    fun setAppStartTime(elapsedRealtime: Long) {
        appStartTime = elapsedRealtime
    }

    @JvmStatic
    fun onAdPresent(providerName: String) {
        Logger3.info("SplashAdTracer: $providerName ad shown ${sinceStart()} ms after start")
    }

    @JvmStatic
    fun onAdDismissed(providerName: String) {
        Logger3.info("SplashAdTracer: $providerName ad dismissed ${sinceStart()} ms after start")
    }

    private fun sinceStart(): Long = SystemClock.elapsedRealtime() - appStartTime
}
