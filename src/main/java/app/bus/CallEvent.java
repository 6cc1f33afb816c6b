package app.bus;

/**
 * Dispatched on Subscriptions once a call engine has been created and set up: the tasks that wait
 * for an engine (SimpleCallOperator's, the room join of CallStateManager) run then.
 */
public class CallEvent {
}
