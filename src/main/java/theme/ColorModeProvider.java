/*
 * A built provider can't change: the private constructor copies the builder's three values once.
 * Later calls on the builder don't affect a provider already built, and one builder can build
 * several providers.
 */
package theme;

/**
 * How the navigator's selection overlay is painted: its insets from the item and the alpha of its
 * background.
 */
public final class ColorModeProvider {
    private final int horizontalInset;
    private final int verticalInset;
    private final int backgroundAlpha;

    private ColorModeProvider(Builder builder) {
        horizontalInset = builder.horizontalInset;
        verticalInset = builder.verticalInset;
        backgroundAlpha = builder.backgroundAlpha;
    }

    public int getHorizontalInset() {
        return horizontalInset;
    }

    public int getVerticalInset() {
        return verticalInset;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public static final class Builder {
        private int horizontalInset;
        private int verticalInset;
        /**
         * Used when setBackgroundAlpha is never called, which on Android's 0 to 255 alpha scale
         * means fully opaque; the insets start at 0.
         */
        private int backgroundAlpha = 255;

        /**
         * Sets both insets at once, so a caller changing only one must pass the other again.
         */
        public Builder setInsets(int horizontal, int vertical) {
            horizontalInset = horizontal;
            verticalInset = vertical;
            return this;
        }

        /**
         * Stored as given, with no clamping to 0 to 255.
         */
        public Builder setBackgroundAlpha(int alpha) {
            backgroundAlpha = alpha;
            return this;
        }

        public ColorModeProvider build() {
            return new ColorModeProvider(this);
        }
    }
}
