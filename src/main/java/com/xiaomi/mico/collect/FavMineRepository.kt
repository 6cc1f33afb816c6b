package com.xiaomi.mico.collect

import collect.api.AccountService
import collect.api.AssetConverter
import collect.api.MusicCollectApi
import collect.api.SongListApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.collect.data.CollectedSonglistsResponse
import com.xiaomi.mico.collect.data.FavAssetItem
import com.xiaomi.mico.collect.data.MusicHomeCardsResponse
import com.xiaomi.mico.collect.data.RadioHomeCardsResponse
import logging.Logger3
import account2.MicoServices

/**
 * Repository for the "我的收藏" page: loads favorite songs, collected songlists,
 * favorite radio albums and the music/radio home cards.
 */
class FavMineRepository {

    companion object {
        /**
         * Translates server origin keys into the assistant names used by getUserRedStarChannel and
         * by loadFavSongCounts callers. Origins not listed pass through unchanged.
         */
        private val platformAliases = mapOf(
            "qqMusic" to "xiaowei",
            "netEaseCloud" to "wangyiyun",
            "kuGou" to "kugou"
        )

        private fun initAccountService(): AccountService {

            return ApiManager.getInstance().getCoroutineService(AccountService::class.java)
        }

        private fun createMusicService(): MusicCollectApi {

            return ApiManager.getInstance().getCoroutineService(MusicCollectApi::class.java)
        }

        private fun createChannelService(): SongListApi {
            return ApiManager.getInstance().getCoroutineService(SongListApi::class.java)
        }
    }

    /**
     * Each service is created from ApiManager on first use only, not when the repository is
     * constructed.
     */
    private val channelService: SongListApi by lazy { createChannelService() }









    private val musicService: MusicCollectApi by lazy { createMusicService() }

    private val accountService: AccountService by lazy { initAccountService() }






    private suspend fun loadXimalayaAlbums(startPage: Long): ApiResult<XimalayaPageResult> {
        // A start value of 0 or below means the first page, which is 1-based. loadRadioList passes
        // 0L to get page 1.
        val page = if (startPage <= 0) 1 else startPage.toInt()
        return try {
            val response = musicService.getStationLikeList(pageNum = page, pageSize = 50, cp = "ximalaya")
            if (response.code == 0) {
                val items = AssetConverter.fromStations(
                    (response.data as List<Any?>?)?.filterNotNull() ?: emptyList()
                )
                // The "time" cursor is really the next page number: only a full page of 50 means
                // more may follow. Page 2 with 50 items gives 3, with 30 items gives -1. A final
                // page of exactly 50 still yields a cursor, and the call after it then ends with
                // -1.
                val nextTime = if (items.size >= 50) (page + 1).toLong() else -1L
                ApiResult.Success(XimalayaPageResult(items, nextTime))
            } else {
                ApiResult.Error(response.code, response.message ?: "")
            }
        } catch (e: Exception) {
            Logger3.withTag("FavMineRepo").error("loadXimalayaAlbums failed: %s", e.message)
            // Exceptions are reported as code -1 so callers can tell them apart from server error
            // codes.
            ApiResult.Error(-1, e.message ?: "loadXimalayaAlbums failed")
        }
    }

    /**
     * Resolve the cached USER_RED_STAR channel of the given assistant, if it has a valid id.
     */
    private fun getUserRedStarChannel(assistantName: String): Music.Channel? {
        val channel = when (assistantName) {
            "xiaowei" -> MicoServices.getMusicsCollectionManagerService().getQqUserRedStar()
            "wangyiyun" -> MicoServices.getMusicsCollectionManagerService().getNeUserRedStar()
            "xiaoai" -> MicoServices.getMusicsCollectionManagerService().getAiUserRedStar()
            "kugou" -> MicoServices.getMusicsCollectionManagerService().getKgUserRedStar()
            else -> null
        }
        // Only a positive id counts as a usable cached channel. A null or non-positive id falls
        // through to the remote lookup in loadFavSongItems.
        if ((channel?.id?.toLongOrNull() ?: 0L) > 0) {
            return channel
        }
        return null
    }

    /**
     * Load songs from an existing channel.
     */
    private suspend fun getChannelSongs(channelId: Long, startIndex: Int, size: Int): ApiResult<List<Music.Song>> {
        return try {
            val response = channelService.getSongs(channelId, startIndex, size)
            if (response.code == 0) {
                // A null channel in a successful response is treated as an empty song list, not an
                // error.
                val channel = response.data as Music.Channel?
                ApiResult.Success(channel?.songList ?: emptyList())
            } else {
                ApiResult.Error(response.code, response.message ?: "")
            }
        } catch (e: Exception) {
            // Code -1 marks a thrown exception rather than a server error code.
            ApiResult.Error(-1, e.message ?: "getChannelSongs failed")
        }
    }

