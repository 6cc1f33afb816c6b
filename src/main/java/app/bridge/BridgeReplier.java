/*
 * Receives the outcome of a bridge request: a result, or an error code, message and details.
 */
package app.bridge;

public interface BridgeReplier {
    void success(final Object result);
    void error(final String errorCode, final String errorMessage, final Object errorDetails);
}
