/*
 * Stand-in for the maker's UI library (miuix) glass parameters of one mode (no served package
 * provides them): the corner radius (dp), the offset, the bloom stroke and the shadow of a glass
 * surface; each may be null when the token gives none.
 */
package window;

import app.style.ShadowToken;

public final class GlassParams {
    public static final class CornerRadius {
        public final float radius;

        CornerRadius(float radius) {
            this.radius = radius;
        }
    }

    public static final class Offset {
        public final float x;
        public final float y;

        Offset(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    private final CornerRadius cornerRadius;
    private final Offset offset;
    private final ISyncListener.FavBindStatus bloomParams;
    private final ShadowToken shadow;

    GlassParams(CornerRadius cornerRadius, Offset offset, ISyncListener.FavBindStatus bloomParams, ShadowToken shadow) {
        this.cornerRadius = cornerRadius;
        this.offset = offset;
        this.bloomParams = bloomParams;
        this.shadow = shadow;
    }

    public CornerRadius cornerRadius() {
        return cornerRadius;
    }

    public Offset offset() {
        return offset;
    }

    public ISyncListener.FavBindStatus bloomParams() {
        return bloomParams;
    }

    public ShadowToken shadow() {
        return shadow;
    }
}
