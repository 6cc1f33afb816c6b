package app.style;

/**
 * The type Alpha tokens.
 */
public abstract class AlphaTokens {
    /**
     * The Low alpha.
     */
    public static float lowAlpha = .2f;
    /**
     * The High alpha.
     */
    public static float highAlpha = .6f;
}
