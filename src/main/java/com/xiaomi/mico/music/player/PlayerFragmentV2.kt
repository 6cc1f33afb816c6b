/*
 * Hosts the player screen: it sizes and loads the cover image, runs the player control bar, and
 * decides whether to show an operation bar and a station payment tab for the song PlayerManager
 * reports as playing. Both decisions run on every resume and again when bind, unbind, payment or
 * album-bought events arrive on the event buses. The payment path fetches station info, then
 * builds a payment tab view through StationDetailPaymentTabPresenter. Buy and retry clicks open
 * purchase helpers. Purchase success loops back into the same payment check. The song and station
 * fields are overwritten by each check, so the latest call wins.
 */
package com.xiaomi.mico.music.player

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.xiaomi.mico.R
import app.music2.StationHelper
import app.ui.binding2.FragmentHostBinding
import logging.Logger3
import com.xiaomi.mico.api.StationSoundListUtil
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.base.BaseVMPagerFragment
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.DensityUtils
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.widget.OverallPurchaseHelper
import com.xiaomi.mico.common.widget.PurchaseCallback
import com.xiaomi.mico.common.widget.StationPurchaseHelper
import com.xiaomi.mico.launch.startconfig.GroupRefresh
import com.xiaomi.mico.music.detail.StationDetailPaymentTabPresenter
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.opbar.PlayerOpFragment
import com.xiaomi.mico.opbar.PlayerOpViewModel
import com.xiaomi.mico.tool.embedded.activity.oauth.MiAudioBookApi
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager
import kotlinx.coroutines.launch
import eventbus.EventBus
import eventbus.GlobalEventBus

class PlayerFragmentV2 : BaseVMPagerFragment<FragmentHostBinding, PlayerViewModel>() {

    /**
     * Scoped to the host activity through createViewModel, so the same PlayerViewModel instance is
     * shared with anything else that asks the activity's provider; first access needs the fragment
     * attached.
     */
    private val viewModelLazy = lazy { 
        createViewModel(this)
    }

    override fun getViewModel(): PlayerViewModel {
        return viewModelLazy.value
    }

    /**
     * Scoped to this fragment, unlike the main ViewModel; it is assigned in onCreate, before any
     * observer or resume path can call fetchPlayerOpState or reset on it.
     */
    private lateinit var opViewModel: PlayerOpViewModel

    private var opFragment: PlayerOpFragment? = null
    /**
     * Overwritten with the playing song by both checkOpBar2 and checkPaymentTab2, then read by
     * fetchStationInfo and updatePaymentView2.
     */
    private var song: Music.Song? = null
    private var station: Music.Station? = null
    private var paymentPresenter: StationDetailPaymentTabPresenter? = null
    /**
     * Assigned by StationPaymentListener.onBuyClicked, given each refreshed station in
     * fetchStationInfo, and dismissed in onDestroy.
     */
    private var purchaseHelper: OverallPurchaseHelper? = null


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHostBinding {
        return FragmentHostBinding.inflate(inflater, container, false)
    }


