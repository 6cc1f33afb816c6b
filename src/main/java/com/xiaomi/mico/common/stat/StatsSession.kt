/*
 * Generates one random UUID on first use and exposes it as the mico_session_id param.
 */
package com.xiaomi.mico.common.stat

import java.util.UUID

internal object StatsSession {
    const val KEY = "mico_session_id"
    @JvmField
    val id: String = UUID.randomUUID().toString()
    @JvmStatic
    fun params(): Map<String, Any> = mapOf(KEY to id)
}
