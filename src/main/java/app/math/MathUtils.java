package app.math;

public abstract class MathUtils {

    /**
     * With high in [0, 2^26) and low in [0, 2^27), the result is in [0, 1). The long cast keeps the
     * shift from overflowing int.
     */
    public static final double toUnitDouble(final int high, final int low) {
        return (((long) high << 27) + low) / (double) (1L << 53);
    }

}
