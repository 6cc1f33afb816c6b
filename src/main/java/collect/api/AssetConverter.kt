/*
 * Maps tab keys from the collection UI to request parameters and source names, and converts
 * collected songlists, songs and stations into FavAssetItem. The name mappers are separate
 * when-tables that disagree on some keys: "xiaomi_speaker" gives "xiaoai" from toAssistantName and
 * toPlatformSource, but "xiaomi" from getSourceName and toOriginName. The converters replace null
 * strings with empty strings or 0, and fromStations applies fromStation to each element.
 */
package collect.api

import account2.MicoServices
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.collect.data.CollectedSonglistItem
import com.xiaomi.mico.collect.data.FavAssetItem

object AssetConverter {

    /**
     * Only firstTab "self_playlist" looks at secondTab. For example, ("self_playlist", "qq") gives
     * "1", ("collected_playlist", anything) gives "2", and any other firstTab gives "1,2,3".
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
     * "xiaomi_speaker", "ximalaya" and any unknown tab fall through to "xiaoai".
     */
    fun toAssistantName(secondTab: String): String = when (secondTab) {
        "netease" -> "wangyiyun"
        "qq" -> "xiaowei"
        "kugou" -> "kugou"
        else -> "xiaoai"
    }

    /**
     * Any tab not listed gives null, so callers must handle a missing source.
     */
    fun toPlatformSource(secondTab: String): String? = when (secondTab) {
        "netease" -> "wangyiyun"
        "qq" -> "xiaowei"
        "xiaomi_speaker" -> "xiaoai"
        "kugou" -> "kugou"
        "ximalaya" -> "ximalaya"
        else -> null
    }

    /**
     * This differs from toPlatformSource only for "xiaomi_speaker" and for unknown tabs: those
     * give "xiaomi" and "" instead of "xiaoai" and null.
     */
    fun getSourceName(secondTab: String): String {
        return if (secondTab == "xiaomi_speaker") {
            "xiaomi"
        } else {
            toPlatformSource(secondTab) ?: ""
        }
    }

    /**
     * This matches toAssistantName except that "xiaomi_speaker" gives "xiaomi"; "ximalaya" and
     * unknown tabs still give "xiaoai".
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
        // A non-numeric cpSonglistId gives cpAlbumId 0, while cpSonglistId keeps the raw text.
        return FavAssetItem(
            id = item.id,
            name = item.name,
            cover = item.cover,
            cpName = item.origin,
            songCount = item.songCount,
            ownership = item.ownership,
            cpAlbumId = item.cpSonglistId.toLongOrNull() ?: 0L,
            cpSonglistId = item.cpSonglistId
        )
    }

    fun fromSong(song: Music.Song): FavAssetItem {
        // A positive songID wins; otherwise audioID is parsed. For example, songID 0 with audioID
        // "123" gives 123, and a null or non-numeric audioID gives 0.
        val finalId = if (song.songID > 0) song.songID.toLong() else song.audioID?.toLongOrNull() ?: 0L
        // Songs always get songCount -1.
        return FavAssetItem(
            id = finalId,
            name = song.name ?: "",
            cover = song.coverURL ?: "",
            cpName = song.origin ?: "",
            songCount = -1,
        )
    }

    /**
     * Every station calls the music helper API for its description, so conversion depends on
     * MicoServices being ready.
     */
    fun fromStation(station: Music.Station): FavAssetItem {
        val originName = station.originName ?: ""
        // Only these three sale combinations yield a label. Any label also sets
        // albumFee to 1.
        val playCountStr = when {
            // This branch matches any positive saleType when both VIP flags are false, so saleType
            // 2 with no flags also gets "仅单点".
            !station.isVipFree && !station.isVipExclusive && station.saleType > 0 -> "仅单点"
            station.isVipFree && !station.isVipExclusive && station.saleType == 1 -> "即单点又会员"
            !station.isVipFree && station.isVipExclusive && station.saleType == 2 -> "即单点又会员"
            else -> ""
        }
        // stationId uses globalID when stationID is null or empty. cpAlbumId tries albumId,
        // then stationID, then 0.
        return FavAssetItem(
            id = station.globalID?.toLongOrNull() ?: 0L,
            name = station.title ?: "",
            cover = station.cover ?: "",
            cpName = station.cp ?: "",
            songCount = station.episodes?.toIntOrNull() ?: 0,
            stationId = (station.stationID ?: "").ifEmpty { station.globalID ?: "" },
            category = station.category ?: "",
            type = station.type ?: "",
            displayDescription = MicoServices.getMusicHelperApi().getDescription(originName, station.category ?: "")?.toString() ?: "",
            albumFeeType = playCountStr,
            albumFee = if (playCountStr.isNotEmpty()) 1 else 0,
            originName = originName,
            cpAlbumId = station.albumId?.toLongOrNull() ?: station.stationID?.toLongOrNull() ?: 0L,
            audioID = station.audioID ?: "",
            playUrl = station.playUrl ?: "",
            playable = station.playable,
            authentication = station.authentication.toBoolean(),
            playSequence = station.playSequence ?: "",
            saleType = station.saleType,
            albumId = station.albumId ?: "",
            albumGlobalID = station.albumGlobalID ?: "",
            stationOrigin = station.stationOrigin ?: "",
            episodesNum = station.episodesNum
        )
    }

    /**
     * The output keeps the input order, with one item per station; an empty list gives an empty
     * list.
     */
    fun fromStations(stations: List<Music.Station>): List<FavAssetItem> {
        return stations.map { fromStation(it) }
    }
}
