package app.window

/** The device's window-effect policy. */
object DeviceUtils {
    /**
     * Whether the advanced material effects (blur, bloom, shadows) may be used. MicoApplication sets it
     * at start from AdvancedMaterialDetector.
     */
    @JvmStatic
    var allowAdvancedMaterial: Boolean = true
}
