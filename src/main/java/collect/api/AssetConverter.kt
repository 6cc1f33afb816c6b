package collect.api

import account2.MicoServices
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.collect.data.CollectedSonglistItem
import com.xiaomi.mico.collect.data.FavAssetItem

object AssetConverter {

    /**
     * Returns comma-separated source types. For example ("self_playlist", "all") gives "1,3", and
     * an unknown first tab gives "1,2,3".
     */
    fun getSourceTypes(firstTab: String, secondTab: String): String = when (firstTab) {
        "self_playlist" -> when (secondTab) {
            "all", "xiaomi_speaker" -> "1,3"
            else -> "1"
        }
        "collected_playlist" -> "2"
        else -> "1,2,3"
    }

    /**
     * Unknown tabs and "xiaomi_speaker" both give "xiaoai" here, unlike toPlatformSource, which
     * returns null for unknown tabs.
     */
    fun toAssistantName(secondTab: String): String = when (secondTab) {
        "netease" -> "wangyiyun"
        "qq" -> "xiaowei"
        "kugou" -> "kugou"
        else -> "xiaoai"
    }

    fun toPlatformSource(secondTab: String): String? = when (secondTab) {
        "netease" -> "wangyiyun"
        "qq" -> "xiaowei"
        "xiaomi_speaker" -> "xiaoai"
        "kugou" -> "kugou"
        "ximalaya" -> "ximalaya"
        else -> null
    }

    /**
     * Differs from toPlatformSource only in mapping "xiaomi_speaker" to "xiaomi" and unknown tabs
     * to an empty string.
     */
    fun getSourceName(secondTab: String): String {
        return if (secondTab == "xiaomi_speaker") {
            "xiaomi"
        } else {
            toPlatformSource(secondTab) ?: ""
        }
    }

    /**
     * Maps like toAssistantName except that "xiaomi_speaker" gives "xiaomi".
     */
    fun toOriginName(secondTab: String): String {
        return when (secondTab) {
            "netease" -> "wangyiyun"
            "xiaomi_speaker" -> "xiaomi"
            "qq" -> "xiaowei"
            "kugou" -> "kugou"
            else -> "xiaoai"
        }
    }

    fun fromCollectedSonglist(item: CollectedSonglistItem): FavAssetItem {
        // A non-numeric cpSonglistId gives playlistId 0, while cpPlaylistId keeps the raw text.
        return FavAssetItem(
            globalId = item.id,
            title = item.name,
            coverUrl = item.cover,
            origin = item.origin,
            numTracks = item.songCount,
            playlistOwnership = item.ownership,
            playlistId = item.cpSonglistId.toLongOrNull() ?: 0L,
            cpPlaylistId = item.cpSonglistId
        )
    }

    fun fromSong(song: Music.Song): FavAssetItem {
        // A positive songID wins. Otherwise audioID is parsed as a number, falling back to 0 when
        // it is null or not numeric.
        val finalId = if (song.songID > 0) song.songID else song.audioID?.toLongOrNull() ?: 0L
        // Songs always get numTracks -1.
        return FavAssetItem(
            globalId = finalId,
            title = song.name ?: "",
            coverUrl = song.coverURL ?: "",
            origin = song.origin ?: "",
            numTracks = -1,
        )
    }

    fun fromStation(station: Music.Station): FavAssetItem {
        val originName = station.originName ?: ""
        // Only these three sale combinations yield a label. Any label also sets
        // isVipSongOfTheMonth to 1.
        val playCountStr = when {
            !station.isVipFree && !station.isVipExclusive && station.saleType > 0 -> "仅单点"
            station.isVipFree && !station.isVipExclusive && station.saleType == 1 -> "即单点又会员"
            !station.isVipFree && station.isVipExclusive && station.saleType == 2 -> "即单点又会员"
            else -> ""
        }
        // fullPathAssetId uses globalID when stationID is null or empty. playlistId tries albumId,
        // then stationID, then 0.
        return FavAssetItem(
            globalId = station.globalID,
            title = station.title ?: "",
            coverUrl = station.cover ?: "",
            origin = station.cp ?: "",
            numTracks = station.episodes,
            fullPathAssetId = (station.stationID ?: "").ifEmpty { station.globalID.toString() },
            category = station.category ?: "",
            type = station.type ?: "",
            description = MicoServices.getMusicHelperApi().getDescription(originName, station.category ?: "")?.toString() ?: "",
            playCountStr = playCountStr,
            isVipSongOfTheMonth = if (playCountStr.isNotEmpty()) 1 else 0,
            originName = originName,
            playlistId = station.albumId?.toLongOrNull() ?: station.stationID?.toLongOrNull() ?: 0L,
            audioID = station.audioID ?: "",
            playUrl = station.playUrl ?: "",
            canPlay = station.playable,
            bestQuality = station.authentication,
            playSequence = station.playSequence ?: "",
            saleType = station.saleType,
            albumId = station.albumId ?: "",
            albumGlobalID = station.albumGlobalID ?: "",
            stationOrigin = station.stationOrigin ?: "",
            albumEpisodesNum = station.episodesNum
        )
    }

    /**
     * Each station calls the music helper once for its description.
     */
    fun fromStations(stations: List<Music.Station>): List<FavAssetItem> {
        return stations.map { fromStation(it) }
    }
}
