package logging

/** Starts a tagged logger, as Logs.tag does. */
fun getInstance(tag: String): Logger.Builder = Logs.tag(tag)

/** A logger tagged with this string. */
fun String.logger(): Logger = Logs.getLogger(this)
