/*
 * Serves playlist display content from an in-memory LRU cache and fetches it through the loader on
 * a miss. Concurrent fetches for one cache key share a single Deferred held in inFlightRequests,
 * which removes itself when it completes. Only usable results are cached, so failures are retried
 * on the next call. Local edits rewrite every cached entry whose key ends with "|uri" and publish
 * that uri on displayFlow, so observers can re-read it through createFlowSource. All cache access
 * sits inside synchronized(cache), because the access-ordered map reorders entries even on reads.
 */
package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.api.model.Music
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import playlist.display.PlaylistDisplayContent
import playlist.display.PlaylistDisplayRequest

class PlaylistDisplayRepository internal constructor(
    private val api: FlowDataLoader = RetrofitPlaylistDisplayApi(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : PlaylistDisplaySource2 {
    private val cache = PlaylistDisplayCache()

    /**
     * Holds an entry only while its fetch is pending, keyed by cacheKey.
     */
    private val inFlightRequests = ConcurrentHashMap<String, Deferred<PlaylistDisplayContent?>>()

    /**
     * The extra buffer lets tryEmit succeed without suspending while collectors lag; once 16
     * values are pending, tryEmit returns false and that uri is dropped.
     */
    private val _displayFlow = MutableSharedFlow<String>(extraBufferCapacity = 16)
    override val displayFlow: Flow<String> = _displayFlow.asSharedFlow()

    private fun createInFlightRequest(
        request: PlaylistDisplayRequest
    ): Deferred<PlaylistDisplayContent?> {
        // Starting lazily lets the deferred be registered before it runs; a caller that loses
        // putIfAbsent cancels it before any fetch happens.
        val deferred = scope.async(
            start = CoroutineStart.LAZY,
            block = { fetchAndCache(request) }
        )
        // The two-argument remove drops the entry only if it is still this deferred, so a
        // cancelled loser never evicts the winner's entry.
        deferred.invokeOnCompletion { inFlightRequests.remove(request.cacheKey, deferred) }
        // Two callers can both miss the lookup in fetchDisplayData; the first putIfAbsent wins and
        // the second gets the winner's deferred.
        val existing = inFlightRequests.putIfAbsent(request.cacheKey, deferred)
        if (existing != null) {
            deferred.cancel()
            return existing
        }
        deferred.start()
        return deferred
    }

    /**
     * Returns null when the loader throws or its result is unusable; nothing is cached in that
     * case.
     */
    private suspend fun fetchAndCache(request: PlaylistDisplayRequest): PlaylistDisplayContent? {
        val info = try {
            api.loadDisplayInfo(request)
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so a cancelled fetch ends as cancelled instead of being
            // logged as a load failure.
            if (throwable is CancellationException) throw throwable
            PlaylistLogger.error(
                "load playlist display info failed, uri=${request.uri}, cacheKey=${request.cacheKey}, error=${throwable.message}",
                throwable
            )
            return null
        }
        val content = info?.toDisplayContent(request.kind)
        if (content == null) {
            // The flags exist only for the log line, and use safe calls because info itself may be
            // null.
            val hasSubtitle = !info?.subtitle.isNullOrBlank()
            val hasPoster = !info?.posterUrl.isNullOrBlank()
            PlaylistLogger.warn(
                "load playlist display info unusable, fallback to flow data, kind=${request.kind}, uri=${request.uri}, cacheKey=${request.cacheKey}, hasSubtitle=$hasSubtitle, hasPoster=$hasPoster"
            )
            return null
        }
        putCachedInfo(request.cacheKey, content)
        return content
    }

    private fun getCachedInfo(cacheKey: String): PlaylistDisplayContent? =
        synchronized(cache) { cache[cacheKey] }

    private fun putCachedInfo(cacheKey: String, content: PlaylistDisplayContent) {
        synchronized(cache) { cache[cacheKey] = content }
    }

    /**
     * Cache-only and non-suspending; it never starts a fetch.
     */
    override fun createFlowSource(request: PlaylistDisplayRequest): PlaylistDisplayContent? =
        getCachedInfo(request.cacheKey)

    override suspend fun fetchDisplayData(request: PlaylistDisplayRequest): PlaylistDisplayContent? {
        val cached = getCachedInfo(request.cacheKey)
        if (cached != null) return cached
        val deferred = inFlightRequests[request.cacheKey] ?: createInFlightRequest(request)
        // The fetch runs in this repository's scope, so cancelling one waiter ends only its await
        // while the shared fetch continues for the others.
        return deferred.await()
    }

    /**
     * Returns true only when a new gradient was stored. That needs a non-empty poster, at least
     * two colors, a cached entry, and an equal posterUrl. An identical gradient returns false, and
     * nothing is emitted.
     */
    override fun matchesFilter(cacheKey: String, posterUrl: String, gradient: List<Int>): Boolean {
        if (posterUrl.isEmpty() || gradient.size < 2) return false
        synchronized(cache) {
            val cached = cache[cacheKey] ?: return false
            if (cached.posterUrl != posterUrl) return false
            if (cached.posterGradient != gradient) {
                cache[cacheKey] = cached.copy(posterGradient = gradient)
                return true
            }
            return false
        }
    }

    fun syncFromPlayedSongs(playlistUri: String, songList: List<Music.Song>): Boolean {
        if (playlistUri.isBlank() || songList.isEmpty()) return false
        // Subtitle and poster come from the first playable song; a blank cover or subtitle aborts
        // the sync.
        val firstSong = findFirstPlayable(songList) ?: return false
        val subtitle = joinNonBlank(firstSong.name, getArtistName(firstSong)) ?: return false
        val posterUrl = firstSong.coverURL?.trim()?.takeIf { it.isNotEmpty() } ?: return false

        var matched = 0
        val changed = mutableListOf<String>()
        synchronized(cache) {
            // The matching keys are copied into a list first, because writing the access-ordered
            // map while iterating its key view would fail.
            val keys = cache.keys.filter { it.endsWith("|$playlistUri") }
            for (key in keys) {
                val cached = cache[key] ?: continue
                matched++
                if (cached.subtitle == subtitle && cached.posterUrl == posterUrl) {
                    // When the subtitle and poster are unchanged, only the song list is refreshed
                    // and the key does not count as changed.
                    cache[key] = cached.copy(songList = songList)
                    continue
                }
                // The old gradient is kept only when the poster is the same; otherwise it becomes
                // null, so it cannot be shown over a new poster.
                cache[key] = cached.copy(
                    subtitle = subtitle,
                    posterUrl = posterUrl,
                    songList = songList,
                    posterGradient = cached.posterGradient.takeIf { posterUrl == cached.posterUrl }
                )
                changed.add(key)
            }
        }
        val didChanged = changed.isNotEmpty()
        PlaylistLogger.info(
            "sync playlist display from played song list, uri=$playlistUri, matched=$matched, changed=${changed.size}"
        )
        // The uri is also emitted when no cached entry matched.
        if (didChanged || matched == 0) {
            _displayFlow.tryEmit(playlistUri)
        }
        return didChanged
    }

    /**
     * Every matching key counts as updated even if its values are unchanged, and the uri is
     * emitted even when nothing matched.
     */
    fun updatePlaylistDisplay(playlistUri: String, subtitle: String, posterUrl: String): Boolean {
        if (playlistUri.isBlank() || subtitle.isBlank()) return false
        val newPoster = posterUrl.trim()
        val changed = mutableListOf<String>()
        synchronized(cache) {
            val keys = cache.keys.filter { it.endsWith("|$playlistUri") }
            for (key in keys) {
                val cached = cache[key] ?: continue
                // For example, posterUrl "  " trims to empty, so the entry keeps its cached poster
                // and therefore its gradient.
                val finalPoster = newPoster.ifEmpty { cached.posterUrl }
                cache[key] = cached.copy(
                    subtitle = subtitle,
                    posterUrl = finalPoster,
                    posterGradient = cached.posterGradient.takeIf { finalPoster == cached.posterUrl }
                )
                changed.add(key)
            }
        }
        PlaylistLogger.info(
            "update playlist display, uri=$playlistUri, updated=${changed.size}"
        )
        _displayFlow.tryEmit(playlistUri)
        return changed.isNotEmpty()
    }
}
