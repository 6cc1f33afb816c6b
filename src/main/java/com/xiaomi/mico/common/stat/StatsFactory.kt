/*
 * Resolves the IStatsManager once, on the first read of statsManager, from the router, and falls
 * back to the no-op DefaultStatsManager when none is registered.
 */
package com.xiaomi.mico.common.stat

import com.xiaomi.smarthome.component.VelvaVioRouter

object StatsFactory {

    private val _statsManager: IStatsManager by lazy { createStatManager() }

    private fun createStatManager(): IStatsManager {
        return VelvaVioRouter.getService(IStatsManager::class.java, IStatsManager.KEY) ?: DefaultStatsManager
    }

    val statsManager: IStatsManager get() = _statsManager
}
