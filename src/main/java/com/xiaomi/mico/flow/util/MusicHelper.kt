/*
 * Starts playback of song lists on a speaker device, from a list already in hand or from one
 * fetched from the music service by URL path. Entry points pick the start index and stop with a
 * toast when the chosen song is illegal or unplayable. They then cut the list to a window of
 * playable songs sized for the device and hand it to PlayerManager with a callback that reports to
 * the OnPlayingListener. The device is the one named by a micro ID, or the current player
 * session's device when none is given, and each device helper repeats that lookup. URL fetches run
 * in a coroutine, and a new fetch cancels the previous one.
 */
package com.xiaomi.mico.flow.util

import app.api.MusicApi
import app.link2.SoundBoxSchemaHandler
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.player.OnPlayingListener
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flow.ui.support.PlaylistSync
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import kotlinx.coroutines.launch
import com.xiaomi.mico.kotlinExt.trimLeadingSlash
import com.xiaomi.mico.kotlinExt.trimTrailingSlash
import com.xiaomi.mico.music.player.PlayerManager
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import logging.Logger3
import kotlinx.coroutines.Job
import java.io.Serializable

object MusicHelper {

    /**
     * Built once, on first use, by createLowMemoryHardwares, and compared case-insensitively with
     * a device's hardware name in isLowMemoryDevice.
     */
    @get:JvmName("lowMemoryHardwaresLazy")
    private val lowMemoryHardwares: HashSet<String> by lazy { createLowMemoryHardwares() }
    /**
     * The last job launched by playSongListByUrl; each new call cancels it before launching its
     * own, so an older fetch still in progress is cancelled.
     */
    private var currentPlayJob: Job? = null

    /**
     * Play a dynamic songList and start from [playIndex] item.
     *
     * @param playableList Dynamic songList.
     * @param playIndex start index of this songList which will be played first.
     */
    private fun doPlayDynamicSongList(
        playableList: List<Music.Song>,
        playIndex: Int,
        microID: String?,
        listener: OnPlayingListener?
    ): ApiRequest<*>? {
        Logger3.tag(TAG).info("doPlayDynamicSongList, playIndex=$playIndex, playableSize=${playableList.size}")
        // playIndex indexes playableList; callers pass the play index returned by
        // buildPlayableWindow.
        val playing = playableList[playIndex]
        // Resolved from the micro ID as given, before the fallback below replaces a null one.
        val useAudioId = supportsAiProtocol(microID)
        // Without a micro ID, the request goes to MicoManager's current device.
        val id = microID ?: MicoManager.getInstance().currentMicoID
        return PlayerManager.getInstance().playDynamicList(
            id, -1, playableList, playIndex,
            DynamicPlayCallback(listener, playing, useAudioId)
        )
    }

    /**
     * Play a static songList and start from [playIndex] item.
     *
     * @param rawList the whole static songList.
     * @param playableList the songs of [rawList] to be played.
     * @param playIndex start index of this songList which will be played first.
     * @param loadMoreOffset the index in [rawList] after the last song of [playableList]
     */
    private fun doPlayStaticSongList(
        songListId: Long,
        rawList: List<Music.Song>,
        playableList: List<Music.Song>,
        playIndex: Int,
        loadMoreOffset: Int,
        listener: OnPlayingListener?
    ) {
        Logger3.tag(TAG).info("doPlayStaticSongList, songListId=$songListId, playIndex=$playIndex, loadMoreOffset=$loadMoreOffset, playableSize=${playableList.size}")
        // playIndex indexes playableList, not rawList.
        val playing = playableList[playIndex]
        PlayerManager.getInstance().playStaticList(
            rawList, 1, songListId, playableList, playIndex, loadMoreOffset,
            StaticPlayCallback(listener, playing)
        )
    }

