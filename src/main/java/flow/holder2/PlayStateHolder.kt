/*
 * Shows a play-state icon for flow items whose target is a single song or an audio album, and
 * keeps it in step with the player while the item view is attached. Binding sets the icon's
 * visibility and initial state. On window attach the track listener is registered with the player
 * status service only for such items, and on detach it is unregistered. Each status update is
 * checked with matchesPlayingSong to switch the icon between playing and idle.
 */
package flow.holder2

import android.view.View
import app.flow.holder.FlowItemViewHolder
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.player.OnTrackListener
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.music.IdRes
import com.xiaomi.mico.ui.widget.FlowPlayStateView
import account2.MicoServices
import playlist.display.BaseItem

class PlayStateHolder(itemView: View) : FlowItemViewHolder(itemView) {
    private val playStateView by lazy { findPlayStateView(itemView) }
    /**
     * Created once per holder, so register and unregister always receive the same listener
     * instance.
     */
    private val trackListener by lazy { createTrackListener(this) }
    private val attachListener = createAttachListener()

    private fun isSingleSongOrAlbum(): Boolean {
        // A null item or null target counts as neither song nor album, which hides the icon.
        val target = (item as FlowItem?)?.target ?: return false
        return target.isSingleSong() || target.isAudioAlbum()
    }

    override fun bindFlowItem(item: FlowItem?) {
        super.bindFlowItem(item)
        if (isSingleSongOrAlbum()) {
            playStateView.visibility = View.VISIBLE
            updatePlayState(isSingleSongPlaying())
        } else {
            // Reset to idle before hiding so the view holds no playing state while it is gone.
            playStateView.setIdle()
            playStateView.visibility = View.GONE
        }
    }

    override fun bindItem(item: BaseItem?) {
        bindFlowItem(item as FlowItem?)
    }

    override fun onAttached() {
        super.onAttached()
        // Registration follows the view's window attach and detach rather than binding itself.
        itemView.addOnAttachStateChangeListener(attachListener)
    }

    private fun updatePlayState(playing: Boolean) {
        if (playing) {
            playStateView.setPlaying()
        } else {
            playStateView.setIdle()
        }
    }

    private fun createAttachListener() = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Checked again on each attach because the holder may have been bound to another item
            // since the last one.
            if (isSingleSongOrAlbum()) {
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
        private fun createTrackListener(holder: PlayStateHolder): OnTrackListener {
            return OnTrackListener { status -> onPlayerStatusChanged(holder, status) }
        }

        private fun findPlayStateView(view: View): FlowPlayStateView {
            return view.findViewById(IdRes.iv_right_icon)
        }

        /**
         * Runs for every status update; the holder decides whether the status matches its own
         * item.
         */
        private fun onPlayerStatusChanged(holder: PlayStateHolder, status: PlayerStatus) {
            holder.updatePlayState(holder.matchesPlayingSong(status))
        }
    }

}
