/*
 * Renders the now-playing cover page: the cover image, a title with an optional VIP tag, an artist
 * line with an optional source logo, and a session-driven progress bar. The host hands data in
 * through setSessionData, setBackgroundView and attachControlBar before the views are built, and
 * initViews renders that pending state. Later it pushes updates through updateSong, showSongInfo
 * and updateProgress. Bus and ViewModel flows re-check the operation bar, hide the payment area
 * and open the purchase for the playing item. Layout listeners keep the views below the cover
 * scaled to the cover's width, and decoded tag and logo bitmaps are cached until onDestroy.
 */
package com.xiaomi.mico.music.player

import logging.Logger3
import app.grid.RoundedImageSpan
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.xiaomi.mico.R
import app.music2.StationHelper
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.ui.widget.OpenQQMusicVipPopupView
import com.xiaomi.mico.base.BaseVMPagerFragment
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.widget.OverallPurchaseHelper
import com.xiaomi.mico.flow.ui.support.BackgroundColorExtractor
import com.xiaomi.mico.launch.startconfig.GroupRefresh
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.music.player.controller.SongMetadata
import com.xiaomi.mico.opbar.PlayerOpFragment
import com.xiaomi.mico.opbar.PlayerOpViewModel
import app.ui.binding2.PlayerCoverBinding
import kotlinx.coroutines.launch
import eventbus.EventBus
import eventbus.GlobalEventBus

