/*
 * Collects analytics events for the app's screens, builds a parameter map for each one, and sends
 * it through OneTrack2, which always funnels into Analytics.track. Most click and show helpers
 * start from buildTrackParams, which turns a card, album, song, station, purchased item or channel
 * into keys. They then add keys that TrackingParams stores between calls: the current tabs, the
 * last clicked card and the last clicked album. Clicks with a block or album item write that
 * stored card and album state, and show events only read it. So which card and album a show event
 * reports depends on the most recent click or clearTrackState. VipPageStats keeps four VIP page
 * fields that callers set one by one before reportEnterVipPage sends them. OneTrack2 merges
 * global, tab, stored and media keys with each event's own keys; when a developer preference is on
 * it also samples events and keys and appends the outcome to a preference-backed log.
 */
package app.stats2

import android.text.TextUtils
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.api.model.GetPurchasedRecordResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.JalbeRen
import com.xiaomi.mico.api.model.TrackCard
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.stat.Analytics
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.kotlinExt.nullToEmpty
import com.xiaomi.mico.music.player.PlayerManager
import com.xiaomi.mico.sku.SKUViewModel
import app.upload.AppLogger
import logging.Logger3
import kotlin.random.Random
import org.json.JSONObject

/**
 * All members live in the companion object and the two nested objects, so the class is only a
 * namespace and is never instantiated for tracking.
 */
abstract class StatsReporter {

    /**
     * Holds process-wide state (statsEnabled and flags) plus the event helpers; nothing here is
     * synchronized, so callers share one copy across threads.
     */
    companion object StatsEvents {
        /**
         * Set to true only by trackAppStart after privacy consent and back to false only by
         * disableStats; none of the event helpers here read it.
         */
        private var statsEnabled = false

        /**
         * Picks the content-provider field by runtime type: Song uses origin, Sheet uses cpName
         * and Station uses cp. A null field, a null item or any other type gives "", so the
         * media_cp key is always a non-null string.
         */
        private fun getCpName(item: Any): String {
            when (item) {
                is Music.Song -> return item.origin ?: ""
                is Music.Sheet -> return item.cpName ?: ""
                is Music.Station -> return item.cp ?: ""
            }
            return ""
        }

        /**
         * Records the start time and, once privacy consent exists, sends app_start with the launch
         * source and a comma-joined list of labels for known packages that are installed.
         */
        @JvmStatic
        fun trackAppStart(fromSource: String) {
            // Stored before the consent check, so the start time is recorded even when the method
            // returns early without sending anything.
            AppLogger.appStartTime = System.currentTimeMillis()
            // Without privacy consent, statsEnabled stays false and no event or package lookup
            // happens.
            if (!UserPreference.isPrivacyAgreement()) {
                return
            }
            // Only this line turns statsEnabled on; disableStats is the only way to turn it off
            // again.
            statsEnabled = true
            val params = hashMapOf<String, Any?>()
            // An empty source is reported as "unknown" so the from key never carries an empty
            // value.
            params["from"] = if (TextUtils.isEmpty(fromSource)) "unknown" else fromSource
            // Maps seven package names to six distinct labels; two packages share one label, so
            // that label can appear twice in app_list. HashMap iteration order is not insertion
            // order, so the label order in app_list is not fixed.
            val map = hashMapOf(
                "com.tencent.qqmusic" to "qqMusic",
                "com.kugou.android" to "kuGou",
                "com.netease.cloudmusic" to "netEaseCloud",
                "com.ximalaya.ting.android" to "ximalaya",
                "com.luojilab.player" to "dedao",
                "com.miui.fm" to "qingting",
                "fm.qingting.qtradio" to "qingting"
            )

            // The package manager comes from the global application context, so this works before
            // any activity exists.
            val pm = MicoApplication.globalContext.packageManager
            var installPkgList = ""
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch turns that into "skip this label".
            for (entry in map) {
                try {
                    // Flags 0 request no extra package details; only whether the call throws
                    // matters here.
                    pm.getPackageInfo(entry.key, 0)
                    installPkgList += "${entry.value},"
                } catch (e: Exception) {
                    // package not installed
                }
            }
            // Each label is added with a trailing comma, so one comma is cut off at the end:
            // "kuGou,ximalaya," becomes "kuGou,ximalaya". With nothing installed the string stays
            // empty.
            if (installPkgList.endsWith(",")) {
                installPkgList = installPkgList.substring(0, installPkgList.length - 1)
            }
            // app_list is always present, possibly as an empty string.
            params["app_list"] = installPkgList
            OneTrack2.trackStatKey(StatKey.app_start, params = params)
        }


        /** Flags that screens raise for the stats (the SKU page opened by the new-member guide: "set_h5"). */
        private val flags = HashMap<String, Boolean>()

        /**
         * Overwrites any earlier value for the same name; nothing in the shown code reads these
         * flags back.
         */
        @JvmStatic
        fun setFlag(name: String, value: Boolean) {
            flags[name] = value
        }

        /*
        * ===============关键页面tab数据===================
        * */
        @JvmStatic
        fun setTabName(tab: String) {
            // Only the third tab is stored; the second and root tabs keep their current values.
            TrackingParams.setThirdTab(tab)
        }

        /**
         * Stores the second tab; an empty tab also clears the third tab so a stale third tab is
         * not reported under no second tab.
         */
        @JvmStatic
        fun setCurrentTab(tab: String) {
            TrackingParams.setSecondTab(tab)
            // A non-empty tab leaves the third tab as it was, so callers that change the second
            // tab must set the third tab themselves if it changed.
            if (tab.isEmpty()) {
                TrackingParams.setThirdTab("")
            }
        }

        /**
         * Stores both tabs and sends content_tab_show with the root, second and third tab names.
         */
        @JvmStatic
        fun showContentTab(secondTabName: String, thirdTabName: String) {
            // An empty third tab skips both the state update and the event, so the stored tabs
            // keep their previous values.
            if (thirdTabName.isEmpty()) return
            TrackingParams.setSecondTab(secondTabName)
            TrackingParams.setThirdTab(thirdTabName)
            OneTrack2.trackStatKey(
                StatKey.content_tab_show,
                params = hashMapOf(
                    "root_tab" to TrackingParams.getRootTab(),
                    "second_tab" to secondTabName,
                    "third_tab" to thirdTabName
                )
            )
        }

        /*
         * ===============点击关键页面内容===================
         * */
        @JvmStatic
        fun clickItem(clickItem: Any?, position: Int, cardTitle: String?, fromSource: String?) {
            // Passing a null block means the stored card params are not refreshed, so a
            // JalbeRen.Item click here carries whatever card was stored last.
            clickBlockItemWithKey(null, clickItem, position, cardTitle, fromSource)
        }


        /**
         * Sends item_click with the item keys, the card title under the key named by fromSource,
         * and every flowStat entry; it writes no card or album state and adds no tab params.
         */
        @JvmStatic
        fun clickItemWithFlowStat(clickItem: Any?, position: Int, cardTitle: String?, fromSource: String?, flowStat: Map<String, Any?>) {
            val params = buildTrackParams(clickItem, position)
            // An empty map means the item was null or of an unsupported type, so no event is sent.
            if (params.isEmpty()) return
            params["operation_type"] = "item"
            // The key is the fromSource string itself, e.g. fromSource "search" with cardTitle
            // "Hits" adds "search" → "Hits".
            if (!fromSource.isNullOrEmpty()) {
                params[fromSource] = cardTitle.nullToEmpty()
            }
            // flowStat entries are copied last, so they override item keys and the cardTitle key
            // when names collide.
            for (entry in flowStat) {
                params[entry.key] = entry.value
            }
            OneTrack2.trackStatKey(StatKey.item_click, params = params)
        }

        /**
         * Kotlin-only shortcut for clickBlockItemFull with isCurrentAlbumCard false, so album-like
         * items always replace the stored album.
         */
        fun clickBlockItem(block: JalbeRen.Block?, clickItem: Any?, position: Int, flowParams: Map<String, Any?>?) {
            clickBlockItemFull(block, clickItem, position, flowParams, false)
        }

        /**
         * Sends item_click for an item inside a block, first storing the block as the current card
         * and album-like items as the current album, then adding the stored context that fits the
         * item type plus tab params.
         */
        @JvmStatic
        fun clickBlockItemWithKey(
            block: JalbeRen.Block?,
            clickItem: Any?,
            position: Int,
            cardTitle: String?,
            fromSource: String?
        ) {
            // Returning on an empty map happens before any fillCardParams or fillAlbumParams call,
            // so an unsupported item changes no stored state.
            val params = buildTrackParams(clickItem, position)
            if (params.isEmpty()) return
            params["operation_type"] = "item"
            // A null block leaves the stored card untouched instead of clearing it.
            if (block != null) {
                // The card must be stored before getCardParams is read below; otherwise a
                // JalbeRen.Item click would carry the previous card.
                TrackingParams.fillCardParams(block)
            }
            // Album-like means a JalbeRen.Item, a Station whose isAlbum is true, or a purchased
            // item; a plain Song or non-album Station does not replace the stored album.
            val isAlbum = clickItem is JalbeRen.Item || (clickItem is Music.Station && clickItem.isAlbum) || clickItem is GetPurchasedRecordResponse.PurchasedItem
            if (isAlbum) {
                TrackingParams.fillAlbumParams(position, clickItem)
            }
            if (!fromSource.isNullOrEmpty()) {
                params[fromSource] = cardTitle.nullToEmpty()
            }
            // Songs and stations get the stored album keys; for an album Station these come from
            // the fill just above, so they override its own album keys with the same names.
            if (clickItem is Music.Station || clickItem is Music.Song) {
                params.putAll(TrackingParams.getAlbumParams())
            }
            // Only JalbeRen.Item clicks carry the stored card keys; putAll lets them replace item
            // keys of the same name.
            if (clickItem is JalbeRen.Item) {
                params.putAll(TrackingParams.getCardParams())
            }
            // tabParams adds the current tab keys; explicit params are merged after them in
            // OneTrack2, so keys set here win on a name clash.
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, params = params)
        }

