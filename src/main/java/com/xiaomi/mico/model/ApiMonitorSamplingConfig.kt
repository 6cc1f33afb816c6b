/*
 * Sampling settings for one monitored host; the string-to-int map may be null.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class ApiMonitorSamplingConfig(
    val monitoringHost: String = "",
    val apiSamplingInfo: HashMap<String, Int>? = null
)
