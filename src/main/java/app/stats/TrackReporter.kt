/*
 * Builds parameter maps for item and dialog show and click events and passes each map, with its
 * StatKey, to the stats manager from MicoServices. The object holds no state, so its methods can
 * be called in any order. A conditional entry is added only when its condition holds, so the key
 * is left out rather than sent as null. formatTabTitle only builds a label string and reports
 * nothing.
 */
package app.stats

import account2.MicoServices
import com.xiaomi.mico.common.stat.StatKey

object TrackReporter {

    /**
     * Joins the first-tab label to the second-tab label with a hyphen when a second part is
     * wanted; an unknown key on either side passes through as raw text. For example,
     * ("self_playlist", "qq", false) gives the self-playlist label, then "-", then the qq label,
     * while ("foo", "x", false) gives just "foo".
     */
    fun formatTabTitle(firstTab: String, secondTab: String, showSecond: Boolean): String {
        val firstLabel = when (firstTab) {
            "collected_playlist" -> "收藏歌单"
            "self_playlist" -> "自建歌单"
            "collected_album" -> "收藏专辑"
            else -> firstTab
        }
        // self_playlist always gets its second part, whatever showSecond says.
        val secondPart = if (showSecond || firstTab == "self_playlist") {
            // For "all", collected_album gets one label and every other first tab gets the other.
            val label = when(secondTab) {
                "all" -> if (firstTab == "collected_album") "全部专辑" else "全部歌单"
                "qq" -> "QQ音乐"
                "kugou" -> "酷狗音乐"
                "netease" -> "网易云音乐"
                "ximalaya" -> "喜马拉雅"
                "xiaomi_speaker" -> "示例音箱"
                else -> secondTab
            }
            "-$label"
        } else ""
        return firstLabel + secondPart
    }

    fun trackCardClick(cardType: String, clickLocation: String, secondTab: String) {
        val params = mutableMapOf<String, Any?>(
            "track_key" to cardType,
            "card_id" to "jingangwei",
            "card_title" to "金刚位",
            "operation_type" to "function",
            "function_type" to "function_icon"
        )
        // click_location is sent only for the "music" tab.
        if (secondTab == "music") {
            params["click_location"] = clickLocation
        }
        MicoServices.getStatsManager().track(StatKey.item_click, false, true, false, false, params)
    }

    fun trackCardShow(cardType: String, secondTab: String) {
        val params = mapOf<String, Any?>(
            "card_id" to "jingangwei",
            "card_title" to "金刚位",
            "operation_type" to "function",
            "function_type" to "function_icon",
            "track_key" to cardType
        )
        MicoServices.getStatsManager().track(StatKey.item_show, false, true, false, false, params)
    }

    fun trackDialogClick(dialogType: String, buttonName: String, dialogId: String?, fromSource: String?) {
        val params = mutableMapOf<String, Any>(
            "dialog_type" to dialogType,
            "btn_name" to buttonName
        )
        // The map accepts only non-null values, so a missing dialog_id or from_source leaves that
        // key out of the event.
        if (dialogId != null) {
            params["dialog_id"] = dialogId
        }
        if (fromSource != null) {
            params["from_source"] = fromSource
        }
        MicoServices.getStatsManager().track(StatKey.DIALOG_CLICK, false, true, false, false, params)
    }

    /**
     * Same shape as trackDialogClick without btn_name, and sent as DIALOG_SHOW.
     */
    fun trackDialogShow(dialogType: String, dialogId: String?, fromSource: String?) {
        val params = mutableMapOf<String, Any>(
            "dialog_type" to dialogType
        )
        if (dialogId != null) {
            params["dialog_id"] = dialogId
        }
        if (fromSource != null) {
            params["from_source"] = fromSource
        }
        MicoServices.getStatsManager().track(StatKey.DIALOG_SHOW, false, true, false, false, params)
    }

    fun trackFunctionClick(trackKey: String, secondTab: String) {
        val params = mapOf<String, Any?>(
            "operation_type" to "function",
            "function_type" to "function_icon",
            "track_key" to trackKey
        )
        MicoServices.getStatsManager().track(StatKey.item_click, false, true, false, false, params)
    }

