/*
 * Forwards every success and error reply to the BridgeReplier a subclass supplies through
 * getReplier, so each subclass decides where replies go.
 */
package app.bridge;

public abstract class BaseBridgeHandler extends BaseBridgeRequest {
    @Override
    public void success(final Object result) {
        this.getReplier().success(result);
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        this.getReplier().error(errorCode, errorMessage, errorDetails);
    }

    protected abstract BridgeReplier getReplier();
}
