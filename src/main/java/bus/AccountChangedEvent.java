package bus;

/** Posted on EventBus when AccountManager2 holds another call account. */
public class AccountChangedEvent {
}