class PlayerFragmentV3 : BaseVMPagerFragment<PlayerCoverBinding, PlayerViewModel>() {
    companion object {
        private const val TAG = "PlayerFragmentV3"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlayerCoverBinding = PlayerCoverBinding.inflate(inflater, container, false)
    /**
     * Scoped to the activity, so the same instance is shared with anything else that asks the
     * activity for it. The lazy delegate defers creation to first use, which must happen while the
     * fragment is attached because requireActivity throws otherwise.
     */
    private val playerViewModel: PlayerViewModel by lazy { ViewModelProvider(requireActivity())[PlayerViewModel::class.java] }

    override fun getViewModel(): PlayerViewModel = playerViewModel

    /**
     * Assigned in onCreate and scoped to this fragment, not the activity. Any checkOpBar call
     * before onCreate would throw because the property is still uninitialized.
     */
    private lateinit var opViewModel: PlayerOpViewModel
    private var opFragment: PlayerOpFragment? = null
    /**
     * Only updateSong sets this. While it is null, checkOpBar always resets the operation bar.
     */
    private var currentSong: SongMetadata? = null
    private var purchaseHelper: OverallPurchaseHelper? = null
    /**
     * Keyed by drawable resource id, so each bitmap is decoded at most once per fragment instance.
     * At most six ids ever go in: the VIP tag plus five distinct logos, since two source keys
     * share one drawable.
     */
    private val bitmapCache = LinkedHashMap<Int, Bitmap>()
    private fun loadBitmap(resId: Int): Bitmap = bitmapCache.getOrPut(resId) { BitmapFactory.decodeResource(resources, resId) }
    /**
     * Read only in initViews, so values set after the views are built show nothing until the view
     * is recreated.
     */
    private var pendingSong: SongMetadata? = null
    private var pendingHasActivePlayback: Boolean = false

    fun setSessionData(song: SongMetadata?, hasActivePlayback: Boolean) {
        pendingSong = song
        pendingHasActivePlayback = hasActivePlayback
    }

    /**
     * When set, loadCover routes the cover through BackgroundColorExtractor with this view.
     * Otherwise it falls back to a plain Glide load.
     */
    private var bgView: View? = null
    private var controlBar: PlayerControlBar? = null

    fun setBackgroundView(view: View?) {
        bgView = view
    }

    fun attachControlBar(controlBar: PlayerControlBar) {
        this.controlBar = controlBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opViewModel = ViewModelProvider(this)[PlayerOpViewModel::class.java]
        
        // On first creation a new child is added. After recreation the fragment manager restores
        // the child on its own, so adding again would stack a duplicate; the existing one is
        // looked up instead. That lookup can yield null, which is why every use goes through a
        // safe call.
        if (savedInstanceState == null) {
            opFragment = PlayerOpFragment()
            childFragmentManager.beginTransaction().add(R.id.action_container_v2, opFragment!!).commit()
        } else {
            opFragment = childFragmentManager.findFragmentById(R.id.action_container_v2) as? PlayerOpFragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        purchaseHelper?.dismissDialog()
        purchaseHelper = null
        // Drops the cached bitmaps so they can be collected; later span calls would decode them
        // again.
        bitmapCache.clear()
    }

    override fun initViews() {
        binding.playerBar.root.setSessionDriven(true)
        binding.playerBar.root.setSession(playerViewModel.getSession())
        val song = pendingSong
        // A blank title counts as no song. For example, title "  " resets the info, and the busy
        // tip shows unless pendingHasActivePlayback is true.
        if (song == null || song.title.isBlank()) {
            loadCover("", bgView)
            resetPlayerInfo(pendingHasActivePlayback)
        } else {
            showSongInfo(song.isVip, song.title, song.artistName, song.coverUrl, bgView, song.cpOrigin)
        }
        binding.coverSmallImage.setOnClickListener(::onCoverClicked)
        binding.forgroundImage.setOnClickListener(::onPayClicked)
        bindControlBar()
        addLayoutListeners()
    }

    fun bindControlBar() {
        // The play background image acts as the favorite button: the control bar drives its
        // enabled and selected state, and taps are forwarded back to it. If no bar is attached
        // before this runs, no listener is registered and taps do nothing, so call this again
        // after attachControlBar.
        controlBar?.setFavoriteStateListener { enabled, selected ->
            updatePlayButton(enabled, selected)
        }
        binding.playBackgroundImage.setOnClickListener(::onControlBarTap)
    }

    override fun initObserve() {
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts on the
            // next start, so payment UI opens only while the page is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                playerViewModel.getPaymentEvent().collect { openPayment() }
            }
        }
        lifecycleScope.launch {
            // These three bus subscriptions follow the fragment lifecycle, not the view lifecycle,
            // so they keep running while the view is destroyed. That is workable only because
            // checkOpBar never touches the binding.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(GroupRefresh.BindEvent::class.java).collect { event ->
                    Logger3.tag(TAG).w("onBindEvent() called with: event = [$event]")
                    checkOpBar()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(GroupRefresh.UnBindEvent::class.java).collect { event ->
                    Logger3.tag(TAG).w("onUnbindEvent() called with: event = [$event]")
                    checkOpBar()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.observe(GroupRefresh.PaySuccessEvent::class.java).collect { event ->
                    Logger3.tag(TAG).w("onPaySuccessEvent() called with: event = [$event]")
                    checkOpBar()
                }
            }
        }
        // The next two handlers touch the binding, so they are tied to the view lifecycle. The
        // owner is captured once so the scope and repeatOnLifecycle use the same one.
        val viewOwner = viewLifecycleOwner
        viewOwner.lifecycleScope.launch {
            viewOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                GlobalEventBus.observeSticky(OverallPurchaseHelper.AlbumBoughtEvent::class.java).collect {
                    checkPaymentTab()
                }
            }
        }
        viewOwner.lifecycleScope.launch {
            viewOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                GlobalEventBus.observeSticky(MusicEvent.LrcSyncSuccessEvent::class.java).collect {
                    binding.playerBar.progressSeekBar.apply {
                        // After a lyric sync, re-posts the seek bar's current value as the player
                        // position, but only while the bar reports its first stage.
                        if (isInFirstStage()) {
                            GlobalEventBus.post(MusicEvent.PlayerPositionEvent(currentValue.toInt(), false))
                        }
                    }
                }
            }
        }
    }

    private fun checkOpBar() {
        Logger3.tag(TAG).w("checkOpBar() called")

        // A fetch needs all three conditions. For example, isVip and isCPOperation both true but
        // cpOrigin "" still falls through to reset.
        currentSong?.let { song ->
            if (song.isVip && song.isCPOperation && !TextUtils.isEmpty(song.cpOrigin)) {
                Logger3.tag(TAG).w("checkOpBar() called with fetchPlayerOpState")
                opViewModel.fetchPlayerOpState(song.audioId.toString(), song.cpOrigin)
                return
            }
        }

        Logger3.tag(TAG).w("checkOpBar() called with hideOpBar")
        opViewModel.reset()
    }

    private fun checkPaymentTab() {
        Logger3.tag(TAG).w("checkPaymentTab() called with GONE")
        // Hides the content area unconditionally. It runs on resume, on every updateSong and on
        // every album-bought event.
        binding.contentView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Paired with release in onDestroyView.
        binding.playerBar.root.resume()
        checkOpBar()
        checkPaymentTab()
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView, while the binding is still reachable.
        binding.playerBar.root.release()
        super.onDestroyView()
    }

    fun showSongInfo(isVip: Boolean, songName: String, artistName: String?, coverUrl: String, bgView: View?, cpOrigin: String = "") {
        // Calls can arrive while no view exists, for example from the host between views; they are
        // ignored.
        if (bindingOrNull == null) return
        binding.musicTitleText.stopMarquee()
        binding.playDescTxt.stopMarquee()
        // The cover loads even when the title turns out to be missing.
        loadCover(coverUrl, bgView)
        // A title of "-", even padded as " - ", counts as missing and shows the busy tip via
        // resetPlayerInfo(false).
        if (!songName.isNullOrBlank() && songName.trim() != "-") {
            binding.playDescTxt.visibility = View.VISIBLE
            showSongName(songName, isVip)
            showArtistWithLogo(artistName, cpOrigin)
            binding.musicTitleText.startMarquee()
            binding.playDescTxt.startMarquee()
        } else {
            resetPlayerInfo(false)
        }
    }

    /**
     * A no-op while no view exists.
     */
    fun updateProgress(position: Long, duration: Long, totalDuration: Long) {
        val currentBinding = bindingOrNull ?: return
        currentBinding.playerBar.root.setProgress(position, duration, totalDuration)
    }
    
    /**
     * Stores the song for checkOpBar and passes it to the operation fragment. Title and artist
     * text are not changed here; showSongInfo does that.
     */
    fun updateSong(updateSong: SongMetadata) {
        currentSong = updateSong
        opFragment?.setSong(updateSong)
        checkOpBar()
        checkPaymentTab()
    }

    /** Opens the purchase of what plays: a station's album, or the VIP offer of a song. */
    private fun openPayment() {
        // Returns without action when detached, and does nothing for items other than a station or
        // a song.
        val host = activity ?: return
        when (val item = PlayerManager.getInstance().playingItem) {
            is Music.Station -> StationHelper.gotoPay(host, item, null)
            is Music.Song -> OpenQQMusicVipPopupView.showPlaylistVipPopup(item, host)
        }
    }

    private fun onCoverClicked(v: View) {
        playerViewModel.navigateToPayment()
    }

    private fun onPayClicked(v: View) {
        playerViewModel.navigateToPayment()
    }

    private fun onControlBarTap(v: View) {
        controlBar?.onFavoriteClick()
    }

    private fun resetPlayerInfo(hasActivePlayback: Boolean) {
        binding.musicTitleText.stopMarquee()
        binding.playDescTxt.stopMarquee()
        binding.playDescTxt.visibility = View.GONE
        updatePlayButton(false, false)
        // With active playback the title is left empty instead of showing the busy tip.
        val busyText = if (hasActivePlayback) "" else getString(R.string.text_busy_tips)
        binding.musicTitleText.text = busyText
        binding.musicTitleText.startMarquee()
        binding.playDescTxt.startMarquee()
    }

    private fun updatePlayButton(enabled: Boolean, selected: Boolean) {
        binding.playBackgroundImage.isEnabled = enabled
        binding.playBackgroundImage.isSelected = selected
    }

    private fun showSongName(songName: String, isVip: Boolean) {
        if (!isVip) {
            binding.musicTitleText.text = songName
            return
        }
        // Without a context the previous title text stays in place.
        val context = context ?: return
        // The trailing space is replaced by the VIP tag image
        val songNameSpan = SpannableString("$songName  ")
        val vipDrawable = loadBitmap(R.drawable.bg_tag_vip)
        val radius = resources.getDimensionPixelOffset(R.dimen.avatar_radius_name).toFloat()
        // Two spaces are appended and the span covers only the last one, leaving a one-space gap.
        // For example, "Song" becomes "Song  " with length 6, and the image replaces index 5.
        songNameSpan.setSpan(RoundedImageSpan(context, vipDrawable, radius), songNameSpan.length - 1, songNameSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.musicTitleText.text = songNameSpan
    }

    private fun loadCover(cover: String, bgView: View?) {
        bgView?.let {
            BackgroundColorExtractor.loadBackgroundColor(binding.coverSmallImage, it, cover, R.drawable.ic_empty, true)
            return
        }
        GlideUtils.loadWithScaleType(cover, GlideUtils.SCALE_TYPE.CENTER_CROP, R.drawable.ic_empty, binding.coverSmallImage)
    }

    private fun showArtistWithLogo(artistName: String?, cpOrigin: String) {
        val context = context ?: return
        // Trimming and lowercasing let padded or upper-case origins match the keys. Unknown or
        // empty origins get plain artist text.
        val resId = when (cpOrigin.trim().lowercase()) {
            "kugou" -> R.drawable.ic_cp_source_kugou
            "qingting" -> R.drawable.ic_cp_source_qingting
            "wangyistation" -> R.drawable.ic_cp_source_wangyi
            "ximalaya" -> R.drawable.ic_cp_source_ximalaya
            "xiaowei" -> R.drawable.ic_cp_source_xiaowei
            "wangyiyun" -> R.drawable.ic_cp_source_wangyi
            else -> null
        }
        if (resId == null) {
            binding.playDescTxt.text = artistName ?: ""
            return
        }
        val bitmap = loadBitmap(resId)
        // The leading space is replaced by the content provider logo
        val logoSpan = SpannableString("  ${artistName ?: ""}")
        val radius = resources.getDimensionPixelOffset(R.dimen.cp_source_logo_size).toFloat()
        logoSpan.setSpan(RoundedImageSpan(context, bitmap, radius), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.playDescTxt.text = logoSpan
    }

    private fun addLayoutListeners() {
        // One listener is shared by all three views, so any of them re-laying out reruns the
        // scaling.
        val listener = View.OnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        binding.coverSmallImage.addOnLayoutChangeListener(listener)
        binding.fragmentContainer.addOnLayoutChangeListener(listener)
        binding.contentView.addOnLayoutChangeListener(listener)
        // If this runs before the first layout pass, the widths are 0 and the method returns
        // unchanged; the listeners apply the scale once sizes exist.
        scaleCoverViews()
    }

    private fun onLayoutChanged(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        scaleCoverViews()
    }

    // Scales the views below the cover by the ratio of the cover width to the available content width
    private fun scaleCoverViews() {
        val coverWidth = binding.coverSmallImage.width
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.PlayerCover_margin_horizontal)
        val screenContentWidth = binding.root.width - horizontalMargin * 2
        // Guards against zero or negative widths before layout or with oversized margins, which
        // would divide badly.
        if (coverWidth <= 0 || screenContentWidth <= 0) return
        // Example: cover 600, root 1080, margin 60 gives content 960 and scale 0.625. Values above
        // 1 are capped, so views are never enlarged.
        val scale = (coverWidth.toFloat() / screenContentWidth).coerceIn(0f, 1f)
        for (view in arrayOf(binding.fragmentContainer, binding.contentView)) {
            if (view.width > 0 && view.height > 0) {
                view.pivotX = view.width / 2f
                // The pivot sits at the bottom centre, so scaled views shrink toward their bottom
                // edge. Scaling leaves width and height unscaled, so each pass reads the same base
                // sizes.
                view.pivotY = view.height.toFloat()
                view.scaleX = scale
                view.scaleY = scale
            }
        }
    }
}
