/*
 * Carries an on/off status string that defaults to "off".
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class VoiceInteractionResponse(
    val status: String = "off"
) {
    /**
     * Matches "on" in any letter case, so "ON" is on and every other value is off.
     */
    fun isOn(): Boolean = "on".equals(status, ignoreCase = true)
}
