/*
 * Shows a playlist row's two-digit position number and, for single songs and audio albums, a
 * playing/idle indicator. Binding sets the indicator from isSingleSongPlaying() and highlights the
 * title and subtitle while playing. The track listener keeps this up to date afterwards. It is
 * registered with the player status service when the row's view attaches and isSingleSongTarget()
 * holds, and it is unregistered when the view detaches.
 */
package flow.holder2

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.xiaomi.mico.api.player.OnTrackListener
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.ui.widget.FlowPlayStateView
import app.flow.holder.FlowItemViewHolder
import playlist.display.BaseItem
import account2.MicoServices
import kotlin.ranges.coerceAtLeast

/**
 * 播放列表 播放序号
 */
class PlayingSequenceViewHolder(itemView: View) : FlowItemViewHolder(itemView) {

    private val sequenceView: TextView by lazy { findSequenceView(itemView) }
    private val playStateView: FlowPlayStateView by lazy { findPlayStateView(itemView) }

    /**
     * Created lazily so the same instance is registered and unregistered; it passes this holder
     * whether the reported status matches its song.
     */
    private val trackListener by lazy { createTrackListener(this@PlayingSequenceViewHolder) }

    // 可播放类型（单曲和音频专辑）
    private val isPlayable: Boolean
        get() = (item as FlowItem?)?.target?.let {
            it.isSingleSong() || it.isAudioAlbum()
        } ?: false

    /**
     * Title and subtitle selection always follows isPlaying; the indicator is touched only for
     * playable targets, because it is hidden for all others.
     */
    private fun updatePlayState(isPlaying: Boolean) {
        tvTitle?.isSelected = isPlaying
        subTitle?.isSelected = isPlaying
        if (isPlayable) {
            if (isPlaying) playStateView.setPlaying() else playStateView.setIdle()
        }
    }

    override fun bindFlowItem(item: FlowItem?) {
        super.bindFlowItem(item)
        if (isPlayable) {
            playStateView.isVisible = true
            updatePlayState(isSingleSongPlaying())
        } else {
            // For non-playable items the indicator is reset to idle and hidden, and the title
            // highlight is cleared.
            playStateView.setIdle()
            playStateView.isGone = true
            updatePlayState(false)
        }
        // Shows position + 1 padded to two digits: position 0 gives "01", 8 gives "09" and 9 gives
        // "10". A negative position such as -1 gives 0, which is raised to 1 and shown as "01".
        val sequenceText = (bindingAdapterPosition + 1).coerceAtLeast(1).let { number ->
            if (number < 10) "0$number" else number.toString()
        }
        sequenceView.text = sequenceText
    }

    override fun bindItem(item: BaseItem?) {
        bindFlowItem(item as FlowItem?)
    }

    override fun onAttached() {
        super.onAttached()
        itemView.addOnAttachStateChangeListener(attachStateListener)
    }

    // 监听可见状态切换 切换播放状态事件的监听
    private val attachStateListener = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // Other targets drop any registration left from an earlier binding of this holder.
            if (isSingleSongTarget()) {
                MicoServices.playerStatusTrackService.register(trackListener)
            } else {
                MicoServices.playerStatusTrackService.unregister(trackListener)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            MicoServices.playerStatusTrackService.unregister(trackListener)
        }
    }

    companion object {

        // 监听当前播放歌曲的改变
        private fun createTrackListener(holder: PlayingSequenceViewHolder): OnTrackListener =
            OnTrackListener { status ->
                holder.updatePlayState(holder.matchesPlayingSong(status))
            }

        private fun findSequenceView(view: View) =
            view.findViewById<TextView>(IdRes.tv_sequence)

        private fun findPlayStateView(view: View) =
            view.findViewById<FlowPlayStateView>(IdRes.iv_right_icon)
    }
}
