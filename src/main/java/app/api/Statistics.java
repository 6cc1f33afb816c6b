package app.api;

/** Runs work of the call SDK once the link is logged in, or after waiting up to the timeout. */
public interface Statistics {
    void runWhenDrariroReady(String controllerName, long timeoutMs, Runnable task);
}
