package app.text

import java.util.Locale

/**
 * Wraps the whole text, from 0 to text.length, so any position in the text can be queried.
 */
class TextBoundaryFinder(locale: Locale, text: CharSequence) {
    private val iterator = BreakIteratorWrapper(text, 0, text.length, locale)

    fun following(pos: Int): Int {
        // The matched variant is used only when the boundary at pos matches; otherwise the default
        // search runs.
        var result = if (iterator.matchesFollowing(iterator.boundaryForFollowing(pos))) {
            iterator.matchedFollowing(pos)
        } else {
            iterator.defaultFollowing(pos)
        }
        // -1 means no boundary was found; fall back to the given position
        if (result == -1) {
            result = pos
        }
        return result
    }

    fun preceding(pos: Int): Int {
        var result = if (iterator.matchesPreceding(iterator.boundaryForPreceding(pos))) {
            iterator.matchedPreceding(pos)
        } else {
            iterator.defaultPreceding(pos)
        }
        // -1 means no boundary was found; fall back to the given position
        if (result == -1) {
            result = pos
        }
        return result
    }
}
