/*
 * Bridges a Flutter song-list page to native music services. String actions arriving in
 * onDataEvent go to handlers, which convert Flutter maps into Music.Song objects and call
 * collection, playback, navigation or dialog services. Results flow back to Flutter through
 * sendDataEvent from three sources: the collection-state LiveData observed between onPagePush and
 * onPagePop, the playing listener passed to playback calls, and the player-status tracker
 * registered between onPageShow and onPageHide. The latest collection event is also kept in
 * pendingArgs and resent on the next onPageShow, while playing callbacks share lastPlayingId and
 * playingCallbackSent for deduplication.
 */
package com.xiaomi.mico.flutter.proxy.pages

import account2.MicoServices
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import app.diagnostics.LogChannels
import app.res2.StringResources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.player.OnPlayingListener
import com.xiaomi.mico.api.player.OnTrackListener
import com.xiaomi.mico.base.ProgressDialogHost
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flow.ui.support.PlaylistDisplayRepositories
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import com.xiaomi.mico.ui.widget.OpenQQMusicVipPopupView
import java.io.Serializable
import media.MediaTypeUtil

/**
 * Proxy for Flutter content list pages: handles page actions,
 * collection state changes and playing callbacks.
 */
class ContentListPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>
) : BasePageProxy(context, channelName, arguments), OnTrackListener {

    companion object {
    }

    /**
     * Read once from the construction arguments; a missing key or any non-number yields 0, and
     * onCollectionStateChanged then ignores every self-built channel because it requires
     * songListId > 0.
     */
    private val songListId: Long by lazy {
        val v = arguments["songListId"]
        when (v) {
            is Number -> v.toLong()
            else -> 0L
        }
    }

    private val gson = Gson()

    /**
     * Converts a Flutter map into a Song by writing it to JSON and parsing it back, so the map
     * keys must match the Gson field names of Music.Song. A non-map input returns null without
     * logging, a parse failure is logged and also returns null, and callers then stop with ?:
     * return.
     */
    private fun deserializeSong(raw: Any?): Music.Song? {
        if (raw !is Map<*, *>) return null
        return try {
            gson.fromJson(gson.toJson(raw), Music.Song::class.java)
        } catch (e: Exception) {
            LogChannels.flutterPageLogger.error("deserializeSong failed", e)
            null
        }
    }

    /**
     * Same JSON round trip for a whole list; the TypeToken keeps the element type so Gson builds
     * Song objects instead of plain maps.
     */
    private fun deserializeSongList(raw: List<*>): List<Music.Song>? {
        return try {
            gson.fromJson(gson.toJson(raw), object : TypeToken<List<Music.Song>>() {}.type)
        } catch (e: Exception) {
            LogChannels.flutterPageLogger.error("deserializeSongList failed", e)
            null
        }
    }

    /**
     * Holds the last event built by onCollectionStateChanged until onPageShow resends it once and
     * clears it.
     */
    private var pendingArgs: Map<String, Any?>? = null
    private var collectionStateObserver: Observer<Any?>? = null
    private val playingListener: OnPlayingListener by lazy { createPlayingListener() }
    /**
     * Together with playingCallbackSent, suppresses repeated playingCallback events for the same
     * id; see sendPlayingCallback.
     */
    private var lastPlayingId: String = ""
    private var playingCallbackSent = false
    private var progressDialogShowing = false // 跟踪加载对话框状态

    fun shouldKeepAlive(): Boolean = false

    override fun onPageShow() {
        super.onPageShow()
        // 重置播放回调锁，确保每次页面切到前台时都能重新发送播放状态
        playingCallbackSent = false
        // 页面可见时注册播放状态监听，页面不可见时取消
        MicoServices.playerStatusTrackService.register(this)
        // Resends the stored collection event so Flutter gets the latest state after returning to
        // the foreground, then clears it so it goes out only once.
        pendingArgs?.let { sendDataEvent(it) }
        pendingArgs = null
    }

    override fun onPageHide() {
        super.onPageHide()
        // 页面不可见时取消播放状态监听
        MicoServices.playerStatusTrackService.unregister(this)
    }

    override fun onPagePush() {
        super.onPagePush()
        // A repeated push is ignored by the base, so the observer is registered only once.
        if (collectionStateObserver == null) registerCollectionObserver()
    }

    /**
     * Dismisses a loading dialog still open from showLoading, then detaches the collection
     * observer before the base pop; clearing the field lets a later onPagePush register a fresh
     * observer.
     */
    override fun onPagePop() {
        // 防止 Activity 销毁导致对话框泄漏
        if (progressDialogShowing) {
            progressDialogShowing = false
            (context as? ProgressDialogHost)?.dismissProgressDialog()
        }
        collectionStateObserver?.let {
            MicoServices.musicsCollectionManagerService.getSongCollectionState().removeObserver(it)
        }
        collectionStateObserver = null
        super.onPagePop()
    }

    override fun onDataEvent(args: Map<String, Any?>) {
        val action = args["action"] as? String
        // A missing or non-string action falls to the else branch and is only logged.
        when (action) {
            "deleteSongs" -> deleteSongs(args)
            "toggleCollection" -> toggleCollection(args)
            "playSongList" -> playSongList(args)
            "showOpenVipPopup" -> showOpenVipPopup(args)
            "displayPlayer" -> displayPlayer(args)
            "addToChannel" -> addToChannel(args)
            "addSong" -> addSong()
            "channelUpdated" -> handleChannelUpdated(args)
            "showToast" -> showToast(args)
            "showLoading" -> showLoading(args)
            "hideLoading" -> hideLoading()
            "setPlayerBarVisible" -> {
                // The override changes only when visible is a real Boolean, so a missing or
                // malformed value leaves it as it was.
                val visible = args["visible"] as? Boolean
                if (visible != null) {
                    setHiddenOverride(visible)
                }
            }
            "updateQuickName" -> updateQuickName(args)
            else -> LogChannels.flutterPageLogger.warn("unknown action: ${args["action"]}")
        }
    }

    /**
     * Forwards a Flutter analytics event. Entries with non-string keys are dropped, and null or
     * empty-string values are removed, e.g. {"a":1, "b":"", 3:"x"} tracks only a=1.
     */
    override fun onTrackEvent(args: Map<String, Any?>) {
        val eventName = args["eventName"]?.toString() ?: ""
        if (eventName.isEmpty()) {
            LogChannels.flutterPageLogger.warn("trackEvent missing eventName: $args")
            return
        }
        val params = args["eventParams"] as? Map<*, *> ?: emptyMap<String, Any>()
        val eventParams = params.entries
            .filter { it.key is String }
            .associate { (it.key as String) to it.value }
            .filterValues { it != null && it != "" }
        MicoServices.getStatsManager().track(eventName, params = eventParams)
    }

    /**
     * Album id and name fall back to empty strings when the album map or its keys are absent; a
     * song that fails to convert ends the call.
     */
    private fun addToChannel(args: Map<*, *>) {
        val song = deserializeSong(args["song"]) ?: return
        val album = args["album"] as? Map<*, *>
        val albumId = album?.get("id")?.toString() ?: ""
        val albumName = album?.get("name")?.toString() ?: ""
        MicoServices.getMusicHelperApi().addToChannel(context, song, albumId, albumName)
    }

    private fun addSong() {
        MicoServices.openSearch(context)
    }

    // ── MethodChannel helpers ──

    private fun deleteSongs(args: Map<*, *>) {
        // If any of the three required fields is missing or has the wrong type, the method returns
        // without doing anything.
        val songListId = (args["songListId"] as? Number)?.toLong() ?: return
        val songListType = args["songListType"] as? String ?: return
        val songsList = args["songs"] as? List<*> ?: return

        val songs = ArrayList<Music.Song>()
        // Builds minimal songs directly from snake_case keys instead of the Gson round trip;
        // non-map items are skipped, and a missing global_id becomes 0.
        for (item in songsList) {
            val map = item as? Map<*, *> ?: continue
            val song = Music.Song()
            song.songID = (map["global_id"] as? Number)?.toLong() ?: 0
            song.origin = map["origin"] as? String ?: ""
            song.originSongID = map["origin_id"] as? String ?: ""
            song.songExtraId = map["song_extra_id"] as? String
            songs.add(song)
        }

        // No service call is made when no item was a map.
        if (songs.isEmpty()) return

        val channel = Music.Channel().apply {
            id = songListId.toString()
            this.songListType = songListType
        }
        // Passes operation code 2 to opSong. On success Flutter is told to refresh, and an update
        // result is stored on the host activity for its caller; on failure the error is logged and
        // a generic failure toast is shown.
        MicoServices.musicsCollectionManagerService.opSong(channel, songs, 2)
            .subscribe(
                { _ ->
                    // 立即通知 Flutter 刷新歌单
                    sendDataEvent(mapOf("action" to "refreshSongList"))
                    finishWithResult("update", songListId)
                },
                { e ->
                    LogChannels.flutterPageLogger.error("deleteSongs failed", e)
                    ToastUtil.showToastResId(StringResources.common_failed)
                }
            )
    }

    /**
     * Both song and collect are required. The Runnable runs when the collection service calls it
     * back and reports the new state through notifyCollectionStateChanged; when getID gives null,
     * musicId is empty and nothing is sent.
     */
    private fun toggleCollection(args: Map<*, *>) {
        val song = deserializeSong(args["song"]) ?: return
        val collect = args["collect"] as? Boolean ?: return
        val musicId = MicoServices.getMusicHelperApi().getID(song) ?: ""
        val callback = Runnable {
            notifyCollectionStateChanged(musicId, collect, song)
        }
        if (collect) {
            MicoServices.musicsCollectionManagerService.collection(song, callback)
        } else {
            MicoServices.musicsCollectionManagerService.cancelCollection(song, callback)
        }
    }

    /**
     * playIndex defaults to -1 and songListId to 0 when absent, and empty or unconvertible lists
     * return without playing. Dynamic lists are played without a list id and static ones with it;
     * both report through the shared playingListener.
     */
    private fun playSongList(args: Map<*, *>) {
        val songList = args["songList"] as? List<*> ?: return
        val playIndex = (args["playIndex"] as? Number)?.toInt() ?: -1
        val isDynamic = args["isDynamic"] as? Boolean ?: false
        val songListId = (args["songListId"] as? Number)?.toLong() ?: 0L
        val legacyList = deserializeSongList(songList) ?: return

        if (legacyList.isEmpty()) return

        if (isDynamic) {
            MicoServices.getMusicHelperApi().playDynamicSongList(legacyList, playIndex, playingListener)
        } else {
            MicoServices.getMusicHelperApi().playStaticSongList(
                songListId, legacyList, playIndex, playingListener)
        }
    }

    /**
     * The popup is shown for every song whose isRedStar is not exactly true; flagged songs get it
     * only when the app config enables the popup on the collection page.
     */
    private fun showOpenVipPopup(args: Map<*, *>) {
        val song = deserializeSong(args["song"]) ?: return
        val isRedStar = args["isRedStar"] as? Boolean
        if (isRedStar != true) {
            OpenQQMusicVipPopupView.showPlaylistVipPopup(song, context)
        } else if (MicoServices.getStartConfigService().getAppConfig()
                .isShowPopInCollectionPage()) {
            OpenQQMusicVipPopupView.showPlaylistVipPopup(song, context)
        }
    }

    private fun displayPlayer(args: Map<*, *>) {
        MicoServices.openPlayer(context)
        StatManger.recordCountEvent(StatKey.SHOW_PLAYER)
    }

    /**
     * loadToAddData runs for every op, including unknown ones, and a missing songListId is stored
     * as -1. For delete, the result is stored before finish so the caller still receives it.
     */
    private fun handleChannelUpdated(args: Map<*, *>) {
        val op = args["op"] as? String ?: return
        val songListId = (args["songListId"] as? Number)?.toLong() ?: -1L
        MicoServices.musicsCollectionManagerService.loadToAddData()
        when (op) {
            "rename" -> finishWithResult("update", songListId)
            "delete" -> {
                finishWithResult("delete", songListId)
                // The list was deleted — close the page.
                (context as? FlutterHostActivity)?.finish()
            }
        }
    }

    /**
     * Empty or missing messages show no toast.
     */
    private fun showToast(args: Map<*, *>) {
        val message = args["message"]?.toString() ?: ""
        if (message.isNotEmpty()) {
            ToastUtil.showToastDefault(message)
        }
    }

    /**
     * An empty message is passed as null. The flag is set even when the context is not a
     * ProgressDialogHost; the later dismiss calls then do nothing.
     */
    private fun showLoading(args: Map<*, *>) {
        val message = args["message"]?.toString()?.takeIf { it.isNotEmpty() }
        val cancelable = args["cancelable"] as? Boolean ?: false
        progressDialogShowing = true
        (context as? ProgressDialogHost)?.showProgressDialog(message, cancelable, null)
    }

    private fun hideLoading() {
        progressDialogShowing = false
        (context as? ProgressDialogHost)?.dismissProgressDialog()
    }

    /**
     * 接收 Flutter 更新快捷歌曲名字，写入 PlaylistDisplayRepositories。
     */
    private fun updateQuickName(args: Map<*, *>) {
        // uri and subTitle are trimmed and must both be non-empty, otherwise the update is logged
        // and dropped; the cover is optional and becomes empty when absent.
        val cache = args["quickSongCache"] as? Map<*, *>
        val uri = cache?.get("uri")?.toString()?.let { it.trim().toString() }
            .orEmpty()
        val title = cache?.get("subTitle")?.toString()?.let { it.trim().toString() }
            .orEmpty()
        if (uri.isEmpty() || title.isEmpty()) {
            LogChannels.flutterPageLogger.warn("updateQuickName missing uri or subTitle: $args")
            return
        }
        val cover = cache?.get("coverURL")?.toString()?.let { it.trim().toString() }
            .orEmpty()
        PlaylistDisplayRepositories.getRepository()
            .updatePlaylistDisplay(uri, title, cover)
    }

    // ── Collection management ──

    private fun registerCollectionObserver() {
        // observeForever does not follow the lifecycle, so onDestroy must remove this observer.
        // The state is posted untyped (Any?); its values are (song, channel, op) triples.
        collectionStateObserver = Observer { data -> onCollectionStateChanged(data as Triple<Any, Music.Channel, Int?>) }
        // The observer is removed again in onPagePop, and the field guards against registering
        // twice.
        MicoServices.musicsCollectionManagerService.getSongCollectionState()
            .observeForever(collectionStateObserver!!)
    }

    /**
     * Sends only when musicId is non-empty; cpId falls back to an empty string when the song has
     * no non-empty origin id.
     */
    private fun notifyCollectionStateChanged(musicId: String, collect: Boolean, song: Music.Song) {
        if (musicId.isNotEmpty()) {
            sendDataEvent(
                mapOf(
                    "action" to "collectionStateChanged",
                    "audioId" to musicId,
                    "collected" to !collect,
                    "cpId" to (song.originSongIDNonempty ?: "")
                )
            )
        }
    }

    /**
     * Receives every collection change, not only this page's. Love-type channels produce
     * collectionStateChanged events, and self-built channels trigger a refresh only when the
     * channel id matches this page's list, e.g. songListId 42 refreshes only for channel id "42".
     */
    private fun onCollectionStateChanged(data: Triple<Any, Music.Channel, Int?>) {
        val musicData = data.first
        val channel = data.second

        if (channel.isLoveType) {
            // 将 Any 类型强制转换为 Serializable 以获取 ID
            val musicId = MicoServices.getMusicHelperApi().getID(musicData as Serializable)
            if (musicId != null) {
                // The third value selects the state: 1 means collected and 2 means not collected.
                // Any other value, or null, ends the handler without sending.
                val collect = when (data.third) {
                    1 -> true
                    2 -> false
                    else -> return
                }
                val eventData = mapOf(
                    "action" to "collectionStateChanged",
                    "audioId" to musicId,
                    "collected" to collect,
                    "cpId" to ((musicData as? Music.Song)?.originSongIDNonempty ?: "")
                )
                // Stored as well as sent, so onPageShow can resend it.
                pendingArgs = eventData
                sendDataEvent(eventData)
            }
        } else if (channel.isSelfBuildType && channel.id == songListId.toString() && songListId > 0) {
            pendingArgs = mapOf("action" to "refreshSongList")
            sendDataEvent(mapOf("action" to "refreshSongList"))
        }
    }

    // ── Playing callback ──

    private fun createPlayingListener(): OnPlayingListener {
        return OnPlayingListener { musicId, playingSong ->
            onPlayingChanged(musicId, playingSong)
        }
    }

    /**
     * Only the id reaches Flutter; the second argument is not forwarded.
     */
    private fun onPlayingChanged(musicId: String?, playingSong: String?) {
        sendPlayingCallback(musicId)
    }

    /**
     * A null id is treated as empty. The first call after onPageShow always sends, and later calls
     * send only when the id differs from the last one sent, e.g. ids a, a, b send a and then b.
     */
    private fun sendPlayingCallback(musicId: String?) {
        val id = musicId ?: ""
        // 去重：避免 playingListener + onTrack 双重回调导致事件翻倍
        // 但 playingCallbackSent=false 表示页面刚进入前台，需要强制发送一次
        if (playingCallbackSent && id == lastPlayingId) return
        playingCallbackSent = true
        lastPlayingId = id
        sendDataEvent(mapOf("action" to "playingCallback", "musicId" to id))
    }

    // ── OnTrackListener ──

    override fun onTrack(status: PlayerStatus) {
        // Player-status updates go through the same deduplication as the playing listener, so a
        // track change reported by both sends once.
        val musicId = MediaTypeUtil.getMusicId(status)
        sendPlayingCallback(musicId)
    }

    /**
     * Stores a RESULT_OK intent with the operation and list id on the host activity without
     * closing it; nothing happens when the context is not a FlutterHostActivity.
     */
    private fun finishWithResult(operation: String, songListId: Long) {
        val resultData = Intent().apply {
            putExtra("operation", operation)
            putExtra("songList", songListId)
        }
        (context as? FlutterHostActivity)?.storeResult(Activity.RESULT_OK, resultData)
    }
}
