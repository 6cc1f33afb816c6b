package app.bus;

/** Posted on the event bus once a call-account login is stored (InitManager.onLogin). */
public class LoginEvent {
}
