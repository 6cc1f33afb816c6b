/*
 * Three states a device scan screen can be in.
 */
package com.xiaomi.mico.provisioning

enum class DeviceScanState {
    SCANNING,
    NO_DEVICE,
    DEVICE_LIST
}
