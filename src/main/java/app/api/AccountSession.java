package app.api;

/** The call SDK's account: the device login with its account and the ids it was given. */
public interface AccountSession {
    long getAccountId();

    /**
     * Logs the device in with the account's token; onLoginDone gets 1 (logged in), 2 (logged in,
     * profile complete) or 3 (failed), and onSyncDone whether the account data synced afterwards.
     */
    void login(String passToken, long uid, String serviceId, CallEvent onLoginDone, CallEvent onSyncDone);

    int getLoginStatus();

    long getUid();
}
