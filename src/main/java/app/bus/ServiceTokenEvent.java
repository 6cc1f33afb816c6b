package app.bus;

/** Posted on the event bus when the link asks for a new service token (it has none to log in with). */
public class ServiceTokenEvent {
}
