package app.bus;

/** Posted on the event bus when the link's service is bound and running. */
public class ServiceConnectedEvent {
}
