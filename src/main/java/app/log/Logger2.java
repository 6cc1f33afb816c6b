/*
 * Declares leveled logging calls that take a tag, a format message and its arguments. The warn,
 * error and debug levels also have variants that take a throwable.
 */
package app.log;

public interface Logger2 {
   void warn(String tag, String msg, Object... args);
   void info(String tag, String msg, Object... args);
   void warnWithThrowable(String tag, String msg, Throwable throwable, Object... args);
   void errorWithThrowable(String tag, String msg, Throwable throwable, Object... args);
   void debugWithThrowable(String tag, String msg, Throwable throwable, Object... args);
   void debug(String tag, String msg, Object... args);
   void error(String tag, String msg, Object... args);
}
