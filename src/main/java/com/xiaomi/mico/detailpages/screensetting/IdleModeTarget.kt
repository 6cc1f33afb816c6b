/*
 * Holds the requested idle mode. A value matches only when the mode names agree, loading has
 * completed, and any set resourceCode is equal.
 */
package com.xiaomi.mico.detailpages.screensetting

internal data class IdleModeTarget(
    val mode: String,
    val resourceCode: String? = null
) {
    fun matches(value: ScreenIdleMode?): Boolean {
        val idleMode = value ?: return false
        if (idleMode.mode != mode) return false
        if (!idleMode.isLoadCompleted()) return false
        val target = resourceCode ?: return true
        return idleMode.resourceCode == target
    }
}
