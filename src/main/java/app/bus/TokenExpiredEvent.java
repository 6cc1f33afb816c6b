package app.bus;

/** Posted on the event bus when the link's service token expired; a new one is to be fetched with the pass token. */
public class TokenExpiredEvent {
}
