/*
 * Subtype of ResponseCallback that adds no methods and only narrows the type passed around.
 */
package bluetooth;

public interface SimpleResponseCallback extends ResponseCallback {
}
