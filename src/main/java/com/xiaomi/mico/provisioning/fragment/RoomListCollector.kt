/*
 * Renders the room list as tags in stgRoom and adds a create-room action tag that opens the
 * fragment's room name dialog.
 */
package com.xiaomi.mico.provisioning.fragment

import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.vm.DeviceInfoViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class RoomListCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<List<DeviceInfoViewModel.RoomItem>> {
    override suspend fun emit(value: List<DeviceInfoViewModel.RoomItem>) {
        handleRooms(value)
    }

    private fun handleRooms(rooms: List<DeviceInfoViewModel.RoomItem>) {
        val names = rooms.map { it.name }
        AppLog.info("roomListFlow collected: size=${rooms.size}")
        // The selected tag comes from the view model's selectedRoomIndex, with any value below -1
        // raised to -1. The action tag is set again on every emission.
        fragment.viewBinding.stgRoom.run {
            setTags(ArrayList(names),
                fragment.getViewModel().getRoomSelectIndex().coerceAtLeast(-1)
            )
            setActionTag(fragment.getString(ProvisioningStringIds.provisioning_create_room)) {
                onAddRoomAction()
            }
        }
    }

    private fun onAddRoomAction() {
        fragment.showCreateRoomDialog()
    }
}
