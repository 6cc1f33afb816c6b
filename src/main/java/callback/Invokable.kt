package callback

/** A lookup handed to a view: the text (such as a room name) for a key (such as a device id), or null. */
fun interface Invokable {
    fun invoke(key: String): String?
}
