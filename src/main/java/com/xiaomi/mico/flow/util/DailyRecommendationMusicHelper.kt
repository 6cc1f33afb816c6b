package com.xiaomi.mico.flow.util

import app.api.MusicApi
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.player.OnPlayingListener
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.trimLeadingSlash
import com.xiaomi.mico.kotlinExt.trimTrailingSlash
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger

object DailyRecommendationMusicHelper {
    data class CachedDailyRecommendation(
        val userId: String,
        val cpCode: String,
        val songs: List<Music.Song>
    )

    private val cache = ConcurrentHashMap<String, CachedDailyRecommendation>()
    private val mutex = Mutex()
    private val pending = mutableMapOf<String, Deferred<CachedDailyRecommendation?>>()
    val supportedCpCodes = listOf("qqMusic", "netEaseCloud", "kuGou")

    suspend fun refreshDailyRecommendation() {
        fetchDailyRecommendation(forceRefresh = true)
    }

    /**
     * Try to play the user's daily recommendation on [deviceId]. The whole
     * attempt (cache lookup, on-demand fetch, dispatch to [MusicHelper]) is
     * bounded by [PLAY_ATTEMPT_TIMEOUT_MS].
     *
     * @return `true` if playback started, or on timeout if the songs had
     *         already been handed to [MusicHelper]; `false` otherwise.
     *         Failures other than cancellation are logged, not thrown.
     */
    suspend fun playDailyRecommendationMusic(deviceId: String): Boolean {
        if (deviceId.isEmpty()) return false
        // Set once the songs are handed to MusicHelper; used as the
        // result when the attempt times out.
        val playRequestDispatched = AtomicBoolean(false)
        return try {
            // On timeout the attempt is cancelled, and the result becomes whether the songs were
            // already handed to MusicHelper. So a slow start after dispatch still counts as
            // success.
            runAttemptWithTimeout(PLAY_ATTEMPT_TIMEOUT_MS, { playRequestDispatched.get() }) {
                val userId = currentUserId()
                val songs = getCachedSongs(cache[userId], userId)
                    ?: getCachedSongs(fetchDailyRecommendation(false), userId)
                    ?: return@runAttemptWithTimeout false
                // The user may have changed while the fetch ran. Songs fetched for the previous
                // user are not played for the new one.
                if (currentUserId() != userId) return@runAttemptWithTimeout false
                tryPlay(songs, deviceId) { playRequestDispatched.set(true) }
            }
        } catch (e: CancellationException) {
            // Rethrown so the catch-all below never swallows cancellation or the caller's timeout.
            throw e
        } catch (e: Exception) {
            Logger.tag("MusicHelperKt").error("play daily recommendation failed", e)
            false
        }
    }

    /**
     * Bounded attempt: if [attempt] completes within [timeoutMs] with a
     * non-null value we return it; otherwise we return
     * [fallbackIfTimedOut], evaluated after attempt has been cancelled.
     */
    internal suspend fun runAttemptWithTimeout(
        timeoutMs: Long,
        fallbackIfTimedOut: () -> Boolean,
        attempt: suspend () -> Boolean?
    ): Boolean = withTimeoutOrNull(timeoutMs) { attempt() } ?: fallbackIfTimedOut()

    /**
     * Run [block] with callbacks that report success via onTrue or
     * failure via onFalse; only the first one to fire resumes the
     * caller. [block] returns a cancel action that is run if the
     * awaiting coroutine is cancelled, but not when the play attempt's
     * timeout ends the wait. If [block] throws or returns null, the
     * result is `false`.
     */
    internal suspend fun awaitCallback(
        block: (onTrue: () -> Unit, onFalse: () -> Unit) -> (() -> Unit)?
    ): Boolean = suspendCancellableCoroutine { cont ->
        val cancel = try {
            block(
                { if (cont.isActive) cont.resume(true) },
                { if (cont.isActive) cont.resume(false) })
        } catch (e: Exception) {
            // If block throws, cancel becomes null. The isActive check at the null branch then
            // skips a second resume.
            if (cont.isActive) cont.resume(false)
            null
        }
        if (cancel == null) {
            if (cont.isActive) cont.resume(false)
        } else {
            // Only a non-null cancel action is registered, so cancelling the awaiting coroutine
            // also cancels the play request. The attempt's timeout leaves a handed-off request
            // going, as that attempt then counts it as started.
            cont.invokeOnCancellation { if (it !is TimeoutCancellationException) cancel() }
        }
    }

