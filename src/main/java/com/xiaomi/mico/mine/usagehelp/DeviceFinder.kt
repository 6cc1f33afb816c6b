/*
 * Returns the first Mico in the list whose deviceID equals the given id, or null.
 */
package com.xiaomi.mico.mine.usagehelp

import com.xiaomi.mico.api.model.Admin

object DeviceFinder {
    fun findDeviceById(deviceId: String, devices: List<Admin.Mico>): Admin.Mico? {
        return devices.find { it.deviceID == deviceId }
    }
}
