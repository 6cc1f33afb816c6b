/*
 * Finds the account's Mico device that matches a provisioned BindDeviceInfo, and picks which
 * successfully provisioned device to bind. findMicoForDevice tries a primary key chosen by
 * isResetWifi, then miotDid, then the getLastFourSn value, and runs each later lookup only while
 * nothing has been found. findBestDevice reads the success list from ProvisioningManager, ranks
 * the devices by kind and falls back to the device the caller passes in. Neither method keeps
 * state; both read whatever the managers hold at call time.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.device.IMicoManager
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import app.upload.AppLogger

/**
 * 设备绑定辅助工具类
 * 提供设备查找和最佳设备选择功能
 */
object DeviceBindingHelper {

    /**
     * 查找设备
     * 支持通过 deviceId、miotDID 或后四位 SN 查找设备
     * @param deviceInfo 设备信息
     * @return 找到的 Mico 设备，未找到返回 null
     */
    fun findMicoForDevice(deviceInfo: BindDeviceInfo): Admin.Mico? {
        val micoManager: IMicoManager = MicoFactory.getMicoManager()
        var mico: Admin.Mico? = null

        if (deviceInfo.alive) {
            val lastFourSn = deviceInfo.getSnSuffix()
            AppLogger.info("DeviceBindingHelper findMico, isResetWifi: ${deviceInfo.alive}, lastFourSn: $lastFourSn")
            if (!lastFourSn.isNullOrEmpty()) {
                // The first match in allMicoList wins, so if two devices pass the check, list
                // order decides.
                mico = micoManager.allMicoList.firstOrNull { it.serialNumber?.endsWith(lastFourSn) == true }
            } else {
                AppLogger.error("DeviceBindingHelper findMico, lastFourSn is null or empty, skip SN lookup")
            }
        } else {
            val deviceId = deviceInfo.getDeviceId()
            AppLogger.info("DeviceBindingHelper findMico, isResetWifi: ${deviceInfo.alive}, deviceId: $deviceId")
            mico = micoManager.getMicoByDeviceId(deviceId)
        }
        
        // 如果通过deviceId或SN没找到，再尝试通过miotDID查找
        if (mico == null) {
            deviceInfo.miotDid?.takeIf { it.isNotEmpty() }?.let {
                AppLogger.info("Device not found, try to find by miotDID: ${deviceInfo.miotDid}")
                mico = micoManager.getMicoByMiotId(it)
                if (mico != null) {
                    AppLogger.info("Device found by miotDID, deviceId: ${mico!!.deviceID}")
                }
            }
        }
        
        // 如果通过deviceId和miotDID都没找到，再尝试通过后四位SN查找
        if (mico == null && !deviceInfo.getSnSuffix().isNullOrEmpty()) {
            val lastFourSn = deviceInfo.getSnSuffix()!!
            AppLogger.info("Device not found, try to find by last four SN: $lastFourSn")
            mico = micoManager.allMicoList.firstOrNull { it.serialNumber?.endsWith(lastFourSn) == true }
            if (mico != null) {
                AppLogger.info("Device found by last four SN, deviceId: ${mico!!.deviceID}")
            }
        }

        return mico
    }

    /**
     * 从成功配网的设备列表中找到最佳设备
     * 选择规则：
     * 1. 优先选择非dongle且非ch设备
     * 2. 如果没有，找第一个ch设备
     * 3. 如果还没有，找第一个dongle
     * 4. 如果都没有，返回lastSuccessDevice
     *
     * @param lastSuccessDevice 上次成功配网的设备
     * @return 最佳设备
     */
    fun findBestDevice(lastSuccessDevice: BindDeviceInfo?): BindDeviceInfo? {
        // Example: with the success list [dongle A, reset-Wi-Fi B, plain C], C is chosen even
        // though it is last; with [dongle A, reset-Wi-Fi B], B is chosen.
        val devicesToBind = ProvisioningManager.getSuccessDevices()
        
        // 优先找非dongle且非ch的设备
        var bestDevice = devicesToBind.firstOrNull { !it.isOh50Device() && !it.alive }
        if (bestDevice != null) {
            AppLogger.info("DeviceBindingHelper, found non-dongle non-ch device: ${bestDevice.getName2()}")
            return bestDevice
        }
        AppLogger.info("DeviceBindingHelper, no non-dongle non-ch device found, try first ch device")
        
        // 如果没有非dongle非ch的，找第一个ch设备
        bestDevice = devicesToBind.firstOrNull { it.alive }
        if (bestDevice != null) {
            AppLogger.info("DeviceBindingHelper, found ch device: ${bestDevice.getName2()}")
            return bestDevice
        }
        AppLogger.info("DeviceBindingHelper, no ch device found, try first dongle")
        
        // 如果还没有，找第一个dongle
        bestDevice = devicesToBind.firstOrNull { it.isOh50Device() }
        if (bestDevice != null) {
            AppLogger.info("DeviceBindingHelper, found dongle device: ${bestDevice.getName2()}")
            return bestDevice
        }
        AppLogger.info("DeviceBindingHelper, no dongle found, fallback to lastSuccessDevice: ${lastSuccessDevice?.getName2()}")
        
        // 都没有的话，回退到lastSuccessDevice
        return lastSuccessDevice
    }
}