    private suspend fun tryPlay(
        songs: List<Music.Song>,
        deviceId: String,
        onHandedOff: () -> Unit
    ): Boolean = awaitCallback { onPlaying, onPlayFailed ->
        val request = MusicHelper.playDynamicSongList(songs, -1, object : OnPlayingListener {
            override fun onPlaying(cpName: String?, playingDeviceId: String?) {
                onPlaying()
            }

            override fun onPlayFailed(e: ApiError?) {
                onPlayFailed()
            }
        }, deviceId)
        // A null request means nothing was dispatched, and awaitCallback turns that into false.
        if (request != null) {
            onHandedOff()
            return@awaitCallback { request.cancel() }
        }
        null
    }

    private suspend fun fetchDailyRecommendation(
        forceRefresh: Boolean
    ): CachedDailyRecommendation? {
        val userId = currentUserId()
        // With no logged-in user the id is empty, and nothing is fetched or cached.
        if (userId.isEmpty()) return null
        if (!forceRefresh) {
            // This is a lock-free fast path; the cache is a ConcurrentHashMap.
            cache[userId]?.let { return it }
        }

        val fetch: Deferred<CachedDailyRecommendation?> = mutex.withLock {
            // This rechecks the cache under the lock, because another caller may have filled it
            // since the unlocked check.
            if (!forceRefresh) cache[userId]?.let { return@withLock CompletableDeferred(it) }
            // A forced refresh cancels the in-flight fetch. Its waiters then pick up the new one
            // through awaitReplacingCancelledFetch.
            if (forceRefresh) pending.remove(userId)?.cancel()
            // The fetch runs in the main scope rather than the caller's, so one waiter being
            // cancelled does not cancel a fetch shared by others.
            pending[userId] ?: CoroutineScopes.INSTANCE.mainScope.async {
                requestDailyRecommendation(userId)
            }.also { deferred ->
                pending[userId] = deferred
                // Once this fetch completes, drop its pending entry unless
                // it has been replaced in the meantime.
                deferred.invokeOnCompletion {
                    // The completion handler cannot suspend, so taking the mutex happens in a
                    // separately launched coroutine.
                    CoroutineScopes.INSTANCE.mainScope.launch {
                        // The identity check keeps a finished, replaced fetch from removing the
                        // newer entry.
                        mutex.withLock { if (pending[userId] === deferred) pending.remove(userId) }
                    }
                }
            }
        }
        return awaitReplacingCancelledFetch(fetch) {
            mutex.withLock { pending[userId] }
        }
    }

    /**
     * Awaits [first]; if it is cancelled while the awaiting coroutine is
     * still active (for example because a forced refresh replaced the
     * pending slot), asks [attempt] for a replacement and awaits that
     * instead.
     *
     * Returns null when there is no replacement, or when [attempt]
     * returns the same [Deferred] that was just cancelled, so a
     * permanently cancelled fetch is not awaited again.
     *
     * Cancellation of the awaiting coroutine itself propagates out of
     * this helper: `coroutineContext.ensureActive()` rethrows if the
     * caller has been cancelled.
     */
    internal suspend fun <T> awaitReplacingCancelledFetch(
        first: Deferred<T>,
        attempt: suspend () -> Deferred<T>?
    ): T? {
        var fetch = first
        while (true) {
            try {
                return fetch.await()
            } catch (e: CancellationException) {
                // This tells the awaited fetch being cancelled apart from this coroutine being
                // cancelled. Only the former looks for a replacement.
                coroutineContext.ensureActive()
                val replacement = attempt()
                // Returning on the same instance stops the loop from awaiting an already cancelled
                // Deferred forever.
                if (replacement == null || replacement === fetch) return null
                fetch = replacement
            }
        }
    }

    private suspend fun requestDailyRecommendation(userId: String): CachedDailyRecommendation? {
        val sortList = awaitSortList()
        val result = fetchFirstDailyRecommendation(userId, sortList) { cpCode ->
            requestDailyRecommendationSongs(cpCode)
        }
        // Only cache the result if the user did not change during the request.
        if (result != null && currentUserId() == userId) {
            cache[userId] = result
        }
        return result
    }

