/*
 * Classifies a swipe as slow from its accumulated delta and threshold.
 */
package com.xiaomi.mico.utils;

public final class SwipeSpeedChecker {
    public static final SwipeSpeedChecker INSTANCE = new SwipeSpeedChecker();

    private SwipeSpeedChecker() {
    }

    /**
     * Example: delta 0.2 with threshold 0.6 passes every clause, so it returns false; with
     * threshold 0.1, 0.02 < 0.03 makes it slow.
     */
    public final boolean isSlowSwipe(float cumulativeDelta, float swipeThreshold) {
        return (cumulativeDelta < 0.12f) ||
               ((swipeThreshold < 0.5f) && (cumulativeDelta < 0.25f)) ||
               ((swipeThreshold * cumulativeDelta) < 0.03f);
    }
}
