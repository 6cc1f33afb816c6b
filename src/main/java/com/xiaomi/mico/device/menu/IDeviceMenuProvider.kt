package com.xiaomi.mico.device.menu

import com.xiaomi.smarthome.component.VelvaVioRouter

interface IDeviceMenuProvider {

    fun getGeneralFeatureMenus(): List<DeviceMenuItem>

    fun getFeaturedFunctionMenus(): List<DeviceMenuItem>

    fun getMoreFeatureMenus(): List<DeviceMenuItem>

    fun getVoipCallMenu(): DeviceMenuItem?

    // 默认忽略设备 id，返回通用的通话菜单
    fun getVoipCallMenu(deviceId: String): DeviceMenuItem? = getVoipCallMenu()

    companion object {

        const val KEY = "com.xiaomi.mico.device.menu.IDeviceMenuProvider"

        // Resolved through VelvaVioRouter by KEY, so renaming KEY breaks the lookup unless the
        // registration changes with it.
        fun get(): IDeviceMenuProvider {
            return VelvaVioRouter.getService(
                IDeviceMenuProvider::class.java,
                KEY
            )
        }
    }
}
