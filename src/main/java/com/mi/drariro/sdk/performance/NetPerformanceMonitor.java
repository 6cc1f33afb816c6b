package com.mi.drariro.sdk.performance;

/**
 * The drariro link's optional network monitor plug-in (loaded by class name when the app ships
 * one): started on a connection or after request timeouts, reset by each answer, stopped when the
 * link is fine again or closed.
 */
public interface NetPerformanceMonitor {
    void startMonitor(int linkId, String host, boolean afterTimeouts);

    void resetTimer();

    void stopMonitor();
}
