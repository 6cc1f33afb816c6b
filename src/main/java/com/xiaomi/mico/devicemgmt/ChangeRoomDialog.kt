/*
 * A bottom sheet for choosing a home and a room. It lists the cached homes, shows the chosen
 * home's rooms as selectable tags and previews the given devices. On confirm it passes the home id
 * and an optional room id to the listener. Callers set the device list and initial selection
 * before the content view is built, because onContentViewCreated reads them only once. Selection
 * is kept as indices into homes and that home's roomlist. A new room is created through
 * CreateRoomDialog and the cache manager, and the new room is reselected when a home event arrives
 * over EventBus.
 */
package com.xiaomi.mico.devicemgmt

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.upload.AppLogger
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.device.repo.DeviceCardItem
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.CreateRoomDialog
import com.xiaomi.mico.widget.PopupMenuBuilder
import com.xiaomi.mico.widget.SelectableTagGroup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.res2.DrawableIds as DrawableRes
import app.resources.ColorResources as ColorRes
import app.resources.SizeResources as DimenRes
import com.xiaomi.mico.devicemgmt.DmLayoutRes as LayoutRes
import com.xiaomi.mico.devicemgmt.DmStringRes as StringsDm
import com.xiaomi.mico.devicemgmt.DmIdRes as IdsDm
class ChangeRoomDialog : BaseBottomSheet() {
    private lateinit var homeNameView: TextView
    private lateinit var roomTagGroup: SelectableTagGroup
    private lateinit var devicePreviewContainer: LinearLayout
    private var homes: List<Miot.Home> = emptyList()
    /**
     * Index into homes. It stays 0 even when homes is empty, so every read goes through getOrNull.
     */
    private var selectedHomeIndex = 0
    /**
     * -1 means no room is chosen, and confirming then sends a null room id.
     */
    private var selectedRoomIndex = -1
    private var deviceList: List<DeviceCardItem> = emptyList()
    private var initialHomeId: String? = null
    private var initialRoomId: String? = null
    private var listener: ((String, String?) -> Unit)? = null

    override fun getContentLayoutId(): Int = LayoutRes.dm_change_room_content

    override fun getTitleText(): CharSequence = getString(StringsDm.dm_change_room)

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // Registration is paired with the unregister in onDestroyView, so onHomeInfoChanged only
        // runs while this view exists.
        EventBus.getDefault().register(this)
        homeNameView = contentView.findViewById(IdsDm.tvHomeName)
        roomTagGroup = contentView.findViewById(IdsDm.chipGroupRooms)
        devicePreviewContainer = contentView.findViewById(IdsDm.devicePreviewContainer)

        // Homes with id "unknown" are left out of both the popup and the index space.
        // onRoomCreated applies the same filter so the indices keep matching.
        homes = VelvavioCacheManager.getHomeList()?.filter { it.id != "unknown" } ?: emptyList()
        // Falls back to the first home when initialHomeId is null or not found in homes.
        selectedHomeIndex = homes.indexOfFirst { it.id == initialHomeId }
            .takeIf { it >= 0 } ?: 0

        AppLogger.shared.info("ChangeRoomDialog opened: homes=${homes.size}, selectedHomeIdx=$selectedHomeIndex, initialHomeId=$initialHomeId, initialRoomId=$initialRoomId, devices=${deviceList.size}")

        // Order matters: the tags are drawn first, then selectInitialRoom picks the room index and
        // redraws them with that selection.
        updateHomeName()
        refreshRoomTags()
        selectInitialRoom()
        populateDevicePreview()

        contentView.findViewById<View>(IdsDm.layoutHomeSelector).setOnClickListener { anchorView ->
            showHomePopup(anchorView)
        }
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onRightButtonClick() {
        // getOrNull covers the empty-homes case, where index 0 is out of range.
        val home = homes.getOrNull(selectedHomeIndex)
        if (home == null) {
            AppLogger.shared.error("ChangeRoomDialog onConfirm: home is null, index=$selectedHomeIndex, homesSize=${homes.size}")
            return
        }
        val rooms = home.roomlist ?: emptyList()
        // A -1 or stale index gives a null room id. For example, a home with no rooms confirms
        // with the home id and null.
        val roomId = if (selectedRoomIndex in rooms.indices) rooms[selectedRoomIndex].id else null
        AppLogger.shared.info("ChangeRoomDialog confirm: homeId=${home.id}, homeName=${home.name}, roomId=$roomId")
        listener?.invoke(home.id, roomId)
        dismiss()
    }

