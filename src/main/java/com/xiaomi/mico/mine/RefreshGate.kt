/*
 * Decides whether data should be reloaded. It answers true until markLoaded is first called, and
 * afterwards once at least 60000 ms (exactly 60000 counts) have passed since the latest
 * markLoaded.
 */
package com.xiaomi.mico.mine

import com.xiaomi.mico.base.BaseViewModel

/**
 * 控制刷新间隔：尚未加载过，或距上次刷新已满一分钟时需要刷新。
 */
class RefreshGate : BaseViewModel() {
    companion object {
        private const val REFRESH_INTERVAL = 60 * 1000L
    }

    private var loaded: Boolean = false
    private var lastRefreshTimestamp: Long = 0

    fun needsRefresh(): Boolean {
        if (!loaded) {
            return true
        }

        return System.currentTimeMillis() - lastRefreshTimestamp >= REFRESH_INTERVAL
    }

    /**
     * 标记已加载，并记录本次刷新时间。
     */
    fun markLoaded() {
        loaded = true
        lastRefreshTimestamp = System.currentTimeMillis()
    }
}
