/*
 * Stand-in for the maker's UI library material tone (how one material token looks in light or
 * dark mode), which no served package provides: the gradient it fills a surface with, its shadow
 * and the parameters of its bloom stroke.
 */
package window;

public class ISyncListener {
    /** A gradient: its colours and where each stands, from 0 to 1. */
    public static class ColorSpec {
        public final int[] colors;
        public final float[] positions;

        public ColorSpec(int[] colors, float[] positions) {
            this.colors = colors;
            this.positions = positions;
        }
    }

    /** A shadow: its colour, offset and blur radius, in dp. */
    public static class ShadowSpec {
        public final int color;
        public final float offsetX;
        public final float offsetY;
        public final float blurRadius;

        public ShadowSpec(int color, float offsetX, float offsetY, float blurRadius) {
            this.color = color;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.blurRadius = blurRadius;
        }
    }

    /** The 21 parameters of a bloom stroke. */
    public static class FavBindStatus {
        public float value0;
        public float value1;
        public float value2;
        public float value3;
        public float value4;
        public float value5;
        public float value6;
        public float value7;
        public float value8;
        public float value9;
        public float value10;
        public float value11;
        public float value12;
        public float value13;
        public float value14;
        public float value15;
        public float value16;
        public float value17;
        public float value18;
        public float value19;
        public float value20;
    }

    private final ColorSpec colorSpec;
    private final ShadowSpec shadowSpec;
    private final FavBindStatus strokeStatus;

    public ISyncListener(ColorSpec colorSpec, ShadowSpec shadowSpec, FavBindStatus strokeStatus) {
        this.colorSpec = colorSpec;
        this.shadowSpec = shadowSpec;
        this.strokeStatus = strokeStatus;
    }

    public ColorSpec getColorSpec() {
        return colorSpec;
    }

    public ShadowSpec getShadowSpec() {
        return shadowSpec;
    }

    public FavBindStatus getStrokeStatus() {
        return strokeStatus;
    }
}
