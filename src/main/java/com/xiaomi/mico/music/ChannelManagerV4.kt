/*
 * Keeps the music channel list that the UI observes through LiveData. refreshChanList fetches it
 * from the service on a coroutine and falls back to the JSON copy cached in UserPreference.
 * updateChannelList is the single writer, guarded by a lock: it publishes the list and, for fresh
 * data only, numbers positions, compares against the cache and re-caches. A pending target channel
 * can be handed from one caller to another, and channel codes are compared ignoring one trailing
 * "2".
 */
package com.xiaomi.mico.music

import logging.ErrorLog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.api.service.AppInfoAiBoxService
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.GsonUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

private const val TAG = "ChannelManagerV4"

object ChannelManagerV4 {

    private val chanListData = MutableLiveData<List<MusicChannel.Chan>>()
    val chanListLiveData: LiveData<List<MusicChannel.Chan>> = chanListData

    /**
     * Its contents are replaced inside updateChannelList's lock, so it always mirrors the last
     * applied MusicChannel's raw list.
     */
    val rawChannelList: MutableList<MusicChannel.Chan> = ArrayList()

    @Volatile
    private var pendingTarget: Pair<String, Pair<String?, Int>>? = null
    val pendingTargetLiveData = MutableLiveData<Unit>()

    @Volatile
    var settledChannelList: List<MusicChannel.Chan>? = null
        private set

    val toggleLiveData = MutableLiveData<Boolean>()

    // True when the fetched raw list holds codes that the cached raw list lacks.
    private var missingChannel = false
    var customTab: String = ""
    /** Code of the channel tab the music home shows now (empty before it shows one). */
    @Volatile
    var currentTabCode: String = ""
    private var refreshJob: Job? = null

    fun setPendingTarget(targetChannelCode: String, platformChannelCode: String?, queryIndex: Int) {
        pendingTarget = targetChannelCode to (platformChannelCode to queryIndex)
        pendingTargetLiveData.postValue(Unit)
    }

    /**
     * Reads the target without clearing it, unlike consumePendingTarget.
     */
    fun peekPendingTarget(): Triple<String, String?, Int>? {
        val v = pendingTarget ?: return null
        return Triple(v.first, v.second.first, v.second.second)
    }

    fun consumePendingTarget(): Triple<String, String?, Int>? {
        val v = pendingTarget ?: return null
        pendingTarget = null
        return Triple(v.first, v.second.first, v.second.second)
    }

    // Channel codes are treated as equal when they differ only by a trailing "2".
    fun matchesChannel(requested: String, actual: String): Boolean {
        if (requested == actual) return true
        // Covers one side carrying one extra "2", e.g. "abc" vs "abc2", and also "abc2" vs
        // "abc22".
        if (actual == "${requested}2" || requested == "${actual}2") return true
        // removeSuffix strips at most one "2", so "abc22" and "abc" still differ after this step.
        val r = requested.removeSuffix("2")
        val a = actual.removeSuffix("2")
        return r.isNotEmpty() && r == a
    }

    /**
     * Because matchesChannel ignores the trailing "2", both a code and its "2" form resolve to the
     * same platform string.
     */
    fun resolvePlatform(subChannelCode: String): String? = when {
        subChannelCode.isEmpty() -> null
        matchesChannel("misound_qqmusic2", subChannelCode) -> "qq_music"
        matchesChannel("misound_wymusic2", subChannelCode) -> "netease_music"
        matchesChannel("misound_kgmusic2", subChannelCode) -> "kugou_music"
        else -> null
    }

    /**
     * Returns the first matching index, or -1 for a null or empty target or when nothing matches.
     */
    fun indexOfChannel(subChannels: List<MusicChannel.Chan>, targetCode: String?): Int {
        if (targetCode.isNullOrEmpty()) return -1
        subChannels.forEachIndexed { i, chan ->
            if (matchesChannel(targetCode, chan.code)) return i
        }
        return -1
    }

    private fun updateChannelList(musicChannel: MusicChannel?, isCache: Boolean, settled: Boolean = true) {
        // A null or empty list is ignored, so the previous list stays published.
        if (musicChannel == null || musicChannel.channelList.isEmpty()) return
        synchronized(this) {
            ErrorLog.tag(TAG).info("updateChanList isCache=$isCache, settled=$settled, musicChannel=$musicChannel")
            // Positions are only computed for fresh data, because the cached JSON already holds
            // values assigned before it was saved.
            if (!isCache) assignPositions(musicChannel)
            val channelList = musicChannel.channelList
            if (settled) settledChannelList = channelList
            chanListData.safeSetValue(channelList)
            rawChannelList.clear()
            rawChannelList.addAll(musicChannel.rawChannelList)

            if (!isCache) {
                // Must run before the cache is overwritten below, so the fetched raw codes are
                // compared with the previous save. Example: cached [a, b], fetched [a, c] gives
                // true; an empty cache makes any code count as new.
                updateMissingChannel(musicChannel.rawChannelList)
            }
            if (!isCache) {
                UserPreference.setMusicTabList(GsonUtil.getGson().toJson(musicChannel))
            }
        }
    }

