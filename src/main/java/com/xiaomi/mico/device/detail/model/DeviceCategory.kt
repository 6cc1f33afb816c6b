/*
 * Maps an Admin.Mico to a product category that picks the Detail page layout. of() tests the fixed
 * hardware-ID sets first, then the API hardware type, then a smart-speaker check. Only SCREEN
 * turns on the featured layout, so callers should read usesScreenFeaturedLayout rather than
 * compare categories themselves.
 */
package com.xiaomi.mico.device.detail.model

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoDeviceUtils
import java.util.Locale

/**
 * Product-dimension category for a device, used to route Detail page
 * rendering to either the featured (screen) layout or the standard one.
 */
enum class DeviceCategory {
    /** OH1M / OH1P, plus smart speakers not matched by any other rule. */
    SOUND2,

    /** L17A / L16A. */
    SOUND1,

    /** Models with a screen — featured layout. */
    SCREEN,

    /** Small-screen models (X4B / LX04). */
    SMALL_SCREEN,

    /** Fallback for every other model. */
    STANDARD;

    /**
     * Only SCREEN returns true, so SMALL_SCREEN models get the standard layout even though they
     * have a screen.
     */
    val usesScreenFeaturedLayout: Boolean
        get() = this == SCREEN

    companion object {
        /** Hardware IDs (uppercased) mapped to SOUND2. */
        private val SOUND2_MODELS = setOf("OH1M", "OH1P")

        /** L17A/L16A. Use uppercased compare. */
        private val SOUND1_MODELS = setOf("L17A", "L16A")

        /** Small-screen speakers. */
        private val SMALL_SCREEN_MODELS = setOf("X4B", "LX04")

        /**
         * Classify a device; a null device is STANDARD.
         *
         * Hardware mapping:
         *   - L17A / L16A  → SOUND1
         *   - OH1M / OH1P  → SOUND2
         *   - X4B / LX04   → SMALL_SCREEN
         */
        fun of(mico: Admin.Mico?): DeviceCategory {
            if (mico == null) return STANDARD
            // Uppercasing with Locale.ROOT keeps the match independent of the device locale, so
            // "oh1m" becomes "OH1M" and maps to SOUND2. A null hardware string becomes empty and
            // matches no set.
            val hw = mico.hardware?.uppercase(Locale.ROOT).orEmpty()
            return when {
                // Branch order settles overlaps: a listed hardware ID wins over hardwareType, so
                // an X4B that reports a screen still yields SMALL_SCREEN, not SCREEN.
                hw in SOUND1_MODELS -> SOUND1
                hw in SOUND2_MODELS -> SOUND2
                hw in SMALL_SCREEN_MODELS -> SMALL_SCREEN
                // Screen detection comes from the API-provided hardware type.
                mico.hardwareType?.hasScreen() == true -> SCREEN
                // Smart speaker fallback.
                MicoDeviceUtils.isSmartSpeaker(mico) -> SOUND2
                else -> STANDARD
            }
        }
    }
}