    /**
     * Picks at most the device's limit of playable songs around the requested one.
     * Returns the source index after the last picked song, the play index inside
     * the picked songs and the picked songs.
     */
    private fun buildPlayableWindow(
        songListSource: List<Music.Song>,
        requestedPlayIndex: Int,
        microID: String? = null
    ): Triple<Int, Int, List<Music.Song>> {
        // An empty result (offset 0, index 0, no songs) means nothing to play to the callers.
        if (songListSource.isEmpty()) {
            return Triple(0, 0, emptyList())
        }
        // Clamps the request into range, so -3 becomes 0 and 99 on a 10-song list becomes 9.
        val requestedIndex = requestedPlayIndex.coerceAtLeast(0).coerceAtMost(songListSource.lastIndex)
        // Kept only if the requested song itself is playable; each pair keeps the source index
        // next to its song.
        val requestedItem = (requestedIndex to songListSource[requestedIndex]).takeIf { it.second.isPlayableForMico() }
        val playableSourceList = buildList {
            songListSource.forEachIndexed { index, song ->
                val current = song
                if (current.isPlayableForMico()) {
                    add(index to current)
                }
            }
        }
        if (playableSourceList.isEmpty()) {
            return Triple(0, 0, emptyList())
        }

        // Otherwise takes the first playable song after the request, then the last playable one.
        // Example: with playable source indexes 0, 1 and 4, a request for 2 picks 4; with only 0
        // and 1 playable, it picks 1.
        val requestedPlayable =
            requestedItem ?: playableSourceList.firstOrNull { it.first > requestedIndex }
            ?: playableSourceList.last()
        val windowItems = mutableListOf<Pair<Int, Music.Song>>()
        val maxPlayableCount = getMaxPlayableCount(microID)
        // Lists within the device limit are sent whole; longer ones get a window grown around the
        // chosen song, one step back and then one step forward per round.
        if (playableSourceList.size > maxPlayableCount) {
            var backwardMaskIndex = playableSourceList.indexOf(requestedPlayable)
            var forwardMaskIndex = backwardMaskIndex
            windowItems.add(requestedPlayable)
            // Example: 60 playable songs, limit 50, chosen song at position 5. Positions 4 to 0
            // and 6 to 10 are added in turn, then only forward ones, so the window holds positions
            // 0 to 49 with the chosen song at 5.
            while (windowItems.size < maxPlayableCount) {
                if (backwardMaskIndex < 0 && forwardMaskIndex >= playableSourceList.size) {
                    break
                }
                backwardMaskIndex -= 1
                if (backwardMaskIndex >= 0) {
                    windowItems.add(0, playableSourceList[backwardMaskIndex])
                }
                // Checked between the two steps so that a backward addition which fills the window
                // does not also get a forward one.
                if (windowItems.size == maxPlayableCount) {
                    break
                }
                forwardMaskIndex += 1
                if (forwardMaskIndex < playableSourceList.size) {
                    windowItems.add(playableSourceList[forwardMaskIndex])
                }
            }
        } else {
            windowItems.addAll(playableSourceList)
        }

        // Source index just after the window's last song, which is returned as the load-more
        // offset.
        val loadMoreOffset = windowItems.last().first + 1
        // The chosen song's position inside the window becomes the play index.
        val playIndex = windowItems.indexOf(requestedPlayable)
        return Triple(loadMoreOffset, playIndex, windowItems.map { it.second })
    }

    private fun List<Music.Song>.indexOfAudioId(id: String): Int {
        if (isEmpty()) return -1
        // An empty ID matches nothing; the resulting -1 makes the play methods start at the first
        // playable song.
        if (id.isEmpty()) return -1
        return indexOfFirst { it.audioID == id }
    }

    private fun createLowMemoryHardwares() = hashSetOf<String>().also {
        it.add("X4B")
        it.add("OH2")
        it.add("L05C")
    }

    private fun getLowMemoryHardwares(): HashSet<String> = lowMemoryHardwares

    /**
     * No micro ID is passed, so the ID type follows the current session device.
     */
    internal fun Serializable.getPlayIdForMico(): String {
        return getPlayId(supportsAiProtocol())
    }

    /**
     * The trailing elvis turns a null ID into an empty string; unsupported types also give an
     * empty string.
     */
    private fun Serializable.getAudioId(): String {
        return when (this) {
            is Music.Song -> audioID.toString()
            is Music.Station -> audioID
            is Music.Channel -> id.toString()
            else -> ""
        } ?: ""
    }

    /**
     * The low-memory check comes first, so an RTOS device on the low-memory list gets 15, not 20.
     */
    private fun getMaxPlayableCount(microID: String?): Int {
        val playingDevice = if (microID.isNullOrEmpty()) {
            PlayerSessionPool.getPlayingMico()
        } else {
            MicoFactory.getMicoManager().getMicoFromAllList(microID)
        }
        // A missing device or hardware type counts as not RTOS, which gives 50 unless the device
        // is low-memory.
        val isR = playingDevice?.hardwareType?.isRTos() == true
        return when {
            isLowMemoryDevice(microID) -> 15
            isR -> 20
            else -> 50
        }
    }

    private fun supportsAiProtocol(microID: String? = null): Boolean {
        val playingDevice = if (microID.isNullOrEmpty()) {
            PlayerSessionPool.getPlayingMico()
        } else {
            MicoFactory.getMicoManager().getMicoFromAllList(microID)
        }
        // A device that cannot be found counts as lacking the protocol.
        return playingDevice?.hasCapability(MicoCapability.AI_PROTOCOL_3_0) == true
    }

