/*
 * Lists the Detail page variants that DeviceDetailTypeClassifier picks, with sets for grouped
 * membership checks.
 */
package com.xiaomi.mico.device.detail.model

enum class DeviceDetailType {
    OH1M_OH1P,
    L17A_L16A,
    SMART_SCREENLESS,
    SCREENLESS_COMBO,
    SCREEN_SPEAKER,
    DONGLE,
    SUBWOOFER,
    LEGACY;

    companion object {
        val SPEAKERS = setOf(OH1M_OH1P, L17A_L16A, SMART_SCREENLESS, SCREENLESS_COMBO, SCREEN_SPEAKER)
        /**
         * This is SPEAKERS without SCREEN_SPEAKER. DONGLE, SUBWOOFER and LEGACY belong to no set.
         */
        val SPEAKERS_NO_SCREEN = setOf(OH1M_OH1P, L17A_L16A, SMART_SCREENLESS, SCREENLESS_COMBO)
        val COMBO_CAPABLE = setOf(OH1M_OH1P, L17A_L16A, SCREENLESS_COMBO, SCREEN_SPEAKER)
    }
}
