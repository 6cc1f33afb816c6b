/*
 * Keeps process-wide tracking state for statistics reporting: tab strings, page fields, and two
 * maps for card and album parameters. The fill methods clear one map and repopulate it with
 * defaults, then overwrite those defaults from a recognised item. restoreFromMap clears both maps
 * and refills them from an external map. The getters return fresh HashMaps rather than the live
 * maps, and getMediaParams builds its result from the track alone without touching the shared
 * state.
 */
package app.stats2

import com.xiaomi.mico.api.model.GetPurchasedRecordResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.JalbeRen
import com.xiaomi.mico.kotlinExt.nullToEmpty

/**
 * 播放跟踪参数基类
 *
 * 管理统计上报使用的页签、卡片和专辑参数。
 * 纯内部数据管理类，无 Android 引用。
 */
abstract class TrackingParams {

    /**
     * All state lives in the companion, so every subclass and caller reads and writes the same
     * values.
     */
    companion object {
        private var rootTab: String = ""
        private var secondTab: String = ""
        private var thirdTab: String = ""
        private var pageName: String = ""
        private var pageTitle: String = ""
        private var pageId: String = ""
        private var pageSource: String = ""
        private var pageType: String = ""
        private val cardParams = HashMap<String, Any>()
        private val albumParams = HashMap<String, Any>()

        fun getRootTab(): String = rootTab

        @JvmStatic
        fun setPageSource(value: String) { pageSource = value }

        // 设置追踪根页签
        @JvmStatic
        fun setRootTab(value: String) { rootTab = value }
        fun getSecondTab(): String = secondTab
        fun setSecondTab(value: String) { secondTab = value }
        fun getThirdTab(): String = thirdTab
        fun setThirdTab(value: String) { thirdTab = value }

        // 合并 cardParams + albumParams 返回完整 Map
        fun getAllParams(): Map<String, Any> {
            // Album entries are added after card entries, so on a shared key the album value wins.
            val result = HashMap<String, Any>()
            result.putAll(cardParams)
            result.putAll(albumParams)
            return result
        }

        // 返回 media_id/media_name/media_type/media_cp/media_cp_id/media_fee
        fun getMediaParams(track: Any?): HashMap<String, Any> {
            // Every branch writes the same six keys, so callers can rely on all of them being
            // present; an unrecognised or null track gets empty strings and fee 0.
            val result = HashMap<String, Any>()
            if (track is Music.Song) {
                result["media_id"] = track.audioID ?: ""
                result["media_name"] = track.name ?: ""
                // A Song flagged as a station still reports as "radio", using the Song's own
                // fields.
                result["media_type"] = if (track.isStation) "radio" else "song"
                result["media_cp"] = track.origin ?: ""
                result["media_cp_id"] = track.originSongID ?: ""
                result["media_fee"] = if (track.isVipSong) 1 else 0
            } else if (track is Music.Station) {
                result["media_id"] = track.audioID ?: ""
                result["media_name"] = track.title ?: ""
                result["media_type"] = "radio"
                result["media_cp"] = track.cp ?: ""
                result["media_cp_id"] = track.stationID ?: ""
                // Fee is inverted from isFree. Example: a station with isFree false reports
                // media_fee 1.
                result["media_fee"] = if (!track.isFree) 1 else 0
            } else {
                result["media_id"] = ""
                result["media_name"] = ""
                result["media_type"] = ""
                result["media_cp"] = ""
                result["media_cp_id"] = ""
                result["media_fee"] = 0
            }
            return result
        }

        // 返回 {"root_tab": rootTab, "second_tab": secondTab(非空), "third_tab": thirdTab(非空)}
        fun getTabParams(): Map<String, Any> {
            // root_tab is always present, even when empty; second_tab and third_tab are left out
            // while empty.
            val result = HashMap<String, Any>()
            result["root_tab"] = getRootTab()
            if (getSecondTab().isNotEmpty()) result["second_tab"] = getSecondTab()
            if (getThirdTab().isNotEmpty()) result["third_tab"] = getThirdTab()
            return result
        }

        // 返回当前专辑参数的副本
        fun getAlbumParams(): Map<String, Any> {
            // Returns a copy so callers cannot change the shared map.
            val result = HashMap<String, Any>()
            result.putAll(albumParams)
            return result
        }

        // 返回当前卡片参数的副本
        fun getCardParams(): Map<String, Any> {
            val result = HashMap<String, Any>()
            result.putAll(cardParams)
            return result
        }

        // 填充 album_position/id/name/fee_type/fee/cp_album_id
        fun fillAlbumParams(position: Int, item: Any?) {
            val params = albumParams
            // Clearing first means no keys from a previous item carry over. For example,
            // album_fee_type and album_fee exist only after a JalbeRen item or an album Station.
            params.clear()
            // 默认值: album_position=0, album_id="", album_name="", cp_album_id=""
            params["album_position"] = 0
            params["album_id"] = ""
            params["album_name"] = ""
            params["cp_album_id"] = ""
            var feeType = ""

            if (item is JalbeRen.Item) {
                params["album_position"] = position
                params["album_id"] = item.id
                params["album_name"] = item.title.nullToEmpty()
                // For JalbeRen items, cp_album_id is the same value as album_id.
                params["cp_album_id"] = item.id
                // 根据会员免费、会员专享和售卖类型确定付费类型
                if (!item.isVipFree && !item.isVipExclusive && item.saleType > 0) {
                    // Example: isVipFree false, isVipExclusive false, saleType 2 gives "仅单点".
                    // isVipFree true, isVipExclusive false, saleType 1 gives "即单点又会员". isVipFree
                    // true with saleType 2 leaves feeType empty.
                    feeType = "仅单点"
                } else if (item.isVipFree && !item.isVipExclusive && item.saleType == 1 ||
                    !item.isVipFree && item.isVipExclusive && item.saleType == 2
                ) {
                    feeType = "即单点又会员"
                }
                params["album_fee_type"] = feeType
                // album_fee is 1 exactly when one of the two fee types above was chosen, and 0
                // otherwise.
                params["album_fee"] = if (feeType.isEmpty()) 0 else 1
            } else if (item is Music.Station) {
                // A Station that is not an album leaves only the four defaults, with position 0
                // and no fee keys.
                if (item.isAlbum) {
                    params["album_position"] = position
                    params["album_id"] = item.albumId.nullToEmpty()
                    params["album_name"] = item.title.nullToEmpty()
                    if (!item.isVipFree && !item.isVipExclusive && item.saleType > 0) {
                        feeType = "仅单点"
                    } else if (item.isVipFree && !item.isVipExclusive && item.saleType == 1 ||
                        !item.isVipFree && item.isVipExclusive && item.saleType == 2
                    ) {
                        feeType = "即单点又会员"
                    }
                    params["album_fee_type"] = feeType
                    params["album_fee"] = if (feeType.isEmpty()) 0 else 1
                    // For album stations, cp_album_id comes from albumGlobalID rather than
                    // albumId.
                    params["cp_album_id"] = item?.albumGlobalID.nullToEmpty()
                }
            } else if (item is GetPurchasedRecordResponse.PurchasedItem) {
                // Purchased items set no fee keys, and cp_album_id keeps its empty default.
                params["album_position"] = position
                params["album_id"] = item.getID().nullToEmpty()
                params["album_name"] = item.getTitle().nullToEmpty()
            }
        }

        // 从 JalbeRen.Block 获取 cardPosition/trackId/title
        fun fillCardParams(block: JalbeRen.Block?) {
            val params = cardParams
            // A null block leaves card_position 0 with empty id and title.
            params.clear()
            // 默认值: card_position=0, card_id="", card_title=""
            params["card_position"] = 0
            params["card_id"] = ""
            params["card_title"] = ""
            if (block != null) {
                // Stored one-based. Example: cardPosition 0 is reported as 1.
                params["card_position"] = block.cardPosition + 1
                val trackId = block.trackId
                // Falls back to the block's id as a string when trackId is null.
                params["card_id"] = if (trackId != null) trackId else "${block.id}"
                params["card_title"] = block.title
            }
        }

        // 从外部 Map 恢复 card/album 参数，只取类型匹配的值
        fun restoreFromMap(params: Map<String, Any?>) {
            val cardMap = cardParams
            val albumMap = albumParams
            // Unlike the fill methods, no defaults are written, so a key that is missing or of the
            // wrong type is simply absent afterwards.
            cardMap.clear()
            albumMap.clear()

            val albumPos = params["album_position"]
            // Only exact types are accepted. For example, album_position given as a Long 3 is
            // dropped rather than converted.
            if (albumPos is Int) {
                albumMap["album_position"] = albumPos
            }
            val albumId = params["album_id"]
            if (albumId is String) {
                albumMap["album_id"] = albumId
            }
            val albumName = params["album_name"]
            if (albumName is String) {
                albumMap["album_name"] = albumName
            }
            val cpAlbumId = params["cp_album_id"]
            if (cpAlbumId is String) {
                albumMap["cp_album_id"] = cpAlbumId
            }
            val albumFeeType = params["album_fee_type"]
            if (albumFeeType is String) {
                albumMap["album_fee_type"] = albumFeeType
            }
            val albumFee = params["album_fee"]
            if (albumFee is Int) {
                albumMap["album_fee"] = albumFee
            }

            val cardPos = params["card_position"]
            if (cardPos is Int) {
                cardMap["card_position"] = cardPos
            }
            val cardId = params["card_id"]
            if (cardId is String) {
                cardMap["card_id"] = cardId
            }
            val cardTitle = params["card_title"]
            if (cardTitle is String) {
                cardMap["card_title"] = cardTitle
            }
        }
    }
}
