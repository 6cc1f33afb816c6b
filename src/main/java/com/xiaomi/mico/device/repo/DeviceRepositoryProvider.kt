/*
 * Exposes DeviceRepository through the IDeviceRepositoryProvider interface under a router service
 * key; every method forwards to DeviceRepository.getInstance(), so this object keeps no state of
 * its own.
 */
package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.device.IDeviceRepositoryProvider
import com.xiaomi.mico.api.model.Admin

import com.xiaomi.smarthome.router.annotation.RouterProvider
import com.xiaomi.smarthome.router.annotation.RouterService

@RouterService(key = "com.xiaomi.mico.api.device.IDeviceRepositoryProvider")
object DeviceRepositoryProvider : IDeviceRepositoryProvider {
    /**
     * Router entry point; returns the object itself, so every caller shares one instance.
     */
    @RouterProvider
    @JvmStatic
    fun getInstance(): IDeviceRepositoryProvider = this

    /**
     * Each call re-reads DeviceRepository.getInstance() rather than caching a value.
     */
    override fun getCurrentHomeDevices(): List<Admin.Mico> = DeviceRepository.getInstance().getCurrentHomeDevices()
    override fun getHomeDevices(): Map<String, List<Admin.Mico>> = DeviceRepository.getInstance().getHomeDevices()

    override fun saveSelectedHomeId(homeId: String) {
        // The id goes unchanged to saveCurrentHomeId.
        DeviceRepository.getInstance().saveCurrentHomeId(homeId)
    }
}
