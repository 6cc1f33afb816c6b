package app.log2;

/**
 * Turns a formatted entry into bytes; a null or empty result is skipped by the caller.
 */
public interface LogEncoder {
    byte[] encode(String message);
}
