/*
 * Stand-in for the push SDK's logger interface, which can't be had: the app implements it to
 * receive the SDK's log lines.
 */
package pushlog;

public interface MiPushLogger {
    void log(String content);

    void log(String content, Throwable t);
}
