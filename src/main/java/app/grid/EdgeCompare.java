package app.grid;

public abstract class EdgeCompare {
    // Null while neither value exceeds the threshold, otherwise whether the first value is the larger one.
    public static final Boolean compareRange(float f, float f2, int i) {
        float f3 = i;
        if (f <= f3 && f2 <= f3) {
            return null;
        }
        // Equal values give false, so a tie never counts as the first being larger.
        return f > f2;
    }
}
