package callback;

/**
 * Hands one value back to the caller that asked for it.
 */
public interface ValueCallback2<T> {
    void invoke(T value);
}
