package app.math;

public abstract class MathUtils {

    /**
     * With n in [0, 2^26) and i in [0, 2^27), the result is in [0, 1). The long cast keeps the
     * shift from overflowing int.
     */
    public static final double toUnitDouble(final int n, final int i) {
        return (((long) n << 27) + i) / (double) (1L << 53);
    }

}
