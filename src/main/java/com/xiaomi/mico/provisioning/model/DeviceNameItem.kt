/*
 * Pairs a bound device with the name currently being edited for it.
 */
package com.xiaomi.mico.provisioning.model

import com.xiaomi.mico.bluetooth.BindDeviceInfo

data class DeviceNameItem(
    val deviceInfo: BindDeviceInfo,
    val editName: String
)
