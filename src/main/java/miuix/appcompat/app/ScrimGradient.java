/*
 * Describes a scrim as one ARGB color plus parallel arrays that pair each gradient stop position
 * with an alpha factor. Three shared presets use either the default 17-stop curve or a two-stop
 * fade. The default tables are handed out only as copies.
 */
package miuix.appcompat.app;

import java.util.Arrays;

public class ScrimGradient {
    /**
     * The factor at each index matches the same index in DEFAULT_POSITIONS; it falls from 0.98 to
     * 0 as position rises from 0 to 1.
     */
    private static final float[] DEFAULT_ALPHA_FACTORS =
            new float[]{0.98f, 0.98f, 0.97f, 0.94f, 0.91f, 0.86f, 0.80f, 0.74f, 0.67f, 0.59f, 0.51f, 0.42f, 0.34f, 0.25f, 0.16f, 0.08f, 0f};

    private static final float[] DEFAULT_POSITIONS =
            new float[]{0f, 0.5f, 0.555f, 0.605f, 0.65f, 0.69f, 0.725f, 0.76f, 0.785f, 0.815f, 0.84f, 0.865f, 0.89f, 0.915f, 0.94f, 0.97f, 1f};

    public static final ScrimGradient WHITE = new ScrimGradient(0xFFFFFFFF, DEFAULT_ALPHA_FACTORS, DEFAULT_POSITIONS);

    public static final ScrimGradient LIGHT_GRAY = new ScrimGradient(0xFFF3F3F3, DEFAULT_ALPHA_FACTORS, DEFAULT_POSITIONS);

    public static final ScrimGradient TRANSPARENT = new ScrimGradient(0x80000000, new float[]{1f, 0f}, new float[]{0f, 1f});

    private final float[] alphaFactors;
    private final float[] positions;
    private final int color;

    public ScrimGradient(int color, float[] alphaFactors, float[] positions) {
        // Rejects null, empty or mismatched arrays; for example, 17 factors with 16 positions
        // throws.
        if (alphaFactors == null || positions == null || alphaFactors.length == 0 || alphaFactors.length != positions.length) {
            throw new IllegalArgumentException("alphaFactors and positions must be non-null, non-empty, and of equal length");
        }
        this.color = color;
        this.alphaFactors = Arrays.copyOf(alphaFactors, alphaFactors.length);
        this.positions = Arrays.copyOf(positions, positions.length);
    }

    public static float[] getDefaultAlphaFactors() {
        return Arrays.copyOf(DEFAULT_ALPHA_FACTORS, DEFAULT_ALPHA_FACTORS.length);
    }

    public static float[] getDefaultPositions() {
        return Arrays.copyOf(DEFAULT_POSITIONS, DEFAULT_POSITIONS.length);
    }

    /**
     * Returns the stored array itself, so writes through it change this instance; the
     * constructor's copy keeps it apart from the caller's array.
     */
    public float[] getAlphaFactors() {
        return alphaFactors;
    }

    public int getColor() {
        return color;
    }

    public float[] getPositions() {
        return positions;
    }
}
