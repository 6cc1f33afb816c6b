package app.bus;

/** Posted on the event bus when the call SDK's start-up is done (InitManager). */
public class InitFinishedEvent {
}
