/*
 * Routes account SDK log calls into an xlog logger tagged MICO.account. Plain messages whose tag
 * or message starts with SecureDatabase drop to debug, and the rest go to info. Calls that carry a
 * throwable log at error, and HTTP request records are passed to info as objects.
 */
package com.xiaomi.mico.application;

import com.xiaomi.accountsdk.utils.AccountLogger;

public class MicoAccountLogger implements AccountLogger.Logger {

    private final com.elvishew.xlog.Logger logger = com.elvishew.xlog.XLog.tag("MICO.account").build();

    private static boolean isSecureDatabaseLog(String tag, String message) {
        // Each side is null-checked, so a null tag or message simply fails its test instead of
        // throwing.
        return (tag != null && tag.startsWith("SecureDatabase")) || (message != null && message.startsWith("SecureDatabase"));
    }

    @Override
    public void log(String tag, String message) {
        if (isSecureDatabaseLog(tag, message)) {
            logger.d(tag + " " + message);
        } else {
            logger.i(tag + " " + message);
        }
    }

    @Override
    public void log(String tag, String message, Throwable throwable) {
        logger.e(tag + " " + message, throwable);
    }

    @Override
    public void log(String tag, Throwable throwable) {
        // This overload logs only the throwable, so the tag is not written.
        logger.e(throwable);
    }

    @Override
    public void log(AccountLogger.HttpRequestLog httpRequestLog) {
        logger.i(httpRequestLog);
    }
}