    private fun showHomePopup(anchor: View) {
        if (homes.isEmpty()) return
        val currentHomeId = homes.getOrNull(selectedHomeIndex)?.id
        AppLogger.shared.info("ChangeRoomDialog showHomePopup: homes=${homes.size}, currentHomeId=$currentHomeId")
        PopupMenuBuilder(requireContext()).apply {
            homes.forEach { home ->
                addCheckable(home.id, home.name, isSelected = home.id == currentHomeId)
            }
            setOnItemSelectedListener { item ->
                if (item is PopupMenuBuilder.PopupItem.CheckableItem) {
                    // Popup item ids are home ids, mapped back to indices. Picking the home that
                    // is already selected is ignored, so its room choice is kept.
                    val index = homes.indexOfFirst { it.id == item.id }
                    if (index >= 0 && index != selectedHomeIndex) {
                        AppLogger.shared.info("ChangeRoomDialog homeSelected: index=$index, homeId=${homes[index].id}")
                        selectedHomeIndex = index
                        // Reset before selectInitialRoom. It then chooses initialRoomId if this
                        // home has that room, otherwise the first room.
                        selectedRoomIndex = -1
                        updateHomeName()
                        refreshRoomTags()
                        selectInitialRoom()
                    }
                }
            }
        }.show(anchor)
    }

    private fun updateHomeName() {
        homeNameView.text = homes.getOrNull(selectedHomeIndex)?.name.orEmpty()
    }

    private fun refreshRoomTags() {
        val home = homes.getOrNull(selectedHomeIndex) ?: return
        val rooms = home.roomlist ?: emptyList()
        val roomNames = rooms.map { it.name }
        // Tags are rebuilt from the home's room names with selectedRoomIndex highlighted. The
        // selection listener only updates the index, so confirming reads the most recently tapped
        // tag.
        roomTagGroup.setTags(roomNames, selectedRoomIndex)
        roomTagGroup.setActionTag(getString(StringsDm.dm_create_new_room)) {
            openCreateRoom()
        }
        roomTagGroup.setOnTagSelectedListener { index, _ ->
            selectedRoomIndex = index
        }
    }

    private fun openCreateRoom() {
        val home = homes.getOrNull(selectedHomeIndex)
        val existingRoomNames = home?.roomlist?.map { it.name } ?: emptyList()
        AppLogger.shared.info("ChangeRoomDialog openCreateRoom: homeId=${home?.id}, existingRooms=${existingRoomNames.size}")
        // The current room names of the selected home are handed to the create dialog.
        CreateRoomDialog.create(existingRoomNames)
            .setOnRoomNameConfirmed { roomName ->
                createRoom(roomName)
            }
            .show(childFragmentManager, "CreateRoomDialog")
    }

    private fun createRoom(roomName: String) {
        val home = homes.getOrNull(selectedHomeIndex) ?: return
        AppLogger.shared.info("ChangeRoomDialog createRoom: name=$roomName, homeId=${home.id}")
        // The room is created in the currently selected home. The dialog learns of the result only
        // through the HomeEvent handled in onHomeInfoChanged.
        VelvavioCacheManager.createRoom(
            roomName, home.id, arrayOf(), MijiaEvent.Reason.MICO_EDIT
        )
    }

