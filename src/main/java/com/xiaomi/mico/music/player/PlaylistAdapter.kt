/*
 * Binds session playlist items to rows and animates a Lottie playing indicator only on the row at
 * playingPosition while animation is enabled. submitList replaces the list and position, and every
 * row is rebound. onBindViewHolder styles each row and records the holder bound to the playing
 * position in playingHolder, which setAnimationEnabled and clearPlayingHolder act on. Attach,
 * detach and recycle callbacks start, cancel or drop that animation as rows enter and leave the
 * window.
 */
package com.xiaomi.mico.music.player

import app.ui.res.LayoutIds
import app.ui.res.ViewIds
import app.resources.ColorResources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistItem

/**
 * Adapter for the session playlist.
 */
class PlaylistAdapter(
    private val onItemClick: ((position: Int, item: PlaylistItem) -> Unit)
) : RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    private var items: List<PlaylistItem> = emptyList()
    /**
     * -1 matches no adapter position, so no row is styled as playing.
     */
    private var playingPosition: Int = -1
    /**
     * Kept so rows bound or attached later follow the latest setting, not only the tracked holder.
     */
    private var animationEnabled: Boolean = false
    /**
     * Set only while a holder is bound to playingPosition; cleared when that holder is rebound to
     * another position or recycled.
     */
    private var playingHolder: PlaylistViewHolder? = null

    class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(ViewIds.tv_session_playlist_title)
        val artistView: TextView = view.findViewById(ViewIds.tv_session_playlist_artist)
        val vipTagView: TextView = view.findViewById(ViewIds.tv_session_playlist_vip_tag)
        val playingView: LottieAnimationView = view.findViewById(ViewIds.iv_session_playlist_playing)
        val dividerView: View = view.findViewById(ViewIds.session_playlist_divider)
    }

    /** Resets the lottie view when the playing item is detached from the window. */
    fun onPlayingHolderDetached(holder: PlaylistViewHolder) {
        // Only the playing row is canceled here, since other rows were already paused when bound.
        if (holder.bindingAdapterPosition == playingPosition) {
            holder.playingView.cancelAnimation()
        }
    }

    /** Clean up lottie and local reference on recycle. */
    fun releaseHolder(holder: PlaylistViewHolder) {
        // Cancels whatever the position, so a recycled holder never carries a running animation
        // into its next bind.
        holder.playingView.cancelAnimation()
        if (playingHolder === holder) {
            playingHolder = null
        }
    }

    private fun playAnimation(view: LottieAnimationView) {
        // Skipping a running animation avoids restarting it from the start on repeated binds or
        // attaches.
        if (!view.isAnimating) {
            view.playAnimation()
        }
    }

    private fun stopAnimation(view: LottieAnimationView) {
        view.pauseAnimation()
    }

    /** Toggle lottie on the currently tracked playing holder. */
    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
        // With no tracked holder only the flag changes, and the playing row picks it up on its
        // next bind or attach.
        val holder = playingHolder ?: return
        if (enabled) {
            playAnimation(holder.playingView)
        } else {
            stopAnimation(holder.playingView)
        }
    }

    /** Stop animation and clear holder reference. */
    fun clearPlayingHolder() {
        playingHolder?.let { stopAnimation(it.playingView) }
        playingHolder = null
    }

    fun submitList(newItems: List<PlaylistItem>, playingPosition: Int) {
        items = newItems
        this.playingPosition = playingPosition
        // Rebinding every visible row also moves playingHolder to the row at the new position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onViewAttachedToWindow(holder: PlaylistViewHolder) {
        // Restarts the animation canceled on detach when the playing row scrolls back into view.
        if (holder.bindingAdapterPosition == playingPosition && animationEnabled) {
            playAnimation(holder.playingView)
        }
    }

    override fun onViewDetachedFromWindow(holder: PlaylistViewHolder) = onPlayingHolderDetached(holder)

    override fun onViewRecycled(holder: PlaylistViewHolder) = releaseHolder(holder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_session_playlist, parent, false)
        return PlaylistViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val item = items[position]
        val isPlaying = position == playingPosition
        // For a list of three, position 2 is last and its divider is hidden.
        val isLast = position == items.lastIndex

        holder.tvTitle.text = item.title
        holder.artistView.text = item.artist
        holder.vipTagView.visibility = if (item.isVipSong) View.VISIBLE else View.GONE
        holder.dividerView.visibility = if (isLast) View.GONE else View.VISIBLE
        // Unplayable items are only dimmed; they keep their click listener and still reach
        // onItemClick.
        holder.itemView.alpha = if (item.isPlayable) 1f else 0.5f
        // Position and item are captured at bind time, which stays current because submitList
        // rebinds all rows.
        holder.itemView.setOnClickListener {
            onItemClick(position, item)
        }

        if (isPlaying) {
            holder.playingView.visibility = View.VISIBLE
            val color = ContextCompat.getColor(holder.itemView.context, ColorResources.color_text_system)
            holder.tvTitle.setTextColor(color)
            holder.artistView.setTextColor(color)
            // E.g. playingPosition 3 binds row 3, tracks its holder and animates it if enabled.
            playingHolder = holder
            if (animationEnabled) playAnimation(holder.playingView)
        } else {
            holder.playingView.visibility = View.INVISIBLE
            stopAnimation(holder.playingView)
            holder.tvTitle.setTextColor(
                ContextCompat.getColor(holder.itemView.context, ColorResources.color_text_primary)
            )
            holder.artistView.setTextColor(
                ContextCompat.getColor(holder.itemView.context, ColorResources.color_text_tertiary)
            )
            // A reused holder that last showed the playing row drops the reference, so toggles no
            // longer animate a non-playing row.
            if (playingHolder === holder) {
                playingHolder = null
            }
        }
    }
}
