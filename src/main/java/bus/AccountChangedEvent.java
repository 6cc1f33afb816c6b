package bus;

/** Posted on the event bus when the call account held in memory was replaced or cleared. */
public class AccountChangedEvent {
}
