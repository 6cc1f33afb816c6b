/*
 * Stand-in for the maker's UI library material styles (the glass surfaces of its phone OS, which
 * can't be had): a style made from a MaterialToken gives a plain background in the token's tone at
 * the token's tint opacity; the platform draws no blur behind a view. ShadowConfig holds the
 * colour, offsets, blur radius and alpha of a view's shadow (see app.window.DeviceUtils.applyShadow).
 */
package window;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import miuix.theme.token.MaterialToken;

public final class MaterialStyle {
    private final MaterialToken token;

    private MaterialStyle(MaterialToken token) {
        this.token = token;
    }

    /** The style of the token, or null without a token. */
    public static MaterialStyle create(MaterialToken token) {
        return token == null ? null : new MaterialStyle(token);
    }

    /** A new background drawable: the token's tone at its tint opacity. */
    public Drawable backgroundStyle() {
        int alpha = Math.round(255 * token.tintPercent / 100f);
        return new ColorDrawable((alpha << 24) | token.tone.rgb);
    }

    public static final class ShadowConfig {
        public final int color;
        public final int offsetX;
        public final int offsetY;
        public final int radius;
        public final float alpha;

        public ShadowConfig(int color, int offsetX, int offsetY, int radius, float alpha) {
            this.color = color;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}
