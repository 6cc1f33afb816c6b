/*
 * Shows the lyrics of the playing track in a lyric view and keeps the view scrolled to the
 * playback position. A caller invokes loadLrc or loadLrcForAudioType, which set the empty-state
 * text, reset the view, drop any earlier lyric request and then fetch lyrics from MusicCache.
 * Non-empty lyric text is parsed into rows, and a success event is posted on the global event bus.
 * Position events from that bus drive scrolling while the fragment is at least CREATED. Both
 * loaders share the single subscription field, which is released when the view is destroyed.
 */
package com.xiaomi.mico.music.player

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.xiaomi.mico.base.BaseVMPagerFragment
import com.xiaomi.mico.common.util.RxClickUtils
import com.xiaomi.mico.music.MusicHelper
import com.xiaomi.mico.music.cache.MusicCache
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.music.player.lrc.LrcParser
import app.ui.binding2.LrcViewBinding
import eventbus.GlobalEventBus
import kotlinx.coroutines.launch
import logging.Logger3
import media.MediaTypeUtil
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class PlayerLrcFragment : BaseVMPagerFragment<LrcViewBinding, PlayerViewModel>() {

    private val playerViewModel: PlayerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
    }
    private var subscription: Subscription? = null
    /**
     * Held so that initViews can apply the style when updateRc3Style is called before the view
     * exists.
     */
    private var rc3StyleEnabled = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LrcViewBinding =
        LrcViewBinding.inflate(inflater, container, false)

    override fun getViewModel(): PlayerViewModel = playerViewModel

    override fun initObserve() {
        lifecycleScope.launch {
            // Sticky observation delivers the latest position as soon as collection starts, so a
            // newly created view jumps straight to the current spot.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                GlobalEventBus.observeSticky(MusicEvent.PlayerPositionEvent::class.java).collect {
                    scrollToPosition(it.position, it.fromUser)
                }
            }
        }
    }

    override fun initViews() {
        binding.lrcView.setRc3StyleEnabled(rc3StyleEnabled)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearSubscription()
    }

    private fun clearSubscription() {
        subscription?.let { if (!it.isUnsubscribed) it.unsubscribe() }
        subscription = null
    }

    private fun updateEmptyText(mediaType: Int) {
        // Radio is tested before voice and music; a type matching none of them passes null as the
        // empty text.
        val emptyText = when {
            MediaTypeUtil.isRadio(mediaType) -> getString(app.R.string.lrc_not_found_radio)
            MediaTypeUtil.isVoice(mediaType) -> getString(app.R.string.lrc_not_found_voice)
            MediaTypeUtil.isMusic(mediaType) -> getString(app.R.string.lrc_not_found)
            else -> null
        }
        binding.lrcView.setEmptyText(emptyText)
        binding.lrcView.reset()
        // Cancelling here keeps a slower answer for the previous track from filling the view after
        // the reset.
        clearSubscription()
    }

    fun updateRc3Style(enabled: Boolean) {
        rc3StyleEnabled = enabled
        // Before the view exists, only the field is updated, and initViews applies it later.
        if (isAdded && view != null) binding.lrcView.setRc3StyleEnabled(enabled)
    }

    fun loadLrc(audioId: Long, mediaType: Int) {
        if (!isAdded || bindingOrNull == null) return
        updateEmptyText(mediaType)
        // An id of zero or below leaves the view reset with just the empty text and starts no
        // request.
        if (audioId <= 0) return
        subscription = MusicCache.getInstance().getLrc(audioId)
            .retryWhen(RxClickUtils.RetryWithDelay(100, 1))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { lrc ->
                    if (isAdded && !TextUtils.isEmpty(lrc)) {
                        // The isAdded check drops results that arrive after the fragment is
                        // detached, and empty lyrics leave the empty-state message in place.
                        binding.lrcView.setLrcRows(LrcParser().parse(lrc))
                        GlobalEventBus.post(MusicEvent.LrcSyncSuccessEvent())
                    }
                },
                { e -> Logger3.error("PlayerLrcFragment get lrc from remote error", e) }
            )
    }

    fun loadLrcForAudioType(audioId: Long, audioType: String?) {
        if (!isAdded || bindingOrNull == null) return
        // Here the empty text comes from the audio type string, and no audioId check is made
        // before the request.
        binding.lrcView.setEmptyText(getString(MusicHelper.getLrcEmptyTextRes(audioType)))
        binding.lrcView.reset()
        clearSubscription()
        subscription = MusicCache.getInstance().getLrc(audioId)
            .retryWhen(RxClickUtils.RetryWithDelay(100, 1))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { lrc ->
                    if (isAdded && !TextUtils.isEmpty(lrc)) {
                        binding.lrcView.setLrcRows(LrcParser().parse(lrc))
                        GlobalEventBus.post(MusicEvent.LrcSyncSuccessEvent())
                    }
                },
                { e -> Logger3.error("PlayerLrcFragment get lrc from remote error", e) }
            )
    }

    fun scrollToPosition(position: Int, fromUser: Boolean) {
        // Uses bindingOrNull, so position events that arrive while there is no view are ignored.
        bindingOrNull?.lrcView?.seekTo(position, true, fromUser)
    }
}
