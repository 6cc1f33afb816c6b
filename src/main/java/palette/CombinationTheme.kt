package palette

import theme.ThemeHelper

/** Colour resources of the combination screens, from the app's theme colours. */
object CombinationTheme {
    fun backgroundColor(): Int = ThemeHelper.backgroundColorRes()

    fun cardColor(): Int = ThemeHelper.cardBackgroundColor()

    fun textColor(): Int = ThemeHelper.primaryTextColorRes()

    fun titleColor(): Int = ThemeHelper.titleColorRes()
}
