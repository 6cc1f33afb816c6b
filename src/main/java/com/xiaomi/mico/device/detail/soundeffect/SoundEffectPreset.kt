/*
 * Holds a preset's display name, icon resource and band gains.
 */
package com.xiaomi.mico.device.detail.soundeffect

data class SoundEffectPreset(
    val name: String,
    val iconRes: Int,
    val eq: IntArray,
)
