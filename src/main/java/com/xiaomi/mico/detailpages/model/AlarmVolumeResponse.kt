/*
 * Carries an alarm volume as an integer, defaulting to 0.
 */
package com.xiaomi.mico.detailpages.model

import androidx.annotation.Keep

@Keep
data class AlarmVolumeResponse(val volume: Int = 0)