    /**
     * Fetch remote channel of USER_RED_STAR type via getMusicSongList.
     */
    private suspend fun loadFavSongChannelFromRemote(assistantName: String): ApiResult<Music.Channel> {
        return try {
            val response = musicService.getMusicSongList(assistantName, "USER_RED_STAR")
            if (response.code == 0) {
                // Only the first non-null entry is used. An empty or null list becomes Error(-1)
                // rather than a success with no channel.
                val channel = (response.data as List<Any?>?)?.filterNotNull()?.firstOrNull() as Music.Channel?
                if (channel != null) {
                    ApiResult.Success(channel)
                } else {
                    ApiResult.Error(-1, "fav song channel empty")
                }
            } else {
                ApiResult.Error(response.code, response.message ?: "")
            }
        } catch (e: Exception) {
            ApiResult.Error(-1, e.message ?: "loadFavSongChannel failed")
        }
    }

    /**
     * Load fav songs for a single platform.
     * Uses the cached USER_RED_STAR channel when there is one, otherwise fetches the
     * channel from the server first, then loads a page of its songs.
     */
    private suspend fun loadFavSongItems(
        platform: String,
        allPlatforms: Set<String>,
        startIndex: Int
    ): ApiResult<List<FavAssetItem>> {
        val assistantName = AssetConverter.toAssistantName(platform)
        // "all" always passes and "xiaoai" passes even when absent from allPlatforms. Any other
        // platform not in the set returns an empty success rather than an error, so the caller
        // sees no songs instead of a failure.
        if (platform != "all" && assistantName !in allPlatforms
            && assistantName != "xiaoai"
        ) {
            return ApiResult.Success(emptyList())
        }

        // Try the cached channel first
        val channel = getUserRedStarChannel(assistantName)

        val songsResult = when {
            channel != null -> {
                getChannelSongs(channel.id.toLong(), startIndex, 50)
            }
            else -> {
                // No cached channel; fetch it from the server
                val remoteResult = loadFavSongChannelFromRemote(assistantName)
                // A failed or empty remote lookup is returned as the songs result, so its code and
                // message reach the caller unchanged.
                when (remoteResult) {
                    is ApiResult.Success -> getChannelSongs(remoteResult.data.id.toLong(), startIndex, 50)
                    is ApiResult.Error -> remoteResult
                }
            }
        }

        return when (songsResult) {
            is ApiResult.Success -> {
                ApiResult.Success(songsResult.data.map { AssetConverter.fromSong(it) })
            }
            is ApiResult.Error -> songsResult
        }
    }

    /**
     * Load the first page of MiStation albums.
     */
    private suspend fun loadMiStationAlbumsFirstPage(fromSource: String): ApiResult<RadioLoadResult> {
        // Only "ximalaya" is sent as a canal source. Every other source queries with a null canal
        // source.
        val canalSource = if (fromSource == "ximalaya") "ximalaya" else null
        return loadMiStationAlbumsPage(fromSource, canalSource, 1)
    }

    /**
     * Shared helper to load one page of favorite station albums.
     */
    private suspend fun loadMiStationAlbumsPage(
        fromSource: String,
        canalSource: String?,
        page: Int
    ): ApiResult<RadioLoadResult> {
        return try {
            val response = musicService.getStationLikeList(
                pageNum = page,
                pageSize = 50,
                cp = canalSource
            )
            if (response.code == 0) {
                val items = AssetConverter.fromStations(
                    (response.data as List<Any?>?)?.filterNotNull() ?: emptyList()
                )
                // Same full-page rule as loadXimalayaAlbums: 50 items give page + 1 as the cursor,
                // fewer give -1.
                val hasNext = items.size >= 50
                ApiResult.Success(
                    RadioLoadResult(items, hasNext, if (hasNext) (page + 1).toLong() else -1)
                )
            } else {
                ApiResult.Error(response.code, response.message ?: "")
            }
        } catch (e: Exception) {
            Logger3.withTag("FavMineRepo").error("loadMiStationAlbumsPage failed: %s", e.message)
            ApiResult.Error(-1, e.message ?: "loadMiStationAlbumsPage failed")
        }
    }

    /**
     * Load the first page of radio items for the given [fromSource].
     * "ximalaya" is loaded through the Ximalaya album path; all other sources use the MiStation albums page.
     */
    suspend fun loadRadioList(fromSource: String): ApiResult<RadioLoadResult> {
        return if (fromSource == "ximalaya") {
            // The Ximalaya path is started from cursor 0, which resolves to page 1.
            when (val result = loadXimalayaAlbums(0L)) {
                is ApiResult.Success -> ApiResult.Success(
                    RadioLoadResult(result.data.items, result.data.hasNextPage(), result.data.nextTime)
                )
                is ApiResult.Error -> result
            }
        } else {
            loadMiStationAlbumsFirstPage(fromSource)
        }
    }

