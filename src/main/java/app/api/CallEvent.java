package app.api;

/**
 * The call SDK's one-shot callback: it gets the result of the operation it was handed to (a login
 * code, a done flag, or the user data asked for; null when the data could not be had).
 */
public interface CallEvent<T> {
    void accept(T result);
}
