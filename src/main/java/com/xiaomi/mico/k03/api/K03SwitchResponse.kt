/*
 * Holds a numeric switch status that is read as on or off.
 */
package com.xiaomi.mico.k03.api

/**
 * еЉАеЕ≥зКґжАБеУНеЇФ
 */
data class K03SwitchResponse(
    val stat: Int = 0
) {
    /**
     * Only a stat of exactly 1 counts as enabled; the default 0 and any other value read as
     * disabled.
     */
    val isEnabled: Boolean get() = stat == 1
}
