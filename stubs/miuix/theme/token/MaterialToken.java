/*
 * Stand-in for the maker's UI library material token (miuix.theme.token.MaterialToken), which no
 * served package provides: a named description of a glass surface, made by its builder b_2 from a
 * priority, a name and a mode ("light" or "dark"). Called members only: i sets the tone, j the blur
 * radius and the tint's opacity in percent, d the gradient, k the corner radius (dp), b the glass
 * colour, m the shadow, a builds the token.
 */
package miuix.theme.token;

import app.style.GradientStyle;
import app.style.ShadowToken;

public class MaterialToken {
    public final int priority;
    public final String name;
    public final String mode;
    public final a_2 tone;
    public final int blurRadius;
    public final int tintPercent;
    public final GradientStyle gradient;
    public final int cornerRadius;
    public final int color;
    public final ShadowToken shadow;

    private MaterialToken(b_2 builder) {
        priority = builder.priority;
        name = builder.name;
        mode = builder.mode;
        // Without a tone the mode picks it.
        tone = builder.tone != null ? builder.tone : ("dark".equals(builder.mode) ? a_2.s : a_2.q);
        blurRadius = builder.blurRadius;
        tintPercent = builder.tintPercent;
        gradient = builder.gradient;
        cornerRadius = builder.cornerRadius;
        color = builder.color;
        shadow = builder.shadow;
    }

    public static class b_2 {
        private final int priority;
        private final String name;
        private final String mode;
        private a_2 tone;
        private int blurRadius;
        private int tintPercent = 100;
        private GradientStyle gradient;
        private int cornerRadius;
        private int color;
        private ShadowToken shadow;

        public b_2(int priority, String name, String mode) {
            this.priority = priority;
            this.name = name;
            this.mode = mode;
        }

        /** Sets the tone of the tint. */
        public b_2 i(a_2 tone) {
            this.tone = tone;
            return this;
        }

        /** Sets the blur radius in pixels and the tint's opacity in percent (0-100). */
        public b_2 j(int blurRadius, int tintPercent) {
            this.blurRadius = blurRadius;
            this.tintPercent = Math.max(0, Math.min(100, tintPercent));
            return this;
        }

        /** Sets the gradient drawn over the surface. */
        public b_2 d(GradientStyle gradient) {
            this.gradient = gradient;
            return this;
        }

        /** Sets the corner radius in dp. */
        public b_2 k(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /** Sets the glass colour (ARGB). */
        public b_2 b(int color) {
            this.color = color;
            return this;
        }

        /** Sets the shadow under the surface. */
        public b_2 m(ShadowToken shadow) {
            this.shadow = shadow;
            return this;
        }

        public MaterialToken a() {
            return new MaterialToken(this);
        }
    }
}
