package bus;

/** Posted on the event bus when the call account was loaded from the database at start. */
public class AccountLoadedEvent {
}
