package style;

/**
 * The tint colours of the floating glass material: a light glass in light mode and a dark one in
 * dark mode (the floating effect's background colours).
 */
public final class TokenColors {
    public static final int lightColor = 0xCCFFFFFF;
    public static final int darkColor = 0xCC242424;

    private TokenColors() {
    }
}
