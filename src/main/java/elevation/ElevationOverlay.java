package elevation;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ElevationOverlay {

   /**
    * Math.round of 5.1 gives 5, so the accent tint is layered at alpha 5 out of 255.
    */
   private static final int ROUNDED_SHIFT = (int) Math.round(5.1000000000000005);
   private final float density;
   private final boolean enabled;
   private final int accentColor;
   private final int overlayColor;
   private final int surfaceColor;

   public ElevationOverlay(Context context) {
      this(
         MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
         MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
         MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
         MaterialColors.getColor(context, R.attr.colorSurface, 0),
         context.getResources().getDisplayMetrics().density
      );
   }

   private boolean isSurfaceColor(int color) {
      // Only the background side is forced opaque; surfaceColor is compared as stored, so a
      // translucent background still matches.
      return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
   }

   /**
    * Converts elevation from pixels to dp, then alpha = (4.5 * ln(1 + dp) + 2) / 100, capped at 1.
    * For example, 8px at density 2 gives 4dp, about 0.092. Zero or negative density or elevation
    * gives 0.
    */
   public float calculateOverlayAlpha(float elevation) {
      if (density <= 0 || elevation <= 0) {
         return 0;
      }
      float dp = elevation / density;
      float overlayAlphaFraction = 4.5f;
      overlayAlphaFraction = overlayAlphaFraction * ((float) Math.log1p(dp));
      overlayAlphaFraction = overlayAlphaFraction + 2.0f;
      return Math.min(overlayAlphaFraction / 100.0f, 1);
   }

   public int compositeOverlay(int backgroundColor, float elevation) {
      float overlayAlphaFraction = calculateOverlayAlpha(elevation);
      // The background's alpha is set aside here and restored on return, so layering works on an
      // opaque color.
      int backgroundAlpha = Color.alpha(backgroundColor);
      backgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
      backgroundColor = ThemeAttrs.layerWithAlpha(backgroundColor, overlayColor, overlayAlphaFraction);
      // The accent is added only when some overlay was applied and an accent color is set.
      if (overlayAlphaFraction > 0 && accentColor != 0) {
         backgroundColor = ThemeAttrs.layer(backgroundColor, ColorUtils.setAlphaComponent(accentColor, ROUNDED_SHIFT));
      }
      return ColorUtils.setAlphaComponent(backgroundColor, backgroundAlpha);
   }

   /**
    * Returns the input unchanged when disabled or when the color is not the surface color.
    */
   public int overlayIfNeeded(int backgroundColor, float elevation) {
      return (enabled && isSurfaceColor(backgroundColor))
         ? compositeOverlay(backgroundColor, elevation)
         : backgroundColor;
   }

   public int overlayForElevation(float elevation) {
      return overlayIfNeeded(surfaceColor, elevation);
   }

   public boolean isEnabled() {
      return enabled;
   }

   public ElevationOverlay(
      boolean enabled,
      int overlayColor,
      int accentColor,
      int surfaceColor,
      float density
   ) {
      this.enabled = enabled;
      this.overlayColor = overlayColor;
      this.accentColor = accentColor;
      this.surfaceColor = surfaceColor;
      this.density = density;
   }
}
