/*
 * Integer helpers for grid movement: damping a value past a limit, turning a signed distance into
 * a clamped step count, and moving a position by whole rows.
 */
package app.grid;

import kotlin.math.MathKt;

import kotlin.ranges.RangesKt;

public abstract class GridMath {
    // Above the limit, the value only grows with the square root of its ratio to the limit.
    public static final int scaleBySqrt(int value, int limit) {
        if (limit <= 0 || value <= limit) {
            return value;
        }
        // For example, value 400 with limit 100 gives 100 * sqrt(4) = 200.
        float f = limit;
        return (int) (f * ((float) Math.sqrt(value / f)));
    }

    /**
     * Rounds (signed distance minus offset) / divisor, then clamps forward results to at least 0
     * and backward ones to at most 0. For example, distance 25, offset 5 and divisor 10 give 2
     * forward and -3 backward.
     */
    public static final int edgeOffset(boolean forward, int distance, int offset, int divisor) {
        if (divisor <= 0) {
            return 0;
        }
        int w = MathKt.roundToInt(((float) ((!forward ? -distance : distance) - offset)) / divisor);
        return (!forward ? RangesKt.coerceAtMost(w, 0) : RangesKt.coerceAtLeast(w, 0));
    }

    /**
     * Returns the first position of the row delta rows away, clamped to rows 0..(count-1)/step. It
     * returns null if count is not positive or the row would not change. For example, position 7,
     * span 3, count 10 and delta 1 give 9.
     */
    public static final Integer snapPosition(int position, int span, int count, int delta) {
        if (count <= 0) {
            return null;
        }
        int step = RangesKt.coerceAtLeast(span, 1);
        int row = position / step;
        int targetRow = RangesKt.coerceIn(row + delta, 0, (count - 1) / step);
        return targetRow == row ? null : Integer.valueOf(targetRow * step);
    }
}
