/*
 * Offers one static switch, isEnabled, which returns true on every call.
 */
package app.device;

public abstract class DeviceWorkarounds {

    private static final String[] nexus5Models = {"Nexus 5", "D6503"};

    private static final String[] nexus6Models = {"Nexus 6"};

    public static boolean isEnabled() {
        return true;
    }
}
