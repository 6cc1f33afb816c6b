/*
 * Event carrying whether the Drariro link is connected.
 */
package app.bus;

public class DrariroConnectEvent {
    public boolean connected;

    public DrariroConnectEvent(boolean connected) {
        this.connected = connected;
    }
}