    private suspend fun requestDailyRecommendationSongs(cpCode: String): List<Music.Song> {
        val path = getDailyRecommendPath(cpCode) ?: return emptyList()
        // A missing URL throws here. fetchFirstDailyRecommendation treats that like an empty list
        // and moves to the next CP.
        val basePath = ApiConstants.resolveUrl(ApiConstants.getServiceConfigByCls(MusicApi::class.java).url)!!.trimTrailingSlash()
        val url = "$basePath/${path.trimLeadingSlash()}"
        val service = ApiManager.getInstance().getService(MusicApi::class.java)
        val songBook = service.getDynamicSongListInfo(url)
            .data
            ?: return emptyList()
        return songBook.songList.orEmpty()
    }

    // Supported CPs from the sort list keep their order; the remaining
    // supported CPs are appended.
    internal fun mergeWithSupported(sortList: List<String>?): List<String> {
        val cpList = sortList.orEmpty()
        // Example: ["kuGou", "qqMusic", "kuGou", "other"] gives configured ["kuGou", "qqMusic"]
        // and fallback ["netEaseCloud"]. The result is ["kuGou", "qqMusic", "netEaseCloud"].
        val configured = cpList.filter { supportedCpCodes.contains(it) }.distinct()
        val fallback = supportedCpCodes.filter { !configured.contains(it) }
        return configured + fallback
    }

    internal fun getDailyRecommendPath(cpCode: String): String? = when (cpCode) {
        "qqMusic" -> "songList/getSongsByType?dynamic=1&type=recommendation&id=0&cpName=xiaowei"
        "netEaseCloud" -> "songList/dailyRecommend?dynamic=1&type=recommendation&cpName=wangyiyun"
        "kuGou" -> "songList/dailyRecommend?dynamic=1&type=recommendation&cpName=kugou"
        else -> null
    }

    internal fun getCachedSongs(
        cached: CachedDailyRecommendation?,
        userId: String
    ): List<Music.Song>? =
        cached?.takeIf { it.userId == userId }?.songs

    internal suspend fun fetchFirstDailyRecommendation(
        userId: String,
        cpOrder: List<String>,
        fetch: suspend (String) -> List<Music.Song>
    ): CachedDailyRecommendation? {
        for (cpCode in cpOrder) {
            val songs = try {
                fetch(cpCode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failing CP counts as having no songs, so the next CP in order is tried.
                emptyList()
            }
            // The first CP with at least one legal, playable song wins. Its whole list is kept,
            // including unplayable entries.
            if (hasPlayableSong(songs)) return CachedDailyRecommendation(userId, cpCode, songs)
        }
        return null
    }

    private suspend fun awaitSortList(): List<String> =
        suspendCancellableCoroutine { cont ->
            val single = CpAccountManager.fetchMusicOrder()
                .map { result -> mergeWithSupported(toInternalCpCodes(result.sortList)) }
                .toSingle(supportedCpCodes)
                .onErrorReturnItem(supportedCpCodes)
            val disposable = single.subscribe { sortList ->
                if (cont.isActive) cont.resume(sortList)
            }
            // Cancelling the awaiting coroutine disposes the subscription, so a late result is not
            // delivered.
            cont.invokeOnCancellation { disposable.dispose() }
        }

    internal fun hasPlayableSong(songs: List<Music.Song>): Boolean =
        songs.isNotEmpty() && songs.any { it.isLegal && it.isPlayable }

    // Maps the backend's CP names in the sort list to the internal CP codes.
    internal fun toInternalCpCodes(sortList: List<String>?): List<String> =
        sortList.orEmpty().mapNotNull { backendCode ->
            when (backendCode) {
                "xiaowei" -> "qqMusic"
                "wangyiyun" -> "netEaseCloud"
                "kugou" -> "kuGou"
                else -> null
            }
        }

    private fun currentUserId(): String = MicoFactory.getLoginManager().userId.orEmpty()

    /**
     * This is 10 seconds for the whole play attempt, including any on-demand fetch.
     */
    private const val PLAY_ATTEMPT_TIMEOUT_MS = 10_000L
}
