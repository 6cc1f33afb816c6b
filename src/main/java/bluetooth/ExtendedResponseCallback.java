/*
 * Subtype of ObjectResponseCallback that adds no methods, so implementers supply only
 * onResponse(code, data).
 */
package bluetooth;

public interface ExtendedResponseCallback extends ObjectResponseCallback {
}
