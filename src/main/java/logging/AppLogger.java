package logging;

/** The app-wide logger under the names its callers read it by. */
public final class AppLogger {

    public static final Logger Default = Logs.getLogger("MICO");

    public static final Logger instance = Logs.getLogger("MICO");

    private AppLogger() {
    }
}
