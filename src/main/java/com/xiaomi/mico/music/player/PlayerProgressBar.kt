package com.xiaomi.mico.music.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding2.PlayerProgressBarBinding
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import eventbus.GlobalEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The player's progress row (R.layout.player_progress_bar): time played, the seek bar and the
 * length. The seek bar's first stage (its secondary progress) is the part that may be played, the
 * whole bar the item's full length. Session-driven, it shows what the player session reports and
 * a drag seeks the session; otherwise it advances by itself while playing, between play/pause
 * changes.
 */
class PlayerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var binding: PlayerProgressBarBinding? = null
    private var sessionDriven = false
    private var session: PlayerControllerSession? = null
    private var tracking = false
    private var ticking = false
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val seekBar = binding?.progressSeekBar ?: return
            if (!tracking && seekBar.progress < seekBar.secondaryProgress) {
                showPosition(minOf(seekBar.progress + TICK_MS, seekBar.secondaryProgress))
            }
            handler.postDelayed(this, TICK_MS.toLong())
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val binding = PlayerProgressBarBinding.bind(this)
        this.binding = binding
        binding.progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) binding.currentTimeText.text = formatTime(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tracking = false
                // Only the first stage can be played, so a drag past it stops at its end.
                val position = minOf(seekBar.progress, seekBar.secondaryProgress)
                showPosition(position)
                if (sessionDriven) session?.seekTo(position / 1000)
                GlobalEventBus.post(MusicEvent.PlayerPositionEvent(position, true))
            }
        })
    }

    fun setSessionDriven(sessionDriven: Boolean) {
        this.sessionDriven = sessionDriven
        if (sessionDriven) stop()
    }

    fun setSession(session: PlayerControllerSession?) {
        this.session = session
    }

    /** Position and the playable duration in milliseconds; [totalDuration] is the item's full length. */
    @JvmOverloads
    fun setProgress(position: Long, duration: Long, totalDuration: Long = duration) {
        val binding = binding ?: return
        val length = maxOf(totalDuration, duration)
        binding.progressSeekBar.max = length.toInt()
        binding.progressSeekBar.secondaryProgress = duration.toInt()
        binding.totalTimeText.text = formatTime(length)
        if (!tracking) showPosition(position.coerceIn(0L, length).toInt())
    }

    /** Starts following play/pause changes (and, when not session-driven, advancing). */
    fun start() {
        resume()
        if (!sessionDriven) startTicking()
    }

    fun resume() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun release() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        stop()
        session = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayPauseChangeEvent(event: MusicEvent.PlayPauseChangeEvent) {
        if (sessionDriven) return
        if (ticking) stop() else startTicking()
    }

    private fun startTicking() {
        if (ticking) return
        ticking = true
        handler.postDelayed(tick, TICK_MS.toLong())
    }

    private fun stop() {
        ticking = false
        handler.removeCallbacks(tick)
    }

    private fun showPosition(position: Int) {
        val binding = binding ?: return
        binding.progressSeekBar.progress = position
        binding.currentTimeText.text = formatTime(position.toLong())
    }

    private companion object {
        const val TICK_MS = 1000

        fun formatTime(ms: Long): String {
            val seconds = ms / 1000
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}
