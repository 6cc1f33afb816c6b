/*
 * Matches a saved alarm ring description against the list of available rings. It reports one of
 * four outcomes: a ring to select, a placeholder for an unmatched music ring, a tab to open with
 * nothing selected, or no result. When a type is given, resolve first narrows the list to that
 * type's tab. It then tries name, then type plus query, then query alone, before falling back.
 * resolveTab maps a type to a tab through the ring whose id equals that type.
 */
package com.xiaomi.mico.detailpages.reminder

import com.xiaomi.mico.api.model.RemoteResponse

object AlarmRingResolver {

    /**
     * Tab used when the type is blank, matches no ring id, or belongs to a ring whose tab is
     * blank.
     */
    private const val DEFAULT_TAB = "音乐"

    data class Input(
        val name: String,
        val query: String,
        val type: String,
        val systemName: String,
    )

    sealed class ResolveResult {
        /** Resolved to a concrete ring from the given list. */
        data class Existing(val ring: RemoteResponse.AlarmRing) : ResolveResult()

        /** Named ring of a music type that matched no ring in the list. */
        data class MusicPlaceholder(
            val name: String,
            val query: String,
            val id: String,
        ) : ResolveResult()

        /** No ring matched; carries the tab resolved for the input. */
        data class NoSelection(val tab: String) : ResolveResult()

        /** Nothing could be resolved. */
        object Unresolved : ResolveResult()
    }

    private fun resolveTab(rings: List<RemoteResponse.AlarmRing>, type: String): String {
        // The type is looked up as a ring id: type "x" finds the ring whose id is "x" and returns
        // that ring's tab.
        val ring = if (type.isNullOrBlank()) null else rings.firstOrNull { it.id == type }
        val tab = ring?.tab
        return if (tab == null || tab.isNullOrBlank()) DEFAULT_TAB else tab
    }

    /**
     * @param rings available alarm rings
     */
    fun resolve(input: Input, rings: List<RemoteResponse.AlarmRing>): ResolveResult {
        // A name equal to systemName counts as nothing to resolve, even when a query is present.
        if (input.name == input.systemName) return ResolveResult.Unresolved
        if (input.name.isNullOrBlank() && input.query.isNullOrBlank()) {
            return ResolveResult.Unresolved
        }

        val tabFilter = if (input.type.isNullOrBlank()) null else resolveTab(rings, input.type)
        // With a type, only rings in its tab are searched, so a ring in another tab never matches.
        // Without a type, the whole list is used and the fallback tab is DEFAULT_TAB.
        val candidates = tabFilter?.let { tab -> rings.filter { it.tab == tab } } ?: rings
        val fallbackTab = tabFilter ?: DEFAULT_TAB

        if (!input.name.isNullOrBlank()) {
            // An exact name match is tried first, and the first ring carrying that name is
            // returned.
            candidates.find { it.name == input.name }
                ?.let { return ResolveResult.Existing(it) }
        }
        if (!input.type.isNullOrBlank() && !input.query.isNullOrBlank()) {
            // Next comes a ring whose id equals the type and whose query equals the input query.
            candidates.find { it.id == input.type && it.query == input.query }
                ?.let { return ResolveResult.Existing(it) }
        }
        if (!input.query.isNullOrBlank()) {
            // After that, the only candidate with the same query is returned; several give no
            // selection.
            val byQuery = candidates.filter { it.query == input.query }
            byQuery.singleOrNull()?.let { return ResolveResult.Existing(it) }
            if (byQuery.size > 1) {
                return ResolveResult.NoSelection(fallbackTab)
            }
        }

        // Named ring that matched nothing in the list.
        if (!input.name.isNullOrBlank()) {
            // An unmatched name gives a placeholder built from the input, with the type as its id,
            // when MusicTypeChecker.isMusicOrSongListType accepts the type. Otherwise the tab
            // opens with nothing selected.
            return if (MusicTypeChecker.isMusicOrSongListType(input.type)) {
                ResolveResult.MusicPlaceholder(input.name, input.query, input.type)
            } else {
                ResolveResult.NoSelection(fallbackTab)
            }
        }

        // Only a query was given and no ring matched it.
        if (!input.query.isNullOrBlank()) {
            // Reached only when the name is blank and no candidate had the input query.
            return ResolveResult.NoSelection(fallbackTab)
        }

        return ResolveResult.Unresolved
    }
}
