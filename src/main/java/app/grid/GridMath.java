package app.grid;

import app.math.FloatRounder;

import kotlin.ranges.n_2;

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
        int w = FloatRounder.roundToInt(((float) ((!z ? -i : i) - i2)) / i3);
        return (!z ? n_2.h(w, 0) : n_2.d(w, 0));
    }

    public static final Integer snapPosition(int i, int i2, int i3, int i4) {
        // A non-positive count has no position to move to.
        if (i3 <= 0) {
            return null;
        }
        int step = n_2.d(i2, 1);
        int i5 = i / step;
        int l = n_2.l(i5 + i4, 0, (i3 - 1) / step);
        // Null also means the position would not change.
        return l == i5 ? null : Integer.valueOf(l * step);
    }
}
