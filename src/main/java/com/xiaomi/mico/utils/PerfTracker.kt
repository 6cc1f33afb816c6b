/*
 * Times one session on the elapsedRealtime clock. start records the origin and schedules a 5 s
 * timeout on the main looper. markStage stores offsets from that origin, and putExtra collects
 * extra values. finish, or the timeout, merges both into one map with report_reason and passes it
 * to the report callback; cancel ends the session without a report. No method clears the flags, so
 * only one session can report.
 */
package com.xiaomi.mico.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

object PerfTracker {
    // 统一主线程 Handler，避免多次创建
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // 超时上限 5s
    private const val TIMEOUT_MS = 5_000L

    /**
     * Goes through finish, so the reason is "timeout" only when nothing has finished or cancelled
     * first.
     */
    private val timeoutRunnable = Runnable {
        onTimeout()
    }

    private fun onTimeout() {
        finish("timeout")
    }

    @Volatile private var started = false          // 是否已开始
    @Volatile private var startElapsed = 0L        // 起点时间（elapsedRealtime，非墙钟）
    @Volatile private var cancelled = false        // 是否取消
    @Volatile private var reported = false         // 是否上报

    private val stageTimes = ConcurrentHashMap<String, Long>() // stage -> duration(ms, monotonic)
    private val extras = ConcurrentHashMap<String, Any>()

    @Synchronized fun cancel(reason: String) {
        if (reported || cancelled) return
        cancelled = true
        handler.removeCallbacks(timeoutRunnable)
    }

    @Synchronized fun start(startMonotonicMs: Long) {
        if (started) return
        started = true
        startElapsed = startMonotonicMs
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS)
    }

    fun isRunning(): Boolean = started && !cancelled && !reported

    fun markStage(stage: String) {
        if (!started || cancelled || reported) return
        val now = SystemClock.elapsedRealtime()
        // putIfAbsent keeps the first mark: with start at 1000 and marks at 1300 and 1800, the
        // stage stays at 300.
        stageTimes.putIfAbsent(stage, now - startElapsed)
    }

    fun putExtra(key: String, value: Any) {
        if (!started || cancelled || reported) return
        extras[key] = value
    }

    @Volatile private var reportCallback: ((Map<String, Any>) -> Unit)? = null

    fun setReportCallback(callback: ((Map<String, Any>) -> Unit)?) {
        this.reportCallback = callback
    }

    @Synchronized fun finish(reason: String) {
        if (!started || cancelled || reported) return
        reported = true
        handler.removeCallbacks(timeoutRunnable)

        // Stages and extras share one map, so an extra with a stage's name replaces it, and
        // report_reason always wins.
        val map = HashMap<String, Any>(stageTimes.size + extras.size + 1)
        stageTimes.forEach { (k, v) -> map[k] = v }
        map.putAll(extras)
        map["report_reason"] = reason

        // Runs while the lock is held, on the caller's thread, which is the main thread for the
        // timeout.
        reportCallback?.invoke(map)
    }
}
