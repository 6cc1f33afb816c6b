package com.xiaomi.mico.device.repo

/**
 * 电池信息
 */
internal data class BatteryInfo(
    val capacity: Int,
    val isCharging: Boolean
)