    private fun Music.Song.isPlayableForMico(): Boolean {
        // Both flags must hold; the play methods test them one at a time to choose which toast to
        // show.
        return isLegal && isPlayable
    }

    private fun isLowMemoryDevice(microID: String?): Boolean {
        val playingDevice = if (microID.isNullOrEmpty()) {
            PlayerSessionPool.getPlayingMico()
        } else {
            MicoFactory.getMicoManager().getMicoFromAllList(microID)
        }
        // A missing device gives an empty name, which matches no entry.
        val hardware = playingDevice?.hardware.orEmpty()
        Logger3.tag(TAG).info("isLowMemoryDevice, device is $hardware")
        return getLowMemoryHardwares().any { it.equals(hardware, true) }
    }

    private fun showUnplayableToast(code: Int) {
        // Codes other than 1 and 7 go to the default toast, and that includes the number the play
        // methods pass for unplayable songs.
        when (code) {
            1 -> ToastUtil.showToastResId(2131953707)
            7 -> ToastUtil.showToastResId(2131953706)
            else -> ToastUtil.showToastResId(2131953871)
        }
    }

    /**
     * With useAudioId set, every type gets its audio ID; otherwise songs, stations and channels
     * use their own IDs. Other types and null IDs give an empty string.
     */
    fun Serializable.getPlayId(useAudioId: Boolean): String {
        return when {
            useAudioId -> getAudioId()
            this is Music.Song -> songID.toString()
            this is Music.Station -> stationID
            this is Music.Channel -> id.toString()
            else -> ""
        } ?: ""
    }

    /**
     * Play songList
     *
     * @param songIndex the specific index to be played; a negative one plays the first playable song.
     */
    fun playSongList(songListSource: List<Music.Song>, songIndex: Int, callback: OnPlayingListener?) {
        playSongListFrom(songListSource, songIndex, callback)
    }

    fun playSongListFrom(
        songListSource: List<Music.Song>,
        songIndex: Int,
        callback: OnPlayingListener? = null,
        microID: String? = null
    ) {
        // Always takes the dynamic path and discards the returned request.
        playDynamicSongList(songListSource, songIndex, callback, microID)
    }

    fun playDynamicSongList(
        songListSource: List<Music.Song>,
        songIndex: Int,
        callback: OnPlayingListener?,
        microID: String?
    ): ApiRequest<*>? {
        Logger3.tag(TAG).info("playDynamicSongList index=$songIndex")
        if (songListSource.isEmpty()) {
            Logger3.tag(TAG).info("playDynamicSongList but songListSource is empty")
            return null
        }
        // A negative index searches for the first playable song. Otherwise the index is capped at
        // the last song, and a chosen song that is illegal or unplayable ends the call here with a
        // toast and a null result.
        val playIndex = when {
            songIndex < 0 -> songListSource.indexOfFirst { it.isPlayableForMico() }
            else -> {
                val targetIndex = songIndex.coerceAtMost(songListSource.lastIndex)
                val playable = songListSource[targetIndex]
                when {
                    // An illegal song shows the toast for its own unplayable code.
                    !playable.isLegal -> return playable.unplayableCode.let {
                        showUnplayableToast(it)
                        null
                    }

                    !playable.isPlayable -> return showUnplayableToast(
                        2131953871
                    ).let { null }

                    else -> targetIndex
                }
            }
        }
        // Only a negative request can get here, when no song in the list is playable.
        if (playIndex < 0) {
            ToastUtil.showToastResId(2131955782)
            return null
        }
        // The load-more offset is not used for dynamic lists.
        val (_, playableIndex, playableList) = buildPlayableWindow(songListSource, playIndex, microID)
        if (playableList.isEmpty()) {
            Logger3.tag(TAG).info("playDynamicSongList but playableList is empty")
            return null
        }
        // Returns the pending request; every early exit above returns null.
        return doPlayDynamicSongList(playableList, playableIndex, microID, callback)
    }

