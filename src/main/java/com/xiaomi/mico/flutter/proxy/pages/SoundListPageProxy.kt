/*
 * Bridges a Flutter sound-list page to native playback, purchase and VIP flows. onDataEvent routes
 * each incoming eventName to a handler, and results go back to Flutter through sendDataEvent as
 * playSuccess, paySuccess, refreshVipStatus and nativeConfig events. onPageShow resets play
 * reporting, registers this object for OnTrackListener callbacks, posts the native config and
 * flushes a paySuccess deferred by payCompleteCallback; onPagePop unregisters it. A station chosen
 * in handlePopHalfScreenPage is held in fields until a ShowStationAlbumEvent opens the overall
 * purchase dialog, which then clears them. EventBus handlers do their work through runWhenShown.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.app.Activity
import android.content.Context
import android.net.Uri
import account2.MicoServices
import app.account.GsonProvider
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import com.xiaomi.mico.api.experiment.SceneCode
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.player.OnPlayingListener
import com.xiaomi.mico.api.player.OnTrackListener
import com.xiaomi.mico.common.event.OpenMiAudioVipEvent
import com.xiaomi.mico.common.event.XimalayaAuthSuccessEvent
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.launch.startconfig.GroupRefresh
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.sku.SkuUseCase
import com.xiaomi.mico.sku.StateAudioBook
import media.MediaTypeUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SoundListPageProxy(context: Context, channelName: String, arguments: Map<String, Any?>) :
    BasePageProxy(context, channelName, arguments), OnTrackListener {

    /**
     * Set by payCompleteCallback instead of sending at once; the next onPageShow sends paySuccess
     * and clears it.
     */
    private var paySuccessPending = false
    /**
     * Together with stationAction, filled by handlePopHalfScreenPage and emptied by
     * showOverallPurchaseDialog, so one stashed station opens at most one dialog.
     */
    private var station: Music.Station? = null
    private var stationAction = ""

    /**
     * Lazy so the same Runnable instance is handed to every purchase call made by this page.
     */
    private val payCompleteCallback: Runnable by lazy {
        Runnable { markPaySuccessPending() }
    }

    private fun markPaySuccessPending() {
        paySuccessPending = true
    }

    /**
     * Passed to both the overall and single-episode purchase flows; when run, it sends paySuccess
     * only through runWhenShown.
     */
    private val purchaseRefreshCallback: Runnable by lazy {
        Runnable { runPurchaseRefresh() }
    }

    private fun runPurchaseRefresh() {
        runWhenShown { sendPaySuccessEvent() }
    }

    private fun sendPaySuccessEvent() {
        sendDataEvent(mapOf("eventName" to "paySuccess"))
    }

    /**
     * Reset on every page show; playSuccess is sent again only when the audio id changes.
     */
    private var playReported = false
    /**
     * Compared with the incoming id in postPlaySuccess to drop repeats.
     */
    private var lastAudioId = ""

    fun isCacheable(): Boolean = false

    /**
     * eventParams are extracted once, before dispatch, so every handler gets a String-keyed map,
     * empty when absent; unknown names are only logged.
     */
    override fun onDataEvent(args: Map<String, Any?>) {
        val eventParams = args.extractEventParams()
        when (args["eventName"] as? String) {
            "showToast" -> handleShowToast(eventParams)
            "playAudio" -> handlePlayAudio(eventParams)
            "showSingleBuyView" -> handleShowSingleBuyView(eventParams)
            "gotoPay" -> handleGotoPay(eventParams)
            "gotoVip" -> handleGotoVip(eventParams)
            "toggleCollection" -> handleToggleCollection(eventParams)
            "showPlayer" -> handleShowPlayer(eventParams)
            "popHalfScreenPage" -> handlePopHalfScreenPage(eventParams)
            "setPlayerBarVisible" -> handleSetPlayerBarVisible(eventParams)
            else -> LogChannels.flutterPageLogger.debug("unknown eventName: ${args["eventName"]}")
        }
    }

    private fun handleShowToast(params: Map<String, Any?>) {
        val message = params["message"]?.toString() ?: ""
        if (message.isNotEmpty()) {
            ToastUtil.showToastDefault(message)
        }
    }

    private fun handlePlayAudio(params: Map<String, Any?>) {
        // A dataSource that is missing or not a list ends the call without playing.
        val dataSource = params["dataSource"] as? List<*> ?: return
        val startAt = (params["index"] as? Number)?.toInt() ?: 0
        // Uses albumId if present, otherwise stationId, otherwise an empty string.
        val albumId = params["albumId"]?.toString()
            ?: (params["stationId"]?.toString() ?: "")
        // Entries that are not maps or fail to deserialize are dropped, so an all-bad list ends up
        // empty and nothing plays.
        val stations = dataSource.deserializeStationList() ?: return
        if (stations.isNotEmpty()) {
            MicoServices.musicHelperApi.playStations(stations, startAt, playingListener, albumId, "NOT_REVERSE")
        }
    }

    private fun handleGotoPay(params: Map<String, Any?>) {
        // Purchase UI needs an Activity; with any other Context the request is ignored.
        val activity = context as? Activity ?: return
        val item = params.deserializeStation() ?: return
        item.mTrackFromSource = "3.1"
        // A missing or non-Boolean onlyBuy counts as false and takes the overall purchase flow,
        // which also receives the refresh callback.
        if (params["onlyBuy"] as? Boolean ?: false) {
            MicoServices.audioPurchaseBridge.gotoPay(activity, item, payCompleteCallback)
        } else {
            // This local shadows the field and is read from the page arguments, not from the
            // station stashed by handlePopHalfScreenPage.
            val stationAction = arguments?.get("stationAction")?.toString() ?: ""
            MicoServices.audioPurchaseBridge.showOverallPurchase(
                activity, item, stationAction, payCompleteCallback, purchaseRefreshCallback
            )
        }
    }

    private fun handleGotoVip(params: Map<String, Any?>) {
        val origin = arguments?.get("origin")?.toString()
        val albumName = params["albumName"]?.toString()
        // Accepts a number or a numeric string: 12345 or "12345" both give 12345L, while "abc"
        // gives null.
        val cpAlbumId = (params["cpAlbumId"] as? Number)?.toLong()
            ?: params["cpAlbumId"]?.toString()?.toLongOrNull()
        val albumId = arguments?.get("id")?.toString()

        // The audiobook state is cached before any navigation, whichever branch below runs.
        SkuUseCase.cacheAudioBook(StateAudioBook("radio", albumName, cpAlbumId, albumId, origin))

        val config = MicoServices.experimentConfigManager.getConfig(SceneCode.MI_AUDIO)
        // Config 1 opens the half-screen price page with more_product, 2 with one_product; any
        // other value falls back to the full audio price page.
        when (config) {
            1, 2 -> {
                val url = PageRouter.halfScreenPriceUrl(
                    "memberEntrance",
                    "miaudio",
                    if (config == 1) "more_product" else "one_product",
                    "bottom_btn_audio",
                    null,
                    null
                )
                MicoServices.schemaService.handleSchema(context, url)
            }
            else -> {
                SkuUseCase.openAudioPricePage(
                    context,
                    MicoServices.statsManager.buildTrackParams("audio_vip_page", "bottom_btn_audio")
                )
            }
        }
    }

    private val playingListener: OnPlayingListener by lazy {
        OnPlayingListener { audioId, _ -> postPlaySuccess(audioId) }
    }

    /**
     * A null audio id from the player status is reported as an empty string.
     */
    override fun onTrack(playerStatus: PlayerStatus) {
        val audioId = MediaTypeUtil.getAudioId(playerStatus) ?: ""
        postPlaySuccess(audioId)
    }

    override fun onTrackEvent(args: Map<String, Any?>) {
        val eventName = args["eventName"]?.toString() ?: ""
        if (eventName.isEmpty()) {
            LogChannels.flutterPageLogger.debug("trackEvent missing eventName: $args")
            return
        }
        // Drops null and empty-string values, so eventParams {a:1, b:"", c:null} are tracked as
        // {a:1}.
        val flat = args.extractEventParams().filterValues { it != null && it != "" }

        MicoServices.statsManager.track(eventName, params = flat)
    }

    /**
     * Example: after a show, id "A" is sent, a second "A" is skipped and "B" is sent; after the
     * page is shown again, "B" is sent once more because onPageShow clears playReported.
     */
    private fun postPlaySuccess(rawAudioId: String?) {
        val audioId = rawAudioId ?: ""
        if (playReported && audioId == lastAudioId) return  // skip duplicate of same audio
        playReported = true
        lastAudioId = audioId
        sendDataEvent(mapOf("eventName" to "playSuccess", "eventParams" to mapOf("audioId" to audioId)))
    }

    /**
     * playReported is cleared before registering, so the first track callback after each show
     * reports even an unchanged audio id; a deferred paySuccess is sent after nativeConfig.
     */
    override fun onPageShow() {
        super.onPageShow()
        playReported = false
        MicoServices.playerStatusTrackService.register(this)  // start OnTrackListener callbacks
        postNativeConfig()
        if (paySuccessPending) {
            sendDataEvent(mapOf("eventName" to "paySuccess"))
            paySuccessPending = false
        }
    }

    /**
     * Stops the OnTrackListener callbacks started in onPageShow.
     */
    override fun onPagePop() {
        super.onPagePop()
        MicoServices.playerStatusTrackService.unregister(this)
    }

    private fun handleShowSingleBuyView(params: Map<String, Any?>) {
        val activity = context as? Activity ?: return
        // Both nested maps must deserialize; if either is missing or fails, only a warning with
        // the parameter keys is logged.
        val station = (params["station"] as? Map<String, Any?>)?.deserializeStation()
        val startEpisode = (params["startEpisode"] as? Map<String, Any?>)?.deserializeStation()
        if (station == null || startEpisode == null) {
            LogChannels.flutterPageLogger.warn("showSingleBuyView missing station/startEpisode: keys=${params.keys}")
            return
        }
        val index = (params["index"] as? Number)?.toInt() ?: 0
        val stationAction = arguments?.get("stationAction")?.toString() ?: ""
        MicoServices.audioPurchaseBridge.showSingleEpisodePurchase(
            activity, station, startEpisode, stationAction.stripTrackingParams(), index, purchaseRefreshCallback
        )
    }

    private fun handlePopHalfScreenPage(params: Map<String, Any?>) {
        val activity = context as? Activity
        val item = params.deserializeStation()
        val stationAction = arguments?.get("stationAction")?.toString() ?: ""
        // Kept for the purchase dialog opened on ShowStationAlbumEvent
        if (activity != null && item != null) {
            station = item
            this.stationAction = stationAction
        }
        // Only the exact style "one_product" selects that product layout; any other value,
        // including none, selects more_product.
        val style = params["style"]?.toString() ?: ""
        // The price is passed on as point data in the half-screen URL and may be null.
        val pointData = params["price"]?.toString()
        val url = PageRouter.halfScreenPriceUrl(
            "memberEntrance",
            "miaudio",
            if (style == "one_product") "one_product" else "more_product",
            "pay_audio",
            null,
            pointData
        )
        MicoServices.schemaService.handleSchema(context, url)
    }

    private fun handleSetPlayerBarVisible(params: Map<String, Any?>) {
        // A missing or non-Boolean visible leaves the player bar override unchanged.
        val visible = params["visible"] as? Boolean ?: return
        setHiddenOverride(visible)
    }

    private fun handleShowPlayer(params: Map<String, Any?>) {
        MicoServices.openPlayer(context)
        StatManger.recordCountEvent(StatKey.SHOW_PLAYER)
    }

    private fun handleToggleCollection(params: Map<String, Any?>) {
        // Needs a message map with a numeric collection; the whole message map is forwarded in the
        // event.
        val message = params["message"] as? Map<String, Any?> ?: return
        val collection = (message["collection"] as? Number)?.toInt() ?: return
        LogChannels.flutterPageLogger.info("SoundListPageProxy toggleCollection: collection=$collection")
        EventBus.getDefault().post(MusicEvent.ToggleCollectionEvent(collection, message))
    }

    // ── VIP refresh ──

    private fun postVipStatus() {
        // Each post reads both VIP states fresh, so Flutter gets their values at the time of the
        // event.
        val vipFlags = mapOf(
            "isXiaomiVip" to MicoServices.miAudioBookApi.isMiAudioVipOpened(),
            "isXmlyVip" to MicoServices.ximalayaApi.isXmlyVipOpened()
        )
        sendDataEvent(mapOf("eventName" to "refreshVipStatus", "eventParams" to vipFlags))
    }


    /**
     * Called when a Mi audio VIP opening is announced: sends the VIP flags first, then paySuccess.
     */
    private fun refreshVipStatusAndPostPaySuccess() {
        postVipStatus()
        postPaySuccessEvent()
    }

    /**
     * Same two events as refreshVipStatusAndPostPaySuccess, used after Ximalaya authorization
     * succeeds.
     */
    private fun refreshVipStatusAndPostPaySuccessOnAuth() {
        postVipStatus()
        postPaySuccessEvent()
    }

    private fun postPaySuccessEvent() {
        sendDataEvent(mapOf("eventName" to "paySuccess"))
    }

    // ── EventBus handlers ──

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMiAudioVip(event: OpenMiAudioVipEvent) =
        runWhenShown { refreshVipStatusAndPostPaySuccess() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(event: GroupRefresh.PaySuccessEvent) =
        runWhenShown { postPaySuccessEvent() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowStationAlbum(event: MusicEvent.ShowStationAlbumEvent) {
        // Without a stashed station the event is ignored; the fields are copied into locals so the
        // deferred lambda uses the values present when the event arrived.
        val activity = context as? Activity ?: return
        val item = station ?: return
        val stationAction = stationAction
        runWhenShown { showOverallPurchaseDialog(activity, item, stationAction) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onXimalayaAuthSuccess(event: XimalayaAuthSuccessEvent) =
        runWhenShown { refreshVipStatusAndPostPaySuccessOnAuth() }

    /**
     * Clearing the stash after showing the dialog means a later ShowStationAlbumEvent does nothing
     * until another half-screen pop stores a station.
     */
    private fun showOverallPurchaseDialog(activity: Activity, station: Music.Station, stationAction: String) {
        MicoServices.audioPurchaseBridge.showOverallPurchase(
            activity, station, stationAction, payCompleteCallback, purchaseRefreshCallback
        )
        this.station = null
        this.stationAction = ""
    }

    // ── Native config ──

    private fun postNativeConfig() {
        // Sent on every page show, so Flutter gets fresh device flags, experiment configs and VIP
        // states each time the page appears.
        val params = mapOf(
            "isXmlyCustomSoundBox" to MicoServices.micoManager.isXimalayaCustom,
            "miaudioSinglePointSceneCode" to MicoServices.experimentConfigManager.getConfig(SceneCode.MI_AUDIO_SINGLE_POINT),
            "audioAlbumPurchaseSceneCode" to MicoServices.experimentConfigManager.getConfig(SceneCode.AUDIO_ALBUM_PURCHASE_PROCESS),
            "isChildSoundBox" to MicoServices.micoManager.isCurrentMicoK03,
            "isXiaomiVip" to MicoServices.miAudioBookApi.isMiAudioVipOpened(),
            "isXmlyVip" to MicoServices.ximalayaApi.isXmlyVipOpened()
        )
        sendDataEvent(mapOf("eventName" to "nativeConfig", "eventParams" to params))
    }

    // ── Extension helpers ──

    private fun Map<String, Any?>.extractEventParams(): Map<String, Any?> {
        // A missing or non-map eventParams gives an empty map, and entries whose keys are not
        // Strings are dropped.
        val eventParams = this["eventParams"] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        return eventParams.entries
            .filter { it.key is String }
            .associate { (it.key as String).to(it.value) }
    }

    /**
     * The query is rebuilt without statParams and key_ parameters, keeping repeated values:
     * x=1&statParams=s&key_id=2&y=3 becomes x=1&y=3; an empty string is returned unchanged.
     */
    private fun String.stripTrackingParams(): String {
        if (isEmpty()) return this
        val uri = Uri.parse(this)
        val builder = uri.buildUpon().clearQuery()
        for (key in uri.queryParameterNames) {
            if (key == "statParams" || key.startsWith("key_")) continue
            for (value in uri.getQueryParameters(key)) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }

    /**
     * Converts the map to a Gson tree and binds it to Music.Station; any exception is logged and
     * yields null.
     */
    private fun Map<String, Any?>.deserializeStation(): Music.Station? = try {
        GsonProvider.getGson().fromJson(
            GsonProvider.getGson().toJsonTree(this), Music.Station::class.java
        )
    } catch (e: Exception) {
        LogChannels.flutterPageLogger.error("deserializeStation failed", e)
        null
    }

    @Suppress("UNCHECKED_CAST")
    private fun List<*>.deserializeStationList(): List<Music.Station>? = try {
        mapNotNull { (it as? Map<String, Any?>)?.deserializeStation() }
    } catch (e: Exception) {
        LogChannels.flutterPageLogger.error("deserializeStationList failed", e)
        null
    }

    companion object
}
