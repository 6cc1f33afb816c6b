/*
 * Two-outcome callback: onSuccess carries an untyped result, onFailure carries nothing.
 */
package app.intercom;

public interface IntercomCallback {
    void onSuccess(Object result);

    void onFailure();
}
