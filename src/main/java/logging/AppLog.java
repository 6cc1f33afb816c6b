package logging;

/** The app-wide logger under the names its callers read it by, and the default logger's level methods (from Logs). */
public final class AppLog extends Logs {

    public static final Logger logger = Logs.getLogger("MICO");

    public static final Logger INSTANCE = Logs.getLogger("MICO");

    public static final Logger DEFAULT = Logs.getLogger("MICO");

    public static final Logger main = Logs.getLogger("Mico.main");
    public static final Logger PROVISIONING = Logs.getLogger("MICO.provisioning");

    private AppLog() {
    }
}
