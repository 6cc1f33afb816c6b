package com.xiaomi.mico.test.debug;

/**
 * The debug console's session: open while its screen (MicoDispatcher) is shown, from its creation
 * until it finishes.
 */
public final class DebugSession {
    private static final DebugSession INSTANCE = new DebugSession();

    private volatile boolean active;

    private DebugSession() {
    }

    public static DebugSession getInstance() {
        return INSTANCE;
    }

    public void start() {
        active = true;
    }

    public void stop() {
        active = false;
    }
}
