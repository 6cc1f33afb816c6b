/*
 * Sets up an HTTP-DNS client for a fixed list of service hosts plus any hosts stored in user
 * preferences, and tells callers whether a host is covered. init reads the enable flag on every
 * call, and on the first call that finds it enabled it merges stored and default hosts without
 * duplicates into hosts and passes them to HttpDns. isOptimizedHost returns false until init has
 * enabled the optimizer. The AtomicBoolean makes sure the setup block runs at most once, however
 * many times init is called.
 */
package com.xiaomi.mico.quality

import com.xiaomi.httpdns.data.Config
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.application.UserPreference
import dns.HttpDns
import java.util.concurrent.atomic.AtomicBoolean

object DnsOptimizer {
    val defaultHosts: ArrayList<String> by lazy { createDefaultHosts() }
    private val hosts = ArrayList<String>()

    private var enabled = false

    private var initialized = AtomicBoolean(false)

    private fun createDefaultHosts(): ArrayList<String> {
        return arrayListOf(
                "coreapi.mina.mi.com",
                "coreapi.mina.xiaoaisound.com",
                "info.mina.mi.com",
                "info.mina.xiaoaisound.com",
                "music.mina.mi.com",
                "music.mina.xiaoaisound.com",
                "music-aibox.v.mitvos.com",
                "marketing-aibox.v.mitvos.com",
                "user-aibox.v.mitvos.com",
                "api2.mina.xiaoaisound.com",
                "content-aibox.v.mitvos.com")
    }

    private fun applyDnsConfig(ss: Array<String>) {
        HttpDns.getInstance()
                .setConfig(Config.Builder()
                        .debug(false)
                        .coreHosts(ss)
                        .country("CN")
                        .persistentCoreHost(ss, 24 * 3600 * 1000.toLong())
                        .sampling(1)
                        .isPreferredIPV4(true)
                        .build())
                .init(AppContext.requireApplication(), "100040", "100040")
    }

    fun isOptimizedHost(host: String): Boolean {
        return enabled && hosts.contains(host)
    }

    fun init() {
        enabled = UserPreference.isEnableDnsOptimizing()
        // The flag flips only when enabled is true, so a disabled first call does not block setup
        // on a later call. Turning the preference off later makes isOptimizedHost return false,
        // but the HttpDns config already applied stays in place.
        if (enabled && !initialized.getAndSet(true)) {
            // The set removes hosts that appear both in preferences and in the defaults. As a
            // result, the order in hosts follows the set's iteration, not the default list.
            val hostsSet = HashSet<String>()
            if (UserPreference.containsKey("dns_optimizing_hosts")) {
                // Non-String entries in the stored collection are dropped.
                hostsSet.addAll(UserPreference.getDnsOptimizingHosts().filterIsInstance<String>())
            }
            hostsSet.addAll(defaultHosts)
            hosts.addAll(hostsSet)

            if (hosts.isNotEmpty()) {
                // The array has exactly hosts.size slots, so toArray fills it in place and every
                // "" placeholder is overwritten.
                val ss = Array(hosts.size) { "" }
                hosts.toArray(ss)
                applyDnsConfig(ss)
            }
        }
    }
}
