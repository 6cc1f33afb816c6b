package theme

/**
 * Colour resources of the combination flow's pages, taken from the app's theme colours; the
 * custom (dark) theme is the one whose pages draw cards on their own background.
 */
object ColorTheme {
    val isDark: Boolean get() = ThemeHelper.isCustomTheme()
    val hasCardBackground: Boolean get() = ThemeHelper.isCustomTheme()

    val backgroundColor: Int get() = ThemeHelper.backgroundColorRes()
    val backgroundRes: Int get() = ThemeHelper.backgroundColorRes()
    val cardBackgroundRes: Int get() = ThemeHelper.cardBackgroundColor()
    val primaryTextColor: Int get() = ThemeHelper.primaryTextColorRes()
    val textColor: Int get() = ThemeHelper.primaryTextColorRes()
    val textColorRes: Int get() = ThemeHelper.primaryTextColorRes()
    val secondaryTextColor: Int get() = ThemeHelper.secondaryTextColorRes()
    val secondaryTextColorRes: Int get() = ThemeHelper.secondaryTextColorRes()
    val hintTextColor: Int get() = ThemeHelper.secondaryTextColorRes()
    val titleTextColor: Int get() = ThemeHelper.titleColorRes()
    val accentColor: Int get() = ThemeHelper.buttonColorRes()

    fun getBackground(): Int = ThemeHelper.backgroundColorRes()
    fun getSubtitleColor(): Int = ThemeHelper.secondaryTextColorRes()
    fun getSectionTitleColor(): Int = ThemeHelper.titleColorRes()
    fun getDeviceNameColor(): Int = ThemeHelper.primaryTextColorRes()
    fun getDividerColor(): Int = ThemeHelper.dividerColor()
}
