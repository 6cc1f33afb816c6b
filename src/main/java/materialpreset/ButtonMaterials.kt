package materialpreset

/** The background materials that a bar or a button can draw with. */
enum class ButtonMaterials {
    /** The home screen's bottom navigation bar. */
    NAVIGATION_BAR,

    /** A glass button (miuix.appcompat.widget.Button.setMaterial). */
    GLASS,
}
