package com.xiaomi.mico.store

/**
 * CONFIRMED and EXHAUSTED ignore failure marks; rebinding or logout resets the phase to PENDING.
 */
enum class ConfigPhase {
    PENDING,    // 等待远端下发
    CONFIRMED,  // 远端已确认，可直接使用
    FAILED,     // 拉取失败
    EXHAUSTED   // 重试耗尽：仅在 hasCache 时可用
}