    /**
     * Load collected songlists (歌单/收藏歌单).
     *
     * @param firstTab the tab key: "self_playlist" or "collected_playlist"
     * @param secondTab the platform key: "all", "xiaowei", "wangyiyun", etc.
     * @param page the page number (1-based)
     * @return list of FavAssetItem
     */
    suspend fun loadCollectedSonglists(firstTab: String, secondTab: String, page: Int = 1): ApiResult<List<FavAssetItem>> {
        val type = AssetConverter.getSourceTypes(firstTab, secondTab)
        val cp = AssetConverter.toPlatformSource(secondTab)
        return try {
            val response = musicService.getCollectedSonglists(cp, type, page)
            val data = response.data as CollectedSonglistsResponse?
            if (response.code == 0 && data != null) {
                // Items the converter maps to null are dropped, so the logged count can be lower
                // than the server list size.
                val items = data.list.mapNotNull { AssetConverter.fromCollectedSonglist(it) }
                Logger3.withTag("FavMineRepo").info(
                    "loadCollectedSonglists: firstTab=%s secondTab=%s type=%s cp=%s page=%d count=%d total=%d lastPage=%b",
                    firstTab, secondTab, type, cp, page, items.size, data.total, data.lastPage
                )
                ApiResult.Success(items)
            } else {
                ApiResult.Error(response.code, response.message ?: "")
            }
        } catch (e: Exception) {
            Logger3.withTag("FavMineRepo").error("loadCollectedSonglists failed: %s", e.message)
            ApiResult.Error(-1, e.message ?: "loadCollectedSonglists failed")
        }
    }

    /**
     * Load total favorite song counts per platform with a single API call.
     * Returns a map of assistant name → song count (e.g. "xiaowei" → 42).
     */
    suspend fun loadFavSongCounts(): ApiResult<Map<String, Int>> {
        return try {
            // A single request with albumType "0" returns one entry per platform, each carrying
            // its song count.
            val resp = musicService.getCollectedSonglists(type = "0")
            val data = resp.data as CollectedSonglistsResponse?
            if (resp.code == 0 && data != null) {
                // Map known origin keys to assistant names; unknown origins are kept as they are.
                val counts = data.list.associate { item ->
                    val key = platformAliases[item.origin] ?: item.origin
                    key to item.songCount
                }
                ApiResult.Success(counts)
            } else {
                ApiResult.Error(resp.code, resp.message ?: "")
            }
        } catch (e: Exception) {
            Logger3.withTag("FavMineRepo").error("loadFavSongCounts failed: %s", e.message)
            ApiResult.Error(-1, e.message ?: "loadFavSongCounts failed")
        }
    }

    /**
     * Suspend function to fetch collected songlists.
     */
    suspend fun fetchCollectedSonglists(firstTab: String, secondTab: String, page: Int): ApiResult<List<FavAssetItem>> {
        return loadCollectedSonglists(firstTab, secondTab, page)
    }

    /**
     * Suspend function to fetch favorite song items.
     */
    suspend fun fetchFavSongItems(platform: String, allPlatforms: Set<String>, page: Int): ApiResult<List<FavAssetItem>> {
        // The page argument is forwarded as startIndex without conversion to an offset.
        return loadFavSongItems(platform, allPlatforms, page)
    }

    /**
     * Suspend function to fetch a MiStation albums page.
     */
    suspend fun fetchMiStationAlbumsPage(fromSource: String, page: Int): ApiResult<RadioLoadResult> {
        val canalSource = if (fromSource == "ximalaya") "ximalaya" else null
        return loadMiStationAlbumsPage(fromSource, canalSource, page)
    }

    /**
     * Suspend function for load-more on Ximalaya.
     */
    suspend fun loadMoreXimalayaAlbums(startTime: Long): ApiResult<RadioLoadResult> {
        val result = loadXimalayaAlbums(startTime)
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(
                RadioLoadResult(result.data.items, result.data.hasNextPage(), result.data.nextTime)
            )
            is ApiResult.Error -> result
        }
    }

    suspend fun loadMusicHomeCards(): ApiResult<MusicHomeCardsResponse> {
        return try {
            val resp = musicService.getMusicHomeCards()
            val data = resp.data as MusicHomeCardsResponse?
            if (resp.code == 0 && data != null) {
                ApiResult.Success(data)
            } else {
                ApiResult.Error(resp.code, resp.message ?: "")
            }
        } catch (e: Exception) {
            Logger3.withTag("FavMineRepo").error("loadMusicHomeCards failed: %s", e.message)
            ApiResult.Error(-1, e.message ?: "loadMusicHomeCards failed")
        }
    }

    suspend fun loadRadioHomeCards(): ApiResult<RadioHomeCardsResponse> {
        return try {
            val resp = musicService.getRadioHomeCards()
            val data = resp.data as RadioHomeCardsResponse?
            if (resp.code == 0 && data != null) {
                ApiResult.Success(data)
            } else {
                ApiResult.Error(resp.code, resp.message ?: "")
            }
        } catch (e: Exception) {
            Logger3.withTag("FavMineRepo").error("loadRadioHomeCards failed: %s", e.message)
            ApiResult.Error(-1, e.message ?: "loadRadioHomeCards failed")
        }
    }

    suspend fun loadFirstTabItems(
        firstTab: String,
        secondTab: String,
        allTabs: Set<String>
    ): ApiResult<List<Any?>> {
        return when (firstTab) {
            "fav_songs" -> loadFavSongItems(secondTab, allTabs, 0)

            "self_playlist", "collected_playlist" -> loadCollectedSonglists(firstTab, secondTab)
            else -> ApiResult.Error(-1, "unsupported firstTab: $firstTab")
        }
    }
}
