package app.autofill

/**
 * In-memory storage for autofill entries and values.
 */
class AutofillTree {

    /**
     * The map storing autofill entries, using `autofillId` as key.
     */
    val entries = mutableMapOf<Int, Any?>()

    /**
     * Looks up the autofill entry stored under `autofillId`.
     */
    fun fillEntry(autofillId: Int, value: String): Unit? {
        android.support.v4.media.session.b_2.a(entries[autofillId])
        // Always returns null, whatever the entry or value.
        return null
    }
}
