package app.style;

/**
 * The type Shadow token.
 */
public class ShadowToken {
    /**
     * The OffsetX.
     */
    public int offsetX;
    /**
     * The OffsetY.
     */
    public int offsetY;
    /**
     * The blur radius.
     */
    public int blurRadius;
    /**
     * The shadow color.
     */
    public int color;
    /**
     * The Alpha.
     */
    public float alpha = 0.5f;

    /**
     * The shadow card.
     */
    public static ShadowToken shadowCard = new ShadowBuilder()
        .setShadow(0x59000000, 0, 44)
        .build();

    /**
     * The shadow popup.
     */
    public static ShadowToken shadowPopup = new ShadowBuilder()
        .setShadow(0x59000000, 2, 64)
        .build();

    /**
     * The shadow dialog.
     */
    public static ShadowToken shadowDialog = new ShadowBuilder()
        .setShadow(0x59000000, 4, 80)
        .build();

    /**
     * The shadow floating.
     */
    public static ShadowToken shadowFloating = new ShadowBuilder()
        .setShadow(0x59000000, 70, 96)
        .build();

    /**
     * The shadow tile.
     */
    public static ShadowToken shadowTile = new ShadowBuilder()
        .setShadow(0x59000000, 0, 44)
        .build();

    /**
     * The default shadow of a raised surface: the card's.
     */
    public static ShadowToken DEFAULT = new ShadowBuilder()
        .setShadow(0x59000000, 0, 44)
        .build();

    /**
     * The type Shadow builder.
     */
    public static class ShadowBuilder {
        /**
         * build returns this same object, not a copy. shadowCard and shadowTile are therefore
         * distinct instances that happen to hold equal values, and changing one leaves the other
         * as it is.
         */
        private final ShadowToken shadow;

        /**
         * Instantiates a new Shadow builder.
         */
        public ShadowBuilder() {
            this.shadow = new ShadowToken();
        }

        /**
         * Build shadow token.
         *
         * @return the shadow token
         */
        public ShadowToken build() {
            return shadow;
        }

        /**
         * Sets shadow.
         *
         * @param color      the color
         * @param offsetY    the offset y
         * @param blurRadius the blur radius
         * @return this builder
         */
        public ShadowBuilder setShadow(int color, int offsetY, int blurRadius) {
            // This setter always resets offsetX to 0. It therefore also clears an offset set
            // earlier by setShadowWithOffset, because the last setter called wins.
            shadow.color = color;
            shadow.offsetX = 0;
            shadow.offsetY = offsetY;
            shadow.blurRadius = blurRadius;
            return this;
        }

        /**
         * Sets shadow with offset.
         *
         * @param color      the color
         * @param offsetX    the offset x
         * @param offsetY    the offset y
         * @param blurRadius the blur radius
         * @return this builder
         */
        public ShadowBuilder setShadowWithOffset(int color, int offsetX, int offsetY, int blurRadius) {
            // This sets all four geometry fields. The alpha field keeps its 0.5 default because
            // neither setter touches it.
            shadow.color = color;
            shadow.offsetX = offsetX;
            shadow.offsetY = offsetY;
            shadow.blurRadius = blurRadius;
            return this;
        }
    }
}
