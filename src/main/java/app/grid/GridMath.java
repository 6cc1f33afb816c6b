package app.grid;

import kotlin.math.MathKt;

import kotlin.ranges.RangesKt;

public abstract class GridMath {
    // Above the limit, the value only grows with the square root of its ratio to the limit.
    public static final int scaleBySqrt(int i, int i2) {
        if (i2 <= 0 || i <= i2) {
            return i;
        }
        float f = i2;
        // With limit 100 and value 400, this gives 100 * sqrt(4) = 200.
        return (int) (f * ((float) Math.sqrt(i / f)));
    }

    public static final int edgeOffset(boolean z, int i, int i2, int i3) {
        // A non-positive divisor returns 0 before the division is reached.
        if (i3 <= 0) {
            return 0;
        }
        int w = MathKt.roundToInt(((float) ((!z ? -i : i) - i2)) / i3);
        return (!z ? RangesKt.coerceAtMost(w, 0) : RangesKt.coerceAtLeast(w, 0));
    }

    public static final Integer snapPosition(int i, int i2, int i3, int i4) {
        // A non-positive count has no position to move to.
        if (i3 <= 0) {
            return null;
        }
        int step = RangesKt.coerceAtLeast(i2, 1);
        int i5 = i / step;
        int l = RangesKt.coerceIn(i5 + i4, 0, (i3 - 1) / step);
        // Null also means the position would not change.
        return l == i5 ? null : Integer.valueOf(l * step);
    }
}
