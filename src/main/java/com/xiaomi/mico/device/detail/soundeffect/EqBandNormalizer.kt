/*
 * Turns arbitrary equalizer gain input into a fixed nine-entry array; its band count is also the
 * layout calculator's default.
 */
package com.xiaomi.mico.device.detail.soundeffect

/**
 * 9 段 EQ 的增益归一化：
 * - 缺失值按 0 填充
 * - 超出 [-6, 6] 的值钳位到边界
 *
 * 输出长度恒定为 9。
 */
object EqBandNormalizer {
    const val BAND_COUNT = 9
    const val MIN_GAIN = -6
    const val MAX_GAIN = 6

    fun normalize(values: IntArray): IntArray {
        // Inputs longer than nine are truncated, so only the first nine values are kept.
        return IntArray(BAND_COUNT) { index ->
            val raw = values.getOrNull(index) ?: 0
            raw.coerceIn(MIN_GAIN, MAX_GAIN)
        }
    }
}
