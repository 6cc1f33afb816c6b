/*
 * DNS settings: optimizing is off by default and the host list is nullable.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
data class DnsConfig(
    val enableDnsOptimizing: Boolean = false,
    val intervenedHost: ArrayList<String>? = null
)
