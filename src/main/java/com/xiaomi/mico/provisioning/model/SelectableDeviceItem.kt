/*
 * Wraps a bound device with a selection flag that starts as selected.
 */
package com.xiaomi.mico.provisioning.model

import com.xiaomi.mico.bluetooth.BindDeviceInfo

data class SelectableDeviceItem(
    val deviceInfo: BindDeviceInfo,
    val isSelected: Boolean = true
)
