/*
 * Lists alarm rings, marks the selected one with an icon and plays an equalizer animation on the
 * one that is playing. The adapter stores the selection and playback state in fields and
 * identifies rings by name everywhere: in diffing, in binding and in index lookups.
 * setSelectedRing and updatePlayingState refresh only the affected rows through notifyItemChanged.
 * Each view holder records whether it should animate, so attaching a view resumes the animation
 * while detaching or recycling it stops the animation.
 */
package com.xiaomi.mico.detailpages.reminder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.xiaomi.mico.api.model.RemoteResponse.AlarmRing
import app.diagnostics.LogChannels
import app.resid.LayoutIds
import app.resid.ViewIds

/**
 * 定时器铃声列表 Adapter。
 */
class RingAdapter(
    private val onRingClick: (AlarmRing) -> Unit
) : ListAdapter<AlarmRing, RingAdapter.RingViewHolder>(RingDiffCallback()) {

    private var selectedRing: AlarmRing? = null
    /**
     * A row animates only when its name matches playingRing and isPlaying is true.
     * updatePlayingState(ring, false) keeps the ring but shows no animation.
     */
    private var playingRing: AlarmRing? = null
    private var isPlaying = false

    override fun onBindViewHolder(holder: RingViewHolder, position: Int) {
        val ring = getItem(position)
        val isSelected = ring.name == selectedRing?.name
        val isPlayingThis = ring.name == playingRing?.name && isPlaying
        holder.bind(ring, isSelected, isPlayingThis)
        // The listener is rebound on every bind, so a click reports the ring bound at that moment.
        holder.itemView.setOnClickListener { onRingClick(ring) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_ring, parent, false)
        return RingViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: RingViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This restarts the animation only if the last bind marked this row as playing. It undoes
        // the stop done on detach.
        holder.resumeEqualizer()
    }

    override fun onViewDetachedFromWindow(holder: RingViewHolder) {
        holder.stopEqualizer()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RingViewHolder) {
        // Stopping here keeps a reused holder from carrying a running animation into another ring.
        // bind restarts it when that ring is playing.
        holder.stopEqualizer()
        super.onViewRecycled(holder)
    }

    fun setSelectedRing(ring: AlarmRing?) {
        LogChannels.deviceLogger.log("[DetailPages] RingAdapter: setSelectedRing ringId=${(ring?.id ?: "").take(6)}")
        // The old index must be found before the field changes. A ring missing from currentList
        // gives -1, which becomes null, so no refresh happens. Example: moving the selection from
        // row 2 to row 5 refreshes both rows.
        val oldIndex = selectedRing?.let { old -> currentList.indexOfFirst { it.name == old.name }.takeIf { it >= 0 } }
        selectedRing = ring
        if (oldIndex != null) notifyItemChanged(oldIndex)
        val newIndex = ring?.let { new -> currentList.indexOfFirst { it.name == new.name }.takeIf { it >= 0 } }
        if (newIndex != null) notifyItemChanged(newIndex)
    }

    fun updatePlayingState(ring: AlarmRing?, playing: Boolean) {
        LogChannels.deviceLogger.log("[DetailPages] RingAdapter: updatePlayingState ringId=${(ring?.id ?: "").take(6)} playing=$playing")
        val oldRing = playingRing
        val oldIndex = oldRing?.let { old -> currentList.indexOfFirst { it.name == old.name }.takeIf { it >= 0 } }
        playingRing = ring
        isPlaying = playing
        // The old playing row is always refreshed. When the same ring only switches playing to
        // false, this single refresh stops its animation.
        if (oldIndex != null) notifyItemChanged(oldIndex)
        // the new ring is refreshed only when it differs from the previous one
        val newIndex = ring?.takeIf { it != oldRing }?.let { new -> currentList.indexOfFirst { it.name == new.name }.takeIf { it >= 0 } }
        if (newIndex != null) notifyItemChanged(newIndex)
    }

    class RingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(ViewIds.tvRingName)
        private val selectedIcon: ImageView = itemView.findViewById(ViewIds.ivSelected)
        private val equalizerView: LottieAnimationView = itemView.findViewById(ViewIds.equalizerView)

        /**
         * Holds the playing flag from the last bind so resumeEqualizer can decide without adapter
         * state.
         */
        private var shouldAnimate = false

        fun bind(ring: AlarmRing, isSelected: Boolean, isPlaying: Boolean) {
            nameView.text = ring.name
            selectedIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            nameView.isSelected = isSelected

            shouldAnimate = isPlaying
            if (isPlaying) {
                // The visibility and isAnimating checks keep a rebind of an already playing row
                // from restarting the animation from its first frame.
                if (equalizerView.visibility != View.VISIBLE) {
                    equalizerView.visibility = View.VISIBLE
                }
                if (!equalizerView.isAnimating) {
                    equalizerView.playAnimation()
                }
            } else {
                stopEqualizer()
            }
        }

        fun stopEqualizer() {
            equalizerView.cancelAnimation()
            // GONE removes the equalizer from the layout rather than just hiding it.
            equalizerView.visibility = View.GONE
        }

        fun resumeEqualizer() {
            if (shouldAnimate) {
                if (equalizerView.visibility != View.VISIBLE) {
                    equalizerView.visibility = View.VISIBLE
                }
                if (!equalizerView.isAnimating) {
                    equalizerView.playAnimation()
                }
            }
        }
    }

    class RingDiffCallback : DiffUtil.ItemCallback<AlarmRing>() {
        /**
         * Rings with the same name count as the same item, which matches how the adapter looks up
         * indexes.
         */
        override fun areItemsTheSame(oldItem: AlarmRing, newItem: AlarmRing) =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: AlarmRing, newItem: AlarmRing) =
            oldItem == newItem
    }
}