        /**
         * Same flow as clickBlockItemWithKey, but without the fromSource key, with caller-supplied
         * extras, and with a switch that keeps the stored album.
         */
        @JvmStatic
        fun clickBlockItemFull(
            block: JalbeRen.Block?,
            clickItem: Any?,
            position: Int,
            extraParams: Map<String, Any?>?,
            isCurrentAlbumCard: Boolean
        ) {
            val params = buildTrackParams(clickItem, position)
            if (params.isEmpty()) return
            params["operation_type"] = "item"
            if (block != null) {
                TrackingParams.fillCardParams(block)
            }
            // With isCurrentAlbumCard true the click belongs to the album that is already stored,
            // so the album state is not replaced even for album-like items.
            val isAlbum = (clickItem is JalbeRen.Item || (clickItem is Music.Station && clickItem.isAlbum) || clickItem is GetPurchasedRecordResponse.PurchasedItem) && !isCurrentAlbumCard
            if (isAlbum) {
                TrackingParams.fillAlbumParams(position, clickItem)
            }
            // Extras go in before the stored album and card keys, so those stored keys override
            // extras with the same name.
            if (extraParams != null) {
                params.putAll(extraParams)
            }
            // Unlike the show helpers, a Station click gets the stored album keys whether or not
            // it is an album.
            if (clickItem is Music.Station || clickItem is Music.Song) {
                params.putAll(TrackingParams.getAlbumParams())
            }
            if (clickItem is JalbeRen.Item) {
                params.putAll(TrackingParams.getCardParams())
            }
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, params = params)
        }

        /**
         * Sends item_click with the item keys and extras plus tab and all stored params; no
         * operation_type is set and no stored state changes.
         */
        @JvmStatic
        fun clickItemWithExtras(playItem: Any?, position: Int, extrasParams: Map<String, Any?>) {
            val params = buildTrackParams(playItem, position)
            if (params.isEmpty()) {
                return
            }
            // Extras are merged after the item keys, so they win on clashes.
            params.putAll(extrasParams)
            // allParams adds TrackingParams.getAllParams; these are merged before the explicit
            // params, so the item and extra keys take priority.
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, allParams = true, params = params)
        }
        /*
        * ===============show关键页面内容===================
        * */
        @JvmStatic
        fun showItem(item: Any?, position: Int, cardTitle: String?, fromSource: String?) {
            // Show events only read the stored card and album; they never call fillCardParams or
            // fillAlbumParams.
            val params = buildTrackParams(item, position)
            if (params.isEmpty()) {
                return
            }
            params["operation_type"] = "item"
            if (!fromSource.isNullOrEmpty()) {
                params[fromSource] = cardTitle.nullToEmpty()
            }
            // An album Station is excluded here because its own keys from buildTrackParams already
            // describe the album; non-album stations and songs borrow the stored album.
            if ((item is Music.Station && !item.isAlbum) || item is Music.Song) {
                params.putAll(TrackingParams.getAlbumParams())
            }
            if (item is JalbeRen.Item) {
                params.putAll(TrackingParams.getCardParams())
            }
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = true, params = params)
        }

        /**
         * Sends item_show like clickItemWithFlowStat does for clicks: item keys, the fromSource
         * key and flowStat entries, with no tab or stored context.
         */
        @JvmStatic
        fun showItemWithFlowStat(playItem: Any?, position: Int, cardTitle: String?, fromSource: String?, flowStat: Map<String, Any?>) {
            val params = buildTrackParams(playItem, position)
            if (params.isEmpty()) {
                return
            }
            params["operation_type"] = "item"
            if (!fromSource.isNullOrEmpty()) {
                params[fromSource] = cardTitle.nullToEmpty()
            }
            for (entry in flowStat) {
                params[entry.key] = entry.value
            }
            // tabParams is left at its default false, so this show event carries no tab keys.
            OneTrack2.trackStatKey(StatKey.item_show, params = params)
        }

        /**
         * Kotlin-only shortcut for showItemFull with isCurrentAlbumCard false.
         */
        fun showItemWithParams(item: Any?, position: Int, extraParams: Map<String, Any?>?) {
            showItemFull(item, position, extraParams, false)
        }

        /**
         * Sends item_show with the item keys, extras, and the stored album or card keys that fit
         * the item type.
         */
        @JvmStatic
        fun showItemFull(item: Any?, position: Int, extraParams: Map<String, Any?>?, isCurrentAlbumCard: Boolean) {
            val params = buildTrackParams(item, position)
            if (params.isEmpty()) return
            params["operation_type"] = "item"

            if (extraParams != null) {
                params.putAll(extraParams)
            }
            // isCurrentAlbumCard true drops the stored album keys for songs and non-album
            // stations; an album Station never gets them.
            if (!isCurrentAlbumCard && ((item is Music.Station && !item.isAlbum) || item is Music.Song)) {
                params.putAll(TrackingParams.getAlbumParams())
            }
            if (item is JalbeRen.Item) {
                params.putAll(TrackingParams.getCardParams())
            }
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = true, params = params)
        }
        /*
        * ===============二级页面点击和曝光===================
        * */
        @JvmStatic
        fun clickAlbumPlaylist(order: Int, info: Any, fromSource: String) {
            // Sends album_playlist_click for one entry of an album's playlist, with 1-based
            // positions and media keys for songs and stations.
            val params = hashMapOf<String, Any?>()
            // order is 0-based on input; the event gets order + 1, so the first entry is reported
            // as 1.
            params["order"] = order + 1
            params["from_source"] = fromSource
            if (info is Music.Song) {
                params["media_position"] = order + 1
                params["media_id"] = (info as Music.Song).audioID ?: ""
                params["media_name"] = (info as Music.Song).name ?: ""
                params["media_type"] = "song"
                params["media_cp_id"] = info.originSongID ?: ""
            } else if (info is Music.Station) {
                params["media_position"] = order + 1
                params["media_id"] = (info as Music.Station).audioID ?: ""
                params["media_name"] = info.title ?: ""
                params["media_type"] = "radio"
                params["media_cp_id"] = info.stationID ?: ""
            }
            // Added for every type; an info that is neither Song, Sheet nor Station gives "" and
            // also has no media_* keys other than media_cp.
            params["media_cp"] = getCpName(info)
            // Opened from the player or the home bar, the event skips the stored all-params
            // context and keeps only tab and global keys.
            var flag = true
            if (fromSource == "player" || fromSource == "home_bar") {
                flag = false
            }
            OneTrack2.trackStatKey(
                StatKey.album_playlist_click,
                tabParams = true,
                allParams = flag,
                params = params
            )
        }

        /**
         * Sends album_playlist_show with the source and a song or radio media type; player and
         * home bar sources skip the all-params context as in clickAlbumPlaylist.
         */
        @JvmStatic
        fun showAlbumPlaylist(isRadio: Boolean, fromSource: String) {
            var flag = true
            if (fromSource == "player" || fromSource == "home_bar") {
                flag = false
            }
            OneTrack2.trackStatKey(
                StatKey.album_playlist_show,
                tabParams = true,
                allParams = flag,
                params = hashMapOf(
                    "from_source" to fromSource,
                    "media_type" to if (isRadio) "radio" else "song"
                )
            )
        }

        /*
        * ================全局层级参数预置和具体统计事件start============
        * */
        @JvmStatic
        fun clearTrackState() {
            // Clears the stored card and the stored album (position 0, no item), so later show
            // events and song or station clicks stop borrowing the previous context.
            TrackingParams.fillCardParams(null)
            TrackingParams.fillAlbumParams(0, null)
        }

        /*
        * ===============搜索===================
        * */
        @JvmStatic
        fun showSearchResult(order: Int, song: Music.Song, baseParam: Map<String, Any?>) {
            // Sends search_result_expose for one song result, with a 1-based order and the
            // caller's base keys merged last.
            val params = hashMapOf<String, Any?>()
            params["media_id"] = song.audioID.nullToEmpty()
            params["media_name"] = song.name.nullToEmpty()
            params["media_cp"] = getCpName(song)
            params["album_name"] = song.albumName.nullToEmpty()
            // albumID is stored as given, unlike the other string fields here.
            params["album_id"] = song.albumID
            params["order"] = order + 1
            // baseParam entries are copied last, so they override the song keys on clashes.
            for (entry in baseParam) {
                params[entry.key] = entry.value
            }
            OneTrack2.trackStatKey(StatKey.search_result_expose, params = params)
        }

        /**
         * Station variant of showSearchResult; album_id goes through nullToEmpty here.
         */
        @JvmStatic
        fun showStationSearchResult(order: Int, station: Music.Station, baseParam: Map<String, Any?>) {
            val params = hashMapOf<String, Any?>()
            params["media_id"] = station.audioID.nullToEmpty()
            params["media_name"] = station.title.nullToEmpty()
            params["media_cp"] = getCpName(station)
            params["album_name"] = station.albumName.nullToEmpty()
            params["album_id"] = station.albumId.nullToEmpty()
            params["order"] = order + 1
            for (entry in baseParam) {
                params[entry.key] = entry.value
            }
            OneTrack2.trackStatKey(StatKey.search_result_expose, params = params)
        }

        /**
         * Passes the caller's map through unchanged; only the global store params are added.
         */
        @JvmStatic
        fun showSearchResultParams(attributes: Map<String, Any?>) {
            OneTrack2.trackStatKey(StatKey.search_result_show, params = attributes)
        }

        /**
         * Passes the caller's map through unchanged, like showSearchResultParams.
         */
        @JvmStatic
        fun clickSearchResult(attributes: Map<String, Any?>) {
            OneTrack2.trackStatKey(StatKey.search_result_click, params = attributes)
        }

        /** The user started typing a search: the search box went from empty to non-empty. */
        @JvmStatic
        fun trackInputStart() {
            // Sent by name because this event has no StatKey entry; defaults add only the global
            // store params.
            OneTrack2.trackEventName("search_input_start")
        }

        /**
         * No event params; only the global store params are attached.
         */
        @JvmStatic
        fun showSearchSuggestion() {
            OneTrack2.trackStatKey(StatKey.search_sug_show)
        }

        /**
         * Sends the keyword under content; an empty keyword is still sent.
         */
        @JvmStatic
        fun showSearchBarSwitch(keyword: String) {
            val params = hashMapOf<String, Any?>()
            params["content"] = keyword
            OneTrack2.trackStatKey(StatKey.search_bar_switch_expose, params = params)
        }

        /**
         * Sends search_click_icon with the typed text as content, or without any params when the
         * text is null or empty.
         */
        @JvmStatic
        fun clickSearchIcon(text: String?) {
            // The empty case still reports the click, just without a content key.
            if (text.isNullOrEmpty()) {
                OneTrack2.trackStatKey(StatKey.search_click_icon)
                return
            }
            val params = hashMapOf<String, Any?>()
            params["content"] = text
            OneTrack2.trackStatKey(StatKey.search_click_icon, params = params)
        }

        /*
        * ===============底部栏===================
        * */
        @JvmStatic
        fun showBarItem(cardId: String? = null, cardTitle: String? = null, albumPosInQueue: Boolean = false, trackKey: String? = null) {
            // Sends item_show for a bottom bar function; card keys are added only when given, and
            // the playing album can be attached.
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "bar"
            params["track_key"] = trackKey ?: ""
            if (cardId != null) params["card_id"] = cardId
            if (cardTitle != null) params["card_title"] = cardTitle
            // With albumPosInQueue, album keys come from the song PlayerManager reports as
            // playing; with no song or null fields they are "".
            if (albumPosInQueue) {
                val song = PlayerManager.getInstance().playingSong
                params["album_id"] = if (song != null && song.albumID != null) song.albumID else ""
                params["album_name"] = if (song != null && song.albumName != null) song.albumName else ""
                params["is_contain_media_position"] = false
            }
            // mediaParams follows albumPosInQueue, so media keys of the playing song are added
            // only in the album case. The default arguments are not visible from Java because
            // there is no @JvmOverloads, so Java callers pass all four.
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = true, mediaParams = albumPosInQueue, params = params)
        }

        /**
         * Click twin of showBarItem: same keys and same optional album and media context, sent as
         * item_click.
         */
        @JvmStatic
        fun clickBarItem(cardId: String? = null, cardTitle: String? = null, albumPosInQueue: Boolean = false, trackKey: String? = null) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "bar"
            params["track_key"] = trackKey ?: ""
            if (cardId != null) params["card_id"] = cardId
            if (cardTitle != null) params["card_title"] = cardTitle
            if (albumPosInQueue) {
                val song = PlayerManager.getInstance().playingSong
                params["album_id"] = if (song != null && song.albumID != null) song.albumID else ""
                params["album_name"] = if (song != null && song.albumName != null) song.albumName else ""
                params["is_contain_media_position"] = false
            }
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, mediaParams = albumPosInQueue, params = params)
        }

        /*
        * ================全局层级参数预置和具体统计事件end============
        * */

        /*
        * ================Banner start===================
        * */
        @JvmStatic
        fun showBanner(bannerName: String) {
            // Sends item_show for a banner with only the root tab, not the full tab params.
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "banner"
            params["track_key"] = bannerName
            params["root_tab"] = TrackingParams.getRootTab()
            // tabParams false keeps the second and third tab keys out; root_tab is set directly
            // above instead.
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = false, params = params)
        }

        /**
         * Click twin of showBanner, also limited to the root tab.
         */
        @JvmStatic
        fun clickBanner(bannerName: String) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "banner"
            params["track_key"] = bannerName
            params["root_tab"] = TrackingParams.getRootTab()
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = false, params = params)
        }

        /*
        * ================会员 start===================
        * */
        @JvmStatic
        fun buildPremiumParams(premiumType: String, fromSource: String): Map<String, Any?> {
            // Only builds the map; no event is sent, so the caller decides which event it goes
            // with.
            val premiumParams = hashMapOf<String, Any?>()
            premiumParams["premium_type"] = premiumType
            premiumParams["from_source"] = fromSource
            return premiumParams
        }

        /*
        * ================会员 end===================
        * */

        @JvmStatic
        fun trackPlayerCommand(serverPath: String, method: String, ubusMessage: String) {
            // Only commands to the "mediaplayer" path are considered; any other path returns
            // without an event.
            if ("mediaplayer" == serverPath.nullToEmpty()) {
                var playSource = ""
                // Three play methods count as app_play; player_play_operation is decided by its
                // JSON action; any other method sends nothing.
                when (method.nullToEmpty()) {
                    "player_play_music", "player_play_album_playlist", "player_play_index" -> {
                        playSource = "app_play"
                    }
                    "player_play_operation" -> try {
                        // Example: method "player_play_operation" with message {"action":"next"}
                        // gives app_switch; a missing action gives "" and no event.
                        var action: String = JSONObject(ubusMessage.nullToEmpty()).optString("action", "")
                        when (action) {
                            "play" -> playSource = "app_resume"
                            "pause" -> playSource = "app_pause"
                            "prev", "next" -> playSource = "app_switch"
                            else -> {
                            }
                        }
                    } catch (e: Exception) {
                        // A message that is not valid JSON is only printed; playSource stays empty
                        // so no event is sent.
                        e.printStackTrace()
                    }
                }
                // Only a recognized method or action leads to play_command with the chosen
                // switch_type.
                if (playSource.isNotEmpty()) {
                    OneTrack2.trackStatKey(
                        StatKey.play_command,
                        params = hashMapOf("switch_type" to playSource)
                    )
                }
            }
        }

        /**
         * Maps an item to tracking keys by runtime type, checked in order: Block, TrackCard,
         * JalbeRen.Item, Song, Station, PurchasedItem, Channel. position is stored unchanged, so
         * callers decide whether it is 0- or 1-based.
         */
        fun buildTrackParams(item: Any?, position: Int): HashMap<String, Any?> {
            // A null item or any other type leaves this map empty; the click and show helpers
            // treat an empty map as "do not send".
            val params: HashMap<String, Any?> = HashMap()
            // Blocks and TrackCards produce card keys; every other supported type produces album
            // or media keys.
            if (item is JalbeRen.Block) {
                params["card_id"] = item.id
                params["card_title"] = item.title
                params["card_position"] = position
            } else if (item is TrackCard) {
                val card: TrackCard = item
                params["card_id"] = card.cardId
                params["card_title"] = card.cardTitle
                params["card_position"] = position
            } else if (item is JalbeRen.Item) {
                // cp_album_id is always "" for this type.
                params["album_id"] = item.id
                params["cp_album_id"] = ""
                params["album_name"] = item.title.nullToEmpty()
                params["album_position"] = position
                // The fee type starts empty and stays empty unless one of the two conditions
                // matches; album_fee is then 0.
                var feeType = ""
                // Not VIP-free, not VIP-exclusive and any positive saleType gives the first label,
                // e.g. saleType 2 with both flags false gives album_fee 1.
                if (!item.isVipFree && !item.isVipExclusive && item.saleType > 0) {
                    feeType = "仅单点"
                }
                // VIP-free with saleType 1, or VIP-exclusive with saleType 2, gives the second
                // label; this can never overlap the first condition because that one needs both
                // flags false. VIP-free with saleType 2 matches neither and stays empty.
                if (item.isVipFree && !item.isVipExclusive && item.saleType == 1 || !item.isVipFree && item.isVipExclusive && item.saleType == 2) {
                    feeType = "即单点又会员"
                }
                params["album_fee_type"] = feeType
                // album_fee is 1 exactly when a fee type was chosen.
                val fee = if (feeType.isEmpty()) 0 else 1
                params["album_fee"] = fee
            } else if (item is Music.Song) {
                params["media_position"] = position
                params["media_id"] = (item as Music.Song).audioID.nullToEmpty()
                params["media_name"] = (item as Music.Song).name.nullToEmpty()
                params["media_type"] = "song"
                params["media_cp"] = getCpName(item)
                params["media_cp_id"] = (item as Music.Song).originSongID.nullToEmpty()
                // media_fee is 1 for VIP songs and 0 otherwise.
                val fee = if ((item as Music.Song).isVipSong) 1 else 0
                params["media_fee"] = fee
            } else if (item is Music.Station) {
                // An album Station yields album keys with the same fee rules as JalbeRen.Item; a
                // non-album Station yields radio media keys.
                if (item!!.isAlbum) {
                    params["album_position"] = position
                    var feeType = ""
                    if (!item!!.isVipFree && !item!!.isVipExclusive && item!!.saleType > 0) {
                        feeType = "仅单点"
                    }
                    if (item!!.isVipFree && !item!!.isVipExclusive && item!!.saleType == 1 || !item!!.isVipFree && item!!.isVipExclusive && item!!.saleType == 2) {
                        feeType = "即单点又会员"
                    }
                    params["album_fee_type"] = feeType
                    val fee = if (feeType.isEmpty()) 0 else 1
                    params["album_fee"] = fee
                    params["album_id"] = item!!.albumId.nullToEmpty()
                    params["album_name"] = item!!.title.nullToEmpty()
                    params["cp_album_id"] = item!!.albumGlobalID.nullToEmpty()
                } else {
                    params["media_position"] = position
                    params["media_type"] = "radio"
                    params["media_id"] = item!!.audioID.nullToEmpty()
                    params["media_name"] = item!!.title.nullToEmpty()
                    params["media_cp"] = getCpName(item)
                    params["media_cp_id"] = item!!.stationID.nullToEmpty()
                    // For radio media the fee is the inverse of isFree, e.g. isFree false gives
                    // media_fee 1.
                    val fee = if (item!!.isFree) 0 else 1
                    params["media_fee"] = fee
                }
            } else if (item is GetPurchasedRecordResponse.PurchasedItem) {
                // Purchased items give only position, id and title.
                params["album_position"] = position
                val purchasedItem: GetPurchasedRecordResponse.PurchasedItem =
                    item as GetPurchasedRecordResponse.PurchasedItem
                params["album_id"] = purchasedItem.getID().nullToEmpty()
                params["album_name"] = purchasedItem.getTitle().nullToEmpty()
            } else if (item is Music.Channel) {
                // Channels give album keys with an empty cp_album_id; id is stored as given.
                params["album_id"] = (item as Music.Channel).id
                params["cp_album_id"] = ""
                params["album_name"] = (item as Music.Channel).name ?: ""
                params["album_position"] = position
            }
            // The returned map is a new HashMap that callers may change freely.
            return params
        }

        /**
         * Sends player_playlist_click with the location and item keys; unlike the item helpers, it
         * is sent even when the item gives no keys.
         */
        @JvmStatic
        fun clickPlayerPlaylist(location: String, position: Int, item: Any?) {
            val params = hashMapOf<String, Any?>()
            params["from_location"] = location
            // Item keys are added after from_location, so an item key with that name would replace
            // it.
            params.putAll(buildTrackParams(item, position))
            OneTrack2.trackStatKey(StatKey.player_playlist_click, params = params)
        }

        /**
         * Show twin of clickPlayerPlaylist, also sent even for an unsupported item.
         */
        @JvmStatic
        fun showPlayerPlaylist(location: String, position: Int, item: Any?) {
            val params = hashMapOf<String, Any?>()
            params["from_location"] = location
            params.putAll(buildTrackParams(item, position))
            OneTrack2.trackStatKey(StatKey.player_playlist_show, params = params)
        }

        /**
         * Reports whether a billed play started automatically or by hand.
         */
        @JvmStatic
        fun reportPlayingBillingPoint(autoPlay: Boolean) {
            val params = hashMapOf<String, Any?>()
            params["play_way"] = if (autoPlay) "auto_play" else "hand_play"
            OneTrack2.trackStatKey(StatKey.playing_billing_point, params=params)
        }

        /**
         * Sends PAGE_EXPOSE with the page name only.
         */
        @JvmStatic
        fun showPage(pageName: String, clearCard: Boolean) {
            val params = hashMapOf<String, Any?>()
            params["page_name"] = pageName
            // clearCard is passed in the storeParams position, so it decides whether
            // StatsConfig.params are merged; it does not touch the stored card.
            OneTrack2.trackStatKey(StatKey.PAGE_EXPOSE, clearCard, params = params)
        }

        /**
         * Sends PAGE_BTN_CLICK with page and button names and the global store params.
         */
        @JvmStatic
        fun clickPageButton(pageName: String, btnName: String) {
            val params = hashMapOf<String, Any?>()
            params["page_name"] = pageName
            params["btn_name"] = btnName
            OneTrack2.trackStatKey(StatKey.PAGE_BTN_CLICK, params = params)
        }

        /**
         * Sends app_duration with the duration in seconds rounded to two decimals, only after
         * privacy consent.
         */
        fun trackAppDuration(duration: Long) {
            // Without consent nothing is sent, matching trackAppStart.
            if (!UserPreference.isPrivacyAgreement()) {
                return
            }
            // duration is in milliseconds: 12345 / 10.0 = 1234.5, rint rounds half to even giving
            // 1234.0, and / 100.0 gives 12.34 seconds.
            val params = hashMapOf(
                "time_s" to Math.rint((duration / 10.0)) / 100.0
            )
            OneTrack2.trackStatKey(StatKey.app_duration, params = params)
        }

        /**
         * Passes the caller's map through unchanged with the global store params.
         */
        fun trackAppConfigUpdate(attributes: Map<String, Any?>) {
            OneTrack2.trackStatKey(StatKey.app_config_update, params = attributes)
        }

        /**
         * Passes the caller's map through unchanged with the global store params.
         */
        @JvmStatic
        fun reportNetworkMonitoring(attributes: Map<String, Any?>) {
            OneTrack2.trackStatKey(StatKey.network_interface_monitoring, params = attributes)
        }

        /**
         * Sends item_show for a function icon with full tab params.
         */
        @JvmStatic
        fun showFunctionIcon(funcName: String) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "function_icon"
            params["track_key"] = funcName
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = true, params = params)
        }

        /**
         * Same as showFunctionIcon but with only the root tab instead of the full tab params.
         */
        @JvmStatic
        fun showFunctionIconWithTab(funcName: String) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "function_icon"
            params["track_key"] = funcName
            params["root_tab"] = TrackingParams.getRootTab()
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = false, params = params)
        }

        /**
         * Click twin of showFunctionIcon.
         */
        @JvmStatic
        fun clickFunctionIcon(funcName: String) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "function_icon"
            params["track_key"] = funcName
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, params = params)
        }

        /**
         * Sends item_show for a function on the me page, with card keys when a card is given.
         */
        @JvmStatic
        fun showMeFunction(funcName: String, card: TrackCard?) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "me"
            params["function_type"] = "me_function"
            params["track_key"] = funcName
            if (card != null) {
                // The card position is passed unchanged here, while clickMeFunctionWithCard adds
                // 1.
                params.putAll(buildTrackParams(card, card.cardPosition))
            }
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = true, params = params)
        }

        /**
         * Sends item_click for a me-page function with tab and all stored params.
         */
        @JvmStatic
        fun clickMeFunction(name: String) {
            val params = mapOf(
                "operation_type" to "me",
                "function_type" to "me_function",
                "track_key" to name
            )
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, allParams = true, params = params)
        }


        /**
         * Like clickMeFunction but with card keys instead of the all-params context.
         */
        @JvmStatic
        fun clickMeFunctionWithCard(name: String, card: TrackCard?) {
            val params = hashMapOf<String, Any?>(
                "operation_type" to "me",
                "function_type" to "me_function",
                "track_key" to name
            )
            if (card != null) {
                // Adds 1 to cardPosition, e.g. 0 becomes card_position 1.
                params.putAll(buildTrackParams(card, card.cardPosition + 1))
            }
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, params = params)
        }

        /**
         * Sends item_click for a secondary function with tab params.
         */
        fun clickSecFunction(funcName: String) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "function"
            params["function_type"] = "sec_function"
            params["track_key"] = funcName
            OneTrack2.trackStatKey(StatKey.item_click, tabParams = true, params = params)
        }

        /**
         * Sends DIALOG_SHOW; null trackKey or fromSource are dropped so the keys are absent rather
         * than null.
         */
        @JvmStatic
        fun showDialog(dialogId: String, trackKey: String?, dialogType: String, fromSource: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["dialog_id"] = dialogId
            params["dialog_type"] = dialogType
            params["track_key"] = trackKey
            params["from_source"] = fromSource
            // filterValues returns a new map with only non-null values.
            OneTrack2.trackStatKey(StatKey.DIALOG_SHOW, params = params.filterValues { it != null })
        }

        /**
         * Click twin of showDialog with the button name; null optional values are dropped the same
         * way.
         */
        @JvmStatic
        fun clickDialog(
            dialogId: String,
            trackKey: String?,
            dialogType: String,
            fromSource: String?,
            btnName: String
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params["dialog_id"] = dialogId
            params["dialog_type"] = dialogType
            params["track_key"] = trackKey
            params["from_source"] = fromSource
            params["btn_name"] = btnName
            OneTrack2.trackStatKey(StatKey.DIALOG_CLICK, params = params.filterValues { it != null })
        }

        /**
         * Sends DIALOG_SHOW for an album dialog; all four arguments are non-null here, so the
         * filter keeps every key.
         */
        @JvmStatic
        fun showDialogWithAlbum(dialogId: String, dialogType: String, albumId: String, cpName: String) {
            val params: MutableMap<String, Any?> = HashMap()
            params["dialog_id"] = dialogId
            params["dialog_type"] = dialogType
            params["album_id"] = albumId
            params["cp_name"] = cpName
            OneTrack2.trackStatKey(StatKey.DIALOG_SHOW, params = params.filterValues { it != null })
        }

        /**
         * Click twin of showDialogWithAlbum; null album id, cp name or total count are dropped
         * rather than sent as null.
         */
        @JvmStatic
        fun clickDialogWithAlbum(
            dialogId: String,
            dialogType: String,
            albumId: String?,
            cpName: String?,
            btnName: String,
            totalCount: String?
        ) {
            val params: MutableMap<String, Any?> = HashMap()
            params["dialog_id"] = dialogId
            params["dialog_type"] = dialogType
            params["album_id"] = albumId
            params["cp_name"] = cpName
            params["btn_name"] = btnName
            params["episode_count_app"] = totalCount
            OneTrack2.trackStatKey(StatKey.DIALOG_CLICK, params = params.filterValues { it != null })
        }

        /**
         * Stores the channel as the second tab, clears the third tab, and sends content_tab_show;
         * an empty name does neither.
         */
        @JvmStatic
        fun showChannelTab(channelName: String) {
            if (channelName.isEmpty()) return
            TrackingParams.setSecondTab(channelName)
            TrackingParams.setThirdTab("")
            OneTrack2.trackStatKey(
                StatKey.content_tab_show,
                params = hashMapOf(
                    "root_tab" to TrackingParams.getRootTab(),
                    "second_tab" to channelName,
                    "third_tab" to ""
                )
            )
        }

        /**
         * Sends audio_play_click with the clicked element, the current page, and all, media and
         * tab context.
         */
        fun clickAudioPlay(clickItem: String) {
            val params = hashMapOf<String, Any?>()
            params["click_item"] = clickItem
            params["current_page"] = AppLogger.currentPage
            OneTrack2.trackStatKey(StatKey.audio_play_click, allParams = true, mediaParams = true, tabParams = true, params = params)
        }

        /**
         * Sends h5_pay_method_show with premium keys and optional product keys, plus all, media
         * and tab context.
         */
        @JvmStatic
        fun showH5PayMethod(premiumType: String, fromSource: String, productId: String?, productName: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["premium_type"] = premiumType
            params["from_source"] = fromSource
            if (productId != null) {
                params["product_id"] = productId
            }
            if (productName != null) {
                params["product_name"] = productName
            }
            OneTrack2.trackStatKey(StatKey.h5_pay_method_show, allParams = true, mediaParams = true, tabParams = true, params = params)
        }

        /**
         * Sends one MUSIC_RANK event for each pair, so an empty list sends nothing.
         */
        @JvmStatic
        fun showMusicOrder(orderList: List<Pair<String, Number>>) {
            for (pair in orderList) {
                val (tabName, order) = pair
                val params: MutableMap<String, Any?> = HashMap()
                params["page_name"] = "music_order"
                params["cp_name"] = tabName
                // toInt truncates non-integer numbers, e.g. 2.7 becomes 2.
                params["item_position"] = order.toInt()
                OneTrack2.trackStatKey(StatKey.MUSIC_RANK, params = params)
            }
        }

        /**
         * Sends the bind state as the string "1" or "0", not as a boolean.
         */
        @JvmStatic
        fun trackThirdBinding(isBind: Boolean, cpName: String) {
            val params = hashMapOf<String, Any?>()
            params["bind_status"] = if (isBind) "1" else "0"
            params["cp_name"] = cpName
            OneTrack2.trackStatKey(StatKey.THIRD_BINDING_CLICK, params = params)
        }

        /**
         * Passes the caller's map through unchanged with the global store params.
         */
        fun showStartTask(attributes: Map<String, Any?>) {
            OneTrack2.trackStatKey(StatKey.start_config_launch, params = attributes)
        }

        /**
         * Reports the page and the URL a web view intercepted.
         */
        @JvmStatic
        fun trackWevIntercept(pageName: String, interceptedUrl: String) {
            val params = hashMapOf<String, Any?>(
                "page_name" to pageName,
                "intercepted_url" to interceptedUrl
            )
            OneTrack2.trackStatKey(StatKey.web_intercept, params = params)
        }

        /**
         * Sends DIALOG_SHOW for the add-music dialog with fixed id, type and source; null album
         * fields become "" and are then filtered out.
         */
        @JvmStatic
        fun showAddMusicDialog(albumId: String?, albumName: String?, cpName: String?) {
            val params = hashMapOf<String, String?>(
                "dialog_id" to "12.20",
                "dialog_type" to "add_music_popup",
                "from_source" to "music_playlist",
                "album_id" to (albumId ?: ""),
                "album_name" to (albumName ?: ""),
                "cp_name" to (cpName ?: "")
            )
            // Dropping "" values means a missing album id, name or cp name leaves its key out of
            // the event.
            OneTrack2.trackStatKey(StatKey.DIALOG_SHOW, params = params.filterValues { it != null && it != "" })
        }


        /**
         * Click twin of showAddMusicDialog; a null button name is also dropped.
         */
        @JvmStatic
        fun clickAddMusicDialog(albumId: String?, albumName: String?, cpName: String?, btnName: String?) {
            val params = hashMapOf<String, String?>(
                "dialog_id" to "12.20",
                "dialog_type" to "add_music_popup",
                "from_source" to "music_playlist",
                "album_id" to (albumId ?: ""),
                "album_name" to (albumName ?: ""),
                "cp_name" to (cpName ?: ""),
                "btn_name" to (btnName ?: "")
            )
            OneTrack2.trackStatKey(StatKey.DIALOG_CLICK, params = params.filterValues { it != null && it != "" })
        }

        /**
         * Passes the caller's map through unchanged with the global store params.
         */
        fun trackAppStartupType(attributes: Map<String, Any?>) {
            OneTrack2.trackStatKey(StatKey.app_cold_start, params = attributes)
        }

        /**
         * Reflects consent seen by trackAppStart, unless disableStats has run since.
         */
        @JvmStatic
        fun isStatsEnabled(): Boolean = statsEnabled

        /**
         * Only clears the flag; it does not stop any of the tracking calls in this file.
         */
        @JvmStatic
        fun disableStats() {
            statsEnabled = false
        }

        /**
         * Sends audio_pay with the status code, premium type and order id.
         */
        @JvmStatic
        fun clickAudioPay(status_code: Int, premiumType: String, premiumOrderId: String) {
            val params = hashMapOf(
                    "status_code" to status_code,
                    "premium_type" to premiumType,
                    "premium_order_id" to premiumOrderId
            )
            OneTrack2.trackStatKey(StatKey.audio_pay, params = params)
        }

        /**
         * Sends item_show for one album inside a block: card keys first, then album keys from the
         * pair.
         */
        @JvmStatic
        fun showAlbumInBlock(card: JalbeRen.Block, album: Pair<Long, Any>) {
            val params = hashMapOf<String, Any?>()
            params["operation_type"] = "item"
            // Card position is 1-based here, e.g. cardPosition 0 is sent as 1.
            params.putAll(buildTrackParams(card, card.cardPosition+1))
            // album.first is used as given; a Block or TrackCard in album.second would replace the
            // card keys above.
            params.putAll(buildTrackParams(album.second, album.first.toInt()))
            OneTrack2.trackStatKey(StatKey.item_show, tabParams = true, params = params)
        }

        /**
         * Stores the block and album as current context and sends item_click for the album with
         * tab and all params.
         */
        @JvmStatic
        fun clickAlbumInBlock(card: JalbeRen.Block, album: Pair<Long, Any>) {
            TrackingParams.fillCardParams(card)
            // The stored and sent album position is first + 1, e.g. 0 becomes 1, while
            // showAlbumInBlock sends first unchanged.
            TrackingParams.fillAlbumParams(album.first.toInt()+1, album.second)
            val params = buildTrackParams(album.second, album.first.toInt()+1)
            params["operation_type"] = "item"
            OneTrack2.trackStatKey(StatKey.item_click, tabParams=true, allParams = true, params=params)
        }

        /**
         * Sends album_playlist_fiction_click; null album id or cp name are dropped.
         */
        @JvmStatic
        fun showAlbumFictionPlaylist(clickLocation: String, albumId: String?, cpName: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["click_location"] = clickLocation
            params["album_id"] = albumId
            params["cp_name"] = cpName
            OneTrack2.trackStatKey(StatKey.album_playlist_fiction_click, params = params.filterValues { it != null })
        }

        /**
         * Reports that the play bar was shown on a page.
         */
        @JvmStatic
        fun showPlaybar(pageName: String) {
            val params = hashMapOf<String, Any?>()
            params["page_name"] = pageName
            OneTrack2.trackStatKey(StatKey.playbar_show, params = params)
        }

        /**
         * Reports a play bar click with page and location.
         */
        @JvmStatic
        fun clickPlaybar(pageName: String, location: String) {
            val params = hashMapOf<String, Any?>()
            params["page_name"] = pageName
            params["click_location"] = location
            OneTrack2.trackStatKey(StatKey.playbar_click, params = params)
        }

        /**
         * Sends SPLASH_LOAD with load outcome and timing, and logs the same map.
         */
        fun trackSplashLoad(
            splashId: String,
            is_success: Boolean,
            duration_ms: Long,
            is_timeout: Boolean,
            error_code: String?,
            track_key: String?,
            posId: String?,
            startType: String?
        ) {
            val data = HashMap<String, Any>()
            data.apply {
                put("splash_id", splashId)
                // Booleans are sent as 1 or 0, e.g. a timed-out failure gives is_success 0 and
                // is_timeout 1.
                put("is_success", if (is_success) 1 else 0)
                put("duration_ms", duration_ms)
                put("is_timeout", if (is_timeout) 1 else 0)
                // Optional strings are added only when non-null and non-empty, so an empty value
                // leaves the key out.
                track_key?.takeIf { it.isNotEmpty() }?.let { put("track_key", it) }
                error_code?.takeIf { it.isNotEmpty() }?.let { put("error_code", it) }
                posId?.takeIf { it.isNotEmpty() }?.let { put("posId", it) }
                startType?.takeIf { it.isNotEmpty() }?.let { put("start_type", it) }
            }
            // The log line shows the map before OneTrack2 adds store params.
            Logger3.info("[StatsUtil] trackSplashLoad params=%s", GsonUtil.toJson2(data))
            OneTrack2.trackStatKey(StatKey.SPLASH_LOAD, params = data)
        }

        /**
         * Sends SPLASH_SHOW with the splash id and the optional strings that are non-empty.
         */
        fun trackSplashShow(
            splashId: String,
            track_key: String? = null,
            posId: String? = null,
            startType: String? = null
        ) {
            val data = HashMap<String, Any>()
            data.apply {
                put("splash_id", splashId)
                track_key?.takeIf { it.isNotEmpty() }?.let { put("track_key", it) }
                posId?.takeIf { it.isNotEmpty() }?.let { put("posId", it) }
                startType?.takeIf { it.isNotEmpty() }?.let { put("start_type", it) }
            }
            Logger3.info("[StatsUtil] trackSplashShow params=%s", GsonUtil.toJson2(data))
            OneTrack2.trackStatKey(StatKey.SPLASH_SHOW, params = data)
        }

        /**
         * Sends SPLASH_CLICK with splash id, button and optional keys; no default follows btnName,
         * so callers name later arguments.
         */
        fun trackSplashClick(
            splashId: String,
            track_key: String? = null,
            btnName: String,
            second: Long? = null,
            posId: String? = null,
            startType: String? = null
        ) {
            val data = HashMap<String, Any>()
            data.apply {
                put("splash_id", splashId)
                put("btn_name", btnName)
                track_key?.takeIf { it.isNotEmpty() }?.let { put("track_key", it) }
                // click_second is added for any non-null value, including 0.
                second?.let { put("click_second", it) }
                posId?.takeIf { it.isNotEmpty() }?.let { put("posId", it) }
                startType?.takeIf { it.isNotEmpty() }?.let { put("start_type", it) }
            }
            Logger3.info("[StatsUtil] trackSplashClick params=%s", GsonUtil.toJson2(data))
            OneTrack2.trackStatKey(StatKey.SPLASH_CLICK, params = data)
        }


    }

    /**
     * Holds the current VIP page context between setter calls; values stay until overwritten, so a
     * later report can carry fields from an earlier page.
     */
    object VipPageStats{
        private var pageId: String? = null
        private var premiumType: String? = null
        private var fromSource: String? = null
        private var vipPageType: String?  = null
        /**
         * Drops null and empty values, so a field never set leaves its key out of the report.
         */
        fun toNonEmptyMap(): Map<String, String?> {
            return mapOf(
                    "page_id" to pageId,
                    "premium_type" to premiumType,
                    "from_source" to fromSource,
                    "vippage_type" to vipPageType) .filterNot { it.value.isNullOrEmpty() }
        }

        fun setPageId(value: String?) {
            pageId = value
        }

        fun setFromSource(value: String?) {
            fromSource = value
        }

        fun setPremiumType(value: String?) {
            premiumType = value
        }

        fun setVipPageType(value: String?) {
            vipPageType = value
        }

        /**
         * Derives a page type from the current SKU price page, checking "union" before "qq" and
         * "miaudio"; e.g. a value containing both "union" and "qq" gives union_vip_page. No match
         * gives "". It only returns the value; callers pass it to setVipPageType.
         */
        fun resolveVipPageType(): String {
            val skuPageType = SKUViewModel.curPricePage.second
            // contains is case-sensitive, so "UNION" would not match.
            return if (skuPageType.contains("union")) {
                "union_vip_page"
            } else if (skuPageType.contains("qq")) {
                "single_vip_page"
            } else if (skuPageType.contains("miaudio")) {
                "audio_vip_page"
            } else {
                ""
            }
        }

        /**
         * Sends enter_vip_page_lub with the stored VIP fields, an account bind flag and every
         * context group.
         */
        fun reportEnterVipPage() {
            val params = mutableMapOf<String, Any?>()
            params.putAll(toNonEmptyMap())
            // The bind flag is "1" when CpAccountManager reports that account as valid, otherwise
            // "0".
            params["qq_music_bind"] = if (CpAccountManager.isAccountValid("qqMusic")) "1" else "0"
            // storeParams is passed explicitly true although it is already the default.
            OneTrack2.trackStatKey(StatKey.enter_vip_page_lub, storeParams = true, tabParams = true, allParams = true, mediaParams = true, params = params)
        }
    }



    /**
     * Sends events through Analytics.track, merging up to five parameter sources in a fixed order;
     * a developer preference switches to the sampling and logging path in trackEvent.
     */
    object OneTrack2 {
        /**
         * Keys here are removed from explicit params before merging, so they never reach Analytics
         * through params.
         */
        private val excludedKeys: Set<String> = setOf("is_contain_media_position")
        /**
         * The tag is the simple class name, OneTrack2.
         */
        private val logger = Logger3.forTag(OneTrack2::class.java.getSimpleName()).build()

        /**
         * Verification mode: every event and parameter is sampled, and the outcome
         * is appended to the developer verification log.
         */
        @JvmStatic
        fun trackEvent(
            event: String, storeParams: Boolean, tabParams: Boolean,
            allParams: Boolean, mediaParams: Boolean, params: Map<*, *>?
        ) {
            // actualParams collects sampled keys and skippedParams the rest; both go to the
            // verification log.
            val actualParams = HashMap<String, Any?>()
            val skippedParams = HashMap<String, Any?>()
            // Each key gets its own sample draw, so one event can report some keys and skip
            // others.
            fun appendParams(map: Map<String, Any?>?) {
                if (map == null) return
                for (entry in map.entries) {
                    // A later source only replaces an earlier value when its own key is sampled;
                    // e.g. a skipped explicit key leaves an earlier tab value of the same name in
                    // actualParams.
                    if (isParamSampled()) {
                        actualParams[entry.key] = entry.value
                    } else {
                        skippedParams[entry.key] = entry.value
                    }
                }
            }
            // Sources are merged in the same order as trackEventName: store, tab, all, media,
            // explicit.
            if (storeParams) {
                appendParams(StatsConfig.params)
            }
            if (tabParams) {
                appendParams(TrackingParams.getTabParams())
            }
            if (allParams) {
                appendParams(TrackingParams.getAllParams())
            }
            if (mediaParams) {
                val song = PlayerManager.getInstance().playingSong
                val songMediaParams = TrackingParams.getMediaParams(song)
                // media_position is the larger of episodesNum and the 1-based list position, e.g.
                // episodesNum 0 and srcPositionInList 4 give 5.
                if (song != null){
                    songMediaParams["media_position"] = maxOf(song.episodesNum, song.srcPositionInList+1)
                }
                appendParams(songMediaParams)
            }
            // Explicit keys are cast to String, so a non-String key throws ClassCastException.
            if (params != null) {
                val trackParams = mutableMapOf<String, Any?>()
                for (entry in params) {
                    val key = entry.key as String
                    if (!excludedKeys.contains(key)) {
                        trackParams[key] = entry.value
                    }
                }
                appendParams(trackParams)
            }
            // One event-level draw decides whether Analytics gets the event; the log is written
            // either way.
            val shouldReport = isEventSampled()
            if (shouldReport) {
                for (entry in actualParams) {
                    actualParams[entry.key] = entry.value
                }
                Analytics.track(event, actualParams)
                logger.debug("oneTrack event: %s, attributes: %s", event, GsonUtil.toJson2(actualParams))
            }
            // Skipped keys are logged only for events that were reported; an unreported event is
            // logged by name alone.
            saveVerifyLog(event, actualParams, skippedParams, shouldReport)
        }

        /**
         * Appends one entry to a string preference; it grows with each event until clearVerifyData
         * empties it.
         */
        private fun saveVerifyLog(
            event: String,
            actualParams: Map<String, Any?>?,
            skippedParams: Map<String, Any?>?,
            shouldReport: Boolean
        ) {
            // Reported events add the event name, a marker and both maps as JSON; unreported ones
            // add the name and a different marker.
            if (shouldReport) {
                // Read-then-write without locking, so two events logged at once can lose an entry.
                val save =
                    PreferenceUtils.getString2(
                        MicoApplication.globalContext.applicationContext,
                        "dev_setting_verify_save_data",
                        "\n"
                    ) + "\n\n$event 已上报" +
                            "\n\n上报参数：\n" + GsonUtil.toJson2(actualParams ?: HashMap<String, Any?>()) +
                            "\n\n未上报参数：\n" + GsonUtil.toJson2(skippedParams ?: HashMap<String, Any?>())
                PreferenceUtils.putString2(
                    MicoApplication.globalContext.applicationContext,
                    "dev_setting_verify_save_data",
                    save
                )
            } else {
                // The default "\n" is used when the preference has never been written.
                PreferenceUtils.putString2(
                    MicoApplication.globalContext.applicationContext,
                    "dev_setting_verify_save_data", PreferenceUtils.getString2(
                        MicoApplication.globalContext.applicationContext,
                        "dev_setting_verify_save_data",
                        "\n"
                    ) + "\n\n$event 未上报"
                )
            }
        }

        /**
         * Read from preferences on each access, so toggling the switch affects the next event
         * without a restart.
         */
        private val isVerifyEnabled: Boolean
            get() = PreferenceUtils.getBoolean2(
                MicoApplication.globalContext.applicationContext,
                "dev_setting_verify_open_track_switcher", false
            )

        /**
         * Entry point for events with a StatKey; resolves the event name and forwards every flag
         * unchanged.
         */
        @JvmStatic
        fun trackStatKey(
            event: StatKey,
            storeParams: Boolean = true,
            tabParams: Boolean = false,
            allParams: Boolean = false,
            mediaParams: Boolean = false,
            params: Map<*, *>? = null
        ) {
            // The sent name is StatKey.key, not the enum name.
            val eventName = event.key
            trackEventName(eventName, storeParams, tabParams, allParams, mediaParams, params)
        }

        /**
         * Merges the chosen sources and sends the event; by default only the global store params
         * are added.
         */
        @JvmStatic
        fun trackEventName(
            event: String,
            storeParams: Boolean = true,
            tabParams: Boolean = false,
            allParams: Boolean = false,
            mediaParams: Boolean = false,
            params: Map<*, *>? = null
        ) {
            // In verification mode the whole event goes through trackEvent and this path is
            // skipped.
            if (isVerifyEnabled) {
                trackEvent(event, storeParams, tabParams, allParams, mediaParams, params)
                return
            }

            // Later sources overwrite earlier ones on the same key, so explicit params win, then
            // media, all, tab and store params in that order.
            val oneTrackParams = HashMap<String, Any?>()
            // StatsConfig.params is read on every call, so changes there show up in the next
            // event.
            if (storeParams) {
                for (entry in StatsConfig.params) {
                    oneTrackParams[entry.key] = entry.value
                }
            }
            if (tabParams) {
                for (entry in TrackingParams.getTabParams()) {
                    oneTrackParams[entry.key] = entry.value
                }
            }
            if (allParams) {
                val logAllParams = TrackingParams.getAllParams()
                for (entry in logAllParams) {
                    oneTrackParams[entry.key] = entry.value
                }
            }
            if (mediaParams) {
                val song = PlayerManager.getInstance().playingSong
                val songMediaParams = TrackingParams.getMediaParams(song)
                // With no playing song, getMediaParams gets null and no media_position is added
                // here.
                if (song != null){
                    songMediaParams["media_position"] = maxOf(song.episodesNum, song.srcPositionInList+1)
                }
                for (entry in songMediaParams) {
                    oneTrackParams[entry.key] = entry.value
                }
            }
            // Keys are cast to String as in trackEvent, and excluded keys are skipped.
            if (params != null) {
                val trackParams = mutableMapOf<String, Any?>()
                for (entry in params) {
                    val key = entry.key as String
                    if (!excludedKeys.contains(key)) {
                        trackParams[key] = entry.value
                    }
                }
                for (entry in trackParams) {
                    oneTrackParams[entry.key] = entry.value
                }
            }

            for (entry in oneTrackParams) {
                oneTrackParams[entry.key] = entry.value
            }
            // The debug log names the event only; trackEvent logs the attributes as well.
            Analytics.track(event, oneTrackParams)
            logger.debug("oneTrack event: %s", event)
        }

        /**
         * Empties the verification log only while verification mode is on; otherwise the stored
         * log is left as it is.
         */
        fun clearVerifyData() {
            if (isVerifyEnabled) {
                PreferenceUtils.putString2(
                    MicoApplication.globalContext.applicationContext,
                    "dev_setting_verify_save_data",
                    ""
                )
            }
        }

        // 采样
        private fun isEventSampled(): Boolean {
            // Without the event switch every event is reported; the percentage below only applies
            // when it is on.
            val appContext = MicoApplication.globalContext.applicationContext
            // The switch defaults to false, so sampling is off until a developer turns it on.
            if (!PreferenceUtils.getBoolean2(
                    appContext,
                    "dev_setting_verify_open_track_event_switcher",
                    false
                )
            ) {
                return true
            }
            // The seekbar value is a percentage. 100 gives probability 1.0, and since nextDouble() is
            // below 1.0 the event is always reported. 0 never reports, and 50 reports about half
            // the events.
            val probability = PreferenceUtils.getInt2(
                appContext,
                "dev_setting_verify_open_track_event_seekbar",
                100
            ) / 100.0
            return Random.nextDouble() < probability
        }

        /**
         * Same percentage scheme as isEventSampled, but called once per key, so with 50 each key
         * is kept about half the time on its own draw.
         */
        private fun isParamSampled(): Boolean {
            val appContext = MicoApplication.globalContext.applicationContext
            if (!PreferenceUtils.getBoolean2(
                    appContext,
                    "dev_setting_verify_open_track_params_switcher",
                    false
                )
            ) {
                return true
            }
            // The default of 100 keeps every key when no percentage is stored.
            val probability = PreferenceUtils.getInt2(
                appContext,
                "dev_setting_verify_open_track_params_seekbar",
                100
            ) / 100.0
            // Random.nextDouble() is uniform in [0, 1), so 0 never keeps a key and 100 always
            // does.
            return Random.nextDouble() < probability
        }
    }

}
