/*
 * Deletes the multi-room group that contains a device, working in a background coroutine. It looks
 * up the group by device id and turns each stored stereo pair into two serialized member entries.
 * It then sends these with the group id to the delete call and clears the locally held group on
 * success.
 */
package com.xiaomi.mico.api

import app.diagnostics.LogChannels

import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.model.MultiRoomData
import com.xiaomi.mico.api.model.StereoData
import com.xiaomi.mico.common.util.GsonUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mico.device.MultiRoomGroupFinder

object WirelessKtx {

    /**
     * 删除设备所在的多房间组
     */
    @JvmStatic
    fun deleteMutiRoomGroups(deviceId: String?) {
        LogChannels.deviceLogger.info("deleteMutiRoomGroups deviceId: $deviceId")
        // A null id is logged and then ignored, so no coroutine starts.
        if (deviceId == null) {
            return
        }
        // Launched in GlobalScope, so the work is not tied to any caller's lifecycle and the
        // method returns immediately.
        GlobalScope.launch {
            val group = MultiRoomGroupFinder.getInstance().findGroupByDeviceId(deviceId)
            if (group == null) {
                return@launch
            }

            val memberJson = ArrayList<String>()
            val stereoGroupList = GsonUtil.getGson().fromJson<List<StereoData.StereoGroup>>(
                MicoFactory.getMicoManager().getStereoGroupJson(),
                object : TypeToken<List<StereoData.StereoGroup>>() {}.type
            )
            // If the stored JSON parses to null, the member list stays empty and the delete is
            // still sent.
            if (stereoGroupList != null) {
                // Each stereo pair yields two members, left then right, so two pairs give four
                // JSON strings.
                for (item in stereoGroupList) {
                    memberJson.add(GsonUtil.getGson().toJson(MultiRoomData.MultiRoomMember().apply {
                        this.deviceId = item.leftDeviceId
                        name = item.leftDeviceName
                        hardWare = item.leftDeviceHardware
                        resource = item.leftDeviceResource
                    }))
                    memberJson.add(GsonUtil.getGson().toJson(MultiRoomData.MultiRoomMember().apply {
                        this.deviceId = item.rightDeviceId
                        name = item.rightDeviceName
                        hardWare = item.rightDeviceHardware
                        resource = item.rightDeviceResource
                    }))
                }
            }
            MicoApiHelper.deleteMultiRoomGroup(
                group.groupId,
                memberJson,
                object : ApiRequest.Listener<Boolean> {
                    override fun onFailure(error: ApiError?) {
                        LogChannels.deviceLogger.error("deleteMutiRoomGroups fail apiError: ${error?.message}")
                    }

                    override fun onSuccess(result: Boolean?) {
                        LogChannels.deviceLogger.info("deleteMutiRoomGroups success")
                        // Only a successful delete clears the cached group, while a failure is
                        // only logged.
                        MicoFactory.getMicoManager().setMultiRoomGroup(null)
                    }
                })
        }
    }
}
