package com.xiaomi.mico.wireless.mvi

/**
 * 配置模式枚举
 */
enum class CombinationMode {
    /**
     * Declaration order sets ordinals, so reordering changes ordinal and compareTo results.
     */
    Stereo,      // 立体声模式
    Surround     // 环绕模式
}
