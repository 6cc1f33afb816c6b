/*
 * Defines the three-band EQ shape: normalize always returns a new three-entry array clamped to
 * -6..6, and buildSetParams nests it under effect, then name, then eq.
 */
package com.xiaomi.mico.device.detail.soundeffect

object ThreeBandEqProtocol {
    const val BAND_COUNT = 3
    const val MIN_GAIN = -6
    const val MAX_GAIN = 6
    val DEFAULT_EQ = IntArray(BAND_COUNT) { 0 }

    fun normalize(values: IntArray?): IntArray {
        return IntArray(BAND_COUNT) { index ->
            values?.getOrNull(index)?.coerceIn(MIN_GAIN, MAX_GAIN) ?: 0
        }
    }

    fun buildSetParams(effectName: String, values: IntArray?): Map<String, Any?> {
        val eq = normalize(values).toList()
        return mapOf(
            "effect" to mapOf(
                effectName to mapOf("eq" to eq)
            )
        )
    }
}
