package app.grid;

public abstract class EdgeCompare {
    // Null while neither value exceeds the threshold, otherwise whether the first value is the larger one.
    public static final Boolean compareRange(float first, float second, int threshold) {
        float limit = threshold;
        if (first <= limit && second <= limit) {
            return null;
        }
        // Equal values give false, so a tie never counts as the first being larger.
        return first > second;
    }
}
