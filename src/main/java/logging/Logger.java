/*
 * Each Logger holds a tag plus an optional xLog interceptor and printer, and builds its xLog
 * logger on first use. Every public level method funnels into print. print uses format to build
 * the line, throwableOf to pick the Throwable to attach, and hands both to that xLog logger.
 * Builder is itself a Logger whose setters return new Builders, so a half-configured builder can
 * already log. build copies the builder's fields into a plain Logger.
 */
package logging;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.interceptor.Interceptor;
import com.elvishew.xlog.printer.Printer;

/**
 * A tagged logger. Every method writes one line at the level its name says (verbose/trace,
 * debug/print, info/log/user, warn, error/exception) through xLog, which Logs.init configures.
 * The first argument is the message, or a Throwable whose stack trace is logged. The other
 * arguments fill its %-placeholders; without placeholders they are appended after a space. A
 * Throwable given as the last argument is logged with the line.
 */
public class Logger {

    final String tag;
    final Interceptor interceptor;
    final Printer output;
    /**
     * Set by target() on first use; volatile, so a logger finished by one thread is seen by
     * others.
     */
    private volatile com.elvishew.xlog.Logger target;

    Logger(String tag, Interceptor interceptor, Printer output) {
        this.tag = tag;
        this.interceptor = interceptor;
        this.output = output;
    }

    /**
     * Same as withTag and Logs.tag: a Builder with only the tag set, which getLogger then builds
     * with no interceptor or printer.
     */
    public static Builder tag(String tag) {
        return new Builder(tag);
    }

    public static Builder withTag(String tag) {
        return new Builder(tag);
    }

    public static Logger getLogger(String tag) {
        return new Builder(tag).build();
    }

    /** Turns the message and its arguments into one line, as the class comment says. */
    static String format(Object message, Object[] args) {
        // A Throwable message adds no text, and its stack trace reaches xLog through throwableOf;
        // a null message becomes "null".
        String text = message instanceof Throwable ? "" : String.valueOf(message);
        int count = args == null ? 0 : args.length;
        // A trailing Throwable is not a format value. For ("done", [3, ex]) the count drops to 1
        // and the line is "done 3".
        if (count > 0 && args[count - 1] instanceof Throwable) {
            count--;
        }
        // With no values left the message is returned untouched, even if it contains %, so "50%"
        // with no arguments logs "50%".
        if (count == 0) {
            return text;
        }
        Object[] values = new Object[count];
        System.arraycopy(args, 0, values, 0, count);
        if (text.indexOf('%') >= 0) {
            // For example, ("user %s id %d", ["bob", 7]) gives "user bob id 7". Too few values or
            // a bad pattern throw and fall through to appending: ("%s and %s", ["a"]) gives "%s
            // and %s a", and ("50%", [1]) gives "50% 1".
            try {
                // String.format ignores values beyond the placeholders: ("id %d", [7, 8]) gives
                // "id 7".
                return String.format(text, values);
            } catch (java.util.IllegalFormatException e) {
                // A message that is not a valid pattern is printed as it stands, with its values.
            }
        }
        // Without a usable pattern, each value is appended after a space: ("step", [1, "ok"])
        // gives "step 1 ok".
        StringBuilder line = new StringBuilder(text);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        return line.toString();
    }

    static Throwable throwableOf(Object message, Object[] args) {
        // A trailing Throwable argument is chosen over a Throwable message, so only one is
        // attached. Earlier Throwables among the arguments are formatted as plain values.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return message instanceof Throwable ? (Throwable) message : null;
    }

    private com.elvishew.xlog.Logger target() {
        // ensureInitialized runs before XLog.tag, so xLog is set up (with logcat defaults if init
        // was never called) before any logger is built.
        if (target == null) {
            Logs.ensureInitialized();
            com.elvishew.xlog.Logger.Builder builder = XLog.tag(tag);
            // Only the settings that were given are added; otherwise the xLog builder keeps its
            // defaults.
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            if (output != null) {
                builder.printers(output);
            }
            target = builder.build();
        }
        return target;
    }

    void print(int level, Object message, Object[] args) {
        String text = format(message, args);
        Throwable throwable = throwableOf(message, args);
        // The Throwable goes to xLog separately from the text, so its stack trace is printed with
        // the line.
        if (throwable != null) {
            target().log(level, text, throwable);
        } else {
            target().log(level, text);
        }
    }

