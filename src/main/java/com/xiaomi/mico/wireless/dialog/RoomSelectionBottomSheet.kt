package com.xiaomi.mico.wireless.dialog

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.list.RoomAdapter
import app.devicecheck.RoomInfo
import app.diagnostics.LogChannels
import app.res.LayoutRes
import app.res.StringIds
import app.res2.Dimens
import app.ui.binding.RoomListBinding

/**
 * Bottom sheet dialog for selecting a room.
 * Displays a list of available rooms.
 */
class RoomSelectionBottomSheet : CombinationBottomSheetDialog() {

    private var _binding: RoomListBinding? = null
    /**
     * Set in onContentViewCreated and cleared in onDestroyView; reading it outside that window
     * throws.
     */
    private val binding: RoomListBinding get() = _binding!!

    /** List of rooms available for selection. Must be set before showing the dialog. */
    private lateinit var rooms: List<RoomInfo>

    /** RecyclerView adapter for the room list. */
    private lateinit var adapter: RoomAdapter

    /** Listener for room selection and cancel events. */
    private var listener: RoomSelectionListener? = null

    companion object {
        /**
         * Create a new instance with the given list of [rooms].
         * [cancelable] sets whether the dialog can be cancelled.
         */
        fun newInstance(rooms: List<RoomInfo>, cancelable: Boolean): RoomSelectionBottomSheet {
            return RoomSelectionBottomSheet().apply {
                // Rooms live only in this field, not in the arguments, and onContentViewCreated
                // reads them. Instances must therefore come from newInstance.
                this.rooms = rooms
                // Covers both the back press and the touch outside.
                this.setCancelable(cancelable)
            }
        }
    }

    /**
     * Listener interface for room selection events.
     */
    interface RoomSelectionListener {
        /** Called when a room is selected by the user. */
        fun onRoomSelected(roomInfo: RoomInfo)

        /** Called when the selection is cancelled. */
        fun onCancelled()
    }

    /**
     * Set the [RoomSelectionListener] for this dialog.
     */
    fun setListener(listener: RoomSelectionListener) {
        this.listener = listener
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        _binding = RoomListBinding.bind(contentView)

        // Hide features not used in this dialog
        setRightButtonVisible(false)
        setDragHandleVisible(false)

        LogChannels.wirelessLogger.info("RoomSelectionBottomSheet shown, roomCount=${rooms.size}")

        // The adapter's second callback argument is ignored; selection needs only the RoomInfo.
        adapter = RoomAdapter(rooms) { roomInfo, _ ->
            handleRoomSelected(roomInfo)
        }
        binding.roomsList.layoutManager = LinearLayoutManager(contentView.context)
        binding.roomsList.adapter = adapter
        binding.roomsList.addItemDecoration(GapDecoration(binding.roomsList))
    }

    override fun getContentLayoutId(): Int {
        return LayoutRes.dialog_room_selection_bottom_sheet
    }

    override fun getTitleText(): CharSequence {
        return getString(StringIds.combination_dialog_room_title)
    }

    override fun getSubtitleText(): CharSequence? {
        return getString(StringIds.combination_dialog_room_message)
    }

    /** Sheet height is half of the panel max height. */
    override fun getSheetHeightPx(): Int {
        // Integer division truncates, so a 1601px max height gives an 800px sheet.
        return panelMaxHeightPx() / 2
    }

    /**
     * The left button is the cancel path, and the listener is notified before dismissing.
     */
    override fun onLeftButtonClick() {
        LogChannels.wirelessLogger.info("RoomSelectionBottomSheet cancelled")
        listener?.onCancelled()
        dismiss()
    }

    /** Called when a room is selected from the list. */
    private fun handleRoomSelected(roomInfo: RoomInfo) {
        LogChannels.wirelessLogger.info("RoomSelectionBottomSheet room selected, homeId=${roomInfo.homeId}, homeName=${roomInfo.homeName}")
        // The listener is told before dismiss; with no listener the sheet still closes.
        listener?.onRoomSelected(roomInfo)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** RecyclerView item decoration that adds bottom margin between items. */
    class GapDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item except the last gets the gap. With 3 rooms, positions 0 and 1 get gap_10
            // below them and position 2 gets none. This assumes an adapter is attached.
            if (parent.getChildAdapterPosition(view) != parent.adapter!!.itemCount - 1) {
                outRect.bottom = recyclerView.resources.getDimensionPixelSize(Dimens.gap_10)
            }
        }
    }
}
