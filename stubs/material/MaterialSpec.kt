/*
 * Stand-in for the maker's UI library material spec (the glass surfaces of its phone OS, which
 * can't be had): a surface made from a MaterialToken, drawn as the token's tone at the token's
 * tint opacity; the platform draws no blur behind a view. Config holds how a material is applied
 * to a view (see effects.BlurEffects.applyMaterial).
 */
package material

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import materialmode.MaterialMode
import miuix.theme.token.MaterialToken
import miuix.theme.token.a_2

class MaterialSpec private constructor(val token: MaterialToken) {

    /** How a material is applied: [mode] picks the tone of the surface. */
    data class Config(val mode: MaterialMode)

    /** The surface colour: the tone of [mode] (the token's own tone when null) at the token's tint opacity. */
    fun color(mode: MaterialMode?): Int {
        val tone = when (mode) {
            MaterialMode.LIGHT -> a_2.q
            MaterialMode.DARK -> a_2.s
            null -> token.tone
        }
        return (Math.round(255 * token.tintPercent / 100f) shl 24) or tone.rgb
    }

    /** The glass effect: a new drawable of the surface colour. */
    fun effect(): Drawable? = ColorDrawable(color(null))

    companion object {
        /** The spec of the token, or null without a token. */
        @JvmStatic
        fun create(token: MaterialToken?): MaterialSpec? = token?.let { MaterialSpec(it) }
    }
}
