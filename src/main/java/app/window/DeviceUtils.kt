package app.window

import android.content.Context
import effects.BlurEffects

/** The device's window-effect policy. */
object DeviceUtils {
    /**
     * Whether the advanced material effects (blur, bloom, shadows) may be used. MicoApplication sets it
     * at start from AdvancedMaterialDetector.
     */
    @JvmStatic
    var allowAdvancedMaterial: Boolean = true

    /** The system has the material surfaces and the app may use them. */
    @JvmStatic
    fun isMaterialSupported(): Boolean = allowAdvancedMaterial && BlurEffects.isRegionalEnabled()

    /** The system shows material surfaces now. */
    @JvmStatic
    fun isMaterialEnabled(context: Context): Boolean = isMaterialSupported() && BlurEffects.isFeatureShowable(context)

    @JvmStatic
    fun isBlurSupported(): Boolean = allowAdvancedMaterial && BlurEffects.isGlobalEnabled()

    /** The system blurs behind windows now and is not saving power. */
    @JvmStatic
    fun isBlurEnabled(context: Context): Boolean = isBlurSupported() && BlurEffects.isFeatureUsable(context)

    /** The bloom light around surfaces: the platform has no such effect. */
    @JvmStatic
    fun isBloomSupported(): Boolean = false

    @JvmStatic
    fun isBloomEnabled(context: Context): Boolean = isBloomSupported()
}
