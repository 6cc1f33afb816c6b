/*
 * A process-wide slot for the last requested IdleModeTarget. store stamps it with a time, and
 * getValidTarget returns it for one minute after that.
 */
package com.xiaomi.mico.detailpages.screensetting

internal object IdleModeTargetCache {
    private const val EXPIRY_MS = 60_000L

    private class CacheEntry(
        val target: IdleModeTarget,
        val timestamp: Long
    )

    @Volatile
    private var cachedEntry: CacheEntry? = null

    fun store(target: IdleModeTarget, now: Long = System.currentTimeMillis()) {
        cachedEntry = CacheEntry(target, now)
    }

    fun getValidTarget(now: Long = System.currentTimeMillis()): IdleModeTarget? {
        val entry = cachedEntry ?: return null
        // The test is strictly greater, so an entry exactly 60,000 ms old is still returned. A
        // stale entry is dropped so later reads skip it.
        if (now - entry.timestamp > EXPIRY_MS) {
            cachedEntry = null
            return null
        }
        return entry.target
    }

    fun clear() {
        cachedEntry = null
    }
}
