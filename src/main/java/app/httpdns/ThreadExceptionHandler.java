package app.httpdns;

import analytics.dns.DnsReporter;

/**
 * Keeps an error in a DNS service thread from ending the app: it is reported as an SDK error.
 */
public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        DnsReporter.getInstance().reportError(thread.getName() + ": " + throwable);
    }
}
