/*
 * Connects a Flutter search page to native player, popup and statistics calls. Flutter sends
 * actions through onDataEvent, which turns map payloads into Music.Song or Music.Station objects
 * with a Gson round trip and then calls MicoServices; track events go through onTrackEvent to
 * statsManager. The id of the item now playing is kept in currentMusicId. Two paths update it:
 * playingListener, which is passed to each play call, and onTrack, which only runs while the page
 * is registered between onPageShow and onPageHide or onPagePop. Each change is sent back to
 * Flutter as a playingCallback event. Showing the page also schedules the soft keyboard, and
 * hiding or popping it cancels that.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.xiaomi.mico.api.dialog.INetworkGuideInterceptor
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.player.OnPlayingListener
import com.xiaomi.mico.api.player.OnTrackListener
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import com.xiaomi.mico.ui.widget.OpenQQMusicVipPopupView
import com.xiaomi.smarthome.component.VelvaVioRouter
import app.diagnostics.LogChannels
import media.MediaTypeUtil
import account2.MicoServices

class SearchPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>,
) : BasePageProxy(context, channelName, arguments), OnTrackListener {

    /**
     * Both deserializers share this one Gson instance.
     */
    private val gson = Gson()
    /**
     * Runs the delayed keyboard task on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending keyboard task so cancelShowKeyboard can remove it; it is null when nothing
     * is scheduled.
     */
    private var showKeyboardTask: Runnable? = null
    /**
     * This is the last id sent to Flutter. It stays null until the first update, and it is
     * compared against to skip restarting the item already playing.
     */
    private var currentMusicId: String? = null

    fun isBackNavigationBlocked(): Boolean = false

    override fun isHiddenByDefault(): Boolean = true

    /**
     * Passed to playDynamicSongList and processStation; its source argument is taken as the new
     * music id.
     */
    private val playingListener = OnPlayingListener { source, _ ->
        updatePlayingMusicId(source)
    }

    /**
     * Dispatches on the string under "action"; a missing or non-string action reaches the else
     * branch and is only logged.
     */
    override fun onDataEvent(args: Map<String, Any?>) {
        when (args["action"] as? String) {
            "displayPlayer" -> showPlayer()
            "addToChannel" -> addSongToChannel(args)
            "playSongs" -> playSongs(args)
            "playStation" -> playStation(args)
            "showVipPopup" -> showVipPopup(args)
            "showNetworkGuide" -> showNetworkGuide()
            "setPlayerBarVisible" -> setPlayerBarVisible(args)
            else -> LogChannels.warn("SearchPageProxy unknown action: ${args["action"]}")
        }
    }

    private fun showPlayer() {
        MicoServices.openPlayer(context)
    }

    private fun addSongToChannel(args: Map<String, Any?>) {
        val song = deserializeSong(args["song"])
        if (song != null) {
            MicoServices.musicHelperApi.addToChannel(context, song)
        }
    }

    private fun playSongs(args: Map<String, Any?>) {
        // A missing or non-list "songs" entry aborts the call. Entries that fail to deserialize
        // are dropped, and the rest still play.
        val songsRaw = args["songs"] as? List<*> ?: return
        val playIndex = (args["playIndex"] as? Number)?.toInt() ?: 0
        val songs = songsRaw.mapNotNull { deserializeSong(it) }
        if (songs.isEmpty()) return

        // Clamps the index into the list. With 3 songs, a playIndex of 7 plays index 2 and -1
        // plays index 0.
        val targetIndex = playIndex.coerceIn(0, songs.lastIndex)
        val targetSong = songs[targetIndex]

        // The song is already playing: just open the player
        if (currentMusicId != null &&
            MicoServices.musicHelperApi.getID(targetSong) == currentMusicId
        ) {
            MicoServices.openPlayer(context)
            return
        }

        // The popup call comes before the isPlayable check, so it runs even when the song is not
        // played.
        OpenQQMusicVipPopupView.showPlaylistVipPopup(targetSong, context)
        if (targetSong.isPlayable) {
            MicoServices.musicHelperApi.playDynamicSongList(
                songs,
                targetIndex,
                playingListener
            )
        }
    }

    private fun playStation(args: Map<String, Any?>) {
        val stationRaw = args["station"] as? Map<*, *> ?: return
        // Stops without any message when the station entry is absent or cannot be deserialized.
        val station = deserializeStation(stationRaw) ?: return

        if (currentMusicId != null &&
            MicoServices.musicHelperApi.getID(station) == currentMusicId
        ) {
            MicoServices.openPlayer(context)
            return
        }

        MicoServices.musicHelperApi.processStation(
            context,
            Uri.parse("mico://search/station?opaque=false"),
            station,
            playingListener
        )
    }

    private fun showVipPopup(args: Map<String, Any?>) {
        val song = deserializeSong(args["song"]) ?: return
        OpenQQMusicVipPopupView.showPlaylistVipPopup(song, context)
    }

    private fun showNetworkGuide() {
        // Needs an Activity to intercept. With any other context, or when the router returns no
        // service, nothing happens.
        val activity = context as? Activity ?: return
        VelvaVioRouter.getService(
            INetworkGuideInterceptor::class.java,
            "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor"
        )?.intercept(activity)
    }

    private fun setPlayerBarVisible(args: Map<String, Any?>) {
        // A missing or non-Boolean "visible" value is ignored; otherwise the value goes to
        // setHiddenOverride unchanged.
        val visible = args["visible"] as? Boolean ?: return
        setHiddenOverride(visible)
    }

    private fun updatePlayingMusicId(source: String?) {
        // A null source is stored as an empty string. An unchanged id returns early, so repeated
        // reports of the same track send only one playingCallback.
        val newMusicId = source ?: ""
        if (newMusicId == currentMusicId) return
        currentMusicId = newMusicId
        sendDataEvent(mapOf("action" to "playingCallback", "musicId" to currentMusicId))
    }

    override fun onTrackEvent(args: Map<String, Any?>) {
        // The name is read through toString, so non-string values are accepted; a null or empty
        // name is logged and the event is dropped.
        val eventName = args["eventName"]?.toString().orEmpty()
        if (eventName.isEmpty()) {
            LogChannels.warn("SearchPageProxy trackEvent missing eventName: $args")
            return
        }
        // Keep only entries with String keys, then drop null values
        val params = (args["eventParams"] as? Map<*, *>)
            ?.filterKeys { it is String }
            ?.mapKeys { it.key as String }
            ?.mapValues { it.value }
            .orEmpty()
        MicoServices.statsManager.track(
            eventName,
            params = params.filterValues { it != null }
        )
    }

    /**
     * Player status updates received as an OnTrackListener pass through the same change check as
     * playingListener.
     */
    override fun onTrack(playerStatus: PlayerStatus) {
        updatePlayingMusicId(MediaTypeUtil.getMusicId(playerStatus))
    }

    /**
     * Serializes the map to JSON and parses that into Music.Song. Non-map input returns null, and
     * a parse error is logged and also returns null.
     */
    private fun deserializeSong(raw: Any?): Music.Song? {
        val map = raw as? Map<*, *> ?: return null
        return try {
            gson.fromJson(gson.toJson(map), Music.Song::class.java)
        } catch (e: Exception) {
            LogChannels.error("SearchPageProxy deserializeSong failed", e)
            null
        }
    }

    private fun deserializeStation(map: Map<*, *>): Music.Station? {
        return try {
            gson.fromJson(gson.toJson(map), Music.Station::class.java)
        } catch (e: Exception) {
            LogChannels.error("SearchPageProxy deserializeStation failed", e)
            null
        }
    }

    /**
     * Cancels any earlier task first, so at most one is pending. After 500 ms the task checks that
     * the context is a FlutterHostActivity that is neither destroyed nor finishing. It then shows
     * the keyboard on the first fragment's view, or on the window's decor view when there is no
     * fragment view.
     */
    private fun showKeyboardDelayed() {
        cancelShowKeyboard()
        val task = Runnable {
            val host = context as? FlutterHostActivity ?: return@Runnable
            if (host.isDestroyed || host.isFinishing) return@Runnable
            val imm = host.getSystemService(Context.INPUT_METHOD_SERVICE)
                as? InputMethodManager ?: return@Runnable
            val targetView = host.supportFragmentManager.fragments.firstOrNull()?.view
                ?: host.window.decorView
            imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT)
        }
        showKeyboardTask = task
        mainHandler.postDelayed(task, 500)
    }

    private fun cancelShowKeyboard() {
        showKeyboardTask?.let { mainHandler.removeCallbacks(it) }
        showKeyboardTask = null
    }

    override fun onPageShow() {
        super.onPageShow()
        // Registering here and unregistering on hide or pop means onTrack updates arrive only
        // while the page is shown.
        MicoServices.playerStatusTrackService.register(this)
        showKeyboardDelayed()
    }

    override fun onPageHide() {
        super.onPageHide()
        cancelShowKeyboard()
        MicoServices.playerStatusTrackService.unregister(this)
    }

    override fun onPagePop() {
        // Does the same cleanup as onPageHide, so a pop removes the keyboard task and the listener
        // by itself.
        cancelShowKeyboard()
        MicoServices.playerStatusTrackService.unregister(this)
        super.onPagePop()
    }

    companion object
}
