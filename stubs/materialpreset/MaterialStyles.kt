/*
 * Stand-in for the maker's UI library preset materials (the glass surfaces of its phone OS, which
 * can't be had): each preset gives a material token for light and for dark screens, from its blur
 * radius and its tint opacity in percent in each mode.
 */
package materialpreset

import miuix.theme.token.MaterialToken

enum class MaterialStyles(
    private val priority: Int,
    private val blurRadius: Int,
    private val lightTintPercent: Int,
    private val darkTintPercent: Int,
) {
    /** The surface of a summary card. */
    SUMMARY(20, 60, 70, 55);

    /** The token of this preset for a light (true) or dark (false) screen; its mode picks its tone. */
    fun token(isLight: Boolean): MaterialToken =
        MaterialToken.b_2(priority, name.lowercase(), if (isLight) "light" else "dark")
            .j(blurRadius, if (isLight) lightTintPercent else darkTintPercent)
            .a()
}
