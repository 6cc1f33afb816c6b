/*
 * Turns a stream of device playback states into one observable metadata result, skipping repeated
 * states and backing off failed lookups. onStateUpdated decides from the device id, audio id,
 * local-file title and current result whether to resolve again. Media type 15 gets a synchronous
 * directive result, and any other type goes to resolveMusic. resolveMusic first publishes an
 * instant result built from the state, then launches an async lookup in the given scope that may
 * replace it or schedule a retry. Consumers read result and metadataResolved, and reset returns
 * both to their idle values.
 */
package com.xiaomi.mico.music.player.controller

import android.os.SystemClock
import com.xiaomi.mico.api.model.TrackData
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 统一元数据管理：观察 DevicePlayState，同步提取即时元数据 + 异步解析完整元数据。
 */
class PlaybackMetadataObserver(
    private val scope: CoroutineScope,
) {
    /**
     * Music carries isInstant = true when built from the state snapshot and false when it comes
     * from the async lookup.
     */
    sealed class Result {
        data class Music(val metadata: SongMetadata, val isInstant: Boolean) : Result()
        data class Directive(val title: String, val artist: String, val coverUrl: String) : Result()
        object Idle : Result()
    }

    /**
     * Starts as null before any state arrives; reset sets Idle rather than null.
     */
    private val _result = MutableStateFlow<Result?>(null)
    val result: StateFlow<Result?> = _result.asStateFlow()

    /**
     * False while an async lookup is pending; true once it finishes, or at once when no lookup is
     * needed (local file, directive).
     */
    private val _metadataResolved = MutableStateFlow(false)
    val metadataResolved: StateFlow<Boolean> = _metadataResolved.asStateFlow()

    val currentMetadata: SongMetadata?
        get() = (_result.value as? Result.Music)?.metadata

    /** 当前是否已有音乐或指令结果 */
    private val hasResolvedResult: Boolean
        get() = _result.value is Result.Music || _result.value is Result.Directive

    private var resolveJob: Job? = null
    private var lastDeviceId: String? = null
    private var lastAudioId: Long = -1L
    /**
     * Retry fields apply only to retryAudioId, the id whose lookup last failed without an instant
     * result.
     */
    private var retryAudioId: Long = -1L
    private var retryCount: Int = 0
    private var nextRetryAt: Long = 0L
    /**
     * Holds the last non-null detail title, so a change of local file can be seen while audioId
     * stays <= 0.
     */
    private var lastDetailTitle: String? = null

    /**
     * 更新状态并触发元数据解析。
     */
    fun onStateUpdated(state: DevicePlayState) {
        // Idle with no valid audio id clears all state and publishes Idle.
        if (state.playStatus == PlayStatus.IDLE && state.audioId <= 0) {
            reset()
            return
        }

        // 设备切换时重置去重状态与退避状态
        if (state.deviceId != lastDeviceId) {
            Logger.tag(TAG).info("device changed: %s -> %s, reset dedupe/backoff", lastDeviceId, state.deviceId)
            lastDeviceId = state.deviceId
            lastAudioId = -1L
            retryAudioId = -1L
            retryCount = 0
            nextRetryAt = 0L
        }

        // A different positive audio id discards backoff left over from the previous one.
        if (state.audioId > 0 && state.audioId != retryAudioId) {
            retryCount = 0
            nextRetryAt = 0L
        }
        // Example: after a second failure retryCount is 2 and nextRetryAt is now + 2000, so
        // updates for that same id within 2 s return here.
        if (state.audioId > 0 && state.audioId == retryAudioId && SystemClock.elapsedRealtime() < nextRetryAt) {
            Logger.tag(TAG).debug("backoff: audioId=%d, retryCount=%d, %dms left",
                state.audioId, retryCount, nextRetryAt - SystemClock.elapsedRealtime())
            return
        }

        // Same positive id as last time: re-resolve only when nothing was published and no lookup
        // is still running.
        if (state.audioId == lastAudioId && state.audioId > 0) {
            // audioId 未变化：仅当当前无有效结果且没有正在进行的解析时才允许重新解析
            if (hasResolvedResult) {
                Logger.tag(TAG).debug("skip: same audioId=%d", state.audioId)
                return
            }
            // resolveJob 仍在运行，不发起第二个并行请求
            if (resolveJob?.isActive == true) {
                Logger.tag(TAG).debug("skip: same audioId=%d", state.audioId)
                return
            }
            // resolveJob 已完成（成功或失败），但没有结果：允许重新解析
            Logger.tag(TAG).info("re-resolve: same audioId=%d but no metadata", state.audioId)
        }

        // 本地文件（file://）在 audioId<=0 且 detail.title 变化时允许重新解析（无论无元数据还是已有旧结果）
        val detail = state.rawPlayerStatus?.play_song_detail
        val detailTitle = detail?.title
        val isLocalFileUpdate = state.audioId <= 0
            && detailTitle != null
            && detailTitle.contains("file://")
            && detailTitle != lastDetailTitle
        // Stored even when this update is later skipped, so the same title is not treated as a new
        // file afterwards.
        if (detailTitle != null) lastDetailTitle = detailTitle

        // lastAudioId is 0 only after a state with audioId exactly 0 was processed; a negative id
        // stores a negative value and does not match here.
        if (!isLocalFileUpdate && state.audioId <= 0 && lastAudioId == 0L) {
            // audioId 已经处理过 0
            if (hasResolvedResult) {
                Logger.tag(TAG).verbose("skip: audioId<=0 already processed")
                return
            }
            if (resolveJob?.isActive == true) {
                Logger.tag(TAG).verbose("skip: audioId<=0 already processed")
                return
            }
            // resolveJob 已完成但没有结果：允许重新解析
            Logger.tag(TAG).notice("re-resolve: audioId<=0 but no metadata")
        }

        Logger.tag(TAG).info("proceed: audioId=%d, lastAudioId=%d, mediaType=%d, playStatus=%s",
            state.audioId, lastAudioId, state.mediaType, state.playStatus)
        // Recorded before dispatch, so the next identical update takes the dedupe branch even
        // while the lookup is still running.
        lastAudioId = state.audioId

        when (state.mediaType) {
            15 -> {
                resolveDirective(state)
            }
            else -> {
                resolveMusic(state)
            }
        }
    }

    /** 重置内部状态 */
    fun reset() {
        lastAudioId = -1L
        retryAudioId = -1L
        retryCount = 0
        nextRetryAt = 0L
        // Cancels the pending lookup before publishing Idle.
        resolveJob?.cancel()
        resolveJob = null
        _metadataResolved.value = false
        _result.value = Result.Idle
    }

    /**
     * 即时元数据提取（同步），随后异步解析完整元数据。
     * 即时优先级：detail.title → trackList 中查找 → 空。
     */
    private fun resolveMusic(state: DevicePlayState) {
        // Cleared first, so consumers see the lookup as pending until it completes.
        _metadataResolved.value = false
        val detail = state.rawPlayerStatus?.play_song_detail

        // 即时提取：从当前状态中直接获取元数据，避免空白过渡
        var instantApplied = false

        // 优先：detail.title
        if (detail != null && !detail.title.isNullOrEmpty()) {
            Logger.tag(TAG).info("instant from detail: title=%s", detail.title)
            val metadata = SongMetadata(
                audioId = state.audioId,
                title = displayTitle(detail.title),
                artistName = detail.artist ?: "",
                coverUrl = detail.cover ?: "",
                isVip = state.rawPlayerStatus?.isVipSong() == true,
                cpOrigin = detail.cpOrigin ?: "",
                totalDuration = detail.totalDuration,
                mediaType = state.mediaType,
            )
            // Published before the async lookup, so the display is not blank during the lookup.
            _result.value = Result.Music(metadata, isInstant = true)
            instantApplied = true
        } else {
            // 其次：trackList 中按 musicID 或 audio_id 精确匹配
            val match = findTrackInList(state)
            if (match != null && !match.title.isNullOrEmpty()) {
                Logger.tag(TAG).info("instant from trackList: title=%s", match.title)
                // A trackList match has no artist or VIP data, so those fields stay empty or
                // false.
                val metadata = SongMetadata(
                    audioId = state.audioId,
                    title = displayTitle(match.title),
                    artistName = "",
                    coverUrl = match.cover ?: "",
                    isVip = false,
                    cpOrigin = detail?.cpOrigin ?: "",
                    totalDuration = detail?.totalDuration ?: 0L,
                    mediaType = state.mediaType,
                )
                _result.value = Result.Music(metadata, isInstant = true)
                instantApplied = true
            } else {
                Logger.tag(TAG).info("no instant: detail.title=%s, trackListSize=%d, musicId=%d",
                    detail?.title, state.extraTrackList?.size ?: 0, detail?.musicID ?: 0L)
            }
        }

        // file:// 本地文件：同步数据已足够，无需异步拉取
        if (!detail?.title.isNullOrEmpty() && detail?.title?.contains("file://") == true) {
            Logger.tag(TAG).info("local file, skip async resolve: title=%s", detail?.title)
            _metadataResolved.value = true
            return
        }

        // 异步：后台解析完整元数据
        resolveJob?.cancel()
        resolveJob = scope.launch {
            Logger.tag(TAG).debug("async resolve start: audioId=%d", state.audioId)
            val full = SongMetadataLookup.resolve(state)
            if (full != null) {
                Logger.tag(TAG).info("async resolved: title=%s", full.title)
                _result.value = Result.Music(full, isInstant = false)
                retryCount = 0
                nextRetryAt = 0L
            } else {
                Logger.tag(TAG).warn("async resolve returned null, hasInstant=%b", instantApplied)
                // 兜底：无即时 + 元数据源返回 null → 重置 lastAudioId 以便下次 state 更新重试
                if (!instantApplied) {
                    lastAudioId = -1L
                    retryAudioId = state.audioId
                    retryCount += 1
                    nextRetryAt = SystemClock.elapsedRealtime() + retryBackoffMs(retryCount)
                    Logger.tag(TAG).info("retry scheduled: audioId=%d, attempt=%d, after=%dms",
                        state.audioId, retryCount, nextRetryAt - SystemClock.elapsedRealtime())
                }
            }
            // Set after both success and failure, so it means the lookup has finished, not that it
            // succeeded.
            _metadataResolved.value = true
        }
    }

    /**
     * Attempts 1, 2, 3 and 4 wait 1, 2, 4 and 8 s; attempt 5 and later wait 15 s.
     */
    private fun retryBackoffMs(attempt: Int): Long = when {
        attempt <= 1 -> 1_000L
        attempt == 2 -> 2_000L
        attempt == 3 -> 4_000L
        attempt == 4 -> 8_000L
        else -> 15_000L
    }

    /**
     * 指令类（mediaType 15）的元数据提取。
     * 优先级：detail 直接读取 → 空。
     */
    private fun resolveDirective(state: DevicePlayState) {
        // Cancels any music lookup so it cannot overwrite the directive result afterwards.
        resolveJob?.cancel()
        resolveJob = null
        val detail = state.rawPlayerStatus?.play_song_detail
        _metadataResolved.value = true
        _result.value = Result.Directive(
            title = detail?.title ?: "",
            artist = detail?.artist ?: "",
            coverUrl = detail?.cover ?: "",
        )
    }

    /**
     * 从 extraTrackList 中按 musicID 或 audio_id 精确匹配，返回第一条命中项。
     */
    private fun findTrackInList(state: DevicePlayState): TrackData? {
        // Ids <= 0 count as absent. Example: with musicID 0 and audio_id 42, the first track whose
        // audio_id is 42 is returned.
        val list = state.extraTrackList ?: return null
        if (list.isEmpty()) return null

        val playingData = state.rawPlayerStatus?.play_song_detail ?: return null
        val musicId = playingData.musicID
        val audioId = playingData.audio_id
        if (musicId <= 0 && audioId <= 0) return null

        return list.firstOrNull {
            (musicId > 0 && it.musicID == musicId) || (audioId > 0 && it.audio_id == audioId)
        }
    }

    /** 本地文件 track title 包含完整路径（file://...），去掉路径前缀只保留文件名，仅用于展示 */
    private fun displayTitle(raw: String?): String {
        val title = raw ?: ""
        return if (title.contains(LOCAL_FILE_SCHEME)) title.substringAfterLast('/') else title
    }

    private companion object {
        const val TAG = "MetadataObs"
        const val UNSET_AUDIO_ID = -1L
        const val MAX_RETRY_BACKOFF_MS = 15_000L
        const val LOCAL_FILE_SCHEME = "file://"
    }
}
