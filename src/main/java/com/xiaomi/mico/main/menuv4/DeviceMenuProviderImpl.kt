/*
 * Builds device menu entries by wrapping BaseMainMenu items as DeviceMenuItem through
 * createMenuItem. Only the more-features section has entries; the featured and general sections
 * are empty. The voice call entry is built for a device that DeviceMicoResolver picks from the id
 * and the manager's lookups, and it is left out when that item is disabled.
 */
package com.xiaomi.mico.main.menuv4

import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.device.menu.DeviceMenuItem
import com.xiaomi.mico.device.menu.IDeviceMenuProvider
import com.xiaomi.mico.main.menuv4.base.BaseMainMenu
import app.device2.DeviceMicoResolver
import app.device2.DormancyMenuItem
import app.device2.NightModeMenuItem
import app.device2.SkillVoipCallMenuItem
import app.device2.UserManualMenuItem
import app.device2.WifiSettingMenuItem

/**
 * 设备菜单 Provider 实现
 *
 * 生成设备的菜单项列表，支持三大分区：
 * - 常用功能 [getFeaturedFunctionMenus]
 * - 普通功能 [getGeneralFeatureMenus]
 * - 更多功能 [getMoreFeatureMenus]
 *
 * @see IDeviceMenuProvider
 */
class DeviceMenuProviderImpl : IDeviceMenuProvider {

    /** 获取语音通话特殊 Section 的菜单项 */
    override fun getVoipCallMenu(): DeviceMenuItem? {
        // A null id leaves the device choice to DeviceMicoResolver.
        return createVoipCallMenu(null)
    }

    override fun getVoipCallMenu(deviceId: String): DeviceMenuItem? {
        return createVoipCallMenu(deviceId)
    }

    /** 获取常用功能区的菜单项 */
    override fun getFeaturedFunctionMenus(): List<DeviceMenuItem> {
        return emptyList()
    }

    /** 获取普通功能区的菜单项 */
    override fun getGeneralFeatureMenus(): List<DeviceMenuItem> {
        return emptyList()
    }

    /** 获取更多功能区的菜单项 */
    override fun getMoreFeatureMenus(): List<DeviceMenuItem> {
        val moreMenus = listOf(
            WifiSettingMenuItem(),
            NightModeMenuItem(),
            DormancyMenuItem(),
            UserManualMenuItem()
        )
        // The order is fixed, and disabled items are still returned, with isEnabled false.
        return moreMenus.map { createMenuItem(it) }
    }

    /**
     * 创建语音通话菜单项
     *
     * 解析设备信息后判断是否支持语音通话，支持则创建对应的 SkillVoipCallMenuItem。
     *
     * @param deviceId 指定设备Id
     * @return 语音通话菜单项，不支持返回 null
     */
    private fun createVoipCallMenu(deviceId: String?): DeviceMenuItem? {
        val micoManager = MicoManager.getInstance()
        val targetMico = DeviceMicoResolver.resolveMico(
            deviceId,
            micoManager::getMicoFromAllList,
            micoManager::getCurrentMico
        )

        val voipCallMenu = SkillVoipCallMenuItem(targetMico)
        // Unlike the more-features list, a disabled voice call item yields null instead of a
        // disabled entry.
        if (!voipCallMenu.isEnabled) return null

        return createMenuItem(voipCallMenu)
    }

    /** 将 BaseMainMenu 适配为 DeviceMenuItem */
    private fun createMenuItem(menu: BaseMainMenu): DeviceMenuItem {
        // The launch lambda captures menu, so the BaseMainMenu stays reachable for as long as the
        // DeviceMenuItem does.
        return DeviceMenuItem(
            menu.iconRes,
            menu.titleRes,
            menu.isEnabled,
            { context -> menu.launch(context) }
        )
    }
}
