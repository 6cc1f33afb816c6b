package app.window

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import effects.BlurEffects
import window.MaterialStyle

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

    /** A tablet-sized screen: its smallest side is at least 600 dp. */
    @JvmStatic
    fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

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

    /** Puts a material style's background drawable behind the view. */
    @JvmStatic
    fun applyBackground(view: View, background: Drawable) {
        view.background = background
    }

    /**
     * Gives the view the shadow's colour, its alpha scaled by the config's alpha, and a lift of the
     * blur radius; an outline provider, when given, shapes the shadow. The platform shadow has no
     * offsets, so the config's offsets are not drawn.
     */
    @JvmStatic
    fun applyShadow(view: View, outline: ViewOutlineProvider?, config: MaterialStyle.ShadowConfig) {
        outline?.let { view.outlineProvider = it }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val alpha = (Color.alpha(config.color) * config.alpha).toInt().coerceIn(0, 255)
            val color = (alpha shl 24) or (config.color and 0x00FFFFFF)
            view.outlineAmbientShadowColor = color
            view.outlineSpotShadowColor = color
        }
        view.translationZ = config.radius.toFloat()
    }
}