    /**
     * Each method below is an alias whose group gives its level. All of them route to print with
     * one of xLog's levels; verbose here.
     */
    public void verbose(Object message, Object... args) { print(LogLevel.VERBOSE, message, args); }
    public void verbosef(Object message, Object... args) { print(LogLevel.VERBOSE, message, args); }
    public void trace(Object message, Object... args) { print(LogLevel.VERBOSE, message, args); }
    public void v(Object message, Object... args) { print(LogLevel.VERBOSE, message, args); }

    public void debug(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    public void debugf(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    public void debugFormat(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    public void debugLine(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    public void debugWithThrowable(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    /**
     * This call resolves to the int-level print, because an int first argument matches that
     * overload without boxing or varargs.
     */
    public void print(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    public void printf(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    public void dump(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }
    public void d(Object message, Object... args) { print(LogLevel.DEBUG, message, args); }

    public void info(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void infof(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void infoFormat(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void infoFormatted(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void log(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logf(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logFormat(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logFormatted(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logMessage(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logLine(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logInfo(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logI(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logDetail(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void logSuccessFormat(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void message(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void notice(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void user(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void write(Object message, Object... args) { print(LogLevel.INFO, message, args); }
    public void i(Object message, Object... args) { print(LogLevel.INFO, message, args); }

    public void warn(Object message, Object... args) { print(LogLevel.WARN, message, args); }
    public void warnf(Object message, Object... args) { print(LogLevel.WARN, message, args); }
    public void warnFormat(Object message, Object... args) { print(LogLevel.WARN, message, args); }
    public void warnThrowable(Object message, Object... args) { print(LogLevel.WARN, message, args); }
    public void warning(Object message, Object... args) { print(LogLevel.WARN, message, args); }
    public void logWarn(Object message, Object... args) { print(LogLevel.WARN, message, args); }
    public void w(Object message, Object... args) { print(LogLevel.WARN, message, args); }

    /**
     * Error level. The exception, log* and report* names all land here, each attaching a trailing
     * Throwable as print does.
     */
    public void error(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void errorf(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void errorFormat(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void errorLine(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void errorThrowable(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void errorWithCause(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void errorWithThrowable(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void exception(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void logError(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void logException(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void logThrowable(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void logFailure(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void reportException(Object message, Object... args) { print(LogLevel.ERROR, message, args); }
    public void e(Object message, Object... args) { print(LogLevel.ERROR, message, args); }

    /** Logs each frame of a stack on its own line, at error level. */
    public void logStackTrace(StackTraceElement[] frames) {
        // Each frame becomes its own error line prefixed by a tab and "at", as in a printed stack
        // trace. args is null, which format treats as no values.
        for (StackTraceElement frame : frames) {
            print(LogLevel.ERROR, "\tat " + frame, null);
        }
    }

    /**
     * Configures a logger; being a Logger itself, it also logs with what it holds so far.
     */
    public static class Builder extends Logger {

        Builder(String tag) {
            super(tag, null, null);
        }

        private Builder(String tag, Interceptor interceptor, Printer output) {
            super(tag, interceptor, output);
        }

        /**
         * Returns a new Builder and leaves this one unchanged, so a shared builder is not altered
         * by later calls.
         */
        public Builder interceptor(Interceptor interceptor) {
            return new Builder(tag, interceptor, output);
        }

        /** Lines also go to the given printer, flattened into one string each. */
        public Builder output(final Printer printer, final Flattener2 flattener) {
            // Each line is stamped with the current time when it is printed and flattened into one
            // string before the given printer gets it.
            Printer flattening = (level, lineTag, message) -> printer.println(level, lineTag,
                    flattener.flatten(System.currentTimeMillis(), level, lineTag, message).toString());
            return new Builder(tag, interceptor, flattening);
        }

        public Logger build() {
            // Copies the tag, interceptor and printer into a plain Logger, which builds its own
            // xLog logger on its first line.
            return new Logger(tag, interceptor, output);
        }

        /** The same as build(), under the name some callers use. */
        public Logger printer() {
            return build();
        }
    }
}
