/*
 * Picks which sound-effect card to show. Without a combination it shows none; otherwise it prefers
 * nine-band, then three-band, then legacy.
 */
package com.xiaomi.mico.device.detail.soundeffect

internal object SoundEffectCardRouting {

    enum class Variant {
        NINE_BAND,
        THREE_BAND,
        LEGACY,
        NONE,
    }

    fun resolve(
        hasCombination: Boolean,
        supportsNineBand: Boolean,
        supportsThreeBand: Boolean,
    ): Variant = when {
        !hasCombination -> Variant.NONE
        supportsNineBand -> Variant.NINE_BAND
        supportsThreeBand -> Variant.THREE_BAND
        else -> Variant.LEGACY
    }
}
