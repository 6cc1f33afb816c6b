package bus;

/** Posted on EventBus when AccountManager2 has read the call account from its table. */
public class AccountLoadedEvent {
}
