package logging;

/** The logger of the Whippet HTTP client. */
public final class WhippetLogger {

    public static final Logger log = Logs.getLogger("Mico.whippet");

    private WhippetLogger() {
    }
}
