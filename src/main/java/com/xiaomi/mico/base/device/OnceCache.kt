package com.xiaomi.mico.base.device

/**
 * Caches a single boolean execution result so one lifecycle path only runs once.
 */
internal class OnceCache {
    private var cachedResult: Boolean? = null

    /**
     * The first result, true or false, is kept, and block never runs again.
     */
    fun runOnce(block: () -> Boolean): Boolean = cachedResult ?: block().also { cachedResult = it }
}
