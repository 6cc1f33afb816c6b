/*
 * Implements IDeviceRepositoryProvider as a singleton that stores nothing: both getters return
 * empty collections and saveSelectedHomeId discards its argument.
 */
package com.xiaomi.mico.api.device

import com.xiaomi.mico.api.model.Admin

/**
 * Default implementation with safe fallbacks
 */
object DefaultDeviceRepositoryProvider : IDeviceRepositoryProvider {
    override fun getHomeDevices(): Map<String, List<Admin.Mico>> = emptyMap()
    override fun getCurrentHomeDevices(): List<Admin.Mico> = emptyList()
    override fun saveSelectedHomeId(homeId: String) {}
}
