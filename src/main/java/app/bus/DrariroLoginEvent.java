/*
 * Event carrying whether the Drariro login succeeded.
 */
package app.bus;

public class DrariroLoginEvent {
    public boolean loggedIn;

    public DrariroLoginEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
