/*
 * Stand-in for the maker's UI library material holder (the glass surfaces of its phone OS, which
 * can't be had): the light and dark variants of a preset style, resolved by the night mode.
 */
package material

import materialpreset.MaterialStyles

class MaterialHolder private constructor(private val light: MaterialSpec, private val dark: MaterialSpec) {

    /** The variant for a light (true) or dark (false) screen. */
    fun resolve(isLight: Boolean): MaterialSpec = if (isLight) light else dark

    companion object {
        /** The holder of the style, or null without a style. */
        @JvmStatic
        fun create(style: MaterialStyles?): MaterialHolder? {
            style ?: return null
            val light = MaterialSpec.create(style.token(true)) ?: return null
            val dark = MaterialSpec.create(style.token(false)) ?: return null
            return MaterialHolder(light, dark)
        }
    }
}
