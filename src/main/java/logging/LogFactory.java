package logging;

/** The logging entry point of Logs, under the name its callers use. */
public final class LogFactory extends Logs {

    private LogFactory() {
    }
}
