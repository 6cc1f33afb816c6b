package app.api;

/** Hears the state of the link the call signals go over. */
public interface LinkListener {
    void onLinkStateChanged(boolean loggedIn);

    void onKicked(int reason);

    void onLinkRecovered(boolean isConnected);
}