    fun playSongListByUrl(
        urlPath: String,
        targetSongId: String = "",
        deviceId: String? = null,
        playingListener: OnPlayingListener? = null,
        targetSongIndex: Int = 0
    ) {
        // Parsed as a scheme URI to read its query parameters.
        val paramUri = SoundBoxSchemaHandler().buildSchemeUri(urlPath)
        val isDynamicSongList = "1" == paramUri.getQueryParameter("dynamic")
        val baseUrl = ApiConstants.resolveUrl(ApiConstants.getServiceConfigByCls(MusicApi::class.java).url)
        // Strips the slashes at the join, so that a trailing slash on the base and a leading one
        // on the path do not double up.
        val fullUrl = baseUrl.trimTrailingSlash() + "/" + urlPath.trimLeadingSlash()
        currentPlayJob?.takeIf { !it.isCancelled }?.cancel()
        // Runs on the main scope; PlayErrorHandler logs any exception thrown by the fetch or the
        // play call.
        currentPlayJob = CoroutineScopes.INSTANCE.mainScope.launch(PlayErrorHandler(), block = {
            if (isDynamicSongList) {
                val musicApi = ApiManager.getInstance().getService(MusicApi::class.java)
                // The fetched list is recorded with PlaylistSync before playing; the target is
                // found by audio ID, and a miss starts at the first playable song.
                musicApi.getDynamicSongListInfo(fullUrl).data?.songList.orEmpty()
                    .ifEmpty {
                        Logger3.tag(TAG).info("play dynamic songList but songList is empty")
                        return@launch
                    }.let {
                        PlaylistSync.syncPlayedSongs(urlPath, it)
                        playSongListFrom(it, it.indexOfAudioId(targetSongId), playingListener, deviceId)
                    }
            } else {
                val p = targetSongIndex
                // Page start for the 20-song page holding the index. For example, 0 gives 0 and
                // 25 gives 20. The song to play is still chosen by targetSongId.
                val offset = if (p >= 0) p / 20 * 20 else 0
                val musicApi = ApiManager.getInstance().getService(MusicApi::class.java)
                musicApi.getStaticSongListInfo(fullUrl, offset, 20).data?.songList.orEmpty()
                    .ifEmpty {
                        Logger3.tag(TAG).info("play static songList but songList is empty")
                        return@launch
                    }.let {
                        // Only the first page is passed to PlaylistSync.
                        if (offset == 0) PlaylistSync.syncPlayedSongs(urlPath, it)
                        val songListId = try {
                            // A missing listId gives 0; a non-numeric one throws, is caught, and
                            // also gives 0.
                            paramUri.getQueryParameter("listId")?.toLong() ?: 0L
                        } catch (e: Exception) {
                            0L
                        }
                        // The target is matched only within the fetched page of 20.
                        playStaticSongList(songListId, it, it.indexOfAudioId(targetSongId), playingListener)
                    }
            }
        })
    }

    /**
     * Play static songList
     *
     * @param songIndex the specific index to be played; a negative one plays the first playable song.
     * @see OnPlayingListener
     */
    fun playStaticSongList(
        songListId: Long,
        songListSource: List<Music.Song>,
        songIndex: Int,
        callback: OnPlayingListener?
    ) {
        Logger3.tag(TAG).info("playStaticSongList, songListId=$songListId index=$songIndex")
        if (songListSource.isEmpty()) {
            Logger3.tag(TAG).info("playStaticSongList but songListSource is empty")
            return
        }
        // The same start-index rules and toasts as in playDynamicSongList.
        val playIndex = when {
            songIndex < 0 -> songListSource.indexOfFirst { it.isPlayableForMico() }
            else -> {
                val targetIndex = songIndex.coerceAtMost(songListSource.lastIndex)
                val playable = songListSource[targetIndex]
                when {
                    !playable.isLegal -> return playable.unplayableCode.let {
                        showUnplayableToast(it)
                        Unit
                    }

                    !playable.isPlayable -> return showUnplayableToast(
                        2131953871
                    ).let { }

                    else -> targetIndex
                }
            }
        }
        if (playIndex < 0) {
            ToastUtil.showToastResId(2131955782)
            return
        }
        val playingDevice = PlayerSessionPool.getPlayingMico()
        // Devices with AI protocol 3.0 get a window that buildPlayableWindow sizes for the session
        // device; other devices get the whole list with offset 0.
        if (playingDevice != null && playingDevice.hasCapability(MicoCapability.AI_PROTOCOL_3_0)) {
            val (loadMoreOffset, playableIndex, playableList) = buildPlayableWindow(
                songListSource,
                playIndex
            )
            if (playableList.isEmpty()) {
                Logger3.tag(TAG).info("playStaticSongList but playableList is empty")
                return
            }
            doPlayStaticSongList(
                songListId,
                songListSource,
                playableList,
                playableIndex,
                loadMoreOffset,
                callback
            )
        } else {
            Logger3.tag(TAG).info("playStaticSongList v2")
            // The full list serves as both the raw and the playable list, so playIndex is used
            // unchanged.
            doPlayStaticSongList(songListId, songListSource, songListSource, playIndex, 0, callback)
        }
    }
}
