package logging;

/** The logging entry point of Logs, under the name its callers use. */
public final class Logger3 extends Logs {

    private Logger3() {
    }
}