    private fun populateDevicePreview() {
        devicePreviewContainer.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        val itemSpacing = resources.getDimensionPixelSize(DimenRes.gap_8)

        // One preview row per device. Only rows after the first get the start margin, so there is
        // spacing between items but none before the first.
        deviceList.forEachIndexed { index, device ->
            val itemView = inflater.inflate(
                LayoutRes.dm_item_room_device_preview, devicePreviewContainer, false
            )
            val ivIcon = itemView.findViewById<ImageView>(IdsDm.ivDeviceIcon)
            val tvName = itemView.findViewById<TextView>(IdsDm.tvDeviceName)
            val ivStatus = itemView.findViewById<ImageView>(IdsDm.ivStatusIcon)
            val tvRoom = itemView.findViewById<TextView>(IdsDm.tvRoomName)

            device.hardware?.setImageSmall(ivIcon)
            tvName.text = device.name
            val statusTint = ContextCompat.getColor(
                itemView.context,
                if (device.isOnline) ColorRes.green_500 else ColorRes.gray_500
            )
            ivStatus.setImageResource(DrawableRes.bg_status_dot)
            ivStatus.imageTintList = ColorStateList.valueOf(statusTint)
            // An empty room name shows the short "unassigned" label instead.
            tvRoom.text = device.roomName.ifEmpty {
                getString(StringsDm.dm_room_unassigned_short)
            }

            if (index > 0) {
                // The margin is set only when the inflated params are MarginLayoutParams;
                // otherwise the item is added without spacing.
                val params = itemView.layoutParams as? ViewGroup.MarginLayoutParams
                params?.marginStart = itemSpacing
            }

            devicePreviewContainer.addView(itemView)
        }
    }

    private fun selectInitialRoom() {
        val home = homes.getOrNull(selectedHomeIndex) ?: return
        val rooms = home.roomlist ?: return
        // For rooms [A, B] with initialRoomId matching B this gives 1; with no match it gives 0;
        // with an empty list it gives -1. A null roomlist returns early, which leaves the index
        // and tags unchanged.
        selectedRoomIndex = rooms.indexOfFirst { it.id == initialRoomId }
            .takeIf { it >= 0 } ?: if (rooms.isNotEmpty()) 0 else -1
        AppLogger.shared.info("ChangeRoomDialog selectInitialRoom: roomIndex=$selectedRoomIndex, roomCount=${rooms.size}")
        refreshRoomTags()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeInfoChanged(event: MijiaEvent.HomeInfoChangedEvent) {
        // The room name is captured from the event before the asynchronous reload of that event's
        // home.
        val roomName = event.roomName.orEmpty()
        val ctx = context ?: return
        VelvavioCacheManager.loadHomeData(
            null, ctx, event.homeId,
            object : ApiRequest.Listener<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // Skips the update if the fragment was detached while the home data was
                    // loading.
                    if (!isAdded) return
                    onRoomCreated(roomName)
                }

                override fun onFailure(error: ApiError) {
                    AppLogger.shared.error("ChangeRoomDialog loadHomeData failed")
                }
            }
        )
    }

    private fun onRoomCreated(roomName: String) {
        // Homes are re-read after the reload, and the existing selectedHomeIndex is applied to the
        // refreshed list.
        homes = VelvavioCacheManager.getHomeList()?.filter { it.id != "unknown" } ?: emptyList()
        val home = homes.getOrNull(selectedHomeIndex) ?: return
        val rooms = home.roomlist ?: return
        // The new room is matched by name. If no room has that name the current selection is
        // kept.
        val matchedIndex = rooms.indexOfFirst { it.name == roomName }
        if (roomName.isNotEmpty() && matchedIndex >= 0) selectedRoomIndex = matchedIndex
        AppLogger.shared.info("ChangeRoomDialog refreshRoomsAfterCreate: roomName=$roomName, newIndex=$selectedRoomIndex")
        refreshRoomTags()
    }

    /**
     * Read only in onContentViewCreated, so it must be set before the dialog is shown.
     */
    fun setDeviceList(deviceList: List<DeviceCardItem>) {
        this.deviceList = deviceList
    }

    /**
     * Both ids are matched in onContentViewCreated, and initialRoomId is matched again whenever
     * the home changes.
     */
    fun setInitialSelection(homeId: String?, roomId: String?) {
        this.initialHomeId = homeId
        this.initialRoomId = roomId
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setOnConfirmListener(listener: (String, String?) -> Unit): ChangeRoomDialog {
        this.listener = listener
        return this
    }

    companion object {
        fun newInstance(): ChangeRoomDialog {
            return ChangeRoomDialog()
        }
    }
}