    /**
     * Like trackFunctionClick with item_title added; trackItemShow sends the same map as
     * item_show.
     */
    fun trackItemClick(trackKey: String, secondTab: String, itemTitle: String) {
        val params = mapOf<String, Any?>(
            "operation_type" to "function",
            "function_type" to "function_icon",
            "track_key" to trackKey,
            "item_title" to itemTitle
        )
        MicoServices.getStatsManager().track(StatKey.item_click, false, true, false, false, params)
    }

    fun trackItemShow(trackKey: String, secondTab: String, itemTitle: String) {
        val params = mapOf<String, Any?>(
            "operation_type" to "function",
            "function_type" to "function_icon",
            "track_key" to trackKey,
            "item_title" to itemTitle
        )
        MicoServices.getStatsManager().track(StatKey.item_show, false, true, false, false, params)
    }

    /**
     * Forwards to trackAlbumEvent as item_click; trackAlbumShow does the same as item_show.
     */
    fun trackAlbumClick(
        secondTab: String,
        itemTitle: String,
        albumId: Long,
        albumName: String,
        cpName: String,
        cpAlbumId: Long,
        albumPosition: Int,
        albumFee: Int,
        albumFeeType: String
    ) {
        trackAlbumEvent(StatKey.item_click, secondTab, itemTitle, albumId, albumName, cpName, cpAlbumId, albumPosition, albumFee, albumFeeType)
    }

    /**
     * Shared body of the album click and show events; it sends every album field, and the two fee
     * fields only under the condition below.
     */
    private fun trackAlbumEvent(
        key: StatKey,
        secondTab: String,
        itemTitle: String,
        albumId: Long,
        albumName: String,
        cpName: String,
        cpAlbumId: Long,
        albumPosition: Int,
        albumFee: Int,
        albumFeeType: String
    ) {
        // Fee type and fee start as null unless secondTab is "audio", and filterValues then drops
        // the nulls, so on other tabs those keys are absent. On "audio" a fee of 0 is still sent,
        // since only null is removed.
        val params = mapOf<String, Any?>(
            "item_title" to itemTitle,
            "album_id" to albumId,
            "album_name" to albumName,
            "cp_name" to cpName,
            "cp_album_id" to cpAlbumId,
            "album_position" to albumPosition,
            "album_fee_type" to if (secondTab == "audio") albumFeeType else null,
            "album_fee" to if (secondTab == "audio") albumFee else null
        ).filterValues { it != null }
        MicoServices.getStatsManager().track(key, false, true, false, false, params)
    }

    fun trackAlbumShow(
        secondTab: String,
        itemTitle: String,
        albumId: Long,
        albumName: String,
        cpName: String,
        cpAlbumId: Long,
        albumPosition: Int,
        albumFee: Int,
        albumFeeType: String
    ) {
        trackAlbumEvent(StatKey.item_show, secondTab, itemTitle, albumId, albumName, cpName, cpAlbumId, albumPosition, albumFee, albumFeeType)
    }

    /**
     * Same entries as trackFunctionClick; trackKeyShow sends them as item_show.
     */
    fun trackKeyClick(trackKey: String, secondTab: String) {
         val params = mapOf<String, Any?>(
            "operation_type" to "function",
            "function_type" to "function_icon",
            "track_key" to trackKey
        )
        MicoServices.getStatsManager().track(StatKey.item_click, false, true, false, false, params)
    }

    fun trackKeyShow(trackKey: String, secondTab: String) {
         val params = mapOf<String, Any?>(
            "operation_type" to "function",
            "function_type" to "function_icon",
            "track_key" to trackKey
        )
        MicoServices.getStatsManager().track(StatKey.item_show, false, true, false, false, params)
    }
    
    /**
     * This call uses the track overload that takes only the key and two flags, so no parameter map
     * goes with it.
     */
    fun trackItemShowOnly(secondTab: String) {
        MicoServices.getStatsManager().track(StatKey.item_show, false, true)
    }
    fun trackItemClickOnly(secondTab: String, itemTitle: String) {
        MicoServices.getStatsManager().track(StatKey.item_click, false, true)
    }
}
