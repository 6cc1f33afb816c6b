/*
 * Holds one device's display name, hardware name and hardware type.
 */
package com.xiaomi.mico.mine.usagehelp

import com.xiaomi.mico.api.device.IHardware

data class UsageHelpDeviceItem(
    val displayName: String,
    val hardware: String,
    val hardwareType: IHardware?,
)
