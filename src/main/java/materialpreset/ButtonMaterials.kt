package materialpreset

/** The background materials that a bar can draw with. */
enum class ButtonMaterials {
    /** The home screen's bottom navigation bar. */
    NAVIGATION_BAR,
}
