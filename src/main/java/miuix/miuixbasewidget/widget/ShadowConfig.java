/*
 * A plain holder for shadow light and dark colours, offsets, blur radius, scale, an enabled flag
 * and a blur style. The short constructors fill in fixed default colours, no offset, a scale of 1
 * and enabled. The nested builder makes a config from a ShadowToken.
 */
package miuix.miuixbasewidget.widget;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;

import app.style.ShadowToken;

class ShadowConfig {
    int darkColor;
    float offsetX;
    float offsetY;
    float radius;
    float scale;
    int lightColor;
    BlurMaskFilter.Blur blur;
    boolean enabled;

    ShadowConfig(float radius) {
        this(radius, BlurMaskFilter.Blur.NORMAL);
    }

    ShadowConfig(float radius, BlurMaskFilter.Blur blurType) {
        // The defaults are fixed light and dark colours, zero offsets, a scale of 1.0 and enabled
        // set to true.
        this(Color.parseColor("#0D000000"), Color.parseColor("#0DFFFFFF"), 0.0F, 0.0F, radius, 1.0F, true, blurType);
    }

    ShadowConfig(int lightColor, int darkColor, float offsetX, float offsetY, float radius, float scale, boolean enabled, BlurMaskFilter.Blur blur) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.scale = scale;
        this.blur = blur;
        this.enabled = enabled;
    }

    public static class ShadowConfigBuilder {
        private final ShadowConfig config;

        public ShadowConfigBuilder(ShadowToken token) {
            if (token == null) {
                // Without a token, the config falls back to the defaults with a zero blur radius.
                this.config = new ShadowConfig(0.0F);
            } else {
                // The token's one colour serves both light and dark mode, its alpha goes into
                // scale, and enabled is false.
                this.config = new ShadowConfig(token.color, token.color, token.offsetX, token.offsetY, token.blurRadius, token.alpha, false, BlurMaskFilter.Blur.NORMAL);
            }
        }

        public ShadowConfig build() {
            return this.config;
        }
    }
}
