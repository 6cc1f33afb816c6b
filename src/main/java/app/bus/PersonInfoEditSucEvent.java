package app.bus;

/** Posted on the event bus when the user's own call profile (nickname, avatar) was saved. */
public class PersonInfoEditSucEvent {
}
