/*
 * Holds API-monitoring settings; by default sampling is disabled and there are no host configs.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class ApiMonitorConfig(
    val enableSampling: Boolean = false,
    val samplingConfigList: ArrayList<ApiMonitorSamplingConfig> = arrayListOf()
)
