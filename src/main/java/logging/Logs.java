/*
 * Keeps one flag recording whether xLog has been set up. init sets xLog up with the caller's
 * configuration and printers. ensureInitialized, which each Logger calls before its first line,
 * falls back to a logcat setup only when init has not run. Both methods are synchronized on the
 * class, so the flag and XLog.init change together. The static factories each return a fresh
 * Logger.Builder holding just the tag, and the static level methods forward to DEFAULT.
 */
package logging;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;

/**
 * The app's logging entry point: init sets up xLog once, tag and its synonyms start a tagged
 * logger, and the static level methods log under the default tag "MICO". The other facade
 * classes of this package (Logger3, ErrorLog, ...) are the same entry point under the names
 * their callers use.
 */
public class Logs {

    static final String DEFAULT_TAG = "MICO";
    private static volatile boolean initialized;
    /**
     * Built with the package constructor under the tag "MICO"; its xLog logger is made on its
     * first line.
     */
    public static final Logger DEFAULT = new Logger(DEFAULT_TAG, null, null);

    protected Logs() {
    }

    public static synchronized void init(LogConfiguration config, Printer... printers) {
        XLog.init(config, printers);
        // The flag is set after XLog.init, which keeps a later ensureInitialized from replacing
        // this setup with the logcat default.
        initialized = true;
    }

    /** Before init runs, lines go to logcat at every level. */
    static synchronized void ensureInitialized() {
        if (!initialized) {
            // Fallback setup: every level, default tag "MICO", and the logcat printer only. For
            // example, Logs.info("x %d", 3) before init logs "x 3" at info level to logcat.
            XLog.init(new LogConfiguration.Builder().logLevel(LogLevel.ALL).tag(DEFAULT_TAG).build(),
                    new AndroidPrinter());
            initialized = true;
        }
    }

    /**
     * Eight names for the same call: each returns a new Builder with only the tag, so two calls
     * never share settings.
     */
    public static Logger.Builder tag(String tag) { return new Logger.Builder(tag); }
    public static Logger.Builder withTag(String tag) { return new Logger.Builder(tag); }
    public static Logger.Builder forTag(String tag) { return new Logger.Builder(tag); }
    public static Logger.Builder tagged(String tag) { return new Logger.Builder(tag); }
    public static Logger.Builder named(String tag) { return new Logger.Builder(tag); }
    public static Logger.Builder builder(String tag) { return new Logger.Builder(tag); }
    public static Logger.Builder create(String tag) { return new Logger.Builder(tag); }
    public static Logger.Builder of(String tag) { return new Logger.Builder(tag); }

    /**
     * Equivalent to Logger.getLogger: a Logger with no interceptor and no printer.
     */
    public static Logger getLogger(String tag) { return new Logger.Builder(tag).build(); }

    /**
     * Each static method forwards to DEFAULT under the same name, so its lines carry the tag
     * "MICO". For example, Logs.warn("retry %d", 2) logs "retry 2" at warn level.
     */
    public static void verbose(Object message, Object... args) { DEFAULT.verbose(message, args); }
    public static void debug(Object message, Object... args) { DEFAULT.debug(message, args); }
    public static void debugFormat(Object message, Object... args) { DEFAULT.debugFormat(message, args); }
    public static void print(Object message, Object... args) { DEFAULT.print(message, args); }
    public static void d(Object message, Object... args) { DEFAULT.d(message, args); }
    public static void info(Object message, Object... args) { DEFAULT.info(message, args); }
    public static void infof(Object message, Object... args) { DEFAULT.infof(message, args); }
    public static void infoFormat(Object message, Object... args) { DEFAULT.infoFormat(message, args); }
    public static void log(Object message, Object... args) { DEFAULT.log(message, args); }
    public static void logf(Object message, Object... args) { DEFAULT.logf(message, args); }
    public static void logFormat(Object message, Object... args) { DEFAULT.logFormat(message, args); }
    public static void logFormatted(Object message, Object... args) { DEFAULT.logFormatted(message, args); }
    public static void logMessage(Object message, Object... args) { DEFAULT.logMessage(message, args); }
    public static void user(Object message, Object... args) { DEFAULT.user(message, args); }
    public static void i(Object message, Object... args) { DEFAULT.i(message, args); }
    public static void warn(Object message, Object... args) { DEFAULT.warn(message, args); }
    public static void warnFormat(Object message, Object... args) { DEFAULT.warnFormat(message, args); }
    public static void w(Object message, Object... args) { DEFAULT.w(message, args); }
    public static void error(Object message, Object... args) { DEFAULT.error(message, args); }
    public static void errorWithThrowable(Object message, Object... args) { DEFAULT.errorWithThrowable(message, args); }
    public static void exception(Object message, Object... args) { DEFAULT.exception(message, args); }
    public static void logError(Object message, Object... args) { DEFAULT.logError(message, args); }
    public static void logException(Object message, Object... args) { DEFAULT.logException(message, args); }
    public static void logThrowable(Object message, Object... args) { DEFAULT.logThrowable(message, args); }
    /**
     * report has no instance method of that name; it forwards to reportException, so it logs at
     * error level.
     */
    public static void report(Object message, Object... args) { DEFAULT.reportException(message, args); }
    public static void reportException(Object message, Object... args) { DEFAULT.reportException(message, args); }
    public static void e(Object message, Object... args) { DEFAULT.e(message, args); }
}
