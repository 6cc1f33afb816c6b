package app.api;

/**
 * The call SDK's account: logs the device in with the user's pass token (onLoginDone gets 1, 2
 * when the user's name and avatar are set, or 3 on failure; onSyncDone true once the account data
 * is synced) and tells the ids and login status.
 */
public interface AccountSession {
    void login(String passToken, long uid, String serviceId, CallEvent onLoginDone, CallEvent onSyncDone);

    long getAccountId();

    long getUid();

    int getLoginStatus();
}
