/*
 * Entries of the scan list are either one discovered device or the single multi-device header,
 * which has a fixed label and icon.
 */
package com.xiaomi.mico.provisioning.model

import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.provisioning.ProvisioningDrawables

sealed class ScanDeviceItem {
    data class DeviceItem(val deviceInfo: BindDeviceInfo) : ScanDeviceItem()
    object MultiDeviceHeader : ScanDeviceItem() {
        const val DISPLAY_NAME = "多设备一键添加"
        val DISPLAY_ICON = ProvisioningDrawables.provisioning_scan_device_multiple_button
    }
}