    /**
     * Each collector runs while the lifecycle is at least CREATED and is cancelled when the
     * fragment is destroyed; the two sticky streams also deliver their latest event as soon as
     * collection starts.
     */
    override fun initObserve() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(GroupRefresh.BindEvent::class.java)
                    .collect { event ->
                        Logger3.tag(TAG).debug("onBindEvent() called with: event = [$event]")
                        checkOpBar2()
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(GroupRefresh.UnBindEvent::class.java)
                    .collect { event ->
                        Logger3.tag(TAG).debug("onUnbindEvent() called with: event = [$event]")
                        checkOpBar2()
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(GroupRefresh.PaySuccessEvent::class.java)
                    .collect { event ->
                        Logger3.tag(TAG).debug("onPaySuccessEvent() called with: event = [$event]")
                        checkOpBar2()
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                GlobalEventBus
                    .observeSticky(OverallPurchaseHelper.AlbumBoughtEvent::class.java)
                    .collect {
                        checkPaymentTab2()
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                GlobalEventBus
                    .observeSticky(MusicEvent.LrcSyncSuccessEvent::class.java)
                    .collect {
                        // The current seek value is reposted as a PlayerPositionEvent only while
                        // the seek bar reports its first stage; otherwise the lyric sync event is
                        // ignored.
                        if (binding.playerBar.playerControlBarProgressSeek.isInFirstStage) {
                            GlobalEventBus.post(MusicEvent.PlayerPositionEvent(binding.playerBar.playerControlBarProgressSeek.currentValue.toInt(), false))
                        }
                    }
            }
        }
    }

    override fun initViews() {
        // The cover is a square of screen width minus 72 dp, since (24 + 24) × 1.5 = 72; for
        // example, on a 1080 px wide screen where 72 dp is 216 px, the cover is 864 × 864 px.
        val imageWidth =
            DensityUtils.screenWidth(context) - DensityUtils.dpToPx(context, ((24 + 24) * 1.5).toFloat())
        val imageView = binding.imageView
        val lp = imageView.layoutParams
        lp.height = imageWidth
        lp.width = imageWidth
        imageView.layoutParams = lp
    }

    /**
     * Returns early if the fragment has no context, because resources and Glide both need one.
     */
    private fun applyCover(cover: String?) {
        val context = context
        if (context == null) {
            Logger3.log("updateCover getContext() == null")
            return
        }
        val dimensionPixelOffset = resources.getDimensionPixelOffset(2131167611)
        GlideUtils.loadRoundedImage(
            context, cover, binding.imageView, dimensionPixelOffset,
            2131232071, 2131167380, 2131167380
        )
    }

    /**
     * Public entry so other code can swap the cover URL; it goes through the same context check.
     */
    fun refreshCover(coverUrl: String?) {
        applyCover(coverUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opViewModel = ViewModelProvider(this).get(PlayerOpViewModel::class.java)
        // Only a fresh creation adds the child; after recreation the child FragmentManager
        // restores its own fragments, so adding again would stack a second PlayerOpFragment in
        // operationFrame.
        if (savedInstanceState == null) {
            opFragment = PlayerOpFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.operationFrame, opFragment!!)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open purchase dialog so it does not outlive the fragment, then drops the
        // helper.
        if (purchaseHelper != null) {
            purchaseHelper!!.dismissDialog()
            purchaseHelper = null
        }
    }

    override fun onDestroyView() {
        // Released before super so the binding is still reachable; this pairs with start() in
        // onResume.
        binding.playerBar.root.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        binding.playerBar.root.start()

        // Both checks rerun on every resume because the playing song may have changed while the
        // fragment was hidden.
        checkOpBar2()
        checkPaymentTab2()
    }

    private fun checkOpBar2() {
        Logger3.tag(TAG).debug("checkOpBar() called")
        song = PlayerManager.getInstance().playingSong
        // The op bar state is fetched only for a song that is a VIP song, a CP operation, and has
        // a non-empty origin; every other case, including no song, resets the op ViewModel.
        if (song != null && song!!.isVipSong && song!!.isCPOperation && !TextUtils.isEmpty(song!!.origin)) {
            Logger3.tag(TAG).debug("checkOpBar() called with fetchPlayerOpState")
            val songId = song!!.songID.toString()
            val from = song!!.origin
            opViewModel.fetchPlayerOpState(songId, from)
        } else {
            Logger3.tag(TAG).debug("checkOpBar() called with hideOpBar")
            opViewModel.reset()
        }
    }

    private fun checkPaymentTab2() {
        Logger3.tag(TAG).debug("checkPaymentTab() called")
        song = PlayerManager.getInstance().playingSong
        // With no playing song the content frame keeps whatever visibility it already had.
        if (song == null) {
            return
        }
        if (song!!.isStation) {
            Logger3.tag(TAG).debug("checkPaymentTab() called with getStationInfo")
            fetchStationInfo()
        } else {
            Logger3.tag(TAG).debug("checkPaymentTab() called with GONE")
            binding.contentFrame.visibility = View.GONE
        }
    }

    private fun fetchStationInfo() {
        Logger3.tag(TAG).debug("getStationInfo() called")
        if (song == null) {
            return
        }
        val stationSimple = Music.Station.Simple(0, song!!.cpAlbumId, song!!.origin, 0)
        // On success the station is stored, recorded, and rendered, and then passed to an existing
        // purchase helper so an open dialog sees fresh data; errors are only logged.
        StationSoundListUtil.getStationInfo(stationSimple, true)
            .subscribe({ station: Music.Station? ->
                Logger3.tag(TAG).debug("getStationInfo() onNext called")
                this.station = station
                StationHelper.recordAudiobookDetail(station!!, false)
                updatePaymentView2()
                purchaseHelper?.handlePurchaseResult(station)
            }) { throwable: Throwable -> Logger3.logException(throwable) }
    }

    private fun updatePaymentView2() {
        Logger3.tag(TAG).debug("updatePaymentView() called")
        // Copied into locals so the null checks hold for the rest of the method, even if the
        // fields are reassigned.
        val station = station
        val song = song
        if (station == null || song == null) {
            return
        }
        val activity = safeActivity ?: return

        // 喜马拉雅绑定免费的专辑，先隐藏掉购买按钮
        val isBind =
            XimalayaAuthManager.getInstance().isXimalayaCustomVipFree(station)
        // 视听绑定免费喜马拉雅的专辑，先隐藏掉购买按钮
        val miAudioBookBind =
            MiAudioBookApi.getInstance().isMiAudioBookVipFree(station)
        // The tab is hidden when the station is free, needs no payment, or either VIP-free check
        // passes; only a paid, unbought, unbound station gets a presenter.
        if (station.isFree || !needsPayment(station)
            || isBind
            || miAudioBookBind
        ) {
            binding.contentFrame.visibility = View.GONE
        } else {
            // A new presenter replaces the previous one on every call.
            paymentPresenter =
                StationDetailPaymentTabPresenter(activity, station, song, 1)

            val vipObservable = paymentPresenter!!.createPaymentObservable()
            vipObservable.subscribe({
                // Uses the song captured when the presenter was built; a non-station song leaves
                // the frame untouched.
                if (!song.isStation) {
                    return@subscribe
                }
                Logger3.tag(TAG).debug("vipObservable onNext called")
                val vipTab = it as StationDetailPaymentTabPresenter.BasePaymentTab
                val vipTabView: View? = vipTab.createView(context)
                // Old views are cleared before adding, so repeated refreshes show a single tab
                // instead of stacking them.
                binding.contentFrame.removeAllViews()
                binding.contentFrame.visibility = View.VISIBLE
                if (vipTabView != null) {
                    binding.contentFrame.addView(vipTabView)
                }
                paymentPresenter!!.updatePrice(station.salesPrice)
                paymentPresenter!!.setPurchaseListener(StationPaymentListener(station, this, activity, song))
            }) { throwable: Throwable -> Logger3.logException(throwable) }
        }
    }
    /**
     * For example, saleType 0 gives false whatever bought is, while saleType 1 with bought false
     * gives true.
     */
    private fun needsPayment(station: Music.Station): Boolean {
        return station.saleType > 0 && !station.bought
    }


    /**
     * Holds the fragment directly so buy and retry can set its purchase helper and re-run its
     * payment check.
     */
    class StationPaymentListener(
        private val station: Music.Station,
        private val fragment: PlayerFragmentV2,
        private val activity: FragmentActivity,
        private val song: Music.Song
    ) : StationDetailPaymentTabPresenter.PaymentTabListener {

        /**
         * Computed once, when the listener is built, and reused by both purchase paths.
         */
        private val sourceTag: String = StationHelper.buildStationUrl(station)

        override fun onBuyClicked() {
            // 播放页-有声购买-点击-按钮
            val playingSong = PlayerManager.getInstance().playingSong
            val songName = playingSong?.name ?: ""
            StatManger.recordEventWithHardware(
                StatKey.play_show_ui_click_buy,
                "audio_playing_name", songName,
                "buy_click_type", "audio_buy"
            )

            // Set on the station before it is handed to the helper, so the helper reads this
            // value.
            station.mTrackFromSource = "3.3"
            // Stored on the fragment so fetchStationInfo can forward refreshed stations to it and
            // onDestroy can dismiss it.
            fragment.purchaseHelper = OverallPurchaseHelper(activity, station, sourceTag)
            fragment.purchaseHelper!!.show()
        }

        override fun onRetry() {
            // The station is given the playing song's episode count and name before
            // StationPurchaseHelper receives it.
            station.episodesNum = song.episodesNum
            station.title = song.name
            StationPurchaseHelper(station)
                .startPurchase(activity, station, song.episodesNum,
                    sourceTag, PurchaseDialogListener(fragment))
        }

        class PurchaseDialogListener(private val fragment: PlayerFragmentV2)
            : PurchaseCallback {
            /**
             * Failure leaves the current payment tab as it is.
             */
            override fun onPurchaseFailure() {
            }

            override fun onPurchaseSuccess() {
                // Success re-runs the payment check, which refetches station info and rebuilds or
                // hides the tab.
                fragment.checkPaymentTab2()
            }
        }
    }

    fun updateProgress(currentPosition: Long, duration: Long) {
        // 播放器进度更新
        binding.playerBar.root.setProgress(currentPosition, duration)
    }

    companion object {

        private const val TAG = "PlayerFragmentV2"

        /**
         * Throws if the fragment is not attached to an activity, because it calls requireActivity.
         */
        private fun createViewModel(v: PlayerFragmentV2) = v
            .requireActivity()
            .run { ViewModelProvider(this) }
            .get(PlayerViewModel::class.java)
    }
}
