/*
 * Returns the reference unchanged, or throws NullPointerException with errorMessage when it is
 * null.
 */
package app.checks;

public abstract class Preconditions {
    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }

        return reference;
    }
}
