/*
 * Pairs a bridge request with a callback held for later; invoke runs it on the calling thread.
 */
package app.bridge;

public class PendingRequest {
    final BridgeRequest request;
    final Runnable callback;

    public PendingRequest(final BridgeRequest request, final Runnable callback) {
        this.request = request;
        this.callback = callback;
    }

    public void invoke() {
        this.callback.run();
    }
}
