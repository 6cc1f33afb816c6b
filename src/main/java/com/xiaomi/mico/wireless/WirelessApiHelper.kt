/*
 * Builds device requests with UbusBuilder, each setting the target device, a ubus path and method,
 * any parameters, a listener and the class the reply is parsed into. Most requests target the
 * wireless_combination path, one sets a name through mibt, and two start playback through
 * mediaplayer. fetchUpdateInfo instead calls ThirdPartyService and returns its rx stream with
 * subscription moved onto a new thread. The object holds no state, so each call yields an
 * independent request.
 */
package com.xiaomi.mico.wireless

import android.text.TextUtils

import app.diagnostics.LogChannels

import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.ApiRequest.Listener
import com.xiaomi.mico.api.UbusBuilder
import com.xiaomi.mico.api.model.CombinationDeviceResult
import com.xiaomi.mico.api.model.CombinationStatusResponse
import com.xiaomi.mico.api.model.Status
import com.xiaomi.mico.api.model.bean.MicoResponse.NullInfo
import com.xiaomi.mico.api.service.ThirdPartyService

import rx.schedulers.Schedulers

object WirelessApiHelper {
    /**
     * Logs the device id and timeout. The filter goes to param unchanged, even when null, and is
     * not logged.
     */
    fun combinationScan(deviceId: String?, timeout: Int, filter: String?, listener: Listener<NullInfo>): ApiRequest<*> {
        LogChannels.wirelessLogger.log("WirelessApiHelper combinationScan, deviceId=$deviceId, timeout=$timeout")
        return UbusBuilder<NullInfo>()
            .deviceId(deviceId)
            .path("wireless_combination")
            .method("scan")
            .param("timeout", timeout)
            .param("filter", filter)
            .listener(listener)
            .classOf(NullInfo::class.java)
            .build()
    }

    /**
     * Built without a log line, like combinationResult and combinationStatus. The reply is parsed
     * into CombinationDeviceResult.
     */
    fun combinationScanResult(deviceId: String?, listener: Listener<CombinationDeviceResult>): ApiRequest<*> {
        return UbusBuilder<CombinationDeviceResult>()
            .deviceId(deviceId)
            .path("wireless_combination")
            .method("scan_result")
            .listener(listener)
            .classOf(CombinationDeviceResult::class.java)
            .build()
    }

    /**
     * Sends no parameters beyond the device id.
     */
    fun discoverableCombinationEnable(deviceId: String?, listener: Listener<NullInfo>): ApiRequest<*> {
        LogChannels.wirelessLogger.log("WirelessApiHelper discoverableCombinationEnable, deviceId=$deviceId")
        return UbusBuilder<NullInfo>()
            .deviceId(deviceId)
            .path("wireless_combination")
            .method("discoverable_enable")
            .listener(listener)
            .classOf(NullInfo::class.java)
            .build()
    }

    /**
     * Parsed into CombinationStatusResponse, whereas combinationStatus on the same path uses
     * Status.
     */
    fun combinationResult(deviceId: String?, listener: Listener<CombinationStatusResponse>): ApiRequest<*> {
        return UbusBuilder<CombinationStatusResponse>()
            .deviceId(deviceId)
            .path("wireless_combination")
            .method("combination_result")
            .listener(listener)
            .classOf(CombinationStatusResponse::class.java)
            .build()
    }

    fun combinationStatus(deviceId: String?, listener: Listener<Status>): ApiRequest<*> {
        return UbusBuilder<Status>()
            .deviceId(deviceId)
            .path("wireless_combination")
            .method("status")
            .listener(listener)
            .classOf(Status::class.java)
            .build()
    }

    /**
     * deviceList is joined by commas using each element's toString, so a list holding a and b is
     * sent as a,b.
     */
    fun fetchUpdateInfo(
        channel: String,
        version: String,
        filterId: String,
        locale: String,
        deviceList: List<*>
    ) = ApiManager.getThirdPartyInstance().getService(
            ThirdPartyService::class.java, ""
        ).getUpdateInfo(
            ApiConstants.getUpdateUrl(), channel, version, filterId, "micoApp",
            "true", locale, TextUtils.join(",", deviceList)
        ).subscribeOn(Schedulers.newThread())

    fun requestCombination(
        deviceId: String?,
        timeout: Int,
        groupName: String?,
        devices: List<*>?,
        listener: Listener<NullInfo>
    ): ApiRequest<*> {
        // For a null list, devices?.size gives null, and the concatenation prints it as
        // deviceCount=null. devices is still passed to param as Any? below.
        LogChannels.wirelessLogger.log("WirelessApiHelper requestCombination, deviceId=" + deviceId + ", groupName=" + groupName
                + ", deviceCount=" + devices?.size)
        return UbusBuilder<NullInfo>()
            .deviceId(deviceId)
            .path("wireless_combination")
            .method("combination")
            .param("timeout", timeout)
            .param("devices", devices as Any?)
            .param("group_name", groupName)
            .listener(listener)
            .classOf(NullInfo::class.java)
            .build()
    }

    /**
     * Addresses the mibt path rather than wireless_combination, and sends name even when it is
     * null.
     */
    fun setStereoNameToBluetooth(deviceId: String?, name: String?, listener: Listener<NullInfo>): ApiRequest<*> {
        LogChannels.wirelessLogger.log("WirelessApiHelper setStereoNameToBluetooth, deviceId=$deviceId, name=$name")
        return UbusBuilder<NullInfo>()
            .deviceId(deviceId)
            .path("mibt")
            .method("set_device_info")
            .param("name", name)
            .listener(listener)
            .classOf(NullInfo::class.java)
            .build()
    }

    /**
     * Fixes type at 1 and media at wirecomb_preview, and logs nothing.
     */
    fun playPreviewUrl(deviceId: String, url: String, listener: Listener<NullInfo>): ApiRequest<*> {
        return UbusBuilder<NullInfo>().deviceId(deviceId).path("mediaplayer").method("player_play_url")
            .param("url", url)
            .param("type", 1).param("media", "wirecomb_preview").listener(listener)
            .classOf(NullInfo::class.java).build()
    }

    fun playAppMedia(deviceId: String, type: Int, positionId: String?, listener: Listener<NullInfo>): ApiRequest<*> {
        // Shares player_play_url with playPreviewUrl, but takes type from the caller and tags
        // media as app_android.
        val builder = UbusBuilder<NullInfo>().deviceId(deviceId).path("mediaplayer")
            .method("player_play_url").param("type", type).param("media", "app_android").listener(listener).classOf(NullInfo::class.java)
        // Type 19 is played without a position id
        if (type != 19) builder.param("position_id", positionId)
        // For any type other than 19, say 5, position_id is sent even when positionId is null, and
        // it is set before build runs here.
        return builder.build()
    }
}
