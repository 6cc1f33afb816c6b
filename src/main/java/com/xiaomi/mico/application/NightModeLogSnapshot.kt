/*
 * Holds the night mode fields as nullable strings, and any of them may be absent.
 */
package com.xiaomi.mico.application

internal data class NightModeLogSnapshot(
    val sleepModeNow: String?,
    val total: String?,
    val light: String?,
    val volume: String?,
    val start: String?,
    val stop: String?
)
