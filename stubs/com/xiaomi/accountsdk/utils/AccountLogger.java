/*
 * Stand-in for the account SDK's logger hook (com.xiaomi.accountsdk.utils), which no served package
 * provides: the interface an app implements to receive the SDK's log lines and HTTP request logs.
 * The sign-in stand-in writes no log lines of its own.
 */
package com.xiaomi.accountsdk.utils;

public class AccountLogger {
    public interface Logger {
        void log(String tag, String message);

        void log(String tag, String message, Throwable throwable);

        void log(String tag, Throwable throwable);

        void log(HttpRequestLog httpRequestLog);
    }

    /** One HTTP request of the SDK, as handed to the logger. */
    public static class HttpRequestLog {
    }
}
