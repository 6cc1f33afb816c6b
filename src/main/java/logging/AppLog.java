package logging;

/** The app-wide logger under the names its callers read it by. */
public final class AppLog extends Logs {

    public static final Logger logger = Logs.getLogger("MICO");

    public static final Logger INSTANCE = Logs.getLogger("MICO");

    public static final Logger DEFAULT = Logs.getLogger("MICO");

    public static final Logger main = Logs.getLogger("Mico.main");

    private AppLog() {
    }
}
