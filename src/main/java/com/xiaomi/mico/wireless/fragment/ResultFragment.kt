/*
 * Shows the finished combination from the flow view model's UI state and keeps it current in two
 * ways. A collector redraws the name, the room and the device rows on each state emission while
 * the view is started. An EventBus subscriber patches the name and location after the edit dialog
 * reports a change. Every view access goes through the nullable binding and returns early once the
 * view is gone.
 */
package com.xiaomi.mico.wireless.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.devicecheck.CombinationFlowUiState
import app.diagnostics.LogChannels
import app.ui.binding.FragmentResultBinding
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.mico.wireless.dialog.CombinationInfoEditDialog
import com.xiaomi.mico.wireless.model.CombinationInfoUpdatedEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Last step: the combination that was created or edited, its name, room and speakers, with an
 * entry to edit its name and location.
 */
class ResultFragment : BaseCombinationFlowFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so state emissions or bus events that
     * arrive without a view change nothing.
     */
    private var binding: FragmentResultBinding? = null
    /**
     * Starts expanded; the toggle click flips it and showDeviceListExpanded applies it to the
     * views.
     */
    private var devicesExpanded = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentResultBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The check stops a second onStart from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Bus events posted while the fragment is stopped are not received; the state collector
        // repaints from the view model after a restart.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        val b = binding ?: return
        b.tvEdit.setDebouncedClickListener { openInfoEdit() }
        b.layoutToggleDevices.setOnClickListener {
            devicesExpanded = !devicesExpanded
            showDeviceListExpanded()
        }
        // Applies the initial value so the arrow and the list match the field before any click.
        showDeviceListExpanded()
    }

    override fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting only while STARTED stops redraws in the background and starts a new
            // collection when the view is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowViewModel.uiState.collect { state -> bindState(state) }
            }
        }
    }

    private fun bindState(state: CombinationFlowUiState) {
        val b = binding ?: return
        b.tvCombinationName.text = state.groupName ?: state.originalGroupInfo?.groupName.orEmpty()
        b.tvRoomLocation.text = state.selectedRoomName.orEmpty()
        // Rows are rebuilt from scratch on every state, so no stale or doubled rows remain.
        // Positioned speakers come first: position "Left" with display name "Kitchen" gives "Left
        // Kitchen", with two spaces. Extension devices follow with their display name only, and a
        // device without mico data shows an empty name.
        b.layoutDeviceList.removeAllViews()
        for (positionDevice in state.devicesInCombination) {
            val row = TextView(b.root.context)
            row.text = "${positionDevice.positionName}  ${positionDevice.device.mico?.displayName.orEmpty()}"
            b.layoutDeviceList.addView(row)
        }
        for (extension in state.extensionDevices) {
            val row = TextView(b.root.context)
            row.text = extension.mico?.displayName.orEmpty()
            b.layoutDeviceList.addView(row)
        }
    }

    private fun showDeviceListExpanded() {
        val b = binding ?: return
        b.layoutDeviceListWrapper.visibility = if (devicesExpanded) View.VISIBLE else View.GONE
        // 180 degrees turns the arrow over while the list is open.
        b.ivToggleArrow.rotation = if (devicesExpanded) 180f else 0f
    }

    /** The group's id is known once the device list was refreshed after the create step. */
    private fun openInfoEdit() {
        val state = flowViewModel.uiState.value
        // Uses the same group key as onCombinationInfoUpdated: the created combination's id first,
        // then the id of the group being edited.
        val groupId = state.combinationId ?: state.originalGroupInfo?.groupId
        val masterId = state.masterDevice?.mico?.deviceID
        // Without both ids the dialog is not opened and the tap only logs.
        if (groupId == null || masterId == null) {
            LogChannels.wirelessLogger.warn("ResultFragment: group not known yet, groupId=$groupId, master=$masterId")
            return
        }
        CombinationInfoEditDialog.show(childFragmentManager, groupId, masterId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCombinationInfoUpdated(event: CombinationInfoUpdatedEvent) {
        val b = binding ?: return
        val state = flowViewModel.uiState.value
        // Events for another group are ignored, and null fields in the event leave their view as
        // it is. These writes go straight to the views, so the next state emission repaints them
        // from the state.
        if (event.groupId != (state.combinationId ?: state.originalGroupInfo?.groupId)) return
        event.newName?.let { b.tvCombinationName.text = it }
        event.newLocationSummary?.let { b.tvRoomLocation.text = it }
    }
}
