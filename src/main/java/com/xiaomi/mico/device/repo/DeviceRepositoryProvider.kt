package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.device.IDeviceRepositoryProvider
import com.xiaomi.smarthome.router.annotation.RouterProvider
import com.xiaomi.smarthome.router.annotation.RouterService

/**
 * The key string must equal the interface's full name for the router lookup to resolve this
 * provider.
 */
@RouterService(key = "com.xiaomi.mico.api.device.IDeviceRepositoryProvider")
object DeviceRepositoryProvider : IDeviceRepositoryProvider {
    @RouterProvider
    @JvmStatic
    fun getInstance(): IDeviceRepositoryProvider = this

    /**
     * Custom getters re-read DeviceRepository.instance on every access rather than caching a
     * value.
     */
    override val currentHomeDevices get() = DeviceRepository.instance.currentHomeDevices
    override val homeDevices get() = DeviceRepository.instance.homeDevices

    override fun saveSelectedHomeId(homeId: String) {
        DeviceRepository.instance.saveCurrentHomeId(homeId)
    }
}
