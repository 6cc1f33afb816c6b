/*
 * Turns a DeviceListState into a flat list of rows and binds each row to a layout. getItemViewType
 * returns the layout resource itself, so onCreateViewHolder inflates the view type directly.
 * submit lays out the normal devices first, then the offline header and the long-offline devices.
 * It adds the empty card only when nothing else is there and loading has finished. CardHolders of
 * online cards outside edit mode acquire a session from PlayerSessionPool and follow its state
 * together with the metadata observer. detach gives the session back; it runs on rebind, on
 * recycle and from releaseAll, and boundHolders tracks the holders that still hold a session.
 */
package com.xiaomi.mico.devicemgmt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.LogChannels
import app.res2.DrawableIds
import com.xiaomi.mico.R
import com.xiaomi.mico.device.repo.DeviceCardItem
import com.xiaomi.mico.device.repo.DeviceListState
import com.xiaomi.mico.devicemgmt.widget.DmPlayerControlView
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlaybackMetadataObserver
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.toPlayerControlState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The device tab's cards: the home's speakers (large or small, or selectable in edit mode), those
 * long off line under their header, and an empty home's add-speaker card. The view type of a row is
 * the layout it shows. A speaker's card that is on line follows its player session (what plays).
 */
internal class DeviceCardAdapter(private val fragment: DeviceTabFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One row of the list: Card carries a speaker, and the other two are fixed rows.
     */
    sealed class Row {
        data class Card(val item: DeviceCardItem) : Row()
        object OfflineHeader : Row()
        object Empty : Row()
    }

    val rows = mutableListOf<Row>()
    /**
     * Changing the mode rebinds every row, because each card's view type switches to or from the
     * edit layout.
     */
    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Holders that currently hold a pool session, so releaseAll can let go of them even if they
     * are never recycled.
     */
    private val boundHolders = mutableSetOf<CardHolder>()

    fun submit(state: DeviceListState) {
        rows.clear()
        state.normalDevices.mapTo(rows) { Row.Card(it) }
        if (state.longOfflineDevices.isNotEmpty()) {
            rows.add(Row.OfflineHeader)
            state.longOfflineDevices.mapTo(rows) { Row.Card(it) }
        }
        // While loading, an empty list shows nothing rather than the add-speaker card.
        if (rows.isEmpty() && !state.isLoading) rows.add(Row.Empty)
        notifyDataSetChanged()
    }

    /** The speakers in the order the cards show them. */
    fun cards(): List<DeviceCardItem> = rows.mapNotNull { (it as? Row.Card)?.item }

    /** Moves a card onto another card's place within the same group (on line, or long off line). */
    fun move(from: Int, to: Int): Boolean {
        // Both ends must be cards. When the header or the empty row is involved, the move is
        // refused and no rows are swapped.
        val a = rows.getOrNull(from) as? Row.Card ?: return false
        val b = rows.getOrNull(to) as? Row.Card ?: return false
        // Cards cannot cross the offline header: an online card only trades places with another
        // online card, and a long-offline card with another long-offline card.
        if (a.item.isLongOffline != b.item.isLongOffline) return false
        // Remove-then-insert shifts every row between the two positions, which matches what
        // notifyItemMoved reports.
        rows.add(to, rows.removeAt(from))
        notifyItemMoved(from, to)
        return true
    }

    /** A large card, the header and the empty card take the whole row; a small card half of it. */
    val spans = object : GridLayoutManager.SpanSizeLookup() {
        // The fragment's grid has two spans. Edit-mode cards take both spans, because their view
        // type is not the small layout.
        override fun getSpanSize(position: Int): Int =
            if (getItemViewType(position) == DmLayoutRes.dm_item_device_small) 1 else 2
    }

    fun reportVisibleItems(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager as? GridLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        // Either position is NO_POSITION when nothing is laid out.
        if (first == RecyclerView.NO_POSITION || first > last) return
        // Only card rows are logged, by device id; the header and empty rows are skipped.
        val shown = (first..last).mapNotNull { (rows.getOrNull(it) as? Row.Card)?.item?.deviceId }
        LogChannels.deviceLogger.info("DeviceTab visible cards: $shown")
    }

    /** Lets go of the player sessions that the cards follow. */
    fun releaseAll() {
        // Iterates over a copy because detach removes the holder from boundHolders.
        boundHolders.toList().forEach { it.detach() }
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
        is Row.Card -> when {
            editMode -> DmLayoutRes.dm_item_device_edit
            row.item.isLargeCard -> DmLayoutRes.dm_item_device_large
            else -> DmLayoutRes.dm_item_device_small
        }
        Row.OfflineHeader -> DmLayoutRes.dm_item_device_offline_header
        Row.Empty -> DmLayoutRes.dm_item_device_empty
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout id, so it is inflated as is.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            DmLayoutRes.dm_item_device_offline_header -> object : RecyclerView.ViewHolder(view) {}
            // A tap on the empty card opens the add-speaker flow.
            DmLayoutRes.dm_item_device_empty -> object : RecyclerView.ViewHolder(view) {}.also {
                view.findViewById<View>(DmIdRes.emptyContainer).setOnClickListener { fragment.openAddDevice() }
            }
            else -> CardHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // Header and empty rows have nothing to bind.
        if (holder is CardHolder && row is Row.Card) holder.bind(row.item)
    }

    /**
     * A recycled card stops collecting and hands its session back to the pool.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? CardHolder)?.detach()
    }

    inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(DmIdRes.tvDeviceName)
        private val room: TextView = view.findViewById(DmIdRes.tvRoomName)
        private val icon: ImageView = view.findViewById(DmIdRes.ivDeviceIcon)
        /**
         * These views exist only in some of the card layouts, so they are looked up as nullable.
         */
        private val status: TextView? = view.findViewById(DmIdRes.tvDeviceStatus)
        private val select: ImageView? = view.findViewById(DmIdRes.ivSelectCircle)
        private val player: DmPlayerControlView? = view.findViewById(DmIdRes.playerControlView)
        private val playPause: ImageView? = view.findViewById(DmIdRes.ivPlayPause)
        private var scope: CoroutineScope? = null
        private var deviceId: String? = null
        var session: PlayerControllerSession? = null
            private set

        fun bind(item: DeviceCardItem) {
            // A reused holder first drops the session of the device it showed before.
            detach()
            val context = itemView.context
            name.text = item.name
            // An empty room name falls back to the unassigned-room text.
            room.text = item.roomName.ifEmpty { context.getString(DmStringRes.dm_room_unassigned) }
            item.hardware?.setImageSmall(icon)
            status?.setText(if (item.isOnline) R.string.device_status_online else R.string.device_status_offline)
            itemView.findViewById<View>(DmIdRes.cardView).setOnClickListener { fragment.onCardClick(item) }
            select?.setImageResource(
                if (item.deviceId in fragment.selectedIds) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked
            )
            player?.apply {
                showIdle()
                isEnabled = item.isOnline
                setIconDimmed(!item.isOnline, !item.isOnline)
                setCallButtonVisible(item.isOnline && item.hardware?.supportVoip() == true)
                // Taps go through the session property, which is null before attach and after
                // detach, so a tap on an unattached card does nothing.
                setOnPlayPauseClickListener { session?.playOrPause() }
                // -1 is passed as the volume when no session state is known yet.
                setOnVolumeClickListener { fragment.showVolume(item, session?.state?.value?.volume ?: -1) }
                setOnCallClickListener { fragment.callDevice(item, it) }
                setOnDetailClickListener { fragment.onCardClick(item) }
            }
            playPause?.apply {
                setImageResource(DrawableIds.pcm_ic_play_play_filled)
                visibility = if (item.isOnline) View.VISIBLE else View.INVISIBLE
                setOnClickListener { session?.playOrPause() }
            }
            // Only online cards outside edit mode that have a play control follow a session.
            if (item.isOnline && !editMode && (player != null || playPause != null)) attach(item.deviceId)
        }

        private fun attach(id: String) {
            // Each acquire is matched by one release in detach, keyed by the deviceId stored here.
            val handle = PlayerSessionPool.acquire(id)
            deviceId = id
            session = handle.session
            boundHolders.add(this)
            // Main.immediate runs the collector on the main thread, which the views need. The
            // whole SupervisorJob is cancelled at once in detach.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            this.scope = scope
            scope.launch {
                // Emits whenever the player state or the metadata result changes, pairing the
                // latest value of each.
                combine(handle.session.state, handle.metadataObserver.result) { state, meta -> state to meta }
                    .collect { (state, meta) ->
                        val playing = state.playStatus == PlayStatus.PLAYING
                        playPause?.setImageResource(
                            if (playing) DrawableIds.pcm_ic_play_pause_filled else DrawableIds.pcm_ic_play_play_filled
                        )
                        // Small cards have only the play button, and it was already updated above.
                        val p = player ?: return@collect
                        when {
                            // Shows idle when no raw player status is known, or the metadata is
                            // Idle, or the state is IDLE with no audio id. IDLE with audioId 0
                            // shows idle, while IDLE with a positive audioId falls through to the
                            // metadata cases.
                            state.rawPlayerStatus == null || meta == PlaybackMetadataObserver.Result.Idle ||
                                (state.playStatus == PlayStatus.IDLE && state.audioId <= 0L) -> p.showIdle()
                            // Music metadata supplies the title, artist and cover, and a directive
                            // carries its own. Any other result shows the state without them.
                            meta is PlaybackMetadataObserver.Result.Music ->
                                p.updateState(state.toPlayerControlState(meta.metadata.title, meta.metadata.artistName, meta.metadata.coverUrl))
                            meta is PlaybackMetadataObserver.Result.Directive ->
                                p.updateState(state.toPlayerControlState(meta.title, meta.artist, meta.coverUrl))
                            else -> p.updateState(state.toPlayerControlState())
                        }
                    }
            }
        }

        fun detach() {
            // Cancelling first stops the collection before the session is released.
            scope?.cancel()
            scope = null
            // Releases only when attach ran, since deviceId is set only there.
            deviceId?.let { PlayerSessionPool.release(it) }
            deviceId = null
            session = null
            boundHolders.remove(this)
        }
    }
}
