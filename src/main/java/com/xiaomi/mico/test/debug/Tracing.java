package com.xiaomi.mico.test.debug;

/**
 * The debug pages' tracing switch: on until the debug tools turn it off.
 */
public final class Tracing {
    private static final Tracing INSTANCE = new Tracing();

    private volatile boolean enabled = true;

    private Tracing() {
    }

    public static Tracing getInstance() {
        return INSTANCE;
    }

    public void disable() {
        enabled = false;
    }
}
