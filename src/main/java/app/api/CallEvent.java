package app.api;

/** A one-value callback of the call SDK: the result of a login, a sync, a query or the SDK's start. */
public interface CallEvent {
    void accept(Object value);
}
