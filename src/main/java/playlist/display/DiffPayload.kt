package playlist.display

/** What changed in a flow item when only one part of it did (see compareItems). */
enum class DiffPayload {
    /** Only the item's own fields changed. */
    ContentChanged,

    /** Only its child items changed. */
    ItemsChanged,
}
