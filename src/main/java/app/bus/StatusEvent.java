/*
 * Event carrying an integer status mapped to login-status updates by AccountSubscriber.
 */
package app.bus;

public class StatusEvent {
    public int status;

    public StatusEvent(int status) {
        this.status = status;
    }
}
