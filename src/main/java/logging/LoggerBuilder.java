package logging;

/** The logging entry point of Logs, under the name its callers use. */
public final class LoggerBuilder extends Logs {

    private LoggerBuilder() {
    }
}
