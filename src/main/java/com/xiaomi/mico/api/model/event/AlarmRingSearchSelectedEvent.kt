/*
 * Wraps one AlarmRing; equality follows that ring's own equals.
 */
package com.xiaomi.mico.api.model.event

import com.xiaomi.mico.api.model.RemoteResponse

data class AlarmRingSearchSelectedEvent(
    val ring: RemoteResponse.AlarmRing
)
