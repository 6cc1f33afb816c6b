/*
 * Logging contract with verbose, debug, info, warning and error levels, each taking either a
 * single string or a format string with arguments.
 */
package com.xiaomi.mico.api.logger;

public interface ApiLogger {
    void v(String tag);
    void v(String formatString, Object ... args);
    void d(String tag);
    void d(String formatString, Object ... args);
    void i(String tag);
    void i(String formatString, Object ... args);
    void w(String tag);
    void w(String formatString, Object ... args);
    void e(String tag);
    void e(String formatString, Object ... args);
}
