/*
 * Shows a bottom sheet listing the speakers of the current home so the user can choose which one
 * the player controls. It lays out one of four states: no devices, none available, only an offline
 * selected device, or a normal list. DeviceListAdapter binds each row to a DeviceViewHolder, which
 * takes a PlayerSessionPool handle for its device. The holder collects that device's metadata and
 * playback state on the main thread to show the current song and a playing animation. Handles are
 * acquired when a row is bound or attached and released when it is detached or reset, and
 * onDestroyView walks the rows still on screen to release them. Tapping an online row switches the
 * pool's selected device (first through a privacy authorization for K03 hardware) and closes the
 * sheet.
 */
package com.xiaomi.mico.music.player

import logging.Logger3
import app.ui.res.DeviceSwitchDimens
import app.ui.res.LayoutIds
import app.ui.res.ViewIds
import app.resources.ColorResources
import app.resources.SizeResources
import app.res2.Dimens
import app.res2.StringResources
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.device.IDeviceNavigator
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.repo.DeviceRepository
import com.xiaomi.mico.music.player.controller.LastPlayedStore
import com.xiaomi.mico.music.player.controller.PlaybackMetadataObserver
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.IdRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DeviceSwitchSheet : BaseBottomSheet() {

    /**
     * Kept so onDestroyView can reach the rows still on screen; it is set in onContentViewCreated
     * and cleared on destroy.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The sheet sizes itself to its content and cannot be dragged.
     */
    override fun isSheetHeightWrapContent(): Boolean = true
    override fun isSheetDraggable(): Boolean = false
    override fun getContentLayoutId(): Int = LayoutIds.view_device_switch_content
    override fun getTitleText(): CharSequence = getString(StringResources.player_device_switch_title)

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // Hides the drag handle and right button, keeps the left button, and sets the title again
        // from the same string getTitleText returns.
        setDragHandleVisible(false)
        setRightButtonVisible(false)
        setLeftButtonVisible(true)
        setTitleText(getString(StringResources.player_device_switch_title))

        requireView().let {
            // Gives the sheet the shared minimum height even when the list is short or hidden.
            it.minimumHeight = resources.getDimensionPixelSize(Dimens.common_sheet_min_height)

            // The navigation bar may not be in the layout, hence the nullable lookup; when it is
            // found, its top margin is replaced with the gap_12 size.
            val navigationBar = it.findViewById<View?>(IdRes.navigationBar)
            if (navigationBar != null) {
                val params = navigationBar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = resources.getDimensionPixelSize(SizeResources.gap_12)
                navigationBar.layoutParams = params
            }
        }

        // allDevices chooses between the two empty messages; onlineDevices is what the list shows;
        // hasOnline tells whether any listed device is actually reachable.
        val allDevices = getMicosInCurrentHome()
        val onlineDevices = getVisibleDevices()
        val hasOnline = onlineDevices.any { it.isOnline }
        Logger3.withTag("DeviceSwitchSheet").debug("show: homeDeviceCount=${allDevices.size}, deviceCount=${onlineDevices.size}, hasOnline=$hasOnline, selectedDeviceId=${PlayerSessionPool.selectedDeviceId.value}")

        val homeName = DeviceRepository.getInstance().currentHome.value?.name
        val tvGroupTitle = contentView.findViewById<TextView>(ViewIds.tvGroupTitle)
        val cardDeviceList = contentView.findViewById<View>(ViewIds.cardDeviceList)
        val rv = contentView.findViewById<RecyclerView>(ViewIds.device_list_recycler)
        recyclerView = rv
        val emptyState = contentView.findViewById<View>(ViewIds.emptyStateView)
        val tvEmptyMessage = contentView.findViewById<TextView>(ViewIds.tvEmptyMessage)
        val tvOfflineHint = contentView.findViewById<TextView>(ViewIds.tvOfflineHint)

        // Branch order matters. An empty home is checked first, then an empty filtered list
        // (nothing online and the selected device not in this home), then a list holding only
        // offline entries. E.g. a home with three offline speakers, one of them selected, gives
        // onlineDevices of size one and hasOnline false, so the third branch runs.
        when {
            allDevices.isEmpty() -> {
                tvGroupTitle.visibility = View.GONE
                cardDeviceList.visibility = View.GONE
                tvEmptyMessage.setText(StringResources.device_switch_no_devices)
                emptyState.visibility = View.VISIBLE
                // Only the top padding is kept around the empty state; side and bottom padding
                // drop to zero.
                contentView.setPadding(0, contentView.paddingTop, 0, 0)
            }
            onlineDevices.isEmpty() -> {
                // The home name can be null when no current home is loaded, which leaves the group
                // title blank.
                tvGroupTitle.text = homeName
                cardDeviceList.visibility = View.GONE
                tvEmptyMessage.setText(StringResources.device_switch_no_available)
                emptyState.visibility = View.VISIBLE
                contentView.setPadding(0, contentView.paddingTop, 0, 0)
            }
            !hasOnline -> {
                // Only the selected device is listed and it is offline: show it above the empty message
                tvGroupTitle.text = homeName
                rv.layoutManager = LinearLayoutManager(requireContext())
                rv.adapter = DeviceListAdapter(onlineDevices)
                // These three sizes stack the title, the single offline row and the message
                // closely together.
                val titleBottomPx = resources.getDimensionPixelSize(DeviceSwitchDimens.device_switch_offline_title_margin_bottom)
                val emptyTopPx = resources.getDimensionPixelSize(DeviceSwitchDimens.device_switch_offline_empty_margin_top)
                val hintTopPx = resources.getDimensionPixelSize(DeviceSwitchDimens.device_switch_offline_msg_margin_top)
                (tvGroupTitle.layoutParams as? LinearLayout.LayoutParams)?.let { it.bottomMargin = titleBottomPx }
                (cardDeviceList.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    it.weight = 0f
                }
                // Padding is cleared and weight is zeroed for the same reason, and the offline top
                // margin is applied.
                emptyState.setPadding(0, 0, 0, 0)
                (emptyState.layoutParams as? LinearLayout.LayoutParams)?.let {
                    it.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    it.weight = 0f
                    it.topMargin = emptyTopPx
                }
                (tvEmptyMessage.layoutParams as? LinearLayout.LayoutParams)?.let { it.topMargin = hintTopPx }
                tvEmptyMessage.setText(StringResources.device_switch_no_available)
                emptyState.visibility = View.VISIBLE
                // The separate offline hint is hidden; the row itself already carries the offline
                // label.
                tvOfflineHint.visibility = View.GONE
                contentView.setPadding(0, contentView.paddingTop, 0, 0)
            }
            else -> {
                tvGroupTitle.text = homeName
                rv.layoutManager = LinearLayoutManager(requireContext())
                rv.adapter = DeviceListAdapter(onlineDevices)
                // Only this branch scrolls, since the other branches show at most one row.
                scrollToSelectedDevice(rv, onlineDevices)
            }
        }
    }

    /**
     * Rows still attached have never had onViewDetachedFromWindow called. Each one is released and
     * reset here so its pool entry and collectors don't outlive the view.
     */
    override fun onDestroyView() {
        val rv = recyclerView
        if (rv != null) {
            for (i in 0 until rv.childCount) {
                val holder = rv.getChildViewHolder(rv.getChildAt(i))
                if (holder is DeviceViewHolder) {
                    holder.releaseSession()
                    holder.reset()
                }
            }
            // Clearing the adapter recycles the cached holders too, which resets them.
            rv.adapter = null
        }
        // Dropped so the sheet holds no view reference after its view is destroyed.
        recyclerView = null
        super.onDestroyView()
    }

    // Online devices, plus the selected device even when it is offline
    private fun getVisibleDevices(): List<Admin.Mico> {
        // With no selected device this value is null, and only online devices pass the filter.
        val selectedDeviceId = PlayerSessionPool.selectedDeviceId.value
        return getMicosInCurrentHome().filter { it.isOnline || it.deviceID == selectedDeviceId }
    }

    // The room name is the part after the first space of "home room"
    private fun getRoomNameForDevice(deviceId: String): String? {
        val homeAndRoom = DeviceRepository.getInstance().getHomeAndRoomForDevice(deviceId) ?: return null
        // E.g. "Home Living Room" splits with limit 2 into ["Home", "Living Room"] and returns
        // "Living Room"; text with no space gives one part and returns null.
        val parts = homeAndRoom.split(" ", limit = 2)
        return if (parts.size > 1) parts[1] else null
    }

    private fun scrollToSelectedDevice(recyclerView: RecyclerView, devices: List<Admin.Mico>) {
        // There is nothing to scroll to when no device is selected or the selected one is not in
        // the list.
        val selectedId = PlayerSessionPool.selectedDeviceId.value ?: return
        val selectedIndex = devices.indexOfFirst { it.deviceID == selectedId }
        if (selectedIndex < 0) return

        // Posted so the scroll runs after the adapter has laid out its rows.
        recyclerView.post {
            scrollToIndex(recyclerView, selectedIndex)
        }
    }

    private fun scrollToIndex(recyclerView: RecyclerView, index: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Offset 0 places the selected row at the top of the visible area; other layout
            // managers fall back to a plain scroll that only brings it into view.
            layoutManager.scrollToPositionWithOffset(index, 0)
        } else {
            recyclerView.scrollToPosition(index)
        }
    }

    /**
     * Declared inner so it can use the sheet's layoutInflater and getRoomNameForDevice.
     */
    private inner class DeviceListAdapter(
        private val devices: List<Admin.Mico>
    ) : RecyclerView.Adapter<DeviceViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val view = layoutInflater.inflate(LayoutIds.item_device_switch, parent, false)
            return DeviceViewHolder(view)
        }

        /**
         * Pool handles follow window attachment: a row re-acquires its device's entry when it
         * comes on screen and gives it back when it leaves. onViewRecycled then clears the holder
         * fully.
         */
        override fun onViewAttachedToWindow(holder: DeviceViewHolder) {
            holder.acquireSession()
        }

        override fun onViewDetachedFromWindow(holder: DeviceViewHolder) {
            holder.releaseSession()
        }

        override fun onViewRecycled(holder: DeviceViewHolder) {
            holder.reset()
        }

        override fun getItemCount(): Int = devices.size

        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            val micoDevice = devices[position]
            // isSelected is captured here and reused later by the click listener.
            val isSelected = micoDevice.deviceID == PlayerSessionPool.selectedDeviceId.value
            val isOnline = micoDevice.isOnline
            holder.nameView.text = micoDevice.mainName
            micoDevice.hardwareType.setImageSmall(holder.deviceIconView)

            val roomName = getRoomNameForDevice(micoDevice.deviceID)
            if (!roomName.isNullOrEmpty()) {
                holder.roomView.text = roomName
                holder.roomView.visibility = View.VISIBLE
            } else {
                holder.roomView.visibility = View.GONE
            }

            // Colours and alpha are set in both branches because a recycled holder may still carry
            // the other state's styling.
            if (isOnline) {
                val context = holder.itemView.context
                holder.nameView.setTextColor(context.getColor(ColorResources.color_text_primary))
                holder.roomView.setTextColor(context.getColor(ColorResources.color_text_tertiary))
                holder.songInfoView.setTextColor(context.getColor(ColorResources.color_text_tertiary))
                holder.nameView.alpha = 1.0f
                holder.roomView.alpha = 1.0f
                holder.songInfoView.alpha = 1.0f
                holder.deviceIconView.alpha = 1.0f
            } else {
                val context = holder.itemView.context
                holder.nameView.setTextColor(context.getColor(ColorResources.color_text_muted))
                holder.roomView.setTextColor(context.getColor(ColorResources.color_text_muted))
                holder.songInfoView.setTextColor(context.getColor(ColorResources.color_text_muted))
                // Offline rows are dimmed to half alpha, show the offline label in the song slot
                // and never show the playing animation.
                holder.nameView.alpha = 0.5f
                holder.roomView.alpha = 0.5f
                holder.songInfoView.alpha = 0.5f
                holder.deviceIconView.alpha = 0.5f
                holder.dividerView.visibility = View.VISIBLE
                holder.songInfoView.text = holder.itemView.context.getString(StringResources.device_switch_offline)
                holder.songInfoView.visibility = View.VISIBLE
                holder.setIndicatorPlaying(false)
            }

            // INVISIBLE keeps the check's space, so rows with and without it line up.
            holder.checkIndicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            // The last row hides its divider; every other row shows it.
            holder.dividerLine.visibility = if (position == devices.size - 1) View.INVISIBLE else View.VISIBLE
            applyItemBackground(holder.itemView, position)

            // Offline rows are disabled and lose their click listener, so tapping them does
            // nothing.
            holder.itemView.isEnabled = isOnline
            holder.itemView.isClickable = isOnline
            if (isOnline) {
                holder.itemView.setOnClickListener { view ->
                    onDeviceClick(isSelected, micoDevice, this@DeviceSwitchSheet, view)
                }
            } else {
                holder.itemView.setOnClickListener(null)
            }

            // Reset runs after styling and drops any session and collectors left from a previous
            // binding. It only touches the indicator, not the text, so offline rows keep their
            // label; only online rows then bind a new session.
            holder.reset()
            if (isOnline) {
                holder.bindPlayerSession(micoDevice.deviceID)
            }
        }

        // Rounds the top corners of the first item and the bottom corners of the last one
        private fun applyItemBackground(view: View, position: Int) {
            // cornerRadii holds x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. The first row rounds the top pair, the last row the bottom
            // pair, and a one-item list rounds all four.
            val colorState = ColorStateList.valueOf(view.context.getColor(ColorResources.color_bg_state_pressed))
            val isFirst = position == 0
            val isLast = position == itemCount - 1
            val radius = view.resources.getDimension(SizeResources.radius_28)
            val bgDrawable = android.graphics.drawable.GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadii = floatArrayOf(
                    if (isFirst) radius else 0f,
                    if (isFirst) radius else 0f,
                    if (isFirst) radius else 0f,
                    if (isFirst) radius else 0f,
                    if (isLast) radius else 0f,
                    if (isLast) radius else 0f,
                    if (isLast) radius else 0f,
                    if (isLast) radius else 0f
                )
            }
            // The same rounded shape serves as content and mask, so the pressed ripple stays
            // inside the rounded corners.
            view.background = android.graphics.drawable.RippleDrawable(colorState, bgDrawable, bgDrawable)
        }

        /**
         * Tapping the already selected device only closes the sheet. K03 devices dismiss first and
         * switch only from the authorization callback. Other devices switch immediately and then
         * dismiss.
         */
        private fun onDeviceClick(
            isSelected: Boolean,
            micoDevice: Admin.Mico,
            sheet: DeviceSwitchSheet,
            view: View
        ) {
            if (!isSelected) {
                Logger3.withTag("DeviceSwitchSheet").debug("deviceClick: targetDeviceId=${micoDevice.deviceID}")

                if (micoDevice.hardware.equals("K03", true)) {
                    // The activity is taken before dismiss because requireActivity throws once the
                    // fragment is detached, and the callback needs an activity after the sheet is
                    // gone.
                    val activity = sheet.requireActivity()
                    sheet.dismiss()
                    MicoFactory.getDeviceNavigator().requestK03PrivacyAuth(
                        activity
                    ) { result: IDeviceNavigator.K03PrivacyAuthResult ->
                        Logger3.withTag("DeviceSwitchSheet").debug(
                            "k03PrivacyAuth result: targetDeviceId=${micoDevice.deviceID}, result=$result"
                        )
                        // Any result other than REJECTED goes ahead with the switch.
                        if (result != IDeviceNavigator.K03PrivacyAuthResult.REJECTED) {
                            PlayerSessionPool.switchDevice(micoDevice.deviceID)
                            Logger3.withTag("DeviceSwitchSheet").debug("confirmSwitch: targetDeviceId=${micoDevice.deviceID}")
                        }
                    }
                } else {
                    PlayerSessionPool.switchDevice(micoDevice.deviceID)
                    Logger3.withTag("DeviceSwitchSheet").debug("confirmSwitch: targetDeviceId=${micoDevice.deviceID}")
                    sheet.dismiss()
                }
            } else {
                sheet.dismiss()
            }
        }
    }

    /**
     * Each holder owns at most one pool handle and one coroutine scope at a time; reset must run
     * before either is replaced.
     */
    private class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(ViewIds.tvDeviceName)
        val roomView: TextView = view.findViewById(ViewIds.tvRoomName)
        val dividerView: View = view.findViewById(ViewIds.songDivider)
        val playingIndicator: LottieAnimationView = view.findViewById(ViewIds.ivPlayingIndicator)
        val songInfoView: TextView = view.findViewById(ViewIds.tvSongInfo)
        val deviceIconView: android.widget.ImageView = view.findViewById(ViewIds.ivDeviceIcon)
        val checkIndicator: android.widget.ImageView = view.findViewById(ViewIds.ivCheckIndicator)
        val dividerLine: View = view.findViewById(ViewIds.divider)

        /**
         * songTitle, artistName and isPlaying cache the latest values from the two collectors, so
         * each collector can redraw with the other's data.
         */
        private var session: PlayerControllerSession? = null
        private var sessionScope: kotlinx.coroutines.CoroutineScope? = null
        private var deviceId: String? = null
        private var songTitle = ""
        private var artistName = ""
        private var isPlaying = false

        /**
         * Returns the holder to an unbound state: it gives back the pool entry, cancels both
         * collectors and clears the cached song and playing flag. A second call finds deviceId
         * null and releases nothing.
         */
        fun reset() {
            deviceId?.let { PlayerSessionPool.release(it) }
            sessionScope?.cancel()
            sessionScope = null
            session = null
            deviceId = null
            songTitle = ""
            artistName = ""
            isPlaying = false
            setIndicatorPlaying(false)
        }

        /**
         * Does nothing until bindPlayerSession has stored a deviceId; after that it takes another
         * pool handle and refreshes session from it.
         */
        fun acquireSession() {
            deviceId?.let { id ->
                session = PlayerSessionPool.acquire(id).session
            }
        }

        fun releaseSession() {
            deviceId?.let { PlayerSessionPool.release(it) }
        }

        /**
         * Visibility and playAnimation change only when they differ, so repeated playing updates
         * don't restart the animation.
         */
        fun setIndicatorPlaying(getPlaying: Boolean) {
            if (getPlaying) {
                if (playingIndicator.visibility != View.VISIBLE) {
                    playingIndicator.visibility = View.VISIBLE
                }
                if (!playingIndicator.isAnimating) {
                    playingIndicator.playAnimation()
                }
            } else {
                playingIndicator.cancelAnimation()
                playingIndicator.visibility = View.GONE
            }
        }

        /**
         * Room and song text share one colour: system colour while playing, tertiary otherwise.
         * E.g. ("Song", "Band", true) shows "Song - Band" with divider and animation. ("", "",
         * true) hides the song text and shows the divider only when a room name is visible.
         */
        fun showSongInfo(songName: String, artistName: String, getPlaying: Boolean = false) {
            val textColorResId =
                if (getPlaying) ColorResources.color_text_system else ColorResources.color_text_tertiary
            roomView.setTextColor(itemView.context.getColor(textColorResId))
            songInfoView.setTextColor(itemView.context.getColor(textColorResId))
            if (songName.isNotEmpty()) {
                val displayText = if (artistName.isNotEmpty()) {
                    "$songName - $artistName"
                } else {
                    songName
                }
                songInfoView.text = displayText
                dividerView.visibility = View.VISIBLE
                setIndicatorPlaying(getPlaying)
                songInfoView.visibility = View.VISIBLE
            } else {
                if (getPlaying) {
                    dividerView.visibility = if (roomView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                    songInfoView.visibility = View.GONE
                    setIndicatorPlaying(true)
                } else {
                    dividerView.visibility = View.GONE
                    setIndicatorPlaying(false)
                    songInfoView.visibility = View.GONE
                }
            }
        }

        /**
         * The reset clears the previous device's handle and collectors before this device's handle
         * is taken, so a rebound holder never holds two.
         */
        fun bindPlayerSession(deviceId: String) {
            reset()
            val handle = PlayerSessionPool.acquire(deviceId)
            session = handle.session
            this.deviceId = deviceId
            val metadataObserver = handle.metadataObserver
            // SupervisorJob keeps one collector's failure from cancelling the other, and
            // Main.immediate lets both update views directly.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            sessionScope = scope

            // The last played entry seeds the text first, and live metadata then overwrites it
            // when present.
            LastPlayedStore.get(deviceId)?.let { metadata ->
                songTitle = metadata.title
                artistName = metadata.artistName
            }

            // Live metadata takes precedence over the last played entry
            metadataObserver.currentMetadata?.let { metadata ->
                songTitle = metadata.title
                artistName = metadata.artistName
            }

            // isPlaying is still false after reset, so the row first shows as not playing until
            // the state collector reports otherwise.
            if (songTitle.isNotEmpty()) {
                showSongInfo(songTitle, artistName, isPlaying)
            } else {
                showSongInfo("", "")
            }

            // Each metadata result replaces the cached song and redraws with the current isPlaying
            // value; Idle also clears the playing flag.
            scope.launch {
                metadataObserver.result.collect { result ->
                    when (result) {
                        is PlaybackMetadataObserver.Result.Music -> {
                            songTitle = result.metadata.title
                            artistName = result.metadata.artistName
                            // Only Music results are stored as last played; Directive titles are
                            // shown but not saved.
                            LastPlayedStore.saveFromMetadata(deviceId, result.metadata)
                            showSongInfo(songTitle, artistName, isPlaying)
                        }
                        is PlaybackMetadataObserver.Result.Directive -> {
                            songTitle = result.title
                            artistName = result.artist
                            showSongInfo(songTitle, artistName, isPlaying)
                        }
                        is PlaybackMetadataObserver.Result.Idle -> {
                            songTitle = ""
                            artistName = ""
                            isPlaying = false
                            showSongInfo("", "")
                        }
                        // Null emissions leave the row unchanged.
                        null -> {}
                    }
                }
            }

            scope.launch {
                // If no session was obtained, no playback state is collected.
                val currentSession = session ?: return@launch
                currentSession.state.collect { uiState ->
                    if (uiState.rawPlayerStatus == null) {
                        return@collect
                    }
                    // Idle with no audio id (0 or below) clears the row and this device's last
                    // played entry. Idle with a positive id keeps the song text and only turns the
                    // animation off.
                    if (uiState.playStatus == PlayStatus.IDLE && uiState.audioId <= 0L) {
                        songTitle = ""
                        artistName = ""
                        isPlaying = false
                        this@DeviceViewHolder.deviceId?.let { LastPlayedStore.clear(it) }
                        showSongInfo("", "")
                    } else {
                        isPlaying = uiState.playStatus == PlayStatus.PLAYING
                        showSongInfo(songTitle, artistName, isPlaying)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Returns without showing when the context is not a FragmentActivity or the activity is
         * finishing or destroyed.
         */
        fun show(context: Context) {
            val activity = context as? FragmentActivity ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            DeviceSwitchSheet().show(activity.supportFragmentManager, "DeviceSwitchSheet")
        }
    }
}
