/*
 * Callbacks for the outcome of a Connection2 request: success, failure with an error type, error,
 * or cancellation.
 */
package com.xiaomi.push;

public interface RequestListener {
    void onSuccess(Connection2 connection);

    void onFailure(Connection2 connection, int errorType, Exception exception);

    void onError(Connection2 connection, Exception exception);

    void onCancel(Connection2 connection);
}
