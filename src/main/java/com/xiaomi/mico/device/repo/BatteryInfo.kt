package com.xiaomi.mico.device.repo

/**
 * 电池信息
 */
private data class BatteryInfo(
    val capacity: Int,
    val isCharging: Boolean
)
