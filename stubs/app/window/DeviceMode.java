/*
 * Stand-in for the maker's UI library (miuix) device level, which its phone OS publishes (can't be
 * had): the UI mode and the performance level of the phone. On any other system, this one
 * included, no level is published and both are 0, so the library keeps its plain styles (no card
 * rows, no native shadows).
 */
package app.window;

public final class DeviceMode {
    private DeviceMode() {
    }

    public static int getMode() {
        return 0;
    }

    public static int getLevel() {
        return 0;
    }
}
