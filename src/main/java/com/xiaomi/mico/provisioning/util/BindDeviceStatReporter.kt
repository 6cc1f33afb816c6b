/*
 * Forwards provisioning progress and failure events to BindStatTracker on behalf of whichever
 * device the provider lambda currently returns. The device is fetched again on every report, so a
 * report made while the provider returns null is dropped without error. The only state kept here
 * is startTime, which is stamped into the "process_v2" failure and connect events. Call
 * setStartTime before those reports, or they carry 0.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BluetoothError
import com.xiaomi.mico.common.stat.StatManger

class BindDeviceStatReporter(private val deviceProvider: () -> Any?) {
    /**
     * Stays 0 until setStartTime is called, and is copied into every time-stamped event that
     * follows.
     */
    private var startTime: Long = 0

    /**
     * The provider is invoked on each access. A non-null value that is not a BindDeviceInfo makes
     * this cast throw.
     */
    private val deviceInfo: BindDeviceInfo? get() = deviceProvider() as BindDeviceInfo?

    fun reportBindDuration(duration: Long) {
        deviceInfo?.let { BindStatTracker.recordBindDuration(it, duration) }
    }

    fun reportBindFail() {
        deviceInfo?.let { BindStatTracker.recordBindFail(it) }
    }

    fun reportBindSuccess() {
        deviceInfo?.let { BindStatTracker.recordBindSuccess(it) }
    }

    fun reportBleConnectInterrupt() {
        deviceInfo?.let { BindStatTracker.recordBleWifiSettingFail(it, startTime, "ble-connect-interrupt") }
    }

    fun reportBleConnectSuccess() {
        deviceInfo?.let { BindStatTracker.recordBleConnectSuccess(it) }
    }

    fun reportBleError(error: BluetoothError) {
        val code = when (error.code) {
            // Both codes in this branch report the numeric code, the error message and
            // StatManger's device-info suffix in one string.
            BluetoothError.CONNECT_FAIL, 2 -> "ble-connect-fail-${error.code},${error.message}${StatManger.statDeviceInfo}"
            3 -> "ble-write-get-rsarc4key-fail"
            6 -> "ble-connect-overtime"
            7 -> "ble-power-off"
            else -> return
        }
        deviceInfo?.let { BindStatTracker.recordBleWifiSettingFail(it, startTime, code) }
        // This extra counter is recorded even when no device is available, because it is outside
        // the let.
        if (error.code == BluetoothError.CONNECT_FAIL) {
            BindStatTracker.recordBleConnectFail()
        }
    }

    fun reportBluetoothInitCode(code: String) {
        BindStatTracker.recordBluetoothInitCode(code)
    }

    fun reportConnectBluetooth() {
        deviceInfo?.let { BindStatTracker.recordConnectBluetooth(it, startTime) }
    }

    fun reportRc4KeyDecryptFail(errorCase: String) {
        BindStatTracker.recordRc4KeyDecryptFail(errorCase)
    }

    fun reportNetworkConnectSuccess(connectStart: Long, tryTimes: Int, code: String) {
        deviceInfo?.let { BindStatTracker.recordNetworkConnectSuccess(it, startTime, connectStart, tryTimes, code) }
    }

    fun reportBleWifiSettingFail(code: String) {
        deviceInfo?.let { BindStatTracker.recordBleWifiSettingFail(it, startTime, code) }
    }

    fun reportProcess(process: String) {
        deviceInfo?.let { BindStatTracker.recordProcess(it, process) }
    }

    fun reportWifiSettingError(errorCode: Int) {
        deviceInfo?.let { BindStatTracker.recordWifiSettingErrorCode(it, startTime, errorCode) }
    }

    fun reportWifiSettingErrorCode(errorCode: Int) {
        deviceInfo?.let { BindStatTracker.recordWifiSettingErrorHex(it, startTime, errorCode) }
    }

    fun reportWifiSsidInput() {
        deviceInfo?.let { BindStatTracker.recordSsidInput(it) }
    }

    /**
     * Unlike reportWifiSsidInput, this uses the device passed in and not the provider's.
     */
    fun reportSsidInput(deviceInfo: BindDeviceInfo) {
        BindStatTracker.recordSsidInput(deviceInfo)
    }

    fun reportWifiSettingFail(deviceInfo: BindDeviceInfo, code: String) {
        BindStatTracker.recordWifiSettingFail(deviceInfo, startTime, code)
    }

    fun setStartTime(value: Long) {
        startTime = value
    }
}
