/*
 * Connects a Flutter audio page to native player, purchase, VIP and stats services. Flutter
 * messages enter through onDataEvent, which reads the name from "eventName" and the payload
 * through toEventParams, then dispatches to one handler per event. Results flow back through
 * sendDataEvent maps that carry their own "eventName". Several pieces of state link separate
 * calls. The station stored by handlePopHalfScreenPage is later used by onShowStationAlbum.
 * pendingPaySuccess is set by markPaidRunnable and delivered on the next onPageShow.
 * playSuccessSent and lastAudioId suppress repeated playSuccess events. The track listener is
 * registered on each show and unregistered on pop.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.account.GsonProvider
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import account2.MicoServices
import media.audioId
import com.google.gson.JsonElement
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Flutter 音频页面的 Native 代理：处理 Flutter 发来的数据事件，
 * 并通过 sendDataEvent(eventName, eventParams) 回传 Native 状态。
 */
class AudioPageProxy(context: Context, channelName: String, arguments: Map<String, Any?>) :
    BasePageProxy(context, channelName, arguments), OnTrackListener {

    /**
     * Pending purchase context written by handlePopHalfScreenPage and consumed then reset by
     * onShowStationAlbum.
     */
    private var stationAction = ""
    private var station: Music.Station? = null

    /**
     * Set by markPaidRunnable while a purchase flow runs; the next onPageShow sends paySuccess and
     * clears it.
     */
    private var pendingPaySuccess = false

    fun handlesBack() = false

    override fun onPageShow() {
        super.onPageShow()
        // Reset on each show, so the first playSuccess after returning is sent even when the audio
        // id equals the last one sent.
        playSuccessSent = false
        // Registers this page as an OnTrackListener so that onTrack reaches notifyPlaySuccess;
        // onPagePop removes the registration.
        MicoServices.playerStatusTrackService.register(this)
        sendNativeConfig()

        if (pendingPaySuccess) {
            sendDataEvent(mapOf("eventName" to "paySuccess"))
            pendingPaySuccess = false
        }
    }

    override fun onPagePop() {
        super.onPagePop()
        MicoServices.playerStatusTrackService.unregister(this)
    }

    override fun onDataEvent(args: Map<String, Any?>) {
        val eventParams = args.toEventParams()
        // A missing or non-String eventName becomes "", which falls through to the logging branch.
        when (args["eventName"] as? String ?: "") {
            "showToast" -> handleShowToast(eventParams)
            "playAudio" -> handlePlayAudio(eventParams)
            "showSingleBuyView" -> handleShowSingleBuyView(eventParams)
            "gotoPay" -> handleGotoPay(eventParams)
            "gotoVip" -> handleGotoVip(eventParams)
            "showPlayer" -> handleShowPlayer(eventParams)
            "popHalfScreenPage" -> handlePopHalfScreenPage(eventParams)
            "setPlayerBarVisible" -> handleSetPlayerBarVisible(eventParams)
            else -> LogChannels.info("unknown eventName: ${args["eventName"]}")
        }
    }

    /**
     * Forwards a stats event, dropping params whose value is null or "". For example,
     * {eventName:"click", eventParams:{a:1,b:""}} is tracked as "click" with {a:1}; an empty name
     * is only logged.
     */
    override fun onTrackEvent(args: Map<String, Any?>) {
        val eventName = args["eventName"]?.toString() ?: ""
        if (eventName.isEmpty()) {
            LogChannels.info("trackEvent missing eventName: $args")
            return
        }
        val params = args.toEventParams()
        MicoServices.statsManager.track(eventName, params = params.filterValues { v -> v != null && v != "" })
    }

    private fun handleGotoPay(params: Map<String, Any?>) {
        // Does nothing unless the context is an Activity and the params deserialize into a
        // station.
        val act = context as? Activity ?: return
        val st = deserializeStation(params) ?: return
        st.mTrackFromSource = "3.1"
        // Only a Boolean true selects the single pay flow, so a string "true" takes the overall
        // purchase path, which also receives stationAction from the page arguments.
        if (params["onlyBuy"] as? Boolean == true) {
            MicoServices.audioPurchaseBridge.gotoPay(act, st, markPaidRunnable)
        } else {
            MicoServices.audioPurchaseBridge.showOverallPurchase(
                act,
                st,
                arguments?.get("stationAction")?.toString() ?: "",
                markPaidRunnable,
                refreshRunnable
            )
        }
    }

    private fun handleGotoVip(params: Map<String, Any?>) {
        val origin = arguments?.get("origin")?.toString()
        val albumName = params["albumName"]?.toString()
        // Accepts a number or a numeric string: 123.0 gives 123, "456" gives 456, and "abc" or a
        // missing key gives null.
        val cpAlbumId =
            (params["cpAlbumId"] as? Number)?.toLong() ?: params["cpAlbumId"]?.toString()
                ?.toLongOrNull()
        val audioBook = StateAudioBook(
            "radio",
            albumName,
            cpAlbumId,
            arguments?.get("id")?.toString(),
            origin
        )
        // The audio book is cached before any price page opens.
        SkuUseCase.cacheAudioBook(audioBook)
        val config = MicoServices.experimentConfigManager.getConfig(SceneCode.MI_AUDIO)
        // Experiment value 1 opens the half-screen page with "more_product", 2 opens it with
        // "one_product", and any other value opens the full audio price page.
        when (config) {
            1, 2 -> MicoServices.schemaService.handleSchema(
                context, PageRouter.halfScreenPriceUrl(
                    "memberEntrance", "miaudio",
                    if (config == 1) "more_product" else "one_product",
                    "bottom_btn_audio", null, null
                )
            )

            else -> SkuUseCase.openAudioPricePage(
                context, MicoServices.statsManager.buildTrackParams(
                    "audio_vip_page", "bottom_btn_audio"
                )
            )
        }
    }

    private fun handlePlayAudio(params: Map<String, Any?>) {
        // Returns without playing if dataSource is not a list; index defaults to 0 and sourceId
        // prefers albumId over stationId.
        val dataSource = params["dataSource"] as? List<*> ?: return
        val index = (params["index"] as? Number)?.toInt() ?: 0
        val sourceId =
            params["albumId"]?.toString() ?: params["stationId"]?.toString() ?: ""
        // Entries that are not maps or fail to deserialize are dropped; playback starts only if at
        // least one station remains, and playingListener reports success.
        deserializeStations(dataSource)?.takeIf { it.isNotEmpty() }
            ?.let { MicoServices.musicHelperApi.playStations(it, index, playingListener, sourceId, "NOT_REVERSE") }
    }

    private fun handlePopHalfScreenPage(params: Map<String, Any?>) {
        val act = context as? Activity
        val st = deserializeStation(params)
        val actionParam = arguments?.get("stationAction")?.toString() ?: ""
        // The station is remembered only when both the Activity and the station are available, yet
        // the price page below opens in every case.
        if (act != null && st != null) {
            station = st
            stationAction = actionParam
        }
        // Any style other than "one_product", including a missing one, selects "more_product".
        val style = params["style"]?.toString() ?: ""
        val price = params["price"]?.toString()
        MicoServices.schemaService.handleSchema(
            context, PageRouter.halfScreenPriceUrl(
                "memberEntrance", "miaudio",
                if (style == "one_product") "one_product" else "more_product",
                "pay_audio", null, price
            )
        )

    }

    /**
     * A missing or non-Boolean visible value leaves the override unchanged.
     */
    private fun handleSetPlayerBarVisible(params: Map<String, Any?>) {
        (params["visible"] as? Boolean)?.let { setHiddenOverride(it) }
    }

    private fun handleShowPlayer(params: Map<String, Any?>) {
        MicoServices.openPlayer(context)
        StatManger.recordCountEvent(StatKey.SHOW_PLAYER)
    }

    private fun handleShowSingleBuyView(params: Map<String, Any?>) {
        val act = context as? Activity ?: return
        // Both nested maps must deserialize; otherwise only the present keys are logged.
        val station = (params["station"] as? Map<String, Any?>)?.let { deserializeStation(it) }
        val startEpisode =
            (params["startEpisode"] as? Map<String, Any?>)?.let { deserializeStation(it) }
        if (station != null && startEpisode != null) {
            val index = (params["index"] as? Number)?.toInt() ?: 0
            val stationAction = arguments?.get("stationAction")?.toString() ?: ""
            val statParams = removeStatParams(stationAction)
            MicoServices.audioPurchaseBridge.showSingleEpisodePurchase(
                act,
                station,
                startEpisode,
                statParams,
                index,
                refreshRunnable
            )
        } else {
            LogChannels.warn("showSingleBuyView missing station/startEpisode: keys=${params.keys}")
        }
    }

    private fun handleShowToast(params: Map<String, Any?>) {
        val msg = params["message"]?.toString() ?: ""
        if (msg.isNotEmpty()) ToastUtil.showToastDefault(msg)
    }

    private fun removeStatParams(url: String): String {
        if (url.isEmpty()) return url
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.forEach { name ->
            if (name != "statParams" && !name.startsWith("key_")) {
                uri.getQueryParameters(name).forEach { value -> builder.appendQueryParameter(name, value) }
            }
        }
        return builder.build().toString()
    }

    /**
     * Sent on every onPageShow, so Flutter always receives current device, experiment and VIP
     * flags.
     */
    private fun sendNativeConfig() {
        sendDataEvent(
            mapOf(
                "eventName" to "nativeConfig",
                "eventParams" to mapOf(
                    "isXmlyCustomSoundBox" to MicoServices.micoManager.isXimalayaCustom(),
                    "miaudioSinglePointSceneCode" to MicoServices.experimentConfigManager.getConfig(SceneCode.MI_AUDIO_SINGLE_POINT),
                    "audioAlbumPurchaseSceneCode" to MicoServices.experimentConfigManager.getConfig(SceneCode.AUDIO_ALBUM_PURCHASE_PROCESS),
                    "isChildSoundBox" to MicoServices.micoManager.isCurrentMicoK03,
                    "isXiaomiVip" to MicoServices.miAudioBookApi.isMiAudioVipOpened(),
                    "isXmlyVip" to MicoServices.ximalayaApi.isXmlyVipOpened()
                )
            )
        )
    }

    /**
     * Resends only the two VIP flags that nativeConfig also carries.
     */
    private fun sendVipStatus() {
        sendDataEvent(
            mapOf(
                "eventName" to "refreshVipStatus",
                "eventParams" to mapOf(
                    "isXiaomiVip" to MicoServices.miAudioBookApi.isMiAudioVipOpened(),
                    "isXmlyVip" to MicoServices.ximalayaApi.isXmlyVipOpened()
                )
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowStationAlbum(event: MusicEvent.ShowStationAlbumEvent) {
        // Needs a station saved earlier by handlePopHalfScreenPage; without one the event is
        // ignored.
        val act = context as? Activity ?: return
        val st = station ?: return
        val actionParam = stationAction
        runWhenShown {
            MicoServices.audioPurchaseBridge.showOverallPurchase(
                act,
                st,
                actionParam,
                markPaidRunnable,
                refreshRunnable
            )
            // Cleared only after the purchase UI is launched, so a repeated event before then can
            // launch it again.
            station = null
            stationAction = ""
        }
    }

    private var lastAudioId = ""
    private var playSuccessSent = false
    /**
     * Lazily created once and reused for every playStations call, forwarding the audio id to
     * notifyPlaySuccess.
     */
    private val playingListener: OnPlayingListener by lazy {
        OnPlayingListener { audioId, _ ->
            notifyPlaySuccess(audioId)
        }
    }

    override fun onTrack(playerStatus: PlayerStatus) {
        notifyPlaySuccess(playerStatus.audioId)
    }

    private fun notifyPlaySuccess(audioId: String?) {
        val id = audioId ?: ""
        // Skips only a repeat of the same id since the last reset. For example, ids a, a, b send a
        // then b; after onPageShow, b is sent again. A null id counts as "".
        if (playSuccessSent && id == lastAudioId) return
        playSuccessSent = true
        lastAudioId = id
        sendDataEvent(
            mapOf(
                "eventName" to "playSuccess",
                "eventParams" to mapOf("audioId" to id)
            )
        )
    }

    /**
     * Given to purchase flows as their refresh callback, so that paySuccess reaches Flutter
     * through runWhenShown.
     */
    private val refreshRunnable: Runnable by lazy {
        Runnable {
            runWhenShown {
                sendDataEvent(mapOf("eventName" to "paySuccess"))
            }
        }
    }

    // 支付完成后等页面再次显示时通知 Flutter
    private val markPaidRunnable: Runnable by lazy {
        Runnable {
            pendingPaySuccess = true
        }
    }

    /**
     * Converts the map to a Gson tree and then to a Music.Station; any exception is logged and
     * yields null.
     */
    private fun deserializeStation(params: Map<String, Any?>): Music.Station? {
        return try {
            val element: JsonElement = GsonProvider.getGson().toJsonTree(params)
            GsonProvider.getGson().fromJson(element, Music.Station::class.java)
        } catch (e: Exception) {
            LogChannels.error("deserializeStation failed", e)
            null
        }
    }

    /**
     * Per-item failures already become null inside deserializeStation and are dropped by
     * mapNotNull; this catch only covers errors outside that call.
     */
    private fun deserializeStations(dataSource: List<*>): List<Music.Station>? {
        return try {
            dataSource.mapNotNull {
                (it as? Map<String, Any?>)?.let { m ->
                    deserializeStation(
                        m
                    )
                }
            }
        } catch (e: Exception) {
            LogChannels.error("deserializeStationList failed", e)
            null
        }
    }

    /**
     * Uses the nested "eventParams" map with its String keys when present; otherwise it takes
     * every top-level entry except "eventName". For example, {eventName:"showToast", message:"hi"}
     * gives {message:"hi"}.
     */
    private fun Map<String, Any?>.toEventParams(): Map<String, Any?> =
        (this["eventParams"] as? Map<String, Any?>)
            ?.entries?.filter { it.key is String }?.associate { it.key as String to it.value }
            ?: entries.filter { it.key != "eventName" }.associate { it.key to it.value }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMiAudioVip(event: OpenMiAudioVipEvent) {
        // The VIP flags are refreshed before paySuccess, so Flutter sees the new membership when
        // it handles the payment result.
        runWhenShown {
            sendVipStatus()
            sendDataEvent(mapOf("eventName" to "paySuccess"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onXimalayaAuthSuccess(event: XimalayaAuthSuccessEvent) {
        // Same order as the VIP event: status first, then paySuccess.
        runWhenShown {
            sendVipStatus()
            sendDataEvent(mapOf("eventName" to "paySuccess"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(event: GroupRefresh.PaySuccessEvent) {
        // A purchase group refresh tells Flutter only that the payment succeeded, without
        // resending VIP flags.
        runWhenShown {
            sendDataEvent(mapOf("eventName" to "paySuccess"))
        }
    }

    companion object {
    }

}
