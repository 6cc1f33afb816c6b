/*
 * Groups DNS, API-monitor and web host whitelist settings, each nullable and writable only inside
 * the class.
 */
package com.xiaomi.mico.model

import androidx.annotation.Keep

@Keep
class CommonConfig {
    var dnsConfig: DnsConfig? = null
        private set

    var apiMonitorConfig: ApiMonitorConfig? = null
        private set

    // Web域名白名单配置
    var webHostsWhiteList: ArrayList<String>? = null
        private set
}
