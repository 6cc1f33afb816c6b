/*
 * Handle to one call: enqueue with a Callback2, cancel, query state and timeout.
 */
package api;

public interface Call2 {

    Request request();

    void enqueue(Callback2 responseCallback);

    void cancel();

    boolean isCanceled();

    int getTimeout();
}
