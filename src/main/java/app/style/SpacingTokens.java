package app.style;

/**
 * The type Spacing tokens.
 */
public abstract class SpacingTokens {
    /**
     * The Base unit.
     */
    public static int baseUnit = 4;
    /**
     * The Padding small.
     */
    public static int paddingSmall = baseUnit * 3;
    /**
     * The Padding medium.
     */
    public static int paddingMedium = baseUnit * 4;
    /**
     * The Padding large.
     */
    public static int paddingLarge = baseUnit * 7;
    /**
     * The Margin small.
     */
    public static int marginSmall = baseUnit * 3;
    /**
     * The Margin medium.
     */
    public static int marginMedium = baseUnit * 4;
    /**
     * The Margin large.
     */
    public static int marginLarge = baseUnit * 7;
}
