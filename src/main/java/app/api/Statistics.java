package app.api;

/** Runs work that needs the link logged in: at once when it is, else once it logs in (or on timeout). */
public interface Statistics {
    void runWhenDrariroReady(String controllerName, long timeoutMs, Runnable task);
}
