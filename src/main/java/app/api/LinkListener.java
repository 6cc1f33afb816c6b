package app.api;

/** Told of the call SDK's link: logged in or not, connected again, or kicked by the server. */
public interface LinkListener {
    void onLinkStateChanged(boolean loggedIn);

    void onLinkRecovered(boolean connected);

    void onKicked(int reason);
}
