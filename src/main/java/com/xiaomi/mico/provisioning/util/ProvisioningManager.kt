/*
 * Keeps process-wide provisioning state in one singleton: the devices chosen for binding, the
 * latest WiFi scan results, the devices that succeeded or failed, and the device currently being
 * worked on. Setters replace a whole list, add methods append, and getters return a toList copy,
 * so callers never hold the internal lists. resetProvisioningResults clears only the success and
 * failure lists and leaves the bind list, scan results and current device as they are.
 */
package com.xiaomi.mico.provisioning.util

import app.upload.AppLogger
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.provisioning.model.WifiScanItem

object ProvisioningManager {

    private val bindDevices = mutableListOf<BindDeviceInfo>()
    private val wifiScanResults = mutableListOf<WifiScanItem>()
    private val successDevices = mutableListOf<BindDeviceInfo>()
    private val failedDevices = mutableListOf<BindDeviceInfo>()
    private var currentDevice: BindDeviceInfo? = null

    /**
     * Shared by the synchronized methods, so other threads see a clear followed by an add as one
     * step.
     */
    private val lock = Any()

    fun setBindDevices(deviceList: List<BindDeviceInfo>): Boolean {
        synchronized(lock) {
            AppLogger.logger.info("ProvisioningManager: setBindDevices, count=${deviceList.size}")
            bindDevices.clear()
            // addAll returns false for an empty input list, so passing an empty list clears the
            // devices and reports false.
            return bindDevices.addAll(deviceList)
        }
    }

    fun setBindDevice(device: BindDeviceInfo): Boolean {
        synchronized(lock) {
            AppLogger.logger.info("ProvisioningManager: setBindDevice, name=${device.getName2()}, address=${device.address}")
            bindDevices.clear()
            return bindDevices.add(device)
        }
    }

    fun getBindDevices(): List<BindDeviceInfo> {
        synchronized(lock) {
            return bindDevices.toList()
        }
    }

    fun setWifiScanResults(results: List<WifiScanItem>): Boolean {
        synchronized(lock) {
            AppLogger.logger.info("ProvisioningManager: setWifiScanResults, count=${results.size}")
            wifiScanResults.clear()
            return wifiScanResults.addAll(results)
        }
    }

    fun getWifiScanResults(): List<WifiScanItem> {
        synchronized(lock) {
            return wifiScanResults.toList()
        }
    }

    fun addSuccessDevice(device: BindDeviceInfo): Boolean {
        synchronized(lock) {
            // The logged total is computed before the add, so it shows the size the list will have
            // afterwards.
            AppLogger.logger.info("ProvisioningManager: addSuccessDevice, name=${device.getName2()}, total=${successDevices.size + 1}")
            return successDevices.add(device)
        }
    }

    fun getSuccessDevices(): List<BindDeviceInfo> {
        synchronized(lock) {
            return successDevices.toList()
        }
    }

    fun addFailedDevice(device: BindDeviceInfo): Boolean {
        synchronized(lock) {
            AppLogger.logger.warn("ProvisioningManager: addFailedDevice, name=${device.getName2()}, total=${failedDevices.size + 1}")
            return failedDevices.add(device)
        }
    }

    fun getFailedDevices(): List<BindDeviceInfo> {
        synchronized(lock) {
            return failedDevices.toList()
        }
    }

    fun getCurrentDevice(): BindDeviceInfo? {
        synchronized(lock) {
            return currentDevice
        }
    }

    fun setCurrentDevice(device: BindDeviceInfo?) {
        synchronized(lock) {
            AppLogger.logger.info("ProvisioningManager: setCurrent, name=${device?.getName2()}, address=${device?.address}")
            currentDevice = device
        }
    }

    fun resetProvisioningResults() {
        synchronized(lock) {
            AppLogger.logger.info("ProvisioningManager: resetProvisioningResults")
            successDevices.clear()
            failedDevices.clear()
        }
    }

    /**
     * Returns the first success device in insertion order whose isHandled is false, or null when
     * every device is handled or the list is empty.
     */
    fun getFirstPendingSuccessDevice(): BindDeviceInfo? {
        synchronized(lock) {
            return successDevices.find { !it.isHandled }
        }
    }

    /** The first success device that is not a combination dongle, or null. */
    fun findNonDongleDevice(): BindDeviceInfo? {
        synchronized(lock) {
            return successDevices.firstOrNull { !it.isOh50Device() }
        }
    }

    /**
     * Both version checks read only the version field and are inclusive, so version 4 passes this
     * check and version 7 passes both.
     */
    fun isVersionFourOrAbove(bindDeviceInfo: BindDeviceInfo): Boolean {
        return bindDeviceInfo.version >= 4
    }

    fun isVersionSevenOrAbove(bindDeviceInfo: BindDeviceInfo): Boolean {
        return bindDeviceInfo.version >= 7
    }
}