    private fun updateMissingChannel(rawList: List<MusicChannel.Chan>) {
        val rawCodes = rawList.map { it.code }
        val cachedRaw = readCachedChannel()?.rawChannelList?.map { it.code } ?: emptyList()
        missingChannel = rawCodes.any { it !in cachedRaw }
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse; the parse failure is logged.
     */
    private fun readCachedChannel(): MusicChannel? {
        val cachedJson = UserPreference.getMusicTabList()
        if (cachedJson.isNullOrEmpty()) return null
        return try {
            GsonUtil.getGson().fromJson(cachedJson, MusicChannel::class.java)
        } catch (e: Exception) {
            ErrorLog.tag(TAG).exception("parse musicChannel error", e)
            null
        }
    }

    private fun assignPositions(musicChannel: MusicChannel) {
        // If an equal channel appears twice, toMap keeps its last index.
        val displayIndex = musicChannel.rawChannelList.mapIndexed { i, c -> c to i }.toMap()
        musicChannel.rawChannelList.forEachIndexed { i, c -> c.positionInRaw = i }
        // Example: raw [A, B, C] and display [C, A] give positions 2 and 0. A display channel
        // absent from raw gets -1.
        for (chan in musicChannel.channelList) {
            chan.positionInRaw = displayIndex[chan] ?: -1
        }
    }

    fun matchesTabCode(pendingTargetCode: String, tabChanCode: String): Boolean {
        if (pendingTargetCode == tabChanCode) return true
        if (pendingTargetCode.isEmpty() || tabChanCode.isEmpty()) return false
        val pendingBase = pendingTargetCode.removeSuffix("2")
        val tabBase = tabChanCode.removeSuffix("2")
        return pendingBase.isNotEmpty() && pendingBase == tabBase
    }

    fun postChanList(chanList: List<MusicChannel.Chan>, callback: LoadCallback?) {
        val ids = chanList.map { it.id }.filter { it.isNotEmpty() }.toList()
        // Skips the request when the non-empty ids equal the current list's ids in the same order,
        // reporting success right away.
        if (ids == chanListData.value?.map { it.id }?.toList()) {
            callback?.onSuccess()
            return
        }
        val customTab = chanList.joinToString(",") { it.code }
        // The request runs on IO, while onEach and catch run on the main thread. A success
        // refetches the list before notifying the callback.
        flow {
            emit(ApiManager.getInstance().getService(AppInfoAiBoxService::class.java).postChannelList(customTab))
        }
            .flowOn(Dispatchers.IO)
            .onEach { result ->
                refreshChanList()
                callback?.onSuccess()
                ErrorLog.tag(TAG).info("postChanList success $result")
            }
            .catch { throwable ->
                callback?.onFailure(); ErrorLog.tag(
                TAG
            ).error("postChanList error $throwable")
            }
            .launchIn(MainScope())
    }

    fun refreshChanList(useCache: Boolean = false) {
        // Cancelling the earlier job leaves only the newest fetch able to write the list.
        refreshJob?.cancel()
        refreshJob = AppCoroutineScope.instance.mainScope.launch {
            if (useCache) {
                // The preview passes settled=false, so it shows cached tabs at once without
                // touching settledChannelList.
                updateChannelList(readCachedChannel(), isCache = true, settled = false)
            }
            try {
                val response = ApiManager.getInstance().getService(AppInfoAiBoxService::class.java).getChannelList()
                val musicChannel = response.data
                ErrorLog.tag(TAG).info("refreshChanList success $musicChannel")
                // An empty response is treated like a failure: the cached list is applied instead.
                if (musicChannel?.channelList.isNullOrEmpty()) {
                    updateChannelList(readCachedChannel(), isCache = true)
                } else {
                    updateChannelList(musicChannel, isCache = false)
                }
            } catch (e: CancellationException) {
                ErrorLog.tag(TAG).debug("refreshChanList cancelled, a newer fetch is taking over")
                throw e
            } catch (e: Exception) {
                ErrorLog.tag(TAG).error("refreshChanList error $e")
                updateChannelList(readCachedChannel(), isCache = true)
            }
        }
    }

    fun reset() {
        refreshJob?.cancel()
        refreshJob = null
        missingChannel = false
        customTab = ""
        pendingTarget = null
        rawChannelList.clear()
        settledChannelList = null
        // Uses setValue, which LiveData requires on the main thread.
        chanListData.value = emptyList()
    }

    fun toggle() {
        // A null value counts as false, so the first toggle yields true.
        toggleLiveData.value = toggleLiveData.value != true
    }
}
