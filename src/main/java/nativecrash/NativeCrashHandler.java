package nativecrash;

/**
 * The switch of native crash capture: RenlaTro turns it off when crash reporting is off (CommonInitializer).
 */
public final class NativeCrashHandler {
    private static volatile boolean enabled = true;

    private NativeCrashHandler() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
